/*
 * Holds a protobuf-lite message with 31 optional string fields and one repeated nested-message
 * field, and carries out its parse, merge, size and write steps directly in this class. Parsing
 * goes through the private stream constructor, which the runtime reaches through dynamicMethod.
 * dynamicMethod picks its branch from the ordinal table in DeviceInfoMsgSwitchMap. Each string
 * field has a presence bit in bitField0_. The parser, merge and the static setters set these bits,
 * and writeTo and getSerializedSize read them, so those two methods must test the same bits in the
 * same order. The repeated field extraColumns_ has no bit, and an empty list contributes nothing.
 */
package com.teltario.abcdatasdk.facade.protobuf;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSetLite;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * Holder class whose only content is the message type and the view interface it implements.
 */
public final class DeviceInfoMsgOuterClass {
    /**
     * View interface shared by the message and its Builder; it adds nothing to
     * MessageLiteOrBuilder.
     */
    public interface DeviceInfoMsgOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    }

    /**
     * Message type: the stream constructor, the static setters or merging fill in its fields, and
     * the protobuf runtime drives everything else through dynamicMethod.
     */
    public static final class DeviceInfoMsg extends GeneratedMessageLite implements DeviceInfoMsgOrBuilder {
        /**
         * Created lazily in the GET_PARSER branch of dynamicMethod; volatile so that the
         * double-checked lock there hands a fully built parser to other threads.
         */
        private static volatile com.google.protobuf.Parser PARSER;
        /**
         * Built by parsing an empty stream, so every string is empty, bitField0_ is 0 and the list
         * is the shared empty list; newBuilder, the Builder, merge and parser creation all start
         * from or compare against this instance.
         */
        private static final DeviceInfoMsg DEFAULT_INSTANCE = new DeviceInfoMsg(com.google.protobuf.Internal.EMPTY_CODED_INPUT_STREAM,
                com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry());
        /**
         * Field 1. The parser fills it with ExtraColumnMsg elements, and the writer and size code
         * cast each element to com.google.protobuf.MessageLite.
         */
        private com.google.protobuf.Internal.ProtobufList extraColumns_ = emptyProtobufList();
        /**
         * Each string below starts empty and counts as unset until its bit in bitField0_ is set; a
         * present field may still hold the empty string, and writeTo emits it because it tests the
         * bit, not the value.
         */
        private String model_ = "";
        private String manufacturer_ = "";
        private String brand_ = "";
        private String product_ = "";
        private String device_ = "";
        private String board_ = "";
        private String hardware_ = "";
        private String osVersion_ = "";
        private String sdkVersion_ = "";
        private String buildId_ = "";
        private String fingerprint_ = "";
        private String locale_ = "";
        private String timezone_ = "";
        private String screenResolution_ = "";
        private String networkType_ = "";
        private String carrier_ = "";
        private String kernelVersion_ = "";
        private String bootloader_ = "";
        private String radioVersion_ = "";
        private String displayName_ = "";
        private String cpuAbi_ = "";
        private String cpuModel_ = "";
        private String gpuRenderer_ = "";
        private String ramSize_ = "";
        private String storageSize_ = "";
        private String batteryLevel_ = "";
        private String screenDensity_ = "";
        private String appVersion_ = "";
        private String countryCode_ = "";
        private String languageCode_ = "";
        private String uptime_ = "";
        /**
         * Presence bits for fields 2 to 32: field n uses bit n − 2, so model (field 2) is 1 and
         * uptime (field 32) is 1073741824, bit 30; the sign bit stays unused.
         */
        private int bitField0_;

        /**
         * Declares no setters of its own, so field values reach a message through the static set
         * methods or through merging.
         */
        public static final class Builder extends GeneratedMessageLite.Builder implements DeviceInfoMsgOrBuilder {
            private Builder() {
                // Every builder is seeded from the shared empty default instance.
                super(DeviceInfoMsg.DEFAULT_INSTANCE);
            }
        }

        /**
         * Goes through toBuilder on the default instance, which reaches the NEW_BUILDER branch
         * (case 5) of dynamicMethod, so the new builder starts with no fields set.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * The same shared empty message that merge compares against by identity and that the
         * parser is built from.
         */
        public static DeviceInfoMsg getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * getParserForType ends in the GET_PARSER branch below, so this returns the one lazily
         * built parser.
         */
        public static com.google.protobuf.Parser parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Single entry point through which the protobuf runtime asks for parsing, new instances,
         * freezing, builders, merging, the default instance and the parser; only the parse and
         * merge branches read arg0 and arg1.
         */
        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // The table turns the enum ordinal into a case number from 1 to 8; any constant left
            // out of the table reads 0 and falls to the default branch, which throws
            // UnsupportedOperationException.
            switch (DeviceInfoMsgSwitchMap.methodCases[method.ordinal()]) {
                case 1:
                    // Parse a new message from the given input and extension registry
                    return new DeviceInfoMsg((com.google.protobuf.CodedInputStream) arg0, (com.google.protobuf.ExtensionRegistryLite) arg1);
                case 2:
                    // Case 2 (NEW_INSTANCE) builds an empty message the same way DEFAULT_INSTANCE
                    // is built, but as a separate object.
                    return new DeviceInfoMsg(com.google.protobuf.Internal.EMPTY_CODED_INPUT_STREAM, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry());
                // Case 3 (IS_INITIALIZED) returns the non-null default instance whatever the
                // fields hold, because the message has no required fields to check.
                case 3:
                    return DEFAULT_INSTANCE;
                case 4:
                    // Case 4 (MAKE_IMMUTABLE) only has the list to freeze, since Strings cannot
                    // change in place; merge later checks isModifiable and copies the list before
                    // appending to it.
                    this.extraColumns_.makeImmutable();
                    return null;
                case 5:
                    // Case 5 (NEW_BUILDER) seeds the builder from DEFAULT_INSTANCE, not from this
                    // message; the static toBuilder merges the message in afterwards.
                    return new Builder();
                case 6:
                    // Merge the set fields of the other message into this one
                    if (arg0 != DEFAULT_INSTANCE) {
                        // Merging the default instance is skipped by the identity check above. An
                        // empty target list takes the other message's list object, and a non-empty
                        // target list is appended to, so [a] merged with [b, c] becomes [a, b, c].
                        DeviceInfoMsg other = (DeviceInfoMsg) arg0;
                        if (!other.extraColumns_.isEmpty()) {
                            if (this.extraColumns_.isEmpty()) {
                                // Both messages now share one list object; a later append on this
                                // side goes through the copy branch below if that list is frozen.
                                this.extraColumns_ = other.extraColumns_;
                            } else {
                                // addAll on a frozen list would throw, so the elements are first
                                // copied into a new modifiable list, keeping this message's own
                                // elements in front.
                                if (!this.extraColumns_.isModifiable()) {
                                    this.extraColumns_ = newProtobufList(this.extraColumns_);
                                }
                                this.extraColumns_.addAll(other.extraColumns_);
                            }
                        }
                        // A singular string is overwritten only when the other message marks it
                        // present, and its bit is copied along; if this model is "A" and the
                        // other's model is unset, the result keeps "A".
                        if ((other.bitField0_ & 1) == 1) {
                            this.bitField0_ |= 1;
                            this.model_ = other.model_;
                        }
                        if ((other.bitField0_ & 2) == 2) {
                            this.bitField0_ |= 2;
                            this.manufacturer_ = other.manufacturer_;
                        }
                        if ((other.bitField0_ & 4) == 4) {
                            this.bitField0_ |= 4;
                            this.brand_ = other.brand_;
                        }
                        if ((other.bitField0_ & 8) == 8) {
                            this.bitField0_ |= 8;
                            this.product_ = other.product_;
                        }
                        if ((other.bitField0_ & 16) == 16) {
                            this.bitField0_ |= 16;
                            this.device_ = other.device_;
                        }
                        if ((other.bitField0_ & 32) == 32) {
                            this.bitField0_ |= 32;
                            this.board_ = other.board_;
                        }
                        if ((other.bitField0_ & 64) == 64) {
                            this.bitField0_ |= 64;
                            this.hardware_ = other.hardware_;
                        }
                        if ((other.bitField0_ & 128) == 128) {
                            this.bitField0_ |= 128;
                            this.osVersion_ = other.osVersion_;
                        }
                        if ((other.bitField0_ & 256) == 256) {
                            this.bitField0_ |= 256;
                            this.sdkVersion_ = other.sdkVersion_;
                        }
                        if ((other.bitField0_ & 512) == 512) {
                            this.bitField0_ |= 512;
                            this.buildId_ = other.buildId_;
                        }
                        if ((other.bitField0_ & 1024) == 1024) {
                            this.bitField0_ |= 1024;
                            this.fingerprint_ = other.fingerprint_;
                        }
                        if ((other.bitField0_ & 2048) == 2048) {
                            this.bitField0_ |= 2048;
                            this.locale_ = other.locale_;
                        }
                        if ((other.bitField0_ & 4096) == 4096) {
                            this.bitField0_ |= 4096;
                            this.timezone_ = other.timezone_;
                        }
                        if ((other.bitField0_ & 8192) == 8192) {
                            this.bitField0_ |= 8192;
                            this.screenResolution_ = other.screenResolution_;
                        }
                        if ((other.bitField0_ & 16384) == 16384) {
                            this.bitField0_ |= 16384;
                            this.networkType_ = other.networkType_;
                        }
                        if ((other.bitField0_ & 32768) == 32768) {
                            this.bitField0_ |= 32768;
                            this.carrier_ = other.carrier_;
                        }
                        if ((other.bitField0_ & 65536) == 65536) {
                            this.bitField0_ |= 65536;
                            this.kernelVersion_ = other.kernelVersion_;
                        }
                        if ((other.bitField0_ & 131072) == 131072) {
                            this.bitField0_ |= 131072;
                            this.bootloader_ = other.bootloader_;
                        }
                        if ((other.bitField0_ & 262144) == 262144) {
                            this.bitField0_ |= 262144;
                            this.radioVersion_ = other.radioVersion_;
                        }
                        if ((other.bitField0_ & 524288) == 524288) {
                            this.bitField0_ |= 524288;
                            this.displayName_ = other.displayName_;
                        }
                        if ((other.bitField0_ & 1048576) == 1048576) {
                            this.bitField0_ |= 1048576;
                            this.cpuAbi_ = other.cpuAbi_;
                        }
                        if ((other.bitField0_ & 2097152) == 2097152) {
                            this.bitField0_ |= 2097152;
                            this.cpuModel_ = other.cpuModel_;
                        }
                        if ((other.bitField0_ & 4194304) == 4194304) {
                            this.bitField0_ |= 4194304;
                            this.gpuRenderer_ = other.gpuRenderer_;
                        }
                        if ((other.bitField0_ & 8388608) == 8388608) {
                            this.bitField0_ |= 8388608;
                            this.ramSize_ = other.ramSize_;
                        }
                        if ((other.bitField0_ & 16777216) == 16777216) {
                            this.bitField0_ |= 16777216;
                            this.storageSize_ = other.storageSize_;
                        }
                        if ((other.bitField0_ & 33554432) == 33554432) {
                            this.bitField0_ |= 33554432;
                            this.batteryLevel_ = other.batteryLevel_;
                        }
                        if ((other.bitField0_ & 67108864) == 67108864) {
                            this.bitField0_ |= 67108864;
                            this.screenDensity_ = other.screenDensity_;
                        }
                        if ((other.bitField0_ & 134217728) == 134217728) {
                            this.bitField0_ |= 134217728;
                            this.appVersion_ = other.appVersion_;
                        }
                        if ((other.bitField0_ & 268435456) == 268435456) {
                            this.bitField0_ |= 268435456;
                            this.countryCode_ = other.countryCode_;
                        }
                        if ((other.bitField0_ & 536870912) == 536870912) {
                            this.bitField0_ |= 536870912;
                            this.languageCode_ = other.languageCode_;
                        }
                        if ((other.bitField0_ & 1073741824) == 1073741824) {
                            this.bitField0_ |= 1073741824;
                            this.uptime_ = other.uptime_;
                        }
                        // Unknown fields that the other message kept while parsing are carried
                        // over too, so the next writeTo emits them.
                        mergeUnknownFields(other.unknownFields);
                    }
                    // The merge branch changes this message in place and returns it; when the
                    // default instance is merged, it returns at once with nothing changed.
                    return this;
                case 7:
                    // Case 7 (GET_DEFAULT_INSTANCE) hands back the same shared instance as case 3.
                    return DEFAULT_INSTANCE;
                case 8:
                    // Case 8 (GET_PARSER) uses double-checked locking on the class object:
                    // concurrent first calls build one parser, and later calls skip the lock.
                    if (PARSER == null) {
                        synchronized (DeviceInfoMsg.class) {
                            if (PARSER == null) {
                                // The parser works from the default instance and creates messages
                                // through the PARSE_PARTIAL_FROM branch, case 1, which runs the
                                // stream constructor.
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    // Reached by any MethodToInvoke constant that the switch map leaves at 0.
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * Writes field 1 first (one entry per element), then fields 2 to 32 in ascending order,
         * then a. getSerializedSize() must add up exactly the same entries, because its result is cached and used
         * as the message's size.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            // Writes one length-delimited entry with tag 1 per element; an empty list writes
            // nothing.
            for (int index = 0; index < this.extraColumns_.size(); index++) {
                output.writeMessage(1, (com.google.protobuf.MessageLite) this.extraColumns_.get(index));
            }
            // Each string is written only when its bit is set; field 2's tag byte is 18 (2 << 3 |
            // 2), the same value the parser's switch matches.
            if ((this.bitField0_ & 1) == 1) {
                output.writeString(2, this.model_);
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeString(3, this.manufacturer_);
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeString(4, this.brand_);
            }
            if ((this.bitField0_ & 8) == 8) {
                output.writeString(5, this.product_);
            }
            if ((this.bitField0_ & 16) == 16) {
                output.writeString(6, this.device_);
            }
            if ((this.bitField0_ & 32) == 32) {
                output.writeString(7, this.board_);
            }
            if ((this.bitField0_ & 64) == 64) {
                output.writeString(8, this.hardware_);
            }
            if ((this.bitField0_ & 128) == 128) {
                output.writeString(9, this.osVersion_);
            }
            if ((this.bitField0_ & 256) == 256) {
                output.writeString(10, this.sdkVersion_);
            }
            if ((this.bitField0_ & 512) == 512) {
                output.writeString(11, this.buildId_);
            }
            if ((this.bitField0_ & 1024) == 1024) {
                output.writeString(12, this.fingerprint_);
            }
            if ((this.bitField0_ & 2048) == 2048) {
                output.writeString(13, this.locale_);
            }
            if ((this.bitField0_ & 4096) == 4096) {
                output.writeString(14, this.timezone_);
            }
            if ((this.bitField0_ & 8192) == 8192) {
                output.writeString(15, this.screenResolution_);
            }
            // From field 16 on, the tag (16 << 3 | 2 = 130) exceeds 127 and takes a two-byte
            // varint, which computeStringSize also counts.
            if ((this.bitField0_ & 16384) == 16384) {
                output.writeString(16, this.networkType_);
            }
            if ((this.bitField0_ & 32768) == 32768) {
                output.writeString(17, this.carrier_);
            }
            if ((this.bitField0_ & 65536) == 65536) {
                output.writeString(18, this.kernelVersion_);
            }
            if ((this.bitField0_ & 131072) == 131072) {
                output.writeString(19, this.bootloader_);
            }
            if ((this.bitField0_ & 262144) == 262144) {
                output.writeString(20, this.radioVersion_);
            }
            if ((this.bitField0_ & 524288) == 524288) {
                output.writeString(21, this.displayName_);
            }
            if ((this.bitField0_ & 1048576) == 1048576) {
                output.writeString(22, this.cpuAbi_);
            }
            if ((this.bitField0_ & 2097152) == 2097152) {
                output.writeString(23, this.cpuModel_);
            }
            if ((this.bitField0_ & 4194304) == 4194304) {
                output.writeString(24, this.gpuRenderer_);
            }
            if ((this.bitField0_ & 8388608) == 8388608) {
                output.writeString(25, this.ramSize_);
            }
            if ((this.bitField0_ & 16777216) == 16777216) {
                output.writeString(26, this.storageSize_);
            }
            if ((this.bitField0_ & 33554432) == 33554432) {
                output.writeString(27, this.batteryLevel_);
            }
            if ((this.bitField0_ & 67108864) == 67108864) {
                output.writeString(28, this.screenDensity_);
            }
            if ((this.bitField0_ & 134217728) == 134217728) {
                output.writeString(29, this.appVersion_);
            }
            if ((this.bitField0_ & 268435456) == 268435456) {
                output.writeString(30, this.countryCode_);
            }
            if ((this.bitField0_ & 536870912) == 536870912) {
                output.writeString(31, this.languageCode_);
            }
            if ((this.bitField0_ & 1073741824) == 1073741824) {
                output.writeString(32, this.uptime_);
            }
            // Unknown fields collected by the parser go out last, after all known fields, and
            // getSerializedSize adds their size in the same place.
            this.unknownFields.writeTo(output);
        }

        /**
         * Sums the same entries that writeTo emits, using the library's size helpers; model =
         * "abc" costs 1 tag byte + 1 length byte + 3 bytes = 5, and uptime = "abc" costs 6 because
         * its tag needs two bytes.
         */
        @Override
        public final int getSerializedSize() {
            // memoizedSerializedSize is the cached size. -1 means it has not been computed yet; any other value is
            // returned without recomputing.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Known fields are summed first and the unknown-field size is added last; an untouched
            // default instance sums to 0.
            int total = 0;
            for (int index = 0; index < this.extraColumns_.size(); index++) {
                // computeMessageSize counts each element's own serialized size plus its tag and
                // length prefix.
                total += CodedOutputStream.computeMessageSize(1, (com.google.protobuf.MessageLite) this.extraColumns_.get(index));
            }
            if ((this.bitField0_ & 1) == 1) {
                total += CodedOutputStream.computeStringSize(2, this.model_);
            }
            if ((this.bitField0_ & 2) == 2) {
                total += CodedOutputStream.computeStringSize(3, this.manufacturer_);
            }
            if ((this.bitField0_ & 4) == 4) {
                total += CodedOutputStream.computeStringSize(4, this.brand_);
            }
            if ((this.bitField0_ & 8) == 8) {
                total += CodedOutputStream.computeStringSize(5, this.product_);
            }
            if ((this.bitField0_ & 16) == 16) {
                total += CodedOutputStream.computeStringSize(6, this.device_);
            }
            if ((this.bitField0_ & 32) == 32) {
                total += CodedOutputStream.computeStringSize(7, this.board_);
            }
            if ((this.bitField0_ & 64) == 64) {
                total += CodedOutputStream.computeStringSize(8, this.hardware_);
            }
            if ((this.bitField0_ & 128) == 128) {
                total += CodedOutputStream.computeStringSize(9, this.osVersion_);
            }
            if ((this.bitField0_ & 256) == 256) {
                total += CodedOutputStream.computeStringSize(10, this.sdkVersion_);
            }
            if ((this.bitField0_ & 512) == 512) {
                total += CodedOutputStream.computeStringSize(11, this.buildId_);
            }
            if ((this.bitField0_ & 1024) == 1024) {
                total += CodedOutputStream.computeStringSize(12, this.fingerprint_);
            }
            if ((this.bitField0_ & 2048) == 2048) {
                total += CodedOutputStream.computeStringSize(13, this.locale_);
            }
            if ((this.bitField0_ & 4096) == 4096) {
                total += CodedOutputStream.computeStringSize(14, this.timezone_);
            }
            if ((this.bitField0_ & 8192) == 8192) {
                total += CodedOutputStream.computeStringSize(15, this.screenResolution_);
            }
            if ((this.bitField0_ & 16384) == 16384) {
                total += CodedOutputStream.computeStringSize(16, this.networkType_);
            }
            if ((this.bitField0_ & 32768) == 32768) {
                total += CodedOutputStream.computeStringSize(17, this.carrier_);
            }
            if ((this.bitField0_ & 65536) == 65536) {
                total += CodedOutputStream.computeStringSize(18, this.kernelVersion_);
            }
            if ((this.bitField0_ & 131072) == 131072) {
                total += CodedOutputStream.computeStringSize(19, this.bootloader_);
            }
            if ((this.bitField0_ & 262144) == 262144) {
                total += CodedOutputStream.computeStringSize(20, this.radioVersion_);
            }
            if ((this.bitField0_ & 524288) == 524288) {
                total += CodedOutputStream.computeStringSize(21, this.displayName_);
            }
            if ((this.bitField0_ & 1048576) == 1048576) {
                total += CodedOutputStream.computeStringSize(22, this.cpuAbi_);
            }
            if ((this.bitField0_ & 2097152) == 2097152) {
                total += CodedOutputStream.computeStringSize(23, this.cpuModel_);
            }
            if ((this.bitField0_ & 4194304) == 4194304) {
                total += CodedOutputStream.computeStringSize(24, this.gpuRenderer_);
            }
            if ((this.bitField0_ & 8388608) == 8388608) {
                total += CodedOutputStream.computeStringSize(25, this.ramSize_);
            }
            if ((this.bitField0_ & 16777216) == 16777216) {
                total += CodedOutputStream.computeStringSize(26, this.storageSize_);
            }
            if ((this.bitField0_ & 33554432) == 33554432) {
                total += CodedOutputStream.computeStringSize(27, this.batteryLevel_);
            }
            if ((this.bitField0_ & 67108864) == 67108864) {
                total += CodedOutputStream.computeStringSize(28, this.screenDensity_);
            }
            if ((this.bitField0_ & 134217728) == 134217728) {
                total += CodedOutputStream.computeStringSize(29, this.appVersion_);
            }
            if ((this.bitField0_ & 268435456) == 268435456) {
                total += CodedOutputStream.computeStringSize(30, this.countryCode_);
            }
            if ((this.bitField0_ & 536870912) == 536870912) {
                total += CodedOutputStream.computeStringSize(31, this.languageCode_);
            }
            if ((this.bitField0_ & 1073741824) == 1073741824) {
                total += CodedOutputStream.computeStringSize(32, this.uptime_);
            }
            // The total is stored before it is returned, so later calls take the early return
            // above.
            int serializedSize = this.unknownFields.getSerializedSize() + total;
            this.memoizedSerializedSize = serializedSize;
            return serializedSize;
        }

        /**
         * These static setters write straight into the given message rather than through a
         * builder; each rejects null and otherwise sets the field's presence bit, so even ""
         * becomes present and is serialized.
         */
        public static void setModel(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 1;
                deviceInfoMsg.model_ = str;
                return;
            }
            // A null value reaches here and leaves the message unchanged.
            throw new NullPointerException();
        }

        public static void setManufacturer(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 2;
                deviceInfoMsg.manufacturer_ = str;
                return;
            }
            throw new NullPointerException();
        }

        public static void setBrand(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 4;
                deviceInfoMsg.brand_ = str;
                return;
            }
            throw new NullPointerException();
        }

        public static void setProduct(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 8;
                deviceInfoMsg.product_ = str;
                return;
            }
            throw new NullPointerException();
        }

        public static void setDevice(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 16;
                deviceInfoMsg.device_ = str;
                return;
            }
            throw new NullPointerException();
        }

        public static void setBoard(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 32;
                deviceInfoMsg.board_ = str;
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Reads fields until tag 0 (end of input) or an end-group tag; if a string field appears
         * twice, its last value wins, while list entries pile up in wire order.
         */
        private DeviceInfoMsg(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
            // Collects fields this class does not recognise so that writeTo can emit them again
            // unchanged.
            UnknownFieldSetLite.Builder unknownFieldsBuilder = UnknownFieldSetLite.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    // Each tag is the field number << 3 | the wire type; every known field here is
                    // length-delimited (wire type 2), so 18 = 2 << 3 | 2 is field 2.
                    int tag = input.readTag();
                    switch (tag) {
                        // readTag returns 0 at the end of the input, which ends the loop normally.
                        case 0:
                            done = true;
                            break;
                        case 10:
                            // extraColumns_ starts as the shared empty list, which cannot be added
                            // to, so the first element swaps in a new modifiable list and later
                            // elements reuse it.
                            if (!this.extraColumns_.isModifiable()) {
                                this.extraColumns_ = newProtobufList();
                            }
                            // Each element is read as a nested ExtraColumnMsg, using the same
                            // extension registry.
                            this.extraColumns_.add(input.readMessage(ExtraColumnMsgOuterClass.ExtraColumnMsg.parser(), extensionRegistry));
                            break;
                        // A known field number sent with another wire type produces a different
                        // tag, so it lands in the default branch as an unknown field; field 2 as a
                        // varint arrives as tag 16.
                        case 18:
                            this.bitField0_ |= 1;
                            // readString decodes the length-prefixed bytes as UTF-8.
                            this.model_ = input.readString();
                            break;
                        case 26:
                            this.bitField0_ |= 2;
                            this.manufacturer_ = input.readString();
                            break;
                        case 34:
                            this.bitField0_ |= 4;
                            this.brand_ = input.readString();
                            break;
                        case 42:
                            this.bitField0_ |= 8;
                            this.product_ = input.readString();
                            break;
                        case 50:
                            this.bitField0_ |= 16;
                            this.device_ = input.readString();
                            break;
                        case 58:
                            this.bitField0_ |= 32;
                            this.board_ = input.readString();
                            break;
                        case 66:
                            this.bitField0_ |= 64;
                            this.hardware_ = input.readString();
                            break;
                        case 74:
                            this.bitField0_ |= 128;
                            this.osVersion_ = input.readString();
                            break;
                        case 82:
                            this.bitField0_ |= 256;
                            this.sdkVersion_ = input.readString();
                            break;
                        case 90:
                            this.bitField0_ |= 512;
                            this.buildId_ = input.readString();
                            break;
                        case 98:
                            this.bitField0_ |= 1024;
                            this.fingerprint_ = input.readString();
                            break;
                        case 106:
                            this.bitField0_ |= 2048;
                            this.locale_ = input.readString();
                            break;
                        case 114:
                            this.bitField0_ |= 4096;
                            this.timezone_ = input.readString();
                            break;
                        case 122:
                            this.bitField0_ |= 8192;
                            this.screenResolution_ = input.readString();
                            break;
                        case 130:
                            this.bitField0_ |= 16384;
                            this.networkType_ = input.readString();
                            break;
                        case 138:
                            this.bitField0_ |= 32768;
                            this.carrier_ = input.readString();
                            break;
                        case 146:
                            this.bitField0_ |= 65536;
                            this.kernelVersion_ = input.readString();
                            break;
                        case 154:
                            this.bitField0_ |= 131072;
                            this.bootloader_ = input.readString();
                            break;
                        case 162:
                            this.bitField0_ |= 262144;
                            this.radioVersion_ = input.readString();
                            break;
                        case 170:
                            this.bitField0_ |= 524288;
                            this.displayName_ = input.readString();
                            break;
                        case 178:
                            this.bitField0_ |= 1048576;
                            this.cpuAbi_ = input.readString();
                            break;
                        case 186:
                            this.bitField0_ |= 2097152;
                            this.cpuModel_ = input.readString();
                            break;
                        case 194:
                            this.bitField0_ |= 4194304;
                            this.gpuRenderer_ = input.readString();
                            break;
                        case 202:
                            this.bitField0_ |= 8388608;
                            this.ramSize_ = input.readString();
                            break;
                        case 210:
                            this.bitField0_ |= 16777216;
                            this.storageSize_ = input.readString();
                            break;
                        case 218:
                            this.bitField0_ |= 33554432;
                            this.batteryLevel_ = input.readString();
                            break;
                        case 226:
                            this.bitField0_ |= 67108864;
                            this.screenDensity_ = input.readString();
                            break;
                        case 234:
                            this.bitField0_ |= 134217728;
                            this.appVersion_ = input.readString();
                            break;
                        case 242:
                            this.bitField0_ |= 268435456;
                            this.countryCode_ = input.readString();
                            break;
                        case 250:
                            this.bitField0_ |= 536870912;
                            this.languageCode_ = input.readString();
                            break;
                        // Field 32: 32 << 3 | 2 = 258, the highest tag this class recognises.
                        case 258:
                            this.bitField0_ |= 1073741824;
                            this.uptime_ = input.readString();
                            break;
                        default:
                            // Keep unrecognised fields; stop when the input says the message ended
                            if (!unknownFieldsBuilder.mergeFieldFrom(tag, input)) {
                                // mergeFieldFrom returns false for an end-group tag, which ends
                                // this message.
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException exception) {
                // Both failure paths end in a RuntimeException wrapping a InvalidProtocolBufferException that references this
                // partly filled instance; the constructor declares no checked exception.
                exception.setUnfinishedMessage(this);
                throw new RuntimeException(exception);
            } catch (IOException ioException) {
                // Only the IOException's message text is carried into the new InvalidProtocolBufferException.
                InvalidProtocolBufferException exception = new InvalidProtocolBufferException(ioException.getMessage());
                // Any other IOException from the stream is turned into the same kind of failure as
                // a malformed message.
                exception.setUnfinishedMessage(this);
                throw new RuntimeException(exception);
            } finally {
                // The finally block runs on success and on failure alike, so even the partly
                // filled message attached to an exception has its list frozen and its unknown
                // fields set.
                if (this.extraColumns_.isModifiable()) {
                    this.extraColumns_.makeImmutable();
                }
                this.unknownFields = unknownFieldsBuilder.build();
            }
        }

        /**
         * Bit 64 = 2^6 pairs with field 8 in writeTo and with tag 66 (8 << 3 | 2) in the parser.
         */
        public static void setHardware(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 64;
                deviceInfoMsg.hardware_ = str;
                return;
            }
            throw new NullPointerException();
        }

        public static void setOsVersion(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 128;
                deviceInfoMsg.osVersion_ = str;
                return;
            }
            throw new NullPointerException();
        }

        public static void setSdkVersion(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 256;
                deviceInfoMsg.sdkVersion_ = str;
                return;
            }
            throw new NullPointerException();
        }

        public static void setBuildId(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 512;
                deviceInfoMsg.buildId_ = str;
                return;
            }
            throw new NullPointerException();
        }

        public static void setFingerprint(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 1024;
                deviceInfoMsg.fingerprint_ = str;
                return;
            }
            throw new NullPointerException();
        }

        public static void setLocale(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 2048;
                deviceInfoMsg.locale_ = str;
                return;
            }
            throw new NullPointerException();
        }

        public static void setTimezone(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 4096;
                deviceInfoMsg.timezone_ = str;
                return;
            }
            throw new NullPointerException();
        }

        public static void setScreenResolution(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 8192;
                deviceInfoMsg.screenResolution_ = str;
                return;
            }
            throw new NullPointerException();
        }

        public static void setNetworkType(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 16384;
                deviceInfoMsg.networkType_ = str;
                return;
            }
            throw new NullPointerException();
        }

        public static void setCarrier(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 32768;
                deviceInfoMsg.carrier_ = str;
                return;
            }
            throw new NullPointerException();
        }

        public static void setKernelVersion(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 65536;
                deviceInfoMsg.kernelVersion_ = str;
                return;
            }
            throw new NullPointerException();
        }

        public static void setBootloader(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 131072;
                deviceInfoMsg.bootloader_ = str;
                return;
            }
            throw new NullPointerException();
        }

        public static void setRadioVersion(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 262144;
                deviceInfoMsg.radioVersion_ = str;
                return;
            }
            throw new NullPointerException();
        }

        public static void setDisplayName(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 524288;
                deviceInfoMsg.displayName_ = str;
                return;
            }
            throw new NullPointerException();
        }

        public static void setCpuAbi(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 1048576;
                deviceInfoMsg.cpuAbi_ = str;
                return;
            }
            throw new NullPointerException();
        }

        public static void setCpuModel(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 2097152;
                deviceInfoMsg.cpuModel_ = str;
                return;
            }
            throw new NullPointerException();
        }

        public static void setGpuRenderer(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 4194304;
                deviceInfoMsg.gpuRenderer_ = str;
                return;
            }
            throw new NullPointerException();
        }

        /**
         * The value is stored as text exactly as given; nothing here checks or parses it as a
         * number.
         */
        public static void setRamSize(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 8388608;
                deviceInfoMsg.ramSize_ = str;
                return;
            }
            throw new NullPointerException();
        }

        public static void setStorageSize(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 16777216;
                deviceInfoMsg.storageSize_ = str;
                return;
            }
            throw new NullPointerException();
        }

        public static void setBatteryLevel(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 33554432;
                deviceInfoMsg.batteryLevel_ = str;
                return;
            }
            throw new NullPointerException();
        }

        public static void setScreenDensity(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 67108864;
                deviceInfoMsg.screenDensity_ = str;
                return;
            }
            throw new NullPointerException();
        }

        public static void setAppVersion(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 134217728;
                deviceInfoMsg.appVersion_ = str;
                return;
            }
            throw new NullPointerException();
        }

        public static void setCountryCode(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 268435456;
                deviceInfoMsg.countryCode_ = str;
                return;
            }
            throw new NullPointerException();
        }

        public static void setLanguageCode(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 536870912;
                deviceInfoMsg.languageCode_ = str;
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Bit 1073741824 = 2^30 is the highest presence bit used; it pairs with field 32 and tag
         * 258.
         */
        public static void setUptime(DeviceInfoMsg deviceInfoMsg, String str) {
            if (str != null) {
                deviceInfoMsg.bitField0_ |= 1073741824;
                deviceInfoMsg.uptime_ = str;
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Starts from the default instance and merges deviceInfoMsg in through the MERGE_FROM
         * branch (case 6), so only its present strings, its list entries and its unknown fields
         * carry over.
         */
        public static Builder toBuilder(DeviceInfoMsg deviceInfoMsg) {
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(deviceInfoMsg);
        }
    }
}
