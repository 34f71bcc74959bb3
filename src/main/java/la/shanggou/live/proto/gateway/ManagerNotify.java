/*
 * Defines an immutable protobuf message with four required fields: two INT32 values (owid, status)
 * and two nested messages, RoomAttr and User, which their own ADAPTER instances encode, size,
 * decode and redact. The Builder collects the fields, and build() refuses to create a message
 * while any of them is null. Adapter.decode fills a Builder tag by tag and ends with build(), so
 * incomplete input throws. Adapter.encode writes tags 1 to 4 in order, followed by any unknown
 * fields kept from decoding, and encodedSize must add up the same bytes.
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

public final class ManagerNotify extends Message<ManagerNotify, ManagerNotify.Builder> {
	public static final ProtoAdapter<ManagerNotify> ADAPTER = new Adapter();

	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_OWID = 0;

	public static final Integer DEFAULT_STATUS = 0;

	/**
	 * All four fields are REQUIRED, so equals, hashCode, encode and encodedSize use them without
	 * null checks and rely on build() having rejected nulls.
	 */
	@WireField(
			adapter = "com.squareup.wire.ProtoAdapter#INT32",
			tag = 1,
			label = WireField.Label.REQUIRED
	)
	public final Integer owid;

	@WireField(
			adapter = "la.shanggou.live.proto.gateway.RoomAttr#ADAPTER",
			tag = 2,
			label = WireField.Label.REQUIRED
	)
	public final RoomAttr roomAttr;

	@WireField(
			adapter = "la.shanggou.live.proto.gateway.User#ADAPTER",
			tag = 3,
			label = WireField.Label.REQUIRED
	)
	public final User user;

	@WireField(
			adapter = "com.squareup.wire.ProtoAdapter#INT32",
			tag = 4,
			label = WireField.Label.REQUIRED
	)
	public final Integer status;

	public ManagerNotify(Integer owid, RoomAttr roomAttr, User user, Integer status) {
		this(owid, roomAttr, user, status, ByteString.EMPTY);
	}

	/**
	 * This constructor does no null check; required fields are enforced only when the message goes
	 * through the Builder or decode.
	 */
	public ManagerNotify(Integer owid, RoomAttr roomAttr, User user, Integer status, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.owid = owid;
		this.roomAttr = roomAttr;
		this.user = user;
		this.status = status;
	}

	@Override
	public Builder newBuilder() {
		// Shares the RoomAttr and User references rather than copying those objects, and carries
		// the unknown fields over.
		Builder builder = new Builder();
		builder.owid = owid;
		builder.roomAttr = roomAttr;
		builder.user = user;
		builder.status = status;
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ManagerNotify)) return false;
		ManagerNotify o = (ManagerNotify) other;
		// Nested messages are compared with their own equals, and the unknown fields must also
		// match.
		return unknownFields().equals(o.unknownFields())
				&& owid.equals(o.owid)
				&& roomAttr.equals(o.roomAttr)
				&& user.equals(o.user)
				&& status.equals(o.status);
	}

	@Override
	public int hashCode() {
		// Cached in the inherited hashCode field, with 0 meaning not computed; each nested message
		// contributes its own hashCode to the 37-based sum.
		int result = hashCode;
		if (result == 0) {
			result = unknownFields().hashCode();
			result = result * 37 + owid.hashCode();
			result = result * 37 + roomAttr.hashCode();
			result = result * 37 + user.hashCode();
			result = result * 37 + status.hashCode();
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		// Text such as ", owid=7, roomAttr=..." has its leading ", " replaced by "ManagerNotify{".
		// Nested messages print through their own toString.
		StringBuilder builder = new StringBuilder();
		builder.append(", owid=").append(owid);
		builder.append(", roomAttr=").append(roomAttr);
		builder.append(", user=").append(user);
		builder.append(", status=").append(status);
		return builder.replace(0, 2, "ManagerNotify{").append('}').toString();
	}

	public static final class Builder extends Message.Builder<ManagerNotify, Builder> {
		public Integer owid;

		public RoomAttr roomAttr;

		public User user;

		public Integer status;

		public Builder() {
		}

		public Builder setStatus(Integer status) {
			this.status = status;
			return this;
		}

		public Builder setOwid(Integer owid) {
			this.owid = owid;
			return this;
		}

		public Builder setRoomAttr(RoomAttr roomAttr) {
			this.roomAttr = roomAttr;
			return this;
		}

		public Builder setUser(User user) {
			this.user = user;
			return this;
		}

		@Override
		public ManagerNotify build() {
			// Throws if any of the four fields is unset, including when decode never saw its tag.
			if (owid == null
					|| roomAttr == null
					|| user == null
					|| status == null) {
				throw Internal.missingRequiredFields(new Object[]{});
			}
			return new ManagerNotify(owid, roomAttr, user, status, super.buildUnknownFields());
		}
	}

	private static final class Adapter extends ProtoAdapter<ManagerNotify> {

		Adapter() {
			super(FieldEncoding.LENGTH_DELIMITED, ManagerNotify.class);
		}

		@Override
		public int encodedSize(ManagerNotify value) {
			// Nested messages are sized through their adapters, and each size includes that
			// field's tag and length prefix.
			return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
					+ RoomAttr.ADAPTER.encodedSizeWithTag(2, value.roomAttr)
					+ User.ADAPTER.encodedSizeWithTag(3, value.user)
					+ ProtoAdapter.INT32.encodedSizeWithTag(4, value.status)
					+ value.unknownFields().size();
		}

		@Override
		public void encode(ProtoWriter writer, ManagerNotify value) throws IOException {
			ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
			RoomAttr.ADAPTER.encodeWithTag(writer, 2, value.roomAttr);
			User.ADAPTER.encodeWithTag(writer, 3, value.user);
			ProtoAdapter.INT32.encodeWithTag(writer, 4, value.status);
			writer.writeBytes(value.unknownFields());
		}

		@Override
		public ManagerNotify decode(ProtoReader reader) throws IOException {
			Builder builder = new Builder();
			long token = reader.beginMessage();
			// A repeated tag replaces the earlier value; for tags 2 and 3 the whole nested message
			// is replaced, not merged.
			for (int tag; (tag = reader.nextTag()) != -1; ) {
				switch (tag) {
					case 1:
						builder.setOwid(ProtoAdapter.INT32.decode(reader));
						break;
					case 2:
						builder.setRoomAttr(RoomAttr.ADAPTER.decode(reader));
						break;
					case 3:
						builder.setUser(User.ADAPTER.decode(reader));
						break;
					case 4:
						builder.setStatus(ProtoAdapter.INT32.decode(reader));
						break;
					default:
						// Unrecognised tags are preserved as unknown fields, keeping their wire
						// encoding so encode can write them back.
						FieldEncoding fieldEncoding = reader.peekFieldEncoding();
						builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
				}
			}
			reader.endMessage(token);
			return builder.build();
		}

		@Override
		public ManagerNotify redact(ManagerNotify value) {
			Builder builder = value.newBuilder();
			// Nested messages are redacted by their own adapters before the unknown fields are
			// cleared, so redaction reaches into RoomAttr and User; owid and status are kept as
			// they are.
			builder.roomAttr = RoomAttr.ADAPTER.redact(builder.roomAttr);
			builder.user = User.ADAPTER.redact(builder.user);
			builder.clearUnknownFields();
			return builder.build();
		}
	}
}
