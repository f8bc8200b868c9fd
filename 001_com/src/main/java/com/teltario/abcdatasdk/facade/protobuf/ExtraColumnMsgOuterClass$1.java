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
        GeneratedMessageLite.MethodToInvoke.values();
        switchMap = new int[GeneratedMessageLite.MethodToInvoke.values().length];
        try {
            int field = GeneratedMessageLite.MethodToInvoke.PARSE_PARTIAL_FROM.ordinal();
            switchMap[field] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int field = GeneratedMessageLite.MethodToInvoke.NEW_INSTANCE.ordinal();
            switchMap[field] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int field = GeneratedMessageLite.MethodToInvoke.IS_INITIALIZED.ordinal();
            switchMap[field] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int field = GeneratedMessageLite.MethodToInvoke.MAKE_IMMUTABLE.ordinal();
            switchMap[field] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int field = GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal();
            switchMap[field] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int field = GeneratedMessageLite.MethodToInvoke.MERGE_FROM.ordinal();
            switchMap[field] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int field = GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal();
            switchMap[field] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int field = GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal();
            switchMap[field] = 8;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
