/*
 * ProgressBar subclass whose constructors and setIndeterminateDrawable override only forward to
 * the superclass, so it behaves exactly like a plain progress bar under its own type.
 */
package com.obnetro.smyouth.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ShweProgress extends ProgressBar {


    public ShweProgress(Context context) {
        super(context);
    }

    public ShweProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShweProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setIndeterminateDrawable(Drawable d) {
        super.setIndeterminateDrawable(d);
    }
}
