package com.teltario.abcdatasdk.facade;

import com.google.protobuf.Internal;

final class DataCollectionProtos$CallLogMsg$RoleEnum$1
        implements Internal.EnumLiteMap<DataCollectionProtos.CallLogMsg.RoleEnum>
{
    @Override
    public DataCollectionProtos.CallLogMsg.RoleEnum findValueByNumber(int number)
    {
        // Maps a wire number to its RoleEnum constant through valueOf.
        return DataCollectionProtos.CallLogMsg.RoleEnum.valueOf(number);
    }
}
