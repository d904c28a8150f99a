package com.obnetro.smyouth.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Common base type of SmsReceiver and SmsReceiverOld. Hands the text of each received SMS from
 * the given sender (any sender when none is given) to the listener; the mode is not used.
 */
public class SmsReceiverMain extends BroadcastReceiver {
    public interface Listener {
        void onTextReceived(String text);
    }

    private final String sender;
    private Listener listener;

    public SmsReceiverMain() {
        this(null, null);
    }

    public SmsReceiverMain(String sender, String mode) {
        this.sender = sender;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) return;
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            String from = message.getOriginatingAddress();
            if (sender == null || (from != null && from.endsWith(sender))) {
                listener.onTextReceived(message.getMessageBody());
            }
        }
    }
}
