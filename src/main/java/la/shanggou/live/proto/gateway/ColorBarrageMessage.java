/*
 * Carries a required user id, colour number and end time as an immutable Wire protobuf message.
 * Builder collects the values, and build refuses to produce an instance unless all three are set.
 * Adapter serialises uid, colorNo and endTime under tags 1, 2 and 3. It parses by feeding each
 * decoded tag into a Builder, so decoded messages pass the same check. Unrecognised tags are kept
 * as unknown fields and written again after the known ones.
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

public final class ColorBarrageMessage extends Message<ColorBarrageMessage, ColorBarrageMessage.Builder> {
    /**
     * Shared by every instance through the Message superclass.
     */
    public static final ProtoAdapter<ColorBarrageMessage> ADAPTER = new Adapter();
    public static final Integer DEFAULT_COLORNO = Integer.valueOf(0);
    public static final Integer DEFAULT_ENDTIME = Integer.valueOf(0);
    public static final Integer DEFAULT_UID = Integer.valueOf(0);
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 2)
    public final Integer colorNo;
    /**
     * Declared UINT32 although it is held in a signed Integer, so it is written as an unsigned
     * 32-bit varint.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", label = WireField.Label.REQUIRED, tag = 3)
    public final Integer endTime;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer uid;
    private static final long serialVersionUID = 0;

    public static final class Builder extends Message.Builder<ColorBarrageMessage, Builder> {
        public Integer colorNo;
        public Integer endTime;
        public Integer uid;

        public Builder setColorNo(Integer num) {
            this.colorNo = num;
            return this;
        }

        public Builder setEndTime(Integer num) {
            this.endTime = num;
            return this;
        }

        public Builder setUid(Integer num) {
            this.uid = num;
            return this;
        }

        @Override
        public ColorBarrageMessage build() {
            // Checks run in the order uid, colorNo, endTime; any null throws the exception from
            // Internal.missingRequiredFields.
            if (this.uid == null) {
                throw Internal.missingRequiredFields();
            } else if (this.colorNo == null) {
                throw Internal.missingRequiredFields();
            } else if (this.endTime != null) {
                return new ColorBarrageMessage(this.uid, this.colorNo, this.endTime, super.buildUnknownFields());
            } else {
                throw Internal.missingRequiredFields();
            }
        }
    }

    private static final class Adapter extends ProtoAdapter<ColorBarrageMessage> {
        Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ColorBarrageMessage.class);
        }

        @Override
        public int encodedSize(ColorBarrageMessage value) {
            // Sum of the three tagged fields plus the raw unknown bytes, matching encode byte for
            // byte. For example, uid 1, colorNo 2 and endTime 100 give 2 + 2 + 2 = 6 bytes. A
            // negative endTime costs five bytes as UINT32, while a negative uid costs ten as
            // INT32.
            return ((ProtoAdapter.INT32.encodedSizeWithTag(1, value.uid) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.colorNo)) + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.endTime)) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ColorBarrageMessage value) throws IOException {
            // Tags are written in ascending order, and the unknown field bytes follow at the end.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.uid);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.colorNo);
            ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.endTime);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ColorBarrageMessage decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed to endMessage once the tags run out.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag != -1) {
                    switch (tag) {
                        case 1:
                            // A repeated tag overwrites the earlier value, so the last one read
                            // wins.
                            builder.setUid(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            builder.setColorNo(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 3:
                            // Read with the same UINT32 adapter that encode uses for tag 3.
                            builder.setEndTime(ProtoAdapter.UINT32.decode(reader));
                            break;
                        default:
                            // Unknown tags keep their wire encoding and raw value, so encode can
                            // write them back.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    reader.endMessage(token);
                    // A message missing any of tags 1 to 3 fails here in build.
                    return builder.build();
                }
            }
        }

        @Override
        public ColorBarrageMessage redact(ColorBarrageMessage value) {
            // Redaction drops only unknown fields; uid, colorNo and endTime remain.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public ColorBarrageMessage(Integer uid, Integer colorNo, Integer endTime) {
        // No unknown fields, so the instance encodes to just its three tags.
        this(uid, colorNo, endTime, ByteString.EMPTY);
    }

    public ColorBarrageMessage(Integer uid, Integer colorNo, Integer endTime, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        this.colorNo = colorNo;
        this.endTime = endTime;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.uid = this.uid;
        builder.colorNo = this.colorNo;
        builder.endTime = this.endTime;
        // Carrying unknown fields into the builder keeps them through a modify-and-rebuild cycle.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        boolean z = true;
        if (other == this) {
            return true;
        }
        if (!(other instanceof ColorBarrageMessage)) {
            return false;
        }
        ColorBarrageMessage o = (ColorBarrageMessage) other;
        // uid, colorNo and endTime are compared without null checks, which holds for instances
        // from build; unknown fields also take part.
        if (!(unknownFields().equals(o.unknownFields()) && this.uid.equals(o.uid) && this.colorNo.equals(o.colorNo))) {
            z = false;
        } else if (!this.endTime.equals(o.endTime)) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        // Zero means the cached value in the inherited hashCode field is not yet set, so a genuine
        // zero hash is recomputed each time.
        if (result != 0) {
            return result;
        }
        // Combines unknown fields, uid, colorNo and endTime in that order with 37 as multiplier.
        result = (((((unknownFields().hashCode() * 37) + this.uid.hashCode()) * 37) + this.colorNo.hashCode()) * 37) + this.endTime.hashCode();
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", uid=");
        builder.append(this.uid);
        builder.append(", colorNo=");
        builder.append(this.colorNo);
        builder.append(", endTime=");
        builder.append(this.endTime);
        // The text starts with ", ", and this swaps those two characters for the class-name
        // prefix. For example, uid 5, colorNo 2 and endTime 100 become ColorBarrageMessage{uid=5,
        // colorNo=2, endTime=100}.
        builder.replace(0, 2, "ColorBarrageMessage{");
        builder.append('}');
        return builder.toString();
    }
}
