/*
 * Holds static color fields shared by all callers; the array starts null and the int 0.
 */
package com.obnetro.smyouth.tool;

public class LiveConstant {
    public static int[] liveColor;
    public static int newcolor;
}
