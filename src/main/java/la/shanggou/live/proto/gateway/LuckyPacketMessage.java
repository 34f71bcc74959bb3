/*
 * Defines an immutable protobuf message with four required fields (uuid, content, type, version)
 * and two optional ones (roomId, uid), serialized through the Wire library. Messages come either
 * from the Builder, whose build() rejects a missing required field, or from Adapter.decode, which
 * reads tagged fields into a Builder and then calls build(). Adapter.encode writes tags 1 to 6 in
 * order, skipping null optional fields, and then appends any unknown fields kept from decoding.
 * encodedSize must count exactly those same bytes. newBuilder copies a message back into a
 * Builder, which redact uses to drop unknown fields.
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

public final class LuckyPacketMessage extends Message<LuckyPacketMessage, LuckyPacketMessage.Builder> {
	/**
	 * Single codec instance, handed to every message through the super constructor and used by
	 * callers to encode and decode.
	 */
	public static final ProtoAdapter<LuckyPacketMessage> ADAPTER = new Adapter();

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_UUID = "";

	public static final String DEFAULT_CONTENT = "";

	public static final Integer DEFAULT_TYPE = 0;

	public static final String DEFAULT_VERSION = "";

	public static final Integer DEFAULT_ROOMID = 0;

	public static final Integer DEFAULT_UID = 0;

	/**
	 * Tags 1 to 4 are REQUIRED: build() throws when any of them is null, so equals and hashCode
	 * dereference them directly.
	 */
	@WireField(
			adapter = "com.squareup.wire.ProtoAdapter#STRING",
			tag = 1,
			label = WireField.Label.REQUIRED
	)
	public final String uuid;

	@WireField(
			adapter = "com.squareup.wire.ProtoAdapter#STRING",
			tag = 2,
			label = WireField.Label.REQUIRED
	)
	public final String content;

	@WireField(
			adapter = "com.squareup.wire.ProtoAdapter#INT32",
			tag = 3,
			label = WireField.Label.REQUIRED
	)
	public final Integer type;

	@WireField(
			adapter = "com.squareup.wire.ProtoAdapter#STRING",
			tag = 4,
			label = WireField.Label.REQUIRED
	)
	public final String version;

	/**
	 * Tags 5 and 6 are OPTIONAL and may be null; encode, encodedSize, equals, hashCode and
	 * toString each check for null before using them.
	 */
	@WireField(
			adapter = "com.squareup.wire.ProtoAdapter#INT32",
			tag = 5,
			label = WireField.Label.OPTIONAL
	)
	public final Integer roomId;

	@WireField(
			adapter = "com.squareup.wire.ProtoAdapter#INT32",
			tag = 6,
			label = WireField.Label.OPTIONAL
	)
	public final Integer uid;

	public LuckyPacketMessage(String uuid, String content, Integer type, String version, Integer roomId, Integer uid) {
		// Convenience constructor for a message without unknown fields; like the full constructor,
		// it does not check required fields for null, which only Builder.build() does.
		this(uuid, content, type, version, roomId, uid, ByteString.EMPTY);
	}

	public LuckyPacketMessage(String uuid, String content, Integer type, String version, Integer roomId, Integer uid, ByteString unknownFields) {
		// unknownFields holds the raw bytes of tags this class does not recognise, so re-encoding
		// writes them out again.
		super(ADAPTER, unknownFields);
		this.uuid = uuid;
		this.content = content;
		this.type = type;
		this.version = version;
		this.roomId = roomId;
		this.uid = uid;
	}

	@Override
	public Builder newBuilder() {
		// Copies all six fields and the unknown fields, so a caller can change some values and
		// rebuild.
		Builder builder = new Builder();
		builder.uuid = uuid;
		builder.content = content;
		builder.type = type;
		builder.version = version;
		builder.roomId = roomId;
		builder.uid = uid;
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof LuckyPacketMessage)) return false;
		LuckyPacketMessage o = (LuckyPacketMessage) other;
		// Unknown fields take part in equality, so two messages with the same known fields but
		// different extra tags are unequal. Required fields use equals directly, while the
		// optional ones use Internal.equals, which accepts null.
		return unknownFields().equals(o.unknownFields())
				&& uuid.equals(o.uuid)
				&& content.equals(o.content)
				&& type.equals(o.type)
				&& version.equals(o.version)
				&& Internal.equals(roomId, o.roomId)
				&& Internal.equals(uid, o.uid);
	}

	@Override
	public int hashCode() {
		// The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
		// hash that really is 0 is recomputed on each call. Each step multiplies by 37 and adds
		// the next field, and a null optional field adds 0.
		int result = hashCode;
		if (result == 0) {
			result = unknownFields().hashCode();
			result = result * 37 + uuid.hashCode();
			result = result * 37 + content.hashCode();
			result = result * 37 + type.hashCode();
			result = result * 37 + version.hashCode();
			result = result * 37 + (roomId != null ? roomId.hashCode() : 0);
			result = result * 37 + (uid != null ? uid.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		// Each field is prefixed with ", " and the first two characters are then replaced by the
		// class name: ", uuid=a, content=b" becomes "LuckyPacketMessage{uuid=a, content=b" before
		// the closing brace. Null optional fields are left out.
		StringBuilder builder = new StringBuilder();
		builder.append(", uuid=").append(uuid);
		builder.append(", content=").append(content);
		builder.append(", type=").append(type);
		builder.append(", version=").append(version);
		if (roomId != null) builder.append(", roomId=").append(roomId);
		if (uid != null) builder.append(", uid=").append(uid);
		return builder.replace(0, 2, "LuckyPacketMessage{").append('}').toString();
	}

	/**
	 * Mutable holder for the six fields: setters return the builder for chaining, and build()
	 * turns it into an immutable message.
	 */
	public static final class Builder extends Message.Builder<LuckyPacketMessage, Builder> {
		public String uuid;

		public String content;

		public Integer type;

		public String version;

		public Integer roomId;

		public Integer uid;

		public Builder() {
		}

		public Builder setUuid(String uuid) {
			this.uuid = uuid;
			return this;
		}

		public Builder setVersion(String version) {
			this.version = version;
			return this;
		}

		public Builder setContent(String content) {
			this.content = content;
			return this;
		}

		public Builder setType(Integer type) {
			this.type = type;
			return this;
		}

		public Builder setUid(Integer uid) {
			this.uid = uid;
			return this;
		}

		public Builder setRoomId(Integer roomId) {
			this.roomId = roomId;
			return this;
		}

		@Override
		public LuckyPacketMessage build() {
			// Any null required field makes build() throw instead of returning a message, so
			// decode also fails on input that lacks any of tags 1 to 4.
			if (uuid == null
					|| content == null
					|| type == null
					|| version == null) {
				throw Internal.missingRequiredFields(new Object[]{});
			}
			return new LuckyPacketMessage(uuid, content, type, version, roomId, uid, super.buildUnknownFields());
		}
	}

	private static final class Adapter extends ProtoAdapter<LuckyPacketMessage> {

		Adapter() {
			// LENGTH_DELIMITED because, when nested, the message is written as a length prefix
			// followed by its bytes.
			super(FieldEncoding.LENGTH_DELIMITED, LuckyPacketMessage.class);
		}

		@Override
		public int encodedSize(LuckyPacketMessage value) {
			// Must equal the number of bytes encode writes: the same tags, the same null checks on
			// roomId and uid, and the raw unknown bytes.
			return ProtoAdapter.STRING.encodedSizeWithTag(1, value.uuid)
					+ ProtoAdapter.STRING.encodedSizeWithTag(2, value.content)
					+ ProtoAdapter.INT32.encodedSizeWithTag(3, value.type)
					+ ProtoAdapter.STRING.encodedSizeWithTag(4, value.version)
					+ (value.roomId != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.roomId) : 0)
					+ (value.uid != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.uid) : 0)
					+ value.unknownFields().size();
		}

		@Override
		public void encode(ProtoWriter writer, LuckyPacketMessage value) throws IOException {
			ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uuid);
			ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content);
			ProtoAdapter.INT32.encodeWithTag(writer, 3, value.type);
			ProtoAdapter.STRING.encodeWithTag(writer, 4, value.version);
			if (value.roomId != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.roomId);
			if (value.uid != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.uid);
			// Unknown fields are always written after the known ones, so their original position
			// among the tags is not kept.
			writer.writeBytes(value.unknownFields());
		}

		@Override
		public LuckyPacketMessage decode(ProtoReader reader) throws IOException {
			Builder builder = new Builder();
			// beginMessage and endMessage bracket the read of one message, and nextTag returns -1
			// at its end.
			long token = reader.beginMessage();
			// A tag seen twice overwrites the earlier value, so the last occurrence wins.
			for (int tag; (tag = reader.nextTag()) != -1; ) {
				switch (tag) {
					case 1:
						builder.setUuid(ProtoAdapter.STRING.decode(reader));
						break;
					case 2:
						builder.setContent(ProtoAdapter.STRING.decode(reader));
						break;
					case 3:
						builder.setType(ProtoAdapter.INT32.decode(reader));
						break;
					case 4:
						builder.setVersion(ProtoAdapter.STRING.decode(reader));
						break;
					case 5:
						builder.setRoomId(ProtoAdapter.INT32.decode(reader));
						break;
					case 6:
						builder.setUid(ProtoAdapter.INT32.decode(reader));
						break;
					default:
						// Any other tag is read with the raw adapter for its wire encoding and
						// kept as an unknown field instead of being dropped.
						FieldEncoding fieldEncoding = reader.peekFieldEncoding();
						builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
				}
			}
			reader.endMessage(token);
			return builder.build();
		}

		@Override
		public LuckyPacketMessage redact(LuckyPacketMessage value) {
			// Only unknown fields are cleared; all six known fields, content included, are kept
			// unchanged.
			Builder builder = value.newBuilder();
			builder.clearUnknownFields();
			return builder.build();
		}
	}
}
