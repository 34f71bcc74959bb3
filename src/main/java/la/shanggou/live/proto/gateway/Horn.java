/*
 * Defines an immutable Wire protocol-buffer message for a horn broadcast. It has five required
 * fields (type, user, anchor, txt, expire) and four optional ones, and user and anchor are nested
 * User messages handled by User.ADAPTER. A builder collects values, either from its setters or
 * from HornAdapter.decode() tag by tag, and build() rejects the result unless every required field
 * is set. The shared ADAPTER writes required fields unconditionally and optional ones only when
 * non-null, in tag order, then appends unknown fields kept from decoding. redact() also redacts
 * both nested users before rebuilding.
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

public final class Horn extends Message<Horn, Horn.HornBuilder> {
	/**
	 * Codec shared by every instance; other messages can refer to it as Horn#ADAPTER, the same way
	 * user and anchor refer to User#ADAPTER.
	 */
	public static final ProtoAdapter<Horn> ADAPTER = new HornAdapter();

	private static final long serialVersionUID = 0L;

	/**
	 * Defaults are declared only; absent optional fields stay null rather than taking these
	 * values.
	 */
	public static final Integer DEFAULT_TYPE = 0;

	public static final Integer DEFAULT_CID = 0;

	public static final String DEFAULT_TXT = "";

	public static final Integer DEFAULT_EXPIRE = 0;

	public static final String DEFAULT_ID = "";

	public static final Integer DEFAULT_PLAYERTYPE = 0;

	public static final Integer DEFAULT_CATEGORYID = 0;

	/**
	 * REQUIRED: build() rejects a null type, and encodedSize() and encode() process it without a
	 * null check.
	 */
	@WireField(
			tag = 1,
			adapter = "com.squareup.wire.ProtoAdapter#INT32",
			label = WireField.Label.REQUIRED
	)
	public final Integer type;

	/**
	 * Optional; encodedSize() and encode() skip it when null.
	 */
	@WireField(
			tag = 2,
			adapter = "com.squareup.wire.ProtoAdapter#INT32"
	)
	public final Integer cid;

	/**
	 * 发送消息的用户
	 */
	@WireField(
			tag = 3,
			adapter = "la.shanggou.live.proto.gateway.User#ADAPTER",
			label = WireField.Label.REQUIRED
	)
	public final User user;

	/**
	 * 主播
	 */
	@WireField(
			tag = 4,
			adapter = "la.shanggou.live.proto.gateway.User#ADAPTER",
			label = WireField.Label.REQUIRED
	)
	public final User anchor;

	/**
	 * 消息内容
	 */
	@WireField(
			tag = 5,
			adapter = "com.squareup.wire.ProtoAdapter#STRING",
			label = WireField.Label.REQUIRED
	)
	public final String txt;

	/**
	 * REQUIRED INT32; build() checks it together with type, user, anchor and txt.
	 */
	@WireField(
			tag = 6,
			adapter = "com.squareup.wire.ProtoAdapter#INT32",
			label = WireField.Label.REQUIRED
	)
	public final Integer expire;

	/**
	 * 消息id
	 */
	@WireField(
			tag = 7,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String id;

	/**
	 * 播放器类型
	 */
	@WireField(
			tag = 8,
			adapter = "com.squareup.wire.ProtoAdapter#INT32"
	)
	public final Integer playerType;

	/**
	 * 类别id
	 */
	@WireField(
			tag = 9,
			adapter = "com.squareup.wire.ProtoAdapter#INT32"
	)
	public final Integer categoryId;

	/**
	 * Leaves unknown fields empty; meant for messages built locally rather than decoded.
	 */
	public Horn(Integer type, Integer cid, User user, User anchor, String txt, Integer expire,
			String id, Integer playerType, Integer categoryId) {
		this(type, cid, user, anchor, txt, expire, id, playerType, categoryId, ByteString.EMPTY);
	}

	public Horn(Integer type, Integer cid, User user, User anchor, String txt, Integer expire,
			String id, Integer playerType, Integer categoryId, ByteString unknownFields) {
		// super keeps the adapter and the unknown-field bytes that encode() appends at the end.
		super(ADAPTER, unknownFields);
		this.type = type;
		this.cid = cid;
		this.user = user;
		this.anchor = anchor;
		this.txt = txt;
		this.expire = expire;
		this.id = id;
		this.playerType = playerType;
		this.categoryId = categoryId;
	}

	@Override
	public HornBuilder newBuilder() {
		// Copies all fields, including the references to both nested User messages, plus the
		// unknown fields; redact() starts from this copy and then replaces the users.
		HornBuilder builder = new HornBuilder();
		builder.type = type;
		builder.cid = cid;
		builder.user = user;
		builder.anchor = anchor;
		builder.txt = txt;
		builder.expire = expire;
		builder.id = id;
		builder.playerType = playerType;
		builder.categoryId = categoryId;
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof Horn)) return false;
		Horn o = (Horn) other;
		// Required fields are compared with their own equals(), nested users through User.equals,
		// and optional ones through Internal.equals so that nulls match. Differing unknown fields
		// also make two messages unequal.
		return unknownFields().equals(o.unknownFields())
				&& type.equals(o.type)
				&& Internal.equals(cid, o.cid)
				&& user.equals(o.user)
				&& anchor.equals(o.anchor)
				&& txt.equals(o.txt)
				&& expire.equals(o.expire)
				&& Internal.equals(id, o.id)
				&& Internal.equals(playerType, o.playerType)
				&& Internal.equals(categoryId, o.categoryId);
	}

	@Override
	public int hashCode() {
		// Uses the hashCode cache inherited from Message; the hash is computed on the first call
		// and recomputed only while the result is 0.
		int result = hashCode;
		if (result == 0) {
			result = unknownFields().hashCode();
			// Folds the fields in declaration order with multiplier 37; e.g. a running value of 2
			// and type 1 give 2*37+1 = 75. Optional fields add 0 when null.
			result = result * 37 + type.hashCode();
			result = result * 37 + (cid != null ? cid.hashCode() : 0);
			result = result * 37 + user.hashCode();
			result = result * 37 + anchor.hashCode();
			result = result * 37 + txt.hashCode();
			result = result * 37 + expire.hashCode();
			result = result * 37 + (id != null ? id.hashCode() : 0);
			result = result * 37 + (playerType != null ? playerType.hashCode() : 0);
			result = result * 37 + (categoryId != null ? categoryId.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Each part begins with a two-character separator that replace(0, 2, ...) later turns into
		// "Horn{".
		builder.append(", type=").append(type);
		if (cid != null) builder.append("").append(cid);
		builder.append(", user=").append(user);
		builder.append(", anchor=").append(anchor);
		builder.append(", txt=").append(txt);
		builder.append(", expire=").append(expire);
		if (id != null) builder.append("").append(id);
		if (playerType != null) builder.append(", playerType=").append(playerType);
		if (categoryId != null) builder.append(", categoryId=").append(categoryId);
		return builder.replace(0, 2, "Horn{").append('}').toString();
	}

	/**
	 * Mutable staging object, filled by decode() or by callers; its public fields can also be
	 * assigned directly.
	 */
	public static final class HornBuilder extends Message.Builder<Horn, HornBuilder> {
		public Integer type;

		public Integer cid;

		public User user;

		public User anchor;

		public String txt;

		public Integer expire;

		public String id;

		public Integer playerType;

		public Integer categoryId;

		public HornBuilder setType(Integer type) {
			this.type = type;
			return this;
		}

		public HornBuilder setCid(Integer cid) {
			this.cid = cid;
			return this;
		}

		/**
		 * 发送消息的用户
		 */
		public HornBuilder setUser(User user) {
			this.user = user;
			return this;
		}

		/**
		 * 主播
		 */
		public HornBuilder setAnchor(User anchor) {
			this.anchor = anchor;
			return this;
		}

		/**
		 * 消息内容
		 */
		public HornBuilder setTxt(String txt) {
			this.txt = txt;
			return this;
		}

		public HornBuilder setExpire(Integer expire) {
			this.expire = expire;
			return this;
		}

		/**
		 * 消息id
		 */
		public HornBuilder setId(String id) {
			this.id = id;
			return this;
		}

		/**
		 * 播放器类型
		 */
		public HornBuilder setPlayerType(Integer playerType) {
			this.playerType = playerType;
			return this;
		}

		/**
		 * 类别id
		 */
		public HornBuilder setCategoryId(Integer categoryId) {
			this.categoryId = categoryId;
			return this;
		}

		@Override
		public Horn build() {
			// If any of the five REQUIRED fields is missing, the build is aborted; e.g. a decoded
			// Horn without tag 3 or tag 4 fails here.
			if (type == null
					|| user == null
					|| anchor == null
					|| txt == null
					|| expire == null) {
				throw Internal.missingRequiredFields(new Object[]{});
			}
			return new Horn(type, cid, user, anchor, txt, expire, id, playerType, categoryId, super.buildUnknownFields());
		}
	}

	private static final class HornAdapter extends ProtoAdapter<Horn> {
		HornAdapter() {
			// LENGTH_DELIMITED: when nested, a Horn is written as a length prefix followed by its
			// fields.
			super(FieldEncoding.LENGTH_DELIMITED, Horn.class);
		}

		@Override
		public int encodedSize(Horn value) {
			// Must equal what encode() writes. Nested users are sized by User.ADAPTER, including
			// their tag and length prefix, and unknown fields add their raw byte count.
			return INT32.encodedSizeWithTag(1, value.type)
					+ (value.cid != null ? INT32.encodedSizeWithTag(2, value.cid) : 0)
					+ User.ADAPTER.encodedSizeWithTag(3, value.user)
					+ User.ADAPTER.encodedSizeWithTag(4, value.anchor)
					+ STRING.encodedSizeWithTag(5, value.txt)
					+ INT32.encodedSizeWithTag(6, value.expire)
					+ (value.id != null ? STRING.encodedSizeWithTag(7, value.id) : 0)
					+ (value.playerType != null ? INT32.encodedSizeWithTag(8, value.playerType) : 0)
					+ (value.categoryId != null ? INT32.encodedSizeWithTag(9, value.categoryId) : 0)
					+ value.unknownFields().size();
		}

		@Override
		public void encode(ProtoWriter writer, Horn value) throws IOException {
			INT32.encodeWithTag(writer, 1, value.type);
			if (value.cid != null) {
				INT32.encodeWithTag(writer, 2, value.cid);
			}
			// Required fields, the two users included, are written without null checks because
			// build() already requires them.
			User.ADAPTER.encodeWithTag(writer, 3, value.user);
			User.ADAPTER.encodeWithTag(writer, 4, value.anchor);
			STRING.encodeWithTag(writer, 5, value.txt);
			INT32.encodeWithTag(writer, 6, value.expire);
			if (value.id != null) {
				STRING.encodeWithTag(writer, 7, value.id);
			}
			if (value.playerType != null) {
				INT32.encodeWithTag(writer, 8, value.playerType);
			}
			if (value.categoryId != null) {
				INT32.encodeWithTag(writer, 9, value.categoryId);
			}
			// Unknown fields are appended after tag 9 as raw bytes carrying their own tags.
			writer.writeBytes(value.unknownFields());
		}

		@Override
		public Horn decode(ProtoReader reader) throws IOException {
			HornBuilder builder = new HornBuilder();
			long token = reader.beginMessage();
			// nextTag returns -1 when the bytes opened by beginMessage are exhausted; a repeated
			// tag overwrites the earlier value.
			for (int tag; (tag = reader.nextTag()) != -1;) {
				switch (tag) {
					case 1: builder.setType(INT32.decode(reader)); break;
					case 2: builder.setCid(INT32.decode(reader)); break;
					// User.ADAPTER.decode consumes exactly the length-prefixed bytes of this field
					// and returns a complete nested User.
					case 3: builder.setUser(User.ADAPTER.decode(reader)); break;
					case 4: builder.setAnchor(User.ADAPTER.decode(reader)); break;
					case 5: builder.setTxt(STRING.decode(reader)); break;
					case 6: builder.setExpire(INT32.decode(reader)); break;
					case 7: builder.setId(STRING.decode(reader)); break;
					case 8: builder.setPlayerType(INT32.decode(reader)); break;
					case 9: builder.setCategoryId(INT32.decode(reader)); break;
					// Unrecognized tags are decoded by the raw adapter for their wire type and
					// stored, so re-encoding keeps them.
					default: {
						FieldEncoding fieldEncoding = reader.peekFieldEncoding();
						builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
					}
				}
			}
			reader.endMessage(token);
			// Throws if any required tag (1, 3, 4, 5 or 6) was absent from the input.
			return builder.build();
		}

		@Override
		public Horn redact(Horn value) {
			HornBuilder builder = value.newBuilder();
			// Each nested user goes through User.ADAPTER.redact, so User's own redaction rules
			// apply to both; Horn's own fields are kept unchanged.
			builder.user = User.ADAPTER.redact(builder.user);
			builder.anchor = User.ADAPTER.redact(builder.anchor);
			// Unknown fields are dropped from the redacted copy.
			builder.clearUnknownFields();
			return builder.build();
		}
	}
}
