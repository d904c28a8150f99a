/*
 * Shows the signed-in user's phone number, nickname, subscription status and remaining data-pack
 * days, and lets the user edit the nickname. onCreate first fills the views from values stored in
 * GetPref, then registers LiveData observers on HomeViewModel and DataLive that rewrite the status
 * and balance views whenever new values arrive. The status view is written from several places
 * (the onCreate chain, updateUser and three observers), so whichever write comes last is what the
 * user sees. updateColor must run only after the views are looked up, because it attaches tinted
 * icons to them. It also writes the zero-day balance placeholder.
 */
package com.obnetro.smyouth.controllers;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.Observer;

import com.obnetro.smyouth.R;
import com.obnetro.smyouth.dataRepo.ApiData;
import com.obnetro.smyouth.dataRepo.CheckUser;
import com.obnetro.smyouth.dataRepo.DataLive;
import com.obnetro.smyouth.datasync.ApiCall;
import com.obnetro.smyouth.model.BalanceResponse;
import com.obnetro.smyouth.model.VipInfo;
import com.obnetro.smyouth.tool.AppConstant;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.Sco;
import com.obnetro.smyouth.tool.Tl;
import com.obnetro.smyouth.view.ShweTextView;
import com.obnetro.smyouth.viewmodel.HomeViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;

import me.zalvivan.mdetect.MDetect;

public class Profile extends AppCompatActivity {
    TextView userNameTxt,stwatch;
    ShweTextView userStatus,nickName,ptittle,dataBalance,refresh;
    TextView wtittle;
    AppCompatImageView editNick;
    Toolbar toolbar;
    HomeViewModel homeViewModel;
    /**
     * userphone and userstatus are shared by onCreate and updateUser; updateUser re-reads the
     * phone and replaces the status each time it runs.
     */
    String userphone;
    GetPref getPref;
    int widthpx;
    String po;
    CountDownTimer countDownTimer = null;
    int interval = 1000;
    private String vThumb;

    int changeeInter = 1000;
    String userstatus;
    ImageView backimg,proImgv,playIcon;
    private TextView profileName, nickNameTv, actionText, stopText;
    ImageView backgroundImg;
    AlertDialog editDialog;
    ProgressDialog progressDialog;
    private String permalink;
    /**
     * isZg is set once in onCreate, and typefaceZg is loaded only when it is true, so every use of
     * typefaceZg sits behind an isZg check.
     */
    boolean isZg =false;
    Typeface typefaceZg;
    int imghigh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // One dialog instance is created here and reused by each press of the refresh button.
        progressDialog= new ProgressDialog(this);

        getPref=new GetPref(this);

        // Zawgyi devices need the Zawgyi typeface
        isZg = !MDetect.INSTANCE.isUnicode();
        if (isZg){
            typefaceZg = Typeface.createFromAsset(getAssets(), AppConstant.zawgyiRegular);
        }


        userNameTxt = findViewById(R.id.username);
        userStatus = findViewById(R.id.user_status);
        nickNameTv = findViewById(R.id.nick_name);
        editNick = findViewById(R.id.imgEdit);
        editNick.setClickable(true);
        ptittle = findViewById(R.id.ptittle);
        dataBalance=findViewById(R.id.redeem_status);
        refresh=findViewById(R.id.refresh_txt);
        // The hint is shown only while the status text is empty, for example when no branch of the
        // status chain below matches.
        userStatus.setHint(new Sco().usage);

        // In this mode the title and the nickname hint are replaced with fixed strings. This
        // happens after findViewById, so the views exist.
        if (isZg){
            userNameTxt.setTypeface(typefaceZg);
            userStatus.setTypeface(typefaceZg);
            nickNameTv.setTypeface(typefaceZg);
            ptittle.setText("\u1000\u102d\u102f\u101a\u1039\u1015\u102d\u102f\u1004\u1039\u1021\u1001\u103a\u1000\u1039\u1021\u101c\u1000\u1039");
            nickNameTv.setHint("\u1021\u1019\u100a\u1039\u1031\u103b\u1015\u102c\u1004\u1039");
        }

        // updateColor runs here because it needs the views found above. Its zero-day balance text
        // stays until the balance observer reports a positive day count.
        updateColor();

        nickNameTv.setText(getPref.getName());
        widthpx = Resources.getSystem().getDisplayMetrics().widthPixels;


