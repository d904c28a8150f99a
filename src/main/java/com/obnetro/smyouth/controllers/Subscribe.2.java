package com.obnetro.smyouth.controllers;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obnetro.smyouth.R;
import com.obnetro.smyouth.view.CustomWeb;

public class Subscribe extends AppCompatActivity {
    Dialog regdialog;
    Dialog tosdialog;
    RelativeLayout tosR;
    String gologin="";

    public void showTosView() {
        tosdialog = new Dialog(Subscribe.this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        tosdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tosdialog.setCancelable(true);
        tosdialog.setContentView(R.layout.lanig_tos);
        tosdialog.setCancelable(false);
        tosR = (RelativeLayout) tosdialog.findViewById(R.id.tos_landing);
        ImageView close = (ImageView) tosdialog.findViewById(R.id.btn_close);
        tosR.setVisibility(View.VISIBLE);
        ProgressBar progressBar = (ProgressBar) tosdialog.findViewById(R.id.tosProgress);
        WebView w = (WebView) tosdialog.findViewById(R.id.landing_tos_web);
        w.getSettings().setJavaScriptEnabled(true);
        w.getSettings().getJavaScriptEnabled();
        if (Build.VERSION.SDK_INT > 22) {
            w.setLayerType(View.LAYER_TYPE_NONE, null);
            w.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(w, true);
        } else {
            w.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        w.setLayerType(View.LAYER_TYPE_NONE, null);
        w.setWebChromeClient(new WebChromeClient());
        w.setWebViewClient(new CustomWeb(progressBar));
        w.loadUrl("http://vas-portal.example/movie/setting_content_plain/tc_lp");

        tosdialog.show();
        tosdialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    tosdialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tosdialog.dismiss();
            }
        });

    }
    public void showLanding(ViewPager landingPager) {
        if (regdialog == null&&TextUtils.isEmpty(gologin)) {
            startLanding(landingPager);

        } else if (regdialog !=null&&!regdialog.isShowing()&&TextUtils.isEmpty(gologin)) {
            startLanding(landingPager);
        }

    }

}
