/*
 * Declares Listeners, an empty public class with no members.
 */
package com.obnetro.smyouth.utility;

public class Listeners{}
