/*
 * Builds, once at class load, the table that DeviceInfoMsg.dynamicMethod switches on, turning each
 * MethodToInvoke constant's ordinal into a fixed case number from 1 to 8. The switch therefore
 * depends on constant names rather than on their order in the enum.
 */
package com.teltario.abcdatasdk.facade.protobuf;

import com.google.protobuf.GeneratedMessageLite;

// Maps each method index (value - 1) to its case in DeviceInfoMsg's dispatch switch
final class DeviceInfoMsgSwitchMap {
    /**
     * Indexed by ordinal; slots for constants not listed below stay 0, which the switch sends to
     * its throwing default.
     */
    static final int[] methodCases;

    static {
        GeneratedMessageLite.MethodToInvoke.values();
        // Sized to the enum's number of constants, so every ordinal is a valid index.
        methodCases = new int[GeneratedMessageLite.MethodToInvoke.values().length];
        // Each case is written at its constant's ordinal; NoSuchFieldError leaves that slot at
        // 0.
        try {
            // Each constant has its own try block, so one missing constant does not stop the
            // others from being recorded.
            int value = GeneratedMessageLite.MethodToInvoke.PARSE_PARTIAL_FROM.ordinal();
            methodCases[value] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            int value = GeneratedMessageLite.MethodToInvoke.NEW_INSTANCE.ordinal();
            methodCases[value] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            int value = GeneratedMessageLite.MethodToInvoke.IS_INITIALIZED.ordinal();
            methodCases[value] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            int value = GeneratedMessageLite.MethodToInvoke.MAKE_IMMUTABLE.ordinal();
            methodCases[value] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            int value = GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal();
            methodCases[value] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            int value = GeneratedMessageLite.MethodToInvoke.MERGE_FROM.ordinal();
            methodCases[value] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            int value = GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal();
            methodCases[value] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            int value = GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal();
            methodCases[value] = 8;
        } catch (NoSuchFieldError ignored) {}
    }
}
