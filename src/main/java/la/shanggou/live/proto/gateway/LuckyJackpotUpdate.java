/*
 * Models a protobuf message with a required 32-bit owid and three optional values, a 32-bit float
 * jackpotAmount and two 64-bit integers userDiamond and anchorStarLight, as an immutable Wire
 * value. Builder.build requires only owid, and ADAPTER decodes through the same Builder, so input
 * without tag 1 fails. An optional value left null is omitted from the encoded bytes and from
 * toString, and counts as 0 in hashCode. Unrecognized tags survive decoding as unknown fields and
 * are written back on encode; redact removes them.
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

public final class LuckyJackpotUpdate extends Message<LuckyJackpotUpdate, LuckyJackpotUpdate.Builder> {
    
    public static final ProtoAdapter<LuckyJackpotUpdate> ADAPTER = new Adapter();
    
    private static final long serialVersionUID = 0L;
    
    public static final Integer DEFAULT_OWID = 0;
    
    public static final Float DEFAULT_JACKPOTAMOUNT = 0.0F;
    
    public static final Long DEFAULT_USERDIAMOND = 0L;
    
    public static final Long DEFAULT_ANCHORSTARLIGHT = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.REQUIRED
    )
    public final Integer owid;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    public final Float jackpotAmount;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long userDiamond;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long anchorStarLight;

    public LuckyJackpotUpdate(Integer owid, Float jackpotAmount, Long userDiamond, Long anchorStarLight) {
        // Starts with no unknown fields; no null check happens here, only in Builder.build.
        this(owid, jackpotAmount, userDiamond, anchorStarLight, ByteString.EMPTY);
    }

    public LuckyJackpotUpdate(Integer owid, Float jackpotAmount, Long userDiamond, Long anchorStarLight, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.jackpotAmount = jackpotAmount;
        this.userDiamond = userDiamond;
        this.anchorStarLight = anchorStarLight;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.jackpotAmount = jackpotAmount;
        builder.userDiamond = userDiamond;
        builder.anchorStarLight = anchorStarLight;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LuckyJackpotUpdate)) return false;
        LuckyJackpotUpdate o = (LuckyJackpotUpdate) other;
        // Internal.equals accepts nulls and otherwise uses Float.equals and Long.equals, so a
        // jackpotAmount of NaN equals NaN while 0.0 and -0.0 differ.
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && Internal.equals(jackpotAmount, o.jackpotAmount)
                && Internal.equals(userDiamond, o.userDiamond)
                && Internal.equals(anchorStarLight, o.anchorStarLight);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            // A null optional adds 0, so a null userDiamond and a userDiamond of 0 hash alike
            // although equals separates them; the cache uses 0 as not yet computed.
            result = result * 37 + (jackpotAmount != null ? jackpotAmount.hashCode() : 0);
            result = result * 37 + (userDiamond != null ? userDiamond.hashCode() : 0);
            result = result * 37 + (anchorStarLight != null ? anchorStarLight.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        if (jackpotAmount != null) builder.append(", jackpotAmount=").append(jackpotAmount);
        if (userDiamond != null) builder.append(", userDiamond=").append(userDiamond);
        if (anchorStarLight != null) builder.append(", anchorStarLight=").append(anchorStarLight);
        // owid is always present, so replace always finds the leading comma and space; owid 2,
        // jackpotAmount 1.5 and userDiamond 10 give LuckyJackpotUpdate{owid=2, jackpotAmount=1.5,
        // userDiamond=10}.
        return builder.replace(0, 2, "LuckyJackpotUpdate{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<LuckyJackpotUpdate, Builder> {
        public Integer owid;
        
        public Float jackpotAmount;
        
        public Long userDiamond;
        
        public Long anchorStarLight;

        public Builder userDiamond(Long userDiamond) {
            this.userDiamond = userDiamond;
            return this;
        }

        public Builder owid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder jackpotAmount(Float jackpotAmount) {
            this.jackpotAmount = jackpotAmount;
            return this;
        }

        public Builder anchorStarLight(Long anchorStarLight) {
            this.anchorStarLight = anchorStarLight;
            return this;
        }

        @Override
        public LuckyJackpotUpdate build() {
            // Only owid is required; the three other values may stay null.
            if (owid == null) {
                throw Internal.missingRequiredFields(new Object[]{});
            }
            return new LuckyJackpotUpdate(owid, jackpotAmount, userDiamond, anchorStarLight, super.buildUnknownFields());
        }
    }

    private static final class Adapter extends ProtoAdapter<LuckyJackpotUpdate> {
        Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LuckyJackpotUpdate.class);
        }

        @Override
        public int encodedSize(LuckyJackpotUpdate value) {
            // FLOAT takes a fixed 4 bytes plus the tag, and INT64 a varint of 1 to 10 bytes; owid
            // 2, jackpotAmount 1.5 and userDiamond 10 give 2 + 5 + 2 = 9 bytes before unknown
            // fields.
            return INT32.encodedSizeWithTag(1, value.owid)
                + (value.jackpotAmount != null ? FLOAT.encodedSizeWithTag(2, value.jackpotAmount) : 0)
                + (value.userDiamond != null ? INT64.encodedSizeWithTag(3, value.userDiamond) : 0)
                + (value.anchorStarLight != null ? INT64.encodedSizeWithTag(4, value.anchorStarLight) : 0)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LuckyJackpotUpdate value) throws IOException {
            INT32.encodeWithTag(writer, 1, value.owid);
            // Null values are skipped, not written as zero, so a decoder leaves them null.
            if (value.jackpotAmount != null) FLOAT.encodeWithTag(writer, 2, value.jackpotAmount);
            if (value.userDiamond != null) INT64.encodeWithTag(writer, 3, value.userDiamond);
            if (value.anchorStarLight != null) INT64.encodeWithTag(writer, 4, value.anchorStarLight);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LuckyJackpotUpdate decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token pairs beginMessage with endMessage to bound this message's bytes; nextTag
            // returns -1 at the end.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.owid(INT32.decode(reader)); break;
                    // A repeated tag keeps its last value because each setter overwrites the
                    // previous one.
                    case 2: builder.jackpotAmount(FLOAT.decode(reader)); break;
                    case 3: builder.userDiamond(INT64.decode(reader)); break;
                    case 4: builder.anchorStarLight(INT64.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // An unrecognized tag is read with the raw adapter for its wire type and
                        // stored for re-encoding.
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
        public LuckyJackpotUpdate redact(LuckyJackpotUpdate value) {
            // Only unknown fields are stripped; build then checks owid again.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
