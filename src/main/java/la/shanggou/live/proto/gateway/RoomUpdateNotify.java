/*
 * Holds a room update as a Wire protobuf message with three fields: a required int32 owid at tag
 * 1, a required nested LiveData at tag 2 and an optional int32 closeType at tag 3. The Adapter
 * encodes and decodes the message and hands the nested part to LiveData.ADAPTER. Decoding ends in
 * Builder.build(), which rejects input that lacks owid or liveData. closeType stays null when
 * absent, and each method that reads it handles null, so an absent value and zero remain distinct.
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

public final class RoomUpdateNotify extends Message<RoomUpdateNotify, RoomUpdateNotify.Builder> {
    public static final ProtoAdapter<RoomUpdateNotify> ADAPTER = new Adapter();
    public static final Integer DEFAULT_OWID = 0;
    public static final Integer DEFAULT_CLOSETYPE = 0;

    private static final long serialVersionUID = 0L;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final Integer owid;

    @WireField(
            adapter = "la.shanggou.live.proto.gateway.LiveData#ADAPTER",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final LiveData liveData;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 3
    )
    public final Integer closeType;

    public RoomUpdateNotify(Integer owid, LiveData liveData, Integer closeType) {
        // Used for messages created in code, so the message carries no unknown fields.
        this(owid, liveData, closeType, ByteString.EMPTY);
    }

    public RoomUpdateNotify(Integer owid, LiveData liveData, Integer closeType, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.liveData = liveData;
        this.closeType = closeType;
    }

    @Override
    public RoomUpdateNotify.Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = this.owid;
        builder.liveData = this.liveData;
        builder.closeType = this.closeType;
        // Unknown fields are carried into the builder so they survive a newBuilder().build() round
        // trip.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof RoomUpdateNotify)) {
            return false;
        } else {
            RoomUpdateNotify o = (RoomUpdateNotify)other;
            // closeType is compared with Internal.equals because it may be null; the two required
            // fields are compared with equals directly.
            return this.unknownFields().equals(o.unknownFields()) && this.owid.equals(o.owid) && this.liveData.equals(o.liveData) && Internal.equals(this.closeType, o.closeType);
        }
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.owid.hashCode();
            result = result * 37 + this.liveData.hashCode();
            // An absent closeType adds 0. Example: with unknown hash h, owid 7, liveData hash d
            // and no closeType, the result is ((h*37+7)*37+d)*37.
            result = result * 37 + (this.closeType != null ? this.closeType.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=");
        builder.append(this.owid);
        builder.append(", liveData=");
        builder.append(this.liveData);
        // An absent closeType is left out of the text entirely, so only owid and liveData appear
        // inside RoomUpdateNotify{...}.
        if (this.closeType != null) {
            builder.append(", closeType=");
            builder.append(this.closeType);
        }

        return builder.replace(0, 2, "RoomUpdateNotify{").append('}').toString();
    }

    private static final class Adapter extends ProtoAdapter<RoomUpdateNotify> {
        Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomUpdateNotify.class);
        }

        @Override
        public int encodedSize(RoomUpdateNotify value) {
            // An absent closeType costs 0 bytes. This null check must mirror the one in encode, or
            // a nested length prefix would disagree with the bytes written. The LiveData term
            // counts its key, its length prefix and its body.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) + LiveData.ADAPTER.encodedSizeWithTag(2, value.liveData) + (value.closeType != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.closeType) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomUpdateNotify value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            LiveData.ADAPTER.encodeWithTag(writer, 2, value.liveData);
            // Tag 3 is written only when closeType is set, so a reader can tell an absent value
            // from 0.
            if (value.closeType != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.closeType);
            }

            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomUpdateNotify decode(ProtoReader reader) throws IOException {
            RoomUpdateNotify.Builder builder = new RoomUpdateNotify.Builder();
            // The token from beginMessage must be passed to endMessage when nextTag returns -1.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    // build() throws here if owid or liveData is missing; a missing closeType is
                    // allowed.
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        builder.setOwid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        // A repeated tag 2 replaces the earlier LiveData; the two are not merged.
                        builder.setLiveData(LiveData.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.setCloseType(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Any other tag is read according to its wire encoding and kept as an
                        // unknown field.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        @Override
        public RoomUpdateNotify redact(RoomUpdateNotify value) {
            RoomUpdateNotify.Builder builder = value.newBuilder();
            // The nested LiveData goes through its own adapter's redact. owid and closeType are
            // kept as they are, and then the unknown fields are cleared.
            builder.liveData = LiveData.ADAPTER.redact(builder.liveData);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<RoomUpdateNotify, RoomUpdateNotify.Builder> {
        /**
         * These fields are public so newBuilder and redact can assign them directly; null means
         * not set.
         */
        public Integer owid;
        public LiveData liveData;
        public Integer closeType;

        public Builder() {
        }

        public RoomUpdateNotify.Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public RoomUpdateNotify.Builder setLiveData(LiveData liveData) {
            this.liveData = liveData;
            return this;
        }

        public RoomUpdateNotify.Builder setCloseType(Integer closeType) {
            this.closeType = closeType;
            return this;
        }

        @Override
        public RoomUpdateNotify build() {
            // Only owid and liveData are checked here; closeType may stay null.
            if (this.owid != null && this.liveData != null) {
                return new RoomUpdateNotify(this.owid, this.liveData, this.closeType, super.buildUnknownFields());
            } else {
                throw Internal.missingRequiredFields(new Object[]{});
            }
        }
    }
}
