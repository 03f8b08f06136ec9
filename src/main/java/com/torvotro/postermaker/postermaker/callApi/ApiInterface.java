/*
 * Declares the three GET calls that Retrofit turns into requests against ApiClient's base URL.
 * Every call carries the device number; the two list calls also take the key returned by
 * getPosterKey.
 */
package com.torvotro.postermaker.postermaker.callApi;

import com.torvotro.postermaker.model.PosterCategoryList;
import com.torvotro.postermaker.model.PosterKey;
import com.torvotro.postermaker.model.PosterWithList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The poster server: a key first, then the lists, which refuse a key that it did not issue.
 */
public interface ApiInterface {

    /**
     * The reply is read into PosterKey.
     */
    @GET("poster/key")
    Call<PosterKey> getPosterKey(@Query("device") int device);

    /**
     * The reply is read into PosterCategoryList, whose entries feed SelectCatFilterAdapter.
     */
    @GET("poster/categories")
    Call<PosterCategoryList> getPosterCatList(@Query("key") String key, @Query("device") int device);

    /**
     * catId 0 means every category, ratio "0" every ratio.
     */
    @GET("poster/list")
    Call<PosterWithList> getPosterCatListFull(@Query("key") String key, @Query("device") int device,
                                              @Query("cat_id") int catId, @Query("ratio") String ratio);
}
