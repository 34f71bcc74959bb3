/*
 * Immutable Wire protobuf message with thirteen tagged fields. Eight are required: int32 values at
 * tags 1 and 4 to 7, two nested User messages at tags 2 and 3 and a string at tag 11. Five are
 * optional: floats at tags 8, 9, 10 and 12 and a string at tag 13. Messages are built through
 * PortalNotifyBuilder, whose build() throws unless every required field is set, and newBuilder()
 * copies a message back into a builder for changes. The nested adapter, exposed as ADAPTER,
 * encodes in tag order, skips optional fields that are null and delegates both User fields to
 * User.ADAPTER. It decodes by feeding a builder and calling build(), so decoded messages meet the
 * same required-field rule.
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

public final class PortalNotify extends Message<PortalNotify, PortalNotify.PortalNotifyBuilder> {
    public static final ProtoAdapter<PortalNotify> ADAPTER = new PortalNotifyAdapter();

    public static final String DEFAULT_GIFTNAME = "";

    public static final Integer DEFAULT_BROADTYPE = 0;

    public static final Integer DEFAULT_GID = 0;

    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_ATTRID = 0;

    public static final Integer DEFAULT_GIFTCOUNT = 0;

    public static final Float DEFAULT_DURATION = 0.0F;

    public static final Float DEFAULT_YOFFSET = 0.0F;

    public static final Float DEFAULT_XOFFSET = 0.0F;

    public static final Float DEFAULT_MINHUDTIME = 0.0F;

    public static final String DEFAULT_EXTINFO = "";

    private static final long serialVersionUID = 0L;
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;
    /**
     * Nested message written as its own length-delimited block through User.ADAPTER; redact swaps
     * it for User.ADAPTER's redacted copy, and anchor at tag 3 is handled the same way.
     */
    @WireField(
            tag = 2,
            adapter = "la.shanggou.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final User user;
    @WireField(
            tag = 3,
            adapter = "la.shanggou.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final User anchor;
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer broadType;
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer gid;
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer attrId;
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer giftCount;
    /**
     * Optional fields such as this one may be null: encode and encodedSize then skip the tag
     * entirely, equals treats two nulls as equal, hashCode counts null as 0 and toString leaves it
     * out.
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    public final Float duration;
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    public final Float yoffset;
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    public final Float xoffset;
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String giftName;
    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    public final Float minhudTime;
    /**
     * Optional string; like the optional floats it is only written and counted when non-null.
     */
    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String extInfo;

    /**
     * Performs no null checks; equals and hashCode call methods on the eight required fields
     * directly and expect them non-null, as build() guarantees.
     */
    public PortalNotify(Integer owid, User user, User anchor, Integer broadType, Integer gid, Integer attrId, Integer giftCount, Float duration, Float yoffset, Float xoffset, String giftName, Float minhudTime, String extInfo) {
        this(owid, user, anchor, broadType, gid, attrId, giftCount, duration, yoffset, xoffset, giftName, minhudTime, extInfo, ByteString.EMPTY);
    }

    public PortalNotify(Integer owid, User user, User anchor, Integer broadType, Integer gid, Integer attrId, Integer giftCount, Float duration, Float yoffset, Float xoffset, String giftName, Float minhudTime, String extInfo, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.user = user;
        this.anchor = anchor;
        this.broadType = broadType;
        this.gid = gid;
        this.attrId = attrId;
        this.giftCount = giftCount;
        this.duration = duration;
        this.yoffset = yoffset;
        this.xoffset = xoffset;
        this.giftName = giftName;
        this.minhudTime = minhudTime;
        this.extInfo = extInfo;
    }

    @Override
    public PortalNotify.PortalNotifyBuilder newBuilder() {
        PortalNotify.PortalNotifyBuilder builder = new PortalNotify.PortalNotifyBuilder();
        builder.owid = this.owid;
        builder.user = this.user;
        builder.anchor = this.anchor;
        builder.broadType = this.broadType;
        builder.gid = this.gid;
        builder.attrId = this.attrId;
        builder.giftCount = this.giftCount;
        builder.duration = this.duration;
        builder.yoffset = this.yoffset;
        builder.xoffset = this.xoffset;
        builder.giftName = this.giftName;
        builder.minhudTime = this.minhudTime;
        builder.extInfo = this.extInfo;
        // Copying unknown fields lets a message be changed through the builder without losing tags
        // this class does not model.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof PortalNotify)) {
            return false;
        } else {
            PortalNotify notify = (PortalNotify) other;
            // Unknown fields are compared first, then each field in tag order; required fields use
            // their own equals, while optional ones go through the null-tolerant Internal.equals,
            // so null matches only null.
            return !this.unknownFields().equals(notify.unknownFields()) ? false : (!this.owid.equals(notify.owid) ? false : (!this.user.equals(notify.user) ? false : (!this.anchor.equals(notify.anchor) ? false : (!this.broadType.equals(notify.broadType) ? false : (!this.gid.equals(notify.gid) ? false : (!this.attrId.equals(notify.attrId) ? false : (!this.giftCount.equals(notify.giftCount) ? false : (!Internal.equals(this.duration, notify.duration) ? false : (!Internal.equals(this.yoffset, notify.yoffset) ? false : (!Internal.equals(this.xoffset, notify.xoffset) ? false : (!this.giftName.equals(notify.giftName) ? false : (!Internal.equals(this.minhudTime, notify.minhudTime) ? false : Internal.equals(this.extInfo, notify.extInfo)))))))))))));
        }
    }

    @Override
    public int hashCode() {
        // hashCode is the cached value from Message; 0 means not yet computed, so a message whose
        // hash is really 0 recomputes on every call.
        int result = this.hashCode;
        if (result == 0) {
            // The temporaries scaled and sum keep swapping roles, but traced step by step they
            // build the usual chain h = h*37 + fieldHash over the unknown fields and then all
            // thirteen fields in tag order, with int overflow wrapping.
            result = this.unknownFields().hashCode();
            int scaled = result * 37;
            int sum;
            int extInfoHash;
            // The value assigned to result here is overwritten a few lines below; only sum carries
            // the owid term forward.
            result = sum = this.owid.hashCode();
            sum = scaled + sum;
            scaled = sum * 37;
            result = this.user.hashCode();
            result = scaled + result;
            scaled = result * 37;
            result = this.anchor.hashCode();
            sum = scaled + result;
            scaled = sum * 37;
            result = this.broadType.hashCode();
            sum = scaled + result;
            scaled = sum * 37;
            result = this.gid.hashCode();
            sum = scaled + result;
            scaled = sum * 37;
            result = this.attrId.hashCode();
            sum = scaled + result;
            scaled = sum * 37;
            result = this.giftCount.hashCode();
            sum = scaled + result;
            scaled = sum * 37;
            // A null optional field contributes 0 but still takes its *37 step, so the earlier
            // terms shift the same way whether or not it is set.
            if (this.duration != null) {
                result = this.duration.hashCode();
            } else {
                result = 0;
            }

            result += scaled;
            scaled = result * 37;
            if (this.yoffset != null) {
                sum = this.yoffset.hashCode();
            } else {
                sum = 0;
            }

            result = scaled + sum;
            scaled = result * 37;
            if (this.xoffset != null) {
                sum = this.xoffset.hashCode();
            } else {
                sum = 0;
            }

            sum = scaled + sum;
            scaled = sum * 37;
            result = this.giftName.hashCode();
            sum = scaled + result;
            scaled = sum * 37;
            if (this.minhudTime != null) {
                result = this.minhudTime.hashCode();
            } else {
                result = 0;
            }

            result += scaled;
            scaled = result * 37;
            if (this.extInfo != null) {
                extInfoHash = this.extInfo.hashCode();

            } else {
                extInfoHash = 0;
            }
            // extInfo is added last without a further multiply, so two messages that differ only
            // in extInfo have hashes that differ by exactly the difference of their extInfo
            // hashes.
            result = scaled+extInfoHash;
            // Stored so later calls return at once; the message is immutable, so the cached value
            // cannot go stale.
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        // Required fields are appended unconditionally and the optional ones only when non-null;
        // the replace at the end cuts the first ", " and adds the type name.
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(this.owid);
        builder.append(", user=").append(this.user);
        builder.append(", anchor=").append(this.anchor);
        builder.append(", broadType=").append(this.broadType);
        builder.append("").append(this.gid);
        builder.append(", attrId=").append(this.attrId);
        builder.append(", giftCount=").append(this.giftCount);
        if (this.duration != null) {
            builder.append(", duration=").append(this.duration);
        }

        if (this.yoffset != null) {
            builder.append(", yoffset=").append(this.yoffset);
        }

        if (this.xoffset != null) {
            builder.append(", xoffset=").append(this.xoffset);
        }

        builder.append(", giftName=").append(this.giftName);
        if (this.minhudTime != null) {
            builder.append(", minhudTime=").append(this.minhudTime);
        }

        if (this.extInfo != null) {
            builder.append("").append(this.extInfo);
        }

        // the leading ", " is replaced by the type name
        return builder.replace(0, 2, "PortalNotify{").append('}').toString();
    }

    /**
     * Mutable holder with public fields and chained setters; every field starts null and the
     * setters only assign, so all validation is left to build().
     */
    public static final class PortalNotifyBuilder extends Message.Builder<PortalNotify, PortalNotify.PortalNotifyBuilder> {
        public Integer owid;
        public User user;
        public User anchor;
        public Integer broadType;
        public Integer gid;
        public Integer attrId;
        public Integer giftCount;
        public Float duration;
        public Float yoffset;
        public Float xoffset;
        public String giftName;
        public Float minhudTime;
        public String extInfo;

        public PortalNotifyBuilder() {
        }

        public PortalNotify.PortalNotifyBuilder setUser(User user) {
            this.user = user;
            return this;
        }

        public PortalNotify.PortalNotifyBuilder setGid(Integer gid) {
            this.gid = gid;
            return this;
        }

        public PortalNotify.PortalNotifyBuilder setGiftCount(Integer giftCount) {
            this.giftCount = giftCount;
            return this;
        }

        public PortalNotify.PortalNotifyBuilder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public PortalNotify.PortalNotifyBuilder setAnchor(User anchor) {
            this.anchor = anchor;
            return this;
        }

        public PortalNotify.PortalNotifyBuilder setBroadType(Integer broadType) {
            this.broadType = broadType;
            return this;
        }

        public PortalNotify.PortalNotifyBuilder setXoffset(Float xoffset) {
            this.xoffset = xoffset;
            return this;
        }

        public PortalNotify.PortalNotifyBuilder setYoffset(Float yoffset) {
            this.yoffset = yoffset;
            return this;
        }

        public PortalNotify.PortalNotifyBuilder setAttrId(Integer attrId) {
            this.attrId = attrId;
            return this;
        }

        public PortalNotify.PortalNotifyBuilder setGiftName(String giftName) {
            this.giftName = giftName;
            return this;
        }

        public PortalNotify.PortalNotifyBuilder setDuration(Float duration) {
            this.duration = duration;
            return this;
        }

        public PortalNotify.PortalNotifyBuilder setMinhudTime(Float minhudTime) {
            this.minhudTime = minhudTime;
            return this;
        }

        public PortalNotify.PortalNotifyBuilder setExtInfo(String extInfo) {
            this.extInfo = extInfo;
            return this;
        }

        @Override
        public PortalNotify build() {
            Integer owidValue;
            Integer intValue;
            User userValue;
            Integer attrIdValue;
            Integer giftCountValue;
            String giftNameValue;
            // Required fields are checked one after another in declaration order; the constructor
            // is reached only if owid, user, anchor, broadType, gid, attrId, giftCount and
            // giftName are all non-null, while the optional floats and extInfo may stay null.
            owidValue = this.owid;
            if(owidValue!=null){
                userValue = this.user;
                if(userValue != null){
                    userValue = this.anchor;
                    if(userValue != null){
                        intValue = this.broadType;
                        if(intValue != null){
                            intValue = this.gid;
                            if(intValue != null){
                                attrIdValue = this.attrId;
                                if(attrIdValue != null){
                                    giftCountValue = this.giftCount;
                                    if(giftCountValue != null){
                                        giftNameValue = this.giftName;
                                        if(giftNameValue != null){
                                            // Unknown fields collected through addUnknownField, by
                                            // decode or by newBuilder(), are attached to the new
                                            // message here.
                                            return new PortalNotify(owidValue,user,anchor,broadType,gid,attrId,giftCount,duration,yoffset,xoffset,giftName,minhudTime,extInfo,buildUnknownFields());
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
            // Any null required field ends up here, and decode lets the exception propagate when
            // an incoming message lacks one of those tags.
            throw Internal.missingRequiredFields(new Object[]{});
        }
    }

    private static final class PortalNotifyAdapter extends ProtoAdapter<PortalNotify> {
        PortalNotifyAdapter() {
            // LENGTH_DELIMITED because a PortalNotify inside another message is written as a
            // length-prefixed byte block.
            super(FieldEncoding.LENGTH_DELIMITED, PortalNotify.class);
        }

        @Override
        public int encodedSize(PortalNotify value) {
            // Required fields are summed unconditionally; each INT32 costs a one-byte key plus its
            // varint, so gid 300 takes 1+2 = 3 bytes and a negative value takes 1+10, and each
            // User adds its own key, length prefix and body.
            int size = INT32.encodedSizeWithTag(1, value.owid) + User.ADAPTER.encodedSizeWithTag(2, value.user) + User.ADAPTER.encodedSizeWithTag(3, value.anchor) + INT32.encodedSizeWithTag(4, value.broadType) + INT32.encodedSizeWithTag(5, value.gid) + INT32.encodedSizeWithTag(6, value.attrId) + INT32.encodedSizeWithTag(7, value.giftCount);
            int total;
            // size and total swap roles from here on; each optional float adds 5 bytes when set
            // (one key byte, four fixed bytes) and 0 when null, so setting all four floats adds 20
            // bytes.
            if (value.duration != null) {
                total = FLOAT.encodedSizeWithTag(8, value.duration);
            } else {
                total = 0;
            }

            total = size + total;
            if (value.yoffset != null) {
                size = FLOAT.encodedSizeWithTag(9, value.yoffset);
            } else {
                size = 0;
            }

            total += size;
            if (value.xoffset != null) {
                size = FLOAT.encodedSizeWithTag(10, value.xoffset);
            } else {
                size = 0;
            }

            // giftName is required and is added unconditionally between the xoffset and minhudTime
            // terms, matching its position in encode.
            size = total + size + STRING.encodedSizeWithTag(11, value.giftName);
            if (value.minhudTime != null) {
                total = FLOAT.encodedSizeWithTag(12, value.minhudTime);
            } else {
                total = 0;
            }

            total += size;
            if (value.extInfo != null) {
                size = STRING.encodedSizeWithTag(13, value.extInfo);
            } else {
                size = 0;
            }

            // The unknown-fields bytes are counted as is, because encode writes them out unchanged
            // after the known fields.
            return total + size + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PortalNotify value) throws IOException {
            // Fields are written in ascending tag order; decode's switch accepts them in any
            // order, so only the byte count from encodedSize has to agree with what is written
            // here.
            INT32.encodeWithTag(writer, 1, value.owid);
            User.ADAPTER.encodeWithTag(writer, 2, value.user);
            User.ADAPTER.encodeWithTag(writer, 3, value.anchor);
            INT32.encodeWithTag(writer, 4, value.broadType);
            INT32.encodeWithTag(writer, 5, value.gid);
            INT32.encodeWithTag(writer, 6, value.attrId);
            INT32.encodeWithTag(writer, 7, value.giftCount);
            // Skipping null optional fields means they decode back as null rather than 0, which
            // keeps equals and hashCode identical across a round trip.
            if (value.duration != null) {
                FLOAT.encodeWithTag(writer, 8, value.duration);
            }

            if (value.yoffset != null) {
                FLOAT.encodeWithTag(writer, 9, value.yoffset);
            }

            if (value.xoffset != null) {
                FLOAT.encodeWithTag(writer, 10, value.xoffset);
            }

            STRING.encodeWithTag(writer, 11, value.giftName);
            if (value.minhudTime != null) {
                FLOAT.encodeWithTag(writer, 12, value.minhudTime);
            }

            if (value.extInfo != null) {
                STRING.encodeWithTag(writer, 13, value.extInfo);
            }

            // Unknown fields go last as raw bytes that still carry their own tags.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public PortalNotify decode(ProtoReader reader) throws IOException {
            PortalNotify.PortalNotifyBuilder builder = new PortalNotify.PortalNotifyBuilder();
            // The token must be handed back to endMessage once the loop ends so the reader returns
            // to the enclosing scope.
            long token = reader.beginMessage();

            int tag;
            // nextTag returns -1 at the end of this message; when a tag repeats, the setter
            // overwrites, so the last occurrence wins.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.setOwid(INT32.decode(reader));
                        break;
                    case 2:
                        // Each User is decoded by User.ADAPTER from its own length-delimited
                        // block; a repeated tag 2 or 3 replaces the earlier value rather than
                        // merging with it.
                        builder.setUser(User.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.setAnchor(User.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.setBroadType(INT32.decode(reader));
                        break;
                    case 5:
                        builder.setGid(INT32.decode(reader));
                        break;
                    case 6:
                        builder.setAttrId(INT32.decode(reader));
                        break;
                    case 7:
                        builder.setGiftCount(INT32.decode(reader));
                        break;
                    case 8:
                        builder.setDuration(FLOAT.decode(reader));
                        break;
                    case 9:
                        builder.setYoffset(FLOAT.decode(reader));
                        break;
                    case 10:
                        builder.setXoffset(FLOAT.decode(reader));
                        break;
                    case 11:
                        builder.setGiftName(STRING.decode(reader));
                        break;
                    case 12:
                        builder.setMinhudTime(FLOAT.decode(reader));
                        break;
                    case 13:
                        builder.setExtInfo(STRING.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are read with the raw adapter for their wire encoding
                        // and stored on the builder, so re-encoding writes them back.
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                }
            }

            reader.endMessage(token);
            // Throws here if any of the eight required tags never appeared in the input.
            return builder.build();
        }

        @Override
        public PortalNotify redact(PortalNotify value) {
            PortalNotify.PortalNotifyBuilder builder = value.newBuilder();
            // The nested Users pass through User.ADAPTER.redact so their own redaction applies;
            // the numeric, float and string fields here are kept as they are.
            builder.user = User.ADAPTER.redact(builder.user);
            builder.anchor = User.ADAPTER.redact(builder.anchor);
            // Unknown fields are dropped, and build() then checks the required fields again on the
            // redacted copy.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
