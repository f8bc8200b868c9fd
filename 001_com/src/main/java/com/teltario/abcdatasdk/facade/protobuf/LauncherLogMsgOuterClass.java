package com.teltario.abcdatasdk.facade.protobuf;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Z;
import com.google.protobuf.i;
import com.google.protobuf.j;
import com.google.protobuf.l;

import java.io.IOException;

public final class LauncherLogMsgOuterClass {
  /**
   * Message with one repeated field (1) and twenty-one optional scalar fields (2–22). Bit k of
   * bitField0 marks field k+2 as present, so 0x00000001 is field 2 and 0x00100000 is field 22.
   */
  public static final class LauncherLogMsg extends GeneratedMessageLite
      implements LauncherLogMsgOrBuilder {
    /**
     * Volatile so that a parser created under the lock in the double-checked block is fully
     * visible to threads that read it without the lock.
     */
    private static volatile com.google.protobuf.f parser;
    /**
     * The shared default instance is built through the same parsing constructor, so its fields
     * come from the defaults set there.
     */
    private static final LauncherLogMsg defaultInstance =
        new LauncherLogMsg(com.google.protobuf.b.cDS, com.google.protobuf.h.GS());

    private com.google.protobuf.b.b_2 extraColumns_;
    private String appName_;
    private long startTime_;
    private String appVersion_;
    private long endTime_;
    private double latitude_;
    private double longitude_;
    private double altitude_;
    private float accuracy_;
    private float speed_;
    private double batteryLevel_;
    private double memoryUsage_;
    private double cpuUsage_;
    private float rxRate_;
    private float txRate_;
    private int widthPixels_;
    private int heightPixels_;
    private int dpi_;
    private int iconCount_;
    private int widgetCount_;
    private int folderCount_;
    private int pageCount_;
    private int bitField0;

    // Reads all fields from the stream until the end tag.
    private LauncherLogMsg(com.google.protobuf.a_2 input,
        com.google.protobuf.h extensionRegistry) {
      // Every field gets its default first, so a field absent from the input reads as 0, 0.0 or ""
      // with its presence bit clear.
      boolean done = false;
      extraColumns_ = j.Hh();
      appName_ = "";
      startTime_ = 0L;
      appVersion_ = "";
      endTime_ = 0L;
      latitude_ = 0D;
      longitude_ = 0D;
      altitude_ = 0D;
      accuracy_ = 0F;
      speed_ = 0F;
      batteryLevel_ = 0D;
      memoryUsage_ = 0D;
      cpuUsage_ = 0D;
      rxRate_ = 0F;
      txRate_ = 0F;
      widthPixels_ = 0;
      heightPixels_ = 0;
      dpi_ = 0;
      iconCount_ = 0;
      widgetCount_ = 0;
      folderCount_ = 0;
      pageCount_ = 0;
      i.a_2 unknownFields =
          i.Hc();
      try {
        while (!done) {
          // A protobuf tag is (fieldNumber << 3) | wireType. Each case below matches exactly one
          // field with its expected wire type.
          int tag = input.Gz();
          switch (tag) {
            // A tag of 0 ends the loop.
            case 0:
              done = true;
              break;
            // 10 = 1 << 3 | 2: field 1, length-delimited. Each occurrence appends one element, so
            // repeated entries keep their input order.
            case 10: {
              if (!extraColumns_.GQ()) {
                extraColumns_ = new j();
              }
              extraColumns_.add(
                  input.a(AppExtraColumnMsgOuterClass.AppExtraColumnMsg.parser(), extensionRegistry));
              break;
            }
            // 18 = 2 << 3 | 2. A later occurrence of the same field replaces the earlier value.
            case 18: {
              String s = input.GB();
              bitField0 |= 0x00000001;
              appName_ = s;
              break;
            }
            // 24 = 3 << 3 | 0: a varint read into a long.
            case 24: {
              bitField0 |= 0x00000002;
              startTime_ = input.GD();
              break;
            }
            case 34: {
              String s = input.GB();
              bitField0 |= 0x00000004;
              appVersion_ = s;
              break;
            }
            case 40: {
              bitField0 |= 0x00000008;
              endTime_ = input.GD();
              break;
            }
            // 49 = 6 << 3 | 1: a 64-bit fixed field, reinterpreted bit for bit as a double.
            case 49: {
              bitField0 |= 0x00000010;
              latitude_ = Double.longBitsToDouble(input.GG());
              break;
            }
            case 57: {
              bitField0 |= 0x00000020;
              longitude_ = Double.longBitsToDouble(input.GG());
              break;
            }
            case 65: {
              bitField0 |= 0x00000040;
              altitude_ = Double.longBitsToDouble(input.GG());
              break;
            }
            // 77 = 9 << 3 | 5: a 32-bit fixed field, reinterpreted as a float.
            case 77: {
              bitField0 |= 0x00000080;
              accuracy_ = Float.intBitsToFloat(input.GF());
              break;
            }
            case 85: {
              bitField0 |= 0x00000100;
              speed_ = Float.intBitsToFloat(input.GF());
              break;
            }
            case 89: {
              bitField0 |= 0x00000200;
              batteryLevel_ = Double.longBitsToDouble(input.GG());
              break;
            }
            case 97: {
              bitField0 |= 0x00000400;
              memoryUsage_ = Double.longBitsToDouble(input.GG());
              break;
            }
            case 105: {
              bitField0 |= 0x00000800;
              cpuUsage_ = Double.longBitsToDouble(input.GG());
              break;
            }
            case 117: {
              bitField0 |= 0x00001000;
              rxRate_ = Float.intBitsToFloat(input.GF());
              break;
            }
            case 125: {
              bitField0 |= 0x00002000;
              txRate_ = Float.intBitsToFloat(input.GF());
              break;
            }
            // 128 = 16 << 3 | 0. From field 16 on, the tag no longer fits in one varint byte and
            // takes two.
            case 128: {
              bitField0 |= 0x00004000;
              widthPixels_ = input.GC();
              break;
            }
            case 136: {
              bitField0 |= 0x00008000;
              heightPixels_ = input.GC();
              break;
            }
            case 144: {
              bitField0 |= 0x00010000;
              dpi_ = input.GC();
              break;
            }
            case 152: {
              bitField0 |= 0x00020000;
              iconCount_ = input.GC();
              break;
            }
            case 160: {
              bitField0 |= 0x00040000;
              widgetCount_ = input.GC();
              break;
            }
            case 168: {
              bitField0 |= 0x00080000;
              folderCount_ = input.GC();
              break;
            }
            case 176: {
              bitField0 |= 0x00100000;
              pageCount_ = input.GC();
              break;
            }
            // Any other tag, including a known field number with an unexpected wire type, goes to
            // the unknown-field set. A false result stops the loop.
            default: {
              if (!unknownFields.a(tag, input)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (Z e) {
        // The exception carries this partly filled message before it is rethrown unchecked.
        e.a = this;
        throw new RuntimeException(e);
      } catch (IOException e) {
        Z wrapped = new Z(e.getMessage());
        wrapped.a = this;
        throw new RuntimeException(wrapped);
      } finally {
        if (extraColumns_.GQ()) {
          extraColumns_.GP();
        }
        a = unknownFields.Hb();
      }
    }

    public static LauncherLogMsg parseFrom(
        byte[] data) {
      // The result comes from the shared parser and is cast back, since the parser returns a plain
      // Object.
      return (LauncherLogMsg) defaultInstance.GI().C(data);
    }

    public static com.google.protobuf.f parser() { return defaultInstance.GI(); }

    @Override
    protected final Object a(
        int method,
        Object arg1, Object arg2) {
      // One dispatcher serves several operations, keyed by method code. Codes 1 and 7 both return
      // the default instance, and any other code throws.
      switch (method) {
        case 2: {
          // parse from a stream
          return new LauncherLogMsg((com.google.protobuf.a_2) arg1, (com.google.protobuf.h) arg2);
        }
        case 5: {
          // new empty instance
          return new LauncherLogMsg(com.google.protobuf.b.cDS, com.google.protobuf.h.GS());
        }
        case 1: {
          return defaultInstance;
        }
        case 4: {
          // make immutable
          extraColumns_.GP();
          return null;
        }
        case 6: {
          return new LauncherLogMsgBuilder();
        }
        case 3: {
          // merge the set fields of another message into this one
          if (arg1 != defaultInstance) {
            LauncherLogMsg other = (LauncherLogMsg) arg1;
            // Repeated elements are concatenated, with this message's elements first. When this
            // list is empty, it takes the other's list object itself rather than copying the
            // elements.
            if (!other.extraColumns_.isEmpty()) {
              if (extraColumns_.isEmpty()) {
                extraColumns_ = other.extraColumns_;
              } else {
                if (!extraColumns_.GQ()) {
                  extraColumns_ = D(extraColumns_);
                }
                extraColumns_.addAll(other.extraColumns_);
              }
            }
            // Only fields marked present in the other message are copied, and each one overwrites
            // this message's value. An unset field there never clears a field here.
            if (((other.bitField0 & 0x00000001) == 0x00000001)) {
              bitField0 |= 0x00000001;
              appName_ = other.appName_;
            }
            if (((other.bitField0 & 0x00000002) == 0x00000002)) {
              bitField0 |= 0x00000002;
              startTime_ = other.startTime_;
            }
            if (((other.bitField0 & 0x00000004) == 0x00000004)) {
              bitField0 |= 0x00000004;
              appVersion_ = other.appVersion_;
            }
            if (((other.bitField0 & 0x00000008) == 0x00000008)) {
              bitField0 |= 0x00000008;
              endTime_ = other.endTime_;
            }
            if (((other.bitField0 & 0x00000010) == 0x00000010)) {
              bitField0 |= 0x00000010;
              latitude_ = other.latitude_;
            }
            if (((other.bitField0 & 0x00000020) == 0x00000020)) {
              bitField0 |= 0x00000020;
              longitude_ = other.longitude_;
            }
            if (((other.bitField0 & 0x00000040) == 0x00000040)) {
              bitField0 |= 0x00000040;
              altitude_ = other.altitude_;
            }
            if (((other.bitField0 & 0x00000080) == 0x00000080)) {
              bitField0 |= 0x00000080;
              accuracy_ = other.accuracy_;
            }
            if (((other.bitField0 & 0x00000100) == 0x00000100)) {
              bitField0 |= 0x00000100;
              speed_ = other.speed_;
            }
            if (((other.bitField0 & 0x00000200) == 0x00000200)) {
              bitField0 |= 0x00000200;
              batteryLevel_ = other.batteryLevel_;
            }
            if (((other.bitField0 & 0x00000400) == 0x00000400)) {
              bitField0 |= 0x00000400;
              memoryUsage_ = other.memoryUsage_;
            }
            if (((other.bitField0 & 0x00000800) == 0x00000800)) {
              bitField0 |= 0x00000800;
              cpuUsage_ = other.cpuUsage_;
            }
            if (((other.bitField0 & 0x00001000) == 0x00001000)) {
              bitField0 |= 0x00001000;
              rxRate_ = other.rxRate_;
            }
            if (((other.bitField0 & 0x00002000) == 0x00002000)) {
              bitField0 |= 0x00002000;
              txRate_ = other.txRate_;
            }
            if (((other.bitField0 & 0x00004000) == 0x00004000)) {
              bitField0 |= 0x00004000;
              widthPixels_ = other.widthPixels_;
            }
            if (((other.bitField0 & 0x00008000) == 0x00008000)) {
              bitField0 |= 0x00008000;
              heightPixels_ = other.heightPixels_;
            }
            if (((other.bitField0 & 0x00010000) == 0x00010000)) {
              bitField0 |= 0x00010000;
              dpi_ = other.dpi_;
            }
            if (((other.bitField0 & 0x00020000) == 0x00020000)) {
              bitField0 |= 0x00020000;
              iconCount_ = other.iconCount_;
            }
            if (((other.bitField0 & 0x00040000) == 0x00040000)) {
              bitField0 |= 0x00040000;
              widgetCount_ = other.widgetCount_;
            }
            if (((other.bitField0 & 0x00080000) == 0x00080000)) {
              bitField0 |= 0x00080000;
              folderCount_ = other.folderCount_;
            }
            if (((other.bitField0 & 0x00100000) == 0x00100000)) {
              bitField0 |= 0x00100000;
              pageCount_ = other.pageCount_;
            }
            a(other.a);
          }
          return this;
        }
        case 7: {
          return defaultInstance;
        }
        case 8: {
          // Lazily created once. The second null check inside the lock stops two threads from each
          // creating a parser.
          if (parser == null) {
            synchronized (LauncherLogMsg.class) {
              if (parser == null) {
                parser = new GeneratedMessageLite.b(
                    defaultInstance);
              }
            }
          }
          return parser;
        }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * Writes in ascending field number: the repeated field first, then only fields whose presence
     * bit is set, then the retained unknown fields.
     */
    @Override
    public final void a(l output)
                        throws IOException {
      for (int i = 0; i < extraColumns_.size(); i++) {
        output.a(1, (com.google.protobuf.d) extraColumns_.get(i));
      }
      if (((bitField0 & 0x00000001) == 0x00000001)) {
        output.o(2, appName_);
      }
      if (((bitField0 & 0x00000002) == 0x00000002)) {
        output.a(3, startTime_);
      }
      if (((bitField0 & 0x00000004) == 0x00000004)) {
        output.o(4, appVersion_);
      }
      if (((bitField0 & 0x00000008) == 0x00000008)) {
        output.a(5, endTime_);
      }
      if (((bitField0 & 0x00000010) == 0x00000010)) {
        output.a(6, latitude_);
      }
      if (((bitField0 & 0x00000020) == 0x00000020)) {
        output.a(7, longitude_);
      }
      if (((bitField0 & 0x00000040) == 0x00000040)) {
        output.a(8, altitude_);
      }
      if (((bitField0 & 0x00000080) == 0x00000080)) {
        // Fields 9, 10, 14 and 15 are floats and use a different writer call from the doubles.
        output.b(9, accuracy_);
      }
      if (((bitField0 & 0x00000100) == 0x00000100)) {
        output.b(10, speed_);
      }
      if (((bitField0 & 0x00000200) == 0x00000200)) {
        output.a(11, batteryLevel_);
      }
      if (((bitField0 & 0x00000400) == 0x00000400)) {
        output.a(12, memoryUsage_);
      }
      if (((bitField0 & 0x00000800) == 0x00000800)) {
        output.a(13, cpuUsage_);
      }
      if (((bitField0 & 0x00001000) == 0x00001000)) {
        output.b(14, rxRate_);
      }
      if (((bitField0 & 0x00002000) == 0x00002000)) {
        output.b(15, txRate_);
      }
      if (((bitField0 & 0x00004000) == 0x00004000)) {
        output.S(16, widthPixels_);
      }
      if (((bitField0 & 0x00008000) == 0x00008000)) {
        output.S(17, heightPixels_);
      }
      if (((bitField0 & 0x00010000) == 0x00010000)) {
        output.S(18, dpi_);
      }
      if (((bitField0 & 0x00020000) == 0x00020000)) {
        output.S(19, iconCount_);
      }
      if (((bitField0 & 0x00040000) == 0x00040000)) {
        output.S(20, widgetCount_);
      }
      if (((bitField0 & 0x00080000) == 0x00080000)) {
        output.S(21, folderCount_);
      }
      if (((bitField0 & 0x00100000) == 0x00100000)) {
        output.S(22, pageCount_);
      }
      a.b(output);
    }

    @Override
    public final int uk() {
      // A stored value other than -1 is returned at once. A change to any field after the first
      // call is therefore not reflected in the returned size.
      int size = c;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < extraColumns_.size(); i++) {
        size += l
          .b(1, (com.google.protobuf.d) extraColumns_.get(i));
      }
      if (((bitField0 & 0x00000001) == 0x00000001)) {
        size += l
          .p(2, appName_);
      }
      if (((bitField0 & 0x00000002) == 0x00000002)) {
        size += l
          .l(3, startTime_);
      }
      if (((bitField0 & 0x00000004) == 0x00000004)) {
        size += l
          .p(4, appVersion_);
      }
      if (((bitField0 & 0x00000008) == 0x00000008)) {
        size += l
          .l(5, endTime_);
      }
      if (((bitField0 & 0x00000010) == 0x00000010)) {
        // Fixed-width fields pass only their field number, so their size does not depend on the
        // value.
        size += l
          .dT(6);
      }
      if (((bitField0 & 0x00000020) == 0x00000020)) {
        size += l
          .dT(7);
      }
      if (((bitField0 & 0x00000040) == 0x00000040)) {
        size += l
          .dT(8);
      }
      if (((bitField0 & 0x00000080) == 0x00000080)) {
        size += l
          .dU(9);
      }
      if (((bitField0 & 0x00000100) == 0x00000100)) {
        size += l
          .dU(10);
      }
      if (((bitField0 & 0x00000200) == 0x00000200)) {
        size += l
          .dT(11);
      }
      if (((bitField0 & 0x00000400) == 0x00000400)) {
        size += l
          .dT(12);
      }
      if (((bitField0 & 0x00000800) == 0x00000800)) {
        size += l
          .dT(13);
      }
      if (((bitField0 & 0x00001000) == 0x00001000)) {
        size += l
          .dU(14);
      }
      if (((bitField0 & 0x00002000) == 0x00002000)) {
        size += l
          .dU(15);
      }
      if (((bitField0 & 0x00004000) == 0x00004000)) {
        // Varint fields pass the value, since their encoded length depends on it.
        size += l
          .U(16, widthPixels_);
      }
      if (((bitField0 & 0x00008000) == 0x00008000)) {
        size += l
          .U(17, heightPixels_);
      }
      if (((bitField0 & 0x00010000) == 0x00010000)) {
        size += l
          .U(18, dpi_);
      }
      if (((bitField0 & 0x00020000) == 0x00020000)) {
        size += l
          .U(19, iconCount_);
      }
      if (((bitField0 & 0x00040000) == 0x00040000)) {
        size += l
          .U(20, widgetCount_);
      }
      if (((bitField0 & 0x00080000) == 0x00080000)) {
        size += l
          .U(21, folderCount_);
      }
      if (((bitField0 & 0x00100000) == 0x00100000)) {
        size += l
          .U(22, pageCount_);
      }
      size += a.Hd();
      // Stores the result, so later calls take the early return.
      c = size;
      return size;
    }

    /**
     * Builder that starts from the default instance. The constructor is private, so it is obtained
     * only through method code 6 of the dispatcher.
     */
    public static final class LauncherLogMsgBuilder extends
        GeneratedMessageLite.a_2
        implements LauncherLogMsgOrBuilder {
      private LauncherLogMsgBuilder() {
        super(defaultInstance);
      }
    }
  }

  public interface LauncherLogMsgOrBuilder extends
      com.google.protobuf.e {
  }
}
