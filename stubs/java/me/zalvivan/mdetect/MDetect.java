/*
 * Stand-in for the MDetect library (not served by any registry). It tells whether the platform
 * renders Myanmar text by Unicode rules: a Unicode-shaping font stacks a consonant written after
 * a virama (U+1039) under the one before it, so "KA virama KA" measures narrower than two KAs
 * side by side; a Zawgyi or unshaped font draws them apart. getText gives Unicode text in the
 * encoding the platform shows.
 */
package me.zalvivan.mdetect;

import android.graphics.Paint;

public enum MDetect {
    INSTANCE;

    private Boolean unicode;

    public boolean isUnicode() {
        if (unicode == null) {
            Paint paint = new Paint();
            paint.setTextSize(48);
            float stacked = paint.measureText("\u1000\u1039\u1000");
            float apart = paint.measureText("\u1000\u1000");
            unicode = stacked > 0 && stacked < apart;
        }
        return unicode;
    }

    public String getText(String unicodeText) {
        if (unicodeText == null) return null;
        return isUnicode() ? unicodeText : Rabbit.uni2zg(unicodeText);
    }
}
