/*
 * Sets a text view's typeface as it is constructed. The choice between two bundled fonts depends
 * on the flag that MDetect.INSTANCE.isUnicode() returns. All three constructors run the same
 * selection after their super call, so the chosen font replaces any typeface that XML attributes
 * or a style applied. On API 26 and above the font is read from font resources through
 * ResourcesCompat.getFont. Below that it is loaded from a path under the assets folder with
 * Typeface.createFromAsset.
 */
package com.obnetro.smyouth.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.obnetro.smyouth.R;
import com.obnetro.smyouth.tool.AppConstant;

import me.zalvivan.mdetect.MDetect;

public class ShweTextView extends AppCompatTextView {

    /**
     * Starts as true, but every constructor overwrites it with the detector's result before
     * choosing a font, so the initial value never decides the font.
     */
    boolean isUni=true;

    /**
     * Constructor for creating the view in code. It gets no attrs, so apart from theme defaults
     * the typeface set here is the only font styling.
     */
    public ShweTextView(Context context) {
        super(context);
        MDetect mDetect =MDetect.INSTANCE;
        isUni=mDetect.isUnicode();
        // Build.VERSION_CODES.O is API 26. For example, a device on API 24 takes the asset branch
        // and a device on API 28 takes the font-resource branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (isUni){
                Typeface mTypeface = ResourcesCompat.getFont(context, R.font.pyidaungsu253r);
                this.setTypeface(mTypeface);
            }else {
                Typeface mTypeface = ResourcesCompat.getFont(context, R.font.zawgyione);
                this.setTypeface(mTypeface);
            }

        } else {
            // Asset paths are relative to the assets folder. The path for the true case is a
            // literal here, while the other comes from AppConstant.zawgyiRegular.
            if (isUni){
                Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Pyidaungsu-253Regular.ttf");
                this.setTypeface(mTypeface);
            }else {
                Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), AppConstant.zawgyiRegular);
                this.setTypeface(mTypeface);
            }

        }
    }

    /**
     * Constructor used during layout inflation. super applies the attrs first, so the typeface set
     * below overrides any fontFamily or typeface attribute in the XML.
     */
    public ShweTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MDetect mDetect =MDetect.INSTANCE;
        isUni=mDetect.isUnicode();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


            if (isUni){
                Typeface mTypeface = ResourcesCompat.getFont(context, R.font.pyidaungsu253r);
                this.setTypeface(mTypeface);
            }else {
                Typeface mTypeface = ResourcesCompat.getFont(context, R.font.zawgyione);
                this.setTypeface(mTypeface);
            }
        } else {
            if (isUni){
                Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Pyidaungsu-253Regular.ttf");
                this.setTypeface(mTypeface);
            }else {
                Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), AppConstant.zawgyiRegular);
                this.setTypeface(mTypeface);
            }
        }

    }

    /**
     * defStyle goes only to super. The typeface set afterwards takes precedence over one supplied
     * by that style.
     */
    public ShweTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        MDetect mDetect =MDetect.INSTANCE;
        isUni=mDetect.isUnicode();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (isUni){
                Typeface mTypeface = ResourcesCompat.getFont(context, R.font.pyidaungsu253r);
                this.setTypeface(mTypeface);
            }else {
                Typeface mTypeface = ResourcesCompat.getFont(context, R.font.zawgyione);
                this.setTypeface(mTypeface);
            }

        } else {
            if (isUni){
                Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Pyidaungsu-253Regular.ttf");
                this.setTypeface(mTypeface);
            }else {
                Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), AppConstant.zawgyiRegular);
                this.setTypeface(mTypeface);
            }
        }
    }
}
