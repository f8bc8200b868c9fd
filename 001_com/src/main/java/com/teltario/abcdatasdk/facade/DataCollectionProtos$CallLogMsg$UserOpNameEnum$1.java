package com.teltario.abcdatasdk.facade;

import com.google.protobuf.Internal;

final class DataCollectionProtos$CallLogMsg$UserOpNameEnum$1
        implements Internal.EnumLiteMap<DataCollectionProtos.CallLogMsg.UserOpNameEnum>
{
    @Override
    public DataCollectionProtos.CallLogMsg.UserOpNameEnum findValueByNumber(int number)
    {
        // Maps a wire number to its UserOpNameEnum constant through valueOf.
        return DataCollectionProtos.CallLogMsg.UserOpNameEnum.valueOf(number);
    }
}
