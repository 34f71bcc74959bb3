/*
 * Holds three required 32-bit integers keyed by client platform (ios, android, pc) as an immutable
 * Wire protobuf message. Values enter through the constructors or through Builder, whose build
 * rejects any missing field. Adapter turns instances into protobuf wire bytes and back, and routes
 * decoding through a Builder so the same required-field check applies to parsed data. Tags it does
 * not recognise are kept as unknown fields and written back on encode, so a decode-then-encode
 * round trip preserves them.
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

public final class ClientTypeMap extends Message<ClientTypeMap, ClientTypeMap.Builder> {
    /**
     * Single shared adapter passed to the Message superclass; every instance encodes and decodes
     * through it.
     */
    public static final ProtoAdapter<ClientTypeMap> ADAPTER = new Adapter();

    /**
     * Schema defaults; build never falls back to them, so it still fails when a field is left
     * unset.
     */
    public static final Integer DEFAULT_ANDROID = 0;
    public static final Integer DEFAULT_IOS = 0;
    public static final Integer DEFAULT_PC = 0;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer ios;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 2)
    public final Integer android;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 3)
    public final Integer pc;

    private static final long serialVersionUID = 0L;

    public ClientTypeMap(Integer ios, Integer android, Integer pc) {
        // Starts with no unknown fields, so encode writes only tags 1 to 3.
        this(ios, android, pc, ByteString.EMPTY);
    }

    public ClientTypeMap(Integer ios, Integer android, Integer pc, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.ios = ios;
        this.android = android;
        this.pc = pc;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.ios = this.ios;
        builder.android = this.android;
        builder.pc = this.pc;
        // Copies the unknown fields too, so a message rebuilt from this builder keeps them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object object) {
        boolean z = true;
        if (object == this) {
            return true;
        }
        if (!(object instanceof ClientTypeMap)) {
            return false;
        }
        ClientTypeMap clientTypeMap = (ClientTypeMap) object;
        // Required fields are compared with a direct equals, relying on build having made them
        // non-null. Unknown fields take part, so two messages with equal values but different
        // unknown bytes are not equal.
        if (unknownFields().equals(clientTypeMap.unknownFields()) && this.ios.equals(clientTypeMap.ios) && this.android.equals(clientTypeMap.android)) {
            if (!this.pc.equals(clientTypeMap.pc)) {
                z = false;
            }
            return z;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The cached hash lives in the inherited hashCode field, where zero means not yet
        // computed; a hash that really comes out as zero is simply recomputed on each call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Folds unknown fields, ios, android and pc in that order with multiplier 37. With
        // unknown-field hash h and all three values 1, the result is 50653h + 1407.
        i = (((((unknownFields().hashCode() * 37) + this.ios.hashCode()) * 37) + this.android.hashCode()) * 37) + this.pc.hashCode();
        this.hashCode = i;
        return i;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");
        stringBuilder.append(this.ios);
        stringBuilder.append(", android=");
        stringBuilder.append(this.android);
        stringBuilder.append("");
        stringBuilder.append(this.pc);
        stringBuilder.replace(0, 2, "ClientTypeMap{");
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    private static final class Adapter extends ProtoAdapter<ClientTypeMap> {
        Adapter() {
            // LENGTH_DELIMITED is how this message is framed when it is nested in another message.
            super(FieldEncoding.LENGTH_DELIMITED, ClientTypeMap.class);
        }

        @Override
        public int encodedSize(ClientTypeMap clientTypeMap) {
            // Must match the bytes encode writes exactly, since Wire relies on it for length
            // prefixes. With all values 1 and no unknown fields, each field is a one-byte key plus
            // a one-byte varint, 6 bytes in all; a negative INT32 value takes a ten-byte varint.
            return (ProtoAdapter.INT32.encodedSizeWithTag(1, clientTypeMap.ios) + ProtoAdapter.INT32.encodedSizeWithTag(2, clientTypeMap.android)) + ProtoAdapter.INT32.encodedSizeWithTag(3, clientTypeMap.pc) + clientTypeMap.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ClientTypeMap clientTypeMap) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, clientTypeMap.ios);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, clientTypeMap.android);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, clientTypeMap.pc);
            // Unknown fields go last, after the known tags, as the raw bytes captured during
            // decode.
            writer.writeBytes(clientTypeMap.unknownFields());
        }

        @Override
        public ClientTypeMap decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessage, which closes this
            // message's length-delimited region.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // nextTag returns -1 once this message's bytes are exhausted.
                if (tag != -1) {
                    switch (tag) {
                        case 1:
                            // A repeated tag overwrites the earlier value, so the last occurrence
                            // wins.
                            builder.setIos(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            builder.setAndroid(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 3:
                            builder.setPc(ProtoAdapter.INT32.decode(reader));
                            break;
                        default:
                            // Unrecognised tags are read with the raw adapter for their wire type
                            // and stored rather than dropped.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    reader.endMessage(token);
                    // Throws through Internal.missingRequiredFields when the input lacked any of
                    // tags 1 to 3.
                    return builder.build();
                }
            }
        }

        @Override
        public ClientTypeMap redact(ClientTypeMap clientTypeMap) {
            // Only unknown fields are removed; all three declared fields are kept.
            Builder newBuilder = clientTypeMap.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public static final class Builder extends Message.Builder<ClientTypeMap, Builder> {
        public Integer android;
        public Integer ios;
        public Integer pc;

        public Builder setAndroid(Integer android) {
            this.android = android;
            return this;
        }

        public Builder setIos(Integer ios) {
            this.ios = ios;
            return this;
        }

        public Builder setPc(Integer pc) {
            this.pc = pc;
            return this;
        }

        @Override
        public ClientTypeMap build() {
            // All three fields must be set; a null in any of them fails the build.
            if (this.ios != null && this.android != null && this.pc != null) {
                return new ClientTypeMap(this.ios, this.android, this.pc, super.buildUnknownFields());
            }
            throw Internal.missingRequiredFields();
        }
    }
}
