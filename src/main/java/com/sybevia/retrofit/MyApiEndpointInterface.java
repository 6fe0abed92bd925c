/*
 * Declares two Retrofit calls: content for a category and app version, and a network config
 * fetched from a URL given at each call.
 */
package com.sybevia.retrofit;

import com.sybevia.model.Content;
import com.sybevia.model.NetworkConfigBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface MyApiEndpointInterface {
    // Request method and URL specified in the annotation

    @GET("api/v2/get-content-by-category-id")
    Call<List<Content>> getContentByCategoryId(@Query("category_id") int category_id, @Query("app_ver") int app_ver);

    @GET
    Call<NetworkConfigBean> getNetworkConfig(@Url String url);

}
