/*
 * getClient returns ApiCall.client for the server ApiCall.getServer() reports, the same path as
 * ServerCall.
 */
package com.obnetro.smyouth.netcall;

import com.obnetro.smyouth.datasync.ApiCall;

import retrofit2.Retrofit;

/**
 * Retrofit for the server that ApiCall's setting names.
 */
public class ShweCall {

    public static Retrofit getClient() {
        return ApiCall.client(ApiCall.getServer());
    }
}
