/*
 * Defines a protocol-buffer-lite log record, ABCLogMsg, with nineteen numbered fields: seven
 * strings, seven repeated lists of nested messages, two singular nested messages and three enum
 * fields. Data enters in two ways. The static add and set helpers and the nested builder write
 * into a message instance and set presence bits in bitField0_, while the stream constructor reads
 * tagged fields from a CodedInputStream. The protobuf runtime drives parsing, merging, freezing
 * lists, creating builders and handing out the shared parser through dynamicMethod. writeTo and
 * getSerializedSize walk the same fields in the same order, and both consult the presence bits.
 */
package com.teltario.abcdatasdk.facade.protobuf;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSetLite;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * Outer holder with no state of its own; it only nests the message type and its interface.
 */
public final class ABCProtos {

    /**
     * A new instance has empty strings, empty lists from emptyProtobufList(), null nested messages
     * and no presence bits; the helpers below mutate it, and the parse constructor freezes its
     * lists when it finishes.
     */
    public static final class ABCLogMsg extends GeneratedMessageLite implements ABCLogMsgOrBuilder {
        /**
         * Presence bits for the singular fields: 0x1 id, 0x2 tag, 0x4 category, 0x8 action, 0x10
         * label, 0x20 version, 0x40 module, 0x80 deviceInfoMsg, 0x100 dataSdkMsg, and 0x200,
         * 0x400, 0x800 for isValue1 to isValue3. Repeated lists have no bit, and a singular field
         * whose bit is clear is skipped by writeTo and getSerializedSize.
         */
        private int bitField0_;
        private com.google.protobuf.Internal.ProtobufList accountListMsgs_;
        private com.google.protobuf.Internal.ProtobufList accountLogMsgs_;
        private String action_;
        /**
         * Null until a value is set or parsed; getDataSdkMsg returns the default instance in place
         * of null.
         */
        private DataSDKMsgOuterClass.DataSDKMsg dataSdkMsg_;
        /**
         * Public, but assigning it directly does not set bit 0x4, so the value is not serialized
         * unless setCategory, parsing or a merge has also set that bit.
         */
        public String category_;
        public com.google.protobuf.Internal.ProtobufList callLogMsgs_;
        public com.google.protobuf.Internal.ProtobufList dvpLogMsgs_;
        public com.google.protobuf.Internal.ProtobufList eventAnalyticsMsgs_;
        public com.google.protobuf.Internal.ProtobufList extraColumnMsgs_;
        /**
         * Created lazily by dynamicMethod case 8 under the class lock; volatile so a thread that
         * skips the lock sees a fully built parser.
         */
        private static volatile com.google.protobuf.Parser parser;
        /**
         * Holds the enum's wire number, not the constant; 0 (NULL) until set. The setters, the
         * parser and the merge only ever store numbers that forNumber accepts, so the value stays
         * within 0 to 3.
         */
        private int isValue1_;
        private int isValue2_;
        private int isValue3_;
        /**
         * Like category_, a direct write here bypasses presence bit 0x1 and is not serialized on
         * its own.
         */
        public String id_;
        public String label_;
        public com.google.protobuf.Internal.ProtobufList launcherLogMsgs_;
        public String module_;
        public String tag_;
        public String version_;
        private DeviceInfoMsgOuterClass.DeviceInfoMsg deviceInfoMsg_;
        /**
         * Built from an empty stream in the static block; cases 1 and 7 of dynamicMethod return it
         * and newBuilder and the builder constructor start from it.
         */
        private static final ABCLogMsg defaultInstance;

        /**
         * Delegates to the private setter, so null throws NullPointerException and a valid
         * constant sets bit 0x200 with its number, for example TRUE stores 3.
         */
        public static void setIsValue1(ABCLogMsg msg, ABCLogMsg.IsValueEnum value) {
            msg.setIsValue1(value);
        }

        /**
         * Adds what builder.build() returns at call time; the builder itself is not stored.
         */
        public static void addAccountListMsgs(ABCLogMsg msg, AccountMsg.AccountListMsg.Builder builder) {
            // The list may still be the unmodifiable empty list from the constructor or one frozen
            // by parsing, so it is swapped for a modifiable one before add.
            msg.ensureAccountListMsgsIsMutable();
            msg.accountListMsgs_.add(builder.build());
        }

        /**
         * Delegates to a private method that merges into an already present, non-default
         * dataSdkMsg_ rather than replacing it, so a second call combines the two values.
         */
        public static void setDataSdkMsg(ABCLogMsg msg, DataSDKMsgOuterClass.DataSDKMsg value) {
            msg.setDataSdkMsg(value);
        }

        /**
         * Same merge-or-replace behaviour as setDataSdkMsg, for field 14.
         */
        public static void setDeviceInfoMsg(ABCLogMsg msg, DeviceInfoMsgOuterClass.DeviceInfoMsg value) {
            msg.setDeviceInfoMsg(value);
        }

        private void setDeviceInfoMsg(DeviceInfoMsgOuterClass.DeviceInfoMsg value) {
            // When a non-default device info is already held, value is merged onto it through a
            // builder and buildPartial under protobuf mergeFrom rules; when nothing or the default
            // instance is held, value is stored as is.
            if ((this.deviceInfoMsg_ != null) && (this.deviceInfoMsg_ != DeviceInfoMsgOuterClass.DeviceInfoMsg.getDefaultInstance())) {
                this.deviceInfoMsg_ = (DeviceInfoMsgOuterClass.DeviceInfoMsg) ((DeviceInfoMsgOuterClass.DeviceInfoMsg.Builder) DeviceInfoMsgOuterClass.DeviceInfoMsg.toBuilder(this.deviceInfoMsg_).mergeFrom(value)).buildPartial();
            } else {
                this.deviceInfoMsg_ = value;
            }
            // The bit is set on both branches; if value was null and nothing was held, the field
            // stays null and the getter's default instance is what writeTo emits.
            this.bitField0_ |= 0x80;
        }

