/*
 * Defines two protobuf-lite messages, an analytics event and a custom label nested inside it, that
 * decode from and encode to the protobuf wire format. A parser from parser() or parseFrom(byte[])
 * reaches dynamicMethod, which looks up the operation's ordinal in the shared switchMap and, for
 * parsing, runs the private stream constructor. That constructor reads tags into fields, records
 * each present scalar as a bit in bitField0_ and keeps unrecognised tags as unknown fields.
 * writeTo and getSerializedSize then emit or measure the fields whose bits are set, every stored
 * label and the unknown fields. The size is cached after its first computation, and merging copies
 * the set fields of another message into this one.
 */
package com.teltario.abcdatasdk.facade.protobuf;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSetLite;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * Holds the switchMap read by the dynamicMethod of both nested message classes, together with the
 * message types themselves.
 */
public final class EventAnalyticsMsgOuterClass {
    // Maps the library's message operation codes to the switch cases of the messages.
    /**
     * Indexed by the MethodToInvoke ordinal, it holds the switch case for that operation, or 0 when
     * the matching field of GeneratedMessageLite.MethodToInvoke could not be read. Example:
     * PARSE_PARTIAL_FROM reads 1, the parsing constructor.
     */
    static final int[] switchMap;

    static {
        GeneratedMessageLite.MethodToInvoke.values();
        // Each case is written at its method's ordinal. A NoSuchFieldError leaves that
        // entry at 0, which every switch sends to UnsupportedOperationException.
        switchMap = new int[GeneratedMessageLite.MethodToInvoke.values().length];
        // Each constant gets its own try, so a missing constant leaves only its own slot at 0 and
        // the later assignments still run.
        try {
            int field = GeneratedMessageLite.MethodToInvoke.PARSE_PARTIAL_FROM.ordinal();
            switchMap[field] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int field = GeneratedMessageLite.MethodToInvoke.NEW_INSTANCE.ordinal();
            switchMap[field] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int field = GeneratedMessageLite.MethodToInvoke.IS_INITIALIZED.ordinal();
            switchMap[field] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int field = GeneratedMessageLite.MethodToInvoke.MAKE_IMMUTABLE.ordinal();
            switchMap[field] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int field = GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal();
            switchMap[field] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int field = GeneratedMessageLite.MethodToInvoke.MERGE_FROM.ordinal();
            switchMap[field] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int field = GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal();
            switchMap[field] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int field = GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal();
            switchMap[field] = 8;
        } catch (NoSuchFieldError ignored) {
        }
    }

    /**
     * An analytics event with eight optional scalar fields, each tracked by one bit of bitField0_
     * (eventName 1, eventCategory 2, eventAction 4, eventLabel 8, eventValue 16, sessionId 32,
     * userId 64, timestamp 128), and a repeated list of CustomLabelMsg entries that has no
     * presence bit.
     */
    public static final class EventAnalyticsMsg extends GeneratedMessageLite implements EventAnalyticsMsgOrBuilder {
        /**
         * Built by parsing the empty stream, so every field keeps its initial value and no bit is
         * set; the builder and the parser start from it, and a merge whose source is this instance
         * changes nothing.
         */
        private static final EventAnalyticsMsg DEFAULT_INSTANCE = new EventAnalyticsMsg(com.google.protobuf.Internal.EMPTY_CODED_INPUT_STREAM,
                com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry());
        /**
         * Created lazily by the GET_PARSER case under a class lock; volatile, so the
         * double-checked null test sees a fully published parser.
         */
        private static volatile com.google.protobuf.Parser PARSER = null;
        /**
         * A field whose bit is clear is skipped by writeTo and getSerializedSize even if its value
         * was assigned, while a field with its bit set is written even when it holds the default
         * value.
         */
        private int bitField0_;
        /**
         * Starts as the shared empty list; the parsing constructor swaps it for a fresh list on
         * the first add and makes it immutable once parsing ends.
         */
        private com.google.protobuf.Internal.ProtobufList customLabels_ = emptyProtobufList();
        private String eventAction_ = "";
        private String eventCategory_ = "";
        private String eventLabel_ = "";
        private String eventName_ = "";
        private long eventValue_ = 0;
        private String sessionId_ = "";
        private long timestamp_ = 0;
        private String userId_ = "";

