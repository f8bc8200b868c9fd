package com.uservoice.uservoicesdk.api;

import com.uservoice.uservoicesdk.credentials.Credentials;

/** The ZenCare forum's REST API: its URL under the help-centre site and its client key (from Credentials). */
public class UserVoiceZenCareApiConfig {
    public static String API_URL;
    public static String TOKEN;

    public static void setSite(String site) {
        API_URL = site + "/zencare";
        TOKEN = Credentials.getToken(Credentials.CREDENTIAL.CSC).getOauthToken();
    }
}
