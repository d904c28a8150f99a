/*
 * Shared UI and string helpers reached through the single eager instance returned by Inst().
 * Dialog helpers inflate a layout, build an AlertDialog and keep it in a field so button listeners
 * can dismiss it. Animation helpers start a View animation with fixed durations, and screen
 * helpers turn pixel metrics into dp, storing some results in public fields. String helpers
 * convert digits, make random IDs and match number prefixes, while saveUser and isUser read and
 * write the static user state in AppConstant and push changes to DataLive. dpHeight and dpWidth
 * hold values only after getDPI has run.
 */
package com.obnetro.smyouth.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.obnetro.smyouth.R;
import com.obnetro.smyouth.controllers.MainActivity;
import com.obnetro.smyouth.dataRepo.DataLive;
import com.obnetro.smyouth.datasync.ApiCall;
import com.obnetro.smyouth.tool.AppConstant;
import com.obnetro.smyouth.tool.GetPref;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class Tool {
	/**
	 * Created at class load; with the private constructor every caller shares this one object, so
	 * exitDialog, alertDialog and the size fields are shared state.
	 */
	private static Tool instance = new Tool();
    
    /**
     * Kept so a second showExitDialog call while this dialog is showing keeps the current one
     * instead of stacking another.
     */
    AlertDialog exitDialog = null;
    boolean isZg;

    /**
     * Written only by getDPI as pixels divided by density; zero until it runs.
     */
    public double dpHeight;
    public double dpWidth;

    /**
     * width_dp is overwritten by getW and getH with Configuration.screenWidthDp.
     */
    int height_dp,width_dp;

    private Tool() {}

    /**
     * Anchors a popup of R.menu.main to v; no item listener is attached here.
     */
    public void showPopup(Context context , View v) {
        PopupMenu popup = new PopupMenu(context, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.main, popup.getMenu());
        popup.show();
    }

    public static Tool Inst(){
    	
    	return instance;

    }

    private AlertDialog alertDialog ;
    /**
     * Builds a non-cancelable confirm dialog: Yes dismisses it and finishes the activity, No only
     * dismisses. A dialog is created and shown only when none exists yet or the last one is no
     * longer showing.
     */
    public void showExitDialog(final MainActivity activity){
    	View mView = LayoutInflater.from(activity).inflate(R.layout.exit_dialog,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(mView);
        TextView txt = mView.findViewById(R.id.exit_text);
        Button yes = mView.findViewById(R.id.btn_yes);
        Button no = mView.findViewById(R.id.btn_no);
        Typeface tfe = Typeface.createFromAsset(activity.getAssets(), AppConstant.zawgyiRegular);
        // When isZg is true, the text and button labels are replaced with fixed strings and the
        // text takes the font loaded from AppConstant.zawgyiRegular.
        if(isZg) {
            txt.setTypeface(tfe);
            txt.setText("\u1011\u103c\u1000\u1039\u1019\u103d\u102c \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038 ?");
            yes.setText("\u1011\u103c\u1000\u1039\u1019\u100a\u1039");
            no.setText("\u1019\u1011\u103c\u1000\u1039\u1015\u102b");
        }
        builder.setCancelable(false);
        if (exitDialog == null) {
        	exitDialog = builder.create();
			exitDialog.show();
		}else if(!exitDialog.isShowing()){
			exitDialog = builder.create();
			exitDialog.show();
		}

        yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// exitDialog is read at click time, so it refers to whatever dialog the shared
				// field holds then.
				exitDialog.dismiss();
				activity.finish();
			}
		});
        no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
			}
		});
    }

    /**
     * Loads R.anim.right_enter and overrides its duration to 500 ms before starting it on the
     * view.
     */
    public void showInAnimation(View inFromTop) {
    	Animation animation = AnimationUtils.loadAnimation(inFromTop.getContext(), R.anim.right_enter);
    	animation.setDuration(500);
  	 	inFromTop.startAnimation(animation);
  	 	
    }
    public  void showOutAnimation(final View v){
    	Animation animation = AnimationUtils.loadAnimation(v.getContext(), R.anim.left_enter);
    	animation.setDuration(500);
 	 	v.startAnimation(animation);
 	 	animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
			}
		});


    }
    
    /**
     * Returns true on the first match: a case-insensitive match with ApiCall.isUser() or
     * ApiCall.isTuser(), an exact match with typeThree, codeUser or subScriptionUser, a positive
     * count from AppConstant.getVip(), or the static isCodeUser flag. The last two ignore the
     * argument, so any string passes when either holds; a null argument throws
     * NullPointerException at the first equalsIgnoreCase.
     */
    public boolean isUser(String isUu){
    	int vip= AppConstant.getVip();
		if(isUu.equalsIgnoreCase(ApiCall.isUser())){
			return true;
		}
		if(isUu.equalsIgnoreCase(ApiCall.isTuser())){
			return true;
		}
		else if( isUu.equals(AppConstant.typeThree) || vip >0 || isUu.equals( AppConstant.codeUser) || isUu.equals( AppConstant.subScriptionUser)  || AppConstant.isCodeUser){
    		return true;
    		
		}else{
    		return false;
    	}
    }
    /**
     * saveUser: it will set current user default setting and also put to preference 
     */
	public void saveUser(String userName,boolean isNoLimit,GetPref pref) {
		// In the matching branch, the unlimited path stores typeThree in the preference, but the
		// limited path stores ApiCall.isUser() rather than subScriptionUser. For any other
		// userName, only the unlimited case changes state. postValue delivers to LiveData
		// observers later on the main thread.
		if (userName.equalsIgnoreCase(ApiCall.isUsingService())) {
			if(isNoLimit){
				AppConstant.userType=AppConstant.typeThree;
				pref.setShweUser(AppConstant.typeThree); // preference
        		AppConstant.isCodeUser=true;
        		DataLive.getC().userType.postValue(AppConstant.typeThree);
			}else{
				AppConstant.userType=AppConstant.subScriptionUser;
				DataLive.getC().userType.postValue(AppConstant.userType);
				pref.setShweUser(ApiCall.isUser()); // preference
			}

		}else {
			if(isNoLimit){//code
				AppConstant.userType=AppConstant.codeUser;
				DataLive.getC().userType.postValue(AppConstant.userType);
				pref.setShweUser(AppConstant.codeUser);

			}
     	}
	}

    /**
     * Builds a 10-character digit string and parses it: the first char is 49 plus 0..8, so
     * '1'..'9' and never a leading zero, and the rest are 48 plus 0..8, so '0'..'8'. The result
     * lies between 1000000000 and 9888888888, which fits in a long.
     */
    public long generateID(){
        Random rand = new Random();
        char[] c = new char[10];
        c[0] = (char)(rand.nextInt(9)+49);
        for (int i = 1; i < 10 ; i++) c[i] = (char)(rand.nextInt(9)+48);
        return Long.parseLong(new String(c));
    }
	public void generateTran() {
	}

	 /**
	  * Picks 7 characters from the 62-character alphabet; nextFloat is below 1, so the index stays
	  * in 0..61, e.g. 0.99 * 62 = 61.38 gives index 61.
	  */
	 public  String getRandomString() {
	        final String AB = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890";
	        StringBuilder sb = new StringBuilder();
	        Random r = new Random();
	        while (sb.length() < 7) {
	            sb.append(AB.charAt((int) (r.nextFloat() * AB.length())));
	        }
	        return sb.toString();
	 }
	 /**
	  * Maps each ASCII digit to the glyph at the same index in mm, e.g. "1" at index 0 maps to
	  * mm[0]; characters not in en are dropped, so "12-3" yields three glyphs. Every character is
	  * logged at error level.
	  */
	 public String getMDigit(String digi){
		 StringBuilder b = new StringBuilder();
		 String [] en = {"1","2","3","4","5","6","7","8","9","0"};
		 List<String> enb = new ArrayList<String>(Arrays.asList(en));
		 String [] mm = {"၁","၂","၃","၄","၅","၆","၇","၈","၉","၀"};
		 List<String> mmb = new ArrayList<String>(Arrays.asList(mm));
		
		 for(int j=0;j<digi.length();j++){
			 if(enb.contains(digi.substring(j, j+1) )){
				 b.append(mmb.get(enb.indexOf(digi.substring(j, j+1))));
			 }
			 Log.e("MDigit", digi.substring(j, j+1));
		 }
		  
		 
		return b.toString();
		 
	 }
	 /**
	  * Reverse of getMDigit: each character is looked up in mm and replaced by the en entry at
	  * that index. Input must hold only mm glyphs, since any other character gives indexOf -1 and
	  * enb.get(-1) throws IndexOutOfBoundsException; an empty string returns "".
	  */
	 public String getEnDigit(String digi){
		 StringBuilder b = new StringBuilder();
		 b.append("");
		 String [] en = {"1","2","3","4","5","6","7","8","9","0"};
		 List<String> enb = new ArrayList<String>(Arrays.asList(en));
		 String [] mm = {"၁","၂","၃","၄","၅","၆","၇","၈","၉","၀"};
		 List<String> mmb = new ArrayList<String>(Arrays.asList(mm));
		 for(int j=0;j<digi.length();j++){
			 b.append(enb.get(mmb.indexOf((digi.substring(j, j+1)))));
		 }
		 
		return b.toString();
		 
	 }
	 /**
	  * Prefixes "959" to num and checks the first five characters against the fixed list, e.g.
	  * "4012345" gives "9594012345" with prefix "95940", which is listed, so true. num must have
	  * at least two characters, else substring(0, 5) throws.
	  */
	 public boolean isMpt(String num){
		 String number = "959"+num;
		 String divnumber = number.substring(0, 5);
		 Log.e("MPT NUMLOGH", divnumber);
		 
		 String [] UrlArray ={"95988","95989","95920","95921","95922","95923","95924","95925","95926","95940","95941","95942","95943","95944","95945","95946","95947","95948","95949","95950",
				 "95951","95952","95953","95954","95955","95956","95960","95961","95962","95963","95964","95965","95966","95967","95968","95971","95970","95972","95973","95986"};
		 
		 List<String> mptlist = new ArrayList<String>(Arrays.asList(UrlArray));
		if(mptlist.contains(divnumber)){
			return true;
		}
		return false;
	
	 }
	 public String getDateStr(){
		 // Formats the current time with the device default locale and time zone: month without
		 // padding, day as two digits, four-digit year.
		 return  new SimpleDateFormat("M/dd/yyyy").format(new Date());
	 }
	 public String[] getPhCode(){
		 return new String[]{"3","65","75","76","77","78","79","69","95","96","97"};
	 }
	 /**
	  * The delay unit is a tenth of a second, so timeInDelay 5 posts run after 500 ms. new
	  * Handler() binds to the calling thread's Looper, so callers of this and startRun must be on
	  * a Looper thread such as the main thread.
	  */
	 public void callRun(int timeInDelay,Runnable run){
		 new Handler().postDelayed(run, timeInDelay*100);
	 }
	 public void startRun(Runnable run){
		 new Handler().post(run);
	 }
	 
	 /**
	  * Grows the view from 0 to 5 times its size around its center over 500 ms; without fillAfter
	  * it returns to normal size when the animation ends.
	  */
	 public void setScaleAnimation(final View btn){
                  ScaleAnimation anim = new ScaleAnimation(0f, 5.0f, 0f, 5.0f,
                             Animation.RELATIVE_TO_SELF,0.5f,
                             Animation.RELATIVE_TO_SELF, 0.5f );
                  anim.setDuration(500);
                  btn.startAnimation(anim);
	 }
	 public void showAlpha(View v){
         AlphaAnimation animation = new AlphaAnimation(0, 1f);
         animation.setDuration(500);
         v.startAnimation(animation);
	 }
	 public void setBtnAnimation(View btn){
              // Fades from fully transparent to half opacity, after which the view shows its own
              // alpha again.
              AlphaAnimation animation = new AlphaAnimation(0, 0.5f);
              animation.setDuration(500);
              btn.startAnimation(animation);
	 }
	 public void translateAnim(View v){
         // These four values are absolute pixel deltas, so the view moves from 0 to 1 px on each
         // axis over one second.
         TranslateAnimation animation = new TranslateAnimation(0,1f, 0,1f);
         animation.setDuration(1000);
         v.startAnimation(animation);
}

    /**
     * Converts the system display's pixel width to dp as ceil(px / densityDpi * 160), e.g. 1080 px
     * at 480 dpi is 2.25 * 160 = 360. It reads Resources.getSystem() metrics, not the activity's,
     * and also stores Configuration.screenWidthDp in width_dp.
     */
    public int getW(Activity ac) {
        Configuration configuration = ac.getResources().getConfiguration();
        width_dp = configuration.screenWidthDp;
        int smallestWidth_dp = configuration.smallestScreenWidthDp;

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ac.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        int densityDpi = Resources.getSystem().getDisplayMetrics().densityDpi;

        double scale_dp = Math.ceil(((float) height / densityDpi) * 160);
        double widthDP = Math.ceil(((float) width / densityDpi) * 160);//width dp
        return (int) widthDP;
    }

    /**
     * Same dp formula as getW applied to height: 1920 px at 480 dpi gives 640.
     */
    public int getH(Activity ac){

        Configuration configuration = ac.getResources().getConfiguration();
        width_dp = configuration.screenWidthDp;
        int smallestWidth_dp = configuration.smallestScreenWidthDp;

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ac.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

         int width =  Resources.getSystem().getDisplayMetrics().widthPixels;
         int height = Resources.getSystem().getDisplayMetrics().heightPixels  ;
        int densityDpi = Resources.getSystem().getDisplayMetrics().densityDpi;

        double scale_dp = Math.ceil(((float) height/densityDpi) * 160);

        return (int)scale_dp;
    }
    
    /**
     * Casts context to Activity, so a non-Activity context throws ClassCastException. Sets
     * dpHeight and dpWidth as pixels divided by density, e.g. 1920 / 3.0 = 640, then only logs
     * under a bucket label; densities outside the listed constants log nothing more.
     */
    public void getDPI(Context context){
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        double density = context.getResources().getDisplayMetrics().density;


            Display display =((Activity) context).getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            dpHeight = outMetrics.heightPixels / density;
            dpWidth = outMetrics.widthPixels / density;
            Log.d("Login", "height-" + dpHeight + ",Width:-" + dpWidth);
            switch (densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                    Log.d("Login", "LDPI height-" + dpHeight + ",Width:-" + dpWidth);

                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    Log.d("Login", "MDPI height-" + dpHeight + ",Width:-" + dpWidth);
                    break;
                case DisplayMetrics.DENSITY_TV:
                    Log.d("Login", "TVDPI height-" + dpHeight + ",Width:-" + dpWidth);
                    break;

                case DisplayMetrics.DENSITY_HIGH:
                    Log.d("Login", "HDPI height-" + dpHeight + ",Width:-" + dpWidth);
                    break;

                case DisplayMetrics.DENSITY_XHIGH:
                    Log.d("Login", "XHDPI height-" + dpHeight + ",Width:-" + dpWidth);

                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    Log.d("Login", "XXHDPI height-" + dpHeight + ",Width:-" + dpWidth);

                    break;
                case DisplayMetrics.DENSITY_XXXHIGH:
                    Log.d("Login", "XXXHDPI height-" + dpHeight + ",Width:-" + dpWidth);
                    break;
            }


    }

    /**
     * A null bar is ignored; otherwise progress is set to pr in determinate mode and the bar is
     * then made invisible, keeping its layout space.
     */
    public void showPb(Activity call,final ProgressBar pd ,int pr){
         if(pd!=null) {


            pd.setIndeterminate(false);
            pd.setProgress(pr);
            pd.setVisibility(View.INVISIBLE);
         }
        }

    public void hideKeyboard(Activity act) {
        // Check if no view has focus:
        InputMethodManager inputManager = (InputMethodManager) act
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = act.getCurrentFocus();
        // With nothing focused, a new View is created so getWindowToken has an object to be called
        // on.
        if (view == null) {
            view = new View(act);
        }
        if (inputManager != null)
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }
    /**
     * Each call creates and shows a new cancelable dialog and overwrites alertDialog, so the OK
     * listener dismisses whichever dialog the field holds when clicked.
     */
    public void showTextAlert(final Activity act , String txt_status){
        View mView = LayoutInflater.from(act).inflate(R.layout.text_alert,null);
        AlertDialog.Builder mbuilder = new AlertDialog.Builder(act);
        mbuilder.setView(mView);
        TextView txt = mView.findViewById(R.id.alertTxt);
        txt.setMinLines(3);
        Button yes = mView.findViewById(R.id.txt_ok);

        mbuilder.setCancelable(true);
        alertDialog = mbuilder.create();
        alertDialog.show();
        //bind to view
           txt.setText(txt_status);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });


    }
}
