/*
 * Defines one protocol buffer lite message with two single strings, name (field 1) and type (field
 * 2), and a repeated string field 3 held in extraColumns_. The private constructor parses input,
 * appending each field-3 occurrence to the list and making the list immutable once reading stops.
 * writeTo and getSerializedSize emit the singular fields whose bits are set and then every list
 * entry. dynamicMethod answers the protobuf runtime's requests for parsing, merging, builders and
 * the shared parser. DEFAULT_INSTANCE, built from empty input, backs the parser and newBuilder.
 */
package com.teltario.abcdatasdk.facade.protobuf;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSetLite;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class AppExtraColumnMsgOuterClass {
    public interface AppExtraColumnMsgOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    }

    public static final class AppExtraColumnMsg extends GeneratedMessageLite
            implements AppExtraColumnMsgOrBuilder {
        private static final AppExtraColumnMsg DEFAULT_INSTANCE;
        private static volatile com.google.protobuf.Parser PARSER = null;
        /**
         * Presence bits exist only for name (1) and type (2); the repeated field counts as present
         * whenever its list has entries.
         */
        private int bitField0;
        private String name_ = "";
        private String type_ = "";
        /**
         * Starts as the shared empty list, so a message with no field-3 entries allocates no list
         * of its own.
         */
        private com.google.protobuf.Internal.ProtobufList extraColumns_ = emptyProtobufList();

        static {
            // An empty stream ends parsing at once, giving DEFAULT_INSTANCE empty strings, an
            // empty list and no bits set.
            com.google.protobuf.CodedInputStream emptyInput = com.google.protobuf.Internal.EMPTY_CODED_INPUT_STREAM;
            com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry();
            DEFAULT_INSTANCE = new AppExtraColumnMsg(emptyInput);
        }

        // Parses the message fields from the given input stream.
        private AppExtraColumnMsg(com.google.protobuf.CodedInputStream input) {
            UnknownFieldSetLite.Builder unknownFields = UnknownFieldSetLite.newBuilder();
            int done = 0;
            while (done == 0) {
                try {
                    try {
                        // Tags 10 and 18 are fields 1 and 2, length-delimited. Tag 26 is field 3,
                        // length-delimited, and each occurrence carries one string.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = 1;
                                continue;
                            case 10: {
                                String value = input.readString();
                                bitField0 |= 1;
                                name_ = value;
                                continue;
                            }
                            case 18: {
                                String value = input.readString();
                                bitField0 |= 2;
                                type_ = value;
                                continue;
                            }
                            case 26: {
                                String value = input.readString();
                                // extraColumns_ starts as emptyProtobufList(). When isModifiable() is false, the list is
                                // replaced by a newProtobufList() before the first add.
                                if (!extraColumns_.isModifiable()) {
                                    extraColumns_ = newProtobufList();
                                }
                                // Each occurrence appends one entry, so input order and duplicates
                                // are kept: two "a" entries give a list of size 2.
                                extraColumns_.add(value);
                                continue;
                            }
                            default:
                                if (!unknownFields.mergeFieldFrom(tag, input)) {
                                    done = 1;
                                }
                                continue;
                        }
                    } catch (InvalidProtocolBufferException exception) {
                        // Parse failures leave as a RuntimeException around an
                        // InvalidProtocolBufferException that carries this partial message,
                        // because the constructor declares no checked exceptions.
                        exception.setUnfinishedMessage(this);
                        throw new RuntimeException(exception);
                    } catch (IOException ioException) {
                        String message = ioException.getMessage();
                        InvalidProtocolBufferException exception = new InvalidProtocolBufferException(message);
                        exception.setUnfinishedMessage(this);
                        throw new RuntimeException(exception);
                    }
                } catch (Throwable throwable) {
                    // makeImmutable() is applied both here and after a normal end, so the list finishes in
                    // the same state whether or not parsing fails.
                    if (extraColumns_.isModifiable()) {
                        extraColumns_.makeImmutable();
                    }
                    this.unknownFields = unknownFields.build();
                    throw throwable;
                }
            }
            if (extraColumns_.isModifiable()) {
                extraColumns_.makeImmutable();
            }
            this.unknownFields = unknownFields.build();
        }

        public static void setName(AppExtraColumnMsg msg, String name) {
            msg.bitField0 |= 1;
            msg.name_ = name;
        }

        /**
         * Null is rejected before bit 2 is set.
         */
        public static void setType(AppExtraColumnMsg msg, String type) {
            if (type == null) {
                throw new NullPointerException();
            }
            msg.bitField0 |= 2;
            msg.type_ = type;
        }

        public static com.google.protobuf.Parser parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * The cast depends on toBuilder yielding an AppExtraColumnMsgBuilder, the type created by
         * dynamicMethod case 6.
         */
        public static AppExtraColumnMsgBuilder newBuilder() {
            return (AppExtraColumnMsgBuilder) DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public final void writeTo(CodedOutputStream output)
                throws IOException {
            if ((this.bitField0 & 0x1) == 1)
                output.writeString(1, this.name_);
            if ((this.bitField0 & 0x2) == 2)
                output.writeString(2, this.type_);
            // Each entry is written with its own field-3 tag in list order; an empty list writes
            // nothing.
            for (int i = 0; i < this.extraColumns_.size(); i++)
                output.writeString(3, (String) this.extraColumns_.get(i));
            this.unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            int i = this.memoizedSerializedSize;
            if (i == -1) {
                i = 0;
                if ((this.bitField0 & 0x1) == 1)
                    i = 0 + CodedOutputStream.computeStringSize(1, this.name_);
                if ((this.bitField0 & 0x2) == 2)
                    i += CodedOutputStream.computeStringSize(2, this.type_);
                // j sums each entry's length prefix and bytes, without tags.
                int j = 0;
                int k = 0;
                while (k < this.extraColumns_.size()) {
                    String str = (String) this.extraColumns_.get(k);
                    j += CodedOutputStream.computeStringSizeNoTag(str);
                    k++;
                }
                // Tag 26 fits in one byte, so each entry adds exactly one tag byte. Worked:
                // entries "a" and "bc" give j = (1+1) + (1+2) = 5, plus 2 tag bytes = 7, before
                // name, type and unknown fields.
                i = i + j + 1 * this.extraColumns_.size() + this.unknownFields.getSerializedSize();
                this.memoizedSerializedSize = i;
            }
            return i;
        }

        // Dispatches on the operation code passed in by GeneratedMessageLite.
        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // Same operation codes as in AccountMsg, except that code 4 also freezes the list.
            Object result = this;
            switch (method.ordinal() + 1) {
                case 2:
                    result = new AppExtraColumnMsg((com.google.protobuf.CodedInputStream) arg0);
                    break;
                case 5: {
                    com.google.protobuf.CodedInputStream emptyInput = com.google.protobuf.Internal.EMPTY_CODED_INPUT_STREAM;
                    com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry();
                    result = new AppExtraColumnMsg(emptyInput);
                    break;
                }
                case 1:
                    result = DEFAULT_INSTANCE;
                    break;
                case 4:
                    // Operation 4 applies makeImmutable() to the list before returning null.
                    extraColumns_.makeImmutable();
                    result = null;
                    break;
                case 6:
                    result = new AppExtraColumnMsgBuilder((byte) 0);
                    break;
                case 3:
                    if (arg0 != DEFAULT_INSTANCE) {
                        AppExtraColumnMsg other = (AppExtraColumnMsg) arg0;
                        if ((other.bitField0 & 1) == 1) {
                            bitField0 |= 1;
                            name_ = other.name_;
                        }
                        if ((other.bitField0 & 2) == 2) {
                            bitField0 |= 2;
                            type_ = other.type_;
                        }
                        // An empty list in other leaves this list as it is.
                        if (!other.extraColumns_.isEmpty()) {
                            // When this list is empty, the other list is taken by reference.
                            // Otherwise a list whose isModifiable() is false is first replaced by
                            // newProtobufList(extraColumns_), and then every entry of other is appended.
                            if (extraColumns_.isEmpty()) {
                                extraColumns_ = other.extraColumns_;
                            } else {
                                if (!extraColumns_.isModifiable()) {
                                    // The copy is needed because addAll requires a modifiable
                                    // list, and the current list may be the frozen empty list or
                                    // one taken by reference from another message.
                                    extraColumns_ = GeneratedMessageLite.newProtobufList(extraColumns_);
                                }
                                extraColumns_.addAll(other.extraColumns_);
                            }
                        }
                        mergeUnknownFields(other.unknownFields);
                    }
                    break;
                case 7:
                    result = DEFAULT_INSTANCE;
                    break;
                case 8:
                    // Double-checked creation under the class lock, with the volatile field,
                    // yields one shared parser.
                    if (PARSER == null) {
                        synchronized (AppExtraColumnMsg.class) {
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
         * Adds no setters; the base Builder starts from DEFAULT_INSTANCE.
         */
        public static final class AppExtraColumnMsgBuilder extends GeneratedMessageLite.Builder
                implements AppExtraColumnMsgOuterClass.AppExtraColumnMsgOrBuilder {
            private AppExtraColumnMsgBuilder() {
                super(AppExtraColumnMsgOuterClass.AppExtraColumnMsg.DEFAULT_INSTANCE);
            }

            /**
             * The byte argument is ignored; dynamicMethod case 6 uses this constructor to reach
             * the private one.
             */
            AppExtraColumnMsgBuilder(byte paramByte) {
                this();
            }
        }
    }
}
