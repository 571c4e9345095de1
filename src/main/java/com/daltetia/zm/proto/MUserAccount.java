package com.daltetia.zm.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class MUserAccount {
	private static Descriptors.Descriptor internal_static_com_daltetia_zm_proto_MAccount_descriptor;
	private static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_com_daltetia_zm_proto_MAccount_fieldAccessorTable;
	private static Descriptors.Descriptor internal_static_com_daltetia_zm_proto_MMe_descriptor;
	private static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_com_daltetia_zm_proto_MMe_fieldAccessorTable;
	private static Descriptors.FileDescriptor descriptor;
	static {
		String[] descriptorData = new String[] {
				"\n\raccount.proto\u0012\u0012com.udows.zm.proto\"&\n\bMAccount\u0012"
						+ "\n\n\u0002id\u0018\u0001 \u0001(\t\u0012\u000e\n\u0006verify\u0018\u0002 \u0001(\t\"Ê\u0001"
						+ "\n\u0003MMe\u0012\n\n\u0002id\u0018\u0001 \u0001(\t\u0012\r\n\u0005pho"
						+ "ne\u0018\u0002 \u0001(\t\u0012\u000f\n\u0007headImg\u0018\u0003 \u0001(\t\u0012\f"
						+ "\n\u0004name\u0018\u0004 \u0001(\t\u0012\u000e\n\u0006credit\u0018\u0005 \u0001(\t\u0012"
						+ "\u0015\n\rrecommendCode\u0018\u0006 \u0001(\t\u0012\u000b\n\u0003sex\u0018"
						+ "\u0007 \u0001(\u0005\u0012\u0010\n\bcityCode\u0018\b \u0001(\t\u0012\u0010\n\bag"
						+ "eGroup\u0018\t \u0001(\t\u0012\u0010\n\bgoodsCnt\u0018\n \u0001(\u0005\u0012\u0011\n\tt"
						+ "icketCnt\u0018\u000b \u0001(\u0005\u0012\f\n\u0004city\u0018\f \u0001(\tB\u000eB",
				"\fMUserAccount" };
		Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
			public ExtensionRegistry assignDescriptors(
					Descriptors.FileDescriptor root) {
				descriptor = root;
				internal_static_com_daltetia_zm_proto_MAccount_descriptor = (Descriptors.Descriptor) getDescriptor()
						.getMessageTypes().get(0);
				internal_static_com_daltetia_zm_proto_MAccount_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						internal_static_com_daltetia_zm_proto_MAccount_descriptor,
						new String[] { "Id", "Verify", });
				internal_static_com_daltetia_zm_proto_MMe_descriptor = (Descriptors.Descriptor) getDescriptor()
						.getMessageTypes().get(1);
				internal_static_com_daltetia_zm_proto_MMe_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						internal_static_com_daltetia_zm_proto_MMe_descriptor,
						new String[] { "Id", "Phone", "HeadImg", "Name",
								"Credit", "RecommendCode", "Sex", "CityCode",
								"AgeGroup", "GoodsCnt", "TicketCnt", "City", });
				return null;
			}
		};
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
				new Descriptors.FileDescriptor[] {}, assigner);
	}

	private MUserAccount() {}

	public static void registerAllExtensions(ExtensionRegistry registry) {}

	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	public interface MAccountOrBuilder extends MessageOrBuilder {
		public abstract boolean hasId();

		public abstract String getId();

		public abstract ByteString getIdBytes();

		public abstract boolean hasVerify();

		public abstract String getVerify();

		public abstract ByteString getVerifyBytes();
	}

	public static final class MAccount extends GeneratedMessage implements MAccountOrBuilder {
		public static Parser<MAccount> PARSER = new AbstractParser<MAccount>() {
			public MUserAccount.MAccount parsePartialFrom(
					CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new MUserAccount.MAccount(input, extensionRegistry);
			}
		};
		public static final int ID_FIELD_NUMBER = 1;
		public static final int VERIFY_FIELD_NUMBER = 2;
		private static final MAccount defaultInstance;
		private static final long serialVersionUID = 0L;
		private Object id_;
		private int bitField0_;
		private Object verify_;
		private final UnknownFieldSet unknownFields;
		private byte memoizedIsInitialized = -1;
		private int memoizedSerializedSize = -1;

		private MAccount(
				com.google.protobuf.GeneratedMessage.Builder<?> builder) {
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		private MAccount(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		public static MAccount getDefaultInstance() {
			return defaultInstance;
		}

		public MUserAccount.MAccount getDefaultInstanceForType() {
			return defaultInstance;
		}

		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		private MAccount(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			initFields();
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			boolean done = false;
			try {
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					case 10:
						this.bitField0_ |= 1;
						this.id_ = input.readBytes();
						break;
					case 18:
						this.bitField0_ |= 2;
						this.verify_ = input.readBytes();
						break;
					default:
						if (parseUnknownField(input, unknownFields,
								extensionRegistry, tag))
							continue;
						done = true;
					}
				}
			} catch (InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(e.getMessage())
						.setUnfinishedMessage(this);
			} finally {
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return MUserAccount.internal_static_com_daltetia_zm_proto_MAccount_descriptor;
		}

		protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
			return MUserAccount.internal_static_com_daltetia_zm_proto_MAccount_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
							MUserAccount.MAccount.class,
							MUserAccount.MAccount.Builder.class);
		}

		public Parser<MAccount> getParserForType() {
			return PARSER;
		}

		public boolean hasId() {
			return (this.bitField0_ & 0x1) == 1;
		}

		public String getId() {
			Object ref = this.id_;
			if ((ref instanceof String)) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;

			String s = bs.toStringUtf8();
			if (bs.isValidUtf8()) {
				this.id_ = s;
			}
			return s;
		}

		public ByteString getIdBytes() {
			Object ref = this.id_;
			if ((ref instanceof String)) {
				ByteString b = ByteString.copyFromUtf8((String) ref);

				this.id_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public boolean hasVerify() {
			return (this.bitField0_ & 0x2) == 2;
		}

		public String getVerify() {
			Object ref = this.verify_;
			if ((ref instanceof String)) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;

			String s = bs.toStringUtf8();
			if (bs.isValidUtf8()) {
				this.verify_ = s;
			}
			return s;
		}

		public ByteString getVerifyBytes() {
			Object ref = this.verify_;
			if ((ref instanceof String)) {
				ByteString b = ByteString.copyFromUtf8((String) ref);

				this.verify_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		private void initFields() {
			this.id_ = "";
			this.verify_ = "";
		}

		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized != -1) {
				return isInitialized == 1;
			}
			this.memoizedIsInitialized = 1;
			return true;
		}

		public void writeTo(CodedOutputStream output) throws IOException {
			getSerializedSize();
			if ((this.bitField0_ & 0x1) == 1) {
				output.writeBytes(1, getIdBytes());
			}
			if ((this.bitField0_ & 0x2) == 2) {
				output.writeBytes(2, getVerifyBytes());
			}
			getUnknownFields().writeTo(output);
		}

		public int getSerializedSize() {
			int size = this.memoizedSerializedSize;
			if (size != -1) {
				return size;
			}
			size = 0;
			if ((this.bitField0_ & 0x1) == 1) {
				size += CodedOutputStream.computeBytesSize(1,
						getIdBytes());
			}
			if ((this.bitField0_ & 0x2) == 2) {
				size += CodedOutputStream.computeBytesSize(2,
						getVerifyBytes());
			}
			size += getUnknownFields().getSerializedSize();
			this.memoizedSerializedSize = size;
			return size;
		}

		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		public static MAccount parseFrom(ByteString data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static MAccount parseFrom(ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static MAccount parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static MAccount parseFrom(byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static MAccount parseFrom(InputStream input) throws IOException {
			return PARSER.parseFrom(input);
		}

		public static MAccount parseFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static MAccount parseDelimitedFrom(InputStream input)
				throws IOException {
			return PARSER.parseDelimitedFrom(input);
		}

		public static MAccount parseDelimitedFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			return PARSER.parseDelimitedFrom(input,
					extensionRegistry);
		}

		public static MAccount parseFrom(CodedInputStream input)
				throws IOException {
			return PARSER.parseFrom(input);
		}

		public static MAccount parseFrom(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		public Builder newBuilderForType() {
			return newBuilder();
		}

		public static Builder newBuilder(MUserAccount.MAccount prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public Builder toBuilder() {
			return newBuilder(this);
		}

		protected Builder newBuilderForType(
				GeneratedMessage.BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		static {
			defaultInstance = new MAccount(true);
			defaultInstance.initFields();
		}

		public static final class Builder extends GeneratedMessage.Builder<Builder> implements MUserAccount.MAccountOrBuilder {
			private int bitField0_;
			private Object id_ = "";

			private Object verify_ = "";

			public static final Descriptors.Descriptor getDescriptor() {
				return MUserAccount.internal_static_com_daltetia_zm_proto_MAccount_descriptor;
			}

			protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
				return MUserAccount.internal_static_com_daltetia_zm_proto_MAccount_fieldAccessorTable
						.ensureFieldAccessorsInitialized(
								MUserAccount.MAccount.class,
								MUserAccount.MAccount.Builder.class);
			}

			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(
					GeneratedMessage.BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (GeneratedMessage.alwaysUseFieldBuilders);
			}

			private static Builder create() {
				return new Builder();
			}

			public Builder clear() {
				super.clear();
				this.id_ = "";
				this.bitField0_ &= -2;
				this.verify_ = "";
				this.bitField0_ &= -3;
				return this;
			}

			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			public Descriptors.Descriptor getDescriptorForType() {
				return MUserAccount.internal_static_com_daltetia_zm_proto_MAccount_descriptor;
			}

			public MUserAccount.MAccount getDefaultInstanceForType() {
				return MUserAccount.MAccount.getDefaultInstance();
			}

			public MUserAccount.MAccount build() {
				MUserAccount.MAccount result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			public MUserAccount.MAccount buildPartial() {
				MUserAccount.MAccount result = new MUserAccount.MAccount(
						this);
				int from_bitField0_ = this.bitField0_;
				int to_bitField0_ = 0;
				if ((from_bitField0_ & 0x1) == 1) {
					to_bitField0_ |= 1;
				}
				result.id_ = this.id_;
				if ((from_bitField0_ & 0x2) == 2) {
					to_bitField0_ |= 2;
				}
				result.verify_ = this.verify_;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			public Builder mergeFrom(Message other) {
				if ((other instanceof MUserAccount.MAccount)) {
					return mergeFrom((MUserAccount.MAccount) other);
				}
				super.mergeFrom(other);
				return this;
			}

			public Builder mergeFrom(MUserAccount.MAccount other) {
				if (other == MUserAccount.MAccount.getDefaultInstance()) {
					return this;
				}
				if (other.hasId()) {
					this.bitField0_ |= 1;
					this.id_ = other.id_;
					onChanged();
				}
				if (other.hasVerify()) {
					this.bitField0_ |= 2;
					this.verify_ = other.verify_;
					onChanged();
				}
				mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			public final boolean isInitialized() {
				return true;
			}

			public Builder mergeFrom(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws IOException {
				MUserAccount.MAccount parsedMessage = null;
				try {
					parsedMessage = MUserAccount.MAccount.PARSER.parsePartialFrom(
							input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (MAccount) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			public boolean hasId() {
				return (this.bitField0_ & 0x1) == 1;
			}

			public String getId() {
				Object ref = this.id_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					this.id_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getIdBytes() {
				Object ref = this.id_;
				if ((ref instanceof String)) {
					ByteString b = ByteString.copyFromUtf8((String) ref);

					this.id_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setId(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 1;
				this.id_ = value;
				onChanged();
				return this;
			}

			public Builder clearId() {
				this.bitField0_ &= -2;
				this.id_ = MUserAccount.MAccount.getDefaultInstance().getId();
				onChanged();
				return this;
			}

			public Builder setIdBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 1;
				this.id_ = value;
				onChanged();
				return this;
			}

			public boolean hasVerify() {
				return (this.bitField0_ & 0x2) == 2;
			}

			public String getVerify() {
				Object ref = this.verify_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					this.verify_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getVerifyBytes() {
				Object ref = this.verify_;
				if ((ref instanceof String)) {
					ByteString b = ByteString.copyFromUtf8((String) ref);

					this.verify_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setVerify(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 2;
				this.verify_ = value;
				onChanged();
				return this;
			}

			public Builder clearVerify() {
				this.bitField0_ &= -3;
				this.verify_ = MUserAccount.MAccount.getDefaultInstance().getVerify();
				onChanged();
				return this;
			}

			public Builder setVerifyBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 2;
				this.verify_ = value;
				onChanged();
				return this;
			}
		}
	}

	public interface MMeOrBuilder extends MessageOrBuilder {
		public abstract boolean hasId();

		public abstract String getId();

		public abstract ByteString getIdBytes();

		public abstract boolean hasPhone();

		public abstract String getPhone();

		public abstract ByteString getPhoneBytes();

		public abstract boolean hasHeadImg();

		public abstract String getHeadImg();

		public abstract ByteString getHeadImgBytes();

		public abstract boolean hasName();

		public abstract String getName();

		public abstract ByteString getNameBytes();

		public abstract boolean hasCredit();

		public abstract String getCredit();

		public abstract ByteString getCreditBytes();

		public abstract boolean hasRecommendCode();

		public abstract String getRecommendCode();

		public abstract ByteString getRecommendCodeBytes();

		public abstract boolean hasSex();

		public abstract int getSex();

		public abstract boolean hasCityCode();

		public abstract String getCityCode();

		public abstract ByteString getCityCodeBytes();

		public abstract boolean hasAgeGroup();

		public abstract String getAgeGroup();

		public abstract ByteString getAgeGroupBytes();

		public abstract boolean hasGoodsCnt();

		public abstract int getGoodsCnt();

		public abstract boolean hasTicketCnt();

		public abstract int getTicketCnt();

		public abstract boolean hasCity();

		public abstract String getCity();

		public abstract ByteString getCityBytes();
	}

	public static final class MMe extends GeneratedMessage implements MMeOrBuilder {
		public static Parser<MMe> PARSER = new AbstractParser<MMe>() {
			public MUserAccount.MMe parsePartialFrom(
					CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new MUserAccount.MMe(input, extensionRegistry);
			}
		};
		public static final int ID_FIELD_NUMBER = 1;
		public static final int PHONE_FIELD_NUMBER = 2;
		public static final int HEADIMG_FIELD_NUMBER = 3;
		public static final int NAME_FIELD_NUMBER = 4;
		public static final int CREDIT_FIELD_NUMBER = 5;
		public static final int RECOMMENDCODE_FIELD_NUMBER = 6;
		public static final int SEX_FIELD_NUMBER = 7;
		public static final int CITYCODE_FIELD_NUMBER = 8;
		public static final int AGEGROUP_FIELD_NUMBER = 9;
		public static final int GOODSCNT_FIELD_NUMBER = 10;
		public static final int TICKETCNT_FIELD_NUMBER = 11;
		public static final int CITY_FIELD_NUMBER = 12;
		private static final MMe defaultInstance;
		private static final long serialVersionUID = 0L;
		private Object id_;
		private int bitField0_;
		private Object phone_;
		private Object headImg_;
		private Object name_;
		private Object credit_;
		private Object recommendCode_;
		private int sex_;
		private Object cityCode_;
		private Object ageGroup_;
		private int goodsCnt_;
		private int ticketCnt_;
		private Object city_;
		private final UnknownFieldSet unknownFields;
		private byte memoizedIsInitialized = -1;
		private int memoizedSerializedSize = -1;

		private MMe(GeneratedMessage.Builder<?> builder) {
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		private MMe(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		public static MMe getDefaultInstance() {
			return defaultInstance;
		}

		public MUserAccount.MMe getDefaultInstanceForType() {
			return defaultInstance;
		}

		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		private MMe(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			initFields();
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			boolean done = false;
			try {
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					case 10:
						this.bitField0_ |= 1;
						this.id_ = input.readBytes();
						break;
					case 18:
						this.bitField0_ |= 2;
						this.phone_ = input.readBytes();
						break;
					case 26:
						this.bitField0_ |= 4;
						this.headImg_ = input.readBytes();
						break;
					case 34:
						this.bitField0_ |= 8;
						this.name_ = input.readBytes();
						break;
					case 42:
						this.bitField0_ |= 16;
						this.credit_ = input.readBytes();
						break;
					case 50:
						this.bitField0_ |= 32;
						this.recommendCode_ = input.readBytes();
						break;
					case 56:
						this.bitField0_ |= 64;
						this.sex_ = input.readInt32();
						break;
					case 66:
						this.bitField0_ |= 128;
						this.cityCode_ = input.readBytes();
						break;
					case 74:
						this.bitField0_ |= 256;
						this.ageGroup_ = input.readBytes();
						break;
					case 80:
						this.bitField0_ |= 512;
						this.goodsCnt_ = input.readInt32();
						break;
					case 88:
						this.bitField0_ |= 1024;
						this.ticketCnt_ = input.readInt32();
						break;
					case 98:
						this.bitField0_ |= 2048;
						this.city_ = input.readBytes();
						break;
					default:
						if (parseUnknownField(input, unknownFields,
								extensionRegistry, tag))
							continue;
						done = true;
					}
				}
			} catch (InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(e.getMessage())
						.setUnfinishedMessage(this);
			} finally {
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return MUserAccount.internal_static_com_daltetia_zm_proto_MMe_descriptor;
		}

		protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
			return MUserAccount.internal_static_com_daltetia_zm_proto_MMe_fieldAccessorTable
					.ensureFieldAccessorsInitialized(
							MUserAccount.MMe.class,
							MUserAccount.MMe.Builder.class);
		}

		public Parser<MMe> getParserForType() {
			return PARSER;
		}

		public boolean hasId() {
			return (this.bitField0_ & 0x1) == 1;
		}

		public String getId() {
			Object ref = this.id_;
			if ((ref instanceof String)) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;

			String s = bs.toStringUtf8();
			if (bs.isValidUtf8()) {
				this.id_ = s;
			}
			return s;
		}

		public ByteString getIdBytes() {
			Object ref = this.id_;
			if ((ref instanceof String)) {
				ByteString b = ByteString.copyFromUtf8((String) ref);

				this.id_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public boolean hasPhone() {
			return (this.bitField0_ & 0x2) == 2;
		}

		public String getPhone() {
			Object ref = this.phone_;
			if ((ref instanceof String)) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;

			String s = bs.toStringUtf8();
			if (bs.isValidUtf8()) {
				this.phone_ = s;
			}
			return s;
		}

		public ByteString getPhoneBytes() {
			Object ref = this.phone_;
			if ((ref instanceof String)) {
				ByteString b = ByteString.copyFromUtf8((String) ref);

				this.phone_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public boolean hasHeadImg() {
			return (this.bitField0_ & 0x4) == 4;
		}

		public String getHeadImg() {
			Object ref = this.headImg_;
			if ((ref instanceof String)) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;

			String s = bs.toStringUtf8();
			if (bs.isValidUtf8()) {
				this.headImg_ = s;
			}
			return s;
		}

		public ByteString getHeadImgBytes() {
			Object ref = this.headImg_;
			if ((ref instanceof String)) {
				ByteString b = ByteString.copyFromUtf8((String) ref);

				this.headImg_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public boolean hasName() {
			return (this.bitField0_ & 0x8) == 8;
		}

		public String getName() {
			Object ref = this.name_;
			if ((ref instanceof String)) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;

			String s = bs.toStringUtf8();
			if (bs.isValidUtf8()) {
				this.name_ = s;
			}
			return s;
		}

		public ByteString getNameBytes() {
			Object ref = this.name_;
			if ((ref instanceof String)) {
				ByteString b = ByteString.copyFromUtf8((String) ref);

				this.name_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public boolean hasCredit() {
			return (this.bitField0_ & 0x10) == 16;
		}

		public String getCredit() {
			Object ref = this.credit_;
			if ((ref instanceof String)) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;

			String s = bs.toStringUtf8();
			if (bs.isValidUtf8()) {
				this.credit_ = s;
			}
			return s;
		}

		public ByteString getCreditBytes() {
			Object ref = this.credit_;
			if ((ref instanceof String)) {
				ByteString b = ByteString.copyFromUtf8((String) ref);

				this.credit_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public boolean hasRecommendCode() {
			return (this.bitField0_ & 0x20) == 32;
		}

		public String getRecommendCode() {
			Object ref = this.recommendCode_;
			if ((ref instanceof String)) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;

			String s = bs.toStringUtf8();
			if (bs.isValidUtf8()) {
				this.recommendCode_ = s;
			}
			return s;
		}

		public ByteString getRecommendCodeBytes() {
			Object ref = this.recommendCode_;
			if ((ref instanceof String)) {
				ByteString b = ByteString.copyFromUtf8((String) ref);

				this.recommendCode_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public boolean hasSex() {
			return (this.bitField0_ & 0x40) == 64;
		}

		public int getSex() {
			return this.sex_;
		}

		public boolean hasCityCode() {
			return (this.bitField0_ & 0x80) == 128;
		}

		public String getCityCode() {
			Object ref = this.cityCode_;
			if ((ref instanceof String)) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;

			String s = bs.toStringUtf8();
			if (bs.isValidUtf8()) {
				this.cityCode_ = s;
			}
			return s;
		}

		public ByteString getCityCodeBytes() {
			Object ref = this.cityCode_;
			if ((ref instanceof String)) {
				ByteString b = ByteString.copyFromUtf8((String) ref);

				this.cityCode_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public boolean hasAgeGroup() {
			return (this.bitField0_ & 0x100) == 256;
		}

		public String getAgeGroup() {
			Object ref = this.ageGroup_;
			if ((ref instanceof String)) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;

			String s = bs.toStringUtf8();
			if (bs.isValidUtf8()) {
				this.ageGroup_ = s;
			}
			return s;
		}

		public ByteString getAgeGroupBytes() {
			Object ref = this.ageGroup_;
			if ((ref instanceof String)) {
				ByteString b = ByteString.copyFromUtf8((String) ref);

				this.ageGroup_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		public boolean hasGoodsCnt() {
			return (this.bitField0_ & 0x200) == 512;
		}

		public int getGoodsCnt() {
			return this.goodsCnt_;
		}

		public boolean hasTicketCnt() {
			return (this.bitField0_ & 0x400) == 1024;
		}

		public int getTicketCnt() {
			return this.ticketCnt_;
		}

		public boolean hasCity() {
			return (this.bitField0_ & 0x800) == 2048;
		}

		public String getCity() {
			Object ref = this.city_;
			if ((ref instanceof String)) {
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;

			String s = bs.toStringUtf8();
			if (bs.isValidUtf8()) {
				this.city_ = s;
			}
			return s;
		}

		public ByteString getCityBytes() {
			Object ref = this.city_;
			if ((ref instanceof String)) {
				ByteString b = ByteString.copyFromUtf8((String) ref);

				this.city_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		private void initFields() {
			this.id_ = "";
			this.phone_ = "";
			this.headImg_ = "";
			this.name_ = "";
			this.credit_ = "";
			this.recommendCode_ = "";
			this.sex_ = 0;
			this.cityCode_ = "";
			this.ageGroup_ = "";
			this.goodsCnt_ = 0;
			this.ticketCnt_ = 0;
			this.city_ = "";
		}

		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized != -1) {
				return isInitialized == 1;
			}
			this.memoizedIsInitialized = 1;
			return true;
		}

		public void writeTo(CodedOutputStream output) throws IOException {
			getSerializedSize();
			if ((this.bitField0_ & 0x1) == 1) {
				output.writeBytes(1, getIdBytes());
			}
			if ((this.bitField0_ & 0x2) == 2) {
				output.writeBytes(2, getPhoneBytes());
			}
			if ((this.bitField0_ & 0x4) == 4) {
				output.writeBytes(3, getHeadImgBytes());
			}
			if ((this.bitField0_ & 0x8) == 8) {
				output.writeBytes(4, getNameBytes());
			}
			if ((this.bitField0_ & 0x10) == 16) {
				output.writeBytes(5, getCreditBytes());
			}
			if ((this.bitField0_ & 0x20) == 32) {
				output.writeBytes(6, getRecommendCodeBytes());
			}

			if ((this.bitField0_ & 0x40) == 64) {
				output.writeInt32(7, this.sex_);
			}
			if ((this.bitField0_ & 0x80) == 128) {
				output.writeBytes(8, getCityCodeBytes());
			}
			if ((this.bitField0_ & 0x100) == 256) {
				output.writeBytes(9, getAgeGroupBytes());
			}

			if ((this.bitField0_ & 0x200) == 512) {
				output.writeInt32(10, this.goodsCnt_);
			}
			if ((this.bitField0_ & 0x400) == 1024) {
				output.writeInt32(11, this.ticketCnt_);
			}
			if ((this.bitField0_ & 0x800) == 2048) {
				output.writeBytes(12, getCityBytes());
			}

			getUnknownFields().writeTo(output);
		}

		public int getSerializedSize() {
			int size = this.memoizedSerializedSize;
			if (size != -1) {
				return size;
			}
			size = 0;
			if ((this.bitField0_ & 0x1) == 1) {
				size += CodedOutputStream.computeBytesSize(1,
						getIdBytes());
			}
			if ((this.bitField0_ & 0x2) == 2) {
				size += CodedOutputStream.computeBytesSize(2,
						getPhoneBytes());
			}
			if ((this.bitField0_ & 0x4) == 4) {
				size += CodedOutputStream.computeBytesSize(3,
						getHeadImgBytes());
			}
			if ((this.bitField0_ & 0x8) == 8) {
				size += CodedOutputStream.computeBytesSize(4,
						getNameBytes());
			}
			if ((this.bitField0_ & 0x10) == 16) {
				size += CodedOutputStream.computeBytesSize(5,
						getCreditBytes());
			}
			if ((this.bitField0_ & 0x20) == 32) {
				size += CodedOutputStream.computeBytesSize(6,
						getRecommendCodeBytes());
			}

			if ((this.bitField0_ & 0x40) == 64) {
				size += CodedOutputStream.computeInt32Size(7, this.sex_);
			}
			if ((this.bitField0_ & 0x80) == 128) {
				size += CodedOutputStream.computeBytesSize(8,
						getCityCodeBytes());
			}
			if ((this.bitField0_ & 0x100) == 256) {
				size += CodedOutputStream.computeBytesSize(9,
						getAgeGroupBytes());
			}

			if ((this.bitField0_ & 0x200) == 512) {
				size += CodedOutputStream.computeInt32Size(10,
						this.goodsCnt_);
			}
			if ((this.bitField0_ & 0x400) == 1024) {
				size += CodedOutputStream.computeInt32Size(11,
						this.ticketCnt_);
			}
			if ((this.bitField0_ & 0x800) == 2048) {
				size += CodedOutputStream.computeBytesSize(12,
						getCityBytes());
			}

			size += getUnknownFields().getSerializedSize();
			this.memoizedSerializedSize = size;
			return size;
		}

		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		public static MMe parseFrom(ByteString data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static MMe parseFrom(ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static MMe parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static MMe parseFrom(byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static MMe parseFrom(InputStream input)
				throws IOException {
			return PARSER.parseFrom(input);
		}

		public static MMe parseFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static MMe parseDelimitedFrom(
				InputStream input) throws IOException {
			return PARSER.parseDelimitedFrom(input);
		}

		public static MMe parseDelimitedFrom(
				InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseDelimitedFrom(input,
					extensionRegistry);
		}

		public static MMe parseFrom(
				CodedInputStream input) throws IOException {
			return PARSER.parseFrom(input);
		}

		public static MMe parseFrom(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static MUserAccount.MMe.Builder newBuilder() {
			return MUserAccount.MMe.Builder.create();
		}

		public Builder newBuilderForType() {
			return newBuilder();
		}

		public static Builder newBuilder(
				MMe prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public Builder toBuilder() {
			return newBuilder(this);
		}

		protected Builder newBuilderForType(
				GeneratedMessage.BuilderParent parent) {
			Builder builder = new Builder(parent);
			return builder;
		}

		static {
			defaultInstance = new MMe(true);
			defaultInstance.initFields();
		}

		public static final class Builder extends GeneratedMessage.Builder<Builder> implements MUserAccount.MMeOrBuilder {
			private int bitField0_;
			private Object id_ = "";

			private Object phone_ = "";

			private Object headImg_ = "";

			private Object name_ = "";

			private Object credit_ = "";

			private Object recommendCode_ = "";

			private int sex_;
			private Object cityCode_ = "";

			private Object ageGroup_ = "";

			private int goodsCnt_;
			private int ticketCnt_;
			private Object city_ = "";

			public static final Descriptors.Descriptor getDescriptor() {
				return MUserAccount.internal_static_com_daltetia_zm_proto_MMe_descriptor;
			}

			protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
				return MUserAccount.internal_static_com_daltetia_zm_proto_MMe_fieldAccessorTable
						.ensureFieldAccessorsInitialized(
								MUserAccount.MMe.class,
								MUserAccount.MMe.Builder.class);
			}

			private Builder() {
				maybeForceBuilderInitialization();
			}

			private Builder(
					GeneratedMessage.BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (GeneratedMessage.alwaysUseFieldBuilders);
			}

			private static Builder create() {
				return new Builder();
			}

			public Builder clear() {
				super.clear();
				this.id_ = "";
				this.bitField0_ &= -2;
				this.phone_ = "";
				this.bitField0_ &= -3;
				this.headImg_ = "";
				this.bitField0_ &= -5;
				this.name_ = "";
				this.bitField0_ &= -9;
				this.credit_ = "";
				this.bitField0_ &= -17;
				this.recommendCode_ = "";
				this.bitField0_ &= -33;
				this.sex_ = 0;
				this.bitField0_ &= -65;
				this.cityCode_ = "";
				this.bitField0_ &= -129;
				this.ageGroup_ = "";
				this.bitField0_ &= -257;
				this.goodsCnt_ = 0;
				this.bitField0_ &= -513;
				this.ticketCnt_ = 0;
				this.bitField0_ &= -1025;
				this.city_ = "";
				this.bitField0_ &= -2049;
				return this;
			}

			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			public Descriptors.Descriptor getDescriptorForType() {
				return MUserAccount.internal_static_com_daltetia_zm_proto_MMe_descriptor;
			}

			public MUserAccount.MMe getDefaultInstanceForType() {
				return MUserAccount.MMe.getDefaultInstance();
			}

			public MUserAccount.MMe build() {
				MUserAccount.MMe result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			public MUserAccount.MMe buildPartial() {
				MUserAccount.MMe result = new MUserAccount.MMe(this);
				int from_bitField0_ = this.bitField0_;
				int to_bitField0_ = 0;
				if ((from_bitField0_ & 0x1) == 1) {
					to_bitField0_ |= 1;
				}
				result.id_ = this.id_;
				if ((from_bitField0_ & 0x2) == 2) {
					to_bitField0_ |= 2;
				}
				result.phone_ = this.phone_;
				if ((from_bitField0_ & 0x4) == 4) {
					to_bitField0_ |= 4;
				}
				result.headImg_ = this.headImg_;
				if ((from_bitField0_ & 0x8) == 8) {
					to_bitField0_ |= 8;
				}
				result.name_ = this.name_;
				if ((from_bitField0_ & 0x10) == 16) {
					to_bitField0_ |= 16;
				}
				result.credit_ = this.credit_;
				if ((from_bitField0_ & 0x20) == 32) {
					to_bitField0_ |= 32;
				}
				result.recommendCode_ = this.recommendCode_;
				if ((from_bitField0_ & 0x40) == 64) {
					to_bitField0_ |= 64;
				}
				result.sex_ = this.sex_;
				if ((from_bitField0_ & 0x80) == 128) {
					to_bitField0_ |= 128;
				}
				result.cityCode_ = this.cityCode_;
				if ((from_bitField0_ & 0x100) == 256) {
					to_bitField0_ |= 256;
				}
				result.ageGroup_ = this.ageGroup_;
				if ((from_bitField0_ & 0x200) == 512) {
					to_bitField0_ |= 512;
				}
				result.goodsCnt_ = this.goodsCnt_;
				if ((from_bitField0_ & 0x400) == 1024) {
					to_bitField0_ |= 1024;
				}
				result.ticketCnt_ = this.ticketCnt_;
				if ((from_bitField0_ & 0x800) == 2048) {
					to_bitField0_ |= 2048;
				}
				result.city_ = this.city_;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			public Builder mergeFrom(Message other) {
				if ((other instanceof MUserAccount.MMe)) {
					return mergeFrom((MUserAccount.MMe) other);
				}
				super.mergeFrom(other);
				return this;
			}

			public Builder mergeFrom(MUserAccount.MMe other) {
				if (other == MUserAccount.MMe.getDefaultInstance()) {
					return this;
				}
				if (other.hasId()) {
					this.bitField0_ |= 1;
					this.id_ = other.id_;
					onChanged();
				}
				if (other.hasPhone()) {
					this.bitField0_ |= 2;
					this.phone_ = other.phone_;
					onChanged();
				}
				if (other.hasHeadImg()) {
					this.bitField0_ |= 4;
					this.headImg_ = other.headImg_;
					onChanged();
				}
				if (other.hasName()) {
					this.bitField0_ |= 8;
					this.name_ = other.name_;
					onChanged();
				}
				if (other.hasCredit()) {
					this.bitField0_ |= 16;
					this.credit_ = other.credit_;
					onChanged();
				}
				if (other.hasRecommendCode()) {
					this.bitField0_ |= 32;
					this.recommendCode_ = other.recommendCode_;
					onChanged();
				}
				if (other.hasSex()) {
					setSex(other.getSex());
				}
				if (other.hasCityCode()) {
					this.bitField0_ |= 128;
					this.cityCode_ = other.cityCode_;
					onChanged();
				}
				if (other.hasAgeGroup()) {
					this.bitField0_ |= 256;
					this.ageGroup_ = other.ageGroup_;
					onChanged();
				}
				if (other.hasGoodsCnt()) {
					setGoodsCnt(other.getGoodsCnt());
				}
				if (other.hasTicketCnt()) {
					setTicketCnt(other.getTicketCnt());
				}
				if (other.hasCity()) {
					this.bitField0_ |= 2048;
					this.city_ = other.city_;
					onChanged();
				}
				mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			public final boolean isInitialized() {
				return true;
			}

			public Builder mergeFrom(
					CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws IOException {
				MUserAccount.MMe parsedMessage = null;
				try {
					parsedMessage = MUserAccount.MMe.PARSER
							.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (MMe) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			public boolean hasId() {
				return (this.bitField0_ & 0x1) == 1;
			}

			public String getId() {
				Object ref = this.id_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					this.id_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getIdBytes() {
				Object ref = this.id_;
				if ((ref instanceof String)) {
					ByteString b = ByteString.copyFromUtf8((String) ref);

					this.id_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setId(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 1;
				this.id_ = value;
				onChanged();
				return this;
			}

			public Builder clearId() {
				this.bitField0_ &= -2;
				this.id_ = MUserAccount.MMe.getDefaultInstance().getId();
				onChanged();
				return this;
			}

			public Builder setIdBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 1;
				this.id_ = value;
				onChanged();
				return this;
			}

			public boolean hasPhone() {
				return (this.bitField0_ & 0x2) == 2;
			}

			public String getPhone() {
				Object ref = this.phone_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					this.phone_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getPhoneBytes() {
				Object ref = this.phone_;
				if ((ref instanceof String)) {
					ByteString b = ByteString.copyFromUtf8((String) ref);

					this.phone_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setPhone(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 2;
				this.phone_ = value;
				onChanged();
				return this;
			}

			public Builder clearPhone() {
				this.bitField0_ &= -3;
				this.phone_ = MUserAccount.MMe.getDefaultInstance().getPhone();
				onChanged();
				return this;
			}

			public Builder setPhoneBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 2;
				this.phone_ = value;
				onChanged();
				return this;
			}

			public boolean hasHeadImg() {
				return (this.bitField0_ & 0x4) == 4;
			}

			public String getHeadImg() {
				Object ref = this.headImg_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					this.headImg_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getHeadImgBytes() {
				Object ref = this.headImg_;
				if ((ref instanceof String)) {
					ByteString b = ByteString.copyFromUtf8((String) ref);

					this.headImg_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setHeadImg(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 4;
				this.headImg_ = value;
				onChanged();
				return this;
			}

			public Builder clearHeadImg() {
				this.bitField0_ &= -5;
				this.headImg_ = MUserAccount.MMe.getDefaultInstance().getHeadImg();
				onChanged();
				return this;
			}

			public Builder setHeadImgBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 4;
				this.headImg_ = value;
				onChanged();
				return this;
			}

			public boolean hasName() {
				return (this.bitField0_ & 0x8) == 8;
			}

			public String getName() {
				Object ref = this.name_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					this.name_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getNameBytes() {
				Object ref = this.name_;
				if ((ref instanceof String)) {
					ByteString b = ByteString.copyFromUtf8((String) ref);

					this.name_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setName(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 8;
				this.name_ = value;
				onChanged();
				return this;
			}

			public Builder clearName() {
				this.bitField0_ &= -9;
				this.name_ = MUserAccount.MMe.getDefaultInstance().getName();
				onChanged();
				return this;
			}

			public Builder setNameBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 8;
				this.name_ = value;
				onChanged();
				return this;
			}

			public boolean hasCredit() {
				return (this.bitField0_ & 0x10) == 16;
			}

			public String getCredit() {
				Object ref = this.credit_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					this.credit_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getCreditBytes() {
				Object ref = this.credit_;
				if ((ref instanceof String)) {
					ByteString b = ByteString.copyFromUtf8((String) ref);

					this.credit_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setCredit(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 16;
				this.credit_ = value;
				onChanged();
				return this;
			}

			public Builder clearCredit() {
				this.bitField0_ &= -17;
				this.credit_ = MUserAccount.MMe.getDefaultInstance().getCredit();
				onChanged();
				return this;
			}

			public Builder setCreditBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 16;
				this.credit_ = value;
				onChanged();
				return this;
			}

			public boolean hasRecommendCode() {
				return (this.bitField0_ & 0x20) == 32;
			}

			public String getRecommendCode() {
				Object ref = this.recommendCode_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					this.recommendCode_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getRecommendCodeBytes() {
				Object ref = this.recommendCode_;
				if ((ref instanceof String)) {
					ByteString b = ByteString.copyFromUtf8((String) ref);

					this.recommendCode_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setRecommendCode(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 32;
				this.recommendCode_ = value;
				onChanged();
				return this;
			}

			public Builder clearRecommendCode() {
				this.bitField0_ &= -33;
				this.recommendCode_ = MUserAccount.MMe.getDefaultInstance().getRecommendCode();
				onChanged();
				return this;
			}

			public Builder setRecommendCodeBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 32;
				this.recommendCode_ = value;
				onChanged();
				return this;
			}

			public boolean hasSex() {
				return (this.bitField0_ & 0x40) == 64;
			}

			public int getSex() {
				return this.sex_;
			}

			public Builder setSex(int value) {
				this.bitField0_ |= 64;
				this.sex_ = value;
				onChanged();
				return this;
			}

			public Builder clearSex() {
				this.bitField0_ &= -65;
				this.sex_ = 0;
				onChanged();
				return this;
			}

			public boolean hasCityCode() {
				return (this.bitField0_ & 0x80) == 128;
			}

			public String getCityCode() {
				Object ref = this.cityCode_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					this.cityCode_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getCityCodeBytes() {
				Object ref = this.cityCode_;
				if ((ref instanceof String)) {
					ByteString b = ByteString.copyFromUtf8((String) ref);

					this.cityCode_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setCityCode(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 128;
				this.cityCode_ = value;
				onChanged();
				return this;
			}

			public Builder clearCityCode() {
				this.bitField0_ &= -129;
				this.cityCode_ = MUserAccount.MMe.getDefaultInstance().getCityCode();
				onChanged();
				return this;
			}

			public Builder setCityCodeBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 128;
				this.cityCode_ = value;
				onChanged();
				return this;
			}

			public boolean hasAgeGroup() {
				return (this.bitField0_ & 0x100) == 256;
			}

			public String getAgeGroup() {
				Object ref = this.ageGroup_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					this.ageGroup_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getAgeGroupBytes() {
				Object ref = this.ageGroup_;
				if ((ref instanceof String)) {
					ByteString b = ByteString.copyFromUtf8((String) ref);

					this.ageGroup_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setAgeGroup(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 256;
				this.ageGroup_ = value;
				onChanged();
				return this;
			}

			public Builder clearAgeGroup() {
				this.bitField0_ &= -257;
				this.ageGroup_ = MUserAccount.MMe.getDefaultInstance().getAgeGroup();
				onChanged();
				return this;
			}

			public Builder setAgeGroupBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 256;
				this.ageGroup_ = value;
				onChanged();
				return this;
			}

			public boolean hasGoodsCnt() {
				return (this.bitField0_ & 0x200) == 512;
			}

			public int getGoodsCnt() {
				return this.goodsCnt_;
			}

			public Builder setGoodsCnt(int value) {
				this.bitField0_ |= 512;
				this.goodsCnt_ = value;
				onChanged();
				return this;
			}

			public Builder clearGoodsCnt() {
				this.bitField0_ &= -513;
				this.goodsCnt_ = 0;
				onChanged();
				return this;
			}

			public boolean hasTicketCnt() {
				return (this.bitField0_ & 0x400) == 1024;
			}

			public int getTicketCnt() {
				return this.ticketCnt_;
			}

			public Builder setTicketCnt(int value) {
				this.bitField0_ |= 1024;
				this.ticketCnt_ = value;
				onChanged();
				return this;
			}

			public Builder clearTicketCnt() {
				this.bitField0_ &= -1025;
				this.ticketCnt_ = 0;
				onChanged();
				return this;
			}

			public boolean hasCity() {
				return (this.bitField0_ & 0x800) == 2048;
			}

			public String getCity() {
				Object ref = this.city_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					this.city_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getCityBytes() {
				Object ref = this.city_;
				if ((ref instanceof String)) {
					ByteString b = ByteString.copyFromUtf8((String) ref);

					this.city_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			public Builder setCity(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 2048;
				this.city_ = value;
				onChanged();
				return this;
			}

			public Builder clearCity() {
				this.bitField0_ &= -2049;
				this.city_ = MUserAccount.MMe.getDefaultInstance().getCity();
				onChanged();
				return this;
			}

			public Builder setCityBytes(ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0_ |= 2048;
				this.city_ = value;
				onChanged();
				return this;
			}
		}
	}
}
