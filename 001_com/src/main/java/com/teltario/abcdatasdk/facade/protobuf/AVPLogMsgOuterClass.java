/*
 * Defines a protobuf-lite message holding a repeated list of nested column messages, four string
 * fields, a 64-bit timestamp and two enum fields. The private constructor reads bytes, fills the
 * fields and sets presence bits in bitField0_. writeTo and getSerializedSize then emit or measure
 * only fields whose bit is set, plus any retained unknown fields. The protobuf runtime reaches
 * parsing, merging, default-instance and parser creation through dynamicMethod. A static default
 * instance built from an empty stream backs both the builder and the lazily created parser.
 */
package com.teltario.abcdatasdk.facade.protobuf;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UnknownFieldSetLite;

import java.io.IOException;

public final class AVPLogMsgOuterClass {

	/**
	 * Protobuf type {@code AVPLogMsg}
	 */
	public static final class AVPLogMsg extends GeneratedMessageLite
			implements AVPLogMsgOrBuilder {

		/**
		 * Protobuf enum {@code AVPLogMsg.IsValueEnum}
		 */
		public enum IsValueEnum implements com.google.protobuf.Internal.EnumLite {
			/**
			 * <code>NULL = 0;</code>
			 */
			NULL(0),
			/**
			 * <code>UNKNOWN = 1;</code>
			 */
			UNKNOWN(1),
			/**
			 * <code>FALSE = 2;</code>
			 */
			FALSE(2),
			/**
			 * <code>TRUE = 3;</code>
			 */
			TRUE(3),;

			private static final com.google.protobuf.Internal.EnumLiteMap internalValueMap =
					new IsValueEnumValueMap();
			private final int value;

			private IsValueEnum(int value) {
				this.value = value;
			}

			/**
			 * Maps a wire number to its constant; any number outside 0 to 3 yields null, which
			 * getIsPreload turns into NULL and the parser routes to unknown fields.
			 */
			public static IsValueEnum forNumber(int value) {
				switch (value) {
					case 0: return NULL;
					case 1: return UNKNOWN;
					case 2: return FALSE;
					case 3: return TRUE;
					default: return null;
				}
			}

			public final int getNumber() { return value; }
		}

		/**
		 * Protobuf enum {@code AVPLogMsg.AVPStatusEnum}
		 */
		public enum AVPStatusEnum implements com.google.protobuf.Internal.EnumLite {
			/**
			 * <code>NULL_AVP_STATUS = 0;</code>
			 */
			NULL_AVP_STATUS(0),
			/**
			 * <code>UNKNOWN_AVP_STATUS = 1;</code>
			 */
			UNKNOWN_AVP_STATUS(1),
			/**
			 * <code>INITIAL = 2;</code>
			 */
			INITIAL(2),
			/**
			 * <code>AVP_INSTALL = 3;</code>
			 */
			AVP_INSTALL(3),
			/**
			 * <code>INSTALL = 4;</code>
			 */
			INSTALL(4),
			/**
			 * <code>UNINSTALL = 5;</code>
			 */
			UNINSTALL(5),
			/**
			 * <code>UPDATE = 6;</code>
			 */
			UPDATE(6),
			/**
			 * <code>ENABLE = 7;</code>
			 */
			ENABLE(7),
			/**
			 * <code>DISABLE = 8;</code>
			 */
			DISABLE(8),
			/**
			 * <code>UN_UPDATE = 9;</code>
			 */
			UN_UPDATE(9),;

			private static final com.google.protobuf.Internal.EnumLiteMap internalValueMap =
					new AVPStatusEnumValueMap();
			private final int value;

			private AVPStatusEnum(int value) {
				this.value = value;
			}

			public static AVPStatusEnum forNumber(int value) {
				switch (value) {
					case 0: return NULL_AVP_STATUS;
					case 1: return UNKNOWN_AVP_STATUS;
					case 2: return INITIAL;
					case 3: return AVP_INSTALL;
					case 4: return INSTALL;
					case 5: return UNINSTALL;
					case 6: return UPDATE;
					case 7: return ENABLE;
					case 8: return DISABLE;
					case 9: return UN_UPDATE;
					default: return null;
				}
			}

			public final int getNumber() { return value; }
		}

		private static final long serialVersionUID = 0L;
		/**
		 * Presence bits for the singular fields: 0x01 appName, 0x02 packageID, 0x04 versionName,
		 * 0x08 versionCode, 0x10 timestamp, 0x20 isPreload, 0x40 status; the repeated list has no
		 * bit because its emptiness shows presence.
		 */
		private int bitField0_;
		/**
		 * <code>repeated .AppExtraColumnMsg appExtraColumns = 1;</code>
		 */
		private com.google.protobuf.Internal.ProtobufList appExtraColumns_;
		/**
		 * Copies the list before any in-place add when it is not modifiable, such as the immutable
		 * empty list or a list adopted whole during a merge.
		 */
		private void ensureAppExtraColumnsMutable() {
			if (!appExtraColumns_.isModifiable()) {
				appExtraColumns_ = newProtobufList(appExtraColumns_);
			}
		}

		/**
		 * <code>string appName = 2;</code>
		 */
		public final boolean hasAppName() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}
		private String appName_;
		/**
		 * <code>string appName = 2;</code>
		 */
		public final String getAppName() {
			return appName_;
		}

