package com.teltario.abcdatasdk.facade.protobuf;

import com.google.protobuf.GeneratedMessageLite;

// Maps the library's message operation codes to the switch cases of the messages.
final class EventAnalyticsMsgOuterClass$1 {
    /**
     * Indexed by methodToInvoke - 1, it holds the switch case for that operation, or 0 when the
     * matching field of GeneratedMessageLite.e could not be read. Example: code 2 reads
     * switchMap[1] = 1, the parsing constructor.
     */
    static final int[] switchMap;

    static {
        GeneratedMessageLite.MethodToInvoke.values();
        // Each case is written at its method's ordinal. A NoSuchFieldError leaves that
        // entry at 0, which every switch sends to UnsupportedOperationException.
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
