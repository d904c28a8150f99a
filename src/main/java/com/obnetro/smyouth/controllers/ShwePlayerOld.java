/*
 * Declares a class with no fields, constructors or methods.
 */
package com.obnetro.smyouth.controllers;

public class ShwePlayerOld {
}
