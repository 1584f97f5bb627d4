/*
 * Retrofit interface that POSTs the text as a form-encoded feedback field to the feedback path
 * under the client's base URL.
 */
package com.pelderio.naif.home.http.api;

import com.pelderio.naif.drawer.settings.http.model.FeedbackWrapper;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HomeApi {

    @FormUrlEncoded
    @POST("feedback")
    Call<FeedbackWrapper> sendFeedback(@Field("feedback") String feedback);
}
