package com.teltario.abcdatasdk.e;

/** Thrown by the SDK in debug mode when a request can't be served. */
public class SdkRuntimeException extends RuntimeException {
    public SdkRuntimeException(String message) {
        super(message);
    }
}