        /**
         * Builder seeded from DEFAULT_INSTANCE; it declares no setters of its own.
         */
        public static final class EventAnalyticsMsgBuilder extends GeneratedMessageLite.Builder implements EventAnalyticsMsgOrBuilder {
            private EventAnalyticsMsgBuilder() {
                super(EventAnalyticsMsg.DEFAULT_INSTANCE);
            }

        }

        /**
         * A label with three optional fields tracked by bitField0_: labelKey (bit 1, field 1),
         * labelType (bit 2, field 2, an enum number) and labelEnabled (bit 4, field 3).
         */
        public static final class CustomLabelMsg extends GeneratedMessageLite implements CustomLabelMsgOrBuilder {
            private static final CustomLabelMsg DEFAULT_INSTANCE;
            private static volatile com.google.protobuf.Parser PARSER = null;
            private int bitField0_;
            private boolean labelEnabled_ = false;
            private String labelKey_ = "";
            private int labelType_ = 0;

            public static final class CustomLabelMsgBuilder extends GeneratedMessageLite.Builder implements CustomLabelMsgOrBuilder {
                private CustomLabelMsgBuilder() {
                    super(CustomLabelMsg.DEFAULT_INSTANCE);
                }

            }

            static {
                com.google.protobuf.CodedInputStream emptyInput = com.google.protobuf.Internal.EMPTY_CODED_INPUT_STREAM;
                com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry();
                // Parsing the empty stream reads tag 0 at once, so the default instance has no
                // bits set and an empty unknown-field set.
                DEFAULT_INSTANCE = new CustomLabelMsg(emptyInput);
            }

            // Reads the fields from the stream until the end tag.
            private CustomLabelMsg(com.google.protobuf.CodedInputStream input) {
                // Unrecognised fields collect here and are stored in unknownFields on both success
                // and failure, so writeTo emits them again.
                UnknownFieldSetLite.Builder unknownFields = UnknownFieldSetLite.newBuilder();
                int done = 0;
                while (done == 0) {
                    try {
                        try {
                            // readTag returns 0 at the end of input; otherwise the tag is the
                            // field number shifted left by 3 plus the wire type, e.g. 10 = field 1
                            // length-delimited, 16 = field 2 varint, 24 = field 3 varint.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = 1;
                                    continue;
                                case 10:
                                    {
                                        String s = input.readString();
                                        // If a tag repeats, the later value overwrites the earlier
                                        // one, so the last occurrence wins.
                                        this.bitField0_ |= 1;
                                        this.labelKey_ = s;
                                        continue;
                                    }
                                case 16:
                                    this.bitField0_ |= 2;
                                    this.labelType_ = input.readEnum();
                                    continue;
                                case 24:
                                    this.bitField0_ |= 4;
                                    // Any nonzero varint counts as true, e.g. 1 or 2 both give
                                    // true and only 0 gives false.
                                    this.labelEnabled_ = input.readInt64() != 0L;
                                    continue;
                                default:
                                    // mergeFieldFrom stores the field and returns true, or returns
                                    // false on an end-group tag, which ends the loop just like tag
                                    // 0.
                                    if (!unknownFields.mergeFieldFrom(tag, input)) {
                                        done = 1;
                                    }
                                    continue;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The partly filled message rides on the exception, which is wrapped
                            // in RuntimeException because the constructor declares no checked
                            // exceptions.
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            String message = e.getMessage();
                            // Other I/O failures become an InvalidProtocolBufferException with the
                            // same message, so the wrapper holds one exception type in either
                            // case.
                            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(message);
                            wrapped.setUnfinishedMessage(this);
                            throw new RuntimeException(wrapped);
                        }
                    } catch (Throwable e) {
                        // Unknown fields are stored before rethrowing, so the unfinished message
                        // attached to the exception has them too.
                        this.unknownFields = unknownFields.build();
                        throw e;
                    }
                }
                this.unknownFields = unknownFields.build();
            }

