/*
 * Defines two protocol buffer lite messages about an account. AccountListMsg holds an account
 * name, an account type and a timestamp; AccountLogMsg holds the same three fields plus a
 * modify-type enum. Each message parses itself in a private constructor that reads tags until the
 * end of input, marks each field it sees with a bit in bitField0, and keeps unrecognized fields in
 * unknownFields. writeTo and getSerializedSize emit only the fields whose bit is set. The protobuf
 * runtime reaches parsing, merging, builder creation and the shared parser through dynamicMethod,
 * and each type's static DEFAULT_INSTANCE, parsed from empty input, backs its parser and builders.
 */
package com.teltario.abcdatasdk.facade.protobuf;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSetLite;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * Serves only as a namespace for the two message types and their OrBuilder interfaces; it holds no
 * state.
 */
public final class AccountMsg {
    /**
     * Declares no accessors of its own, so it only ties the message and its builder to
     * MessageLiteOrBuilder.
     */
    public interface AccountListMsgOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    }

    public interface AccountLogMsgOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    }

    /**
     * Wire layout: field 1 is the account name string, field 2 the account type string, field 3 an
     * int64 timestamp. Bits 1, 2 and 4 of bitField0 record which of them were set, either by
     * parsing, by the static setters or by a merge.
     */
    public static final class AccountListMsg extends GeneratedMessageLite implements AccountListMsgOrBuilder {
        /**
         * Parsed from empty input, so every field keeps its default and no presence bit is set.
         */
        private static final AccountListMsg DEFAULT_INSTANCE;
        /**
         * Volatile so that the double-checked creation in dynamicMethod case 8 publishes a fully
         * built parser to other threads.
         */
        private static volatile com.google.protobuf.Parser PARSER = null;
        /**
         * Presence mask: a field is written and counted only when its bit is set, even if its
         * value equals the default.
         */
        private int bitField0;
        private long timestamp_ = 0L;
        private String accountName_ = "";
        private String accountType_ = "";

        static {
            // readTag on the empty stream returns 0 at once, so the constructor's loop ends on its
            // first pass and DEFAULT_INSTANCE gets "" strings, timestamp 0 and bitField0 0.
            com.google.protobuf.CodedInputStream emptyInput = com.google.protobuf.Internal.EMPTY_CODED_INPUT_STREAM;
            com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry();
            DEFAULT_INSTANCE = new AccountListMsg(emptyInput);
        }

        // Parses the message fields from the given input stream.
        private AccountListMsg(com.google.protobuf.CodedInputStream input) {
            UnknownFieldSetLite.Builder unknownFields = UnknownFieldSetLite.newBuilder();
            int done = 0;
            while (done == 0) {
                try {
                    try {
                        // A tag is the field number shifted left by three, ORed with the wire
                        // type. So 10 is field 1 length-delimited, 18 is field 2 length-delimited,
                        // 24 is field 3 varint, and 0 means the input is exhausted.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = 1;
                                continue;
                            case 10: {
                                String value = input.readString();
                                bitField0 |= 1;
                                accountName_ = value;
                                continue;
                            }
                            case 18: {
                                String value = input.readString();
                                bitField0 |= 2;
                                accountType_ = value;
                                continue;
                            }
                            // If a field appears more than once in the input, each occurrence
                            // overwrites the last, so the final value wins.
                            case 24:
                                bitField0 |= 4;
                                timestamp_ = input.readInt64();
                                continue;
                            default:
                                // mergeFieldFrom keeps any other field so writeTo can emit it
                                // again. A false return ends the loop, as reaching end of input
                                // does.
                                if (!unknownFields.mergeFieldFrom(tag, input)) {
                                    done = 1;
                                }
                                continue;
                        }
                    } catch (InvalidProtocolBufferException exception) {
                        // The partly filled message is attached to the exception. Both exceptions
                        // are wrapped in RuntimeException because this constructor declares no
                        // checked exceptions.
                        exception.setUnfinishedMessage(this);
                        throw new RuntimeException(exception);
                    } catch (IOException ioException) {
                        String message = ioException.getMessage();
                        // An IOException becomes a InvalidProtocolBufferException carrying the same message, so every parse
                        // failure leaves as a InvalidProtocolBufferException wrapped in RuntimeException.
                        InvalidProtocolBufferException exception = new InvalidProtocolBufferException(message);
                        exception.setUnfinishedMessage(this);
                        throw new RuntimeException(exception);
                    }
                } catch (Throwable throwable) {
                    // unknownFields is built before rethrowing, so the unfinished message attached
                    // to the exception still carries the unknown fields read so far.
                    this.unknownFields = unknownFields.build();
                    throw throwable;
                }
            }
            this.unknownFields = unknownFields.build();
        }

        /**
         * Shared by setTimestamp and by the merge in dynamicMethod, so both set the value and its
         * presence bit together.
         */
        private void updateTimestamp(long timestamp) {
            bitField0 |= 4;
            this.timestamp_ = timestamp;
        }

        /**
         * The static setters change the given message in place instead of returning a new one.
         */
        public static void setTimestamp(AccountListMsg msg, long timestamp) {
            msg.updateTimestamp(timestamp);
        }

        /**
         * Null is rejected before the bit is set, so bit 1 never marks a null name that writeTo
         * would then try to encode.
         */
        public static void setAccountName(AccountListMsg msg, String accountName) {
            if (accountName == null) {
                throw new NullPointerException();
            }
            msg.bitField0 |= 1;
            msg.accountName_ = accountName;
        }

        public static void setAccountType(AccountListMsg msg, String accountType) {
            if (accountType == null) {
                throw new NullPointerException();
            }
            msg.bitField0 |= 2;
            msg.accountType_ = accountType;
        }

        /**
         * The bytes go to the parser of DEFAULT_INSTANCE, which builds the result through the
         * private stream constructor. Malformed input surfaces as InvalidProtocolBufferException.
         */
        public static AccountListMsg parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
            return (AccountListMsg) DEFAULT_INSTANCE.getParserForType().parseFrom(data);
        }

        /**
         * The cast depends on toBuilder yielding an AccountListMsgBuilder, which is the type
         * dynamicMethod case 6 creates.
         */
        public static AccountListMsgBuilder newBuilder() {
            return (AccountListMsgBuilder) DEFAULT_INSTANCE.toBuilder();
        }

        public static com.google.protobuf.Parser parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        public final void writeTo(CodedOutputStream output)
                throws IOException {
            // Fields are written in ascending field number, followed by unknownFields.writeTo(output). getSerializedSize() tests the
            // same bits, and the two must stay in step or the computed size will not match the
            // bytes written.
            if ((this.bitField0 & 0x1) == 1)
                output.writeString(1, this.accountName_);
            if ((this.bitField0 & 0x2) == 2)
                output.writeString(2, this.accountType_);
            if ((this.bitField0 & 0x4) == 4)
                output.writeInt64(3, this.timestamp_);
            this.unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            // The result is kept in memoizedSerializedSize, where -1 means not yet computed. Later calls return the
            // stored value, and the setters here do not reset memoizedSerializedSize.
            int i = this.memoizedSerializedSize;
            if (i == -1) {
                // Worked size: with only the name "ab" set, computeStringSize gives 1 tag byte + 1
                // length byte + 2 data bytes = 4. Adding timestamp 1 adds 1 tag byte + 1 varint
                // byte = 2, for a total of 6 plus any unknown fields.
                i = 0;
                if ((this.bitField0 & 0x1) == 1)
                    i = 0 + CodedOutputStream.computeStringSize(1, this.accountName_);
                if ((this.bitField0 & 0x2) == 2)
                    i += CodedOutputStream.computeStringSize(2, this.accountType_);
                if ((this.bitField0 & 0x4) == 4)
                    i += CodedOutputStream.computeInt64Size(3, this.timestamp_);
                i += this.unknownFields.getSerializedSize();
                this.memoizedSerializedSize = i;
            }
            return i;
        }

        // Dispatches on the operation code passed in by GeneratedMessageLite.
        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // The result defaults to this, so the merge in case 3 returns the receiver itself.
            Object result = this;
            // The ordinal shifted by one gives codes 1 to 8. Codes 1 and 7 return
            // DEFAULT_INSTANCE, 2 parses arg0 as a stream, 3 merges arg0 into this message, 4
            // returns null, 5 makes a new empty message, 6 makes a builder and 8 returns the
            // shared parser. Any other code throws.
            switch (method.ordinal() + 1) {
                case 2:
                    result = new AccountListMsg((com.google.protobuf.CodedInputStream) arg0);
                    break;
                case 5: {
                    // Builds a fresh empty message the same way the static block builds
                    // DEFAULT_INSTANCE.
                    com.google.protobuf.CodedInputStream emptyInput = com.google.protobuf.Internal.EMPTY_CODED_INPUT_STREAM;
                    com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry();
                    result = new AccountListMsg(emptyInput);
                    break;
                }
                case 1:
                    result = DEFAULT_INSTANCE;
                    break;
                case 4:
                    result = null;
                    break;
                case 6:
                    result = new AccountListMsgBuilder((byte) 0);
                    break;
                case 3:
                    // Merging from DEFAULT_INSTANCE is skipped, because it has no bits set and no
                    // unknown fields, so it has nothing to copy.
                    if (arg0 != DEFAULT_INSTANCE) {
                        AccountListMsg other = (AccountListMsg) arg0;
                        // Only fields set in other overwrite this message. For example, if this
                        // has name "x" and type "y" and other has only type "z", the result has
                        // name "x" and type "z".
                        if ((other.bitField0 & 1) == 1) {
                            bitField0 |= 1;
                            accountName_ = other.accountName_;
                        }
                        if ((other.bitField0 & 2) == 2) {
                            bitField0 |= 2;
                            accountType_ = other.accountType_;
                        }
                        if ((other.bitField0 & 4) == 4) {
                            updateTimestamp(other.timestamp_);
                        }
                        mergeUnknownFields(other.unknownFields);
                    }
                    break;
                case 7:
                    result = DEFAULT_INSTANCE;
                    break;
                case 8:
                    // Double-checked creation: the second test inside the class lock means that
                    // concurrent first calls still create only one parser.
                    if (PARSER == null) {
                        synchronized (AccountListMsg.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    result = PARSER;
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            return result;
        }

        /**
         * Adds no setters; all state lives in the message that the base Builder is given, starting
         * from DEFAULT_INSTANCE.
         */
        public static final class AccountListMsgBuilder extends GeneratedMessageLite.Builder implements AccountMsg.AccountListMsgOrBuilder {
            private AccountListMsgBuilder() {
                super(AccountMsg.AccountListMsg.DEFAULT_INSTANCE);
            }

            /**
             * The byte argument is ignored. This constructor lets dynamicMethod case 6 reach the
             * private no-argument constructor.
             */
            AccountListMsgBuilder(byte unused) {
                this();
            }
        }
    }

    /**
     * Same layout as AccountListMsg, plus field 4, a varint modify type held as its number in
     * modifyType_ and marked by bit 8.
     */
    public static final class AccountLogMsg extends GeneratedMessageLite implements AccountLogMsgOrBuilder {
        private static final AccountLogMsg DEFAULT_INSTANCE;
        private static volatile com.google.protobuf.Parser PARSER = null;
        private int bitField0;
        private int modifyType_;
        private long timestamp_;
        private String accountName_;
        private String accountType_;

        static {
            com.google.protobuf.CodedInputStream emptyInput = com.google.protobuf.Internal.EMPTY_CODED_INPUT_STREAM;
            com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry();
            DEFAULT_INSTANCE = new AccountLogMsg(emptyInput);
        }

        // Parses the message fields from the given input stream.
        private AccountLogMsg(com.google.protobuf.CodedInputStream input) {
            int done = 0;
            // These fields have no initializers, so without these assignments the strings would
            // start as null rather than "".
            accountName_ = "";
            accountType_ = "";
            timestamp_ = 0L;
            modifyType_ = 0;
            UnknownFieldSetLite.Builder unknownFields = UnknownFieldSetLite.newBuilder();
            while (done == 0) {
                try {
                    try {
                        // Tag 32 is field 4 with varint wire type. The other tags match
                        // AccountListMsg.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = 1;
                                continue;
                            case 10: {
                                String value = input.readString();
                                bitField0 |= 1;
                                accountName_ = value;
                                continue;
                            }
                            case 18: {
                                String value = input.readString();
                                bitField0 |= 2;
                                accountType_ = value;
                                continue;
                            }
                            case 24:
                                bitField0 |= 4;
                                timestamp_ = input.readInt64();
                                continue;
                            case 32: {
                                // An enum number that forNumber does not know, such as 9, is kept
                                // as unknown varint field 4. bit 8 stays clear and modifyType_
                                // keeps 0, yet writeTo still emits the 9 through unknownFields.
                                int rawValue = input.readEnum();
                                if (ModifyTypeEnum.forNumber(rawValue) == null) {
                                    unknownFields.mergeVarintField(4, rawValue);
                                    continue;
                                }
                                bitField0 |= 8;
                                modifyType_ = rawValue;
                                continue;
                            }
                            default:
                                if (!unknownFields.mergeFieldFrom(tag, input)) {
                                    done = 1;
                                }
                                continue;
                        }
                    } catch (InvalidProtocolBufferException exception) {
                        // Same wrapping as in AccountListMsg: every parse failure leaves as a
                        // RuntimeException around an InvalidProtocolBufferException that carries
                        // this partial message.
                        exception.setUnfinishedMessage(this);
                        throw new RuntimeException(exception);
                    } catch (IOException ioException) {
                        String message = ioException.getMessage();
                        InvalidProtocolBufferException exception = new InvalidProtocolBufferException(message);
                        exception.setUnfinishedMessage(this);
                        throw new RuntimeException(exception);
                    }
                } catch (Throwable throwable) {
                    this.unknownFields = unknownFields.build();
                    throw throwable;
                }
            }
            this.unknownFields = unknownFields.build();
        }

        public static AccountLogMsg parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
            return (AccountLogMsg) DEFAULT_INSTANCE.getParserForType().parseFrom(data);
        }

        public static com.google.protobuf.Parser parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        public final void writeTo(CodedOutputStream output)
                throws IOException {
            // Fields go out in ascending field number, with the enum written as its number. For
            // example, NEW is written as tag 32 followed by varint 3, which is two bytes.
            if ((this.bitField0 & 0x1) == 1)
                output.writeString(1, this.accountName_);
            if ((this.bitField0 & 0x2) == 2)
                output.writeString(2, this.accountType_);
            if ((this.bitField0 & 0x4) == 4)
                output.writeInt64(3, this.timestamp_);
            if ((this.bitField0 & 0x8) == 8)
                output.writeEnum(4, this.modifyType_);
            this.unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            // Cached in memoizedSerializedSize like AccountListMsg, testing the same four bits
            // that writeTo tests.
            int i = this.memoizedSerializedSize;
            if (i == -1) {
                i = 0;
                if ((this.bitField0 & 0x1) == 1)
                    i = 0 + CodedOutputStream.computeStringSize(1, this.accountName_);
                if ((this.bitField0 & 0x2) == 2)
                    i += CodedOutputStream.computeStringSize(2, this.accountType_);
                if ((this.bitField0 & 0x4) == 4)
                    i += CodedOutputStream.computeInt64Size(3, this.timestamp_);
                if ((this.bitField0 & 0x8) == 8)
                    i += CodedOutputStream.computeEnumSize(4, this.modifyType_);
                i += this.unknownFields.getSerializedSize();
                this.memoizedSerializedSize = i;
            }
            return i;
        }

        // Dispatches on the operation code passed in by GeneratedMessageLite.
        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // Same operation codes as AccountListMsg.dynamicMethod, here for AccountLogMsg.
            Object result = this;
            switch (method.ordinal() + 1) {
                case 2:
                    result = new AccountLogMsg((com.google.protobuf.CodedInputStream) arg0);
                    break;
                case 5: {
                    com.google.protobuf.CodedInputStream emptyInput = com.google.protobuf.Internal.EMPTY_CODED_INPUT_STREAM;
                    com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry();
                    result = new AccountLogMsg(emptyInput);
                    break;
                }
                case 1:
                    result = DEFAULT_INSTANCE;
                    break;
                case 4:
                    result = null;
                    break;
                case 6:
                    result = new AccountLogMsgBuilder((byte) 0);
                    break;
                case 3:
                    // Only fields set in other are copied; fields unset in other keep this
                    // message's values.
                    if (arg0 != DEFAULT_INSTANCE) {
                        AccountLogMsg other = (AccountLogMsg) arg0;
                        if ((other.bitField0 & 1) == 1) {
                            bitField0 |= 1;
                            accountName_ = other.accountName_;
                        }
                        if ((other.bitField0 & 2) == 2) {
                            bitField0 |= 2;
                            accountType_ = other.accountType_;
                        }
                        if ((other.bitField0 & 4) == 4) {
                            long timestamp = other.timestamp_;
                            bitField0 |= 4;
                            this.timestamp_ = timestamp;
                        }
                        if ((other.bitField0 & 8) == 8) {
                            // A number that forNumber does not recognize would be stored as
                            // NULL_MODIFY_TYPE, whose number is 0, while bit 8 is still set.
                            ModifyTypeEnum modifyType = ModifyTypeEnum.forNumber(other.modifyType_);
                            if (modifyType == null) {
                                modifyType = ModifyTypeEnum.NULL_MODIFY_TYPE;
                            }
                            if (modifyType == null) {
                                throw new NullPointerException();
                            }
                            bitField0 |= 8;
                            modifyType_ = modifyType.value;
                        }
                        mergeUnknownFields(other.unknownFields);
                    }
                    break;
                case 7:
                    result = DEFAULT_INSTANCE;
                    break;
                case 8:
                    if (PARSER == null) {
                        synchronized (AccountLogMsg.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    result = PARSER;
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            return result;
        }

        /**
         * Modify types numbered 0 to 4. modifyType_ stores the number rather than the constant.
         */
        public enum ModifyTypeEnum implements com.google.protobuf.Internal.EnumLite {
            NULL_MODIFY_TYPE(0),
            UNKNOWN_MODIFY_TYPE(1),
            INITIAL(2),
            NEW(3),
            DELETE(4);

            private static final com.google.protobuf.Internal.EnumLiteMap internalValueMap = new ModifyTypeValueMap();

            /**
             * Package-visible, so the merge in dynamicMethod reads the number directly.
             */
            final int value;

            private ModifyTypeEnum(int value) {
                this.value = value;
            }

            public final int getNumber() { return value; }

            /**
             * Returns null for any number outside 0 to 4; parsing and merging use that null to
             * detect unrecognized values.
             */
            public static ModifyTypeEnum forNumber(int paramInt) {
                ModifyTypeEnum modifyType;
                switch (paramInt) {
                    case 0:
                        modifyType = NULL_MODIFY_TYPE;
                        break;
                    case 1:
                        modifyType = UNKNOWN_MODIFY_TYPE;
                        break;
                    case 2:
                        modifyType = INITIAL;
                        break;
                    case 3:
                        modifyType = NEW;
                        break;
                    case 4:
                        modifyType = DELETE;
                        break;
                    default:
                        modifyType = null;
                        break;
                }
                return modifyType;
            }
        }

        /**
         * Adds no setters; the base Builder starts from DEFAULT_INSTANCE.
         */
        public static final class AccountLogMsgBuilder extends GeneratedMessageLite.Builder implements AccountMsg.AccountLogMsgOrBuilder {
            private AccountLogMsgBuilder() {
                super(AccountMsg.AccountLogMsg.DEFAULT_INSTANCE);
            }

            /**
             * The byte argument is ignored; dynamicMethod case 6 uses this constructor to reach
             * the private one.
             */
            AccountLogMsgBuilder(byte unused) {
                this();
            }
        }
    }
}
