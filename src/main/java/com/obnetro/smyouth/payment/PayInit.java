/*
 * Sends a payment init request through a Retrofit interface that the shared instance's constructor
 * creates once, then opens an activity supplied by the caller with a redirect address. payWithCoda
 * takes its country data from getCodaCountry and getCodaKey, which both depend on
 * StateData.country, and then enqueues the call. The success callback starts the intent for a
 * result tagged with Coda_Request_Code. The HMAC and hex helpers stand alone and are not used on
 * that path.
 */
package com.obnetro.smyouth.payment;

import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;

import com.obnetro.smyouth.datasync.ApiCall;
import com.obnetro.smyouth.datasync.ApiInterface;
import com.obnetro.smyouth.datasync.PaymentCall;
import com.obnetro.smyouth.model.CodaResponse;
import com.obnetro.smyouth.model.PayData;
import com.obnetro.smyouth.postmodel.CodaRequest;
import com.obnetro.smyouth.tool.GetPref;
import com.obnetro.smyouth.tool.StateData;
import com.obnetro.smyouth.tool.Tl;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayInit  {
    ApiInterface codaInterface;

    private static final PayInit ourInstance = new PayInit();
    /**
     * Callers compare the request code in onActivityResult with this value to recognise the return
     * from the launched payment activity.
     */
    public static int Coda_Request_Code = 5154;
    public static PayInit getC() {
        return ourInstance;
    }

    private PayInit() {
        codaInterface = PaymentCall.getClient().create(ApiInterface.class);
    }

    /**
     * Returns the lowercase hex HMAC-SHA256 of data, with key and data read as UTF-8, so a 32-byte
     * digest becomes 64 characters; any of the three caught exceptions yields null.
     */
    public String encode(String key, String data) {
        try {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256");
            sha256_HMAC.init(secret_key);

            return new String(Hex.encodeHex(sha256_HMAC.doFinal(data.getBytes("UTF-8"))));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;

    }
    /**
     * Signs the Base64 text of the message, not its raw bytes, and both Base64 steps use DEFAULT,
     * which adds line breaks. The 32-byte digest therefore returns as 44 characters plus a
     * newline, and both getBytes calls use the platform default charset.
     */
    public String hash_hmac(
        String message,
        String secretKey) throws Exception {
        Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
        String unencodedString = Base64.encodeToString(message.getBytes(),Base64.DEFAULT);

        sha256_HMAC.init(new SecretKeySpec(secretKey.getBytes(), "HmacSHA256"));
        byte[] encode = sha256_HMAC.doFinal(unencodedString.getBytes());

        return Base64.encodeToString(encode,Base64.DEFAULT);
    }
    /**
     * Only logs the hex digest; failures are printed, not returned.
     */
    private void generateHashWithHmac256(String message, String key) {
        try {
            final String hashingAlgorithm = "HmacSHA256";
            byte[] bytes = hmac(hashingAlgorithm, key.getBytes(), message.getBytes());
            Log.i("messagedigest","message digest: " + bytesToHex(bytes));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static byte[] hmac(String algorithm, byte[] key, byte[] message) throws NoSuchAlgorithmException, InvalidKeyException
    {
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(key, algorithm));
        return mac.doFinal(message);
    }
    public static String bytesToHex(byte[] bytes) {
        final char[] hexArray = "0123456789abcdef".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking with 0xFF stops negative bytes from indexing below zero: byte -81 becomes
            // 175, whose high nibble 10 gives 'a' and low nibble 15 gives 'f', so the output is
            // "af".
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public PayData getCodaCountry()
    {
        PayData payData;
        // Putting the constant first means a null country falls through to the final USD entry
        // instead of throwing.
        if("SG".equals(StateData.country))
            payData = new PayData(702,702,"SGD");
        else if("MY".equals(StateData.country))
            payData = new PayData(458,458,"MYR");
        else if("TH".equals(StateData.country))
            payData = new PayData(764,764,"THB");
        else if("MM".equals(StateData.country))
            payData =  new PayData(104,104,"MMK");
        else
            payData = new PayData(840,840,"USD");
        return payData;
    }
    public String getCodaKey()
    {
        //Coda API keys joined by "-": MM/default[0], SG[1], MY[2]
        String keyTotal = ApiCall.getCodaKey();
        // Index 0 is the fallback for every country other than sg and my, th included; for key
        // "a-b-c" and country "MY", the result is "c". The my case needs at least three
        // dash-separated parts, and toLowerCase needs a non-null country.
        String countryCode = keyTotal.split("-")[0];
        switch(StateData.country.toLowerCase())
        {
            case "sg":
                countryCode = keyTotal.split("-")[1];
                break;
            case "my":
                countryCode = keyTotal.split("-")[2];
                break;
            case "th":
                countryCode = keyTotal.split("-")[0];
                break;
        }
        return countryCode;
    }
    public void payWithCoda(final AppCompatActivity tostart, final Intent intent, String name, String description, int price)
    {
        PayData payData = getCodaCountry();


        List<CodaRequest.Item> itemList = new ArrayList<>();

        List<CodaRequest.Entry> codaInfoEntry = new ArrayList<>();
        // The stored phone number is the profile's only entry, under "id".
        codaInfoEntry.add(new CodaRequest.Entry("id",new GetPref(tostart).getPhone()));

        itemList.add(new CodaRequest.Item("b01",name,description,price));

        // The current time in milliseconds goes in as a string, so two calls in the same
        // millisecond send the same value.
        CodaRequest.InitRequest initRequest = new CodaRequest.InitRequest(payData.getCountry(), payData.getCurrency(), ""+System.currentTimeMillis(), getCodaKey(),1,itemList, new CodaRequest.Profile(codaInfoEntry));
        Call<CodaResponse> call = codaInterface.callCodaInit(new CodaRequest(initRequest));
        // Runs asynchronously; the error and failure branches only log, so the caller's activity
        // is never started in those cases.
        call.enqueue(new Callback<CodaResponse>() {
            @Override
            public void onResponse(Call<CodaResponse> call, Response<CodaResponse> response) {

                CodaResponse codaResponse = response.body();
                if (response.isSuccessful())
                {
                    // Only the transaction id from the init result is carried into the address
                    // handed to the launched activity.
                    String redirectUrl = "https://sandbox.codapayments.com/airtime/begin?type=3&txn_id="+codaResponse.getInitResult().getTxnId()+"&browser_type=mobile-web";
                    intent.putExtra("ARG_REDIRECT_URL", redirectUrl);
                    tostart.startActivityForResult(intent, Coda_Request_Code);
                }
                else
                    Tl.el("SettingsContentPost", "No response from server.");
            }

            @Override
            public void onFailure(Call<CodaResponse> call, Throwable t) {
                Tl.el("AllSettingPost", "Post AllSetting content failed.[Error: "+t.getMessage()+"]");
            }
        });
    }

    public void payWave()
    {

    }

}
