/*
 * Declares an empty class with no fields or methods.
 */
package com.obnetro.smyouth.tool;

public class OpCheck {
}
