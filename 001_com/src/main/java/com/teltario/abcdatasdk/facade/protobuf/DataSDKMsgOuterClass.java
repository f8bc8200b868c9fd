/*
 * Defines four protocol buffer lite message types with hand-written parse, merge, size and write
 * logic: a top-level DataSDKMsg, the AppMonitorMsg entries it repeats, and the ErrorMsg and
 * UnrecognizedUriMsg entries repeated inside each AppMonitorMsg. Each message parses in its
 * private constructor, which reads tags until the end of input and records each scalar it sees as
 * a bit in its own bitField0_. writeTo and getSerializedSize emit a scalar only when its bit is
 * set, and they emit every list entry. The protobuf runtime reaches parse, new instance, builder,
 * merge and parser creation through each class's dynamicMethod, which switches on
 * DataSDKMsgOuterClass$1.dispatchMap. The public static setters change the message object passed
 * to them directly instead of going through a builder.
 */
package com.teltario.abcdatasdk.facade.protobuf;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSetLite;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class DataSDKMsgOuterClass {

    /**
     * Wire layout: field 1 is repeated AppExtraColumnMsg, field 2 is a string, fields 3 to 6 and 8
     * to 9 are int64, field 7 is repeated AppMonitorMsg, field 10 is a string and field 11 is
     * int32. The bits of bitField0_ run from 1 up to 256 across the nine scalars, in field-number
     * order.
     */
    public static final class DataSDKMsg extends GeneratedMessageLite implements DataSDKMsgOrBuilder {

        /**
         * Carries a string as field 1 (bit 1 of bitField0_) and an int64 as field 2 (bit 2), plus
         * any unknown fields kept from parsing. It has no list fields.
         */
        public static final class ErrorMsg extends GeneratedMessageLite implements ErrorMsgOrBuilder {

            public static final class ErrorMsgBuilder extends GeneratedMessageLite.Builder implements ErrorMsgOrBuilder {
                /**
                 * The byte argument only selects this package-visible overload, which
                 * dynamicMethod case 5 calls. The value is ignored, and the call goes on to the
                 * private constructor.
                 */
                ErrorMsgBuilder(byte b) {
                    this();
                }

                private ErrorMsgBuilder() {
                    // Reading ErrorMsg.DEFAULT_INSTANCE here runs ErrorMsg's static initializer if
                    // it has not run yet, so the default instance exists before it reaches the
                    // base Builder.
                    super(DEFAULT_INSTANCE);
                }
            }

            /**
             * Serves as both the parser and the default constructor. Given an empty stream, it
             * ends on the first readTag and leaves every field at its default with bitField0_ at
             * 0.
             */
            private ErrorMsg(com.google.protobuf.CodedInputStream input) {
                // Defaults are assigned before the loop, so a field absent from the input reads as
                // "" or 0 while its presence bit stays clear.
                errorMessage = "";
                errorCode = 0L;
                UnknownFieldSetLite.Builder unknownFields = UnknownFieldSetLite.newBuilder();
                boolean done = false;
                try {
                    while (!done) {
                        try {
                            // readTag returns 0 at the end of input. Any other tag is the field
                            // number shifted left by 3, ORed with the wire type.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // 10 is (1 << 3) | 2, meaning field 1, length-delimited. If the
                                // field repeats in the input, the later string replaces the
                                // earlier one.
                                case 10:
                                    // The string is read before the bit is set, so a read that
                                    // throws leaves bit 1 clear in the unfinished message.
                                    String s = input.readString();
                                    this.bitField0_ |= 1;
                                    this.errorMessage = s;
                                    break;
                                // 16 is (2 << 3) | 0, meaning field 2 as a varint. Here the bit is
                                // set before the read, so if readInt64 throws, the unfinished
                                // message has bit 2 set and errorCode still 0.
                                case 16:
                                    this.bitField0_ |= 2;
                                    this.errorCode = input.readInt64();
                                    break;
                                // An unrecognized tag is stored in unknownFields, and writeTo
                                // sends it out again after the known fields. mergeFieldFrom
                                // returns false for an end-group tag, which stops the loop.
                                default:
                                    if (!unknownFields.mergeFieldFrom(tag, input)) {
                                        done = true;
                                        break;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Both failure paths attach this partly filled message to a InvalidProtocolBufferException and
                            // rethrow it inside an unchecked RuntimeException. Callers never get a
                            // checked IOException from this constructor.
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (java.io.IOException e2) {
                            // Any other IOException is turned into an
                            // InvalidProtocolBufferException that carries only its message text,
                            // so the original exception is not attached as a cause.
                            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e2.getMessage());
                            wrapped.setUnfinishedMessage(this);
                            throw new RuntimeException(wrapped);
                        }
                    }
                } finally {
                    // The builder is turned into the message's unknown-field set even when a read
                    // throws, so an unfinished message still holds the unknown fields read so far.
                    this.unknownFields = unknownFields.build();
                }
            }

            /**
             * Starts as "" from the constructor. The null checks in setErrorMessage and the
             * parser's readString keep it non-null.
             */
            private String errorMessage;
            /**
             * Presence bits: 1 marks errorMessage and 2 marks errorCode. Only the parser, the
             * setters and merge set them, and nothing in this class clears them.
             */
            private int bitField0_;

            /**
             * Both merge (case 6) and the static setErrorCode go through this method, so the bit
             * and the value always change together.
             */
            private void setErrorCode(long value) {
                this.bitField0_ |= 2;
                this.errorCode = value;
            }

            /**
             * Changes the given message in place rather than a builder. A null errorMsg fails with
             * NullPointerException when the instance method is called.
             */
            public static void setErrorCode(ErrorMsg errorMsg, long errorCode) {
                errorMsg.setErrorCode(errorCode);
            }

            /**
             * The null check comes before any change, so a rejected call leaves the message
             * untouched. An empty string is accepted and sets bit 1, so writeTo then emits field 1
             * with a length of 0.
             */
            public static void setErrorMessage(ErrorMsg errorMsg, String errorMessage) {
                if (errorMessage == null) {
                    throw new NullPointerException();
                }

                errorMsg.bitField0_ |= 1;
                errorMsg.errorMessage = errorMessage;
            }

            /**
             * toBuilder on the default instance reaches case 5 below, which creates the builder.
             * The cast holds because that case always returns an ErrorMsgBuilder.
             */
            public static ErrorMsgBuilder newBuilder() {
                return (ErrorMsgBuilder) DEFAULT_INSTANCE.toBuilder();
            }

            @Override
            protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
                // dispatchMap is indexed by the MethodToInvoke ordinal. A slot left at 0 falls to
                // default and throws UnsupportedOperationException.
                switch (DataSDKMsgOuterClass$1.dispatchMap[methodToInvoke.ordinal()]) {
                    case 1:
                        // PARSE_PARTIAL_FROM: arg0 is the input stream. ErrorMsg has no nested
                        // messages, so its constructor takes no registry and arg1 is not passed
                        // on.
                        return new ErrorMsg((com.google.protobuf.CodedInputStream) arg0);
                    case 2: {
                        // NEW_INSTANCE: the empty stream makes readTag return 0 at once, so this
                        // yields a fresh message with no bits set.
                        com.google.protobuf.CodedInputStream emptyInput = com.google.protobuf.Internal.EMPTY_CODED_INPUT_STREAM;
                        com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry();
                        return new ErrorMsg(emptyInput);
                    }
                    case 3:
                        // IS_INITIALIZED: any non-null result counts as initialized, and ErrorMsg
                        // has no required fields to check.
                        return DEFAULT_INSTANCE;
                    case 4:
                        // MAKE_IMMUTABLE: with no list fields there is nothing to freeze, so the
                        // message object itself is left as it is.
                        return null;
                    case 5:
                        // NEW_BUILDER: the builder takes DEFAULT_INSTANCE in its own constructor,
                        // so neither argument is needed here.
                        return new ErrorMsgBuilder((byte) 0);
                    case 6:
                        // Merging the default instance is skipped, because it has no bits set and
                        // no unknown fields to contribute.
                        if (arg0 != DEFAULT_INSTANCE) {
                            ErrorMsg errorMsg = (ErrorMsg) arg0;
                            // Only fields whose bit is set in the source overwrite this message.
                            // For example, if this has errorCode 3 (bits 2) and the source has
                            // only errorMessage "x" (bits 1), the result holds "x" and 3, with
                            // bits 3.
                            if ((errorMsg.bitField0_ & 1) == 1) {
                                this.bitField0_ |= 1;
                                this.errorMessage = errorMsg.errorMessage;
                            }
                            if ((errorMsg.bitField0_ & 2) == 2) {
                                setErrorCode(errorMsg.errorCode);
                            }
                            // The source's unknown fields are added to this message's own unknown
                            // fields.
                            mergeUnknownFields(errorMsg.unknownFields);
                        }
                        return this;
                    case 7:
                        return DEFAULT_INSTANCE;
                    case 8:
                        // The first check skips the lock once PARSER is set. The second check
                        // inside the lock keeps two racing threads from each building a parser.
                        if (PARSER == null) {
                            synchronized (ErrorMsg.class) {
                                if (PARSER == null) {
                                    PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    default:
                        throw new UnsupportedOperationException();
                }
            }

            /**
             * Assigned in the static block below. It is what newBuilder, parser(), NEW_BUILDER and
             * GET_DEFAULT_INSTANCE hand out, and it has no presence bits set.
             */
            private static final ErrorMsg DEFAULT_INSTANCE;

            static {
                com.google.protobuf.CodedInputStream emptyInput = com.google.protobuf.Internal.EMPTY_CODED_INPUT_STREAM;
                com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry();
                // Built through the parsing constructor with an empty stream, so it has the same
                // defaults as a NEW_INSTANCE result.
                DEFAULT_INSTANCE = new ErrorMsg(emptyInput);
            }

            private long errorCode;

            @Override
            public final void writeTo(CodedOutputStream output) throws java.io.IOException {
                // Fields are written in field-number order. getSerializedSize() must add up exactly the fields
                // written here, or its cached size will disagree with the bytes.
                if ((this.bitField0_ & 1) == 1) {
                    // Bit 1 gates the string, so a message whose errorMessage was never set or
                    // parsed writes no field 1, even though the field holds "".
                    output.writeString(1, this.errorMessage);
                }
                if ((this.bitField0_ & 2) == 2) {
                    // For example, with only errorCode 5 set, this writes tag byte 16 and then the
                    // varint byte 5, two bytes in total. A negative value takes 10 value bytes as
                    // an int64 varint.
                    output.writeInt64(2, this.errorCode);
                }
                // Unknown fields always come after the known fields, whatever their position in
                // the parsed input.
                this.unknownFields.writeTo(output);
            }

            public static com.google.protobuf.Parser parser() {
                // getParserForType asks dynamicMethod for GET_PARSER (case 8), so every call
                // returns the single lazily created PARSER.
                return DEFAULT_INSTANCE.getParserForType();
            }

            @Override
            public final int getSerializedSize() {
                // memoizedSerializedSize caches the size, with -1 meaning not yet computed. After the first call the
                // stored value is returned without looking at the fields again.
                int size = this.memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }

                int dataSize = 0;
                if ((this.bitField0_ & 1) == 1) {
                    // For example, with errorMessage "ab" this adds 4: one tag byte, one length
                    // byte and two bytes of UTF-8.
                    dataSize += CodedOutputStream.computeStringSize(1, this.errorMessage);
                }
                if ((this.bitField0_ & 2) == 2) {
                    dataSize += CodedOutputStream.computeInt64Size(2, this.errorCode);
                }
                // Unknown fields are counted in the size because writeTo emits them too. With only
                // errorCode 5 set, the total is 2, matching the two bytes traced in writeTo.
                size = dataSize + this.unknownFields.getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }

            /**
             * volatile, so a parser assigned inside the lock in case 8 is seen by threads that
             * read it without the lock.
             */
            private static volatile com.google.protobuf.Parser PARSER;
        }

        public interface ErrorMsgOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
        }

        /**
         * Has the same layout as ErrorMsg: field 1 is a string (bit 1) and field 2 is an int64
         * (bit 2), plus unknown fields, with no lists.
         */
        public static final class UnrecognizedUriMsg extends GeneratedMessageLite implements UnrecognizedUriMsgOrBuilder {

            /**
             * With an empty stream this yields uri "" and timestampMs 0 with no bits set.
             * DEFAULT_INSTANCE and NEW_INSTANCE both rely on this.
             */
            private UnrecognizedUriMsg(com.google.protobuf.CodedInputStream input) {
                this.uri = "";
                this.timestampMs = 0L;
                UnknownFieldSetLite.Builder unknownFields = UnknownFieldSetLite.newBuilder();
                boolean done = false;
                try {
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // 10 is field 1, length-delimited. The string is assigned only
                                // after readString returns, so bit 1 is never set without a value.
                                case 10:
                                    String s = input.readString();
                                    this.bitField0_ |= 1;
                                    this.uri = s;
                                    break;
                                // 16 is field 2 as a varint. A repeated occurrence overwrites the
                                // value, so the last one in the input wins.
                                case 16:
                                    this.bitField0_ |= 2;
                                    this.timestampMs = input.readInt64();
                                    break;
                                default:
                                    if (!unknownFields.mergeFieldFrom(tag, input)) {
                                        done = true;
                                        break;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e2) {
                            // Other I/O failures are turned into InvalidProtocolBufferException so
                            // that both catch blocks end in the same kind of unchecked exception.
                            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e2.getMessage());
                            wrapped.setUnfinishedMessage(this);
                            throw new RuntimeException(wrapped);
                        }
                    }
                } finally {
                    // Runs on both the normal and the failing path, so unknownFields is never left
                    // unset.
                    this.unknownFields = unknownFields.build();
                }
            }

            /**
             * Bit 1 marks uri and bit 2 marks timestampMs. writeTo and getSerializedSize read the
             * same two bits.
             */
            private int bitField0_;
            private long timestampMs;
            private String uri;

            public static final class UnrecognizedUriMsgBuilder extends GeneratedMessageLite.Builder implements UnrecognizedUriMsgOrBuilder {
                UnrecognizedUriMsgBuilder(byte b) {
                    this();
                }

                private UnrecognizedUriMsgBuilder() {
                    super(DEFAULT_INSTANCE);
                }
            }

            @Override
            protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
                // The same dispatch table serves all four message classes, since the cases depend
                // only on the method kind.
                switch (DataSDKMsgOuterClass$1.dispatchMap[methodToInvoke.ordinal()]) {
                    case 1:
                        // Like ErrorMsg, this constructor takes no registry, so arg1 is not passed
                        // on.
                        return new UnrecognizedUriMsg((com.google.protobuf.CodedInputStream) arg0);
                    case 2: {
                        com.google.protobuf.CodedInputStream emptyInput = com.google.protobuf.Internal.EMPTY_CODED_INPUT_STREAM;
                        com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry();
                        return new UnrecognizedUriMsg(emptyInput);
                    }
                    case 3:
                        return DEFAULT_INSTANCE;
                    case 4:
                        // MAKE_IMMUTABLE needs no work, because the only fields are a String and a
                        // long.
                        return null;
                    case 5:
                        return new UnrecognizedUriMsgBuilder((byte) 0);
                    case 6:
                        // The source is cast without a type check, so a non-UnrecognizedUriMsg
                        // argument fails with ClassCastException. Set fields overwrite this
                        // message's fields, and clear ones leave them as they are.
                        if (arg0 != DEFAULT_INSTANCE) {
                            UnrecognizedUriMsg unrecognizedUriMsg = (UnrecognizedUriMsg) arg0;
                            if ((unrecognizedUriMsg.bitField0_ & 1) == 1) {
                                this.bitField0_ |= 1;
                                this.uri = unrecognizedUriMsg.uri;
                            }
                            if ((unrecognizedUriMsg.bitField0_ & 2) == 2) {
                                setTimestampMs(unrecognizedUriMsg.timestampMs);
                            }
                            mergeUnknownFields(unrecognizedUriMsg.unknownFields);
                        }
                        return this;
                    case 7:
                        return DEFAULT_INSTANCE;
                    case 8:
                        if (PARSER == null) {
                            synchronized (UnrecognizedUriMsg.class) {
                                if (PARSER == null) {
                                    // The parser wraps DEFAULT_INSTANCE, so the messages it
                                    // produces come from this class's dynamicMethod parse case.
                                    PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    default:
                        throw new UnsupportedOperationException();
                }
            }

            private static final UnrecognizedUriMsg DEFAULT_INSTANCE;

            static {
                com.google.protobuf.CodedInputStream emptyInput = com.google.protobuf.Internal.EMPTY_CODED_INPUT_STREAM;
                com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry();
                // The static block runs when the class is first used, which is before any builder
                // can read DEFAULT_INSTANCE.
                DEFAULT_INSTANCE = new UnrecognizedUriMsg(emptyInput);
            }

            @Override
            public final void writeTo(CodedOutputStream output) throws java.io.IOException {
                if ((this.bitField0_ & 1) == 1) {
                    // Field 1 goes out only when bit 1 is set. An empty uri set through setUri is
                    // still written.
                    output.writeString(1, this.uri);
                }
                if ((this.bitField0_ & 2) == 2) {
                    output.writeInt64(2, this.timestampMs);
                }
                this.unknownFields.writeTo(output);
            }

            public static com.google.protobuf.Parser parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            @Override
            public final int getSerializedSize() {
                // Once the size has been computed, this field holds it, and later calls do not add
                // the fields up again.
                int size = this.memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }

                int dataSize = 0;
                if ((this.bitField0_ & 1) == 1) {
                    dataSize += CodedOutputStream.computeStringSize(1, this.uri);
                }
                if ((this.bitField0_ & 2) == 2) {
                    // For example, a timestampMs of 1000 adds 3: one tag byte and two varint
                    // bytes, because 1000 lies between 128 and 16383.
                    dataSize += CodedOutputStream.computeInt64Size(2, this.timestampMs);
                }
                size = dataSize + this.unknownFields.getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }

            /**
             * Changes the given message itself. It is the only public way to set bit 2 apart from
             * parsing or merging.
             */
            public static void setTimestampMs(UnrecognizedUriMsg unrecognizedUriMsg, long timestampMs) {
                unrecognizedUriMsg.setTimestampMs(timestampMs);
            }

            /**
             * Called by merge case 6 and by the static setter above, so the bit and the value are
             * set together.
             */
            private void setTimestampMs(long value) {
                this.bitField0_ |= 2;
                this.timestampMs = value;
            }

            /**
             * Returns a builder that starts from the default instance, through case 5 of
             * dynamicMethod.
             */
            public static UnrecognizedUriMsgBuilder newBuilder() {
                return (UnrecognizedUriMsgBuilder) DEFAULT_INSTANCE.toBuilder();
            }

            /**
             * Rejects null before any change. An empty string still marks uri as present.
             */
            public static void setUri(UnrecognizedUriMsg unrecognizedUriMsg, String uri) {
                if (uri == null) {
                    throw new NullPointerException();
                }

                unrecognizedUriMsg.bitField0_ |= 1;
                unrecognizedUriMsg.uri = uri;
            }

            /**
             * Created lazily in case 8 and kept for the life of the class.
             */
            private static volatile com.google.protobuf.Parser PARSER;
        }

        public interface UnrecognizedUriMsgOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
        }

        /**
         * Fields 1 to 5 are scalars with bits 1, 2, 4, 8 and 16 of bitField0_. Field 6 is a list
         * of ErrorMsg and field 7 a list of UnrecognizedUriMsg, and neither list has a presence
         * bit.
         */
        public static final class AppMonitorMsg extends GeneratedMessageLite implements DataSDKMsg.AppMonitorMsgOrBuilder {
            private String category;

            /**
             * Holds ErrorMsg entries in wire order. The constructor starts it as the shared empty
             * list from emptyProtobufList, which fails isModifiable(), so it has to be replaced
             * before the first add.
             */
            private com.google.protobuf.Internal.ProtobufList errors;
            private int bitField0_;
            private long timestampMs;

            /**
             * Has the same pattern as the other builders: the byte overload delegates to the
             * private constructor, which passes DEFAULT_INSTANCE to super.
             */
            public static final class AppMonitorMsgBuilder extends GeneratedMessageLite.Builder implements DataSDKMsg.AppMonitorMsgOrBuilder {
                AppMonitorMsgBuilder(byte b) {
                    this();
                }

                private AppMonitorMsgBuilder() {
                    super(DEFAULT_INSTANCE);
                }
            }

            @Override
            protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
                switch (DataSDKMsgOuterClass$1.dispatchMap[methodToInvoke.ordinal()]) {
                    case 1:
                        // Unlike ErrorMsg, this constructor takes the extension registry, because
                        // it passes the registry on to readMessage for each nested entry.
                        return new AppMonitorMsg((com.google.protobuf.CodedInputStream) arg0, (com.google.protobuf.ExtensionRegistryLite) arg1);
                    case 2:
                        // NEW_INSTANCE: the empty stream ends parsing at once, leaving both lists
                        // as the empty list and no bits set.
                        return new AppMonitorMsg(com.google.protobuf.Internal.EMPTY_CODED_INPUT_STREAM, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry());
                    case 3:
                        return DEFAULT_INSTANCE;
                    case 4:
                        // Calls makeImmutable() on both lists and returns null; the scalar fields are left
                        // unchanged.
                        this.errors.makeImmutable();
                        this.unrecognizedUris.makeImmutable();
                        return null;
                    case 5:
                        return new AppMonitorMsgBuilder((byte) 0);
                    case 6:
                        // Scalars are copied when their source bit is set, in the order of bits 1
                        // through 16. The lists are then appended, and unknown fields are merged
                        // last.
                        if (arg0 != DEFAULT_INSTANCE) {
                            AppMonitorMsg appMonitorMsg = (AppMonitorMsg) arg0;
                            if ((appMonitorMsg.bitField0_ & 1) == 1) {
                                this.bitField0_ |= 1;
                                this.category = appMonitorMsg.category;
                            }
                            if ((appMonitorMsg.bitField0_ & 2) == 2) {
                                // The private setters keep each bit paired with its value, just as
                                // the parser does.
                                setTimestampMs(appMonitorMsg.timestampMs);
                            }
                            if ((appMonitorMsg.bitField0_ & 4) == 4) {
                                setDurationMs(appMonitorMsg.durationMs);
                            }
                            if ((appMonitorMsg.bitField0_ & 8) == 8) {
                                setSequence(appMonitorMsg.sequence);
                            }
                            if ((appMonitorMsg.bitField0_ & 16) == 16) {
                                setRetryCount(appMonitorMsg.retryCount);
                            }
                            // When this.errors is empty it takes the source's list object itself.
                            // A later add then goes through ensureErrorsIsMutable, which replaces
                            // the list if it fails isModifiable(), as a list frozen at the end of
                            // parsing does.
                            if (!appMonitorMsg.errors.isEmpty()) {
                                if (this.errors.isEmpty()) {
                                    this.errors = appMonitorMsg.errors;
                                } else {
                                    ensureErrorsIsMutable();
                                    this.errors.addAll(appMonitorMsg.errors);
                                }
                            }
                            // Follows the same rule as errors: an empty list takes the source's
                            // list object, and otherwise the source entries are appended after
                            // this message's own.
                            if (!appMonitorMsg.unrecognizedUris.isEmpty()) {
                                if (this.unrecognizedUris.isEmpty()) {
                                    this.unrecognizedUris = appMonitorMsg.unrecognizedUris;
                                } else {
                                    ensureUnrecognizedUrisIsMutable();
                                    this.unrecognizedUris.addAll(appMonitorMsg.unrecognizedUris);
                                }
                            }
                            mergeUnknownFields(appMonitorMsg.unknownFields);
                        }
                        return this;
                    case 7:
                        return DEFAULT_INSTANCE;
                    case 8:
                        if (PARSER == null) {
                            synchronized (AppMonitorMsg.class) {
                                if (PARSER == null) {
                                    PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    default:
                        throw new UnsupportedOperationException();
                }
            }

            /**
             * Built from an empty stream, so both lists are the empty list from emptyProtobufList
             * and no scalar bit is set.
             */
            private static final AppMonitorMsg DEFAULT_INSTANCE = new AppMonitorMsg(com.google.protobuf.Internal.EMPTY_CODED_INPUT_STREAM, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry());
            private long sequence;
            /**
             * Holds UnrecognizedUriMsg entries, which the parser reads from tag 58 and writeTo
             * emits as field 7.
             */
            private com.google.protobuf.Internal.ProtobufList unrecognizedUris;
            private long durationMs;

            @Override
            public final void writeTo(CodedOutputStream output) throws java.io.IOException {
                // Scalars are written in field-number order, from 1 to 5, each one only when its
                // bit is set.
                if ((this.bitField0_ & 1) == 1) {
                    output.writeString(1, this.category);
                }
                if ((this.bitField0_ & 2) == 2) {
                    output.writeInt64(2, this.timestampMs);
                }
                if ((this.bitField0_ & 4) == 4) {
                    output.writeInt64(3, this.durationMs);
                }
                if ((this.bitField0_ & 8) == 8) {
                    output.writeInt64(4, this.sequence);
                }
                if ((this.bitField0_ & 16) == 16) {
                    output.writeInt64(5, this.retryCount);
                }
                // Each list entry is written as its own field 6 record with a tag and a length
                // prefix, in list order. An empty list writes nothing.
                int i = 0;
                while (i < this.errors.size()) {
                    output.writeMessage(6, (com.google.protobuf.MessageLite) this.errors.get(i));
                    i++;
                }
                i = 0;
                while (i < this.unrecognizedUris.size()) {
                    output.writeMessage(7, (com.google.protobuf.MessageLite) this.unrecognizedUris.get(i));
                    i++;
                }
                // Unknown fields come after field 7, so a parse and write round trip can move them
                // behind the known fields.
                this.unknownFields.writeTo(output);
            }

            public static com.google.protobuf.Parser parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            @Override
            public final int getSerializedSize() {
                int size = this.memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }

                int dataSize = 0;
                if ((this.bitField0_ & 1) == 1) {
                    dataSize += CodedOutputStream.computeStringSize(1, this.category);
                }
                if ((this.bitField0_ & 2) == 2) {
                    dataSize += CodedOutputStream.computeInt64Size(2, this.timestampMs);
                }
                if ((this.bitField0_ & 4) == 4) {
                    dataSize += CodedOutputStream.computeInt64Size(3, this.durationMs);
                }
                if ((this.bitField0_ & 8) == 8) {
                    dataSize += CodedOutputStream.computeInt64Size(4, this.sequence);
                }
                if ((this.bitField0_ & 16) == 16) {
                    dataSize += CodedOutputStream.computeInt64Size(5, this.retryCount);
                }
                int i = 0;
                while (i < this.errors.size()) {
                    // computeMessageSize counts the tag, the length varint and the entry's own
                    // size. For example, an ErrorMsg with only errorCode 5 set (size 2) adds 1 + 1
                    // + 2 = 4.
                    dataSize += CodedOutputStream.computeMessageSize(6, (com.google.protobuf.MessageLite) this.errors.get(i));
                    i++;
                }
                i = 0;
                while (i < this.unrecognizedUris.size()) {
                    dataSize += CodedOutputStream.computeMessageSize(7, (com.google.protobuf.MessageLite) this.unrecognizedUris.get(i));
                    i++;
                }
                // Includes the unknown fields, which match the final writeTo step.
                size = dataSize + this.unknownFields.getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }

            /**
             * ensureErrorsIsMutable runs first, so a list that fails isModifiable() is replaced by newProtobufList's copy
             * before the add.
             */
            public static void addErrors(AppMonitorMsg appMonitorMsg, ErrorMsg.ErrorMsgBuilder errorMsgBuilder) {
                // Each call appends exactly one ErrorMsg, taken from errorMsgBuilder.build(), to
                // the end of the list.
                appMonitorMsg.ensureErrorsIsMutable();
                appMonitorMsg.errors.add(errorMsgBuilder.build());
            }

            /**
             * Changes the given message directly. Bit 16 is set along with the value.
             */
            public static void setRetryCount(AppMonitorMsg appMonitorMsg, long retryCount) {
                appMonitorMsg.setRetryCount(retryCount);
            }

            /**
             * Appends one UnrecognizedUriMsg. The list check runs first, so the shared empty list
             * or a frozen list is replaced before the add.
             */
            public static void addUnrecognizedUris(AppMonitorMsg appMonitorMsg, UnrecognizedUriMsg.UnrecognizedUriMsgBuilder unrecognizedUriMsgBuilder) {
                appMonitorMsg.ensureUnrecognizedUrisIsMutable();
                appMonitorMsg.unrecognizedUris.add(unrecognizedUriMsgBuilder.build());
            }

            /**
             * Bit 8 matches field 4, which writeTo emits with writeInt64(4, ...).
             */
            private void setSequence(long value) {
                this.bitField0_ |= 8;
                this.sequence = value;
            }

            /**
             * Rejects null before changing anything. Any non-null string, including "", marks
             * field 1 as present.
             */
            public static void setCategory(AppMonitorMsg appMonitorMsg, String category) {
                if (category == null) {
                    throw new NullPointerException();
                }

                appMonitorMsg.bitField0_ |= 1;
                appMonitorMsg.category = category;
            }

            /**
             * The list is replaced with newProtobufList(list) only when isModifiable() is false. A list that passes isModifiable() is
             * kept and added to directly.
             */
            private void ensureUnrecognizedUrisIsMutable() {
                if (!this.unrecognizedUris.isModifiable()) {
                    this.unrecognizedUris = newProtobufList(this.unrecognizedUris);
                }
            }

            /**
             * Delegates to the private setter, which sets bit 2 before storing the value.
             */
            public static void setTimestampMs(AppMonitorMsg appMonitorMsg, long timestampMs) {
                appMonitorMsg.setTimestampMs(timestampMs);
            }

            /**
             * Writes the value and bit 8 directly onto the message that is passed in.
             */
            public static void setSequence(AppMonitorMsg appMonitorMsg, long sequence) {
                appMonitorMsg.setSequence(sequence);
            }

            /**
             * Sets bit 4 and durationMs through the private setter.
             */
            public static void setDurationMs(AppMonitorMsg appMonitorMsg, long durationMs) {
                appMonitorMsg.setDurationMs(durationMs);
            }

            /**
             * Used by addErrors and by merge. After this call, this.errors accepts add and addAll.
             */
            private void ensureErrorsIsMutable() {
                if (!this.errors.isModifiable()) {
                    this.errors = newProtobufList(this.errors);
                }
            }

            /**
             * The builder starts from the default instance, with empty lists and no scalar bits.
             */
            public static AppMonitorMsgBuilder newBuilder() {
                return (AppMonitorMsgBuilder) DEFAULT_INSTANCE.toBuilder();
            }

            /**
             * Every scalar and both lists are reset before the loop, so an absent field reads as
             * its default. Repeated fields gather entries across all their tags, in input order.
             */
            private AppMonitorMsg(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
                this.category = "";
                this.timestampMs = 0L;
                this.durationMs = 0L;
                this.sequence = 0L;
                this.retryCount = 0L;
                // This is the shared immutable empty list, which is why cases 50 and 58 test
                // isModifiable() before their first add.
                this.errors = emptyProtobufList();
                this.unrecognizedUris = emptyProtobufList();
                UnknownFieldSetLite.Builder unknownFields = UnknownFieldSetLite.newBuilder();
                boolean done = false;
                try {
                    while (!done) {
                        try {
                            // Each tag encodes the field number and wire type. For example, 40 is
                            // (5 << 3) | 0, meaning field 5 as a varint.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    String s = input.readString();
                                    this.bitField0_ |= 1;
                                    this.category = s;
                                    break;
                                case 16:
                                    this.bitField0_ |= 2;
                                    this.timestampMs = input.readInt64();
                                    break;
                                // 24 is field 3 and 32 is field 4, both varints. Each sets its bit
                                // before reading the value.
                                case 24:
                                    this.bitField0_ |= 4;
                                    this.durationMs = input.readInt64();
                                    break;
                                case 32:
                                    this.bitField0_ |= 8;
                                    this.sequence = input.readInt64();
                                    break;
                                case 40:
                                    this.bitField0_ |= 16;
                                    this.retryCount = input.readInt64();
                                    break;
                                // 50 is (6 << 3) | 2, which is field 6, length-delimited, holding
                                // one embedded ErrorMsg for each occurrence.
                                case 50:
                                    // A list that fails isModifiable() is swapped for a newProtobufList() before the first
                                    // add. Later entries with the same tag reuse that list.
                                    if (!this.errors.isModifiable()) {
                                        this.errors = newProtobufList();
                                    }
                                    // The parser() of the nested type is what input.readMessage
                                    // receives for each entry.
                                    this.errors.add(input.readMessage(ErrorMsg.parser(), extensionRegistry));
                                    break;
                                // 58 is (7 << 3) | 2, which is field 7. Each occurrence appends
                                // one UnrecognizedUriMsg, parsed with the caller's extension
                                // registry.
                                case 58:
                                    if (!this.unrecognizedUris.isModifiable()) {
                                        this.unrecognizedUris = newProtobufList();
                                    }
                                    this.unrecognizedUris.add(input.readMessage(UnrecognizedUriMsg.parser(), extensionRegistry));
                                    break;
                                default:
                                    // Unknown tags go into unknownFields, and an end-group tag
                                    // stops the loop the same way tag 0 does.
                                    if (!unknownFields.mergeFieldFrom(tag, input)) {
                                        done = true;
                                        break;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e2) {
                            // Turns a plain IOException into an InvalidProtocolBufferException
                            // that carries this partly filled message.
                            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e2.getMessage());
                            wrapped.setUnfinishedMessage(this);
                            throw new RuntimeException(wrapped);
                        }
                    }
                } finally {
                    // Runs whether parsing finished or threw. makeImmutable() is applied only to lists that
                    // pass isModifiable().
                    if (this.errors.isModifiable()) {
                        this.errors.makeImmutable();
                    }
                    if (this.unrecognizedUris.isModifiable()) {
                        this.unrecognizedUris.makeImmutable();
                    }
                    // The unknown-field set is built last, after the lists have been frozen.
                    this.unknownFields = unknownFields.build();
                }
            }

            /**
             * Bit 4 matches field 3. Merge and the static setDurationMs both go through this
             * method.
             */
            private void setDurationMs(long value) {
                this.bitField0_ |= 4;
                this.durationMs = value;
            }

            /**
             * Field 5, gated by bit 16. It defaults to 0 from the constructor.
             */
            private long retryCount;

            /**
             * Called by merge and by the static setRetryCount. The bit and the value are set
             * together.
             */
            private void setRetryCount(long value) {
                this.bitField0_ |= 16;
                this.retryCount = value;
            }

            /**
             * Double-checked in case 8, and volatile so that the assignment made under the lock is
             * seen by other threads.
             */
            private static volatile com.google.protobuf.Parser PARSER;

            /**
             * Bit 2 matches field 2, the int64 that writeTo emits second.
             */
            private void setTimestampMs(long value) {
                this.bitField0_ |= 2;
                this.timestampMs = value;
            }
        }

        public interface AppMonitorMsgOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
        }

        /**
         * Parses the top-level message. Fields 1 and 7 gather nested messages across repeated
         * tags, a repeated scalar tag keeps the last value read, and unknown tags are kept for
         * writeTo.
         */
        private DataSDKMsg(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
            // Both lists start as the shared empty list. A tag for either list replaces it before
            // the first add.
            this.appExtraColumns = emptyProtobufList();
            this.eventId = "";
            this.startTime = 0L;
            this.endTime = 0L;
            this.uptime = 0L;
            this.elapsedTime = 0L;
            this.appMonitorMsgs = emptyProtobufList();
            this.bytesSent = 0L;
            this.bytesReceived = 0L;
            this.deviceModel = "";
            this.networkType = 0;
            UnknownFieldSetLite.Builder unknownFields = UnknownFieldSetLite.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    try {
                        // For example, tag 64 is (8 << 3) | 0, meaning field 8 as a varint, and
                        // sets bit 32.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // 10 is (1 << 3) | 2, which is field 1. Each occurrence appends one
                            // embedded AppExtraColumnMsg.
                            case 10:
                                if (!this.appExtraColumns.isModifiable()) {
                                    this.appExtraColumns = newProtobufList();
                                }
                                // The nested parser and the extension registry that was passed in
                                // are handed to readMessage for each entry.
                                this.appExtraColumns.add(input.readMessage(AppExtraColumnMsgOuterClass.AppExtraColumnMsg.parser(), extensionRegistry));
                                break;
                            // 18 is (2 << 3) | 2, which is field 2. The string is assigned after
                            // it is read, so a failed read leaves bit 1 clear.
                            case 18:
                                String s = input.readString();
                                this.bitField0_ |= 1;
                                this.eventId = s;
                                break;
                            // 24, 32, 40 and 48 are fields 3 to 6 as varints, matching bits 2, 4,
                            // 8 and 16.
                            case 24:
                                this.bitField0_ |= 2;
                                this.startTime = input.readInt64();
                                break;
                            case 32:
                                this.bitField0_ |= 4;
                                this.endTime = input.readInt64();
                                break;
                            case 40:
                                this.bitField0_ |= 8;
                                this.uptime = input.readInt64();
                                break;
                            case 48:
                                this.bitField0_ |= 16;
                                this.elapsedTime = input.readInt64();
                                break;
                            // 58 is (7 << 3) | 2, which is field 7. Each entry is parsed by
                            // AppMonitorMsg.parser(), which runs that class's own constructor.
                            case 58:
                                if (!this.appMonitorMsgs.isModifiable()) {
                                    this.appMonitorMsgs = newProtobufList();
                                }
                                this.appMonitorMsgs.add(input.readMessage(AppMonitorMsg.parser(), extensionRegistry));
                                break;
                            // 64 and 72 are fields 8 and 9, with bits 32 and 64.
                            case 64:
                                this.bitField0_ |= 32;
                                this.bytesSent = input.readInt64();
                                break;
                            case 72:
                                this.bitField0_ |= 64;
                                this.bytesReceived = input.readInt64();
                                break;
                            // 82 is (10 << 3) | 2, which is field 10. It sets bit 128 only after
                            // the string has been read.
                            case 82:
                                String deviceModel = input.readString();
                                this.bitField0_ |= 128;
                                this.deviceModel = deviceModel;
                                break;
                            // 88 is (11 << 3) | 0, which is field 11 as a varint, with bit 256.
                            case 88:
                                this.bitField0_ |= 256;
                                // networkType is the only int field. It is read with readInt32 and
                                // written and sized with writeInt32 and computeInt32Size instead of the long calls, so
                                // these three must change together.
                                this.networkType = input.readInt32();
                                break;
                            default:
                                // Tags for fields this class does not handle go into
                                // unknownFields. An end-group tag ends parsing.
                                if (!unknownFields.mergeFieldFrom(tag, input)) {
                                    done = true;
                                    break;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e2) {
                        // Both catch blocks attach this partly filled message before rethrowing,
                        // so a caller can read what was parsed.
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e2.getMessage());
                        wrapped.setUnfinishedMessage(this);
                        throw new RuntimeException(wrapped);
                    }
                }
            } finally {
                // Runs on success and failure alike, so a partial message handed out through the
                // exception has had makeImmutable() applied to its lists that pass isModifiable().
                if (this.appExtraColumns.isModifiable()) {
                    this.appExtraColumns.makeImmutable();
                }
                if (this.appMonitorMsgs.isModifiable()) {
                    this.appMonitorMsgs.makeImmutable();
                }
                // Built last, so an unfinished message also carries the unknown fields read so
                // far.
                this.unknownFields = unknownFields.build();
            }
        }

        /**
         * Bit 8 matches field 5. Merge and the static setUptime both call this method.
         */
        private void setUptime(long value) {
            this.bitField0_ |= 8;
            this.uptime = value;
        }

        /**
         * Bit 16 matches field 6, written by writeInt64(6, ...).
         */
        private void setElapsedTime(long value) {
            this.bitField0_ |= 16;
            this.elapsedTime = value;
        }

        /**
         * Changes the given message directly and sets bit 2 through the private setter.
         */
        public static void setStartTime(DataSDKMsg dataSDKMsg, long startTime) {
            dataSDKMsg.setStartTime(startTime);
        }

        /**
         * Bit 4 matches field 4.
         */
        private void setEndTime(long value) {
            this.bitField0_ |= 4;
            this.endTime = value;
        }

        /**
         * A static wrapper over setUptime, setting bit 8 on the message passed in.
         */
        public static void setUptime(DataSDKMsg dataSDKMsg, long uptime) {
            dataSDKMsg.setUptime(uptime);
        }

        /**
         * Sets bit 32 and bytesSent on the given message.
         */
        public static void setBytesSent(DataSDKMsg dataSDKMsg, long bytesSent) {
            dataSDKMsg.setBytesSent(bytesSent);
        }

        /**
         * Has the same pattern as the nested builders: the byte overload is the one dynamicMethod
         * case 5 calls, and it passes DEFAULT_INSTANCE to the base Builder.
         */
        public static final class DataSDKMsgBuilder extends GeneratedMessageLite.Builder implements DataSDKMsgOrBuilder {
            DataSDKMsgBuilder(byte b) {
                this();
            }

            private DataSDKMsgBuilder() {
                super(DEFAULT_INSTANCE);
            }
        }

        /**
         * Goes through the public field but also sets bit 128, which writeTo and getSerializedSize
         * require before they emit field 10.
         */
        public static void setDeviceModel(DataSDKMsg dataSDKMsg, String deviceModel) {
            if (deviceModel == null) {
                throw new NullPointerException();
            }

            dataSDKMsg.bitField0_ |= 128;
            dataSDKMsg.deviceModel = deviceModel;
        }

        public static void setElapsedTime(DataSDKMsg dataSDKMsg, long elapsedTime) {
            dataSDKMsg.setElapsedTime(elapsedTime);
        }

        /**
         * Null is rejected before any change. Otherwise the string is stored and bit 1 marks field
         * 2 as present.
         */
        public static void setEventId(DataSDKMsg dataSDKMsg, String eventId) {
            if (eventId == null) {
                throw new NullPointerException();
            }

            dataSDKMsg.bitField0_ |= 1;
            dataSDKMsg.eventId = eventId;
        }

        /**
         * Any int is accepted. writeInt32 writes a negative value as a 10-byte varint.
         */
        public static void setNetworkType(DataSDKMsg dataSDKMsg, int networkType) {
            dataSDKMsg.setNetworkType(networkType);
        }

        private void setBytesSent(long value) {
            this.bitField0_ |= 32;
            this.bytesSent = value;
        }

        /**
         * Bit 256 is the highest presence bit and is the one that gates field 11.
         */
        private void setNetworkType(int value) {
            this.bitField0_ |= 256;
            this.networkType = value;
        }

        private void setStartTime(long value) {
            this.bitField0_ |= 2;
            this.startTime = value;
        }

        /**
         * Returns the instance with no bits set and empty lists, the same object that case 7
         * returns.
         */
        public static DataSDKMsg getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Goes through getParserForType, which reaches case 8, so every call returns the same
         * PARSER.
         */
        public static com.google.protobuf.Parser parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            // A method kind left at slot 0 in dispatchMap reaches the default case and throws.
            switch (DataSDKMsgOuterClass$1.dispatchMap[methodToInvoke.ordinal()]) {
                case 1: {
                    // arg0 is the stream and arg1 the registry, and both go to the parsing
                    // constructor.
                    return new DataSDKMsg(((com.google.protobuf.CodedInputStream) arg0), ((com.google.protobuf.ExtensionRegistryLite) arg1));
                }
                case 2: {
                    // NEW_INSTANCE parses an empty stream, giving defaults, empty lists and
                    // bitField0_ of 0.
                    return new DataSDKMsg(com.google.protobuf.Internal.EMPTY_CODED_INPUT_STREAM, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry());
                }
                case 3: {
                    // IS_INITIALIZED: the non-null result marks the message as initialized, since
                    // no field is required.
                    return DEFAULT_INSTANCE;
                }
                case 4: {
                    // Only the two lists get makeImmutable(); scalar fields are left as they are.
                    this.appExtraColumns.makeImmutable();
                    this.appMonitorMsgs.makeImmutable();
                    return null;
                }
                case 5: {
                    // NEW_BUILDER returns a new DataSDKMsgBuilder, and the builder's constructor
                    // links it to DEFAULT_INSTANCE.
                    return new DataSDKMsgBuilder(((byte) 0));
                }
                case 6: {
                    // Merging the default instance changes nothing, because it has no bits set and
                    // empty lists.
                    if (arg0 != DEFAULT_INSTANCE) {
                        DataSDKMsg msg = (DataSDKMsg) arg0;
                        // If this list is empty, it takes the source's list object itself, not a
                        // copy, and both messages then refer to the same list. Otherwise this list
                        // passes the isModifiable() check first, and the source entries are appended after its
                        // own.
                        if (!msg.appExtraColumns.isEmpty()) {
                            if (this.appExtraColumns.isEmpty()) {
                                this.appExtraColumns = msg.appExtraColumns;
                            } else {
                                if (!this.appExtraColumns.isModifiable()) {
                                    this.appExtraColumns = newProtobufList(this.appExtraColumns);
                                }
                                this.appExtraColumns.addAll(msg.appExtraColumns);
                            }
                        }

                        // eventId is copied directly with bit 1. The scalars after it go through
                        // private setters, which set the same bits as the parser.
                        if ((msg.bitField0_ & 1) == 1) {
                            bitField0_ |= 1;
                            this.eventId = msg.eventId;
                        }

                        if ((msg.bitField0_ & 2) == 2) {
                            // When both messages have field 3, the source's value replaces this
                            // one's.
                            setStartTime(msg.startTime);
                        }

                        if ((msg.bitField0_ & 4) == 4) {
                            setEndTime(msg.endTime);
                        }

                        if ((msg.bitField0_ & 8) == 8) {
                            setUptime(msg.uptime);
                        }

                        if ((msg.bitField0_ & 16) == 16) {
                            setElapsedTime(msg.elapsedTime);
                        }

                        // Follows the same list rule as appExtraColumns, but the mutability check
                        // goes through ensureAppMonitorMsgsIsMutable.
                        if (!msg.appMonitorMsgs.isEmpty()) {
                            if (this.appMonitorMsgs.isEmpty()) {
                                this.appMonitorMsgs = msg.appMonitorMsgs;
                            } else {
                                ensureAppMonitorMsgsIsMutable();
                                this.appMonitorMsgs.addAll(msg.appMonitorMsgs);
                            }
                        }

                        if ((msg.bitField0_ & 32) == 32) {
                            setBytesSent(msg.bytesSent);
                        }

                        if ((msg.bitField0_ & 64) == 64) {
                            setBytesReceived(msg.bytesReceived);
                        }

                        if ((msg.bitField0_ & 128) == 128) {
                            bitField0_ |= 128;
                            this.deviceModel = msg.deviceModel;
                        }

                        if ((msg.bitField0_ & 256) == 256) {
                            setNetworkType(msg.networkType);
                        }

                        // Unknown fields are merged last, after every known field.
                        mergeUnknownFields(msg.unknownFields);
                    }
                    return this;
                }
                case 7: {
                    return DEFAULT_INSTANCE;
                }
                case 8: {
                    // The lazily built parser is shared by every caller once created, and parser()
                    // returns the same object.
                    if (PARSER == null) {
                        synchronized (DataSDKMsg.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default: {
                    throw new UnsupportedOperationException();
                }
            }
        }

        /**
         * Built through the parsing constructor from Internal.EMPTY_CODED_INPUT_STREAM and com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry(). It must exist before
         * DataSDKMsgBuilder is created, because the builder passes it to super.
         */
        private static final DataSDKMsg DEFAULT_INSTANCE = new DataSDKMsg(com.google.protobuf.Internal.EMPTY_CODED_INPUT_STREAM, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry());

        /**
         * Used by merge and by setAppMonitorMsgs. After this call, appMonitorMsgs passes
         * isModifiable().
         */
        private void ensureAppMonitorMsgsIsMutable() {
            if (!this.appMonitorMsgs.isModifiable()) {
                this.appMonitorMsgs = newProtobufList(this.appMonitorMsgs);
            }
        }

        private void setBytesReceived(long value) {
            this.bitField0_ |= 64;
            this.bytesReceived = value;
        }

        /**
         * Sets bit 64 and bytesReceived on the message passed in.
         */
        public static void setBytesReceived(DataSDKMsg dataSDKMsg, long bytesReceived) {
            dataSDKMsg.setBytesReceived(bytesReceived);
        }

        /**
         * This field is public. Assigning it directly does not set bit 256, so a(l) and getSerializedSize() skip
         * it unless setNetworkType, a parse or a merge has set the bit.
         */
        public int networkType;
        /**
         * Each of these longs is emitted only when its bit is set: endTime with bit 4, bytesSent
         * with 32, elapsedTime with 16, uptime with 8 and bytesReceived with 64.
         */
        private long endTime;
        private long bytesSent;
        private long elapsedTime;
        private String eventId;
        private long uptime;
        private long bytesReceived;
        /**
         * This field is public. Assigning it directly leaves bit 128 as it was, while
         * setDeviceModel sets the bit and rejects null.
         */
        public String deviceModel;

        /**
         * Appends one AppMonitorMsg per call and never replaces existing entries. Calling it twice
         * leaves two entries in field 7.
         */
        public static void setAppMonitorMsgs(DataSDKMsg dataSDKMsg, AppMonitorMsg.AppMonitorMsgBuilder appMonitorMsgBuilder) {
            dataSDKMsg.ensureAppMonitorMsgsIsMutable();
            dataSDKMsg.appMonitorMsgs.add(appMonitorMsgBuilder.build());
        }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            int i;
            // Field 1 entries are written first, each with its own tag and length prefix, in list
            // order.
            for (i = 0; i < this.appExtraColumns.size(); ++i) {
                output.writeMessage(1, (com.google.protobuf.MessageLite) this.appExtraColumns.get(i));
            }

            if ((this.bitField0_ & 1) == 1) {
                output.writeString(2, this.eventId);
            }

            if ((this.bitField0_ & 2) == 2) {
                output.writeInt64(3, this.startTime);
            }

            if ((this.bitField0_ & 4) == 4) {
                output.writeInt64(4, this.endTime);
            }

            if ((this.bitField0_ & 8) == 8) {
                output.writeInt64(5, this.uptime);
            }

            if ((this.bitField0_ & 16) == 16) {
                output.writeInt64(6, this.elapsedTime);
            }

            for (i = 0; i < this.appMonitorMsgs.size(); ++i) {
                output.writeMessage(7, (com.google.protobuf.MessageLite) this.appMonitorMsgs.get(i));
            }

            if ((this.bitField0_ & 32) == 32) {
                output.writeInt64(8, this.bytesSent);
            }

            if ((this.bitField0_ & 64) == 64) {
                output.writeInt64(9, this.bytesReceived);
            }

            if ((this.bitField0_ & 128) == 128) {
                output.writeString(10, this.deviceModel);
            }

            if ((this.bitField0_ & 256) == 256) {
                // networkType is the only int32 field. A negative value still takes 10 bytes on
                // the wire.
                output.writeInt32(11, this.networkType);
            }

            // Unknown fields are always written last, after field 11.
            this.unknownFields.writeTo(output);
        }

        /**
         * Starts from the default instance, so the builder begins with no bits set.
         */
        public static DataSDKMsgBuilder newBuilder() {
            return (DataSDKMsgBuilder) DEFAULT_INSTANCE.toBuilder();
        }

        public static DataSDKMsgBuilder newBuilder(DataSDKMsg prototype) {
            // Merges prototype into a fresh builder, so the result holds the prototype's set
            // scalars, its lists and its unknown fields.
            return (DataSDKMsgBuilder) ((DataSDKMsgBuilder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        public static void setEndTime(DataSDKMsg dataSDKMsg, long endTime) {
            dataSDKMsg.setEndTime(endTime);
        }

        /**
         * Nine presence bits, from 1 to 256, one for each scalar field. The lists have no bit.
         */
        private int bitField0_;
        /**
         * Filled from tag 10 and emitted as field 1. It starts as the shared empty list.
         */
        private com.google.protobuf.Internal.ProtobufList appExtraColumns;
        private com.google.protobuf.Internal.ProtobufList appMonitorMsgs;
        private long startTime;

        @Override
        public final int getSerializedSize() {
            // The cached size in memoizedSerializedSize is returned as is once set. -1 means it has not been computed
            // yet.
            int prev = this.memoizedSerializedSize;
            if (prev != -1) {
                return prev;
            }
            // Adds up fields in the same order and under the same bit checks as writeTo. For
            // example, if only eventId "ab" is set, the total is 4: one tag byte, one length byte
            // and two bytes of data.
            int size = 0;
            for (int i = 0; i < this.appExtraColumns.size(); i++) {
                size += CodedOutputStream.computeMessageSize(1, (com.google.protobuf.MessageLite) this.appExtraColumns.get(i));
            }
            if ((this.bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeStringSize(2, this.eventId);
            }

            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeInt64Size(3, this.startTime);
            }

            if ((this.bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeInt64Size(4, this.endTime);
            }

            if ((this.bitField0_ & 8) == 8) {
                size += CodedOutputStream.computeInt64Size(5, this.uptime);
            }

            if ((this.bitField0_ & 16) == 16) {
                size += CodedOutputStream.computeInt64Size(6, this.elapsedTime);
            }

            for (int i = 0; i < this.appMonitorMsgs.size(); i++) {
                size += CodedOutputStream.computeMessageSize(7, (com.google.protobuf.MessageLite) this.appMonitorMsgs.get(i));
            }

            if ((this.bitField0_ & 32) == 32) {
                size += CodedOutputStream.computeInt64Size(8, this.bytesSent);
            }

            if ((this.bitField0_ & 64) == 64) {
                size += CodedOutputStream.computeInt64Size(9, this.bytesReceived);
            }

            if ((this.bitField0_ & 128) == 128) {
                size += CodedOutputStream.computeStringSize(10, this.deviceModel);
            }
            if ((this.bitField0_ & 256) == 256) {
                // For example, a networkType of 3 adds 2 bytes, one tag byte for 88 and one value
                // byte.
                size += CodedOutputStream.computeInt32Size(11, this.networkType);
            }

            size += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Stays null until the first GET_PARSER call, and is then shared by all calls.
         */
        private static volatile com.google.protobuf.Parser PARSER;
    }

    /**
     * This interface declares no methods. DataSDKMsg and its builder both implement it.
     */
    public interface DataSDKMsgOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    }
}
