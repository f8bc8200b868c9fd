package com.android.contacts.contactpicker.exchange;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Writes an ActiveSync request as WBXML 1.3 (public id 1, UTF-8, no string table). A tag is its code page
 * times 64 plus its token, e.g. 965 = page 15 (Search), token 5 (Search).
 */
public class Serializer {
    private static final int SWITCH_PAGE = 0x00, END = 0x01, STR_I = 0x03, WITH_CONTENT = 0x40;
    private final ByteArrayOutputStream mOut = new ByteArrayOutputStream();
    private final Deque<Integer> mOpen = new ArrayDeque<Integer>();
    private int mPage = 0;

    public Serializer() {
        mOut.write(0x03);
        mOut.write(0x01);
        mOut.write(0x6A);
        mOut.write(0x00);
    }

    public Serializer start(int tag) {
        int page = tag >> 6;
        if (page != mPage) {
            mOut.write(SWITCH_PAGE);
            mOut.write(page);
            mPage = page;
        }
        mOut.write((tag & 0x3F) | WITH_CONTENT);
        mOpen.push(tag);
        return this;
    }

    public Serializer end() {
        if (mOpen.isEmpty()) {
            throw new IllegalStateException("No open tag to end");
        }
        mOpen.pop();
        mOut.write(END);
        return this;
    }

    /** An element holding one text. */
    public Serializer data(int tag, String value) {
        start(tag);
        mOut.write(STR_I);
        byte[] bytes = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
        mOut.write(bytes, 0, bytes.length);
        mOut.write(0);
        return end();
    }

    /** Checks that every tag started was ended. */
    public void done() {
        if (!mOpen.isEmpty()) {
            throw new IllegalStateException(mOpen.size() + " tags left open");
        }
    }

    public byte[] toByteArray() {
        return mOut.toByteArray();
    }
}
