package com.android.contacts.contactpicker.exchange;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the WBXML answer to a GAL Search: Search > Status, Response > Store > Status, Result > Properties >
 * the GAL fields (code page 16), and Total. parse() is true when both statuses say success (1).
 */
public class GalParser {
    private static final int SEARCH_STATUS = 15 << 6 | 0x0C, RESPONSE = 15 << 6 | 0x0D, STORE = 15 << 6 | 0x07,
            RESULT = 15 << 6 | 0x0E, PROPERTIES = 15 << 6 | 0x0F, TOTAL = 15 << 6 | 0x10, GAL_PAGE = 16;
    /** The GAL page's tokens 5 to 15, as the field names of GalData. */
    private static final String[] GAL_FIELDS = {"displayName", "workPhone", "office", "title", "company", "alias",
            "firstName", "lastName", "homePhone", "mobilePhone", "emailAddress"};

    private final InputStream mIn;
    private final GalResult mResult = new GalResult();
    private byte[] mStrings = new byte[0];
    private int mPage;

    /** An element: its tag (page * 64 + token), its text and its children. */
    private static class Node {
        int tag;
        String text = "";
        final List<Node> children = new ArrayList<Node>();

        Node child(int tag) {
            for (Node n : children) {
                if (n.tag == tag) {
                    return n;
                }
            }
            return null;
        }
    }

    public GalParser(InputStream in) {
        mIn = in;
    }

    public GalResult getGalResult() {
        return mResult;
    }

    public boolean parse() throws IOException {
        read();
        readInt();
        readInt();
        mStrings = new byte[readInt()];
        for (int i = 0; i < mStrings.length; i++) {
            mStrings[i] = (byte) read();
        }
        Node search = readElement(readToken());
        Node response = search.child(RESPONSE);
        Node store = response == null ? null : response.child(STORE);
        if (!"1".equals(status(search)) || store == null || !"1".equals(status(store))) {
            return false;
        }
        for (Node result : store.children) {
            Node properties = result.tag == RESULT ? result.child(PROPERTIES) : null;
            if (properties == null) {
                continue;
            }
            GalResult.GalData data = new GalResult.GalData();
            for (Node field : properties.children) {
                int token = field.tag & 0x3F;
                if (field.tag >> 6 == GAL_PAGE && token >= 5 && token < 5 + GAL_FIELDS.length) {
                    data.put(GAL_FIELDS[token - 5], field.text);
                }
            }
            mResult.galData.add(data);
        }
        Node total = store.child(TOTAL);
        mResult.total = total == null ? mResult.galData.size() : Integer.parseInt(total.text.trim());
        return true;
    }

    private static String status(Node node) {
        Node status = node.child(SEARCH_STATUS);
        return status == null ? null : status.text.trim();
    }

    /** The next tag byte, after any code-page switches. */
    private int readToken() throws IOException {
        int b = read();
        while (b == 0x00) {
            mPage = read();
            b = read();
        }
        return b;
    }

    private Node readElement(int token) throws IOException {
        Node node = new Node();
        node.tag = mPage << 6 | (token & 0x3F);
        if ((token & 0x40) == 0) {
            return node;
        }
        StringBuilder text = new StringBuilder();
        for (int b = readToken(); b != 0x01; b = readToken()) {
            if (b == 0x03) {
                text.append(readString());
            } else if (b == 0x83) {
                int offset = readInt();
                int end = offset;
                while (end < mStrings.length && mStrings[end] != 0) {
                    end++;
                }
                text.append(new String(mStrings, offset, end - offset, StandardCharsets.UTF_8));
            } else if (b == 0xC3) {
                byte[] opaque = new byte[readInt()];
                for (int i = 0; i < opaque.length; i++) {
                    opaque[i] = (byte) read();
                }
                text.append(new String(opaque, StandardCharsets.UTF_8));
            } else {
                node.children.add(readElement(b));
            }
        }
        node.text = text.toString();
        return node;
    }

    private String readString() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int b = read(); b != 0; b = read()) {
            bytes.write(b);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A WBXML multi-byte integer. */
    private int readInt() throws IOException {
        int value = 0;
        int b;
        do {
            b = read();
            value = value << 7 | (b & 0x7F);
        } while ((b & 0x80) != 0);
        return value;
    }

    private int read() throws IOException {
        int b = mIn.read();
        if (b < 0) {
            throw new EOFException("WBXML ended early");
        }
        return b;
    }
}
