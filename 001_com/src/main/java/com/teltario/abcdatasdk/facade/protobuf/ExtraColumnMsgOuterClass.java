/*
 * Defines a protobuf-lite message with a name, a value and a repeated list of strings, decoding it
 * from and encoding it to the wire format. Parsing runs through the private stream constructor,
 * reached from dynamicMethod via switchMap. That constructor fills name_ and value_, marking each
 * with a presence bit in bitField0_, appends every field-3 string to values_ and makes the list
 * immutable at the end. The builder setters, addAllValues and the MERGE_FROM case change a message
 * in place. writeTo and the cached getSerializedSize emit or measure the set fields, every list
 * entry and any unknown fields.
 */
package com.teltario.abcdatasdk.facade.protobuf;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSetLite;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.AbstractMessageLite;

import java.io.IOException;

/**
 * Holds the switchMap read by ExtraColumnMsg.dynamicMethod, together with the message type itself.
 */
public final class ExtraColumnMsgOuterClass {
    // Maps the library's message operation codes to the switch cases of the message.
    /**
     * Same mapping as for EventAnalyticsMsg. The entry at the MethodToInvoke ordinal holds the switch
     * case, or 0 when the field of GeneratedMessageLite.MethodToInvoke is missing, which ends in
     * UnsupportedOperationException.
     */
    static final int[] switchMap;

