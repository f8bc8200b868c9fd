/*
 * Defines a protobuf-lite message with a repeated nested-message field (field 1) and twenty-one
 * optional scalar fields (fields 2 to 22), such as app name and version, start and end times,
 * location, device load, network rates, screen size and home-screen counts. A private constructor
 * does the parsing: it reads tags until the input ends, stores each known field, records its
 * presence in the bitmask bitField0, and keeps unrecognized fields in an unknown-field set. The
 * protobuf runtime reaches the constructor, the merge logic, the default instance and the lazily
 * built parser through dynamicMethod. writeTo and getSerializedSize emit only fields whose
 * presence bit is set, so the two methods must test the same bits or computed sizes will not match
 * the written bytes.
 */
package com.teltario.abcdatasdk.facade.protobuf;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSetLite;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class LauncherLogMsgOuterClass {
  public static final class LauncherLogMsg extends GeneratedMessageLite
      implements LauncherLogMsgOrBuilder {
    /**
     * Built lazily in dynamicMethod with double-checked locking; volatile makes a parser published
     * by one thread fully visible to the others.
     */
    private static volatile com.google.protobuf.Parser parser;
    /**
     * Made by parsing an empty stream, so every field holds its default value, no presence bit is
     * set and the list is empty; merges skip it and parser() builds on it.
     */
    private static final LauncherLogMsg defaultInstance =
        new LauncherLogMsg(com.google.protobuf.Internal.EMPTY_CODED_INPUT_STREAM, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry());

    /**
     * Holds nested extra-column messages in wire order; the list is frozen when parsing ends and
     * is copied before a merge appends to it.
     */
    private com.google.protobuf.Internal.ProtobufList extraColumns_;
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
    /**
     * Presence bits, one per scalar field: field number n uses bit n-2, so field 2 (appName_) is
     * 0x1 and field 22 (pageCount_) is 1<<20 = 0x00100000.
     */
    private int bitField0;

    // Reads all fields from the stream until the end tag.
    private LauncherLogMsg(com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
      // Defaults come first so that a field missing from the input reads as zero or an empty
      // string with its presence bit clear.
      boolean done = false;
      // Starts as the shared empty list, which cannot be modified, so the first element read swaps
      // in a fresh list.
      extraColumns_ = emptyProtobufList();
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
      UnknownFieldSetLite.Builder unknownFields =
          UnknownFieldSetLite.newBuilder();
      try {
        while (!done) {
          // A tag is (field number << 3) | wire type, and readTag returns 0 once the input is
          // exhausted, which ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 10 = 1<<3 | 2: field 1, length-delimited, one nested message per occurrence;
            // repeated occurrences append in order.
            case 10: {
              if (!extraColumns_.isModifiable()) {
                extraColumns_ = newProtobufList();
              }
              extraColumns_.add(
                  input.readMessage(AppExtraColumnMsgOuterClass.AppExtraColumnMsg.parser(), extensionRegistry));
              break;
            }
            case 18: {
              // The string is read before the bit is set, so a failed read leaves appName_ marked
              // absent.
              String s = input.readString();
              bitField0 |= 0x00000001;
              appName_ = s;
              break;
            }
            // Tag 24 = 3<<3 | 0: field 3 as a varint.
            case 24: {
              bitField0 |= 0x00000002;
              startTime_ = input.readInt64();
              break;
            }
            case 34: {
              String s = input.readString();
              bitField0 |= 0x00000004;
              appVersion_ = s;
              break;
            }
            case 40: {
              bitField0 |= 0x00000008;
              endTime_ = input.readInt64();
              break;
            }
            // Tag 49 = 6<<3 | 1: field 6 as a 64-bit fixed-width double; doubles use wire type 1
            // and floats use wire type 5.
            case 49: {
              bitField0 |= 0x00000010;
              latitude_ = input.readDouble();
              break;
            }
            case 57: {
              bitField0 |= 0x00000020;
              longitude_ = input.readDouble();
              break;
            }
            case 65: {
              bitField0 |= 0x00000040;
              altitude_ = input.readDouble();
              break;
            }
            // Tag 77 = 9<<3 | 5: field 9 as a 32-bit fixed-width float.
            case 77: {
              bitField0 |= 0x00000080;
              accuracy_ = input.readFloat();
              break;
            }
            case 85: {
              bitField0 |= 0x00000100;
              speed_ = input.readFloat();
              break;
            }
            case 89: {
              bitField0 |= 0x00000200;
              batteryLevel_ = input.readDouble();
              break;
            }
            case 97: {
              bitField0 |= 0x00000400;
              memoryUsage_ = input.readDouble();
              break;
            }
            case 105: {
              bitField0 |= 0x00000800;
              cpuUsage_ = input.readDouble();
              break;
            }
            case 117: {
              bitField0 |= 0x00001000;
              rxRate_ = input.readFloat();
              break;
            }
            case 125: {
              bitField0 |= 0x00002000;
              txRate_ = input.readFloat();
              break;
            }
            // Tag 128 = 16<<3 | 0: field 16 is the first field whose tag needs two varint bytes,
            // though readTag hides that.
            case 128: {
              bitField0 |= 0x00004000;
              widthPixels_ = input.readInt32();
              break;
            }
            case 136: {
              bitField0 |= 0x00008000;
              heightPixels_ = input.readInt32();
              break;
            }
            case 144: {
              bitField0 |= 0x00010000;
              dpi_ = input.readInt32();
              break;
            }
            case 152: {
              bitField0 |= 0x00020000;
              iconCount_ = input.readInt32();
              break;
            }
            case 160: {
              bitField0 |= 0x00040000;
              widgetCount_ = input.readInt32();
              break;
            }
            case 168: {
              bitField0 |= 0x00080000;
              folderCount_ = input.readInt32();
              break;
            }
            case 176: {
              bitField0 |= 0x00100000;
              pageCount_ = input.readInt32();
              break;
            }
            // Any other tag is kept as an unknown field so that writeTo can emit it again; a false
            // return, as for an end-group tag, stops parsing.
            default: {
              if (!unknownFields.mergeFieldFrom(tag, input)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partly filled message is attached to the exception, and the exception is wrapped
        // unchecked because this constructor declares no checked exceptions.
        e.setUnfinishedMessage(this);
        throw new RuntimeException(e);
      } catch (IOException e) {
        // Plain I/O failures are first turned into a protobuf parse exception with the same
        // message, so callers see one exception type inside the wrapper.
        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
        wrapped.setUnfinishedMessage(this);
        throw new RuntimeException(wrapped);
      } finally {
        // Runs on success and on failure alike, so even a partial message carries a frozen list
        // and its collected unknown fields.
        if (extraColumns_.isModifiable()) {
          extraColumns_.makeImmutable();
        }
        // Stores the unknown-field set in the field inherited from GeneratedMessageLite, which
        // writeTo and getSerializedSize read.
        this.unknownFields = unknownFields.build();
      }
    }

    public static LauncherLogMsg parseFrom(
        byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
      // Delegates to the parser that dynamicMethod builds around the default instance; that parser
      // comes back into dynamicMethod to construct the message.
      return (LauncherLogMsg) defaultInstance.getParserForType().parseFrom(data);
    }

    /**
     * Exposes the same lazily built parser, which other messages can use to read this one as a
     * nested field.
     */
    public static com.google.protobuf.Parser parser() { return defaultInstance.getParserForType(); }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
        Object arg1, Object arg2) {
      // The switch keys on the enum position plus one, so each case number is one higher than the
      // ordinal of the runtime operation it serves.
      switch (method.ordinal() + 1) {
        case 2: {
          // parse from a stream
          return new LauncherLogMsg((com.google.protobuf.CodedInputStream) arg1, (com.google.protobuf.ExtensionRegistryLite) arg2);
        }
        case 5: {
          // new empty instance
          return new LauncherLogMsg(com.google.protobuf.Internal.EMPTY_CODED_INPUT_STREAM, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry());
        }
        case 1: {
          return defaultInstance;
        }
        case 4: {
          // make immutable
          extraColumns_.makeImmutable();
          return null;
        }
        case 6: {
          return new LauncherLogMsgBuilder();
        }
        case 3: {
          // merge the set fields of another message into this one
          if (arg1 != defaultInstance) {
            LauncherLogMsg other = (LauncherLogMsg) arg1;
            if (!other.extraColumns_.isEmpty()) {
              if (extraColumns_.isEmpty()) {
                // With no elements of its own, this message reuses the other list object rather
                // than copying it; a later merge copies it first if it cannot be modified.
                extraColumns_ = other.extraColumns_;
              } else {
                if (!extraColumns_.isModifiable()) {
                  // A list frozen by parsing or by case 4 is copied into a modifiable one before
                  // appending, so the other message's list is never changed.
                  extraColumns_ = newProtobufList(extraColumns_);
                }
                extraColumns_.addAll(other.extraColumns_);
              }
            }
            // Only fields present in the other message overwrite this one: if the other has only
            // 0x2 set, only startTime_ is copied and appName_ keeps its value.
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
            // Unknown fields from the other message are added to this message's set, so they are
            // written out again later.
            mergeUnknownFields(other.unknownFields);
          }
          // Merging changes and returns the receiver itself rather than a new message.
          return this;
        }
        case 7: {
          return defaultInstance;
        }
        case 8: {
          // The first check avoids locking once the parser exists, and the second, inside the
          // lock, stops two threads from each creating one.
          if (parser == null) {
            synchronized (LauncherLogMsg.class) {
              if (parser == null) {
                parser = new GeneratedMessageLite.DefaultInstanceBasedParser(
                    defaultInstance);
              }
            }
          }
          return parser;
        }
      }
      // Any operation without a case above, such as an unmapped enum position, is rejected here.
      throw new UnsupportedOperationException();
    }

    @Override
    public final void writeTo(CodedOutputStream output)
                        throws IOException {
      // Each element is written as its own length-delimited field 1 record in list order, which
      // the parser's case 10 reads back in that same order.
      for (int i = 0; i < extraColumns_.size(); i++) {
        output.writeMessage(1, (com.google.protobuf.MessageLite) extraColumns_.get(i));
      }
      // Scalars are written only when their presence bit is set, so a field that was parsed with
      // value zero is still written back, while a never-set field is omitted.
      if (((bitField0 & 0x00000001) == 0x00000001)) {
        output.writeString(2, appName_);
      }
      if (((bitField0 & 0x00000002) == 0x00000002)) {
        output.writeInt64(3, startTime_);
      }
      if (((bitField0 & 0x00000004) == 0x00000004)) {
        output.writeString(4, appVersion_);
      }
      if (((bitField0 & 0x00000008) == 0x00000008)) {
        output.writeInt64(5, endTime_);
      }
      if (((bitField0 & 0x00000010) == 0x00000010)) {
        output.writeDouble(6, latitude_);
      }
      if (((bitField0 & 0x00000020) == 0x00000020)) {
        output.writeDouble(7, longitude_);
      }
      if (((bitField0 & 0x00000040) == 0x00000040)) {
        output.writeDouble(8, altitude_);
      }
      if (((bitField0 & 0x00000080) == 0x00000080)) {
        output.writeFloat(9, accuracy_);
      }
      if (((bitField0 & 0x00000100) == 0x00000100)) {
        output.writeFloat(10, speed_);
      }
      if (((bitField0 & 0x00000200) == 0x00000200)) {
        output.writeDouble(11, batteryLevel_);
      }
      if (((bitField0 & 0x00000400) == 0x00000400)) {
        output.writeDouble(12, memoryUsage_);
      }
      if (((bitField0 & 0x00000800) == 0x00000800)) {
        output.writeDouble(13, cpuUsage_);
      }
      if (((bitField0 & 0x00001000) == 0x00001000)) {
        output.writeFloat(14, rxRate_);
      }
      if (((bitField0 & 0x00002000) == 0x00002000)) {
        output.writeFloat(15, txRate_);
      }
      if (((bitField0 & 0x00004000) == 0x00004000)) {
        output.writeInt32(16, widthPixels_);
      }
      if (((bitField0 & 0x00008000) == 0x00008000)) {
        output.writeInt32(17, heightPixels_);
      }
      if (((bitField0 & 0x00010000) == 0x00010000)) {
        output.writeInt32(18, dpi_);
      }
      if (((bitField0 & 0x00020000) == 0x00020000)) {
        output.writeInt32(19, iconCount_);
      }
      if (((bitField0 & 0x00040000) == 0x00040000)) {
        output.writeInt32(20, widgetCount_);
      }
      if (((bitField0 & 0x00080000) == 0x00080000)) {
        output.writeInt32(21, folderCount_);
      }
      if (((bitField0 & 0x00100000) == 0x00100000)) {
        output.writeInt32(22, pageCount_);
      }
      // Unknown fields go last, after all known fields, so data the parser did not recognize
      // survives a parse and write round trip.
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // memoizedSerializedSize is inherited and holds -1 until the first computation; after that
      // the stored total is returned without another walk over the fields.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Each nested message adds its tag, a length prefix and its own serialized size, as written
      // by writeTo.
      for (int i = 0; i < extraColumns_.size(); i++) {
        size += CodedOutputStream.computeMessageSize(1, (com.google.protobuf.MessageLite) extraColumns_.get(i));
      }
      // Every check here mirrors writeTo bit for bit; a field added to one method needs the same
      // test in the other.
      if (((bitField0 & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream.computeStringSize(2, appName_);
      }
      if (((bitField0 & 0x00000002) == 0x00000002)) {
        // Varint sizes depend on the value: startTime_ = 300 needs two bytes plus one tag byte,
        // while a negative int64 always takes ten value bytes.
        size += CodedOutputStream.computeInt64Size(3, startTime_);
      }
      if (((bitField0 & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream.computeStringSize(4, appVersion_);
      }
      if (((bitField0 & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream.computeInt64Size(5, endTime_);
      }
      if (((bitField0 & 0x00000010) == 0x00000010)) {
        // Fixed-width fields: their size does not depend on the value.
        size += CodedOutputStream.computeDoubleSize(6, latitude_);
      }
      if (((bitField0 & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream.computeDoubleSize(7, longitude_);
      }
      if (((bitField0 & 0x00000040) == 0x00000040)) {
        size += CodedOutputStream.computeDoubleSize(8, altitude_);
      }
      if (((bitField0 & 0x00000080) == 0x00000080)) {
        size += CodedOutputStream.computeFloatSize(9, accuracy_);
      }
      if (((bitField0 & 0x00000100) == 0x00000100)) {
        size += CodedOutputStream.computeFloatSize(10, speed_);
      }
      if (((bitField0 & 0x00000200) == 0x00000200)) {
        size += CodedOutputStream.computeDoubleSize(11, batteryLevel_);
      }
      if (((bitField0 & 0x00000400) == 0x00000400)) {
        size += CodedOutputStream.computeDoubleSize(12, memoryUsage_);
      }
      if (((bitField0 & 0x00000800) == 0x00000800)) {
        size += CodedOutputStream.computeDoubleSize(13, cpuUsage_);
      }
      if (((bitField0 & 0x00001000) == 0x00001000)) {
        size += CodedOutputStream.computeFloatSize(14, rxRate_);
      }
      if (((bitField0 & 0x00002000) == 0x00002000)) {
        size += CodedOutputStream.computeFloatSize(15, txRate_);
      }
      if (((bitField0 & 0x00004000) == 0x00004000)) {
        // Fields 16 to 22 have two-byte tags, so each adds at least three bytes, for example three
        // bytes for widthPixels_ = 100.
        size += CodedOutputStream.computeInt32Size(16, widthPixels_);
      }
      if (((bitField0 & 0x00008000) == 0x00008000)) {
        size += CodedOutputStream.computeInt32Size(17, heightPixels_);
      }
      if (((bitField0 & 0x00010000) == 0x00010000)) {
        size += CodedOutputStream.computeInt32Size(18, dpi_);
      }
      if (((bitField0 & 0x00020000) == 0x00020000)) {
        size += CodedOutputStream.computeInt32Size(19, iconCount_);
      }
      if (((bitField0 & 0x00040000) == 0x00040000)) {
        size += CodedOutputStream.computeInt32Size(20, widgetCount_);
      }
      if (((bitField0 & 0x00080000) == 0x00080000)) {
        size += CodedOutputStream.computeInt32Size(21, folderCount_);
      }
      if (((bitField0 & 0x00100000) == 0x00100000)) {
        size += CodedOutputStream.computeInt32Size(22, pageCount_);
      }
      // Unknown fields are counted as well so that the total matches the bytes writeTo produces.
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Starts from the default instance; all its behavior comes from GeneratedMessageLite.Builder,
     * and case 6 of dynamicMethod creates it.
     */
    public static final class LauncherLogMsgBuilder extends
        GeneratedMessageLite.Builder
        implements LauncherLogMsgOrBuilder {
      private LauncherLogMsgBuilder() {
        super(defaultInstance);
      }
    }
  }

  /**
   * Declares no methods of its own; both the message and its builder implement it as a common
   * type.
   */
  public interface LauncherLogMsgOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
  }
}
