/*
 * Models one call record as a protocol-buffers lite message. It has thirty optional scalar, string
 * and enum fields, each with a presence bit in bitField0_, plus a repeated list of
 * AppExtraColumnMsg entries. Bytes come in through the private stream constructor, which
 * dynamicMethod calls for a parse request; a field's bit is raised only when its tag arrives, and
 * for enums only when the number is one the enum knows. The static setX(msg, value) helpers write
 * straight into a message and raise its bit. getSerializedSize and writeTo walk the same bits in
 * field-number order and put unknown fields last, so the bytes counted match the bytes written.
 */
package com.teltario.abcdatasdk.facade.protobuf;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSetLite;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * Holder with no state of its own; it only groups CallLogMsg, its enums and the
 * CallLogMsgOrBuilder interface under one outer name.
 */
public final class CallLogMsgOuterClass {
    
    /**
     * A message instance owns its field values and its presence bits. It comes from the parsing
     * constructor, from dynamicMethod's empty-instance case, or from a Builder. It is changed in
     * place by the static setters and by merging, and it is read back out only as bytes through
     * writeTo.
     */
    public static final class CallLogMsg extends GeneratedMessageLite implements CallLogMsgOrBuilder {
        /**
         * Parsing the empty input stream makes readTag return 0 at once, so every field keeps its
         * default and bitField0_ stays 0. That empty instance is the prototype handed to the
         * parser and to Builder, and merging skips it.
         */
        private static final CallLogMsg DEFAULT_INSTANCE = new CallLogMsg(com.google.protobuf.Internal.EMPTY_CODED_INPUT_STREAM, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry());
        /**
         * Volatile so that the double-checked creation in dynamicMethod publishes a fully built
         * parser to other threads; it stays null until the first parser request.
         */
        private static volatile com.google.protobuf.Parser PARSER;
        /**
         * Field 3, read and written as int64; its presence bit is 2.
         */
        private long callDuration_;
        private long ringDuration_;
        /**
         * Field 5, a plain int32 that, unlike the enum-backed ints below, is stored without any
         * range check.
         */
        private int callType_;
        /**
         * Field 6, holding an IsValueEnum number from 0 to 3; the parser never stores a number
         * that IsValueEnum.forNumber rejects.
         */
        private int isRoaming_;
        private int isDataCall_;
        private int isVideoCall_;
        private int isEmergency_;
        private int isVolte_;
        private int isWifiCall_;
        /**
         * Field 12, holding a RoleEnum number from 0 to 3.
         */
        private int role_;
        /**
         * Field 13. It starts as "" rather than null, so size and write calls never see null even
         * before a value is set.
         */
        private String phoneNumber_;
        /**
         * Field 1, repeated, with no presence bit; an empty list means the field is absent. After
         * a merge it can be the very object another message holds, so every change must first go
         * through ensureAppExtraColumnsIsMutable.
         */
        private com.google.protobuf.Internal.ProtobufList appExtraColumns_;
        private long startTime_;
        /**
         * Field 14, holding a UserOpNameEnum number from 0 to 8.
         */
        private int opName_;
        private String contactName_;
        /**
         * Field 16, holding a SimSlotEnum number from 0 to 3.
         */
        private int simSlot_;
        private String carrierName_;
        private String networkType_;
        /**
         * Field 19, sent as a fixed 64-bit value; its encoded size never depends on the number
         * held.
         */
        private double latitude_;
        private double longitude_;
        /**
         * Field 21, sent as a fixed 32-bit float.
         */
        private float accuracy_;
        private double altitude_;
        private double speed_;
        private float bearing_;
        private double signalDbm_;
        private double signalQuality_;
        private float snr_;
        /**
         * Field 28, an int64 varint whose encoded length grows with the magnitude of the value.
         */
        private long rxBytes_;
        private long txBytes_;
        private int isSimRoaming_;
        private int isPrimary_;
        // Presence bits of the optional fields, one bit per field in field-number order.
        private int bitField0_;

        /**
         * Wire numbers 0 to 3 for the call role. NULL_ROLE, 0, is the field's default and also the
         * fallback that the merge step uses for a number it cannot map.
         */
        public enum RoleEnum implements com.google.protobuf.Internal.EnumLite {
            NULL_ROLE(0),
            UNKNOWN_ROLE(1),
            MT(2),
            MO(3);

            final int number;

            /**
             * Returns null for any number outside 0 to 3; for example 7 gives null. The parser
             * relies on that null to move the value into the unknown fields instead of into role_.
             */
            public static RoleEnum forNumber(int value) {
                RoleEnum roleEnum;
                switch (value) {
                    case 0:
                        roleEnum = NULL_ROLE;
                        break;
                    case 1:
                        roleEnum = UNKNOWN_ROLE;
                        break;
                    case 2:
                        roleEnum = MT;
                        break;
                    case 3:
                        roleEnum = MO;
                        break;
                    default:
                        roleEnum = null;
                        break;
                }
                return roleEnum;
            }

            private RoleEnum(int value) {
                this.number = value;
            }

            /**
             * The number stored in role_ by setRole and sent on the wire.
             */
            public final int getNumber() { return number; }


            private static final com.google.protobuf.Internal.EnumLiteMap internalValueMap = new RoleEnumValueMap();
        }

        /**
         * Four-valued flag used by the eight is* fields. The default 0 maps to NULL and FALSE is
         * 2, so a field that was never set reads as NULL, not as FALSE.
         */
        public enum IsValueEnum implements com.google.protobuf.Internal.EnumLite {
            NULL(0),
            UNKNOWN(1),
            FALSE(2),
            TRUE(3);

            final int number;

            /**
             * Accepts only 0 to 3 and returns null otherwise. Every is* branch of the parser tests
             * this result before it stores a value or raises a bit.
             */
            public static IsValueEnum forNumber(int value) {
                IsValueEnum isValueEnum;
                switch (value) {
                    case 0:
                        isValueEnum = NULL;
                        break;
                    case 1:
                        isValueEnum = UNKNOWN;
                        break;
                    case 2:
                        isValueEnum = FALSE;
                        break;
                    case 3:
                        isValueEnum = TRUE;
                        break;
                    default:
                        isValueEnum = null;
                        break;
                }
                return isValueEnum;
            }

