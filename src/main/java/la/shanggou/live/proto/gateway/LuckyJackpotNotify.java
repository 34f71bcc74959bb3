/*
 * Models a protobuf message with one required 32-bit owid and two optional fields, a 32-bit uid
 * and a string msg, as an immutable Wire value. Builder.build insists only on owid, and ADAPTER
 * decodes through the same Builder, so input without tag 1 fails. An optional field left null is
 * omitted from the encoded bytes and from toString, and counts as 0 in hashCode. Unknown tags are
 * kept and re-encoded; only redact removes them.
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

public final class LuckyJackpotNotify extends Message<LuckyJackpotNotify, LuckyJackpotNotify.Builder> {
    
    public static final ProtoAdapter<LuckyJackpotNotify> ADAPTER = new Adapter();
    
    private static final long serialVersionUID = 0L;
    
    public static final Integer DEFAULT_OWID = 0;
    
    public static final Integer DEFAULT_UID = 0;
    
    public static final String DEFAULT_MSG = "";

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
    public final Integer uid;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String msg;

    public LuckyJackpotNotify(Integer owid, Integer uid, String msg) {
        // Starts with no unknown fields; no null check happens here, only in Builder.build.
        this(owid, uid, msg, ByteString.EMPTY);
    }

    public LuckyJackpotNotify(Integer owid, Integer uid, String msg, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.uid = uid;
        this.msg = msg;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.uid = uid;
        builder.msg = msg;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LuckyJackpotNotify)) return false;
        LuckyJackpotNotify o = (LuckyJackpotNotify) other;
        // owid is compared with equals, while the optional fields go through Internal.equals,
        // under which two nulls are equal.
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && Internal.equals(uid, o.uid)
                && Internal.equals(msg, o.msg);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            // A null optional field adds 0, so a null uid and a uid of 0 hash alike even though
            // equals tells them apart; the result is cached as in the other messages, with 0
            // meaning not yet computed.
            result = result * 37 + (uid != null ? uid.hashCode() : 0);
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        if (uid != null) builder.append(", uid=").append(uid);
        if (msg != null) builder.append(", msg=").append(msg);
        // owid is always appended first, so there is always a leading comma and space for replace
        // to swap out; owid 5, uid null and msg "hi" give LuckyJackpotNotify{owid=5, msg=hi}.
        return builder.replace(0, 2, "LuckyJackpotNotify{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<LuckyJackpotNotify, Builder> {
        public Integer owid;
        
        public Integer uid;
        
        public String msg;

        public Builder uid(Integer uid) {
            this.uid = uid;
            return this;
        }

        public Builder owid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        @Override
        public LuckyJackpotNotify build() {
            // Only owid is required; uid and msg may stay null.
            if (owid == null) {
                throw Internal.missingRequiredFields(new Object[]{});
            }
            return new LuckyJackpotNotify(owid, uid, msg, super.buildUnknownFields());
        }
    }

    private static final class Adapter extends ProtoAdapter<LuckyJackpotNotify> {
        Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LuckyJackpotNotify.class);
        }

        @Override
        public int encodedSize(LuckyJackpotNotify value) {
            // Null optional fields add 0 bytes, matching encode which skips them; owid 5, uid 300
            // and no msg give 2 bytes for tag 1 plus 3 for tag 2 (one tag byte, two varint bytes),
            // 5 before unknown fields.
            return INT32.encodedSizeWithTag(1, value.owid)
                + (value.uid != null ? INT32.encodedSizeWithTag(2, value.uid) : 0)
                + (value.msg != null ? STRING.encodedSizeWithTag(3, value.msg) : 0)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LuckyJackpotNotify value) throws IOException {
            INT32.encodeWithTag(writer, 1, value.owid);
            // Null optional fields are skipped, not written as zero, so a decoder finds no tag and
            // leaves them null.
            if (value.uid != null) INT32.encodeWithTag(writer, 2, value.uid);
            if (value.msg != null) STRING.encodeWithTag(writer, 3, value.msg);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LuckyJackpotNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Tags may come in any order; a repeated tag keeps its last value because the setter
            // overwrites.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.owid(INT32.decode(reader)); break;
                    case 2: builder.uid(INT32.decode(reader)); break;
                    case 3: builder.msg(STRING.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // An unrecognized tag is read with the raw adapter for its wire type and
                        // kept, so encoding writes it back.
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // Throws if tag 1 never appeared.
            return builder.build();
        }

        @Override
        public LuckyJackpotNotify redact(LuckyJackpotNotify value) {
            // Only unknown fields are stripped; build then checks owid again.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
