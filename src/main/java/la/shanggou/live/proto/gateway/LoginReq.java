/*
 * Carries eight required fields, uid, pwd, devid, app, rt, vk, ver and channel, as an immutable
 * protobuf message on the Wire library, with a Builder and a private adapter for bytes.
 * Builder.build() refuses to produce an instance while any field is null, and decode ends by
 * calling build(), so bytes lacking any of tags 1 to 8 raise an exception instead of yielding a
 * partial message. Given that rule, equals, hashCode and the adapter use the fields without null
 * checks. Tags outside 1 to 8 are kept as raw unknown fields and written back after the known
 * ones.
 */
package la.shanggou.live.proto.gateway;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

import okio.ByteString;

public final class LoginReq extends Message<LoginReq, LoginReq.Builder> {
    /**
     * Single codec for this type, passed to Message by each constructor so the inherited encode
     * and decode helpers route through ProtoAdapter_LoginReq.
     */
    public static final ProtoAdapter<LoginReq> ADAPTER = new ProtoAdapter_LoginReq();

    /**
     * Zero and empty-string defaults; build() does not fall back to them, so a field left null
     * still makes build() throw.
     */
    public static final Integer DEFAULT_UID = 0;

    public static final String DEFAULT_PWD = "";

    public static final String DEFAULT_DEVID = "";

    public static final String DEFAULT_APP = "";

    public static final Long DEFAULT_RT = 0L;

    public static final String DEFAULT_VK = "";

    public static final String DEFAULT_VER = "";

    public static final String DEFAULT_CHANNEL = "";

    private static final long serialVersionUID = 0L;

    /**
     * Required tag 1 as a varint INT32; the matching check in this class is the null test in
     * Builder.build().
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final Integer uid;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final String pwd;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 3
    )
    public final String devid;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 4
    )
    public final String app;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED,
            tag = 5
    )
    public final Long rt;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 6
    )
    public final String vk;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 7
    )
    public final String ver;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 8
    )
    public final String channel;

    public LoginReq(Integer uid, String pwd, String devid, String app, Long rt, String vk, String ver, String channel) {
        // Supplies ByteString.EMPTY, so encode appends nothing after the eight known fields.
        this(uid, pwd, devid, app, rt, vk, ver, channel, ByteString.EMPTY);
    }

    /**
     * Performs no null checks, unlike Builder.build(); the caller must pass eight non-null values,
     * because equals and hashCode call methods on each field and a null there throws
     * NullPointerException.
     */
    public LoginReq(Integer uid, String pwd, String devid, String app, Long rt, String vk, String ver, String channel, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        this.pwd = pwd;
        this.devid = devid;
        this.app = app;
        this.rt = rt;
        this.vk = vk;
        this.ver = ver;
        this.channel = channel;
    }

