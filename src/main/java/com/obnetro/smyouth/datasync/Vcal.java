/*
 * Builds a separate Retrofit on each call from ApiCall's address and settings.
 */
package com.obnetro.smyouth.datasync;

import retrofit2.Retrofit;

/**
 * Retrofit for the server that ApiCall's setting names.
 */
public class Vcal {

    public static Retrofit getClient() {
        return ApiCall.client(ApiCall.getServer());
    }
}