            /**
             * The parser comes from the GET_PARSER case; EventAnalyticsMsg's constructor hands it
             * to readMessage for each label.
             */
            public static com.google.protobuf.Parser parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            /**
             * Dispatch for library operations: 1 parses, 2 builds an empty instance, 3 and 7
             * return the default, 5 makes a builder, 6 merges, 8 returns the parser.
             * A switchMap entry of 0 falls to default.
             */
            @Override
            protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
                // The flags start differently (true and false), but after the bit tests each
                // equals whether the source has bit 2 or bit 4 set.
                boolean hasLabelType = true;
                boolean hasLabelEnabled = false;
                // The operation is looked up by ordinal; a slot left at 0 reaches default.
                switch (switchMap[methodToInvoke.ordinal()]) {
                    case 1:
                        // arg0 is the stream being parsed; arg1 is not used by this constructor.
                        return new CustomLabelMsg((com.google.protobuf.CodedInputStream) arg0);
                    case 2:
                        {
                            com.google.protobuf.CodedInputStream emptyInput = com.google.protobuf.Internal.EMPTY_CODED_INPUT_STREAM;
                            com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry();
                            return new CustomLabelMsg(emptyInput);
                        }
                    case 3:
                        return DEFAULT_INSTANCE;
                    case 4:
                        // This message has no list, so unlike EventAnalyticsMsg there is nothing
                        // to call makeImmutable() on here.
                        return null;
                    case 5:
                        return new CustomLabelMsgBuilder();
                    case 6:
                        // Fields set in the source overwrite this message's values and their bits
                        // are ORed in, while fields unset in the source leave this message as it
                        // was.
                        if (arg0 != DEFAULT_INSTANCE) {
                            CustomLabelMsg customLabelMsg = (CustomLabelMsg) arg0;
                            int hasLabelKey = (customLabelMsg.bitField0_ & 1) == 1 ? 1 : 0;
                            if (hasLabelKey != 0) {
                                this.bitField0_ |= 1;
                                this.labelKey_ = customLabelMsg.labelKey_;
                            }
                            if ((customLabelMsg.bitField0_ & 2) != 2) {
                                hasLabelType = false;
                            }
                            if (hasLabelType) {
                                int labelType = customLabelMsg.labelType_;
                                this.bitField0_ |= 2;
                                this.labelType_ = labelType;
                            }
                            if ((customLabelMsg.bitField0_ & 4) == 4) {
                                hasLabelEnabled = true;
                            }
                            if (hasLabelEnabled) {
                                boolean labelEnabled = customLabelMsg.labelEnabled_;
                                this.bitField0_ |= 4;
                                this.labelEnabled_ = labelEnabled;
                            }
                            // The source's unknown fields are added to this message's, so they
                            // survive the merge.
                            mergeUnknownFields(customLabelMsg.unknownFields);
                        }
                        return this;
                    case 7:
                        return DEFAULT_INSTANCE;
                    case 8:
                        // Double-checked locking: the outer test avoids the lock once the parser
                        // exists, the inner one stops two threads from each creating a parser.
                        if (PARSER == null) {
                            synchronized (CustomLabelMsg.class) {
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
             * Writes the set fields in field-number order, then the unknown fields. It must count
             * the same fields as getSerializedSize().
             */
            @Override
            public final void writeTo(CodedOutputStream output) throws IOException {
                // Fields go out in field-number order 1, 2, 3, and only those whose bit is set.
                if ((this.bitField0_ & 1) == 1) {
                    output.writeString(1, this.labelKey_);
                }
                if ((this.bitField0_ & 2) == 2) {
                    int labelType = this.labelType_;
                    output.writeEnum(2, labelType);
                }
                if ((this.bitField0_ & 4) == 4) {
                    boolean labelEnabled = this.labelEnabled_;
                    // Encoded as a one-byte varint, 1 or 0, after the tag.
                    output.writeBool(3, labelEnabled);
                }
                this.unknownFields.writeTo(output);
            }

            /**
             * A value other than -1 in memoizedSerializedSize is returned as it stands. Otherwise the total is
             * computed, kept in memoizedSerializedSize and returned unchanged by later calls.
             */
            @Override
            public final int getSerializedSize() {
                int size = this.memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }
                int total = 0;

                if ((this.bitField0_ & 1) == 1) {
                    // total is still 0 here, so the first term is assigned rather than added; e.g.
                    // labelKey "vip" costs 1 tag byte + 1 length byte + 3 = 5.
                    total = CodedOutputStream.computeStringSize(1, this.labelKey_) + 0;
                }
                if ((this.bitField0_ & 2) == 2) {
                    // e.g. labelType 3 costs 1 tag byte + 1 value byte = 2.
                    total += CodedOutputStream.computeEnumSize(2, this.labelType_);
                }
                if ((this.bitField0_ & 4) == 4) {
                    // A bool field here costs 1 tag byte + 1 value byte = 2.
                    total += CodedOutputStream.computeBoolSize(3, this.labelEnabled_);
                }
                // Unknown fields are counted too, so the total matches the bytes writeTo emits.
                total += this.unknownFields.getSerializedSize();
                this.memoizedSerializedSize = total;
                return total;
            }
        }

        // Reads the fields from the stream until the end tag.
        private EventAnalyticsMsg(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
            // Collects unrecognised fields, stored in unknownFields on both the success and the
            // failure path.
            UnknownFieldSetLite.Builder unknownFields = UnknownFieldSetLite.newBuilder();
            int done = 0;
            while (done == 0) {
                try {
                    try {
                        // Tags 10, 18, 26, 34, 58 and 66 are the length-delimited string fields
                        // 1–4, 7 and 8; 40 and 72 are the varint fields 5 and 9; 50 is the
                        // embedded-message field 6.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = 1;
                                continue;
                            case 10:
                                {
                                    String s = input.readString();
                                    this.bitField0_ |= 1;
                                    // A repeated string tag overwrites the earlier value, so the
                                    // last occurrence wins; the same holds for every scalar below.
                                    this.eventName_ = s;
                                    continue;
                                }
                            case 18:
                                {
                                    String s = input.readString();
                                    this.bitField0_ |= 2;
                                    this.eventCategory_ = s;
                                    continue;
                                }
                            case 26:
                                {
                                    String s = input.readString();
                                    this.bitField0_ |= 4;
                                    this.eventAction_ = s;
                                    continue;
                                }
                            case 34:
                                {
                                    String s = input.readString();
                                    this.bitField0_ |= 8;
                                    this.eventLabel_ = s;
                                    continue;
                                }
                            case 40:
                                this.bitField0_ |= 16;
                                // Read as a signed 64-bit varint, so negative values arrive as
                                // written.
                                this.eventValue_ = input.readInt64();
                                continue;
                            case 50:
                                {
                                    // A list for which isModifiable() is false is replaced by a newProtobufList() before
                                    // the first add. Each further tag-50 entry is appended, so
                                    // labels keep their wire order and duplicates stay.
                                    if (!this.customLabels_.isModifiable()) {
                                        this.customLabels_ = newProtobufList();
                                    }
                                    // readMessage parses the length-delimited bytes with
                                    // CustomLabelMsg's parser, passing the extension registry on.
                                    this.customLabels_.add(input.readMessage(CustomLabelMsg.parser(), extensionRegistry));
                                    continue;
                                }
                            case 58:
                                {
                                    String s = input.readString();
                                    this.bitField0_ |= 32;
                                    this.sessionId_ = s;
                                    continue;
                                }
                            case 66:
                                {
                                    String s = input.readString();
                                    this.bitField0_ |= 64;
                                    this.userId_ = s;
                                    continue;
                                }
                            case 72:
                                this.bitField0_ |= 128;
                                this.timestamp_ = input.readInt64();
                                continue;
                            default:
                                // Tags not listed above are kept as unknown fields; an end-group
                                // tag stops the loop.
                                if (!unknownFields.mergeFieldFrom(tag, input)) {
                                    done = 1;
                                }
                                continue;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The unfinished message rides on the exception, wrapped because the
                        // constructor declares no checked exceptions.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        String message = e.getMessage();
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(message);
                        wrapped.setUnfinishedMessage(this);
                        throw new RuntimeException(wrapped);
                    }
                } catch (Throwable e) {
                    // makeImmutable() on the label list and storing the unknown fields run on both the
                    // failure and the success path, so the message attached to an exception
                    // matches a finished one.
                    if (this.customLabels_.isModifiable()) {
                        this.customLabels_.makeImmutable();
                    }
                    this.unknownFields = unknownFields.build();
                    throw e;
                }
            }
            // After a normal end the label list is made immutable and the unknown fields are
            // stored, the same two steps as on failure.
            if (this.customLabels_.isModifiable()) {
                this.customLabels_.makeImmutable();
            }
            this.unknownFields = unknownFields.build();
        }

        /**
         * Decodes a whole byte array through the parser from getParserForType, which builds the
         * message through the PARSE_PARTIAL_FROM case of dynamicMethod.
         */
        public static EventAnalyticsMsg parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
            return (EventAnalyticsMsg) DEFAULT_INSTANCE.getParserForType().parseFrom(data);
        }

