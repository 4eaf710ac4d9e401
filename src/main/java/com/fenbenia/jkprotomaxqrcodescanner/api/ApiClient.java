/*
 * Builds a fresh Retrofit on every call and reads api.base.url each time, so a changed property
 * applies to the next client.
 */
package com.fenbenia.jkprotomaxqrcodescanner.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the server whose address the system property api.base.url gives,
 * this machine's port 8080 by default. Callbacks run on the main thread.
 */
public class ApiClient {

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                .build();
    }
}
