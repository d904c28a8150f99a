/*
 * Fetches a key string from a server in two ways. readCode sends an asynchronous Retrofit request
 * built from stored credentials and device preferences, then publishes the trimmed response to
 * DataRepo. getJSON posts a form-encoded request over HttpURLConnection on the calling thread and
 * returns the raw body. Both methods replace the static pref with a new GetPref for the given
 * context, so the most recent caller's context is the one in use.
 */
package com.obnetro.smyouth.tool;

import android.content.Context;
import android.os.Build;

import com.obnetro.smyouth.datasync.ApiCall;
import com.obnetro.smyouth.datasync.ApiInterface;
import com.obnetro.smyouth.netcall.ServerCall;
import com.obnetro.smyouth.postmodel.KeyTest;
import com.obnetro.smyouth.service.DataRepo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GenerateKey {

    /**
     * The single instance is created eagerly, so the sign and getAddress fields are shared by
     * every readCode call.
     */
    private static final GenerateKey ourInstance = new GenerateKey();
    public static GetPref pref;
    private Call<ResponseBody> getAddress;
    ApiInterface addresInterface;
    String sign = null;

    public static GenerateKey getInstance() { return ourInstance; }

    private GenerateKey() { }

    public void readCode(Context context,String dlId,String stream) {
        pref = new GetPref(context);
        // Clearing sign here keeps it null until a successful response arrives for this call.
        sign=null;
        addresInterface = ServerCall.getClient().create(ApiInterface.class);
        // For example, a release of "13" gives "Android13". getJSON instead sends
        // pref.getPlatForm().
        final String platform = "Android"+Build.VERSION.RELEASE;
        final String milliSec = String.valueOf(System.currentTimeMillis());
        getAddress= addresInterface.callKey(new KeyTest(ApiCall.getAdUser(),ApiCall.getAdPswd(),
                pref.getPhone(),platform,pref.getDlVid(dlId),pref.getImei()));
        // enqueue returns immediately, so readCode finishes before the key is known. Callers
        // should observe keyData rather than read keysing straight after this call.
        getAddress.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody myData = response.body();
                // Any unsuccessful status is ignored, so keyData and keysing keep their previous
                // values.
                if (response.isSuccessful()) {
                    String data = null;
                    try {
                        data = new String(myData.bytes(),"UTF-8");
                        // Trimming stops surrounding whitespace, such as a trailing newline from
                        // the server, from becoming part of the key.
                        data=data.trim();
                        sign = data;
                        // postValue delivers to observers later on the main thread, while keysing
                        // changes at once, so keysing can hold the new key before observers run.
                        DataRepo.getDataRepo().keyData.postValue(sign);
                        DataRepo.getDataRepo().keysing = sign;
                        String url = pref.getDllink(dlId);
                        Tl.el("Md5Key!!!!","Key received");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failure publishes nothing, so keyData observers get no signal that the request
                // failed.
                if (call != null && !call.isCanceled()){call.cancel();}
            }
        });

    }

    /**
     * Because the method is static and synchronized, concurrent callers queue on the class lock
     * and at most one request runs at a time.
     */
    public synchronized static String getJSON(Context context,String dlId,String stream) {
        pref = new GetPref(context);
        StringBuilder sb = new StringBuilder();
        final String platform = Build.VERSION.RELEASE;
        final String milliSec = String.valueOf(System.currentTimeMillis());
        try {
            // A new random suffix is added to the User-Agent on each call.
            final String userAgent = "Shwe Stream_" + ApiCall.getRandomCode();

            URL url = new URL(ApiCall.getAddress() + "gensign.php");
            // LinkedHashMap keeps insertion order, so the body lists username first and deviceid
            // last.
            Map<String, Object> params = new LinkedHashMap<>(); // request parameters
            params.put("username", ApiCall.getAdUser());
            params.put("password", ApiCall.getAdPswd());
            params.put("msisdn", pref.getPhone());
            params.put("platform", pref.getPlatForm());
            params.put("stream", stream);
            params.put("deviceid", pref.getImei());

            // Wiring up params to network connection
            StringBuilder postData = new StringBuilder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                // The '&' is added only before the second and later pairs.
                if (postData.length() != 0) postData.append('&');
                postData.append(URLEncoder.encode(param.getKey(), "UTF-8"));
                postData.append('=');
                // Spaces become '+' and a '+' becomes "%2B". For example, msisdn "+95 1" is
                // encoded as "msisdn=%2B95+1".
                postData.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
            byte[] postDataBytes = postData.toString().getBytes("UTF-8");

            //Making the connection and getting the output
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The length comes from the UTF-8 byte count rather than the character count, so
            // multi-byte characters are counted correctly.
            conn.setRequestProperty("Content-Length", String.valueOf(postDataBytes.length));
            conn.setRequestProperty("User-Agent", userAgent);
            conn.setDoOutput(true);
            conn.getOutputStream().write(postDataBytes);
            conn.connect();

            // Reading the response
            Reader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            // Each character is added to sb and also echoed to standard output.
            for (int c; (c = in.read()) >= 0; ) {
                sb.append((char) c);
                System.out.print((char) c);
            }
            BufferedReader lineIn = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String output;
            output = "";
            while ((output = lineIn.readLine()) != null) {
                sb.append(output);
            }
            lineIn.close();   //close stream
        } catch (Exception e) {
        }
        // Any exception, including the IOException that getInputStream throws for an HTTP error
        // status, is swallowed. The method then returns whatever was read so far, which is an
        // empty string if nothing arrived.
        return sb.toString();
    }

}
