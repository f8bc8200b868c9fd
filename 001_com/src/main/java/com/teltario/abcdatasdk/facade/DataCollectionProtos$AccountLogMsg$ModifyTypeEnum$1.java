package com.teltario.abcdatasdk.facade;

import com.google.protobuf.Internal;

final class DataCollectionProtos$AccountLogMsg$ModifyTypeEnum$1
        implements Internal.EnumLiteMap<DataCollectionProtos.AccountLogMsg.ModifyTypeEnum>
{
    @Override
    public DataCollectionProtos.AccountLogMsg.ModifyTypeEnum findValueByNumber(int number)
    {
        // Maps a wire number to its ModifyTypeEnum constant through valueOf(int).
        return DataCollectionProtos.AccountLogMsg.ModifyTypeEnum.valueOf(number);
    }
}