            private IsValueEnum(int value) {
                this.number = value;
            }

            public final int getNumber() { return number; }


            private static final com.google.protobuf.Internal.EnumLiteMap internalValueMap = new IsValueEnumValueMap();
        }

        /**
         * Wire numbers 0 to 3. SIM1 is 2 and SIM2 is 3, so the slot numbers are shifted by the two
         * placeholder values.
         */
        public enum SimSlotEnum implements com.google.protobuf.Internal.EnumLite {
            NULL_SIM_SLOT(0),
            UNKNOWN_SIM_SLOT(1),
            SIM1(2),
            SIM2(3);

            final int number;

            /**
             * Returns null outside 0 to 3, which sends a field-16 value to the unknown fields
             * during parsing.
             */
            public static SimSlotEnum forNumber(int value) {
                SimSlotEnum simSlotEnum;
                switch (value) {
                    case 0:
                        simSlotEnum = NULL_SIM_SLOT;
                        break;
                    case 1:
                        simSlotEnum = UNKNOWN_SIM_SLOT;
                        break;
                    case 2:
                        simSlotEnum = SIM1;
                        break;
                    case 3:
                        simSlotEnum = SIM2;
                        break;
                    default:
                        simSlotEnum = null;
                        break;
                }
                return simSlotEnum;
            }

            private SimSlotEnum(int value) {
                this.number = value;
            }

            public final int getNumber() { return number; }


            private static final com.google.protobuf.Internal.EnumLiteMap internalValueMap = new SimSlotEnumValueMap();
        }

        /**
         * Wire numbers 0 to 8; 0 is the default and the merge fallback, and 2 is a catch-all
         * value.
         */
        public enum UserOpNameEnum implements com.google.protobuf.Internal.EnumLite {
            NULL_OP_NAME(0),
            UNKNOWN_OP_NAME(1),
            OTHER(2),
            CHUNGHWA(3),
            TAIWAN(4),
            FET(5),
            TSTAR(6),
            APTG(7),
            ATT(8);

            final int number;

            /**
             * Returns null for numbers outside 0 to 8; for example 9 gives null, and the parser
             * then keeps that value only as unknown field 14.
             */
            public static UserOpNameEnum forNumber(int value) {
                UserOpNameEnum userOpNameEnum;
                switch (value) {
                    case 0:
                        userOpNameEnum = NULL_OP_NAME;
                        break;
                    case 1:
                        userOpNameEnum = UNKNOWN_OP_NAME;
                        break;
                    case 2:
                        userOpNameEnum = OTHER;
                        break;
                    case 3:
                        userOpNameEnum = CHUNGHWA;
                        break;
                    case 4:
                        userOpNameEnum = TAIWAN;
                        break;
                    case 5:
                        userOpNameEnum = FET;
                        break;
                    case 6:
                        userOpNameEnum = TSTAR;
                        break;
                    case 7:
                        userOpNameEnum = APTG;
                        break;
                    case 8:
                        userOpNameEnum = ATT;
                        break;
                    default:
                        userOpNameEnum = null;
                        break;
                }
                return userOpNameEnum;
            }

            private UserOpNameEnum(int value) {
                this.number = value;
            }

            public final int getNumber() { return number; }


            private static final com.google.protobuf.Internal.EnumLiteMap internalValueMap = new UserOpNameEnumValueMap();
        }

