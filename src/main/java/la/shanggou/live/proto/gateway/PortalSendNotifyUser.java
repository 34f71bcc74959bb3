/*
 * Encodes and decodes a small user record that PortalSendNotify embeds twice, under tags 3 and 4,
 * holding a required int uid and a required nickname string. The immutable message is built
 * through a Builder whose build() throws if either field is null. Its LENGTH_DELIMITED adapter
 * writes tag 1, then tag 2, then any preserved unknown bytes. Decoding fills the Builder field by
 * field and calls build() at the end, so a record missing either tag fails to decode.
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

public final class PortalSendNotifyUser extends Message<PortalSendNotifyUser, PortalSendNotifyUser.Builder> {
    private static final long serialVersionUID = 0L;
    /**
     * Shared codec that PortalSendNotify calls for its user and anchor fields as well as for
     * encoding, decoding and redacting this record on its own.
     */
    public static final ProtoAdapter<PortalSendNotifyUser> ADAPTER = new ProtoAdapter_PortalSendNotifyUser();

    public static final Integer DEFAULT_UID = 0;

    public static final String DEFAULT_NICKNAME = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer uid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String nickname;

    /**
     * Starts with no unknown bytes and does not check for null, unlike Builder.build().
     */
    public PortalSendNotifyUser(Integer uid, String nickname) {
        this(uid, nickname, ByteString.EMPTY);
    }

    public PortalSendNotifyUser(Integer uid, String nickname, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        this.nickname = nickname;
    }

    /**
     * Copies both fields and the unknown bytes into a new Builder, leaving this instance
     * untouched; redact edits that copy.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.uid = uid;
        builder.nickname = nickname;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * A plain equals call on uid and nickname requires both to be non-null, which build()
     * guarantees. Differing unknown bytes make two records unequal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PortalSendNotifyUser)) return false;
        PortalSendNotifyUser o = (PortalSendNotifyUser) other;
        return unknownFields().equals(o.unknownFields())
                && uid.equals(o.uid)
                && nickname.equals(o.nickname);
    }

    /**
     * Cached the same way as in PortalSendNotify, with 0 meaning not computed. If the unknown
     * bytes hash to 0 and uid is 7, the running value is 7, then 7*37 plus nickname.hashCode(),
     * that is 259 plus the string hash.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + uid.hashCode();
            result = result * 37 + nickname.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", uid=").append(uid);
        builder.append(", nickname=").append(nickname);
        // Drops the leading ", " of the first entry and wraps the rest, for example
        // PortalSendNotifyUser{uid=7, nickname=abc}.
        return builder.replace(0, 2, "PortalSendNotifyUser{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<PortalSendNotifyUser, Builder> {
        public Integer uid;

        public String nickname;

        public Builder setUid(Integer uid) {
            this.uid = uid;
            return this;
        }

        public Builder setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        @Override
        public PortalSendNotifyUser build() {
            if (uid == null
                    || nickname == null) {
                throw Internal.missingRequiredFields();
            }
            return new PortalSendNotifyUser(uid, nickname, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_PortalSendNotifyUser extends ProtoAdapter<PortalSendNotifyUser> {
        ProtoAdapter_PortalSendNotifyUser() {
            super(FieldEncoding.LENGTH_DELIMITED, PortalSendNotifyUser.class);
        }

        @Override
        public int encodedSize(PortalSendNotifyUser value) {
            // Must equal what encode writes, since the outer message writes this value as the
            // length prefix for tags 3 and 4.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.uid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PortalSendNotifyUser value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.uid);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public PortalSendNotifyUser decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage bounds this nested record, so nextTag returns -1 at the
            // end of the user's bytes rather than at the end of the outer message.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.setUid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setNickname(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Unknown tags are kept as raw values on the builder and written back
                        // after tag 2.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public PortalSendNotifyUser redact(PortalSendNotifyUser value) {
            // Neither field is marked redacted, so redaction only clears the unknown bytes. It
            // still goes through build(), which requires both fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
