/*
 * Immutable protobuf message pairing an optional nested User at tag 1 with an optional int32 score
 * at tag 2, and keeping unrecognised wire bytes alongside. The nested adapter in ADAPTER hands the
 * user field to User.ADAPTER for sizing, writing, reading and redaction, and uses the int32
 * adapter for score. Decoding fills a Builder and calls build(). newBuilder goes the other way, so
 * a copy with one field changed can be made.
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

/**
 * 礼物PK双方的信息
 */
public final class GiftPkUserInfo extends Message<GiftPkUserInfo, GiftPkUserInfo.Builder> {
    public static final ProtoAdapter<GiftPkUserInfo> ADAPTER = new GiftPkUserInfoAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "la.shanggou.live.proto.gateway.User#ADAPTER"
    )
    public final User user;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer score;

    public GiftPkUserInfo(User user, Integer score) {
        // The two-argument form builds a message with no unknown fields.
        this(user, score, ByteString.EMPTY);
    }

    public GiftPkUserInfo(User user, Integer score, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.user = user;
        this.score = score;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.user = user;
        builder.score = score;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GiftPkUserInfo)) return false;
        GiftPkUserInfo o = (GiftPkUserInfo) other;
        // user is compared through User's own equals, so the nested message's equality decides the
        // result together with score and the unknown bytes.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(user, o.user)
                && Internal.equals(score, o.score);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The hash is computed once and stored in the inherited hashCode field. A message
            // whose true hash is 0 is simply recomputed on each call.
            result = unknownFields().hashCode();
            result = result * 37 + (user != null ? user.hashCode() : 0);
            result = result * 37 + (score != null ? score.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // user is appended through its own toString, so nested fields appear inline, for example
        // "GiftPkUserInfo{user=User{...}, score=7}".
        if (user != null) builder.append(", user=").append(user);
        if (score != null) builder.append(", score=").append(score);
        return builder.replace(0, 2, "GiftPkUserInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GiftPkUserInfo, Builder> {
        public User user;
        public Integer score;

        public Builder() {
        }

        public Builder setUser(User user) {
            this.user = user;
            return this;
        }

        public Builder setScore(Integer score) {
            this.score = score;
            return this;
        }

        @Override
        public GiftPkUserInfo build() {
            // Fields left unset on the builder stay null and are omitted when encoded.
            return new GiftPkUserInfo(user, score, super.buildUnknownFields());
        }
    }

    private static final class GiftPkUserInfoAdapter extends ProtoAdapter<GiftPkUserInfo> {
        GiftPkUserInfoAdapter() {
            // LENGTH_DELIMITED means that, when this message is nested in another, it is written
            // as a length prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, GiftPkUserInfo.class);
        }

        @Override
        public int encodedSize(GiftPkUserInfo value) {
            // The user term is a tag byte, a varint length and User's own encoded size, so it must
            // agree with what User.ADAPTER.encode writes.
            return (value.user != null ? User.ADAPTER.encodedSizeWithTag(1, value.user) : 0)
                    + (value.score != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.score) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GiftPkUserInfo value) throws IOException {
            if (value.user != null) User.ADAPTER.encodeWithTag(writer, 1, value.user);
            if (value.score != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.score);
            // Unknown bytes go last, after both known fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GiftPkUserInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    // User.ADAPTER.decode reads one length-delimited User. If tag 1 appears twice,
                    // the later User replaces the earlier one rather than being merged with it.
                    case 1: builder.setUser(User.ADAPTER.decode(reader)); break;
                    case 2: builder.setScore(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // Any other tag, such as a field added later to the schema, is read raw by
                        // its wire type and kept for re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public GiftPkUserInfo redact(GiftPkUserInfo value) {
            Builder builder = value.newBuilder();
            // The nested user is redacted through User.ADAPTER, score is left as it is, and the
            // unknown fields are dropped.
            if (builder.user != null) builder.user = User.ADAPTER.redact(builder.user);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
