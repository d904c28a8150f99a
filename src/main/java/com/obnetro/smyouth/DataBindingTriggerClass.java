/*
 * Declares an empty public class with no declared fields or methods.
 */
package com.obnetro.smyouth;

public class DataBindingTriggerClass {
}
