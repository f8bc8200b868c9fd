package com.teltario.socialnetwork.model;

/** A failure of the social-network client. */
public class SocialNetworkException extends Exception {

    private static final long serialVersionUID = 1L;

    public SocialNetworkException(String message) {
        super(message);
    }
}
