package com.teltario.abcdatasdk.facade.protobuf;

import com.google.protobuf.GeneratedMessageLite;

// Maps each method index (value - 1) to its case in DeviceInfoMsg's dispatch switch
final class DeviceInfoMsgSwitchMap {
    /**
     * Slot method - 1 holds the case number used in DeviceInfoMsg's dispatch switch. Slots stay 0
     * when their constant is missing, and 0 falls to that switch's default.
     */
    static final int[] methodCases;

    static {
        GeneratedMessageLite.MethodToInvoke.values();
        methodCases = new int[8];
        // Each read only probes whether the constant exists; NoSuchFieldError leaves that slot at
        // 0.
        try {
            int value = GeneratedMessageLite.MethodToInvoke.PARSE_PARTIAL_FROM.ordinal();
            methodCases[1] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            int value = GeneratedMessageLite.MethodToInvoke.NEW_INSTANCE.ordinal();
            methodCases[4] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            int value = GeneratedMessageLite.MethodToInvoke.IS_INITIALIZED.ordinal();
            methodCases[0] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            int value = GeneratedMessageLite.MethodToInvoke.MAKE_IMMUTABLE.ordinal();
            methodCases[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            int value = GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal();
            methodCases[5] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            int value = GeneratedMessageLite.MethodToInvoke.MERGE_FROM.ordinal();
            methodCases[2] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            int value = GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal();
            methodCases[6] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            int value = GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal();
            methodCases[7] = 8;
        } catch (NoSuchFieldError ignored) {}
    }
}
