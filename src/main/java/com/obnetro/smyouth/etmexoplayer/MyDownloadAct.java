/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.obnetro.smyouth.etmexoplayer;

public class MyDownloadAct {
}
