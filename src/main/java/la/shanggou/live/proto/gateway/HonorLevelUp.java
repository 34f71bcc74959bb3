/*
 * Defines an immutable Wire protocol-buffer message that reports a user's honor level change. It
 * has one required INT32 uid at tag 1 and six optional fields at tags 2 to 7. Instances come from
 * the constructors, from HonorLevelUpBuilder.build(), or from HonorLevelUpAdapter.decode(), which
 * fills a builder tag by tag and then builds it. The shared ADAPTER sizes and writes fields in tag
 * order, skipping null optional fields, then appends any unknown fields kept from decoding so they
 * survive a round trip. newBuilder() copies an instance back into a builder so an edited copy can
 * be made.
 */
package la.shanggou.live.proto.gateway;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class HonorLevelUp extends Message<HonorLevelUp, HonorLevelUp.HonorLevelUpBuilder> {
	/**
	 * Single codec shared by every instance and passed to the super constructor; annotation
	 * strings of the form Class#ADAPTER refer to fields like this one.
	 */
	public static final ProtoAdapter<HonorLevelUp> ADAPTER = new HonorLevelUpAdapter();

	private static final long serialVersionUID = 0L;

	/**
	 * The DEFAULT_ constants are declared for reference only; nothing in this class substitutes
	 * them for null fields, so an absent optional field stays null.
	 */
	public static final Integer DEFAULT_UID = 0;

	public static final Integer DEFAULT_HONOROWID = 0;

	public static final Integer DEFAULT_HONORLEVEL = 0;

	public static final String DEFAULT_HONORNAME = "";

	public static final Boolean DEFAULT_HONOROWISGRAY = false;

	public static final Integer DEFAULT_TYPE = 0;

	public static final Integer DEFAULT_HONORLEVELNEW = 0;

	/**
	 * 用户ID 必须
	 */
	@WireField(
			tag = 1,
			adapter = "com.squareup.wire.ProtoAdapter#INT32",
			label = WireField.Label.REQUIRED
	)
	public final Integer uid;

	/**
	 * 成就UW
	 */
	@WireField(
			tag = 2,
			adapter = "com.squareup.wire.ProtoAdapter#INT32"
	)
	public final Integer honorOwid;

	/**
	 * 成就等级
	 */
	@WireField(
			tag = 3,
			adapter = "com.squareup.wire.ProtoAdapter#INT32"
	)
	public final Integer honorLevel;

	/**
	 * 成就名字
	 */
	@WireField(
			tag = 4,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String honorName;

	/**
	 * 成就UW是否置灰
	 */
	@WireField(
			tag = 5,
			adapter = "com.squareup.wire.ProtoAdapter#BOOL"
	)
	public final Boolean honorOwIsGray;

	@WireField(
			tag = 6,
			adapter = "com.squareup.wire.ProtoAdapter#INT32"
	)
	public final Integer type;

	/**
	 * 新的成就等级
	 */
	@WireField(
			tag = 7,
			adapter = "com.squareup.wire.ProtoAdapter#INT32"
	)
	public final Integer honorLevelNew;

	/**
	 * Convenience constructor for messages made locally: there are no unknown fields, so
	 * ByteString.EMPTY is passed on.
	 */
	public HonorLevelUp(Integer uid, Integer honorOwid, Integer honorLevel, String honorName,
			Boolean honorOwIsGray, Integer type, Integer honorLevelNew) {
		this(uid, honorOwid, honorLevel, honorName, honorOwIsGray, type, honorLevelNew, ByteString.EMPTY);
	}

	public HonorLevelUp(Integer uid, Integer honorOwid, Integer honorLevel, String honorName,
			Boolean honorOwIsGray, Integer type, Integer honorLevelNew, ByteString unknownFields) {
		// super keeps the adapter and the unknown-field bytes, which encode() later appends
		// verbatim.
		super(ADAPTER, unknownFields);
		this.uid = uid;
		this.honorOwid = honorOwid;
		this.honorLevel = honorLevel;
		this.honorName = honorName;
		this.honorOwIsGray = honorOwIsGray;
		this.type = type;
		this.honorLevelNew = honorLevelNew;
	}

	/**
	 * Copies every field and the unknown fields, so calling build() on the unchanged builder
	 * yields an equal message; redact() starts from this copy.
	 */
	@Override
	public HonorLevelUpBuilder newBuilder() {
		HonorLevelUpBuilder builder = new HonorLevelUpBuilder();
		builder.uid = uid;
		builder.honorOwid = honorOwid;
		builder.honorLevel = honorLevel;
		builder.honorName = honorName;
		builder.honorOwIsGray = honorOwIsGray;
		builder.type = type;
		builder.honorLevelNew = honorLevelNew;
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof HonorLevelUp)) return false;
		HonorLevelUp o = (HonorLevelUp) other;
		// Unknown fields take part in equality, so two messages with the same known values but
		// different unrecognized tags compare unequal. uid is compared with its own equals(), and
		// the optional fields go through Internal.equals so that two nulls match.
		return unknownFields().equals(o.unknownFields())
				&& uid.equals(o.uid)
				&& Internal.equals(honorOwid, o.honorOwid)
				&& Internal.equals(honorLevel, o.honorLevel)
				&& Internal.equals(honorName, o.honorName)
				&& Internal.equals(honorOwIsGray, o.honorOwIsGray)
				&& Internal.equals(type, o.type)
				&& Internal.equals(honorLevelNew, o.honorLevelNew);
	}

	@Override
	public int hashCode() {
		// hashCode is the cache field inherited from Message; 0 means not yet computed, so a
		// message whose hash is really 0 is recomputed on each call.
		int result = hashCode;
		if (result == 0) {
			result = unknownFields().hashCode();
			// Each step multiplies the running value by 37 and adds the field's hash, or 0 for a
			// null optional field; e.g. a running value of 1 and uid 5 give 1*37+5 = 42 before
			// honorOwid is added.
			result = result * 37 + uid.hashCode();
			result = result * 37 + (honorOwid != null ? honorOwid.hashCode() : 0);
			result = result * 37 + (honorLevel != null ? honorLevel.hashCode() : 0);
			result = result * 37 + (honorName != null ? honorName.hashCode() : 0);
			result = result * 37 + (honorOwIsGray != null ? honorOwIsGray.hashCode() : 0);
			result = result * 37 + (type != null ? type.hashCode() : 0);
			result = result * 37 + (honorLevelNew != null ? honorLevelNew.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Every part starts with ", ", so no first-item check is needed; the final replace swaps
		// those two leading characters for the class name, giving e.g. HonorLevelUp{uid=5,
		// honorLevel=3}.
		builder.append(", uid=").append(uid);
		if (honorOwid != null) builder.append(", honorOwid=").append(honorOwid);
		if (honorLevel != null) builder.append(", honorLevel=").append(honorLevel);
		if (honorName != null) builder.append(", honorName=").append(honorName);
		if (honorOwIsGray != null) builder.append(", honorOwIsGray=").append(honorOwIsGray);
		if (type != null) builder.append(", type=").append(type);
		if (honorLevelNew != null) builder.append(", honorLevelNew=").append(honorLevelNew);
		return builder.replace(0, 2, "HonorLevelUp{").append('}').toString();
	}

	/**
	 * Mutable staging object. Its public fields can be set directly or through the chained
	 * setters, and build() checks only uid.
	 */
	public static final class HonorLevelUpBuilder extends Message.Builder<HonorLevelUp, HonorLevelUpBuilder> {
		public Integer uid;

		public Integer honorOwid;

		public Integer honorLevel;

		public String honorName;

		public Boolean honorOwIsGray;

		public Integer type;

		public Integer honorLevelNew;

		/**
		 * 用户ID 必须
		 */
		public HonorLevelUpBuilder setUid(Integer uid) {
			this.uid = uid;
			return this;
		}

		/**
		 * 成就UW
		 */
		public HonorLevelUpBuilder setHonorOwid(Integer honorOwid) {
			this.honorOwid = honorOwid;
			return this;
		}

		/**
		 * 成就等级
		 */
		public HonorLevelUpBuilder setHonorLevel(Integer honorLevel) {
			this.honorLevel = honorLevel;
			return this;
		}

		/**
		 * 成就名字
		 */
		public HonorLevelUpBuilder setHonorName(String honorName) {
			this.honorName = honorName;
			return this;
		}

		/**
		 * 成就UW是否置灰
		 */
		public HonorLevelUpBuilder setHonorOwIsGray(Boolean honorOwIsGray) {
			this.honorOwIsGray = honorOwIsGray;
			return this;
		}

		public HonorLevelUpBuilder setType(Integer type) {
			this.type = type;
			return this;
		}

		/**
		 * 新的成就等级
		 */
		public HonorLevelUpBuilder setHonorLevelNew(Integer honorLevelNew) {
			this.honorLevelNew = honorLevelNew;
			return this;
		}

		@Override
		public HonorLevelUp build() {
			// uid is the only REQUIRED field, so a builder or decoded stream without tag 1 fails
			// here with the exception from Internal.missingRequiredFields instead of yielding a
			// message.
			if (uid == null) {
				throw Internal.missingRequiredFields(new Object[]{});
			}
			return new HonorLevelUp(uid, honorOwid, honorLevel, honorName, honorOwIsGray, type, honorLevelNew, super.buildUnknownFields());
		}
	}

	private static final class HonorLevelUpAdapter extends ProtoAdapter<HonorLevelUp> {
		HonorLevelUpAdapter() {
			// LENGTH_DELIMITED because, when nested, the message is written as a length prefix
			// followed by its bytes.
			super(FieldEncoding.LENGTH_DELIMITED, HonorLevelUp.class);
		}

		@Override
		public int encodedSize(HonorLevelUp value) {
			// Must agree with encode() field for field, because the total is used as the length
			// prefix when this message is nested. uid is always counted; optional fields are
			// counted only when non-null.
			return INT32.encodedSizeWithTag(1, value.uid)
					+ (value.honorOwid != null ? INT32.encodedSizeWithTag(2, value.honorOwid) : 0)
					+ (value.honorLevel != null ? INT32.encodedSizeWithTag(3, value.honorLevel) : 0)
					+ (value.honorName != null ? STRING.encodedSizeWithTag(4, value.honorName) : 0)
					+ (value.honorOwIsGray != null ? BOOL.encodedSizeWithTag(5, value.honorOwIsGray) : 0)
					+ (value.type != null ? INT32.encodedSizeWithTag(6, value.type) : 0)
					+ (value.honorLevelNew != null ? INT32.encodedSizeWithTag(7, value.honorLevelNew) : 0)
					+ value.unknownFields().size();
		}

		@Override
		public void encode(ProtoWriter writer, HonorLevelUp value) throws IOException {
			INT32.encodeWithTag(writer, 1, value.uid);
			if (value.honorOwid != null) {
				INT32.encodeWithTag(writer, 2, value.honorOwid);
			}
			if (value.honorLevel != null) {
				INT32.encodeWithTag(writer, 3, value.honorLevel);
			}
			if (value.honorName != null) {
				STRING.encodeWithTag(writer, 4, value.honorName);
			}
			if (value.honorOwIsGray != null) {
				BOOL.encodeWithTag(writer, 5, value.honorOwIsGray);
			}
			if (value.type != null) {
				INT32.encodeWithTag(writer, 6, value.type);
			}
			if (value.honorLevelNew != null) {
				INT32.encodeWithTag(writer, 7, value.honorLevelNew);
			}
			// Unknown fields go last, after tag 7, as raw bytes that already carry their own tags.
			writer.writeBytes(value.unknownFields());
		}

		@Override
		public HonorLevelUp decode(ProtoReader reader) throws IOException {
			HonorLevelUpBuilder builder = new HonorLevelUpBuilder();
			// beginMessage and endMessage bracket this message's bytes; nextTag returns -1 once
			// they are used up.
			long token = reader.beginMessage();
			for (int tag; (tag = reader.nextTag()) != -1;) {
				switch (tag) {
					// The setters overwrite, so if a tag appears twice the last occurrence wins.
					case 1: builder.setUid(INT32.decode(reader)); break;
					case 2: builder.setHonorOwid(INT32.decode(reader)); break;
					case 3: builder.setHonorLevel(INT32.decode(reader)); break;
					case 4: builder.setHonorName(STRING.decode(reader)); break;
					case 5: builder.setHonorOwIsGray(BOOL.decode(reader)); break;
					case 6: builder.setType(INT32.decode(reader)); break;
					case 7: builder.setHonorLevelNew(INT32.decode(reader)); break;
					// Unrecognized tags are read with the raw adapter for their wire type and kept
					// in the builder, so re-encoding preserves them.
					default: {
						FieldEncoding fieldEncoding = reader.peekFieldEncoding();
						builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
					}
				}
			}
			reader.endMessage(token);
			// Throws if tag 1 never appeared in the input.
			return builder.build();
		}

		@Override
		public HonorLevelUp redact(HonorLevelUp value) {
			// No field here carries a redacted marker, so redaction only drops unknown fields;
			// e.g. a message decoded with an extra tag 9 loses that tag.
			HonorLevelUpBuilder builder = value.newBuilder();
			builder.clearUnknownFields();
			return builder.build();
		}
	}
}
