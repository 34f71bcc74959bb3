/*
 * Holds one gateway notification message and converts it to and from the protobuf wire format with
 * the Square Wire library. A PortalSendNotify instance is immutable and has eight required fields,
 * two of them nested PortalSendNotifyUser records, plus three optional ints. Values are collected
 * in the Builder, and build() refuses to produce a message while any required field is null. The
 * private adapter, published as ADAPTER, computes the encoded size, writes tags 1 to 11 followed
 * by the preserved unknown bytes, and decodes by filling a Builder tag by tag before calling
 * build(). Copies go through newBuilder(), and redact also uses it to clean the nested users and
 * drop unknown bytes.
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

public final class PortalSendNotify extends Message<PortalSendNotify, PortalSendNotify.Builder> {
    private static final long serialVersionUID = 0;
    /**
     * Shared codec instance that every constructor hands to the Message base class; encoding, size
     * calculation, decoding and redaction all run through it.
     */
    public static final ProtoAdapter<PortalSendNotify> ADAPTER = new ProtoAdapter_PortalSendNotify();

    /**
     * These are the proto defaults for each field. Neither build() nor decode substitutes them, so
     * a field that is never set stays null instead of becoming 0 or the empty string.
     */
    public static final Integer DEFAULT_GID = 0;

    public static final Integer DEFAULT_ATTRID = 0;

    public static final String DEFAULT_TEXT = "";

    public static final Integer DEFAULT_SHOWTIME = 0;

    public static final Integer DEFAULT_EXPIRETIME = 0;

    public static final Integer DEFAULT_DATELINE = 0;

    public static final Integer DEFAULT_LANDSCAPE = 0;

    public static final Integer DEFAULT_PLAYERTYPE = 0;

    public static final Integer DEFAULT_CATEID = 0;

    /**
     * Tags 1 to 8 are labelled REQUIRED, and Builder.build() throws if any of them is still null,
     * so decoded or built instances always carry them.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer gid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer attrId;

    /**
     * 用户信息
     */
    @WireField(
            tag = 3,
            adapter = "",
            label = WireField.Label.REQUIRED
    )
    public final PortalSendNotifyUser user;

    /**
     * 主播信息
     */
    @WireField(
            tag = 4,
            adapter = "",
            label = WireField.Label.REQUIRED
    )
    public final PortalSendNotifyUser anchor;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String text;

    /**
     * 显示的时长
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer showTime;

    /**
     * 过期时间
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer expireTime;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer dateline;

    /**
     * Tags 9 to 11 have no REQUIRED label and may be null; a null value is skipped in encoding,
     * size, toString and hashing, and compared with null-tolerant equality.
     */
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer landscape;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer playerType;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer cateId;

    /**
     * Starts with ByteString.EMPTY as the unknown fields. Unlike Builder.build(), this constructor
     * does no null checks on required fields.
     */
    public PortalSendNotify(Integer gid, Integer attrId, PortalSendNotifyUser user, PortalSendNotifyUser anchor, String text, Integer showTime, Integer expireTime, Integer dateline, Integer landscape, Integer playerType, Integer cateId) {
        this(gid, attrId, user, anchor, text, showTime, expireTime, dateline, landscape, playerType, cateId, ByteString.EMPTY);
    }

    /**
     * unknownFields keeps the raw bytes of tags this class does not model, so re-encoding writes
     * them back unchanged.
     */
    public PortalSendNotify(Integer gid, Integer attrId, PortalSendNotifyUser user, PortalSendNotifyUser anchor, String text, Integer showTime, Integer expireTime, Integer dateline, Integer landscape, Integer playerType, Integer cateId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.gid = gid;
        this.attrId = attrId;
        this.user = user;
        this.anchor = anchor;
        this.text = text;
        this.showTime = showTime;
        this.expireTime = expireTime;
        this.dateline = dateline;
        this.landscape = landscape;
        this.playerType = playerType;
        this.cateId = cateId;
    }

    /**
     * Copies every field and the unknown bytes into a fresh Builder, so changes to the builder
     * never reach this immutable instance; redact depends on this.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.gid = gid;
        builder.attrId = attrId;
        builder.user = user;
        builder.anchor = anchor;
        builder.text = text;
        builder.showTime = showTime;
        builder.expireTime = expireTime;
        builder.dateline = dateline;
        builder.landscape = landscape;
        builder.playerType = playerType;
        builder.cateId = cateId;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Unknown bytes count toward equality, so two messages with equal known fields but different
     * extra tags are unequal. Required fields are compared with a plain equals call and so must be
     * non-null, which build() ensures; optional ones go through Internal.equals, which accepts
     * null on either side.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PortalSendNotify)) return false;
        PortalSendNotify o = (PortalSendNotify) other;
        return unknownFields().equals(o.unknownFields())
                && gid.equals(o.gid)
                && attrId.equals(o.attrId)
                && user.equals(o.user)
                && anchor.equals(o.anchor)
                && text.equals(o.text)
                && showTime.equals(o.showTime)
                && expireTime.equals(o.expireTime)
                && dateline.equals(o.dateline)
                && Internal.equals(landscape, o.landscape)
                && Internal.equals(playerType, o.playerType)
                && Internal.equals(cateId, o.cateId);
    }

    /**
     * The result is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
     * hash that really is 0 is recomputed on each call and gives the same value. Each field folds
     * in as result*37 plus its hash, and a null optional adds 0; for example, a running value of 5
     * followed by gid 2 becomes 5*37+2 = 187.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + gid.hashCode();
            result = result * 37 + attrId.hashCode();
            result = result * 37 + user.hashCode();
            result = result * 37 + anchor.hashCode();
            result = result * 37 + text.hashCode();
            result = result * 37 + showTime.hashCode();
            result = result * 37 + expireTime.hashCode();
            result = result * 37 + dateline.hashCode();
            result = result * 37 + (landscape != null ? landscape.hashCode() : 0);
            result = result * 37 + (playerType != null ? playerType.hashCode() : 0);
            result = result * 37 + (cateId != null ? cateId.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("");
        builder.append(", gid=").append(gid);
        builder.append(", attrId=").append(attrId);
        builder.append(", user=").append(user);
        builder.append(", anchor=").append(anchor);
        builder.append(", text=").append(text);
        builder.append(", showTime=").append(showTime);
        builder.append(", expireTime=").append(expireTime);
        builder.append(", dateline=").append(dateline);
        if (landscape != null) builder.append(", landscape=").append(landscape);
        if (playerType != null) builder.append(", playerType=").append(playerType);
        if (cateId != null) builder.append(", cateId=").append(cateId);
        // Every field was appended with a leading ", ", so replacing the first two characters with
        // the class name and brace yields text such as PortalSendNotify{gid=1, attrId=2, ...}.
        return builder.replace(0, 2, "PortalSendNotify{").append('}').toString();
    }

    /**
     * A mutable collector with public fields and chainable setters. decode fills it, and if a tag
     * appears twice, the later value overwrites the earlier one.
     */
    public static final class Builder extends Message.Builder<PortalSendNotify, Builder> {
        public Integer gid;

        public Integer attrId;

        public PortalSendNotifyUser user;

        public PortalSendNotifyUser anchor;

        public String text;

        public Integer showTime;

        public Integer expireTime;

        public Integer dateline;

        public Integer landscape;

        public Integer playerType;

        public Integer cateId;

        public Builder setGid(Integer gid) {
            this.gid = gid;
            return this;
        }

        public Builder setAttrId(Integer attrId) {
            this.attrId = attrId;
            return this;
        }

        public Builder setUser(PortalSendNotifyUser user) {
            this.user = user;
            return this;
        }

        public Builder setAnchor(PortalSendNotifyUser anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setShowTime(Integer showTime) {
            this.showTime = showTime;
            return this;
        }

        public Builder setExpireTime(Integer expireTime) {
            this.expireTime = expireTime;
            return this;
        }

        public Builder setDateline(Integer dateline) {
            this.dateline = dateline;
            return this;
        }

        public Builder setLandscape(Integer landscape) {
            this.landscape = landscape;
            return this;
        }

        public Builder setPlayerType(Integer playerType) {
            this.playerType = playerType;
            return this;
        }

        public Builder setCateId(Integer cateId) {
            this.cateId = cateId;
            return this;
        }

        @Override
        public PortalSendNotify build() {
            // Only the eight REQUIRED fields are checked. When any is null, the exception from
            // Internal.missingRequiredFields() is thrown, so input lacking any of tags 1 to 8
            // fails instead of yielding a partial message.
            if (gid == null
                    || attrId == null
                    || user == null
                    || anchor == null
                    || text == null
                    || showTime == null
                    || expireTime == null
                    || dateline == null) {
                throw Internal.missingRequiredFields();
            }
            // super.buildUnknownFields() gathers the bytes that were added through addUnknownField
            // or addUnknownFields.
            return new PortalSendNotify(gid, attrId, user, anchor, text, showTime, expireTime, dateline, landscape, playerType, cateId, super.buildUnknownFields());
        }
    }

    /**
     * LENGTH_DELIMITED because, when this message is embedded in another, it is written as a
     * length-prefixed block.
     */
    private static final class ProtoAdapter_PortalSendNotify extends ProtoAdapter<PortalSendNotify> {
        ProtoAdapter_PortalSendNotify() {
            super(FieldEncoding.LENGTH_DELIMITED, PortalSendNotify.class);
        }

        @Override
        public int encodedSize(PortalSendNotify value) {
            // Must match encode byte for byte, because Wire uses this size as the length prefix
            // when the message is nested. Each null optional adds 0, and the unknown bytes add
            // their raw length.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.gid)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.attrId)
                    + PortalSendNotifyUser.ADAPTER.encodedSizeWithTag(3, value.user)
                    + PortalSendNotifyUser.ADAPTER.encodedSizeWithTag(4, value.anchor)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.text)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.showTime)
                    + ProtoAdapter.INT32.encodedSizeWithTag(7, value.expireTime)
                    + ProtoAdapter.INT32.encodedSizeWithTag(8, value.dateline)
                    + (value.landscape != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.landscape) : 0)
                    + (value.playerType != null ? ProtoAdapter.INT32.encodedSizeWithTag(10, value.playerType) : 0)
                    + (value.cateId != null ? ProtoAdapter.INT32.encodedSizeWithTag(11, value.cateId) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PortalSendNotify value) throws IOException {
            // Fields are written in ascending tag order; the three optional ones are written only
            // when non-null.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.gid);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.attrId);
            PortalSendNotifyUser.ADAPTER.encodeWithTag(writer, 3, value.user);
            PortalSendNotifyUser.ADAPTER.encodeWithTag(writer, 4, value.anchor);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.text);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.showTime);
            ProtoAdapter.INT32.encodeWithTag(writer, 7, value.expireTime);
            ProtoAdapter.INT32.encodeWithTag(writer, 8, value.dateline);
            if (value.landscape != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 9, value.landscape);
            }
            if (value.playerType != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 10, value.playerType);
            }
            if (value.cateId != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 11, value.cateId);
            }
            // The unknown bytes go last and already carry their own tags and encodings, so a
            // decode-then-encode round trip keeps fields this class does not know.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public PortalSendNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage returns a token that endMessage must receive to close this message's
            // bounds. Inside those bounds, nextTag returns -1 once the message's bytes are
            // exhausted, which ends the loop.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.setGid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setAttrId(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.setUser(PortalSendNotifyUser.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.setAnchor(PortalSendNotifyUser.ADAPTER.decode(reader));
                        break;
                    case 5:
                        builder.setText(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.setShowTime(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 7:
                        builder.setExpireTime(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 8:
                        builder.setDateline(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 9:
                        builder.setLandscape(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 10:
                        builder.setPlayerType(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 11:
                        builder.setCateId(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // For an unrecognised tag, the raw adapter matching its wire encoding
                        // reads the value, and the value is stored on the builder so encode can
                        // reproduce it.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            // Throws here if the input lacked any required tag, as enforced by Builder.build().
            return builder.build();
        }

        @Override
        public PortalSendNotify redact(PortalSendNotify value) {
            // Both nested users are replaced with their redacted copies and the unknown bytes are
            // dropped. No field here is marked redacted, so the scalar values and text pass
            // through unchanged.
            Builder builder = value.newBuilder();
            builder.user = PortalSendNotifyUser.ADAPTER.redact(builder.user);
            builder.anchor = PortalSendNotifyUser.ADAPTER.redact(builder.anchor);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
