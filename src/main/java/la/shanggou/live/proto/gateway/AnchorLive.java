/*
 * Immutable protocol-buffer message with a required int32 owid under tag 1, an optional int32
 * status under tag 2 and an optional string nickname under tag 3, read and written with the Wire
 * library. Decoding runs through the nested adapter, which fills a Builder tag by tag and ends
 * with build, so a payload without tag 1 is rejected while a missing status or nickname stays
 * null. Unrecognized tags are carried in unknownFields through encode, equals and hashCode, and
 * redact strips them.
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

public final class AnchorLive extends Message<AnchorLive, AnchorLive.Builder> {
    public static final ProtoAdapter<AnchorLive> ADAPTER = new ProtoAdapter_AnchorLive();

    private static final long serialVersionUID = 0L;

    /**
     * Declared defaults are not applied by the constructors or Builder, so an absent status stays
     * null, not 0.
     */
    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_STATUS = 0;

    public static final String DEFAULT_NICKNAME = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer status;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nickname;

    /**
     * Starts with no unknown fields; no null check on owid happens here, only in Builder.build.
     */
    public AnchorLive(Integer owid, Integer status, String nickname) {
        this(owid, status, nickname, ByteString.EMPTY);
    }

    public AnchorLive(Integer owid, Integer status, String nickname, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.status = status;
        this.nickname = nickname;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.status = status;
        builder.nickname = nickname;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AnchorLive)) return false;
        AnchorLive o = (AnchorLive) other;
        // Unknown bytes are compared first; owid uses plain equals since it is required, and the
        // two optional fields use null-tolerant Internal.equals.
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && Internal.equals(status, o.status)
                && Internal.equals(nickname, o.nickname);
    }

    @Override
    public int hashCode() {
        // Computed once and cached in the inherited hashCode field; a hash of exactly 0 looks the
        // same as not yet computed and is redone on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        if (status != null) builder.append(", status=").append(status);
        if (nickname != null) builder.append(", nickname=").append(nickname);
        // Null optional fields are left out, e.g. owid 5, status null, nickname "a" prints
        // AnchorLive{owid=5, nickname=a}.
        return builder.replace(0, 2, "AnchorLive{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<AnchorLive, Builder> {
        public Integer owid;

        public Integer status;

        public String nickname;

        public Builder() {
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setStatus(Integer status) {
            this.status = status;
            return this;
        }

        public Builder setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        @Override
        public AnchorLive build() {
            // Only owid is enforced; status and nickname may remain null in the built message.
            if (owid == null) {
                throw Internal.missingRequiredFields();
            }
            return new AnchorLive(owid, status, nickname, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_AnchorLive extends ProtoAdapter<AnchorLive> {
        ProtoAdapter_AnchorLive() {
            super(FieldEncoding.LENGTH_DELIMITED, AnchorLive.class);
        }

        @Override
        public int encodedSize(AnchorLive value) {
            // Must equal what encode writes: owid 5 costs one tag byte plus one varint byte, while
            // a negative int32 takes ten value bytes in protobuf varint form.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
                    + (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.status) : 0)
                    + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.nickname) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AnchorLive value) throws IOException {
            // owid is written unconditionally, the optional fields only when set, then the unknown
            // bytes are appended unchanged.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            if (value.status != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.status);
            if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nickname);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AnchorLive decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            // Reads tags until nextTag returns -1; a tag appearing twice keeps its last value
            // because each case just calls the setter.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setStatus(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.setNickname(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Unmatched tags are decoded with the raw adapter for the peeked wire
                        // encoding and stored on the Builder, so re-encoding preserves them.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public AnchorLive redact(AnchorLive value) {
            // Same field values without the unknown bytes, so the result encodes only tags 1 to 3.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
