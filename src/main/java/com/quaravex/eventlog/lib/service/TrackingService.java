/*
 * Lazily builds one shared Retrofit implementation of TrackingApiService, backed by an OkHttp
 * client and Gson conversion. The base URL and the debug flag are read only when the instance is
 * first created, so changing API_URL or the config afterward does not affect the service already
 * built.
 */
package com.quaravex.eventlog.lib.service;

import com.quaravex.eventlog.lib.common.EventConfig;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TrackingService {

    /**
     * volatile for the double-checked locking below, so other threads see a fully created service.
     */
    private static volatile TrackingApiService sINSTANCE;

    /** Base URL of the event server; tests and the start point it at the stand-in before the first getInstance(). */
    public static String API_URL = "https://events.example/";


    public static TrackingApiService getInstance() {
        if (sINSTANCE == null) {
            synchronized (TrackingService.class) {
                if (sINSTANCE == null) {

                    // http client
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // In debug mode every request and response body is logged.
                    if (EventConfig.getInstance().debug()){
                        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                        builder.addInterceptor(interceptor);
                    }
                    OkHttpClient client = builder.build();

                    // build apiService
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(API_URL)
                            .client(client)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    sINSTANCE = retrofit.create(TrackingApiService.class);

                }
            }
        }
        return sINSTANCE;
    }
}