        /**
         * The null check comes before the bit is touched, so a rejected call leaves the message
         * unchanged.
         */
        private void setIsValue1(ABCLogMsg.IsValueEnum value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // 512 is 0x200, the bit writeTo tests before writing field 17.
            this.bitField0_ |= 512;
            this.isValue1_ = value.value;
        }

        private void setIsValue2(ABCLogMsg.IsValueEnum value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // 1024 is 0x400, the bit that gates field 18.
            this.bitField0_ |= 1024;
            this.isValue2_ = value.value;
        }

        private void setIsValue3(ABCLogMsg.IsValueEnum value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // 2048 is 0x800, the bit that gates field 19.
            this.bitField0_ |= 2048;
            this.isValue3_ = value.value;
        }

        /**
         * Only the list is reset; repeated fields have no presence bit, and an empty list writes
         * nothing for field 13.
         */
        public static void clearExtraColumnMsgs(ABCLogMsg msg) {
            msg.extraColumnMsgs_ = emptyProtobufList();
        }

        /**
         * Bit 8 (0x8) marks action present, so it is written as field 4.
         */
        public static void setAction(ABCLogMsg msg, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            msg.bitField0_ |= 8;
            msg.action_ = value;
        }

        /**
         * Null is rejected before the list is touched, so a failed call leaves accountLogMsgs_ as
         * it was.
         */
        public static void addAccountLogMsgs(ABCLogMsg msg, AccountMsg.AccountLogMsg value) {
            if (value == null) {
                throw new NullPointerException();
            }
            msg.ensureAccountLogMsgsIsMutable();
            msg.accountLogMsgs_.add(value);
        }

        /**
         * Replaces the list with newProtobufList(callLogMsgs_) when isModifiable() is false, and does nothing otherwise.
         * Every add to this list goes through it first.
         */
        private void ensureCallLogMsgsIsMutable() {
            if (!this.callLogMsgs_.isModifiable()) {
                this.callLogMsgs_ = newProtobufList(this.callLogMsgs_);
            }
        }

        /**
         * Appends to field 6; duplicates are kept, and writeTo emits each element separately in
         * list order.
         */
        public static void addCallLogMsgs(ABCLogMsg msg, CallLogMsgOuterClass.CallLogMsg value) {
            if (value == null) {
                throw new NullPointerException();
            }
            msg.ensureCallLogMsgsIsMutable();
            msg.callLogMsgs_.add(value);
        }

        /**
         * Appends to field 16, which the parser reads under tag 130 (16 << 3 | 2).
         */
        public static void addDvpLogMsgs(ABCLogMsg msg, DVPLogMsgOuterClass.DVPLogMsg value) {
            if (value == null) {
                throw new NullPointerException();
            }
            msg.ensureDvpLogMsgsIsMutable();
            msg.dvpLogMsgs_.add(value);
        }

        /**
         * Same guard as the other ensure methods, used before each add and before addAll in a
         * merge.
         */
        private void ensureEventAnalyticsMsgsIsMutable() {
            if (!this.eventAnalyticsMsgs_.isModifiable()) {
                this.eventAnalyticsMsgs_ = newProtobufList(this.eventAnalyticsMsgs_);
            }
        }

        /**
         * Appends to field 7; null is rejected before the list is replaced or touched.
         */
        public static void addEventAnalyticsMsgs(ABCLogMsg msg, EventAnalyticsMsgOuterClass.EventAnalyticsMsg value) {
            if (value == null) {
                throw new NullPointerException();
            }
            msg.ensureEventAnalyticsMsgsIsMutable();
            msg.eventAnalyticsMsgs_.add(value);
        }

        /**
         * Bit 64 (0x40) gates field 12 in writeTo and getSerializedSize.
         */
        public static void setModule(ABCLogMsg msg, String value) {
            msg.bitField0_ |= 64;
            msg.module_ = value;
        }

        /**
         * Guards extraColumnMsgs_ before the package-level add helper appends to it.
         */
        private void ensureExtraColumnMsgsIsMutable() {
            if (!this.extraColumnMsgs_.isModifiable()) {
                this.extraColumnMsgs_ = newProtobufList(this.extraColumnMsgs_);
            }
        }

        /**
         * Package-private, unlike most helpers here; the builder's addExtraColumnMsgs reaches it
         * after copyOnWrite.
         */
        static void addExtraColumnMsgs(ABCLogMsg msg, ExtraColumnMsgOuterClass.ExtraColumnMsg value) {
            if (value == null) {
                throw new NullPointerException();
            }
            msg.ensureExtraColumnMsgsIsMutable();
            msg.extraColumnMsgs_.add(value);
        }

        /**
         * Guards dvpLogMsgs_ before addDvpLogMsgs or a merge appends to it.
         */
        private void ensureDvpLogMsgsIsMutable() {
            if (!this.dvpLogMsgs_.isModifiable()) {
                this.dvpLogMsgs_ = newProtobufList(this.dvpLogMsgs_);
            }
        }

        private void ensureAccountLogMsgsIsMutable() {
            if (!this.accountLogMsgs_.isModifiable()) {
                this.accountLogMsgs_ = newProtobufList(this.accountLogMsgs_);
            }
        }

