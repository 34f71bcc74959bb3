/*
 * Defines an immutable protobuf message holding one string key and one string value, both
 * REQUIRED, encoded and decoded through the Wire library. The Builder collects the two strings,
 * and build() throws if either is null. Adapter.decode reads tags 1 and 2 into a Builder, keeps
 * other tags as unknown fields and calls build() at the end. Adapter.encode writes the key, then
 * the value, then the unknown bytes, which matches what encodedSize counts.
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

public final class MapEntry extends Message<MapEntry, MapEntry.Builder> {
	public static final ProtoAdapter<MapEntry> ADAPTER = new Adapter();

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_KEY = "";

	public static final String DEFAULT_VALUE = "";

	/**
	 * Both fields are required: an empty string is an accepted key or value, and only null is
	 * rejected.
	 */
	@WireField(
			adapter = "com.squareup.wire.ProtoAdapter#STRING",
			tag = 1,
			label = WireField.Label.REQUIRED
	)
	public final String key;

	@WireField(
			adapter = "com.squareup.wire.ProtoAdapter#STRING",
			tag = 2,
			label = WireField.Label.REQUIRED
	)
	public final String value;

	public MapEntry(String key, String value) {
		this(key, value, ByteString.EMPTY);
	}

	/**
	 * No null check here; only build() enforces that key and value are set.
	 */
	public MapEntry(String key, String value, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.key = key;
		this.value = value;
	}

	@Override
	public Builder newBuilder() {
		Builder builder = new Builder();
		builder.key = key;
		builder.value = value;
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof MapEntry)) return false;
		MapEntry o = (MapEntry) other;
		// Unknown fields count too, so two entries with the same key and value can still be
		// unequal.
		return unknownFields().equals(o.unknownFields())
				&& key.equals(o.key)
				&& value.equals(o.value);
	}

	@Override
	public int hashCode() {
		// Computed once and cached: the hash of the unknown fields, times 37 plus the key's hash,
		// times 37 plus the value's hash.
		int result = hashCode;
		if (result == 0) {
			result = unknownFields().hashCode();
			result = result * 37 + key.hashCode();
			result = result * 37 + value.hashCode();
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		// With key "a" and value "b", the text ", key=a, value=b" becomes "MapEntry{key=a,
		// value=b}" once the leading ", " is replaced.
		StringBuilder builder = new StringBuilder();
		builder.append(", key=").append(key);
		builder.append(", value=").append(value);
		return builder.replace(0, 2, "MapEntry{").append('}').toString();
	}

	public static final class Builder extends Message.Builder<MapEntry, Builder> {
		public String key;

		public String value;

		public Builder() {
		}

		public Builder setValue(String value) {
			this.value = value;
			return this;
		}

		public Builder setKey(String key) {
			this.key = key;
			return this;
		}

		@Override
		public MapEntry build() {
			// An empty string passes; only null makes build() throw.
			if (key == null
					|| value == null) {
				throw Internal.missingRequiredFields(new Object[]{});
			}
			return new MapEntry(key, value, super.buildUnknownFields());
		}
	}

	private static final class Adapter extends ProtoAdapter<MapEntry> {

		Adapter() {
			super(FieldEncoding.LENGTH_DELIMITED, MapEntry.class);
		}

		@Override
		public int encodedSize(MapEntry value) {
			// Must match encode byte for byte: tag 1, then tag 2, then the raw unknown fields.
			return ProtoAdapter.STRING.encodedSizeWithTag(1, value.key)
					+ ProtoAdapter.STRING.encodedSizeWithTag(2, value.value)
					+ value.unknownFields().size();
		}

		@Override
		public void encode(ProtoWriter writer, MapEntry value) throws IOException {
			ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key);
			ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value);
			writer.writeBytes(value.unknownFields());
		}

		@Override
		public MapEntry decode(ProtoReader reader) throws IOException {
			Builder builder = new Builder();
			long token = reader.beginMessage();
			// If the key or value tag appears more than once, the last occurrence is kept.
			for (int tag; (tag = reader.nextTag()) != -1; ) {
				switch (tag) {
					case 1:
						builder.setKey(ProtoAdapter.STRING.decode(reader));
						break;
					case 2:
						builder.setValue(ProtoAdapter.STRING.decode(reader));
						break;
					default:
						FieldEncoding fieldEncoding = reader.peekFieldEncoding();
						builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
				}
			}
			reader.endMessage(token);
			return builder.build();
		}

		@Override
		public MapEntry redact(MapEntry value) {
			// Redaction only strips unknown fields; the key and value are carried over unchanged.
			Builder builder = value.newBuilder();
			builder.clearUnknownFields();
			return builder.build();
		}
	}
}
