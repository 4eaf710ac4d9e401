/*
 * Retrofit declaration of the server's four endpoints, each path relative to ApiClient's base URL.
 * verifyQR and fetchUserCount post their model as a JSON body, while fetchPoints and fetchYears
 * are GETs with no body. Each method returns an unstarted Call for the caller to execute or
 * enqueue.
 */
package com.fenbenia.jkprotomaxqrcodescanner.api;

import com.fenbenia.jkprotomaxqrcodescanner.model.RequestFetchUser;
import com.fenbenia.jkprotomaxqrcodescanner.model.ResponseFetchUser;
import com.fenbenia.jkprotomaxqrcodescanner.model.ResponseGetPointData;
import com.fenbenia.jkprotomaxqrcodescanner.model.ResponseGetYearData;
import com.fenbenia.jkprotomaxqrcodescanner.model.ResponseScanQRModel;
import com.fenbenia.jkprotomaxqrcodescanner.model.ScanQRModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The verification server's calls.
 */
public interface APIInterface {

    @POST("verifyQR")
    Call<ResponseScanQRModel> verifyQR(@Body ScanQRModel scanQRModel);

    @GET("fetchPoints")
    Call<ResponseGetPointData> fetchPoints();

    @GET("fetchYears")
    Call<ResponseGetYearData> fetchYears();

    @POST("fetchUserCount")
    Call<ResponseFetchUser> fetchUserCount(@Body RequestFetchUser requestFetchUser);
}
