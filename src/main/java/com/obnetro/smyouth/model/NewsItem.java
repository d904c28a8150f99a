/*
 * Declares an empty public class with no fields or methods.
 */
package com.obnetro.smyouth.model;

public class NewsItem {
}
