/*
 * Creates the Retrofit service for the adult video API, with Gson mapping JSON answers to models
 * and callbacks posted to the main looper.
 */
package com.app.mlounge.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the adult API service. The base URL is read from the system property BASE_URL_PROPERTY,
 * so each call picks up the current setting.
 */
public final class AdultApiClient {

    public static final String BASE_URL_PROPERTY = "mlounge.adult.api.url";
    private static final String DEFAULT_BASE_URL = "http://localhost:8089/";

    private AdultApiClient() {
    }

    /**
     * Builds a fresh Retrofit on each call, so a property changed since the last call is used.
     * Retrofit rejects a base URL whose path lacks a trailing slash.
     */
    public static AdultApiService getApiService() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                // Callers update views from their callbacks, so they run on the main thread.
                .callbackExecutor(mainHandler::post)
                .build()
                .create(AdultApiService.class);
    }
}
