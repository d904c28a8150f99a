/*
 * Checks whether the device has an active network connection and, when needed, shows a dialog that
 * cannot be cancelled, with a message and three buttons: open system settings, close the activity,
 * or reload it. One shared instance is created eagerly. netCheck shows the dialog only when
 * isConnect reports no connection, while netStatus always shows it with a fixed
 * service-unavailable text. The newest dialog is kept in a field, and the cancel and reload
 * handlers dismiss that dialog.
 */
package com.obnetro.smyouth.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obnetro.smyouth.R;

public class NetStatus {
    /**
     * Created when the class loads; with the private constructor, getInstance always returns this
     * one object.
     */
    private static NetStatus instance = new NetStatus();
    Context con;
    private AlertDialog alertDialog;

    private NetStatus() {
    }

    public static NetStatus getInstance() {
        return instance;
    }


    /**
     * True only when an active network exists and is both available and connected; a null active
     * network, or any exception while querying the service, leaves the result false after logging.
     */
    public boolean isConnect(Context con) {
        boolean netStatus = false;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) con
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()
                    && networkInfo.isConnected()) {
                netStatus = true;
            }
        } catch (Exception e) {
            Log.v("connectivity", e.toString());
        }
        return netStatus;
    }

    public void netCheck(final Activity act) {

        if (!isConnect(act)) {

            // This message is shown only when the connectivity check fails.
            showNetAlert(act, "\u1021\u1004\u1039\u1010\u102c\u1014\u1000\u1039 \u1016\u103c\u1004\u1039\u1094\u1011\u102c\u1038\u103b\u1001\u1004\u1039\u1038 \u1019\u101b\u103d\u102d\u1015\u102b \n SETTING \u1019\u103d\u1010\u1006\u1004\u1039\u1094 \u1021\u1004\u1039\u1010\u102c\u1014\u1000\u1039\u1016\u103c\u1004\u1039\u1094\u103b\u1015\u102e\u1038 \nRELOAD\u1000\u102d\u102f \u1014\u102d\u1015\u1039\u1015\u102b");

        }

    }

    public void netStatus(final Activity act) {

        // Shows the dialog without checking connectivity.
        showNetAlert(act, "503 Service Unavailable\nThe server is temporarily unable to service your\nrequest due to maintenance downtime or capacity\nproblems. Please try again later");

    }

    public void showNetAlert(final Activity activity, String net_status) {

        View v = LayoutInflater.from(activity).inflate(R.layout.net_alert, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(v);

        TextView netalertTxt = (TextView) v.findViewById(R.id.netalertTxt);

        Button net_setting = (Button) v.findViewById(R.id.net_setting);
        Button net_cancel = (Button) v.findViewById(R.id.net_cancel);
        Button net_reload = (Button) v.findViewById(R.id.net_reload);


        // With cancelling off, back press and outside touches do nothing, so the user must press
        // one of the three buttons.
        builder.setCancelable(false);
        alertDialog = builder.create();
        alertDialog.show();
        netalertTxt.setText(net_status);

        // Opens the general settings screen and leaves the dialog open, so the user can come back
        // and press reload.
        net_setting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                activity.startActivity(intent);

            }
        });

        // Apart from a successful reload, this is the only way to leave the dialog, and it ends
        // the activity.
        net_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                activity.finish();

            }
        });

        net_reload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only reload once the connection is back
                if (isConnect(activity)) {
                    alertDialog.dismiss();
                    // Rebuilds the activity so its content loads again now that a connection
                    // exists; while still offline, the click does nothing and the dialog stays up.
                    activity.recreate();
                }

            }
        });
    }


}
