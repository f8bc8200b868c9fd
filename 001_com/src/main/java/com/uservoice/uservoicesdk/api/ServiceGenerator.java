package com.uservoice.uservoicesdk.api;

import android.content.Context;

import com.uservoice.uservoicesdk.UserVoice;
import com.uservoice.uservoicesdk.bean.Token;
import com.uservoice.uservoicesdk.credentials.Credentials;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * Builds the REST clients. Every request carries the client key (the ZenUI key Credentials decrypts, unless a
 * key is given) as "client", and the user's access token, when there is one, as "oauth_token".
 */
public class ServiceGenerator {

    public static <T> T createService(Context context, boolean log, Class<T> api, ErrorHandler errorHandler) {
        return createService(context, log, api, site(), null, null, errorHandler);
    }

    public static <T> T createService(Context context, boolean log, Class<T> api, Token accessToken) {
        return createService(context, log, api, site(), null, accessToken, null);
    }

    public static <T> T createService(Context context, boolean log, Class<T> api, String baseUrl,
            final String clientKey, final Token accessToken, ErrorHandler errorHandler) {
        final String key = clientKey != null ? clientKey
                : Credentials.getToken(Credentials.CREDENTIAL.ZENUI).getOauthToken();
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setLogLevel(log ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addQueryParam("client", key);
                        if (accessToken != null) {
                            request.addQueryParam("oauth_token", accessToken.getOauthToken());
                        }
                    }
                });
        if (errorHandler != null) {
            builder.setErrorHandler(errorHandler);
        }
        return builder.build().create(api);
    }

    private static String site() {
        return UserVoice.getConfig() == null ? "" : UserVoice.getConfig().getSite();
    }
}
