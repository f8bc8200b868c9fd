package com.teltario.abcdatasdk.f;

import java.nio.charset.StandardCharsets;

/** Turns a provider reply into the bytes handed back to the asking app. */
public final class SdkSwitch {
    private SdkSwitch() {}

    public static byte[] toBytes(String reply) {
        return reply.getBytes(StandardCharsets.UTF_8);
    }
}
