package com.teltario.socialnetwork;

/** An error reported by a social-network source: its code and message. */
public interface j {
    int getErrorCode();

    String getErrorMessage();
}
