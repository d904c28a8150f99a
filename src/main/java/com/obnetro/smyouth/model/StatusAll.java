/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.obnetro.smyouth.model;

public class StatusAll {
}
