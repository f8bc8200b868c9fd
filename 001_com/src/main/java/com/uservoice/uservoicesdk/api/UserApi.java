package com.uservoice.uservoicesdk.api;

import com.uservoice.uservoicesdk.bean.Token;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

public interface UserApi {
    @GET("/api/v1/oauth/request_token.json")
    void getRequestToken(Callback<Token> callback);

    @FormUrlEncoded
    @POST("/api/v1/users/login_as.json")
    void findOrCreateUser(@Field("email") String email, @Field("name") String name,
            @Field("request_token") String requestToken, Callback<Token> callback);
}
