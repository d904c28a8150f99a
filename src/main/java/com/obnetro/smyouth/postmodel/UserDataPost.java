/*
 * Has no fields or methods, so Gson serializes it as an empty JSON object.
 */
package com.obnetro.smyouth.postmodel;

public class UserDataPost {
}
