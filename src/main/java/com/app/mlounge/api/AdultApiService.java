/*
 * Declares the single GET videos/{id} call: the id fills the path segment, and Gson maps the
 * returned JSON array into response items.
 */
package com.app.mlounge.api;

import com.app.mlounge.models.AdultVideoDetailsResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AdultApiService {

    /**
     * Answers a list whose first item wraps the video's details.
     */
    @GET("videos/{id}")
    Call<List<AdultVideoDetailsResponse>> getVideoDetails(@Path("id") String id);
}
