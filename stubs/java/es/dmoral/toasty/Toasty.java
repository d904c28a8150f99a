/*
 * Stand-in for the Toasty library (not served by any registry): a plain Toast whose background
 * and text colours come from Config. Only the members this app calls.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {

    private Toasty() {}

    public static Toast info(Context context, CharSequence message, int duration) {
        return make(context, message, duration, Config.current.infoColor);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return make(context, message, duration, Config.current.successColor);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return make(context, message, duration, Config.current.errorColor);
    }

    private static Toast make(Context context, CharSequence message, int duration, int colour) {
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Config.current.textColor);
        text.setBackgroundColor(colour);
        // A plain coloured TextView with no icon, while the library's info, success and error
        // toasts show one by default.
        text.setPadding(32, 16, 32, 16);
        if (Config.current.typeface != null) {
            text.setTypeface(Config.current.typeface);
        }
        Toast toast = new Toast(context);
        toast.setView(text);
        // Durations map as follows: 1 (LENGTH_LONG) or any value above 3 gives LONG, everything
        // else SHORT; the library hands the duration to the Toast unchanged.
        toast.setDuration(duration == Toast.LENGTH_LONG || duration > 3 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        return toast;
    }

    public static class Config {
        static Config current = new Config();
        int textColor = Color.WHITE, infoColor = 0xFF3F51B5, successColor = 0xFF388E3C, errorColor = 0xFFD32F2F;
        Typeface typeface;

        public static Config getInstance() {
            Config config = new Config();
            config.textColor = current.textColor;
            config.infoColor = current.infoColor;
            config.successColor = current.successColor;
            config.errorColor = current.errorColor;
            config.typeface = current.typeface;
            return config;
        }

        public static void reset() {
            current = new Config();
        }

        public Config setTextColor(int colour) { textColor = colour; return this; }
        public Config setInfoColor(int colour) { infoColor = colour; return this; }
        public Config setSuccessColor(int colour) { successColor = colour; return this; }
        public Config setErrorColor(int colour) { errorColor = colour; return this; }
        public Config setToastTypeface(Typeface face) { typeface = face; return this; }

        public void apply() {
            current = this;
        }
    }
}
