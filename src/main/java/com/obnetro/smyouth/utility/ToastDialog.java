/*
 * Shows a toast-like dialog pinned to the top of the screen, with a message, an icon and a
 * background given as resource ids, and closes it after a given number of milliseconds. One
 * eagerly created instance is shared. Each call to show builds a new Dialog in the dialog field,
 * while the timer holds the dialog of its own call, so a later call does not change which dialog
 * an earlier timer closes.
 */
package com.obnetro.smyouth.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnetro.smyouth.R;

import java.util.Timer;
import java.util.TimerTask;

public class ToastDialog {

	Activity act;
	Dialog dialog;
	private AlertDialog alertDialog;
	private static ToastDialog instance = new ToastDialog();

	private ToastDialog() {
	}
	 int gravitt;

	public static ToastDialog getInstance() {
		return instance;
	}

	/**
	 * imgae is the icon drawable, bg the background of the holder layout, and toshow the delay in
	 * milliseconds; for example, 2000 closes it about two seconds after showing.
	 */
	public void show(final Context act, String value ,int imgae,int bg,long toshow) {


		dialog = new Dialog(act,R.style.MyToastStyle);
		dialog.getWindow().setGravity(Gravity.TOP);
		// Window features must be requested before setContentView, so this comes first.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);


		dialog.setContentView(R.layout.dialog_toast);
		// Full width and only as tall as its content, so it sits across the top like a banner.
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);

		dialog.getWindow().setGravity(Gravity.TOP);
        
        TextView toastTxt  = (TextView) dialog.findViewById(R.id.toastTxt);
        ImageView toastImg  = (ImageView) dialog.findViewById(R.id.toastImg);
        LinearLayout layout  = (LinearLayout) dialog.findViewById(R.id.toastHolder);
        layout.setBackgroundResource(bg);
        toastImg.setImageResource(imgae);
        toastTxt.setText(value);
        
         dialog.setCancelable(true);
        
		dialog.show();

		// Close the toast dialog after the given delay
		final Timer dismiss = new Timer();
		final Dialog shown = dialog;
		// Runs once on the Timer's own background thread after toshow milliseconds, and closes
		// the dialog of this call.
		dismiss.schedule(new TimerTask() {

			@Override
			public void run() {
				shown.dismiss();

			}
		}, toshow);
		

	}


	public void setGravity(int gravity){


	}

}
