/*
 * Builds the one Retrofit client the app uses for the poster server and hands it out through
 * getClient. The server comes from a system property read on every call, so changing it makes the
 * next call build a client for the new address. Replies are parsed by Gson, and callbacks run on
 * the main thread.
 */
package com.torvotro.postermaker.postermaker.callApi;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * The setting that names the poster server; by default this machine's.
     */
    public static final String SERVER_PROPERTY = "poster.server";
    private static final String DEFAULT_SERVER = "http://localhost:8080/";
    /**
     * Shared by all callers; read and replaced only inside the synchronized getClient.
     */
    private static Retrofit retrofit;

    /**
     * One client, made again only when the setting names another server.
     */
    public static synchronized Retrofit getClient() {
        // Read on every call. Retrofit requires a base URL that ends in "/", so a value without
        // one makes build() throw IllegalArgumentException.
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        if (retrofit != null && retrofit.baseUrl().toString().equals(server)) {
            return retrofit;
        }
        retrofit = new Retrofit.Builder()
                .baseUrl(server)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks touch views, so they are delivered on the main thread.
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Posting to the main looper makes every enqueue callback run on the UI
                        // thread, whatever thread the network reply arrived on.
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .build();
        return retrofit;
    }
}
