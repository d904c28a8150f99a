/*
 * Answers whether the device has a usable network connection, using ConnectivityManager.
 * hasConnect looks only at the active network, while isConnect picks a strategy by API level and
 * logs the name of the network it accepts through Tl.el.
 */
package com.obnetro.smyouth.netcall;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.obnetro.smyouth.tool.Tl;

public class NetCheck {
  public static boolean hasConnect(Context context){
      ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo activeNetwork=connectivityManager.getActiveNetworkInfo();
      // With no active network, getActiveNetworkInfo gives null and the result is false.
      return  (activeNetwork!=null && activeNetwork.isAvailable() && activeNetwork.isConnected());
  }

    public static boolean isConnect(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // From Lollipop on, only the first entry of getAllNetworks() is examined, whatever its
        // type; an empty array falls through to false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Network[] allNetworks = null;
            if (cm != null) {
                allNetworks = cm.getAllNetworks();
            }

            if (allNetworks.length > 0) {
                NetworkInfo networkInfo = cm.getNetworkInfo(allNetworks[0]);
                Tl.el("Network","NETWORKNAME: "+networkInfo.getTypeName());
                return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
            }

        } else {

            if (cm != null) {

                NetworkInfo[] netInfoArray = cm.getAllNetworkInfo();

                if (netInfoArray != null) {
                    for (NetworkInfo info : netInfoArray) {

                        // Before Lollipop, any WIFI or MOBILE entry that is both connected and
                        // available is enough, and entries with other type names are skipped.
                        if ((info.getTypeName().equalsIgnoreCase("WIFI")||info.getTypeName().equalsIgnoreCase("MOBILE"))
                                && info.isConnected()&& info.isAvailable()) {
                            Tl.el("Network","NETWORKNAME: "+info.getTypeName());
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }
}
