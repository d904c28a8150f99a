/*
 * Android activity that closes itself as soon as it is created, showing no screen of its own.
 */
package com.obnetro.smyouth.payment;

import android.app.Activity;
import android.os.Bundle;

public class CallbackResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getIntent();
        finish();
    }
}
