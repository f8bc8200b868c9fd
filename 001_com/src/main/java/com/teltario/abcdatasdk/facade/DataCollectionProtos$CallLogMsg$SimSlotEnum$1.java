package com.teltario.abcdatasdk.facade;

import com.google.protobuf.Internal;

final class DataCollectionProtos$CallLogMsg$SimSlotEnum$1
        implements Internal.EnumLiteMap<DataCollectionProtos.CallLogMsg.SimSlotEnum>
{
    @Override
    public DataCollectionProtos.CallLogMsg.SimSlotEnum findValueByNumber(int number)
    {
        // Maps a wire number to its SimSlotEnum constant through valueOf.
        return DataCollectionProtos.CallLogMsg.SimSlotEnum.valueOf(number);
    }
}
