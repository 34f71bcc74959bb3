/*
 * Models a login result carrying one optional int32 code as an immutable Wire protobuf message.
 * The nested adapter moves it to and from bytes. Decoding fills a Builder tag by tag and finishes
 * with build, which calls the two-argument constructor. Encoding writes the code under tag 1 and
 * then replays any unknown fields captured while decoding, so fields this class does not declare
 * survive a decode and re-encode.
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
 * 登录结果
 */
public final class LoginResp extends Message<LoginResp, LoginResp.Builder> {
    /**
     * Every constructor hands this adapter to the base class; callers encode and decode LoginResp
     * through it.
     */
    public static final ProtoAdapter<LoginResp> ADAPTER = new LoginRespAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * Sent as a varint under tag 1; null means the field was absent, and it is then left out of
     * the encoding.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer code;

    public LoginResp(Integer code) {
        this(code, ByteString.EMPTY);
    }

    public LoginResp(Integer code, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.code = code;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.code = code;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LoginResp)) return false;
        LoginResp o = (LoginResp) other;
        // Unknown fields count toward equality, so two results with the same code but different
        // unread extras are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(code, o.code);
    }

    @Override
    public int hashCode() {
        // Zero in the inherited cache means not yet computed, so a message whose hash really is 0
        // is rehashed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (code != null ? code.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (code != null) builder.append(", code=").append(code);
        // Drops the leading ", " of the first entry: code 0 gives "LoginResp{code=0}", and a null
        // code gives "LoginResp{}" because replace clamps its end to the empty buffer's length.
        return builder.replace(0, 2, "LoginResp{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<LoginResp, Builder> {
        public Integer code;

        public Builder() {
        }

        public Builder setCode(Integer code) {
            this.code = code;
            return this;
        }

        @Override
        public LoginResp build() {
            return new LoginResp(code, super.buildUnknownFields());
        }
    }

    private static final class LoginRespAdapter extends ProtoAdapter<LoginResp> {
        LoginRespAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LoginResp.class);
        }

        @Override
        public int encodedSize(LoginResp value) {
            // For code 5 this is 1 tag byte plus 1 varint byte, so 2; a negative int32 is
            // sign-extended to a 10-byte varint, giving 11, before unknown-field bytes are added.
            return (value.code != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.code) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LoginResp value) throws IOException {
            if (value.code != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.code);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LoginResp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed back to endMessage once the loop ends, so
            // the reader restores the enclosing message's bounds.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    // If tag 1 appears more than once, each later value overwrites the earlier
                    // one.
                    case 1: builder.setCode(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // Any other tag is read raw by its wire type and kept in the builder, so
                        // encode can write it back out.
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
        public LoginResp redact(LoginResp value) {
            Builder builder = value.newBuilder();
            // Keeps the code but drops unknown fields, whose content cannot be inspected here.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
