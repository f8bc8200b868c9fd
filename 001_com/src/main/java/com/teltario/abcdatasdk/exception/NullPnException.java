package com.teltario.abcdatasdk.exception;

/**
 * Subclass of NullPointerException, so existing catches of that type also catch it.
 */
public class NullPnException extends NullPointerException{

}
