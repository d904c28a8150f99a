/*
 * An empty class that declares no fields or methods beyond the defaults.
 */
package com.obnetro.smyouth.tool;

public class BrightTransform  {
}
