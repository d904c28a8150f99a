/*
 * Declares MainAdapter, an empty class with no fields or methods.
 */
package com.obnetro.smyouth.adapter;

public class MainAdapter {
}
