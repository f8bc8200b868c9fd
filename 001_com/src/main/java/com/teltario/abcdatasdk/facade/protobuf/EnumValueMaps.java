package com.teltario.abcdatasdk.facade.protobuf;

import com.google.protobuf.Internal;

// The number-to-constant maps the generated enums hold: each answers with its enum's forNumber.
final class IsValueEnumMap implements Internal.EnumLiteMap<ABCProtos.ABCLogMsg.IsValueEnum> {
    public ABCProtos.ABCLogMsg.IsValueEnum findValueByNumber(int n) { return ABCProtos.ABCLogMsg.IsValueEnum.forNumber(n); }
}

// Held by both CallLogMsg.IsValueEnum and AVPLogMsg.IsValueEnum (same numbers and names); answers with CallLogMsg's.
final class IsValueEnumValueMap implements Internal.EnumLiteMap<CallLogMsgOuterClass.CallLogMsg.IsValueEnum> {
    public CallLogMsgOuterClass.CallLogMsg.IsValueEnum findValueByNumber(int n) { return CallLogMsgOuterClass.CallLogMsg.IsValueEnum.forNumber(n); }
}

final class IsValueEnumLiteMap implements Internal.EnumLiteMap<DVPLogMsgOuterClass.DVPLogMsg.IsValueEnum> {
    public DVPLogMsgOuterClass.DVPLogMsg.IsValueEnum findValueByNumber(int n) { return DVPLogMsgOuterClass.DVPLogMsg.IsValueEnum.forNumber(n); }
}

final class AVPStatusEnumValueMap implements Internal.EnumLiteMap<AVPLogMsgOuterClass.AVPLogMsg.AVPStatusEnum> {
    public AVPLogMsgOuterClass.AVPLogMsg.AVPStatusEnum findValueByNumber(int n) { return AVPLogMsgOuterClass.AVPLogMsg.AVPStatusEnum.forNumber(n); }
}

final class DVPStatusEnumLiteMap implements Internal.EnumLiteMap<DVPLogMsgOuterClass.DVPLogMsg.DVPStatusEnum> {
    public DVPLogMsgOuterClass.DVPLogMsg.DVPStatusEnum findValueByNumber(int n) { return DVPLogMsgOuterClass.DVPLogMsg.DVPStatusEnum.forNumber(n); }
}

final class ModifyTypeValueMap implements Internal.EnumLiteMap<AccountMsg.AccountLogMsg.ModifyTypeEnum> {
    public AccountMsg.AccountLogMsg.ModifyTypeEnum findValueByNumber(int n) { return AccountMsg.AccountLogMsg.ModifyTypeEnum.forNumber(n); }
}

final class RoleEnumValueMap implements Internal.EnumLiteMap<CallLogMsgOuterClass.CallLogMsg.RoleEnum> {
    public CallLogMsgOuterClass.CallLogMsg.RoleEnum findValueByNumber(int n) { return CallLogMsgOuterClass.CallLogMsg.RoleEnum.forNumber(n); }
}

final class SimSlotEnumValueMap implements Internal.EnumLiteMap<CallLogMsgOuterClass.CallLogMsg.SimSlotEnum> {
    public CallLogMsgOuterClass.CallLogMsg.SimSlotEnum findValueByNumber(int n) { return CallLogMsgOuterClass.CallLogMsg.SimSlotEnum.forNumber(n); }
}

final class UserOpNameEnumValueMap implements Internal.EnumLiteMap<CallLogMsgOuterClass.CallLogMsg.UserOpNameEnum> {
    public CallLogMsgOuterClass.CallLogMsg.UserOpNameEnum findValueByNumber(int n) { return CallLogMsgOuterClass.CallLogMsg.UserOpNameEnum.forNumber(n); }
}