    @Override
    public LoginReq.Builder newBuilder() {
        // Copies every field and the unknown bytes; build() on the copy runs the required-field
        // check again.
        LoginReq.Builder builder = new LoginReq.Builder();
        builder.uid = uid;
        builder.pwd = pwd;
        builder.devid = devid;
        builder.app = app;
        builder.rt = rt;
        builder.vk = vk;
        builder.ver = ver;
        builder.channel = channel;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LoginReq)) return false;
        LoginReq o = (LoginReq) other;
        // Unknown bytes are compared first, then each field with its own equals, which relies on
        // every field being non-null.
        return unknownFields().equals(o.unknownFields())
                && uid.equals(o.uid)
                && pwd.equals(o.pwd)
                && devid.equals(o.devid)
                && app.equals(o.app)
                && rt.equals(o.rt)
                && vk.equals(o.vk)
                && ver.equals(o.ver)
                && channel.equals(o.channel);
    }

    @Override
    public int hashCode() {
        // The hashCode field is inherited and 0 means not yet computed; each step multiplies by 37
        // and adds the next field's hash in tag order.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + uid.hashCode();
            result = result * 37 + pwd.hashCode();
            result = result * 37 + devid.hashCode();
            result = result * 37 + app.hashCode();
            result = result * 37 + rt.hashCode();
            result = result * 37 + vk.hashCode();
            result = result * 37 + ver.hashCode();
            result = result * 37 + channel.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", uid=").append(uid);
        builder.append("").append(pwd);
        builder.append(", devid=").append(devid);
        builder.append(", app=").append(app);
        builder.append("").append(rt);
        builder.append("").append(vk);
        builder.append("").append(ver);
        builder.append(", channel=").append(channel);
        // The first append always begins with ", ", so replacing characters 0 and 1 turns ",
        // uid=7" into "LoginReq{uid=7" before the closing brace is added.
        return builder.replace(0, 2, "LoginReq{").append('}').toString();
    }

    /**
     * Mutable holder with public fields; setters return this for chaining, and nothing is
     * validated until build().
     */
    public static final class Builder extends Message.Builder<LoginReq, LoginReq.Builder> {
        public Integer uid;

        public String pwd;

        public String devid;

        public String app;

        public Long rt;

        public String vk;

        public String ver;

        public String channel;

        public Builder() {
        }

        public LoginReq.Builder setUid(Integer uid) {
            this.uid = uid;
            return this;
        }

        public LoginReq.Builder setPwd(String pwd) {
            this.pwd = pwd;
            return this;
        }

        public LoginReq.Builder setDevid(String devid) {
            this.devid = devid;
            return this;
        }

        public LoginReq.Builder setApp(String app) {
            this.app = app;
            return this;
        }

        public LoginReq.Builder setRt(Long rt) {
            this.rt = rt;
            return this;
        }

        public LoginReq.Builder setVk(String vk) {
            this.vk = vk;
            return this;
        }

        public LoginReq.Builder setVer(String ver) {
            this.ver = ver;
            return this;
        }

        public LoginReq.Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        @Override
        public LoginReq build() {
            // Throws if any of the eight fields is still null; decoding bytes that carry tags 1 to
            // 7 but not 8 leaves channel null and fails here.
            if (uid == null
                    || pwd == null
                    || devid == null
                    || app == null
                    || rt == null
                    || vk == null
                    || ver == null
                    || channel == null) {
                throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{});
            }
            return new LoginReq(uid, pwd, devid, app, rt, vk, ver, channel, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_LoginReq extends ProtoAdapter<LoginReq> {
        ProtoAdapter_LoginReq() {
            super(FieldEncoding.LENGTH_DELIMITED, LoginReq.class);
        }

        @Override
        public int encodedSize(LoginReq value) {
            // Sums every field without null checks, since build() guarantees them; uid=7 costs 1
            // tag byte plus 1 varint byte, 2 in all, pwd "abc" costs 1 tag, 1 length and 3 data
            // bytes, 5 in all, and a negative uid is sign-extended to 10 varint bytes, 11 in all.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.uid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.pwd)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.devid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.app)
                    + ProtoAdapter.INT64.encodedSizeWithTag(5, value.rt)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.vk)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.ver)
                    + ProtoAdapter.STRING.encodedSizeWithTag(8, value.channel)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LoginReq value) throws IOException {
            // Every field is written in ascending tag order, then the unknown bytes; this order
            // must cover the same fields that encodedSize counts.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.uid);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.pwd);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.devid);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.app);
            ProtoAdapter.INT64.encodeWithTag(writer, 5, value.rt);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.vk);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.ver);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.channel);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LoginReq decode(ProtoReader reader) throws IOException {
            LoginReq.Builder builder = new LoginReq.Builder();
            // The token bounds the read to this message, and nextTag returns -1 at its end.
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    // A tag seen twice keeps only its later value, since each setter overwrites.
                    case 1: builder.setUid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setPwd(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.setDevid(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.setApp(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.setRt(ProtoAdapter.INT64.decode(reader)); break;
                    case 6: builder.setVk(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.setVer(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.setChannel(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // The wire type is peeked so the raw adapter reads exactly one unknown
                        // field, which is stored so re-encoding keeps it.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            // Restores the reader's enclosing limits; this must happen before build(), which may
            // throw.
            reader.endMessage(token);
            // Throws when a required tag was absent from the bytes, so decode reports missing
            // fields as an exception.
            return builder.build();
        }

        @Override
        public LoginReq redact(LoginReq value) {
            // All eight fields, pwd included, are carried over and only the unknown bytes are
            // removed; build() repeats the required-field check.
            LoginReq.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
