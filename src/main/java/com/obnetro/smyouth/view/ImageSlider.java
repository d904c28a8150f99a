/*
 * Slide type for the slider library that inflates its own slider_ui layout. It fills the layout
 * with the description stored on the base class and uses a bundled font when the saved language is
 * "zg". getView inflates a fresh view on each call, then hands the view and its image target to
 * the base class to bind. The other overrides delegate unchanged to BaseSliderView, so the builder
 * methods still return the slide for chaining, as HomeNews.showSlider does.
 */
package com.obnetro.smyouth.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.obnetro.smyouth.R;
import com.obnetro.smyouth.tool.GetPref;
import com.squareup.picasso.Picasso;

import java.io.File;

public class ImageSlider extends BaseSliderView {

    /**
     * Kept for layout inflation, asset access and the preferences helper.
     */
    Context context;
    GetPref pref;

    public ImageSlider(Context context) {
        super(context);
        this.context = context;
        pref = new GetPref(context);
    }

    @Override
    public View getView() {
        // Stays null when no context was given, and getView then returns null without binding
        // anything.
        View v = null;
        if (context != null) {
            v = LayoutInflater.from(context).inflate(R.layout.slider_ui, null);
            pref = new GetPref(context);
        }
        if (v != null) {
            ImageView target = (ImageView) v.findViewById(R.id.slide_img);
            TextView description = (TextView) v.findViewById(R.id.detail_slide);
            // The bundled font is applied only when the saved language equals "zg",
            // case-insensitively. Any other value keeps the layout's own font. getLan must not
            // return null.
            if (pref.getLan().equalsIgnoreCase("zg"))
                description.setTypeface(
                        Typeface.createFromAsset(context.getAssets(),
                                "fonts/NotoSansZawgyi-SemiBold.ttf")
                );
            // The text is whatever was passed to description() while the slide was being built.
            description.setText(getDescription());
            bindEventAndShow(v, target);
        }
        return v;
    }

    /**
     * Delegates unchanged, returning the base builder.
     */
    @Override
    public BaseSliderView empty(int resId) {
        return super.empty(resId);
    }

    @Override
    public BaseSliderView errorDisappear(boolean disappear) {
        return super.errorDisappear(disappear);
    }

    @Override
    public BaseSliderView error(int resId) {
        return super.error(resId);
    }

    @Override
    public BaseSliderView description(String description) {
        return super.description(description);
    }

    @Override
    public BaseSliderView image(String url) {
        return super.image(url);
    }

    @Override
    public BaseSliderView image(File file) {
        return super.image(file);
    }

    @Override
    public BaseSliderView image(int resId) {
        return super.image(resId);
    }

    @Override
    public BaseSliderView bundle(Bundle bundle) {
        return super.bundle(bundle);
    }

    @Override
    public String getUrl() {
        return super.getUrl();
    }

    @Override
    public boolean isErrorDisappear() {
        return super.isErrorDisappear();
    }

    @Override
    public int getEmpty() {
        return super.getEmpty();
    }

    @Override
    public int getError() {
        return super.getError();
    }

    @Override
    public String getDescription() {
        return super.getDescription();
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public BaseSliderView setOnSliderClickListener(OnSliderClickListener l) {
        return super.setOnSliderClickListener(l);
    }

    /**
     * Delegates to the base class with the view and the slide_img target found in getView.
     */
    @Override
    protected void bindEventAndShow(View v, ImageView targetImageView) {
        super.bindEventAndShow(v, targetImageView);
    }

    @Override
    public BaseSliderView setScaleType(ScaleType type) {
        return super.setScaleType(type);
    }

    @Override
    public ScaleType getScaleType() {
        return super.getScaleType();
    }

    @Override
    public void setOnImageLoadListener(ImageLoadListener l) {
        super.setOnImageLoadListener(l);
    }

    @Override
    public Bundle getBundle() {
        return super.getBundle();
    }

    @Override
    public Picasso getPicasso() {
        return super.getPicasso();
    }

    @Override
    public void setPicasso(Picasso picasso) {
        super.setPicasso(picasso);
    }
}
