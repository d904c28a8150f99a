/*
 * Declares FoldingCatAdapter, a class with no fields or methods.
 */
package com.obnetro.smyouth.adapter;

public class FoldingCatAdapter {
}
