package com.teltario.abcdatasdk.facade;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;

final class DataCollectionProtos$1
        implements Descriptors.FileDescriptor.InternalDescriptorAssigner
{
    @Override
    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root)
    {
        // Keeps the built descriptor. Returning null registers no extensions.
        DataCollectionProtos.descriptor = root;
        return null;
    }
}
