/*
 * A TabLayout that gives every tab's text a bold typeface and a fixed pixel size, taken from the
 * txtl dimension, as each tab is added. Whether MDetect reports Unicode rendering decides between
 * the asset font and the AppConstant.zawgyiSemi or zawgyione font. Every constructor sets isUni
 * and calls init, which picks a typeface once. addTab then loads a typeface again for each text
 * child and applies it.
 */
package com.obnetro.smyouth.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.obnetro.smyouth.R;
import com.obnetro.smyouth.tool.AppConstant;
import com.google.android.material.tabs.TabLayout;

import me.zalvivan.mdetect.MDetect;

public class EtmTab extends TabLayout {
    private Typeface mTypeface;
    /**
     * Set from MDetect in each constructor and again in init; addTab reads it to choose which font
     * to apply.
     */
    boolean isUni = true;

    Context context;




    public EtmTab(Context context) {
        super(context);
        this.context = context;

        isUni = MDetect.INSTANCE.isUnicode();
        init();
    }
    public EtmTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        isUni = MDetect.INSTANCE.isUnicode();
        this.context = context;
        init();
    }

    public EtmTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        isUni = MDetect.INSTANCE.isUnicode();
        init();
    }

    /**
     * On Unicode, both SDK branches load the same bold asset font. Otherwise, Android O and later
     * load the zawgyione font resource through Resources.getFont, which needs API 26, and older
     * versions load the asset named by AppConstant.zawgyiSemi.
     */
    private void init() {

        isUni = MDetect.INSTANCE.isUnicode();

        if (isUni) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Pyidaungsu-2.5.3_Bold.ttf");
            } else {
                mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Pyidaungsu-2.5.3_Bold.ttf");
            }
        } else {
            // Replaces the stored context with the view's own context before the font is loaded
            // from it.
            context = getContext();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mTypeface = context.getResources().getFont(R.font.zawgyione);
            } else {
                mTypeface = Typeface.createFromAsset(context.getAssets(), AppConstant.zawgyiSemi);
            }
        }
    }

    /**
     * After the superclass adds the tab, the first child of the layout is the strip holding the
     * tab views, and the tab's view is read at the tab's position index. Each text child of that
     * view gets the chosen bold typeface. getDimension already returns pixels, so the size is
     * applied with COMPLEX_UNIT_PX to avoid scaling it a second time.
     */
    @Override
    public void addTab(Tab tab) {
        super.addTab(tab);

        ViewGroup mainLayout = (ViewGroup) getChildAt(0);
        ViewGroup tabLayout = (ViewGroup) mainLayout.getChildAt(tab.getPosition());
        int count = tabLayout.getChildCount();


        for (int i = 0; i < count; i++) {
            View child = tabLayout.getChildAt(i);
            if (isUni) {
                if (child instanceof TextView) {
                    mTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Pyidaungsu-2.5.3_Bold.ttf");
                    ((TextView) child).setTypeface(mTypeface, Typeface.BOLD);
                    ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.txtl));

                }
                // AppCompatTextView extends TextView, so a child of that type matches both checks
                // and receives the same typeface and size again.
                if (child instanceof AppCompatTextView) {
                    mTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Pyidaungsu-2.5.3_Bold.ttf");
                    ((AppCompatTextView) child).setTypeface(mTypeface, Typeface.BOLD);
                    ((AppCompatTextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.txtl));

                }
            } else {
                // The non-Unicode path always loads the AppConstant.zawgyiSemi asset here,
                // whatever the SDK level, unlike init, which uses the font resource on Android O
                // and later.
                if (child instanceof TextView) {
                    mTypeface = Typeface.createFromAsset(getContext().getAssets(), AppConstant.zawgyiSemi);
                    ((TextView) child).setTypeface(mTypeface, Typeface.BOLD);
                    ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.txtl));
                }

                if (child instanceof AppCompatTextView) {
                    mTypeface = Typeface.createFromAsset(getContext().getAssets(), AppConstant.zawgyiSemi);
                    ((AppCompatTextView) child).setTypeface(mTypeface, Typeface.BOLD);
                    ((AppCompatTextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.txtl));
                }
            }
        }
    }
}