          userphone=getPref.getPhone();
        // If reading the stored status throws, the error is only printed and userstatus keeps its
        // previous value.
        try {
             userstatus=getPref.getShweUser();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the exact placeholder "00000000" leaves the username view at its layout default;
        // any other stored phone, such as "0912345678", is shown.
        if(!userphone.equalsIgnoreCase("00000000")){
            userNameTxt.setText(getPref.getPhone());
        }
       // The comparisons ignore case. "P", pending-service and pending-user all map to the
       // insufficient text. "test_user", stop-service and "FALSE" map to the not-subscriber text.
       // A status matching no branch leaves the view unchanged.
       if(userstatus.equalsIgnoreCase(ApiCall.isUser())){
           userStatus.setText("\u1021\u101e\u102f\u1036\u1038\u1015\u103c\u102f\u1019\u1030 : \u101d\u1014\u103a\u1006\u1031\u102c\u1004\u103a\u1019\u103e\u102f \u101b\u101a\u1030\u1015\u103c\u102e\u1038");

        }else if(userstatus.equalsIgnoreCase("P")){
           userStatus.setText(new Sco().insufficient);

        }else if(userstatus.equalsIgnoreCase(ApiCall.isPendingService())){
           userStatus.setText(new Sco().insufficient);

        }else if(userstatus.equalsIgnoreCase(ApiCall.pendingUser())){
           userStatus.setText(new Sco().insufficient);

        }else if(userstatus.equalsIgnoreCase("test_user")){
           userStatus.setText(new Sco().notSubscriber);

        }else if(userstatus.equalsIgnoreCase(ApiCall.isStopService())){
           userStatus.setText(new Sco().notSubscriber);
       }else if(userstatus.equalsIgnoreCase("FALSE")){
           userStatus.setText(new Sco().notSubscriber);
       }else if(userstatus.equalsIgnoreCase("in")){
           userStatus.setText("\u1021\u101e\u102f\u1036\u1038\u1015\u103c\u102f\u1019\u1030 : " +new Sco().userStusInChange);

       }

        // updateUser is called with the same stored status right away. It overwrites the text set
        // above, applies the alternative strings when isZg is true, and starts or stops the blink
        // animation.
        updateUser(getPref.getShweUser());

        editNick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEdit();
            }
        });
        // The phone prefix chooses the lookup: "00000000" starts with "0000" and goes to readHe,
        // while "0912345678" goes to getUserInfo.
        if (!getPref.getPhone().startsWith("0000")){
            CheckUser checkUser = new CheckUser(this);
            checkUser.getUserInfo();
        }else {
            CheckUser checkUser = new CheckUser(this);
            checkUser.readHe();
        }
        // Refresh shows the progress dialog for 1000 ms, then calls recreate(). That rebuilds the
        // activity and runs onCreate again, so prefs are re-read and the user lookup is requested
        // again.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.hide();
                        recreate();
                    }
                },1000);

            }
        });


        // The view model is built directly through its factory's create method, and its user-info
        // LiveData is observed for this activity's lifecycle.
        homeViewModel = new HomeViewModel.HomeVMFactory(this).create(HomeViewModel.class);
        homeViewModel.getUserInfo().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String userStatus) {
               // Null or empty values are ignored, so a blank update cannot wipe the status that
               // is already shown.
               if(!TextUtils.isEmpty(userStatus)){
                   Tl.el("Profile View Model ", "Updated "+ userStatus);
                   updateUser(userStatus);
               }
            }
        });

        DataLive.getC().balanceData.observe(this, new Observer<BalanceResponse>() {
            @Override
            public void onChanged(BalanceResponse balanceResponse) {
                // The balance text changes only when every check passes: response not null, status
                // "ok" in any case, and remaining days not null and above zero. For example,
                // remDays 5 shows a day count of 5, while 0 or null leaves the previous text.
                if (balanceResponse!=null)
                    if (balanceResponse.getStatus()!=null)
                        if (balanceResponse.getStatus().equalsIgnoreCase("ok"))
                            if (balanceResponse.getRemDays()!=null)
                                if (balanceResponse.getRemDays() >0 ) {
                                     dataBalance.setText(MDetect.INSTANCE.getText("Data Pack \u101c\u1000\u103a\u1000\u103b\u1014\u103a: " + balanceResponse.getRemDays() + "\u101b\u1000\u103a"));
                                }
            }
        });

        DataLive.getC().userType.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A non-null user type is mapped to a label through AppConstant.getUserType and
                // overwrites whatever status text was shown before.
                if (s!=null)
                    userStatus.setText(MDetect.INSTANCE.getText(AppConstant.getUserType(s)));
            }
        });
        DataLive.getC().vipInfoLive.observe(this, new Observer<VipInfo>() {
            @Override
            public void onChanged(VipInfo vipInfo) {
                // Only VIP info with a positive remaining-day count acts. It saves the user with
                // the using-service status and AppConstant.isCodeUser through ApiData, then shows
                // the label for that status.
                if (vipInfo!=null)
                    if (vipInfo.getRemDays()!=null)
                        if (vipInfo.getRemDays()>0) {
                            ApiData.getApiC().saveUser(ApiCall.isUsingService(), AppConstant.isCodeUser, getPref);

                            userStatus.setText(MDetect.INSTANCE.getText(AppConstant.getUserType(ApiCall.isUsingService())));
                        }
            }
        });

    }

    /**
     * Stores the given status, shows the phone unless it is the "00000000" placeholder, and maps
     * the status to a text. The status must not be null, because equalsIgnoreCase is called on it.
     * Only "in" starts the blinking animation, and each other matched status clears any animation.
     * An unmatched status leaves both the text and the animation unchanged.
     */
    public void updateUser(String status){
        userphone=getPref.getPhone();
        userstatus=status;

        if(!userphone.equalsIgnoreCase("00000000")){
            userNameTxt.setText(getPref.getPhone());
        }

        if(userstatus.equalsIgnoreCase(ApiCall.isUser())){
            userStatus.setText("\u1021\u101e\u102f\u1036\u1038\u1015\u103c\u102f\u1019\u1030 : \u101d\u1014\u103a\u1006\u1031\u102c\u1004\u103a\u1019\u103e\u102f \u101b\u101a\u1030\u1015\u103c\u102e\u1038");
            // When isZg is true, the plain string just set is replaced by a differently encoded
            // string for the same status.
            if (isZg){
                userStatus.setText("\u1021\u101e\u102f\u1036\u1038\u103b\u1015\u1033\u1019\u1030 : \u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u101b\u101a\u1030\u107f\u1015\u102e\u1038");
            }
            stopAnimation(userStatus);


        }else if(userstatus.equalsIgnoreCase(ApiCall.isUsingService())){
            userStatus.setText("\u1021\u101e\u102f\u1036\u1038\u1015\u103c\u102f\u1019\u1030 : \u101d\u1014\u103a\u1006\u1031\u102c\u1004\u103a\u1019\u103e\u102f \u101b\u101a\u1030\u1015\u103c\u102e\u1038");
            if (isZg){
                userStatus.setText("\u1021\u101e\u102f\u1036\u1038\u103b\u1015\u1033\u1019\u1030 : \u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u101b\u101a\u1030\u107f\u1015\u102e\u1038");
            }
            stopAnimation(userStatus);



        }else if(userstatus.equalsIgnoreCase("P")){
            userStatus.setText(new Sco().insufficient);
            stopAnimation(userStatus);
        }else if(userstatus.equalsIgnoreCase(ApiCall.isPendingService())){
            userStatus.setText(new Sco().insufficient);
            stopAnimation(userStatus);
        }else if(userstatus.equalsIgnoreCase(ApiCall.pendingUser())){
            userStatus.setText(new Sco().insufficient);
            stopAnimation(userStatus);
        }else if(userstatus.equalsIgnoreCase("test_user")){
            userStatus.setText(new Sco().notSubscriber);
            stopAnimation(userStatus);
        }else if(userstatus.equalsIgnoreCase(ApiCall.isStopService())){
            userStatus.setText(new Sco().notSubscriber);
            stopAnimation(userStatus);

        }else if(userstatus.equalsIgnoreCase("FALSE")){
            userStatus.setText(new Sco().notSubscriber);
            stopAnimation(userStatus);

        } else if(userstatus.equalsIgnoreCase("in")){
            // The text is built from the Sco usage and in-change strings joined by " : ", and the
            // view then blinks until another status clears it.
            userStatus.setText(new Sco().usage +" : " + new Sco().userStusInChange);
            animateText(userStatus);

        }

    }
    /**
     * Removes any animation on the view, such as the blink started for status "in".
     */
    public void stopAnimation(View view){
        view.clearAnimation();
    }
    /**
     * Fades the view from full opacity to 0.3 over 300 ms. The fade repeats without end and jumps
     * back to full opacity at each restart.
     */
    public void animateText(final View view){
        Animation animation = new AlphaAnimation(1,0.3f);
        animation.setDuration(300);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Each icon is loaded, given 60x60 pixel bounds, wrapped and tinted, then attached to its
     * view. The tint color is white for the back icon and colorPrimary for the others.
     */
    public void updateColor(){
        Drawable drawable;
        drawable = getResources().getDrawable(R.drawable.back_black);
        // setCompoundDrawables draws a drawable at its current bounds, so each icon passed to it
        // gets explicit bounds first.
        drawable.setBounds(0, 0, 60, 60);
        Drawable wrappedDrawable;
        wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrappedDrawable, getResources().getColor(R.color.white));
        Drawable profileIcon;
        profileIcon = getResources().getDrawable(R.drawable.userprofile);
        profileIcon.setBounds(0, 0, 60, 60);
        Drawable profileIconWrap;
        profileIconWrap = DrawableCompat.wrap(profileIcon);
        DrawableCompat.setTint(profileIconWrap, getResources().getColor(R.color.colorPrimary));
        userNameTxt.setCompoundDrawables(profileIconWrap, null, null, null);
        Drawable nickDrawable;
        nickDrawable = getResources().getDrawable(R.drawable.nick_name);
        nickDrawable.setBounds(0, 0, 60, 60);
        Drawable nickWrap;
        nickWrap = DrawableCompat.wrap(nickDrawable);
        DrawableCompat.setTint(nickWrap, getResources().getColor(R.color.colorPrimary));
        nickNameTv.setCompoundDrawables(nickWrap, null, null, null);
        Drawable editDrawable;
        editDrawable = getResources().getDrawable(R.drawable.edit_pen);

        Drawable editWrap;
        editWrap = DrawableCompat.wrap(editDrawable);
        DrawableCompat.setTint(editWrap, getResources().getColor(R.color.colorPrimary));
        // The edit icon goes into an ImageView, which sizes the drawable itself, so it needs no
        // setBounds call.
        editNick.setImageDrawable(editWrap);
        Drawable playDrawable;
        playDrawable = getResources().getDrawable(R.drawable.play);
        playDrawable.setBounds(0, 0, 60, 60);
        Drawable playIconWrap;
        playIconWrap = DrawableCompat.wrap(playDrawable);
        DrawableCompat.setTint(playIconWrap, getResources().getColor(R.color.colorPrimary));
        userStatus.setCompoundDrawables(playIconWrap, null, null, null);
        Drawable redeemDrawable=getResources().getDrawable(R.drawable.redeem_paid);
        redeemDrawable.setBounds(0, 0, 60, 60);
        Drawable redeemWrap=DrawableCompat.wrap(redeemDrawable);

        DrawableCompat.setTint(redeemWrap, getResources().getColor(R.color.colorPrimary));
        dataBalance.setCompoundDrawables(redeemWrap, null, null, null);

        // This zero-day placeholder stays until the balance observer in onCreate receives a
        // positive day count.
        dataBalance.setText(MDetect.INSTANCE.getText("Data Pack \u101c\u1000\u103a\u1000\u103b\u1014\u103a  : 0 \u101b\u1000\u103a"));
    }
    /**
     * Inflates the recharge layout and hands control to AuthCaller's landing page, passing this
     * activity as the context.
     */
    public void showSubAlert(Intent i, String po){
        View view = LayoutInflater.from(this).inflate(R.layout.recharge_dialog, null);
        new AlertDialog.Builder(this).setView(view);
        new AuthCaller(this).showLandingPage();
    }

    /**
     * Each call builds a new dialog and stores it in editDialog before showing it. The save and
     * cancel listeners dismiss it through that field.
     */
    public void showEdit(){
        View view = LayoutInflater.from(this).inflate(R.layout.nick_edit_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        TextInputLayout editLayout = view.findViewById(R.id.nick_edit_layout);
        EditText nickEdit = view.findViewById(R.id.nick_edit);
        nickEdit.requestFocus();
        MaterialButton save = view.findViewById(R.id.editSave);
        MaterialButton cancel = view.findViewById(R.id.edit_cancel);
        // The same font asset is applied to both the input field and its TextInputLayout, so the
        // typed text and the floating hint use the same font.
        nickEdit.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Pyidaungsu-2.5.3_Regular.ttf"));
        editLayout.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Pyidaungsu-2.5.3_Regular.ttf"));
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed before it is stored and shown; for example "  abc  "
                // becomes "abc", and blank input is saved as an empty string.
                getPref.setName(nickEdit.getText().toString().trim());
                nickNameTv.setText(nickEdit.getText().toString().trim());
                editDialog.dismiss();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDialog.dismiss();

            }
        });

        // Because the dialog is cancelable, back or an outside tap closes it without saving.
        builder.setCancelable(true);
        editDialog = builder.create();
        editDialog.show();

    }

    /**
     * Sets the process default locale to English and returns a context configured for English. On
     * API 24 and above it returns a new configuration context. Below that it changes the given
     * context's own resources in place and returns that same context.
     */
    public Context updateBaseContextLocale(Context context) {
        Locale locale = new Locale("en");

        Locale.setDefault(locale);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            return updateResourcesLocale(context, locale);
        }else {
            return updateResourcesLocaleLegacy(context,locale);
        }
    }
    private  Context updateResourcesLocale (Context context, Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        return  context.createConfigurationContext(configuration);
    }
    private  Context updateResourcesLocaleLegacy (Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
    /**
     * The View parameter lets a layout onClick attribute call this method; it ends the activity.
     */
    public void  close(View view){

        finish();
    }

    /**
     * Accepts any non-null string of four or more characters: "abcd" passes, while "abc" and null
     * fail.
     */
    private boolean isValidPassword(String password) {
        return password != null && password.length() >= 4;
    }
    public void updateVip(){
    }

}
