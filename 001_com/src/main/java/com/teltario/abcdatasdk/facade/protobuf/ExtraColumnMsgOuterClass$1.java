package com.teltario.abcdatasdk.facade.protobuf;

import com.google.protobuf.GeneratedMessageLite;

// Maps the library's message operation codes to the switch cases of the message.
final class ExtraColumnMsgOuterClass$1 {
    /**
     * Same mapping as for EventAnalyticsMsg. Entry methodToInvoke - 1 holds the switch case, or 0
     * when the field of GeneratedMessageLite.e is missing, which ends in
     * UnsupportedOperationException.
     */
    static final int[] switchMap;

    static {
        GeneratedMessageLite.e.GO();
        switchMap = new int[8];
        try {
            int field = GeneratedMessageLite.e.b;
            switchMap[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int field = GeneratedMessageLite.e.e;
            switchMap[4] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int field = GeneratedMessageLite.e.a;
            switchMap[0] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int field = GeneratedMessageLite.e.d;
            switchMap[3] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int field = GeneratedMessageLite.e.f;
            switchMap[5] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int field = GeneratedMessageLite.e.c;
            switchMap[2] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int field = GeneratedMessageLite.e.g;
            switchMap[6] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int field = GeneratedMessageLite.e.h;
            switchMap[7] = 8;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
