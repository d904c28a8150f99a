/*
 * Checks that GetPref saves a notification image address in the ShwePref preferences under a key
 * built from the id, stored encrypted, yet returns it in clear, and that AESdata decrypts what it
 * encrypts.
 */
package com.obnetro.smyouth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.utility.AESdata;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrefsTest {

    @Test
    public void notificationImageIsStoredEncryptedAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        GetPref pref = new GetPref(context);
        pref.setNotiImage("42", "http://127.0.0.1/a.png");
        assertEquals("http://127.0.0.1/a.png", pref.getNotiImage("42"));
        // Reads the raw value straight from the preferences file, past GetPref, so the next assert
        // sees what is actually stored.
        String stored = context.getSharedPreferences("ShwePref", Context.MODE_PRIVATE).getString("noti_img_42", "");
        assertFalse(stored.contains("a.png"));
        assertEquals("round trip", AESdata.decryptData(AESdata.encryptData("round trip")));
    }
}
