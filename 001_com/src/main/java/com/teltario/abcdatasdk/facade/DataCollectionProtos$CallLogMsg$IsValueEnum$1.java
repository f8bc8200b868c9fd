package com.teltario.abcdatasdk.facade;

import com.google.protobuf.Internal;

final class DataCollectionProtos$CallLogMsg$IsValueEnum$1
        implements Internal.EnumLiteMap<DataCollectionProtos.CallLogMsg.IsValueEnum>
{
    @Override
    public DataCollectionProtos.CallLogMsg.IsValueEnum findValueByNumber(int number)
    {
        // Maps a wire number to its IsValueEnum constant through valueOf.
        return DataCollectionProtos.CallLogMsg.IsValueEnum.valueOf(number);
    }
}