        private void ensureLauncherLogMsgsIsMutable() {
            if (!this.launcherLogMsgs_.isModifiable()) {
                this.launcherLogMsgs_ = newProtobufList(this.launcherLogMsgs_);
            }
        }

        private void ensureAccountListMsgsIsMutable() {
            if (!this.accountListMsgs_.isModifiable()) {
                this.accountListMsgs_ = newProtobufList(this.accountListMsgs_);
            }
        }

        /**
         * Appends to field 10; the null check runs before the list is made modifiable.
         */
        public static void addLauncherLogMsgs(ABCLogMsg msg, LauncherLogMsgOuterClass.LauncherLogMsg value) {
            if (value == null) {
                throw new NullPointerException();
            }
            msg.ensureLauncherLogMsgsIsMutable();
            msg.launcherLogMsgs_.add(value);
        }

        private void setDataSdkMsg(DataSDKMsgOuterClass.DataSDKMsg value) {
            // Same merge-or-replace rule as setDeviceInfoMsg, but the merge starts from
            // DataSDKMsg.newBuilder(existing) instead of toBuilder.
            if ((this.dataSdkMsg_ != null) && (this.dataSdkMsg_ != DataSDKMsgOuterClass.DataSDKMsg.getDefaultInstance())) {
                this.dataSdkMsg_ = (DataSDKMsgOuterClass.DataSDKMsg) ((DataSDKMsgOuterClass.DataSDKMsg.DataSDKMsgBuilder) DataSDKMsgOuterClass.DataSDKMsg.newBuilder(this.dataSdkMsg_).mergeFrom(value)).buildPartial();
            } else {
                this.dataSdkMsg_ = value;
            }
            // 256 is 0x100, the bit for field 15.
            this.bitField0_ |= 256;
        }

        public static void setIsValue2(ABCLogMsg msg, ABCLogMsg.IsValueEnum value) {
            msg.setIsValue2(value);
        }

        /**
         * Used by the merge, writeTo and getSerializedSize; the null fallback keeps them from
         * passing null onward.
         */
        private DeviceInfoMsgOuterClass.DeviceInfoMsg getDeviceInfoMsg() {
            if (this.deviceInfoMsg_ == null) {
                return DeviceInfoMsgOuterClass.DeviceInfoMsg.getDefaultInstance();
            }
            return this.deviceInfoMsg_;
        }

        /**
         * Overload taking a finished message; unlike the builder overload, it rejects null itself
         * with NullPointerException.
         */
        public static void addAccountListMsgs(ABCLogMsg msg, AccountMsg.AccountListMsg value) {
            if (value == null) {
                throw new NullPointerException();
            }
            msg.ensureAccountListMsgsIsMutable();
            msg.accountListMsgs_.add(value);
        }

        /**
         * Bit 32 (0x20) gates field 11; null is rejected before the bit is set.
         */
        public static void setVersion(ABCLogMsg msg, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            msg.bitField0_ |= 32;
            msg.version_ = value;
        }

        public static void setIsValue3(ABCLogMsg msg, ABCLogMsg.IsValueEnum value) {
            msg.setIsValue3(value);
        }

        /**
         * Strings start empty and lists start as emptyProtobufList(); nested messages stay null
         * and bitField0_ stays 0, so a fresh message serializes none of its declared fields.
         */
        private ABCLogMsg() {
            this.id_ = "";
            this.tag_ = "";
            this.category_ = "";
            this.action_ = "";
            this.label_ = "";
            this.callLogMsgs_ = emptyProtobufList();
            this.eventAnalyticsMsgs_ = emptyProtobufList();
            this.accountListMsgs_ = emptyProtobufList();
            this.accountLogMsgs_ = emptyProtobufList();
            this.launcherLogMsgs_ = emptyProtobufList();
            this.version_ = "";
            this.module_ = "";
            this.extraColumnMsgs_ = emptyProtobufList();
            this.dvpLogMsgs_ = emptyProtobufList();
            // 0 is the number of IsValueEnum.NULL.
            this.isValue1_ = 0;
            this.isValue2_ = 0;
            this.isValue3_ = 0;
        }

