package com.teltario.abcdatasdk.facade.protobuf;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Z;
import com.google.protobuf.i;
import com.google.protobuf.j;
import com.google.protobuf.l;
import com.google.protobuf.m;

import java.io.IOException;

public final class ExtraColumnMsgOuterClass {
    /**
     * Column with one name (bit 1), one value (bit 2) and a repeated list of strings, values_,
     * which has no presence bit.
     */
    public static final class ExtraColumnMsg extends GeneratedMessageLite implements ExtraColumnMsgOrBuilder {
        private static final ExtraColumnMsg DEFAULT_INSTANCE;
        private static volatile com.google.protobuf.f PARSER = null;
        private int bitField0_;
        public String name_ = "";
        public String value_ = "";
        public com.google.protobuf.b.b_2 values_ = j.Hh();

        public static final class ExtraColumnMsgBuilder extends GeneratedMessageLite.a_2 implements ExtraColumnMsgOrBuilder {
            private ExtraColumnMsgBuilder() {
                super(ExtraColumnMsg.DEFAULT_INSTANCE);
            }

            public final ExtraColumnMsgBuilder setName(String s) {
                a();
                ExtraColumnMsg.setNameField((ExtraColumnMsg) cDN, s);
                return this;
            }

            public final ExtraColumnMsgBuilder setValue(String s) {
                a();
                ExtraColumnMsg.setValueField((ExtraColumnMsg) cDN, s);
                return this;
            }
        }

        static {
            com.google.protobuf.a_2 emptyInput = com.google.protobuf.b.cDS;
            com.google.protobuf.h.GS();
            DEFAULT_INSTANCE = new ExtraColumnMsg(emptyInput);
        }

        // Reads the fields from the stream until the end tag.
        private ExtraColumnMsg(com.google.protobuf.a_2 input) {
            // Tags 10 and 18 are fields 1 and 2 as length-delimited strings. Each tag 26 (field 3)
            // appends one string to values_, so order and duplicates are kept.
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
                            case 10:
                                {
                                    String s = input.GB();
                                    this.bitField0_ |= 1;
                                    this.name_ = s;
                                    continue;
                                }
                            case 18:
                                {
                                    String s = input.GB();
                                    this.bitField0_ |= 2;
                                    this.value_ = s;
                                    continue;
                                }
                            case 26:
                                {
                                    String s = input.GB();
                                    // A values_ for which GQ() is false is replaced by a new j
                                    // before the first append.
                                    if (!this.values_.GQ()) {
                                        this.values_ = new j();
                                    }
                                    this.values_.add(s);
                                    continue;
                                }
                            default:
                                if (!unknownFields.a(tag, input)) {
                                    done = 1;
                                }
                                continue;
                        }
                    } catch (Z e) {
                        e.a = this;
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        String message = e.getMessage();
                        Z wrapped = new Z(message);
                        wrapped.a = this;
                        throw new RuntimeException(wrapped);
                    }
                } catch (Throwable e) {
                    // On failure values_ also goes through GP() and the unknown fields are stored,
                    // so the message attached to the exception matches a finished one.
                    if (this.values_.GQ()) {
                        this.values_.GP();
                    }
                    this.a = unknownFields.Hb();
                    throw e;
                }
            }
            if (this.values_.GQ()) {
                this.values_.GP();
            }
            this.a = unknownFields.Hb();
        }

        /**
         * ensureValuesIsMutable runs first, so m.a never receives a list for which GQ() is false.
         */
        public static void addAllValues(ExtraColumnMsg msg, Iterable values) {
            msg.ensureValuesIsMutable();
            m.a(values, msg.values_);
        }

        /**
         * A null name throws before the bit is set, which leaves the message unchanged.
         * setValueField follows the same rule.
         */
        static void setNameField(ExtraColumnMsg msg, String name) {
            if (name == null) {
                throw new NullPointerException();
            }
            msg.bitField0_ |= 1;
            msg.name_ = name;
        }

        static void setValueField(ExtraColumnMsg msg, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            msg.bitField0_ |= 2;
            msg.value_ = value;
        }

        /**
         * Replaces values_ with D(values_) only when GQ() is false; otherwise the current list is
         * kept.
         */
        private void ensureValuesIsMutable() {
            if (!this.values_.GQ()) {
                this.values_ = GeneratedMessageLite.D(this.values_);
            }
        }

        public static ExtraColumnMsg parseFrom(byte[] data) {
            return (ExtraColumnMsg) DEFAULT_INSTANCE.GI().C(data);
        }

        public static ExtraColumnMsgBuilder newBuilder() {
            return (ExtraColumnMsgBuilder) DEFAULT_INSTANCE.GJ();
        }

        public static com.google.protobuf.f getParser() {
            return DEFAULT_INSTANCE.GI();
        }

        @Override
        protected final Object a(int methodToInvoke, Object arg0, Object arg1) {
            boolean hasValue = false;
            switch (ExtraColumnMsgOuterClass$1.switchMap[methodToInvoke - 1]) {
                case 1:
                    return new ExtraColumnMsg((com.google.protobuf.a_2) arg0);
                case 2:
                    {
                        com.google.protobuf.a_2 emptyInput = com.google.protobuf.b.cDS;
                        com.google.protobuf.h.GS();
                        return new ExtraColumnMsg(emptyInput);
                    }
                case 3:
                    return DEFAULT_INSTANCE;
                case 4:
                    this.values_.GP();
                    return null;
                case 5:
                    return new ExtraColumnMsgBuilder();
                case 6:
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
                        // An empty source list changes nothing. An empty target takes the source
                        // list object itself. Otherwise the values are appended after
                        // ensureValuesIsMutable.
                        if (!extraColumnMsg.values_.isEmpty()) {
                            if (this.values_.isEmpty()) {
                                this.values_ = extraColumnMsg.values_;
                            } else {
                                ensureValuesIsMutable();
                                this.values_.addAll(extraColumnMsg.values_);
                            }
                        }
                        a(extraColumnMsg.a);
                    }
                    return this;
                case 7:
                    return DEFAULT_INSTANCE;
                case 8:
                    if (PARSER == null) {
                        synchronized (ExtraColumnMsg.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.b(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        public final void a(l output) throws IOException {
            if ((this.bitField0_ & 1) == 1) {
                output.o(1, this.name_);
            }
            if ((this.bitField0_ & 2) == 2) {
                output.o(2, this.value_);
            }
            // Each element becomes its own field-3 entry, in list order.
            for (int i = 0; i < this.values_.size(); i++) {
                output.o(3, (String) this.values_.get(i));
            }
            this.a.b(output);
        }

        /**
         * Cached in c: computed only while c is -1, then returned unchanged.
         */
        @Override
        public final int uk() {
            int size = this.c;
            if (size != -1) {
                return size;
            }
            int total = 0;

            if ((this.bitField0_ & 1) == 1) {
                total = l.p(1, this.name_) + 0;
            }
            int withValue = total;
            if ((this.bitField0_ & 2) == 2) {
                withValue += l.p(2, this.value_);
            }
            int dataSize = 0;
            for (int i = 0; i < this.values_.size(); i++) {
                dataSize += l.fo((String) this.values_.get(i));
            }
            // Tag 26 fits in one byte, so each element adds one tag byte on top of dataSize. Three
            // values add 3.
            withValue = (withValue + dataSize) + (this.values_.size() * 1) + this.a.Hd();
            this.c = withValue;
            return withValue;
        }
    }

    public interface ExtraColumnMsgOrBuilder extends com.google.protobuf.e {
    }
}