		/**
		 * <code>string packageID = 3;</code>
		 */
		public final boolean hasPackageID() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}
		private String packageID_;
		/**
		 * <code>string packageID = 3;</code>
		 */
		public final String getPackageID() {
			return packageID_;
		}

		/**
		 * <code>string versionName = 4;</code>
		 */
		public final boolean hasVersionName() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}
		private String versionName_;
		/**
		 * <code>string versionName = 4;</code>
		 */
		public final String getVersionName() {
			return versionName_;
		}

		/**
		 * <code>string versionCode = 5;</code>
		 */
		public final boolean hasVersionCode() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}
		private String versionCode_;
		/**
		 * <code>string versionCode = 5;</code>
		 */
		public final String getVersionCode() {
			return versionCode_;
		}

		/**
		 * <code>timestamp = 6;</code>
		 */
		public final boolean hasTimestamp() {
			return ((bitField0_ & 0x00000010) == 0x00000010);
		}
		private long timestamp_;
		/**
		 * <code>timestamp = 6;</code>
		 */
		public final long getTimestamp() {
			return timestamp_;
		}
		/**
		 * Setting the bit along with the value means even a timestamp of 0 is written later,
		 * unlike a field left at its default with its bit clear.
		 */
		private void setTimestamp(long value) {
			bitField0_ |= 0x00000010;
			timestamp_ = value;
		}

		/**
		 * <code>.AVPLogMsg.IsValueEnum isPreload = 7;</code>
		 */
		public final boolean hasIsPreload() {
			return ((bitField0_ & 0x00000020) == 0x00000020);
		}
		private int isPreload_;
		/**
		 * <code>.AVPLogMsg.IsValueEnum isPreload = 7;</code>
		 */
		public final IsValueEnum getIsPreload() {
			// Reads the stored number back through forNumber; an unmatched number falls back to
			// NULL, so callers never receive null.
			IsValueEnum result = IsValueEnum.forNumber(isPreload_);
			return result == null ? IsValueEnum.NULL : result;
		}
		/**
		 * <code>.AVPLogMsg.IsValueEnum isPreload = 7;</code>
		 */
		private void setIsPreload(IsValueEnum value) {
			// Rejects null before touching state, so a failed call leaves both the bit and the
			// stored number unchanged.
			if (value == null) {
				throw new NullPointerException();
			}
			bitField0_ |= 0x00000020;
			isPreload_ = value.getNumber();
		}

		/**
		 * <code>.AVPLogMsg.AVPStatusEnum status = 8;</code>
		 */
		public final boolean hasStatus() {
			return ((bitField0_ & 0x00000040) == 0x00000040);
		}
		private int status_;
		/**
		 * <code>.AVPLogMsg.AVPStatusEnum status = 8;</code>
		 */
		public final AVPStatusEnum getStatus() {
			AVPStatusEnum result = AVPStatusEnum.forNumber(status_);
			return result == null ? AVPStatusEnum.NULL_AVP_STATUS : result;
		}
		/**
		 * <code>.AVPLogMsg.AVPStatusEnum status = 8;</code>
		 */
		private void setStatus(AVPStatusEnum value) {
			if (value == null) {
				throw new NullPointerException();
			}
			bitField0_ |= 0x00000040;
			status_ = value.getNumber();
		}

		// Parses the message from the given input; unrecognised enum values go to the unknown fields.
		private AVPLogMsg(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
			// Defaults are set first so that a message built from an empty stream, or one whose
			// parse fails midway, still has non-null strings and an empty list.
			appExtraColumns_ = emptyProtobufList();
			appName_ = "";
			packageID_ = "";
			versionName_ = "";
			versionCode_ = "";
			timestamp_ = 0L;
			isPreload_ = 0;
			status_ = 0;
			UnknownFieldSetLite.Builder unknownFieldsBuilder = UnknownFieldSetLite.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					// Each tag packs field number and wire type as field times 8 plus type, so 18
					// is field 2 length-delimited (2*8+2) and 48 is field 6 varint (6*8+0); 0
					// means end of input.
					int tag = input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
						default: {
							// Tags not listed below are kept as unknown fields; when
							// mergeFieldFrom returns false, as on an end-group tag, the loop
							// stops.
							if (!unknownFieldsBuilder.mergeFieldFrom(tag, input)) {
								done = true;
							}
							break;
						}
						case 10: {
							// Replaces the shared immutable empty list with a fresh growable one,
							// and only on the first element.
							if (!appExtraColumns_.isModifiable()) {
								appExtraColumns_ = newProtobufList();
							}
							appExtraColumns_.add(
									input.readMessage(AppExtraColumnMsgOuterClass.AppExtraColumnMsg.parser(), extensionRegistry));
							break;
						}
						case 18: {
							String s = input.readString();
							bitField0_ |= 0x00000001;
							appName_ = s;
							break;
						}
						case 26: {
							String s = input.readString();
							bitField0_ |= 0x00000002;
							packageID_ = s;
							break;
						}
						case 34: {
							String s = input.readString();
							bitField0_ |= 0x00000004;
							versionName_ = s;
							break;
						}
						case 42: {
							String s = input.readString();
							bitField0_ |= 0x00000008;
							versionCode_ = s;
							break;
						}
						case 48: {
							bitField0_ |= 0x00000010;
							timestamp_ = input.readInt64();
							break;
						}
						case 56: {
							int rawValue = input.readEnum();
							IsValueEnum value = IsValueEnum.forNumber(rawValue);
							// A number with no constant, such as 12, is kept as an unknown varint
							// under field 7 and the presence bit stays clear, so hasIsPreload
							// reports false yet writeTo still emits the raw value through
							// unknownFields.
							if (value == null) {
								unknownFieldsBuilder.mergeVarintField(7, rawValue);
							} else {
								bitField0_ |= 0x00000020;
								isPreload_ = rawValue;
							}
							break;
						}
						case 64: {
							int rawValue = input.readEnum();
							AVPStatusEnum value = AVPStatusEnum.forNumber(rawValue);
							// The same rule applies to status: an unmatched number goes to unknown
							// field 8 and status_ keeps its previous value.
							if (value == null) {
								unknownFieldsBuilder.mergeVarintField(8, rawValue);
							} else {
								bitField0_ |= 0x00000040;
								status_ = rawValue;
							}
							break;
						}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// Parse failures surface as unchecked exceptions wrapping an
				// InvalidProtocolBufferException that carries this partly filled message.
				throw new RuntimeException(e.setUnfinishedMessage(this));
			} catch (IOException e) {
				throw new RuntimeException(
						new InvalidProtocolBufferException(
								e.getMessage()).setUnfinishedMessage(this));
			} finally {
				// Runs on success and failure alike, freezing the list and storing unknown fields
				// so that the message attached to any exception is complete and read-only.
				if (appExtraColumns_.isModifiable()) {
					appExtraColumns_.makeImmutable();
				}
				unknownFields = unknownFieldsBuilder.build();
			}
		}

		@Override
		public final void writeTo(CodedOutputStream output) throws IOException {
			// Fields go out in field-number order: one length-delimited entry per list element,
			// then each singular field only if its presence bit is set.
			for (int i = 0; i < appExtraColumns_.size(); i++) {
				output.writeMessage(1, (com.google.protobuf.MessageLite) appExtraColumns_.get(i));
			}
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeString(2, getAppName());
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeString(3, getPackageID());
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeString(4, getVersionName());
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				output.writeString(5, getVersionCode());
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				output.writeInt64(6, timestamp_);
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				output.writeEnum(7, isPreload_);
			}
			if (((bitField0_ & 0x00000040) == 0x00000040)) {
				output.writeEnum(8, status_);
			}
			// Retained unknown fields are appended last, so values the parser did not recognise
			// survive a read-and-write round trip.
			unknownFields.writeTo(output);
		}

		@Override
		public final int getSerializedSize() {
			// A value other than -1 is a size already computed and is returned without recounting;
			// the sum below follows writeTo field for field, so the two agree.
			int size = memoizedSerializedSize;
			if (size != -1) return size;

			size = 0;
			for (int i = 0; i < appExtraColumns_.size(); i++) {
				size += CodedOutputStream
						.computeMessageSize(1, (com.google.protobuf.MessageLite) appExtraColumns_.get(i));
			}
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream.computeStringSize(2, getAppName());
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeStringSize(3, getPackageID());
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream.computeStringSize(4, getVersionName());
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream.computeStringSize(5, getVersionCode());
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				size += CodedOutputStream
						.computeInt64Size(6, timestamp_);
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				size += CodedOutputStream
						.computeEnumSize(7, isPreload_);
			}
			if (((bitField0_ & 0x00000040) == 0x00000040)) {
				size += CodedOutputStream
						.computeEnumSize(8, status_);
			}
			size += unknownFields.getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		@Override
		protected final Object dynamicMethod(
				GeneratedMessageLite.MethodToInvoke method,
				Object arg1, Object arg2) {
			switch (method) {
				case NEW_INSTANCE: {
					// Parsing the empty stream gives a fresh instance with every field at its
					// default and no presence bits set.
					return new AVPLogMsg(com.google.protobuf.Internal.EMPTY_CODED_INPUT_STREAM, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry());
				}
				case IS_INITIALIZED: {
					return defaultInstance;
				}
				case MAKE_IMMUTABLE: {
					appExtraColumns_.makeImmutable();
					return null;
				}
				case NEW_BUILDER: {
					return new AVPLogMsgBuilder();
				}
				case MERGE_FROM: {
					// Merging the default instance does nothing; otherwise each set field of other
					// overwrites the same field here and other's list elements are appended.
					if (arg1 != getDefaultInstance()) {
						AVPLogMsg other = (AVPLogMsg) arg1;

						if (!other.appExtraColumns_.isEmpty()) {
							// When this list is empty, the other list is adopted by reference
							// instead of copied; ensureAppExtraColumnsMutable copies it first if a
							// later add meets an unmodifiable list.
							if (appExtraColumns_.isEmpty()) {
								appExtraColumns_ = other.appExtraColumns_;
							} else {
								ensureAppExtraColumnsMutable();
								appExtraColumns_.addAll(other.appExtraColumns_);
							}
						}
						if (other.hasAppName()) {
							bitField0_ |= 0x00000001;
							appName_ = other.appName_;
						}
						if (other.hasPackageID()) {
							bitField0_ |= 0x00000002;
							packageID_ = other.packageID_;
						}
						if (other.hasVersionName()) {
							bitField0_ |= 0x00000004;
							versionName_ = other.versionName_;
						}
						if (other.hasVersionCode()) {
							bitField0_ |= 0x00000008;
							versionCode_ = other.versionCode_;
						}
						if (other.hasTimestamp()) {
							// Going through the setters also sets each presence bit; getIsPreload
							// and getStatus always return a real constant, so the setters' null
							// checks never fire here.
							setTimestamp(other.getTimestamp());
						}
						if (other.hasIsPreload()) {
							setIsPreload(other.getIsPreload());
						}
						if (other.hasStatus()) {
							setStatus(other.getStatus());
						}
						// Other's unknown fields are merged in as well, so the unrecognised enum
						// numbers it carries are kept.
						mergeUnknownFields(other.unknownFields);
					}
					return this;
				}
				case PARSE_PARTIAL_FROM: {
					com.google.protobuf.CodedInputStream input =
							(com.google.protobuf.CodedInputStream) arg1;
					com.google.protobuf.ExtensionRegistryLite extensionRegistry =
							(com.google.protobuf.ExtensionRegistryLite) arg2;
					// Each partial parse builds a new message straight from the stream through the
					// constructor above.
					return new AVPLogMsg(input, extensionRegistry);
				}
				case GET_DEFAULT_INSTANCE: {
					return defaultInstance;
				}
				case GET_PARSER: {
					// Double-checked locking: the volatile read skips the lock once PARSER is set,
					// and the second read inside the lock stops two threads from each creating a
					// parser.
					com.google.protobuf.Parser parser = PARSER;
					if (parser == null) {
						synchronized (AVPLogMsg.class) {
							parser = PARSER;
							if (parser == null) {
								parser =
										new GeneratedMessageLite.DefaultInstanceBasedParser(defaultInstance);
								PARSER = parser;
							}
						}
					}
					return parser;
				}
			}
			throw new UnsupportedOperationException();
		}

		private static volatile com.google.protobuf.Parser PARSER;
		private static final AVPLogMsg defaultInstance;
		public static AVPLogMsg getDefaultInstance() {
			return defaultInstance;
		}

		public static com.google.protobuf.Parser parser() {
			// getParserForType ends in the GET_PARSER branch of dynamicMethod, so the first call
			// here creates the shared parser.
			return defaultInstance.getParserForType();
		}

		static {
			// Built once at class load from an empty stream, so all fields hold defaults; the
			// builder and the parser both start from this instance.
			defaultInstance = new AVPLogMsg(com.google.protobuf.Internal.EMPTY_CODED_INPUT_STREAM, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry());
		}

		public static final class AVPLogMsgBuilder extends
				GeneratedMessageLite.Builder
				implements AVPLogMsgOrBuilder {
			private AVPLogMsgBuilder() {
				super(defaultInstance);
			}

		}
	}

	/**
	 * Shared by the message and its builder; it adds no members of its own.
	 */
	public interface AVPLogMsgOrBuilder extends
			com.google.protobuf.MessageLiteOrBuilder {

	}
}
