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
        GeneratedMessageLite.e.GO();
        methodCases = new int[8];
        // Each read only probes whether the constant exists; NoSuchFieldError leaves that slot at
        // 0.
        try {
            int value = GeneratedMessageLite.e.b;
            methodCases[1] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            int value = GeneratedMessageLite.e.e;
            methodCases[4] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            int value = GeneratedMessageLite.e.a;
            methodCases[0] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            int value = GeneratedMessageLite.e.d;
            methodCases[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            int value = GeneratedMessageLite.e.f;
            methodCases[5] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            int value = GeneratedMessageLite.e.c;
            methodCases[2] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            int value = GeneratedMessageLite.e.g;
            methodCases[6] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            int value = GeneratedMessageLite.e.h;
            methodCases[7] = 8;
        } catch (NoSuchFieldError ignored) {}
    }
}
