/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.obnetro.smyouth.view;

public class Text_View {
}
