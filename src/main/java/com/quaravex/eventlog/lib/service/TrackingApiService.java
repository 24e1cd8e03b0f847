/*
 * Retrofit interface that posts one tracking event as the request body to the event path, relative
 * to the base URL.
 */
package com.quaravex.eventlog.lib.service;

import com.quaravex.eventlog.lib.models.TrackingEvent;
import com.quaravex.eventlog.lib.models.TrackingResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TrackingApiService {

    @POST("event")
    Call<TrackingResponse> sendEvent(@Body TrackingEvent body);

}
