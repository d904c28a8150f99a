/*
 * Tl.el takes a tag and a message and discards both, so every call does nothing.
 */
package com.obnetro.smyouth.tool;

public class Tl {
    public static void el(String tag, String log) {
    }
}