    static {
        GeneratedMessageLite.MethodToInvoke.values();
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
     * Holds name_ (bit 1, field 1), value_ (bit 2, field 2) and values_ (field 3, no bit);
     * assigning name_ or value_ directly sets no bit, so writeTo skips it, while the setters below
     * set both.
     */
    public static final class ExtraColumnMsg extends GeneratedMessageLite implements ExtraColumnMsgOrBuilder {
        /**
         * Assigned in the static block from the empty stream, so it has no bits set and an empty
         * list; the builder and the parser start from it.
         */
        private static final ExtraColumnMsg DEFAULT_INSTANCE;
        /**
         * Created lazily by the GET_PARSER case under a class lock; volatile, so the
         * double-checked null test sees a fully published parser.
         */
        private static volatile com.google.protobuf.Parser PARSER = null;
        private int bitField0_;
        public String name_ = "";
        public String value_ = "";
        /**
         * Starts as the shared empty list and is replaced by a fresh list before any change, by
         * the parsing constructor or by ensureValuesIsMutable.
         */
        public com.google.protobuf.Internal.ProtobufList values_ = emptyProtobufList();

        public static final class ExtraColumnMsgBuilder extends GeneratedMessageLite.Builder implements ExtraColumnMsgOrBuilder {
            private ExtraColumnMsgBuilder() {
                super(ExtraColumnMsg.DEFAULT_INSTANCE);
            }

            /**
             * copyOnWrite gives the builder its own instance before the change, so
             * DEFAULT_INSTANCE is not altered; a null name throws NullPointerException.
             */
            public final ExtraColumnMsgBuilder setName(String s) {
                copyOnWrite();
                ExtraColumnMsg.setNameField((ExtraColumnMsg) instance, s);
                return this;
            }

            /**
             * As setName, but for value_ and bit 2.
             */
            public final ExtraColumnMsgBuilder setValue(String s) {
                copyOnWrite();
                ExtraColumnMsg.setValueField((ExtraColumnMsg) instance, s);
                return this;
            }
        }

        static {
            com.google.protobuf.CodedInputStream emptyInput = com.google.protobuf.Internal.EMPTY_CODED_INPUT_STREAM;
            com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry();
            // Parsing the empty stream reads tag 0 at once, leaving every field at its initial
            // value.
            DEFAULT_INSTANCE = new ExtraColumnMsg(emptyInput);
        }

        // Reads the fields from the stream until the end tag.
        private ExtraColumnMsg(com.google.protobuf.CodedInputStream input) {
            UnknownFieldSetLite.Builder unknownFields = UnknownFieldSetLite.newBuilder();
            int done = 0;
            while (done == 0) {
                try {
                    try {
                        // Tags 10, 18 and 26 are the length-delimited string fields 1, 2 and 3; 0
                        // marks the end of input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = 1;
                                continue;
                            case 10:
                                {
                                    String s = input.readString();
                                    this.bitField0_ |= 1;
                                    // If a tag repeats, the later string overwrites the earlier
                                    // one, so the last occurrence wins.
                                    this.name_ = s;
                                    continue;
                                }
                            case 18:
                                {
                                    String s = input.readString();
                                    this.bitField0_ |= 2;
                                    this.value_ = s;
                                    continue;
                                }
                            case 26:
                                {
                                    String s = input.readString();
                                    // A values_ for which isModifiable() is false is replaced by a newProtobufList()
                                    // before the first append.
                                    if (!this.values_.isModifiable()) {
                                        this.values_ = newProtobufList();
                                    }
                                    // Every field-3 occurrence is appended, so entries keep wire
                                    // order and duplicates stay.
                                    this.values_.add(s);
                                    continue;
                                }
                            default:
                                // Unrecognised tags are kept as unknown fields; an end-group tag
                                // stops the loop.
                                if (!unknownFields.mergeFieldFrom(tag, input)) {
                                    done = 1;
                                }
                                continue;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The unfinished message rides on the exception, which is wrapped because
                        // the constructor declares no checked exceptions.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        String message = e.getMessage();
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(message);
                        wrapped.setUnfinishedMessage(this);
                        throw new RuntimeException(wrapped);
                    }
                } catch (Throwable e) {
                    // On failure values_ also goes through makeImmutable() and the unknown fields are stored,
                    // so the message attached to the exception matches a finished one.
                    if (this.values_.isModifiable()) {
                        this.values_.makeImmutable();
                    }
                    this.unknownFields = unknownFields.build();
                    throw e;
                }
            }
            // After a normal end the list is made immutable and the unknown fields stored, the
            // same two steps as on failure.
            if (this.values_.isModifiable()) {
                this.values_.makeImmutable();
            }
            this.unknownFields = unknownFields.build();
        }

        /**
         * ensureValuesIsMutable runs first, so addAll never receives a list that is not modifiable.
         */
        public static void addAllValues(ExtraColumnMsg msg, Iterable values) {
            msg.ensureValuesIsMutable();
            // Appends after the existing entries, e.g. [a] plus [b, c] gives [a, b, c].
            AbstractMessageLite.addAll(values, msg.values_);
        }

        /**
         * Used by the builder; the null check comes first, so a rejected call leaves msg
         * unchanged.
         */
        static void setNameField(ExtraColumnMsg msg, String name) {
            if (name == null) {
                throw new NullPointerException();
            }
            msg.bitField0_ |= 1;
            msg.name_ = name;
        }

        /**
         * Same rule as setNameField, for value_ and bit 2.
         */
        static void setValueField(ExtraColumnMsg msg, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            msg.bitField0_ |= 2;
            msg.value_ = value;
        }

        /**
         * Replaces values_ with newProtobufList(values_) only when isModifiable() is false; otherwise the current list is
         * kept.
         */
        private void ensureValuesIsMutable() {
            if (!this.values_.isModifiable()) {
                this.values_ = GeneratedMessageLite.newProtobufList(this.values_);
            }
        }

        /**
         * Decodes a whole byte array through the parser from getParserForType, which builds the
         * message through the PARSE_PARTIAL_FROM case.
         */
        public static ExtraColumnMsg parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
            return (ExtraColumnMsg) DEFAULT_INSTANCE.getParserForType().parseFrom(data);
        }

        /**
         * The cast holds because NEW_BUILDER (case 5) returns an ExtraColumnMsgBuilder.
         */
        public static ExtraColumnMsgBuilder newBuilder() {
            return (ExtraColumnMsgBuilder) DEFAULT_INSTANCE.toBuilder();
        }

        public static com.google.protobuf.Parser parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Same dispatch scheme as EventAnalyticsMsg: 1 parses arg0, 2 parses the empty stream, 4
         * makes values_ immutable, 5 makes a builder, 6 merges, 8 returns the parser.
         */
        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            // Starts false and turns true only when the source has bit 2.
            boolean hasValue = false;
            switch (switchMap[methodToInvoke.ordinal()]) {
                case 1:
                    return new ExtraColumnMsg((com.google.protobuf.CodedInputStream) arg0);
                case 2:
                    {
                        com.google.protobuf.CodedInputStream emptyInput = com.google.protobuf.Internal.EMPTY_CODED_INPUT_STREAM;
                        com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry();
                        return new ExtraColumnMsg(emptyInput);
                    }
                case 3:
                    return DEFAULT_INSTANCE;
                case 4:
                    this.values_.makeImmutable();
                    return null;
                case 5:
                    return new ExtraColumnMsgBuilder();
                case 6:
                    // A merge from DEFAULT_INSTANCE is skipped entirely; otherwise set source
                    // fields overwrite this message's and their bits are ORed in.
                    if (arg0 != DEFAULT_INSTANCE) {
                        ExtraColumnMsg extraColumnMsg = (ExtraColumnMsg) arg0;
                        int hasName = (extraColumnMsg.bitField0_ & 1) == 1 ? 1 : 0;
                        if (hasName != 0) {
                            this.bitField0_ |= 1;
                            this.name_ = extraColumnMsg.name_;
                        }
                        if ((extraColumnMsg.bitField0_ & 2) == 2) {
                            hasValue = true;
                        }
                        if (hasValue) {
                            this.bitField0_ |= 2;
                            this.value_ = extraColumnMsg.value_;
                        }
                        // An empty source list leaves values_ alone; an empty values_ takes the
                        // source's list object itself, otherwise the source entries are appended
                        // after a mutable copy is ensured.
                        if (!extraColumnMsg.values_.isEmpty()) {
                            if (this.values_.isEmpty()) {
                                this.values_ = extraColumnMsg.values_;
                            } else {
                                ensureValuesIsMutable();
                                this.values_.addAll(extraColumnMsg.values_);
                            }
                        }
                        // The source's unknown fields are added to this message's so they survive
                        // the merge.
                        mergeUnknownFields(extraColumnMsg.unknownFields);
                    }
                    return this;
                case 7:
                    return DEFAULT_INSTANCE;
                case 8:
                    // Double-checked locking on the class, so only one parser is created.
                    if (PARSER == null) {
                        synchronized (ExtraColumnMsg.class) {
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
            // Writes name, value, then every list entry, in field-number order; getSerializedSize
            // must count exactly these.
            if ((this.bitField0_ & 1) == 1) {
                output.writeString(1, this.name_);
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeString(2, this.value_);
            }
            for (int i = 0; i < this.values_.size(); i++) {
                // Each entry is its own tag-26 field, including empty strings, in list order.
                output.writeString(3, (String) this.values_.get(i));
            }
            this.unknownFields.writeTo(output);
        }

        /**
         * Cached in memoizedSerializedSize: computed only while it is -1, then returned unchanged.
         */
        @Override
        public final int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            int total = 0;

            if ((this.bitField0_ & 1) == 1) {
                // total is still 0, so the first term is assigned; e.g. name "os" costs 1 tag byte
                // + 1 length byte + 2 = 4.
                total = CodedOutputStream.computeStringSize(1, this.name_) + 0;
            }
            // withValue carries the running total from here on.
            int withValue = total;
            if ((this.bitField0_ & 2) == 2) {
                withValue += CodedOutputStream.computeStringSize(2, this.value_);
            }
            int dataSize = 0;
            for (int i = 0; i < this.values_.size(); i++) {
                // The no-tag size counts only the length varint and the bytes; the tag bytes are
                // added below.
                dataSize += CodedOutputStream.computeStringSizeNoTag((String) this.values_.get(i));
            }
            // Field 3's tag 26 fits in one varint byte, hence one byte per entry; e.g. values
            // ["a", "bc"] give 2 + 3 = 5 data bytes plus 2 tag bytes = 7.
            withValue = (withValue + dataSize) + (this.values_.size() * 1) + this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = withValue;
            return withValue;
        }
    }

    /**
     * Extends MessageLiteOrBuilder and adds no methods; ExtraColumnMsg and its builder implement
     * it.
     */
    public interface ExtraColumnMsgOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    }
}
