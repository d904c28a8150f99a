/*
 * Adds nothing to SmsReceiverMain and inherits its sender filtering and listener delivery.
 */
package com.obnetro.smyouth.service;

public class SmsReceiver extends SmsReceiverMain {




}
