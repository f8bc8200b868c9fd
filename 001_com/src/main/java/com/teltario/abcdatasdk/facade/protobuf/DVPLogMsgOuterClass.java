/*
 * Defines two protocol buffer lite messages and two enums. The outer message holds a repeated
 * submessage, four strings, an int64, three enum fields and a nested statistics message; the
 * nested message holds a repeated string list and three numeric fields. Each message parses itself
 * in a private constructor that reads tagged fields from a CodedInputStream, sets a presence bit
 * per optional field, and keeps unrecognized fields and out-of-range enum numbers as unknown
 * fields. The protobuf runtime drives everything else through dynamicMethod: creating instances
 * and builders, merging, handing out the shared default instance and lazily creating the parser.
 * writeTo and getSerializedSize walk the same fields in the same order under the same presence
 * bits, so the cached size always matches the bytes written.
 */
package com.teltario.abcdatasdk.facade.protobuf;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSetLite;

import java.io.IOException;

/**
 * Only a holder: it has no state and no behavior of its own, and just nests the message, builder,
 * enum and interface types.
 */
public final class DVPLogMsgOuterClass
{
  /**
   * The immutable outer message. Instances come from parsing, from merging into a builder, or from
   * the shared DEFAULT_INSTANCE, which is what an empty stream parses to.
   */
  public static final class DVPLogMsg extends GeneratedMessageLite
      implements DVPLogMsgOuterClass.DVPLogMsgOrBuilder
  {
    /**
     * Created on first GET_PARSER request under a class lock. The field is volatile so the
     * double-checked read in dynamicMethod sees a fully built parser.
     */
    private static volatile Parser parser;
    /**
     * Built by parsing an empty stream: readTag returns 0 at once, so every field keeps its
     * initializer value and no presence bit is set.
     */
    private static final DVPLogMsg DEFAULT_INSTANCE = new DVPLogMsg(Internal.EMPTY_CODED_INPUT_STREAM, ExtensionRegistryLite.getEmptyRegistry());
    /**
     * Field 1. It has no presence bit, and an empty list means absent. It starts as the shared
     * immutable empty list and is replaced by a new list on the first element.
     */
    private Internal.ProtobufList appExtraColumns_ = emptyProtobufList();
    /**
     * Presence mask for the optional fields: 0x1 packageName, 0x2 versionName, 0x4 installSource,
     * 0x8 reason, 0x10 timestamp, 0x20 state, 0x40 dvpStatus, 0x80 flag, 0x100 statsMsg. A field
     * is written only when its bit is set, even if its value equals the default.
     */
    private int bitField0_;
    /**
     * Stays null until field 10 is read or merged. Readers go through getStatsMsg, which
     * substitutes the default instance.
     */
    private DVPLogMsg.DVPStatsMsg statsMsg_;
    private String packageName_ = "";
    private String versionName_ = "";
    private String installSource_ = "";
    private String reason_ = "";
    private long timestamp_ = 0L;
    private int state_ = 0;
    private int dvpStatus_ = 0;
    private int flag_ = 0;

    // Reads the message fields from the stream until the end tag.
    private DVPLogMsg(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    {
      // Collects fields this message does not recognize, and rejected enum values, so writeTo can
      // emit them again unchanged.
      UnknownFieldSetLite.Builder unknownFieldsBuilder = UnknownFieldSetLite.newBuilder();
      boolean done = false;
      try
      {
        while (!done)
        {
          try
          {
            // A tag is (field number << 3) | wire type. For example 10 is field 1 with wire type 2
            // (length-delimited), and 48 is field 6 with wire type 0 (varint).
            int tag = input.readTag();
            switch (tag)
            {
            // Tag 0 means the input ended. For the empty stream used by DEFAULT_INSTANCE and
            // NEW_INSTANCE this is the first and only tag read.
            case 0:
              done = true;
              break;
            // Field 1, length-delimited. Each occurrence appends one parsed AppExtraColumnMsg, so
            // the order on the wire is the order in the list.
            case 10:
              // The initial empty list is shared and immutable. It is swapped for a fresh mutable
              // list before the first add.
              if (!this.appExtraColumns_.isModifiable())
                this.appExtraColumns_ = newProtobufList();
              this.appExtraColumns_.add(input.readMessage(AppExtraColumnMsgOuterClass.AppExtraColumnMsg.parser(), extensionRegistry));
              break;
            // Fields 2 to 5 are strings with tags 18, 26, 34 and 42. A repeated occurrence
            // overwrites the earlier value, so the last one on the wire wins.
            case 18:
            {
              String value = input.readString();
              this.bitField0_ |= 1;
              this.packageName_ = value;
              break;
            }
            case 26:
            {
              String value = input.readString();
              this.bitField0_ |= 2;
              this.versionName_ = value;
              break;
            }
            case 34:
            {
              String value = input.readString();
              this.bitField0_ |= 4;
              this.installSource_ = value;
              break;
            }
            case 42:
            {
              String value = input.readString();
              this.bitField0_ |= 8;
              this.reason_ = value;
              break;
            }
            // Field 6 is read as a varint int64. Like the strings, a later occurrence replaces an
            // earlier one.
            case 48:
              this.bitField0_ |= 0x10;
              this.timestamp_ = input.readInt64();
              break;
            case 56:
            {
              // values outside the enum are kept as unknown fields
              int rawValue = input.readEnum();
              // IsValueEnum accepts only 0 to 3. For example a raw value of 5 fails this check and
              // goes to unknown field 7. state_ stays 0 and bit 0x20 stays clear, but the 5 is
              // still written back through unknownFields.
              if (IsValueEnum.forNumber(rawValue) == null)
              {
                unknownFieldsBuilder.mergeVarintField(7, rawValue);
                break;
              }
              this.bitField0_ |= 0x20;
              this.state_ = rawValue;
              break;
            }
            // Field 8 accepts 0 to 9 via DVPStatusEnum. Anything else, such as 12, is kept as
            // unknown varint field 8 and leaves dvpStatus_ and bit 0x40 untouched.
            case 64:
            {
              int rawValue = input.readEnum();
              if (DVPStatusEnum.forNumber(rawValue) == null)
              {
                unknownFieldsBuilder.mergeVarintField(8, rawValue);
                break;
              }
              this.bitField0_ |= 0x40;
              this.dvpStatus_ = rawValue;
              break;
            }
            // Field 9 uses the same IsValueEnum check as field 7. Rejected numbers go to unknown
            // field 9.
            case 72:
            {
              int rawValue = input.readEnum();
              if (IsValueEnum.forNumber(rawValue) == null)
              {
                unknownFieldsBuilder.mergeVarintField(9, rawValue);
                break;
              }
              this.bitField0_ |= 0x80;
              this.flag_ = rawValue;
              break;
            }
            case 82:
            {
              // a repeated stats field is merged into the one read before
              DVPStatsMsg.Builder subBuilder;
              if ((this.bitField0_ & 0x100) == 256)
                subBuilder = (DVPStatsMsg.Builder) this.statsMsg_.toBuilder();
              else
                subBuilder = null;
              // The new occurrence is read on its own first, then merged on top of the copy of the
              // previous one. For example, first {count=1, names=[a]} then {names=[b]} yields
              // count 1 and names [a, b].
              this.statsMsg_ = (DVPStatsMsg) input.readMessage(DVPStatsMsg.parser(), extensionRegistry);
              if (subBuilder != null)
              {
                subBuilder.mergeFrom(this.statsMsg_);
                this.statsMsg_ = (DVPStatsMsg) subBuilder.buildPartial();
              }
              this.bitField0_ |= 0x100;
              break;
            }
            // Unrecognized tags are stored with their payload. mergeFieldFrom returns false for an
            // end-group tag, which also stops the loop.
            default:
              if (!unknownFieldsBuilder.mergeFieldFrom(tag, input))
                done = true;
              break;
            }
          }
          catch (InvalidProtocolBufferException e)
          {
            // The partially filled message travels with the exception. Because of the finally
            // block below, its list is frozen and its unknown fields are set by the time a caller
            // sees it.
            e.setUnfinishedMessage(this);
            throw new RuntimeException(e);
          }
          catch (IOException e)
          {
            // A plain I/O failure is converted so callers only ever see
            // InvalidProtocolBufferException, wrapped in RuntimeException, carrying the original
            // message text.
            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
            wrapped.setUnfinishedMessage(this);
            throw new RuntimeException(wrapped);
          }
        }
      }
      finally
      {
        // Runs on success and on failure alike: it freezes the list parsed so far and publishes
        // the collected unknown fields.
        if (this.appExtraColumns_.isModifiable())
          this.appExtraColumns_.makeImmutable();
        this.unknownFields = unknownFieldsBuilder.build();
      }
    }

    /**
     * Parses a complete message from a byte array through the shared parser. Malformed input
     * surfaces as InvalidProtocolBufferException.
     */
    public static DVPLogMsg parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException
    {
      return (DVPLogMsg) DEFAULT_INSTANCE.getParserForType().parseFrom(data);
    }

    /**
     * Hands out the lazily created singleton parser; nested DVPStatsMsg fields are read through
     * the corresponding method on that class.
     */
    public static Parser parser()
    {
      return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Never returns null. An unset stats field reads as the empty default instance, which writeTo
     * and getSerializedSize rely on.
     */
    private DVPLogMsg.DVPStatsMsg getStatsMsg()
    {
      return this.statsMsg_ == null ? DVPLogMsg.DVPStatsMsg.getDefaultInstance() : this.statsMsg_;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1)
    {
      // Operations that need no specific result, MERGE_FROM among them, fall through and return
      // this.
      Object result = this;
      switch (method)
      {
      // The runtime passes the stream in arg0 and the extension registry in arg1. Parsing happens
      // entirely in the constructor.
      case PARSE_PARTIAL_FROM:
        result = new DVPLogMsg((CodedInputStream) arg0, (ExtensionRegistryLite) arg1);
        break;
      // A blank instance is produced by parsing the empty stream, the same way DEFAULT_INSTANCE is
      // made.
      case NEW_INSTANCE:
        result = new DVPLogMsg(Internal.EMPTY_CODED_INPUT_STREAM, ExtensionRegistryLite.getEmptyRegistry());
        break;
      case IS_INITIALIZED:
        result = DEFAULT_INSTANCE;
        break;
      // Freezes the repeated field so a built message cannot be changed through its list.
      case MAKE_IMMUTABLE:
        this.appExtraColumns_.makeImmutable();
        result = null;
        break;
      // Builders start from DEFAULT_INSTANCE (see Builder) and gain content through MERGE_FROM.
      case NEW_BUILDER:
        result = new DVPLogMsg.Builder();
        break;
      // Copies into this message every field set in arg0. Repeated lists are appended, set scalars
      // and enums overwrite, the stats message is merged recursively, and unknown fields are
      // appended.
      case MERGE_FROM:
        // Merging the default instance would change nothing, so it is skipped by identity.
        if (arg0 != DEFAULT_INSTANCE)
        {
          DVPLogMsg other = (DVPLogMsg) arg0;
          // When this list is empty, it takes arg0's list object itself. Otherwise it ensures a
          // mutable list and appends, e.g. [a] merged with [b, c] gives [a, b, c].
          if (!other.appExtraColumns_.isEmpty())
          {
            if (this.appExtraColumns_.isEmpty())
            {
              this.appExtraColumns_ = other.appExtraColumns_;
            }
            else
            {
              if (!this.appExtraColumns_.isModifiable())
                this.appExtraColumns_ = newProtobufList(this.appExtraColumns_);
              this.appExtraColumns_.addAll(other.appExtraColumns_);
            }
          }
          // Each block copies a field only if arg0 has its presence bit, and sets the same bit
          // here. Fields absent in arg0 keep this message's values.
          if ((other.bitField0_ & 0x1) == 1)
          {
            this.bitField0_ |= 1;
            this.packageName_ = other.packageName_;
          }
          if ((other.bitField0_ & 0x2) == 2)
          {
            this.bitField0_ |= 2;
            this.versionName_ = other.versionName_;
          }
          if ((other.bitField0_ & 0x4) == 4)
          {
            this.bitField0_ |= 4;
            this.installSource_ = other.installSource_;
          }
          if ((other.bitField0_ & 0x8) == 8)
          {
            this.bitField0_ |= 8;
            this.reason_ = other.reason_;
          }
          if ((other.bitField0_ & 0x10) == 16)
          {
            long timestamp = other.timestamp_;
            this.bitField0_ |= 0x10;
            this.timestamp_ = timestamp;
          }
          if ((other.bitField0_ & 0x20) == 32)
          {
            // The stored number is mapped through forNumber. A number with no constant would
            // become NULL (0) before being copied.
            IsValueEnum stateValue = IsValueEnum.forNumber(other.state_);
            if (stateValue == null)
              stateValue = IsValueEnum.NULL;
            if (stateValue == null)
              throw new NullPointerException();
            this.bitField0_ |= 0x20;
            this.state_ = stateValue.number;
          }
          if ((other.bitField0_ & 0x40) == 64)
          {
            DVPStatusEnum statusValue = DVPStatusEnum.forNumber(other.dvpStatus_);
            if (statusValue == null)
              statusValue = DVPStatusEnum.NULL_DVP_STATUS;
            if (statusValue == null)
              throw new NullPointerException();
            this.bitField0_ |= 0x40;
            this.dvpStatus_ = statusValue.number;
          }
          if ((other.bitField0_ & 0x80) == 128)
          {
            IsValueEnum flagValue = IsValueEnum.forNumber(other.flag_);
            if (flagValue == null)
              flagValue = IsValueEnum.NULL;
            if (flagValue == null)
              throw new NullPointerException();
            this.bitField0_ |= 0x80;
            this.flag_ = flagValue.number;
          }
          // Stats are merged field by field rather than replaced when this message already holds a
          // non-default stats message. Otherwise arg0's stats object is taken as is.
          if ((other.bitField0_ & 0x100) == 256)
          {
            DVPStatsMsg otherStats = other.getStatsMsg();
            if (this.statsMsg_ != null && this.statsMsg_ != DVPStatsMsg.getDefaultInstance())
              this.statsMsg_ = (DVPStatsMsg) ((DVPStatsMsg.Builder) DVPStatsMsg.newBuilder(this.statsMsg_).mergeFrom(otherStats)).buildPartial();
            else
              this.statsMsg_ = otherStats;
            this.bitField0_ |= 0x100;
          }
          // The other message's unknown fields, including rejected enum values, are appended to
          // this message's.
          mergeUnknownFields(other.unknownFields);
        }
        break;
      case GET_DEFAULT_INSTANCE:
        result = DEFAULT_INSTANCE;
        break;
      // Double-checked locking: the unsynchronized check avoids the lock once the parser exists,
      // and the second check inside the lock stops two threads from both creating it.
      case GET_PARSER:
        if (parser == null)
        {
          synchronized (DVPLogMsg.class)
          {
            if (parser == null)
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
          }
        }
        result = parser;
        break;
      default:
        throw new UnsupportedOperationException();
      }
      return result;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
      throws IOException
    {
      // Elements of field 1 are written first, one per pass. When the index reaches the list size,
      // the remaining fields are written in ascending field number, then the method returns.
      for (int i = 0; ; i++)
      {
        if (i >= this.appExtraColumns_.size())
        {
          if ((0x1 & this.bitField0_) == 1)
            output.writeString(2, this.packageName_);
          if ((0x2 & this.bitField0_) == 2)
            output.writeString(3, this.versionName_);
          if ((0x4 & this.bitField0_) == 4)
            output.writeString(4, this.installSource_);
          if ((0x8 & this.bitField0_) == 8)
            output.writeString(5, this.reason_);
          if ((0x10 & this.bitField0_) == 16)
            output.writeInt64(6, this.timestamp_);
          if ((0x20 & this.bitField0_) == 32)
            output.writeEnum(7, this.state_);
          if ((0x40 & this.bitField0_) == 64)
            output.writeEnum(8, this.dvpStatus_);
          if ((0x80 & this.bitField0_) == 128)
            output.writeEnum(9, this.flag_);
          if ((0x100 & this.bitField0_) == 256)
            output.writeMessage(10, getStatsMsg());
          // Unknown fields come last, so data that was not recognized survives a parse-and-write
          // round trip.
          this.unknownFields.writeTo(output);
          return;
        }
        output.writeMessage(1, (MessageLite)this.appExtraColumns_.get(i));
      }
    }

    @Override
    public final int getSerializedSize()
    {
      // -1 means not yet computed. The first call sums the same fields writeTo emits and caches
      // the result in memoizedSerializedSize.
      int size = this.memoizedSerializedSize;
      if (size == -1)
      {
        int total = 0;
        for (int i = 0; i < this.appExtraColumns_.size(); i++)
          total += CodedOutputStream.computeMessageSize(1, (MessageLite) this.appExtraColumns_.get(i));
        if ((this.bitField0_ & 0x1) == 1)
          total += CodedOutputStream.computeStringSize(2, this.packageName_);
        if ((this.bitField0_ & 0x2) == 2)
          total += CodedOutputStream.computeStringSize(3, this.versionName_);
        if ((this.bitField0_ & 0x4) == 4)
          total += CodedOutputStream.computeStringSize(4, this.installSource_);
        if ((this.bitField0_ & 0x8) == 8)
          total += CodedOutputStream.computeStringSize(5, this.reason_);
        if ((this.bitField0_ & 0x10) == 16)
          total += CodedOutputStream.computeInt64Size(6, this.timestamp_);
        if ((this.bitField0_ & 0x20) == 32)
          total += CodedOutputStream.computeEnumSize(7, this.state_);
        if ((this.bitField0_ & 0x40) == 64)
          total += CodedOutputStream.computeEnumSize(8, this.dvpStatus_);
        if ((this.bitField0_ & 0x80) == 128)
          total += CodedOutputStream.computeEnumSize(9, this.flag_);
        // Each compute call includes the field's tag and, for messages and strings, the length
        // prefix. Field 10 adds the size of getStatsMsg, so an unset but flagged field counts as
        // an empty message.
        int withStats = (this.bitField0_ & 0x100) == 256 ? total + CodedOutputStream.computeMessageSize(10, getStatsMsg()) : total;
        size = this.unknownFields.getSerializedSize() + withStats;
        this.memoizedSerializedSize = size;
      }
      return size;
    }

    /**
     * The private constructor seeds the builder with DEFAULT_INSTANCE. Builders are obtained
     * through NEW_BUILDER or toBuilder and filled by merging.
     */
    public static final class Builder extends GeneratedMessageLite.Builder
        implements DVPLogMsgOuterClass.DVPLogMsgOrBuilder
    {
      private Builder()
      {
        super(DVPLogMsg.DEFAULT_INSTANCE);
      }
    }

    /**
     * The nested message stored in field 10 of DVPLogMsg. It follows the same parse, merge, write
     * and size pattern as the outer message, with its own presence mask: 0x1 count, 0x2
     * totalMillis, 0x4 errorCode.
     */
    public static final class DVPStatsMsg extends GeneratedMessageLite
        implements DVPLogMsg.DVPStatsMsgOrBuilder
    {
      private static volatile Parser parser;
      private static final DVPStatsMsg DEFAULT_INSTANCE;
      private Internal.ProtobufList names_ = emptyProtobufList();
      private int count_ = 0;
      private long totalMillis_ = 0L;
      private int errorCode_ = 0;
      private int bitField0_;

      /**
       * The default instance is made by parsing the empty stream, so names is the empty list and
       * no presence bit is set.
       */
      static
      {
        CodedInputStream emptyInput = Internal.EMPTY_CODED_INPUT_STREAM;
        ExtensionRegistryLite.getEmptyRegistry();
        DEFAULT_INSTANCE = new DVPStatsMsg(emptyInput);
      }

      // Reads the message fields from the stream until the end tag.
      private DVPStatsMsg(CodedInputStream input)
      {
        boolean done = false;
        UnknownFieldSetLite.Builder unknownFieldsBuilder = UnknownFieldSetLite.newBuilder();
        try
        {
          while (!done)
          {
            try
            {
              int tag = input.readTag();
              switch (tag)
              {
              case 0:
                done = true;
                break;
              // Field 1 (tag 10) is a repeated string. Each occurrence appends, and the list has
              // no presence bit.
              case 10:
              {
                String value = input.readString();
                if (!this.names_.isModifiable())
                  this.names_ = newProtobufList();
                this.names_.add(value);
                break;
              }
              // Fields 2 to 4 are varints: tag 16 is an int32, 24 an int64, 32 an int32. The last
              // occurrence on the wire wins.
              case 16:
                this.bitField0_ |= 1;
                this.count_ = input.readInt32();
                break;
              case 24:
                this.bitField0_ |= 2;
                this.totalMillis_ = input.readInt64();
                break;
              case 32:
                this.bitField0_ |= 4;
                this.errorCode_ = input.readInt32();
                break;
              // Unrecognized tags are kept as unknown fields, and an end-group tag stops the loop,
              // as in the outer message.
              default:
                if (!unknownFieldsBuilder.mergeFieldFrom(tag, input))
                  done = true;
                break;
              }
            }
            catch (InvalidProtocolBufferException e)
            {
              e.setUnfinishedMessage(this);
              throw new RuntimeException(e);
            }
            catch (IOException e)
            {
              InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
              wrapped.setUnfinishedMessage(this);
              throw new RuntimeException(wrapped);
            }
          }
        }
        finally
        {
          if (this.names_.isModifiable())
            this.names_.makeImmutable();
          this.unknownFields = unknownFieldsBuilder.build();
        }
      }

      /**
       * Starts from a builder over the default instance and merges in prototype, giving a builder
       * that holds a copy of prototype's set fields.
       */
      public static Builder newBuilder(DVPStatsMsg prototype)
      {
        return (Builder)((Builder)DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
      }

      public static Parser parser()
      {
        return DEFAULT_INSTANCE.getParserForType();
      }

      public static DVPStatsMsg getDefaultInstance()
      {
        return DEFAULT_INSTANCE;
      }

      @Override
      protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1)
      {
        Object result = this;
        switch (method)
        {
        case PARSE_PARTIAL_FROM:
          result = new DVPStatsMsg((CodedInputStream) arg0);
          break;
        case NEW_INSTANCE:
        {
          CodedInputStream emptyInput = Internal.EMPTY_CODED_INPUT_STREAM;
          ExtensionRegistryLite.getEmptyRegistry();
          result = new DVPStatsMsg(emptyInput);
          break;
        }
        case IS_INITIALIZED:
          result = DEFAULT_INSTANCE;
          break;
        case MAKE_IMMUTABLE:
          this.names_.makeImmutable();
          result = null;
          break;
        case NEW_BUILDER:
          result = new Builder();
          break;
        case MERGE_FROM:
          // Same rules as the outer merge: names are appended, set numeric fields overwrite and
          // set their bits, and unknown fields are appended.
          if (arg0 != DEFAULT_INSTANCE)
          {
            DVPStatsMsg other = (DVPStatsMsg) arg0;
            // An empty list here adopts the other list object. A non-empty one is made mutable if
            // needed and extended, e.g. [x] and [y] give [x, y].
            if (!other.names_.isEmpty())
            {
              if (this.names_.isEmpty())
              {
                this.names_ = other.names_;
              }
              else
              {
                if (!this.names_.isModifiable())
                  this.names_ = GeneratedMessageLite.newProtobufList(this.names_);
                this.names_.addAll(other.names_);
              }
            }
            if ((other.bitField0_ & 0x1) == 1)
            {
              int count = other.count_;
              this.bitField0_ |= 1;
              this.count_ = count;
            }
            if ((other.bitField0_ & 0x2) == 2)
            {
              long totalMillis = other.totalMillis_;
              this.bitField0_ |= 2;
              this.totalMillis_ = totalMillis;
            }
            if ((other.bitField0_ & 0x4) == 4)
            {
              int errorCode = other.errorCode_;
              this.bitField0_ |= 4;
              this.errorCode_ = errorCode;
            }
            mergeUnknownFields(other.unknownFields);
          }
          break;
        case GET_DEFAULT_INSTANCE:
          result = DEFAULT_INSTANCE;
          break;
        case GET_PARSER:
          if (parser == null)
          {
            synchronized (DVPStatsMsg.class)
            {
              if (parser == null)
                parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
          result = parser;
          break;
        default:
          throw new UnsupportedOperationException();
        }
        return result;
      }

      @Override
      public final void writeTo(CodedOutputStream output)
        throws IOException
      {
        // All names are written as field 1 first. Once the index passes the last name, the
        // presence-guarded fields 2 to 4 and the unknown fields follow.
        for (int i = 0; ; i++)
        {
          if (i >= this.names_.size())
          {
            if ((0x1 & this.bitField0_) == 1)
              output.writeInt32(2, this.count_);
            if ((0x2 & this.bitField0_) == 2)
              output.writeInt64(3, this.totalMillis_);
            if ((0x4 & this.bitField0_) == 4)
              output.writeInt32(4, this.errorCode_);
            this.unknownFields.writeTo(output);
            return;
          }
          output.writeString(1, (String)this.names_.get(i));
        }
      }

      @Override
      public final int getSerializedSize()
      {
        int size = this.memoizedSerializedSize;
        if (size == -1)
        {
          // Tag bytes are added separately below. Each string costs its varint length prefix plus
          // its UTF-8 bytes, e.g. "ab" is 3 and "c" is 2, so names [ab, c] total 5 + 2 = 7.
          int dataSize = 0;
          for (int i = 0; i < this.names_.size(); i++)
            dataSize += CodedOutputStream.computeStringSizeNoTag((String) this.names_.get(i));
          // one tag byte per name
          int total = dataSize + 0 + this.names_.size() * 1;
          if ((this.bitField0_ & 0x1) == 1)
            total += CodedOutputStream.computeInt32Size(2, this.count_);
          if ((this.bitField0_ & 0x2) == 2)
            total += CodedOutputStream.computeInt64Size(3, this.totalMillis_);
          // The errorCode field is added only when its bit is set, then the unknown fields. The
          // sum is cached like the outer message's size.
          size = ((this.bitField0_ & 0x4) == 4 ? total + CodedOutputStream.computeInt32Size(4, this.errorCode_) : total) + this.unknownFields.getSerializedSize();
          this.memoizedSerializedSize = size;
        }
        return size;
      }

      /**
       * Like the outer builder, it starts from the nested DEFAULT_INSTANCE.
       */
      public static final class Builder extends GeneratedMessageLite.Builder
          implements DVPLogMsg.DVPStatsMsgOrBuilder
      {
        private Builder()
        {
          super(DVPStatsMsg.DEFAULT_INSTANCE);
        }
      }
    }

    /**
     * Empty marker type shared by the nested message and its builder.
     */
    public static abstract interface DVPStatsMsgOrBuilder extends MessageLiteOrBuilder
    {
    }

    /**
     * Numbers accepted for field 8 of the outer message. Each constant carries its wire number in
     * the number field, which the merge reads directly.
     */
    public static enum DVPStatusEnum implements com.google.protobuf.Internal.EnumLite
    {
      NULL_DVP_STATUS(0),
      UNKNOWN_DVP_STATUS(1),
      INITIAL(2),
      DVP_INSTALL(3),
      INSTALL(4),
      UNINSTALL(5),
      UPDATE(6),
      ENABLE(7),
      DISABLE(8),
      UN_UPDATE(9);

      private static final Internal.EnumLiteMap internalValueMap = new DVPStatusEnumLiteMap();
      final int number;

      private DVPStatusEnum(int value)
      {
        this.number = value;
      }

    public final int getNumber() { return number; }

      /**
       * Maps wire numbers 0 to 8 to their constants. Case 9 leaves the switch and reaches the
       * final return of UN_UPDATE, and any other number returns null, which the parser treats as
       * unknown.
       */
      public static DVPStatusEnum forNumber(int value)
      {
        switch (value)
        {
        default:
          return null;
        case 0:
          return NULL_DVP_STATUS;
        case 1:
          return UNKNOWN_DVP_STATUS;
        case 2:
          return INITIAL;
        case 3:
          return DVP_INSTALL;
        case 4:
          return INSTALL;
        case 5:
          return UNINSTALL;
        case 6:
          return UPDATE;
        case 7:
          return ENABLE;
        case 8:
          return DISABLE;
        case 9:
        }
        return UN_UPDATE;
      }
    }

    /**
     * Numbers accepted for fields 7 and 9 of the outer message. The parser rejects anything
     * outside 0 to 3.
     */
    public static enum IsValueEnum implements com.google.protobuf.Internal.EnumLite
    {
      NULL(0),
      UNKNOWN(1),
      FALSE(2),
      TRUE(3);

      private static final Internal.EnumLiteMap internalValueMap = new IsValueEnumLiteMap();
      final int number;

      private IsValueEnum(int value)
      {
        this.number = value;
      }

    public final int getNumber() { return number; }

      /**
       * 0 to 2 return their constants directly. Case 3 falls out of the switch to return TRUE, and
       * every other number returns null.
       */
      public static IsValueEnum forNumber(int value)
      {
        switch (value)
        {
        default:
          return null;
        case 0:
          return NULL;
        case 1:
          return UNKNOWN;
        case 2:
          return FALSE;
        case 3:
        }
        return TRUE;
      }
    }
  }

  /**
   * Empty marker type implemented by the outer message and its builder.
   */
  public static abstract interface DVPLogMsgOrBuilder extends MessageLiteOrBuilder
  {
  }
}
