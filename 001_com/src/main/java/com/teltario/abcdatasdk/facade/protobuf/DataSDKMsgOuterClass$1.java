package com.teltario.abcdatasdk.facade.protobuf;

import com.google.protobuf.GeneratedMessageLite;

final class DataSDKMsgOuterClass$1 {
    static final int[] dispatchMap;

    // Maps each method id onto the case handled by the messages' dispatch method; ids missing at runtime are skipped.
    static {
        GeneratedMessageLite.MethodToInvoke.values();
        // One slot per method id. Each case number is written to the slot at its
        // method's ordinal, so dispatch reaches the case for that method.
        dispatchMap = new int[GeneratedMessageLite.MethodToInvoke.values().length];
        try {
            // If a lookup throws NoSuchFieldError, its slot stays 0. No dispatch switch has a case
            // 0, so that operation ends in UnsupportedOperationException.
            int methodId = GeneratedMessageLite.MethodToInvoke.PARSE_PARTIAL_FROM.ordinal();
            dispatchMap[methodId] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            int methodId = GeneratedMessageLite.MethodToInvoke.NEW_INSTANCE.ordinal();
            dispatchMap[methodId] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            int methodId = GeneratedMessageLite.MethodToInvoke.IS_INITIALIZED.ordinal();
            dispatchMap[methodId] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            int methodId = GeneratedMessageLite.MethodToInvoke.MAKE_IMMUTABLE.ordinal();
            dispatchMap[methodId] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            int methodId = GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal();
            dispatchMap[methodId] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            int methodId = GeneratedMessageLite.MethodToInvoke.MERGE_FROM.ordinal();
            dispatchMap[methodId] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            int methodId = GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal();
            dispatchMap[methodId] = 7;
        } catch (NoSuchFieldError e7) {
        }
        try {
            int methodId = GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal();
            dispatchMap[methodId] = 8;
        } catch (NoSuchFieldError e8) {
        }
    }
}
