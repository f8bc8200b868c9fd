package com.teltario.abcdatasdk.facade.protobuf;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Z;
import com.google.protobuf.i;
import com.google.protobuf.j;
import com.google.protobuf.l;

import java.io.IOException;

public final class AppExtraColumnMsgOuterClass {
    public interface AppExtraColumnMsgOrBuilder extends com.google.protobuf.e {
    }

    /**
     * name and type are single strings tracked in bitField0. extraColumns_ is the repeated field 3
     * and has no presence bit; only the number of entries decides what is written.
     */
    public static final class AppExtraColumnMsg extends GeneratedMessageLite
            implements AppExtraColumnMsgOrBuilder {
        private static final AppExtraColumnMsg DEFAULT_INSTANCE;
        private static volatile com.google.protobuf.f PARSER = null;
        private int bitField0;
        private String name_ = "";
        private String type_ = "";
        private com.google.protobuf.b.b_2 extraColumns_ = j.Hh();

        static {
            com.google.protobuf.a_2 emptyInput = com.google.protobuf.b.cDS;
            com.google.protobuf.h.GS();
            DEFAULT_INSTANCE = new AppExtraColumnMsg(emptyInput);
        }

        // Parses the message fields from the given input stream.
        private AppExtraColumnMsg(com.google.protobuf.a_2 input) {
            i.a_2 unknownFields = i.Hc();
            int done = 0;
            while (done == 0) {
                try {
                    try {
                        int tag = input.Gz();
                        switch (tag) {
                            case 0:
                                done = 1;
                                continue;
                            case 10: {
                                String value = input.GB();
                                bitField0 |= 1;
                                name_ = value;
                                continue;
                            }
                            case 18: {
                                String value = input.GB();
                                bitField0 |= 2;
                                type_ = value;
                                continue;
                            }
                            // Tag 26 is field 3, length-delimited, since 3 << 3 | 2 = 26. Each
                            // occurrence appends one string, so entries keep their input order,
                            // and duplicates are kept.
                            case 26: {
                                String value = input.GB();
                                // extraColumns_ starts as j.Hh(). When GQ() is false, the list is
                                // replaced by a new j before the first add.
                                if (!extraColumns_.GQ()) {
                                    extraColumns_ = new j();
                                }
                                extraColumns_.add(value);
                                continue;
                            }
                            default:
                                if (!unknownFields.a(tag, input)) {
                                    done = 1;
                                }
                                continue;
                        }
                    } catch (Z exception) {
                        exception.a = this;
                        throw new RuntimeException(exception);
                    } catch (IOException ioException) {
                        String message = ioException.getMessage();
                        Z exception = new Z(message);
                        exception.a = this;
                        throw new RuntimeException(exception);
                    }
                } catch (Throwable throwable) {
                    // GP() is applied both here and after a normal end, so the list finishes in
                    // the same state whether or not parsing fails.
                    if (extraColumns_.GQ()) {
                        extraColumns_.GP();
                    }
                    a = unknownFields.Hb();
                    throw throwable;
                }
            }
            if (extraColumns_.GQ()) {
                extraColumns_.GP();
            }
            a = unknownFields.Hb();
        }

        public static void setName(AppExtraColumnMsg msg, String name) {
            msg.bitField0 |= 1;
            msg.name_ = name;
        }

        public static void setType(AppExtraColumnMsg msg, String type) {
            if (type == null) {
                throw new NullPointerException();
            }
            msg.bitField0 |= 2;
            msg.type_ = type;
        }

        public static com.google.protobuf.f getParser() {
            return DEFAULT_INSTANCE.GI();
        }

        public static AppExtraColumnMsgBuilder newBuilder() {
            return (AppExtraColumnMsgBuilder) DEFAULT_INSTANCE.GJ();
        }

        @Override
        public final void a(l output)
                throws IOException {
            if ((this.bitField0 & 0x1) == 1)
                output.o(1, this.name_);
            if ((this.bitField0 & 0x2) == 2)
                output.o(2, this.type_);
            // One field-3 record is written per entry, in list order. An empty list writes
            // nothing.
            for (int i = 0; i < this.extraColumns_.size(); i++)
                output.o(3, (String) this.extraColumns_.get(i));
            this.a.b(output);
        }

        @Override
        public final int uk() {
            int i = this.c;
            if (i == -1) {
                i = 0;
                if ((this.bitField0 & 0x1) == 1)
                    i = 0 + l.p(1, this.name_);
                if ((this.bitField0 & 0x2) == 2)
                    i += l.p(2, this.type_);
                int j = 0;
                int k = 0;
                while (k < this.extraColumns_.size()) {
                    String str = (String) this.extraColumns_.get(k);
                    j += l.fo(str);
                    k++;
                }
                // Each entry costs its string size plus one tag byte, because 26 is below 128 and
                // fits in a single varint byte. For example, three entries add 3 tag bytes on top
                // of their string sizes.
                i = i + j + 1 * this.extraColumns_.size() + this.a.Hd();
                this.c = i;
            }
            return i;
        }

        // Dispatches on the operation code passed in by GeneratedMessageLite.
        @Override
        protected final Object a(int method, Object arg0, Object arg1) {
            Object result = this;
            switch (method) {
                case 2:
                    result = new AppExtraColumnMsg((com.google.protobuf.a_2) arg0);
                    break;
                case 5: {
                    com.google.protobuf.a_2 emptyInput = com.google.protobuf.b.cDS;
                    com.google.protobuf.h.GS();
                    result = new AppExtraColumnMsg(emptyInput);
                    break;
                }
                case 1:
                    result = DEFAULT_INSTANCE;
                    break;
                case 4:
                    // Operation 4 applies GP() to the list before returning null.
                    extraColumns_.GP();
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
                        if (!other.extraColumns_.isEmpty()) {
                            // When this list is empty, the other list is taken by reference.
                            // Otherwise a list whose GQ() is false is first replaced by
                            // D(extraColumns_), and then every entry of other is appended.
                            if (extraColumns_.isEmpty()) {
                                extraColumns_ = other.extraColumns_;
                            } else {
                                if (!extraColumns_.GQ()) {
                                    extraColumns_ = GeneratedMessageLite.D(extraColumns_);
                                }
                                extraColumns_.addAll(other.extraColumns_);
                            }
                        }
                        a(other.a);
                    }
                    break;
                case 7:
                    result = DEFAULT_INSTANCE;
                    break;
                case 8:
                    if (PARSER == null) {
                        synchronized (AppExtraColumnMsg.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.b(DEFAULT_INSTANCE);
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

        public static final class AppExtraColumnMsgBuilder extends GeneratedMessageLite.a_2
                implements AppExtraColumnMsgOuterClass.AppExtraColumnMsgOrBuilder {
            private AppExtraColumnMsgBuilder() {
                super(AppExtraColumnMsgOuterClass.AppExtraColumnMsg.DEFAULT_INSTANCE);
            }

            AppExtraColumnMsgBuilder(byte paramByte) {
                this();
            }
        }
    }
}