        /**
         * Parses one message from input, reading tags until readTag returns 0 or an end-group tag
         * is met. Every field is reset to its default first, so a field whose tag never arrives
         * keeps that default and its bit stays clear. When a scalar tag repeats, the later value
         * overwrites the earlier one, while repeated field-1 entries are all kept.
         */
        private CallLogMsg(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
            // Set when the input ends or when an end-group tag stops the loop.
            boolean done = false;
            // Starts from the shared immutable empty list; a modifiable list is created only when
            // the first field-1 entry arrives.
            this.appExtraColumns_ = emptyProtobufList();
            this.startTime_ = 0;
            this.callDuration_ = 0;
            this.ringDuration_ = 0;
            this.callType_ = 0;
            this.isRoaming_ = 0;
            this.isDataCall_ = 0;
            this.isVideoCall_ = 0;
            this.isEmergency_ = 0;
            this.isVolte_ = 0;
            this.isWifiCall_ = 0;
            this.role_ = 0;
            this.phoneNumber_ = "";
            this.opName_ = 0;
            this.contactName_ = "";
            this.simSlot_ = 0;
            this.carrierName_ = "";
            this.networkType_ = "";
            this.latitude_ = 0.0d;
            this.longitude_ = 0.0d;
            this.accuracy_ = 0.0f;
            this.altitude_ = 0.0d;
            this.speed_ = 0.0d;
            this.bearing_ = 0.0f;
            this.signalDbm_ = 0.0d;
            this.signalQuality_ = 0.0d;
            this.snr_ = 0.0f;
            this.rxBytes_ = 0;
            this.txBytes_ = 0;
            this.isSimRoaming_ = 0;
            this.isPrimary_ = 0;
            // Collects tags this message does not define and enum numbers its enums reject, so
            // they can be written out again later.
            UnknownFieldSetLite.Builder unknownFieldSetBuilder = UnknownFieldSetLite.newBuilder();

            // Each pass reads one tag and dispatches on it; the value bytes are consumed inside
            // the matching case.
            while (!done) {
                try {
                    try {
                        // A tag is the field number shifted left by 3, OR'd with the wire type;
                        // for example 24 is 3 << 3 | 0, a varint for field 3.
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at the end of the input, which ends the loop
                            // normally.
                            case 0:
                                done = true;
                                break;
                            case 10:
                                // A new list is created only when the current one fails isModifiable().
                                // Repeated entries of field 1 accumulate in arrival order, and an
                                // input without tag 10 leaves the list empty.
                                if (!this.appExtraColumns_.isModifiable()) {
                                    this.appExtraColumns_ = newProtobufList();
                                }
                                this.appExtraColumns_.add(input.readMessage(AppExtraColumnMsgOuterClass.AppExtraColumnMsg.parser(), extensionRegistry));
                                break;
                            // Tag 16 is field 2 as a varint. Bit 1 is 1 << (2 - 2); each bit below
                            // follows the rule 1 << (field - 2).
                            case 16:
                                this.bitField0_ |= 1;
                                this.startTime_ = input.readInt64();
                                break;
                            case 24:
                                this.bitField0_ |= 2;
                                this.callDuration_ = input.readInt64();
                                break;
                            case 32:
                                this.bitField0_ |= 4;
                                this.ringDuration_ = input.readInt64();
                                break;
                            case 40:
                                this.bitField0_ |= 8;
                                this.callType_ = input.readInt32();
                                break;
                            // Tag 48 is field 6. A number such as 5 leaves isRoaming_ at 0 and bit
                            // 16 clear, but it is kept as unknown varint field 6, so writeTo sends
                            // it again after the known fields.
                            case 48:
                                int rawValue = input.readEnum();
                                if (IsValueEnum.forNumber(rawValue) != null) {
                                    this.bitField0_ |= 16;
                                    this.isRoaming_ = rawValue;
                                    break;
                                } else {
                                    unknownFieldSetBuilder.mergeVarintField(6, rawValue);
                                    break;
                                }
                            case 56:
                                int rawValue2 = input.readEnum();
                                if (IsValueEnum.forNumber(rawValue2) != null) {
                                    this.bitField0_ |= 32;
                                    this.isDataCall_ = rawValue2;
                                    break;
                                } else {
                                    unknownFieldSetBuilder.mergeVarintField(7, rawValue2);
                                    break;
                                }
                            case 64:
                                int rawValue3 = input.readEnum();
                                if (IsValueEnum.forNumber(rawValue3) != null) {
                                    this.bitField0_ |= 64;
                                    this.isVideoCall_ = rawValue3;
                                    break;
                                } else {
                                    unknownFieldSetBuilder.mergeVarintField(8, rawValue3);
                                    break;
                                }
                            case 72:
                                int rawValue4 = input.readEnum();
                                if (IsValueEnum.forNumber(rawValue4) != null) {
                                    this.bitField0_ |= 128;
                                    this.isEmergency_ = rawValue4;
                                    break;
                                } else {
                                    unknownFieldSetBuilder.mergeVarintField(9, rawValue4);
                                    break;
                                }
                            case 80:
                                int rawValue5 = input.readEnum();
                                if (IsValueEnum.forNumber(rawValue5) != null) {
                                    this.bitField0_ |= 256;
                                    this.isVolte_ = rawValue5;
                                    break;
                                } else {
                                    unknownFieldSetBuilder.mergeVarintField(10, rawValue5);
                                    break;
                                }
                            case 88:
                                int rawValue6 = input.readEnum();
                                if (IsValueEnum.forNumber(rawValue6) != null) {
                                    this.bitField0_ |= 512;
                                    this.isWifiCall_ = rawValue6;
                                    break;
                                } else {
                                    unknownFieldSetBuilder.mergeVarintField(11, rawValue6);
                                    break;
                                }
                            // Tag 96 is field 12; the role is checked against RoleEnum rather than
                            // IsValueEnum.
                            case 96:
                                int rawValue7 = input.readEnum();
                                if (RoleEnum.forNumber(rawValue7) != null) {
                                    this.bitField0_ |= 1024;
                                    this.role_ = rawValue7;
                                    break;
                                } else {
                                    unknownFieldSetBuilder.mergeVarintField(12, rawValue7);
                                    break;
                                }
                            // Tag 106 is 13 << 3 | 2, a length-delimited field; readString reads
                            // the length and then decodes the bytes as UTF-8.
                            case 106:
                                String s = input.readString();
                                this.bitField0_ |= 2048;
                                this.phoneNumber_ = s;
                                break;
                            // Tag 112 is field 14; only numbers 0 to 8 reach opName_.
                            case 112:
                                int rawValue8 = input.readEnum();
                                if (UserOpNameEnum.forNumber(rawValue8) != null) {
                                    this.bitField0_ |= 4096;
                                    this.opName_ = rawValue8;
                                    break;
                                } else {
                                    unknownFieldSetBuilder.mergeVarintField(14, rawValue8);
                                    break;
                                }
                            case 122:
                                String s3 = input.readString();
                                this.bitField0_ |= 8192;
                                this.contactName_ = s3;
                                break;
                            // Tag 128 is 16 << 3, the first tag too large for one varint byte;
                            // from here on, every tag costs two bytes on the wire.
                            case 128:
                                int rawValue9 = input.readEnum();
                                if (SimSlotEnum.forNumber(rawValue9) != null) {
                                    this.bitField0_ |= 16384;
                                    this.simSlot_ = rawValue9;
                                    break;
                                } else {
                                    unknownFieldSetBuilder.mergeVarintField(16, rawValue9);
                                    break;
                                }
                            // Tag 138 is 17 << 3 | 2; the carrier string sets bit 32768, which is
                            // 1 << 15.
                            case 138:
                                String s5 = input.readString();
                                this.bitField0_ |= 32768;
                                this.carrierName_ = s5;
                                break;
                            case 146:
                                String s2 = input.readString();
                                this.bitField0_ |= 65536;
                                this.networkType_ = s2;
                                break;
                            // Tag 153 is 19 << 3 | 1, the fixed 64-bit wire type, read as exactly
                            // 8 bytes.
                            case 153:
                                this.bitField0_ |= 131072;
                                this.latitude_ = input.readDouble();
                                break;
                            case 161:
                                this.bitField0_ |= 262144;
                                this.longitude_ = input.readDouble();
                                break;
                            // Tag 173 is 21 << 3 | 5, the fixed 32-bit wire type, read as 4 bytes
                            // into a float.
                            case 173:
                                this.bitField0_ |= 524288;
                                this.accuracy_ = input.readFloat();
                                break;
                            case 177:
                                this.bitField0_ |= 1048576;
                                this.altitude_ = input.readDouble();
                                break;
                            case 185:
                                this.bitField0_ |= 2097152;
                                this.speed_ = input.readDouble();
                                break;
                            case 197:
                                this.bitField0_ |= 4194304;
                                this.bearing_ = input.readFloat();
                                break;
                            case 201:
                                this.bitField0_ |= 8388608;
                                this.signalDbm_ = input.readDouble();
                                break;
                            case 209:
                                this.bitField0_ |= 16777216;
                                this.signalQuality_ = input.readDouble();
                                break;
                            // Tag 221 is 27 << 3 | 5, a 4-byte float.
                            case 221:
                                this.bitField0_ |= 33554432;
                                this.snr_ = input.readFloat();
                                break;
                            // Tag 224 is 28 << 3, a varint int64; a negative count would take 10
                            // bytes on the wire.
                            case 224:
                                this.bitField0_ |= 67108864;
                                this.rxBytes_ = input.readInt64();
                                break;
                            case 232:
                                this.bitField0_ |= 134217728;
                                this.txBytes_ = input.readInt64();
                                break;
                            // Tag 240 is field 30, checked against IsValueEnum like the other
                            // flags.
                            case 240:
                                int rawValue10 = input.readEnum();
                                if (IsValueEnum.forNumber(rawValue10) != null) {
                                    this.bitField0_ |= 268435456;
                                    this.isSimRoaming_ = rawValue10;
                                    break;
                                } else {
                                    unknownFieldSetBuilder.mergeVarintField(30, rawValue10);
                                    break;
                                }
                            // Tag 248 is 31 << 3, the highest field; its bit 536870912 is 1 << 29,
                            // the last bit that bitField0_ uses.
                            case 248:
                                int rawValue11 = input.readEnum();
                                if (IsValueEnum.forNumber(rawValue11) != null) {
                                    this.bitField0_ |= 536870912;
                                    this.isPrimary_ = rawValue11;
                                    break;
                                } else {
                                    unknownFieldSetBuilder.mergeVarintField(31, rawValue11);
                                    break;
                                }
                            // mergeFieldFrom stores an unrecognised field and returns true. It
                            // returns false for an end-group tag, which ends parsing as if the
                            // input had run out.
                            default:
                                if (unknownFieldSetBuilder.mergeFieldFrom(tag, input)) {
                                    break;
                                }
                                done = true;
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly filled message to the exception so that a caller can
                        // see what was read before the failure.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e2) {
                        // An IOException is turned into the same exception type with the same
                        // message. Every read failure therefore leaves this constructor as a
                        // RuntimeException wrapping a InvalidProtocolBufferException.
                        InvalidProtocolBufferException ze = new InvalidProtocolBufferException(e2.getMessage());
                        ze.setUnfinishedMessage(this);
                        throw new RuntimeException(ze);
                    }
                } catch (Throwable th) {
                    // These finishing steps also run on every failure path, so makeImmutable() is applied to
                    // the list and this.a is assigned even when parsing throws.
                    if (this.appExtraColumns_.isModifiable()) {
                        this.appExtraColumns_.makeImmutable();
                    }
                    this.unknownFields = unknownFieldSetBuilder.build();
                    throw th;
                }
            }
            // On success the list is frozen and the unknown fields are built exactly once, after
            // the last tag.
            if (this.appExtraColumns_.isModifiable()) {
                this.appExtraColumns_.makeImmutable();
            }
            this.unknownFields = unknownFieldSetBuilder.build();
        }



