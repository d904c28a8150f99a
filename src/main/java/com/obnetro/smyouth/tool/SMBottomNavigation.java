/*
 * Bottom navigation bar that gives every item's labels a bold typeface matching the Myanmar
 * encoding MDetect reports, either Zawgyi or Unicode. The constructor records the detection
 * result. onLayout loads the font once and applies it on the first layout that has items.
 */
package com.obnetro.smyouth.tool;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.internal.BaselineLayout;

import me.zalvivan.mdetect.MDetect;

public class SMBottomNavigation extends BottomNavigationView {

    private Context context;

    private Typeface fontFace = null;
    private boolean isUnicode, isZawgyi;


    public SMBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        isChanged = false;

        // Both flags come from one isUnicode() result and are complements, so exactly one font
        // branch runs.
        isZawgyi = !MDetect.INSTANCE.isUnicode();
        isUnicode = MDetect.INSTANCE.isUnicode();
    }

    boolean isChanged = false;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // The parent layout runs first, so the item views exist before they are read.
        super.onLayout(changed, l, t, r, b);

        ViewGroup bottomNavigationMenuView =
                (ViewGroup) this.getChildAt(0);

        int count = bottomNavigationMenuView.getChildCount();

            // The font is cached in the field, so the asset is read only on the first layout.
            if (fontFace == null) {
                if (isZawgyi) {

                    fontFace = Typeface.createFromAsset(context.getAssets(), AppConstant.zawgyiBold);

                }
                if (isUnicode) {
                    fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/Pyidaungsu-2.5.3_Bold.ttf");
                }
            }

        // Apply the bold font to both item labels only once
        if(!isChanged) {
            for (int i = 0; i < count; i++) {
                View itemView = bottomNavigationMenuView.getChildAt(i);
                // Relies on each item's second child being a BaselineLayout that holds the small
                // label and then the large label; any other structure fails these casts.
                BaselineLayout itemLayout = (BaselineLayout) ((BottomNavigationItemView) itemView).getChildAt(1);
                final TextView smallLabel = ((TextView) itemLayout.getChildAt(0));
                final TextView largeLabel = ((TextView) itemLayout.getChildAt(1));
                smallLabel.setTypeface(fontFace, Typeface.BOLD);
                largeLabel.setTypeface(fontFace, Typeface.BOLD);
                // Set only after the last item. With zero items the loop is retried on the next
                // layout, and once it is set, later layouts skip the loop.
                if (i == count - 1) {
                    isChanged = true;
                }
            }
        }



    }
}
