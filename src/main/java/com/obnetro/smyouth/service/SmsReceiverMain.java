package com.obnetro.smyouth.service;

/**
 * Common base type of SmsReceiver and SmsReceiverOld, with no members.
 */
public class SmsReceiverMain {
}
