/*
 * Restyles every text view inside a TabLayout's tabs. It walks the TabLayout's first child, treats
 * each of that child's children as a tab ViewGroup, and gives any TextView inside a bold typeface
 * loaded from assets and the text size from R.dimen.txtl. MDetect.INSTANCE.isUnicode() decides
 * which font is used, and it is checked again on every call. Only tabs present at call time are
 * styled, so the method must run again after tabs are added or replaced.
 */
package com.obnetro.smyouth.tool;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.obnetro.smyouth.R;
import com.obnetro.smyouth.model.Categorylist;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import me.zalvivan.mdetect.MDetect;

public class TabLayoutFontHelper {
    private  static boolean isUni  ;
    private static GetPref pref;

    static int call = 0;
    public static void changeTabLayoutFont(final TabLayout tabLayout, Context context, String fontPath, List<Categorylist.Category> imgUrl ) {
        // call counts invocations, but Tl.el has an empty body, so this line and the log call
        // inside the loop have no visible effect.
        Tl.el("UpdateTAB",(call++)+"   !!!!!!!!!");
         pref = new GetPref(context);
        isUni = MDetect.INSTANCE.isUnicode();


        // Assumes the TabLayout's first child is a ViewGroup holding one ViewGroup per tab. Any
        // other layout makes these casts throw ClassCastException.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();



            for (int i = 0; i < tabChildsCount; i++) {





                View tabViewChild = vgTab.getChildAt(i);



                if(isUni){

                    // AppCompatTextView extends TextView, so such a child passes this check and
                    // the next one and gets the same typeface and size twice.
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Pyidaungsu-2.5.3_Bold.ttf"), Typeface.BOLD);
                        ((TextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.txtl));
                    }

                    if (tabViewChild instanceof AppCompatTextView) {
                        ((AppCompatTextView) tabViewChild).setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Pyidaungsu-2.5.3_Bold.ttf"), Typeface.BOLD);
                        ((AppCompatTextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.txtl));
                    }



                }else {

                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(context.getAssets(),AppConstant.zawgyiSemi), Typeface.BOLD);

                        ((TextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.txtl));

                    }

                    if (tabViewChild instanceof AppCompatTextView) {
                        ((AppCompatTextView) tabViewChild).setTypeface(Typeface.createFromAsset(context.getAssets(), AppConstant.zawgyiSemi), Typeface.BOLD);
                        ((AppCompatTextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.txtl));
                    }

                    Tl.el("Changing Tab", String.valueOf(i));

                }



                vgTab.getChildAt(i);
            }
        }

    }
}