        /**
         * Builder over CallLogMsg; it starts from DEFAULT_INSTANCE and takes its field behaviour
         * from GeneratedMessageLite.Builder.
         */
        public static final class Builder extends GeneratedMessageLite.Builder implements CallLogMsgOrBuilder {
            /**
             * The byte argument is ignored. This constructor lets dynamicMethod's builder case
             * create a Builder while the no-argument one stays private.
             */
            Builder(byte b) {
                this();
            }

            private Builder() {
                super(CallLogMsg.DEFAULT_INSTANCE);
            }
        }

        /**
         * Parses a whole byte array with the shared parser and casts the result, which the parser
         * returns as a plain Object.
         */
        public static CallLogMsg parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
            return (CallLogMsg) DEFAULT_INSTANCE.getParserForType().parseFrom(data);
        }

        /**
         * getParserForType returns the single parser that dynamicMethod builds lazily and then
         * keeps in PARSER.
         */
        public static com.google.protobuf.Parser parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * toBuilder on the empty prototype gives a Builder whose message has no fields set.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }


        /**
         * Returns the encoded size in bytes and caches it in this.memoizedSerializedSize. A value of -1 means not yet
         * counted, and any other value is returned without recounting. The fields counted, their
         * order and their presence checks must match a(CodedOutputStream output) exactly.
         */
        @Override
        public final int getSerializedSize() {
            // -1 means the size has not been counted yet; any other value is reused without
            // walking the fields.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Each list entry costs a one-byte tag, a varint length and the entry's own size; a
            // 20-byte entry therefore adds 22.
            for (int i = 0; i < this.appExtraColumns_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(1, (com.google.protobuf.MessageLite) this.appExtraColumns_.get(i));
            }
            // An unset field adds nothing. A set field is counted even when its value equals the
            // default, because presence is decided only by the bit.
            if ((this.bitField0_ & 1) == 1) {
                // Tag plus varint; startTime_ 1000 needs two varint bytes, so 3 in total, while
                // any negative value takes 10 varint bytes, so 11.
                size += CodedOutputStream.computeInt64Size(2, this.startTime_);
            }
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeInt64Size(3, this.callDuration_);
            }
            if ((this.bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeInt64Size(4, this.ringDuration_);
            }
            if ((this.bitField0_ & 8) == 8) {
                // computeInt32Size sign-extends negatives, so callType_ -1 costs 1 + 10 = 11
                // bytes, the same as a negative int64.
                size += CodedOutputStream.computeInt32Size(5, this.callType_);
            }
            if ((this.bitField0_ & 16) == 16) {
                // An enum is sized as an int32 varint; a stored value of 3 costs 1 tag byte + 1 =
                // 2 bytes.
                size += CodedOutputStream.computeEnumSize(6, this.isRoaming_);
            }
            if ((this.bitField0_ & 32) == 32) {
                size += CodedOutputStream.computeEnumSize(7, this.isDataCall_);
            }
            if ((this.bitField0_ & 64) == 64) {
                size += CodedOutputStream.computeEnumSize(8, this.isVideoCall_);
            }
            if ((this.bitField0_ & 128) == 128) {
                size += CodedOutputStream.computeEnumSize(9, this.isEmergency_);
            }
            if ((this.bitField0_ & 256) == 256) {
                size += CodedOutputStream.computeEnumSize(10, this.isVolte_);
            }
            if ((this.bitField0_ & 512) == 512) {
                size += CodedOutputStream.computeEnumSize(11, this.isWifiCall_);
            }
            if ((this.bitField0_ & 1024) == 1024) {
                size += CodedOutputStream.computeEnumSize(12, this.role_);
            }
            if ((this.bitField0_ & 2048) == 2048) {
                // Tag, varint length, then UTF-8 bytes; a 5-byte string costs 1 + 1 + 5 = 7, and
                // an empty string that is set still costs 2.
                size += CodedOutputStream.computeStringSize(13, this.phoneNumber_);
            }
            if ((this.bitField0_ & 4096) == 4096) {
                size += CodedOutputStream.computeEnumSize(14, this.opName_);
            }
            if ((this.bitField0_ & 8192) == 8192) {
                size += CodedOutputStream.computeStringSize(15, this.contactName_);
            }
            if ((this.bitField0_ & 16384) == 16384) {
                // Field 16 is the first one with a two-byte tag, so an enum of 2 here costs 3
                // bytes.
                size += CodedOutputStream.computeEnumSize(16, this.simSlot_);
            }
            if ((this.bitField0_ & 32768) == 32768) {
                size += CodedOutputStream.computeStringSize(17, this.carrierName_);
            }
            if ((this.bitField0_ & 65536) == 65536) {
                size += CodedOutputStream.computeStringSize(18, this.networkType_);
            }
            if ((this.bitField0_ & 131072) == 131072) {
                // A double always takes 8 bytes after its tag.
                // Field 19 costs a 2-byte tag plus 8, which is 10 bytes.
                size += CodedOutputStream.computeDoubleSize(19, this.latitude_);
            }
            if ((this.bitField0_ & 262144) == 262144) {
                size += CodedOutputStream.computeDoubleSize(20, this.longitude_);
            }
            if ((this.bitField0_ & 524288) == 524288) {
                // Field 21: a two-byte tag plus 4 float bytes, 6 in all.
                size += CodedOutputStream.computeFloatSize(21, this.accuracy_);
            }
            if ((this.bitField0_ & 1048576) == 1048576) {
                size += CodedOutputStream.computeDoubleSize(22, this.altitude_);
            }
            if ((this.bitField0_ & 2097152) == 2097152) {
                size += CodedOutputStream.computeDoubleSize(23, this.speed_);
            }
            if ((this.bitField0_ & 4194304) == 4194304) {
                size += CodedOutputStream.computeFloatSize(24, this.bearing_);
            }
            if ((this.bitField0_ & 8388608) == 8388608) {
                size += CodedOutputStream.computeDoubleSize(25, this.signalDbm_);
            }
            if ((this.bitField0_ & 16777216) == 16777216) {
                size += CodedOutputStream.computeDoubleSize(26, this.signalQuality_);
            }
            if ((this.bitField0_ & 33554432) == 33554432) {
                size += CodedOutputStream.computeFloatSize(27, this.snr_);
            }
            if ((this.bitField0_ & 67108864) == 67108864) {
                size += CodedOutputStream.computeInt64Size(28, this.rxBytes_);
            }
            if ((this.bitField0_ & 134217728) == 134217728) {
                size += CodedOutputStream.computeInt64Size(29, this.txBytes_);
            }
            if ((this.bitField0_ & 268435456) == 268435456) {
                size += CodedOutputStream.computeEnumSize(30, this.isSimRoaming_);
            }
            if ((this.bitField0_ & 536870912) == 536870912) {
                size += CodedOutputStream.computeEnumSize(31, this.isPrimary_);
            }
            // Unknown fields are counted last, matching where writeTo emits them.
            size = this.unknownFields.getSerializedSize() + size;
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Writes the set fields in ascending field number, field 1's entries first and unknown
         * fields last. The order and the bit tests must stay the same as in getSerializedSize, so
         * that the size counted there matches the bytes written here.
         */
        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            // Entries go out in list order, each with its own length prefix.
            for (int i = 0; i < this.appExtraColumns_.size(); i++) {
                output.writeMessage(1, (com.google.protobuf.MessageLite) this.appExtraColumns_.get(i));
            }
            // Only fields whose presence bit is raised are written, so a parse of this output sets
            // the same bits again.
            if ((this.bitField0_ & 1) == 1) {
                output.writeInt64(2, this.startTime_);
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeInt64(3, this.callDuration_);
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeInt64(4, this.ringDuration_);
            }
            if ((this.bitField0_ & 8) == 8) {
                output.writeInt32(5, this.callType_);
            }
            if ((this.bitField0_ & 16) == 16) {
                output.writeEnum(6, this.isRoaming_);
            }
            if ((this.bitField0_ & 32) == 32) {
                output.writeEnum(7, this.isDataCall_);
            }
            if ((this.bitField0_ & 64) == 64) {
                output.writeEnum(8, this.isVideoCall_);
            }
            if ((this.bitField0_ & 128) == 128) {
                output.writeEnum(9, this.isEmergency_);
            }
            if ((this.bitField0_ & 256) == 256) {
                output.writeEnum(10, this.isVolte_);
            }
            if ((this.bitField0_ & 512) == 512) {
                output.writeEnum(11, this.isWifiCall_);
            }
            if ((this.bitField0_ & 1024) == 1024) {
                output.writeEnum(12, this.role_);
            }
            if ((this.bitField0_ & 2048) == 2048) {
                output.writeString(13, this.phoneNumber_);
            }
            if ((this.bitField0_ & 4096) == 4096) {
                output.writeEnum(14, this.opName_);
            }
            if ((this.bitField0_ & 8192) == 8192) {
                output.writeString(15, this.contactName_);
            }
            if ((this.bitField0_ & 16384) == 16384) {
                output.writeEnum(16, this.simSlot_);
            }
            if ((this.bitField0_ & 32768) == 32768) {
                output.writeString(17, this.carrierName_);
            }
            if ((this.bitField0_ & 65536) == 65536) {
                output.writeString(18, this.networkType_);
            }
            if ((this.bitField0_ & 131072) == 131072) {
                output.writeDouble(19, this.latitude_);
            }
            if ((this.bitField0_ & 262144) == 262144) {
                output.writeDouble(20, this.longitude_);
            }
            if ((this.bitField0_ & 524288) == 524288) {
                output.writeFloat(21, this.accuracy_);
            }
            if ((this.bitField0_ & 1048576) == 1048576) {
                output.writeDouble(22, this.altitude_);
            }
            if ((this.bitField0_ & 2097152) == 2097152) {
                output.writeDouble(23, this.speed_);
            }
            if ((this.bitField0_ & 4194304) == 4194304) {
                output.writeFloat(24, this.bearing_);
            }
            if ((this.bitField0_ & 8388608) == 8388608) {
                output.writeDouble(25, this.signalDbm_);
            }
            if ((this.bitField0_ & 16777216) == 16777216) {
                output.writeDouble(26, this.signalQuality_);
            }
            if ((this.bitField0_ & 33554432) == 33554432) {
                output.writeFloat(27, this.snr_);
            }
            if ((this.bitField0_ & 67108864) == 67108864) {
                output.writeInt64(28, this.rxBytes_);
            }
            if ((this.bitField0_ & 134217728) == 134217728) {
                output.writeInt64(29, this.txBytes_);
            }
            if ((this.bitField0_ & 268435456) == 268435456) {
                output.writeEnum(30, this.isSimRoaming_);
            }
            if ((this.bitField0_ & 536870912) == 536870912) {
                output.writeEnum(31, this.isPrimary_);
            }
            // Unknown fields, including enum numbers that the parser rejected, are written after
            // field 31 even when their field numbers are smaller.
            this.unknownFields.writeTo(output);
        }

        /**
         * Must precede any change to appExtraColumns_. After a merge, the list can be the same
         * object as another message's list. When it fails isModifiable(), it is replaced by newProtobufList(...) of itself
         * before anything is added.
         */
        private void ensureAppExtraColumnsIsMutable() {
            // newProtobufList(list) returns a modifiable copy, so the entries of another message
            // that shares the old list are not changed.
            if (!this.appExtraColumns_.isModifiable()) {
                this.appExtraColumns_ = newProtobufList(this.appExtraColumns_);
            }
        }




        /**
         * Null is rejected before the bit is touched, so a failing call leaves the message
         * unchanged. The enum's number is stored, not the enum itself.
         */
        private void setRole(RoleEnum value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 1024;
            this.role_ = value.number;
        }

        /**
         * Bit 16384 is 1 << (16 - 2), the presence bit of field 16.
         */
        private void setSimSlot(SimSlotEnum value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 16384;
            this.simSlot_ = value.number;
        }

        /**
         * Bit 32 is 1 << (7 - 2); the stored number is 0 to 3.
         */
        private void setIsDataCall(IsValueEnum value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 32;
            this.isDataCall_ = value.number;
        }

        private void setIsVideoCall(IsValueEnum value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 64;
            this.isVideoCall_ = value.number;
        }

        /**
         * Bit 128 is 1 << (9 - 2).
         */
        private void setIsEmergency(IsValueEnum value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 128;
            this.isEmergency_ = value.number;
        }

        private void setIsVolte(IsValueEnum value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 256;
            this.isVolte_ = value.number;
        }

        /**
         * Bit 512 is 1 << (11 - 2).
         */
        private void setIsWifiCall(IsValueEnum value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 512;
            this.isWifiCall_ = value.number;
        }

        /**
         * Bit 268435456 is 1 << 28, for field 30.
         */
        private void setIsSimRoaming(IsValueEnum value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 268435456;
            this.isSimRoaming_ = value.number;
        }

        private void setIsPrimary(IsValueEnum value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 536870912;
            this.isPrimary_ = value.number;
        }

        /**
         * Any long, including a negative one, is accepted; bit 2 is 1 << (3 - 2).
         */
        private void setCallDuration(long value) {
            this.bitField0_ |= 2;
            this.callDuration_ = value;
        }

        private void setRingDuration(long value) {
            this.bitField0_ |= 4;
            this.ringDuration_ = value;
        }

        /**
         * Bit 67108864 is 1 << 26, for field 28.
         */
        private void setRxBytes(long value) {
            this.bitField0_ |= 67108864;
            this.rxBytes_ = value;
        }

        private void setTxBytes(long value) {
            this.bitField0_ |= 134217728;
            this.txBytes_ = value;
        }

        /**
         * No range check is made; NaN or an out-of-range latitude is stored and written as 8 bytes
         * like any other double.
         */
        private void setLatitude(double value) {
            this.bitField0_ |= 131072;
            this.latitude_ = value;
        }

        private void setAccuracy(float value) {
            this.bitField0_ |= 524288;
            this.accuracy_ = value;
        }



        /**
         * Bit 262144 is 1 << 18, for field 20.
         */
        private void setLongitude(double value) {
            this.bitField0_ |= 262144;
            this.longitude_ = value;
        }

        private void setIsRoaming(IsValueEnum value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 16;
            this.isRoaming_ = value.number;
        }

        private void setAltitude(double value) {
            this.bitField0_ |= 1048576;
            this.altitude_ = value;
        }

        private void setSpeed(double value) {
            this.bitField0_ |= 2097152;
            this.speed_ = value;
        }

        /**
         * Bit 4194304 is 1 << 22, for field 24.
         */
        private void setBearing(float value) {
            this.bitField0_ |= 4194304;
            this.bearing_ = value;
        }

        private void setSignalDbm(double value) {
            this.bitField0_ |= 8388608;
            this.signalDbm_ = value;
        }

        private void setSignalQuality(double value) {
            this.bitField0_ |= 16777216;
            this.signalQuality_ = value;
        }

        private void setSnr(float value) {
            this.bitField0_ |= 33554432;
            this.snr_ = value;
        }

        /**
         * Bit 4096 is 1 << 12, for field 14; only numbers 0 to 8 can be stored through this path.
         */
        private void setOpName(UserOpNameEnum value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 4096;
            this.opName_ = value.number;
        }

        /**
         * Any int is accepted here, because field 5 has no enum behind it.
         */
        private void setCallType(int value) {
            this.bitField0_ |= 8;
            this.callType_ = value;
        }

        /**
         * Bit 1 is 1 << 0, the lowest bit, for field 2.
         */
        private void setStartTime(long value) {
            this.bitField0_ |= 1;
            this.startTime_ = value;
        }

        /**
         * Writes into msg itself; nothing is copied. The static helpers below work the same way.
         */
        public static void setLatitude(CallLogMsg msg, double value) {
            msg.setLatitude(value);
        }

        public static void setAccuracy(CallLogMsg msg, float value) {
            msg.setAccuracy(value);
        }

        public static void setCallType(CallLogMsg msg, int value) {
            msg.setCallType(value);
        }

        public static void setStartTime(CallLogMsg msg, long value) {
            msg.setStartTime(value);
        }

        /**
         * The builder's message is built first and then appended. ensureAppExtraColumnsIsMutable
         * must run before add, because the list can be the frozen empty list or a list shared with
         * another message.
         */
        public static void addAppExtraColumns(CallLogMsg msg, AppExtraColumnMsgOuterClass.AppExtraColumnMsg.Builder value) {
            msg.ensureAppExtraColumnsIsMutable();
            msg.appExtraColumns_.add(value.build());
        }

        public static void setIsRoaming(CallLogMsg msg, IsValueEnum value) {
            msg.setIsRoaming(value);
        }

        public static void setRole(CallLogMsg msg, RoleEnum value) {
            msg.setRole(value);
        }

        public static void setSimSlot(CallLogMsg msg, SimSlotEnum value) {
            msg.setSimSlot(value);
        }

        public static void setOpName(CallLogMsg msg, UserOpNameEnum value) {
            msg.setOpName(value);
        }

        /**
         * Null is rejected with NullPointerException. An empty string is accepted and still raises
         * bit 2048, so it is written as a 2-byte field.
         */
        public static void setPhoneNumber(CallLogMsg msg, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            msg.bitField0_ |= 2048;
            msg.phoneNumber_ = value;
        }

        public static void setLongitude(CallLogMsg msg, double value) {
            msg.setLongitude(value);
        }

        public static void setBearing(CallLogMsg msg, float value) {
            msg.setBearing(value);
        }

        public static void setCallDuration(CallLogMsg msg, long value) {
            msg.setCallDuration(value);
        }

        public static void setIsDataCall(CallLogMsg msg, IsValueEnum value) {
            msg.setIsDataCall(value);
        }

        /**
         * Bit 32768 is 1 << 15, for field 17; null is rejected as for the phone number.
         */
        public static void setCarrierName(CallLogMsg msg, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            msg.bitField0_ |= 32768;
            msg.carrierName_ = value;
        }

        public static void setAltitude(CallLogMsg msg, double value) {
            msg.setAltitude(value);
        }

        public static void setSnr(CallLogMsg msg, float value) {
            msg.setSnr(value);
        }

        public static void setRingDuration(CallLogMsg msg, long value) {
            msg.setRingDuration(value);
        }

        public static void setIsVideoCall(CallLogMsg msg, IsValueEnum value) {
            msg.setIsVideoCall(value);
        }

        /**
         * Bit 65536 is 1 << 16, for field 18; null is rejected before the bit is raised.
         */
        public static void setNetworkType(CallLogMsg msg, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            msg.bitField0_ |= 65536;
            msg.networkType_ = value;
        }

        public static void setSpeed(CallLogMsg msg, double value) {
            msg.setSpeed(value);
        }

        public static void setRxBytes(CallLogMsg msg, long value) {
            msg.setRxBytes(value);
        }

        public static void setIsEmergency(CallLogMsg msg, IsValueEnum value) {
            msg.setIsEmergency(value);
        }

        public static void setSignalDbm(CallLogMsg msg, double value) {
            msg.setSignalDbm(value);
        }

        public static void setTxBytes(CallLogMsg msg, long value) {
            msg.setTxBytes(value);
        }

        public static void setIsVolte(CallLogMsg msg, IsValueEnum value) {
            msg.setIsVolte(value);
        }

        public static void setSignalQuality(CallLogMsg msg, double value) {
            msg.setSignalQuality(value);
        }

        public static void setIsWifiCall(CallLogMsg msg, IsValueEnum value) {
            msg.setIsWifiCall(value);
        }

        public static void setIsSimRoaming(CallLogMsg msg, IsValueEnum value) {
            msg.setIsSimRoaming(value);
        }

        public static void setIsPrimary(CallLogMsg msg, IsValueEnum value) {
            msg.setIsPrimary(value);
        }



        // Operations requested by the lite runtime, selected by number: 1 and 7 return the default
        // instance, 2 parses, 3 merges, 4 freezes, 5 creates an empty message, 6 a builder, 8 the parser.
        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
            // The ordinal of the runtime's request is shifted by one so that the cases can be
            // numbered from 1.
            switch (method.ordinal() + 1) {
                case 1:
                    return DEFAULT_INSTANCE;
                case 2:
                    // Parsing builds a new message from the stream rather than filling this one.
                    return new CallLogMsg((com.google.protobuf.CodedInputStream) arg1, (com.google.protobuf.ExtensionRegistryLite) arg2);
                case 3:
                    // The empty prototype has no bits set and no entries, so merging it would
                    // change nothing and is skipped.
                    if (arg1 != DEFAULT_INSTANCE) {
                        CallLogMsg other = (CallLogMsg) arg1;
                        // If this list is empty, it simply takes other's list object; otherwise
                        // other's entries are appended after this message's own, behind a
                        // copy-on-write check.
                        if (!other.appExtraColumns_.isEmpty()) {
                            if (this.appExtraColumns_.isEmpty()) {
                                this.appExtraColumns_ = other.appExtraColumns_;
                            } else {
                                ensureAppExtraColumnsIsMutable();
                                this.appExtraColumns_.addAll(other.appExtraColumns_);
                            }
                        }
                        // A field set in other overwrites the same field here, and a field unset
                        // in other leaves this one untouched; for example, other with only
                        // startTime_ 5 changes only startTime_.
                        if ((other.bitField0_ & 1) == 1) {
                            setStartTime(other.startTime_);
                        }
                        if ((other.bitField0_ & 2) == 2) {
                            setCallDuration(other.callDuration_);
                        }
                        if ((other.bitField0_ & 4) == 4) {
                            setRingDuration(other.ringDuration_);
                        }
                        if ((other.bitField0_ & 8) == 8) {
                            setCallType(other.callType_);
                        }
                        if ((other.bitField0_ & 16) == 16) {
                            // A number that forNumber cannot map becomes IsValueEnum.NULL, because
                            // the setters accept only enum constants.
                            IsValueEnum value = IsValueEnum.forNumber(other.isRoaming_);
                            setIsRoaming(value == null ? IsValueEnum.NULL : value);
                        }
                        if ((other.bitField0_ & 32) == 32) {
                            IsValueEnum value = IsValueEnum.forNumber(other.isDataCall_);
                            setIsDataCall(value == null ? IsValueEnum.NULL : value);
                        }
                        if ((other.bitField0_ & 64) == 64) {
                            IsValueEnum value = IsValueEnum.forNumber(other.isVideoCall_);
                            setIsVideoCall(value == null ? IsValueEnum.NULL : value);
                        }
                        if ((other.bitField0_ & 128) == 128) {
                            IsValueEnum value = IsValueEnum.forNumber(other.isEmergency_);
                            setIsEmergency(value == null ? IsValueEnum.NULL : value);
                        }
                        if ((other.bitField0_ & 256) == 256) {
                            IsValueEnum value = IsValueEnum.forNumber(other.isVolte_);
                            setIsVolte(value == null ? IsValueEnum.NULL : value);
                        }
                        if ((other.bitField0_ & 512) == 512) {
                            IsValueEnum value = IsValueEnum.forNumber(other.isWifiCall_);
                            setIsWifiCall(value == null ? IsValueEnum.NULL : value);
                        }
                        if ((other.bitField0_ & 1024) == 1024) {
                            RoleEnum value = RoleEnum.forNumber(other.role_);
                            setRole(value == null ? RoleEnum.NULL_ROLE : value);
                        }
                        // Strings are taken by reference; Java strings cannot change, so the two
                        // messages can share them.
                        if ((other.bitField0_ & 2048) == 2048) {
                            this.bitField0_ |= 2048;
                            this.phoneNumber_ = other.phoneNumber_;
                        }
                        if ((other.bitField0_ & 4096) == 4096) {
                            UserOpNameEnum value = UserOpNameEnum.forNumber(other.opName_);
                            setOpName(value == null ? UserOpNameEnum.NULL_OP_NAME : value);
                        }
                        if ((other.bitField0_ & 8192) == 8192) {
                            this.bitField0_ |= 8192;
                            this.contactName_ = other.contactName_;
                        }
                        if ((other.bitField0_ & 16384) == 16384) {
                            SimSlotEnum value = SimSlotEnum.forNumber(other.simSlot_);
                            setSimSlot(value == null ? SimSlotEnum.NULL_SIM_SLOT : value);
                        }
                        if ((other.bitField0_ & 32768) == 32768) {
                            this.bitField0_ |= 32768;
                            this.carrierName_ = other.carrierName_;
                        }
                        if ((other.bitField0_ & 65536) == 65536) {
                            this.bitField0_ |= 65536;
                            this.networkType_ = other.networkType_;
                        }
                        if ((other.bitField0_ & 131072) == 131072) {
                            setLatitude(other.latitude_);
                        }
                        if ((other.bitField0_ & 262144) == 262144) {
                            setLongitude(other.longitude_);
                        }
                        if ((other.bitField0_ & 524288) == 524288) {
                            setAccuracy(other.accuracy_);
                        }
                        if ((other.bitField0_ & 1048576) == 1048576) {
                            setAltitude(other.altitude_);
                        }
                        if ((other.bitField0_ & 2097152) == 2097152) {
                            setSpeed(other.speed_);
                        }
                        if ((other.bitField0_ & 4194304) == 4194304) {
                            setBearing(other.bearing_);
                        }
                        if ((other.bitField0_ & 8388608) == 8388608) {
                            setSignalDbm(other.signalDbm_);
                        }
                        if ((other.bitField0_ & 16777216) == 16777216) {
                            setSignalQuality(other.signalQuality_);
                        }
                        if ((other.bitField0_ & 33554432) == 33554432) {
                            setSnr(other.snr_);
                        }
                        if ((other.bitField0_ & 67108864) == 67108864) {
                            setRxBytes(other.rxBytes_);
                        }
                        if ((other.bitField0_ & 134217728) == 134217728) {
                            setTxBytes(other.txBytes_);
                        }
                        if ((other.bitField0_ & 268435456) == 268435456) {
                            IsValueEnum value = IsValueEnum.forNumber(other.isSimRoaming_);
                            setIsSimRoaming(value == null ? IsValueEnum.NULL : value);
                        }
                        if ((other.bitField0_ & 536870912) == 536870912) {
                            IsValueEnum value = IsValueEnum.forNumber(other.isPrimary_);
                            setIsPrimary(value == null ? IsValueEnum.NULL : value);
                        }
                        // Other's unknown fields are added to this message's own, so values that
                        // were rejected during parsing survive the merge.
                        mergeUnknownFields(other.unknownFields);
                    }
                    return this;
                case 4:
                    // Only the list receives makeImmutable(). The scalar fields stay changeable through the
                    // setters.
                    this.appExtraColumns_.makeImmutable();
                    return null;
                case 5:
                    // A fresh message with every field at its default and no bits set, separate
                    // from DEFAULT_INSTANCE.
                    return new CallLogMsg(com.google.protobuf.Internal.EMPTY_CODED_INPUT_STREAM, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry());
                case 6:
                    return new Builder((byte) 0);
                case 7:
                    // Falls through to the return at the end of the method, which yields
                    // DEFAULT_INSTANCE.
                    break;
                case 8:
                    // Double-checked locking: the first null test avoids taking the lock once
                    // PARSER exists, and the second stops two threads from each building one.
                    if (PARSER == null) {
                        synchronized (CallLogMsg.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    // Any request without a case here is refused.
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }
    }

    /**
     * Declares no accessors of its own; CallLogMsg and its Builder implement it only to carry the
     * MessageLiteOrBuilder type.
     */
    public interface CallLogMsgOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    }
}
