package com.android.vcard.exception;

/** Stands in for the platform vCard library's exception (com.android.vcard is not served by Maven). */
public class VCardException extends Exception {
    public VCardException(String message) {
        super(message);
    }
}