        /**
         * Used by dynamicMethod case 2 to parse, and with an empty stream by case 5 and the static
         * block to make blank instances.
         */
        private ABCLogMsg(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
            this();
            UnknownFieldSetLite.Builder unknownFields = UnknownFieldSetLite.newBuilder();
            boolean done = false;
            try {
                // Reads tagged fields until the end of input; unrecognized ones go to the unknown fields.
                while (!done) {
                    // A tag packs field number and wire type as (field << 3) | type: 10 is field 1
                    // with type 2 (length-delimited), 136 is field 17 with type 0 (varint), 130 is
                    // field 16 with type 2.
                    int tag = input.readTag();
                    switch (tag) {
                        // readTag yields 0 at the end of input, which ends the loop.
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // A string field seen twice keeps the last value read.
                            String value = input.readString();
                            this.bitField0_ |= 0x1;
                            this.id_ = value;
                            break;
                        }
                        case 18: {
                            String value = input.readString();
                            this.bitField0_ |= 0x2;
                            this.tag_ = value;
                            break;
                        }
                        case 26: {
                            String value = input.readString();
                            this.bitField0_ |= 0x4;
                            this.category_ = value;
                            break;
                        }
                        case 34: {
                            String value = input.readString();
                            this.bitField0_ |= 0x8;
                            this.action_ = value;
                            break;
                        }
                        case 42: {
                            String value = input.readString();
                            this.bitField0_ |= 0x10;
                            this.label_ = value;
                            break;
                        }
                        case 50:
                            // Each repeated field starts out as the constructor's list. When isModifiable()
                            // is false for it, a newProtobufList() takes its place before the first element
                            // read is added.
                            if (!this.callLogMsgs_.isModifiable()) {
                                this.callLogMsgs_ = newProtobufList();
                            }
                            this.callLogMsgs_.add(input.readMessage(CallLogMsgOuterClass.CallLogMsg.parser(), extensionRegistry));
                            break;
                        case 58:
                            if (!this.eventAnalyticsMsgs_.isModifiable()) {
                                this.eventAnalyticsMsgs_ = newProtobufList();
                            }
                            this.eventAnalyticsMsgs_.add(input.readMessage(EventAnalyticsMsgOuterClass.EventAnalyticsMsg.parser(), extensionRegistry));
                            break;
                        case 66:
                            if (!this.accountListMsgs_.isModifiable()) {
                                this.accountListMsgs_ = newProtobufList();
                            }
                            this.accountListMsgs_.add(input.readMessage(AccountMsg.AccountListMsg.parser(), extensionRegistry));
                            break;
                        case 74:
                            if (!this.accountLogMsgs_.isModifiable()) {
                                this.accountLogMsgs_ = newProtobufList();
                            }
                            this.accountLogMsgs_.add(input.readMessage(AccountMsg.AccountLogMsg.parser(), extensionRegistry));
                            break;
                        case 82:
                            if (!this.launcherLogMsgs_.isModifiable()) {
                                this.launcherLogMsgs_ = newProtobufList();
                            }
                            this.launcherLogMsgs_.add(input.readMessage(LauncherLogMsgOuterClass.LauncherLogMsg.parser(), extensionRegistry));
                            break;
                        case 90: {
                            String value = input.readString();
                            this.bitField0_ |= 0x20;
                            this.version_ = value;
                            break;
                        }
                        case 98: {
                            String value = input.readString();
                            this.bitField0_ |= 0x40;
                            this.module_ = value;
                            break;
                        }
                        case 106:
                            if (!this.extraColumnMsgs_.isModifiable()) {
                                this.extraColumnMsgs_ = newProtobufList();
                            }
                            this.extraColumnMsgs_.add(input.readMessage(ExtraColumnMsgOuterClass.ExtraColumnMsg.parser(), extensionRegistry));
                            break;
                        case 114: {
                            // If field 14 appeared earlier in the stream (bit 0x80 already set),
                            // the new occurrence is merged onto the previous one through a builder
                            // instead of replacing it.
                            DeviceInfoMsgOuterClass.DeviceInfoMsg.Builder deviceInfoBuilder = null;
                            if ((0x80 & this.bitField0_) == 128) {
                                deviceInfoBuilder = (DeviceInfoMsgOuterClass.DeviceInfoMsg.Builder) this.deviceInfoMsg_.toBuilder();
                            }
                            this.deviceInfoMsg_ = (DeviceInfoMsgOuterClass.DeviceInfoMsg) input.readMessage(DeviceInfoMsgOuterClass.DeviceInfoMsg.parser(), extensionRegistry);
                            if (deviceInfoBuilder != null) {
                                deviceInfoBuilder.mergeFrom(this.deviceInfoMsg_);
                                this.deviceInfoMsg_ = (DeviceInfoMsgOuterClass.DeviceInfoMsg) deviceInfoBuilder.buildPartial();
                            }
                            this.bitField0_ |= 0x80;
                            break;
                        }
                        case 122: {
                            DataSDKMsgOuterClass.DataSDKMsg.DataSDKMsgBuilder dataSdkBuilder = null;
                            // Same rule for field 15, keyed on bit 0x100.
                            if ((0x100 & this.bitField0_) == 256) {
                                dataSdkBuilder = (DataSDKMsgOuterClass.DataSDKMsg.DataSDKMsgBuilder) this.dataSdkMsg_.toBuilder();
                            }
                            this.dataSdkMsg_ = (DataSDKMsgOuterClass.DataSDKMsg) input.readMessage(DataSDKMsgOuterClass.DataSDKMsg.parser(), extensionRegistry);
                            if (dataSdkBuilder != null) {
                                dataSdkBuilder.mergeFrom(this.dataSdkMsg_);
                                this.dataSdkMsg_ = (DataSDKMsgOuterClass.DataSDKMsg) dataSdkBuilder.buildPartial();
                            }
                            this.bitField0_ |= 256;
                            break;
                        }
                        case 130:
                            if (!this.dvpLogMsgs_.isModifiable()) {
                                this.dvpLogMsgs_ = newProtobufList();
                            }
                            this.dvpLogMsgs_.add(input.readMessage(DVPLogMsgOuterClass.DVPLogMsg.parser(), extensionRegistry));
                            break;
                        case 136: {
                            // A number outside 0 to 3 is not stored: it goes into the unknown
                            // fields as a varint under field 17, the bit stays clear and isValue1_
                            // keeps its old value. For example, 5 makes forNumber return null, so
                            // writeTo later emits it again only through the unknown fields.
                            int rawValue = input.readEnum();
                            if (IsValueEnum.forNumber(rawValue) == null) {
                                unknownFields.mergeVarintField(17, rawValue);
                            } else {
                                this.bitField0_ |= 512;
                                this.isValue1_ = rawValue;
                            }
                            break;
                        }
                        case 144: {
                            int rawValue = input.readEnum();
                            // Same unknown-number handling for field 18.
                            if (IsValueEnum.forNumber(rawValue) == null) {
                                unknownFields.mergeVarintField(18, rawValue);
                            } else {
                                this.bitField0_ |= 1024;
                                this.isValue2_ = rawValue;
                            }
                            break;
                        }
                        case 152: {
                            int rawValue = input.readEnum();
                            // Same unknown-number handling for field 19.
                            if (IsValueEnum.forNumber(rawValue) == null) {
                                unknownFields.mergeVarintField(19, rawValue);
                            } else {
                                this.bitField0_ |= 2048;
                                this.isValue3_ = rawValue;
                            }
                            break;
                        }
                        default:
                            // Unrecognized tags are kept in unknownFields; when mergeFieldFrom
                            // returns false, the loop stops without raising an error.
                            if (!unknownFields.mergeFieldFrom(tag, input)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message is attached to the exception, which is then wrapped in
                // an unchecked RuntimeException.
                e.setUnfinishedMessage(this);
                throw new RuntimeException(e);
            } catch (IOException e) {
                // An IOException is recast as InvalidProtocolBufferException with the same message, so the cause inside the
                // RuntimeException is always InvalidProtocolBufferException carrying this message.
                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                wrapped.setUnfinishedMessage(this);
                throw new RuntimeException(wrapped);
            } finally {
                // This runs after success and failure alike, so a message attached to an exception
                // has also had makeImmutable() applied to its lists and its unknown fields assigned.
                if (this.callLogMsgs_.isModifiable()) {
                    this.callLogMsgs_.makeImmutable();
                }
                if (this.eventAnalyticsMsgs_.isModifiable()) {
                    this.eventAnalyticsMsgs_.makeImmutable();
                }
                if (this.accountListMsgs_.isModifiable()) {
                    this.accountListMsgs_.makeImmutable();
                }
                if (this.accountLogMsgs_.isModifiable()) {
                    this.accountLogMsgs_.makeImmutable();
                }
                if (this.launcherLogMsgs_.isModifiable()) {
                    this.launcherLogMsgs_.makeImmutable();
                }
                if (this.extraColumnMsgs_.isModifiable()) {
                    this.extraColumnMsgs_.makeImmutable();
                }
                if (this.dvpLogMsgs_.isModifiable()) {
                    this.dvpLogMsgs_.makeImmutable();
                }
                this.unknownFields = unknownFields.build();
            }
        }

        /**
         * Counts the elements only; no presence bit is involved.
         */
        public final int getExtraColumnMsgsCount() {
            return this.extraColumnMsgs_.size();
        }

        public final DataSDKMsgOuterClass.DataSDKMsg getDataSdkMsg() {
            // Presence of field 15 is told by bit 0x100, not by this result, because the default
            // instance is returned when nothing is held.
            if (this.dataSdkMsg_ == null) {
                return DataSDKMsgOuterClass.DataSDKMsg.getDefaultInstance();
            }
            return this.dataSdkMsg_;
        }

        public static ABCLogMsgBuilder newBuilder() {
            // Starts from the shared default instance through toBuilder; the builder's setters
            // call copyOnWrite before writing.
            return (ABCLogMsgBuilder) defaultInstance.toBuilder();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // The library passes its operation as a number starting at 1.
            switch (method.ordinal() + 1) {
                // Cases 1 and 7 both return the shared default instance.
                case 1:
                    return defaultInstance;
                case 2:
                    // parse from a stream
                    return new ABCLogMsg((com.google.protobuf.CodedInputStream) arg0, (com.google.protobuf.ExtensionRegistryLite) arg1);
                case 3:
                    // merge from another message
                    if (arg0 != defaultInstance) {
                        ABCLogMsg other = (ABCLogMsg) arg0;
                        // A singular field from other replaces this one's value only when other's
                        // presence bit is set; an unset field in other never clears this one.
                        if ((other.bitField0_ & 0x1) == 1) {
                            this.bitField0_ |= 0x1;
                            this.id_ = other.id_;
                        }
                        if ((other.bitField0_ & 0x2) == 2) {
                            this.bitField0_ |= 0x2;
                            this.tag_ = other.tag_;
                        }
                        if ((other.bitField0_ & 0x4) == 4) {
                            this.bitField0_ |= 0x4;
                            this.category_ = other.category_;
                        }
                        if ((other.bitField0_ & 0x8) == 8) {
                            this.bitField0_ |= 0x8;
                            this.action_ = other.action_;
                        }
                        if ((other.bitField0_ & 0x10) == 16) {
                            this.bitField0_ |= 0x10;
                            this.label_ = other.label_;
                        }
                        // If this list is empty, other's list object itself is assigned; otherwise
                        // this list is made modifiable and other's elements are appended after its
                        // own. For example, this [a] merged with other [b, c] gives [a, b, c].
                        if (!other.callLogMsgs_.isEmpty()) {
                            if (this.callLogMsgs_.isEmpty()) {
                                this.callLogMsgs_ = other.callLogMsgs_;
                            } else {
                                ensureCallLogMsgsIsMutable();
                                this.callLogMsgs_.addAll(other.callLogMsgs_);
                            }
                        }
                        if (!other.eventAnalyticsMsgs_.isEmpty()) {
                            if (this.eventAnalyticsMsgs_.isEmpty()) {
                                this.eventAnalyticsMsgs_ = other.eventAnalyticsMsgs_;
                            } else {
                                ensureEventAnalyticsMsgsIsMutable();
                                this.eventAnalyticsMsgs_.addAll(other.eventAnalyticsMsgs_);
                            }
                        }
                        if (!other.accountListMsgs_.isEmpty()) {
                            if (this.accountListMsgs_.isEmpty()) {
                                this.accountListMsgs_ = other.accountListMsgs_;
                            } else {
                                ensureAccountListMsgsIsMutable();
                                this.accountListMsgs_.addAll(other.accountListMsgs_);
                            }
                        }
                        if (!other.accountLogMsgs_.isEmpty()) {
                            if (this.accountLogMsgs_.isEmpty()) {
                                this.accountLogMsgs_ = other.accountLogMsgs_;
                            } else {
                                ensureAccountLogMsgsIsMutable();
                                this.accountLogMsgs_.addAll(other.accountLogMsgs_);
                            }
                        }
                        if (!other.launcherLogMsgs_.isEmpty()) {
                            if (this.launcherLogMsgs_.isEmpty()) {
                                this.launcherLogMsgs_ = other.launcherLogMsgs_;
                            } else {
                                ensureLauncherLogMsgsIsMutable();
                                this.launcherLogMsgs_.addAll(other.launcherLogMsgs_);
                            }
                        }
                        if ((other.bitField0_ & 0x20) == 32) {
                            this.bitField0_ |= 0x20;
                            this.version_ = other.version_;
                        }
                        if ((other.bitField0_ & 0x40) == 64) {
                            this.bitField0_ |= 0x40;
                            this.module_ = other.module_;
                        }
                        if (!other.extraColumnMsgs_.isEmpty()) {
                            if (this.extraColumnMsgs_.isEmpty()) {
                                this.extraColumnMsgs_ = other.extraColumnMsgs_;
                            } else {
                                ensureExtraColumnMsgsIsMutable();
                                this.extraColumnMsgs_.addAll(other.extraColumnMsgs_);
                            }
                        }
                        // Nested messages go through the setters, which merge other's value into
                        // an existing non-default one.
                        if ((other.bitField0_ & 0x80) == 128) {
                            setDeviceInfoMsg(other.getDeviceInfoMsg());
                        }
                        if ((other.bitField0_ & 0x100) == 256) {
                            setDataSdkMsg(other.getDataSdkMsg());
                        }
                        if (!other.dvpLogMsgs_.isEmpty()) {
                            if (this.dvpLogMsgs_.isEmpty()) {
                                this.dvpLogMsgs_ = other.dvpLogMsgs_;
                            } else {
                                ensureDvpLogMsgsIsMutable();
                                this.dvpLogMsgs_.addAll(other.dvpLogMsgs_);
                            }
                        }
                        if ((other.bitField0_ & 0x200) == 512) {
                            // The stored number is mapped back to a constant, with null mapped to
                            // NULL. For example, other.isValue1_ = 2 gives FALSE, so
                            // this.isValue1_ becomes 2 with bit 0x200 set.
                            IsValueEnum value = IsValueEnum.forNumber(other.isValue1_);
                            setIsValue1(value == null ? IsValueEnum.NULL : value);
                        }
                        if ((other.bitField0_ & 0x400) == 1024) {
                            IsValueEnum value = IsValueEnum.forNumber(other.isValue2_);
                            setIsValue2(value == null ? IsValueEnum.NULL : value);
                        }
                        if ((other.bitField0_ & 0x800) == 2048) {
                            IsValueEnum value = IsValueEnum.forNumber(other.isValue3_);
                            setIsValue3(value == null ? IsValueEnum.NULL : value);
                        }
                        // Other's unknown fields, including enum numbers its parser rejected, are
                        // carried over as well.
                        mergeUnknownFields(other.unknownFields);
                    }
                    return this;
                case 4:
                    // make the repeated fields immutable
                    this.callLogMsgs_.makeImmutable();
                    this.eventAnalyticsMsgs_.makeImmutable();
                    this.accountListMsgs_.makeImmutable();
                    this.accountLogMsgs_.makeImmutable();
                    this.launcherLogMsgs_.makeImmutable();
                    this.extraColumnMsgs_.makeImmutable();
                    this.dvpLogMsgs_.makeImmutable();
                    return null;
                case 5:
                    // Case 5 yields a blank message by parsing an empty stream: same contents as
                    // the default instance, but a distinct object.
                    return new ABCLogMsg(com.google.protobuf.Internal.EMPTY_CODED_INPUT_STREAM, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry());
                case 6:
                    // Case 6 makes a builder through the package constructor, whose byte argument
                    // is ignored.
                    return new ABCLogMsgBuilder((byte) 0);
                case 7:
                    return defaultInstance;
                case 8:
                    // Double-checked locking: the outer test skips the lock once the parser
                    // exists, and the inner test keeps two threads that both passed the first from
                    // each creating one.
                    if (parser == null) {
                        synchronized (ABCLogMsg.class) {
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser(defaultInstance);
                            }
                        }
                    }
                    return parser;
                default:
                    // Any other operation number throws UnsupportedOperationException.
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            // Fields are written in ascending field number, each singular one only when its bit is
            // set, each repeated one once per element. getSerializedSize() must count exactly the same fields
            // under the same conditions, or the cached size will not match the bytes written.
            if ((0x1 & this.bitField0_) == 1) {
                output.writeString(1, this.id_);
            }
            if ((0x2 & this.bitField0_) == 2) {
                output.writeString(2, this.tag_);
            }
            if ((0x4 & this.bitField0_) == 4) {
                output.writeString(3, this.category_);
            }
            if ((0x8 & this.bitField0_) == 8) {
                output.writeString(4, this.action_);
            }
            if ((0x10 & this.bitField0_) == 16) {
                output.writeString(5, this.label_);
            }
            // Repeated messages are written one per element under the same field number, in list
            // order; an empty list writes nothing.
            for (int index = 0; index < this.callLogMsgs_.size(); index++) {
                output.writeMessage(6, (com.google.protobuf.MessageLite) this.callLogMsgs_.get(index));
            }
            for (int index = 0; index < this.eventAnalyticsMsgs_.size(); index++) {
                output.writeMessage(7, (com.google.protobuf.MessageLite) this.eventAnalyticsMsgs_.get(index));
            }
            for (int index = 0; index < this.accountListMsgs_.size(); index++) {
                output.writeMessage(8, (com.google.protobuf.MessageLite) this.accountListMsgs_.get(index));
            }
            for (int index = 0; index < this.accountLogMsgs_.size(); index++) {
                output.writeMessage(9, (com.google.protobuf.MessageLite) this.accountLogMsgs_.get(index));
            }
            for (int index = 0; index < this.launcherLogMsgs_.size(); index++) {
                output.writeMessage(10, (com.google.protobuf.MessageLite) this.launcherLogMsgs_.get(index));
            }
            if ((0x20 & this.bitField0_) == 32) {
                output.writeString(11, this.version_);
            }
            if ((0x40 & this.bitField0_) == 64) {
                output.writeString(12, this.module_);
            }
            for (int index = 0; index < this.extraColumnMsgs_.size(); index++) {
                output.writeMessage(13, (com.google.protobuf.MessageLite) this.extraColumnMsgs_.get(index));
            }
            if ((0x80 & this.bitField0_) == 128) {
                // Goes through the getter, so a field whose bit is set but which holds null is
                // written as the default instance.
                output.writeMessage(14, getDeviceInfoMsg());
            }
            if ((0x100 & this.bitField0_) == 256) {
                output.writeMessage(15, getDataSdkMsg());
            }
            for (int index = 0; index < this.dvpLogMsgs_.size(); index++) {
                output.writeMessage(16, (com.google.protobuf.MessageLite) this.dvpLogMsgs_.get(index));
            }
            if ((0x200 & this.bitField0_) == 512) {
                // Enums are written as their stored number, 0 to 3.
                output.writeEnum(17, this.isValue1_);
            }
            if ((0x400 & this.bitField0_) == 1024) {
                output.writeEnum(18, this.isValue2_);
            }
            if ((0x800 & this.bitField0_) == 2048) {
                output.writeEnum(19, this.isValue3_);
            }
            // Unknown fields, including rejected enum numbers, come after all known fields.
            this.unknownFields.writeTo(output);
        }

        // Serialized size, computed once and cached in memoizedSerializedSize.
        @Override
        public final int getSerializedSize() {
            // -1 marks the size as not yet computed. Once computed, the value is stored in memoizedSerializedSize and
            // returned on later calls without recounting.
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                int total = 0;
                if ((0x1 & this.bitField0_) == 1) {
                    total += CodedOutputStream.computeStringSize(1, this.id_);
                }
                if ((0x2 & this.bitField0_) == 2) {
                    total += CodedOutputStream.computeStringSize(2, this.tag_);
                }
                if ((0x4 & this.bitField0_) == 4) {
                    total += CodedOutputStream.computeStringSize(3, this.category_);
                }
                if ((0x8 & this.bitField0_) == 8) {
                    total += CodedOutputStream.computeStringSize(4, this.action_);
                }
                if ((0x10 & this.bitField0_) == 16) {
                    total += CodedOutputStream.computeStringSize(5, this.label_);
                }
                // Each list element adds its own tag, length prefix and body, just as writeTo
                // writes them.
                for (int index = 0; index < this.callLogMsgs_.size(); index++) {
                    total += CodedOutputStream.computeMessageSize(6, (com.google.protobuf.MessageLite) this.callLogMsgs_.get(index));
                }
                for (int index = 0; index < this.eventAnalyticsMsgs_.size(); index++) {
                    total += CodedOutputStream.computeMessageSize(7, (com.google.protobuf.MessageLite) this.eventAnalyticsMsgs_.get(index));
                }
                for (int index = 0; index < this.accountListMsgs_.size(); index++) {
                    total += CodedOutputStream.computeMessageSize(8, (com.google.protobuf.MessageLite) this.accountListMsgs_.get(index));
                }
                for (int index = 0; index < this.accountLogMsgs_.size(); index++) {
                    total += CodedOutputStream.computeMessageSize(9, (com.google.protobuf.MessageLite) this.accountLogMsgs_.get(index));
                }
                for (int index = 0; index < this.launcherLogMsgs_.size(); index++) {
                    total += CodedOutputStream.computeMessageSize(10, (com.google.protobuf.MessageLite) this.launcherLogMsgs_.get(index));
                }
                if ((0x20 & this.bitField0_) == 32) {
                    total += CodedOutputStream.computeStringSize(11, this.version_);
                }
                if ((0x40 & this.bitField0_) == 64) {
                    total += CodedOutputStream.computeStringSize(12, this.module_);
                }
                for (int index = 0; index < this.extraColumnMsgs_.size(); index++) {
                    total += CodedOutputStream.computeMessageSize(13, (com.google.protobuf.MessageLite) this.extraColumnMsgs_.get(index));
                }
                if ((0x80 & this.bitField0_) == 128) {
                    total += CodedOutputStream.computeMessageSize(14, getDeviceInfoMsg());
                }
                if ((0x100 & this.bitField0_) == 256) {
                    total += CodedOutputStream.computeMessageSize(15, getDataSdkMsg());
                }
                for (int index = 0; index < this.dvpLogMsgs_.size(); index++) {
                    total += CodedOutputStream.computeMessageSize(16, (com.google.protobuf.MessageLite) this.dvpLogMsgs_.get(index));
                }
                if ((0x200 & this.bitField0_) == 512) {
                    total += CodedOutputStream.computeEnumSize(17, this.isValue1_);
                }
                if ((0x400 & this.bitField0_) == 1024) {
                    total += CodedOutputStream.computeEnumSize(18, this.isValue2_);
                }
                if ((0x800 & this.bitField0_) == 2048) {
                    total += CodedOutputStream.computeEnumSize(19, this.isValue3_);
                }
                // The unknown fields' size is added last, matching writeTo, which writes them
                // last.
                size = this.unknownFields.getSerializedSize() + total;
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        static {
            // Runs the stream constructor on empty input, so the default instance has no presence
            // bits, null nested messages, and lists that are either already unmodifiable or made
            // immutable by the constructor's finally block.
            defaultInstance = new ABCLogMsg(com.google.protobuf.Internal.EMPTY_CODED_INPUT_STREAM, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry());
        }

        /**
         * Numbers 0 to 3; the parser and the merge both rely on forNumber returning null for any
         * other number.
         */
        public static enum IsValueEnum implements com.google.protobuf.Internal.EnumLite {
            NULL(0),
            UNKNOWN(1),
            FALSE(2),
            TRUE(3);

            private static final com.google.protobuf.Internal.EnumLiteMap internalValueMap = new IsValueEnumMap();
            final int value;

            /**
             * The default case comes first and returns null for unknown numbers; case 3 falls out
             * of the switch to the final return TRUE. For example, forNumber(3) gives TRUE, while
             * forNumber(4) and forNumber(-1) give null.
             */
            public static IsValueEnum forNumber(int number) {
                switch (number) {
                    default:
                        return null;
                    case 0:
                        return NULL;
                    case 1:
                        return UNKNOWN;
                    case 2:
                        return FALSE;
                    case 3:
                }
                return TRUE;
            }

            private IsValueEnum(int value) {
                this.value = value;
            }

            /**
             * Returns the wire number, the same value the message's setters store.
             */
            public final int getNumber() { return value; }
        }


        /**
         * Each setter calls a() first, before any null check, then writes straight into instance. It
         * sets the same presence bits as the message's own setters.
         */
        public static final class ABCLogMsgBuilder extends GeneratedMessageLite.Builder
                implements ABCProtos.ABCLogMsgOrBuilder {
            /**
             * Begins from the shared default instance; its setters write through this.instance
             * after calling copyOnWrite.
             */
            private ABCLogMsgBuilder() {
                super(ABCLogMsg.defaultInstance);
            }

            /**
             * Here copyOnWrite runs first and the null check happens inside the static helper,
             * which throws before the list is touched.
             */
            public final ABCLogMsgBuilder addExtraColumnMsgs(ExtraColumnMsgOuterClass.ExtraColumnMsg value) {
                copyOnWrite();
                ABCLogMsg.addExtraColumnMsgs((ABCLogMsg) this.instance, value);
                return this;
            }

            /**
             * Reads the instance's list directly; an index outside 0 to count minus 1 throws from
             * List.get.
             */
            public final ExtraColumnMsgOuterClass.ExtraColumnMsg getExtraColumnMsgs(int index) {
                return (ExtraColumnMsgOuterClass.ExtraColumnMsg) ((ABCLogMsg) this.instance).extraColumnMsgs_.get(index);
            }

            /**
             * copyOnWrite runs before the null check, so a rejected null has already triggered it;
             * bit 4 (0x4) is the same bit the parser sets for field 3.
             */
            public final ABCLogMsgBuilder setCategory(String value) {
                copyOnWrite();
                if (value == null) {
                    throw new NullPointerException();
                }
                ABCLogMsg msg = (ABCLogMsg) this.instance;
                msg.bitField0_ |= 4;
                msg.category_ = value;
                return this;
            }

            /**
             * Bit 1 (0x1) gates field 1, matching tag 10 in the parser.
             */
            public final ABCLogMsgBuilder setId(String value) {
                copyOnWrite();
                if (value == null) {
                    throw new NullPointerException();
                }
                ABCLogMsg msg = (ABCLogMsg) this.instance;
                msg.bitField0_ |= 1;
                msg.id_ = value;
                return this;
            }

            /**
             * Bit 16 (0x10) gates field 5, matching tag 42 in the parser.
             */
            public final ABCLogMsgBuilder setLabel(String value) {
                copyOnWrite();
                if (value == null) {
                    throw new NullPointerException();
                }
                ABCLogMsg msg = (ABCLogMsg) this.instance;
                msg.bitField0_ |= 16;
                msg.label_ = value;
                return this;
            }

            /**
             * Bit 2 (0x2) gates field 2, matching tag 18 in the parser.
             */
            public final ABCLogMsgBuilder setTag(String value) {
                copyOnWrite();
                if (value == null) {
                    throw new NullPointerException();
                }
                ABCLogMsg msg = (ABCLogMsg) this.instance;
                msg.bitField0_ |= 2;
                msg.tag_ = value;
                return this;
            }

            /**
             * This constructor is used by dynamicMethod(NEW_BUILDER); the byte argument is ignored.
             */
            ABCLogMsgBuilder(byte unused) {
                this();
            }
        }
    }

    /**
     * Marker interface with no members of its own; both the message and its builder implement it.
     */
    public static abstract interface ABCLogMsgOrBuilder
            extends com.google.protobuf.MessageLiteOrBuilder {
    }
}
