/*
 * Names seven distinct integer codes, 0 through 6, for other code to compare against.
 */
package com.obnetro.smyouth.tool;

public class Uicode {
    public static final int home = 0;
    public static final int listpager = 1;
    public static final int listNews = 2;
    public static final int detail = 3;
    public static final int nonset = 4;
    public static final int viewpager = 5;
    public static final int zipzapPager = 6;

}
