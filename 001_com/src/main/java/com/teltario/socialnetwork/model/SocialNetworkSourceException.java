/*
 * Builds an exception message reporting a wrong source, showing it in binary with its location and
 * the error code and message of the given j.
 */
package com.teltario.socialnetwork.model;

import com.teltario.socialnetwork.j;

public class SocialNetworkSourceException extends SocialNetworkException {

    private static final long serialVersionUID = 1L;

    public SocialNetworkSourceException (String message, int source, String location, j error) {
        // Source 5 appears as "101"; a null error throws NullPointerException before the exception
        // is constructed.
        super(String.format(
                "%s : Wrong Source { %s } in %s, Error Code: %d, %s",
                message,
                Integer.toBinaryString(source),
                location,
                error.getErrorCode(),
                error.getErrorMessage()));
    }
}
