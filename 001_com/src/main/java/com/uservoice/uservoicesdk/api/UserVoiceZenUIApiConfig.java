package com.uservoice.uservoicesdk.api;

import com.uservoice.uservoicesdk.credentials.Credentials;

/** The ZenUI forum's REST API: its URL under the help-centre site and its client key (from Credentials). */
public class UserVoiceZenUIApiConfig {
    public static String API_URL;
    public static String TOKEN;

    public static void setSite(String site) {
        API_URL = site + "/zenui";
        TOKEN = Credentials.getToken(Credentials.CREDENTIAL.ZENUI).getOauthToken();
    }
}
