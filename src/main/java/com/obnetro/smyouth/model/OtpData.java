/*
 * Has no members, so it holds nothing and carries no parsed data.
 */
package com.obnetro.smyouth.model;

public class OtpData {
}