        public static com.google.protobuf.Parser parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Same dispatch as in CustomLabelMsg, except that parsing passes the extension registry on
         * and MAKE_IMMUTABLE acts on the label list.
         */
        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            // Tracks only bit 128; the other bits go through hasEventName and hasField.
            boolean hasTimestamp = false;
            switch (switchMap[methodToInvoke.ordinal()]) {
                case 1:
                    // arg0 is the stream and arg1 the extension registry, which the constructor
                    // forwards to readMessage for each label.
                    return new EventAnalyticsMsg((com.google.protobuf.CodedInputStream) arg0, (com.google.protobuf.ExtensionRegistryLite) arg1);
                case 2:
                    return new EventAnalyticsMsg(com.google.protobuf.Internal.EMPTY_CODED_INPUT_STREAM, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry());
                case 3:
                    return DEFAULT_INSTANCE;
                // Only the label list needs makeImmutable() here; scalar fields need no such step.
                case 4:
                    this.customLabels_.makeImmutable();
                    return null;
                case 5:
                    return new EventAnalyticsMsgBuilder();
                case 6:
                    // A merge from DEFAULT_INSTANCE is skipped entirely, unknown fields included.
                    if (arg0 != DEFAULT_INSTANCE) {
                        EventAnalyticsMsg eventAnalyticsMsg = (EventAnalyticsMsg) arg0;
                        int hasEventName = (eventAnalyticsMsg.bitField0_ & 1) == 1 ? 1 : 0;
                        // hasField is reassigned before each test, so its value never carries over
                        // from one field to the next.
                        int hasField;
                        if (hasEventName != 0) {
                            this.bitField0_ |= 1;
                            this.eventName_ = eventAnalyticsMsg.eventName_;
                        }
                        if ((eventAnalyticsMsg.bitField0_ & 2) == 2) {
                            hasField = 1;
                        } else {
                            hasField = 0;
                        }
                        if (hasField != 0) {
                            this.bitField0_ |= 2;
                            this.eventCategory_ = eventAnalyticsMsg.eventCategory_;
                        }
                        if ((eventAnalyticsMsg.bitField0_ & 4) == 4) {
                            hasField = 1;
                        } else {
                            hasField = 0;
                        }
                        if (hasField != 0) {
                            this.bitField0_ |= 4;
                            this.eventAction_ = eventAnalyticsMsg.eventAction_;
                        }
                        if ((eventAnalyticsMsg.bitField0_ & 8) == 8) {
                            hasField = 1;
                        } else {
                            hasField = 0;
                        }
                        if (hasField != 0) {
                            this.bitField0_ |= 8;
                            this.eventLabel_ = eventAnalyticsMsg.eventLabel_;
                        }
                        if ((eventAnalyticsMsg.bitField0_ & 16) == 16) {
                            hasField = 1;
                        } else {
                            hasField = 0;
                        }
                        if (hasField != 0) {
                            long eventValue = eventAnalyticsMsg.eventValue_;
                            this.bitField0_ |= 16;
                            this.eventValue_ = eventValue;
                        }
                        // An empty source list leaves this list alone; if this list is empty it
                        // takes the source's list object itself, otherwise the source entries are
                        // appended.
                        if (!eventAnalyticsMsg.customLabels_.isEmpty()) {
                            if (this.customLabels_.isEmpty()) {
                                this.customLabels_ = eventAnalyticsMsg.customLabels_;
                            } else {
                                com.google.protobuf.Internal.ProtobufList labels = this.customLabels_;
                                // When isModifiable() is false the list is first replaced by newProtobufList(labels), so
                                // addAll does not run on the original object.
                                if (!labels.isModifiable()) {
                                    this.customLabels_ = GeneratedMessageLite.newProtobufList(labels);
                                }
                                // Appends after this message's own labels, e.g. [a, b] merged with
                                // [c] gives [a, b, c].
                                this.customLabels_.addAll(eventAnalyticsMsg.customLabels_);
                            }
                        }
                        if ((eventAnalyticsMsg.bitField0_ & 32) == 32) {
                            hasField = 1;
                        } else {
                            hasField = 0;
                        }
                        if (hasField != 0) {
                            this.bitField0_ |= 32;
                            this.sessionId_ = eventAnalyticsMsg.sessionId_;
                        }
                        if ((eventAnalyticsMsg.bitField0_ & 64) == 64) {
                            hasField = 1;
                        } else {
                            hasField = 0;
                        }
                        if (hasField != 0) {
                            this.bitField0_ |= 64;
                            this.userId_ = eventAnalyticsMsg.userId_;
                        }
                        if ((eventAnalyticsMsg.bitField0_ & 128) == 128) {
                            hasTimestamp = true;
                        }
                        if (hasTimestamp) {
                            long timestamp = eventAnalyticsMsg.timestamp_;
                            this.bitField0_ |= 128;
                            this.timestamp_ = timestamp;
                        }
                        // The source's unknown fields are added to this message's so they survive
                        // the merge.
                        mergeUnknownFields(eventAnalyticsMsg.unknownFields);
                    }
                    return this;
                case 7:
                    return DEFAULT_INSTANCE;
                case 8:
                    // Double-checked locking on the class, as in CustomLabelMsg.
                    if (PARSER == null) {
                        synchronized (EventAnalyticsMsg.class) {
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

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            // Fields go out in field-number order 1 to 9; labels, which have no bit, are written
            // between eventValue and sessionId. getSerializedSize must count exactly these fields.
            if ((this.bitField0_ & 1) == 1) {
                output.writeString(1, this.eventName_);
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeString(2, this.eventCategory_);
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeString(3, this.eventAction_);
            }
            if ((this.bitField0_ & 8) == 8) {
                output.writeString(4, this.eventLabel_);
            }
            if ((this.bitField0_ & 16) == 16) {
                long eventValue = this.eventValue_;
                output.writeInt64(5, eventValue);
            }
            for (int i = 0; i < this.customLabels_.size(); i++) {
                // Each label is written as tag 50, a length varint taken from the label's
                // getSerializedSize, then the label's own bytes, in list order.
                output.writeMessage(6, (com.google.protobuf.MessageLite) this.customLabels_.get(i));
            }
            if ((this.bitField0_ & 32) == 32) {
                output.writeString(7, this.sessionId_);
            }
            if ((this.bitField0_ & 64) == 64) {
                output.writeString(8, this.userId_);
            }
            if ((this.bitField0_ & 128) == 128) {
                output.writeInt64(9, this.timestamp_);
            }
            this.unknownFields.writeTo(output);
        }

        /**
         * Cached in memoizedSerializedSize like CustomLabelMsg.getSerializedSize(): computed only while it is -1.
         */
        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int total = 0;

            if ((this.bitField0_ & 1) == 1) {
                // total is still 0, so the first term is assigned; e.g. eventName "click" costs 1
                // tag byte + 1 length byte + 5 = 7.
                total = CodedOutputStream.computeStringSize(1, this.eventName_) + 0;
            }
            if ((this.bitField0_ & 2) == 2) {
                total += CodedOutputStream.computeStringSize(2, this.eventCategory_);
            }
            if ((this.bitField0_ & 4) == 4) {
                total += CodedOutputStream.computeStringSize(3, this.eventAction_);
            }
            if ((this.bitField0_ & 8) == 8) {
                total += CodedOutputStream.computeStringSize(4, this.eventLabel_);
            }
            if ((this.bitField0_ & 16) == 16) {
                // The varint length depends on the value: eventValue 300 costs 1 tag byte + 2 = 3,
                // while any negative value takes 10 bytes plus the tag.
                total += CodedOutputStream.computeInt64Size(5, this.eventValue_);
            }
            for (int i = 0; i < this.customLabels_.size(); i++) {
                // Each label costs 1 tag byte, a length varint and its own cached size; a 5-byte
                // label adds 1 + 1 + 5 = 7.
                total += CodedOutputStream.computeMessageSize(6, (com.google.protobuf.MessageLite) this.customLabels_.get(i));
            }
            if ((this.bitField0_ & 32) == 32) {
                total += CodedOutputStream.computeStringSize(7, this.sessionId_);
            }
            if ((this.bitField0_ & 64) == 64) {
                total += CodedOutputStream.computeStringSize(8, this.userId_);
            }
            if ((this.bitField0_ & 128) == 128) {
                // e.g. timestamp 1000 costs 1 tag byte + 2 varint bytes = 3.
                total += CodedOutputStream.computeInt64Size(9, this.timestamp_);
            }
            total += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = total;
            return total;
        }

        /**
         * Extends MessageLiteOrBuilder and adds no methods; CustomLabelMsg and its builder
         * implement it.
         */
        public interface CustomLabelMsgOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
        }
    }

    /**
     * Extends MessageLiteOrBuilder and adds no methods; EventAnalyticsMsg and its builder
     * implement it.
     */
    public interface EventAnalyticsMsgOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    }
}
