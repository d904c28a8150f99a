/*
 * Supplies a Retrofit client for the VAS endpoint and defines a cache-first OkHttp interceptor.
 * getClient builds a Retrofit that uses the base URL captured once in vas_url, takes its HTTP
 * client from ApiCall.getNewHttpClient(), converts bodies with Gson and delivers callbacks on the
 * main thread. The interceptor field tries the cache first and falls back to the network when that
 * fails. It then marks whatever response it returns as cacheable for an effectively unlimited
 * time.
 */
package com.obnetro.smyouth.netcall;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obnetro.smyouth.datasync.ApiCall;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HeCall {

    /**
     * Evaluated once, when the class is initialised, so a later change in what ApiCall.getVasUrl()
     * returns does not reach clients built here.
     */
    public static final String vas_url= ApiCall.getVasUrl();

    private static Retrofit retrofit;
    /**
     * Retrofit callbacks are posted through a main-looper Handler, so enqueue callbacks run on the
     * UI thread and may touch views directly.
     */
    public static Retrofit getClient(){

        new OkHttpClient.Builder()
                .readTimeout(25, TimeUnit.SECONDS)
                .writeTimeout(25, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request newRequest = chain.request().newBuilder()
                                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                                .build();
                        return chain.proceed(newRequest);
                    }
                });

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        // A new Retrofit instance is built on every call
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(vas_url)
                .client(ApiCall.getNewHttpClient())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }



    Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // FORCE_CACHE makes OkHttp answer only from the cache; with no usable cached entry it
            // yields an unsuccessful response, which the branch below retries over the network.
            Request request = chain.request().newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
            Response response = chain.proceed(request);
            Response finalResponse;
            if (!response.isSuccessful()) {
                Request.Builder requestBuilder = request.newBuilder();
                String rangeString = request.header("Range");
                boolean flag;
                // Only a single open-ended range is considered: "bytes=500-" becomes "500-",
                // splits into one part, does not start with "-" but ends with it, and is cut to
                // "500".
                if (!TextUtils.isEmpty(rangeString) && rangeString.startsWith("bytes=")) {
                    rangeString = rangeString.replace("bytes=", "");
                    String[] range = rangeString.split(",");
                    if (range.length == 1) {
                        rangeString = range[0].trim();
                        flag = !rangeString.startsWith("-");
                        if (flag && rangeString.endsWith("-")) {
                            rangeString = rangeString.substring(0, rangeString.indexOf("-"));
                            int start = -1;

                            try {
                                // A non-numeric start throws, is swallowed, and leaves start at
                                // -1, so the Range header is kept.
                                start = Integer.valueOf(rangeString);
                            } catch (Throwable e) {
                            }

                            // A start of 0, a start of 1048576 or more, a suffix range like
                            // "bytes=-500" and a multi-part range such as "bytes=0-99,200-" all
                            // keep the header.
                            if (start > 0 && start < 1048576) {
                                requestBuilder.removeHeader("Range");
                            }
                        }
                    }
                }

                // The retry keeps every other header of the original request and only swaps the
                // cache policy to FORCE_NETWORK.
                request = requestBuilder.cacheControl(CacheControl.FORCE_NETWORK).build();
                finalResponse = chain.proceed(request);
            } else {
                finalResponse = response;
            }

            CacheControl cacheControl = (new CacheControl.Builder()).maxStale(Integer.MAX_VALUE, TimeUnit.DAYS).maxAge(Integer.MAX_VALUE, TimeUnit.DAYS).build();
            return finalResponse.newBuilder().header("Cache-Control", cacheControl.toString()).removeHeader("Pragma").build();
        }
    };
}
