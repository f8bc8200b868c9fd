package com.android.contacts.widget;

/**
 * Declares no members, so implementing it adds no behavior.
 */
public interface TextWithHighlightingFactory {

}
