/*
 * Holds an optional int32 uid and an optional string streamSid and moves them to and from protobuf
 * bytes through Wire's ProtoAdapter. Instances are immutable, and newBuilder() copies the values
 * plus any unknown fields into a Builder whose build() makes a new message. The nested adapter
 * decodes tag by tag into a Builder, keeping unrecognised tags as unknown fields that encode later
 * writes back after uid and streamSid.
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
 * 连麦流
 */
public final class StreamInfo extends Message<StreamInfo, StreamInfo.Builder> {
    public static final ProtoAdapter<StreamInfo> ADAPTER = new StreamInfoAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer uid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String streamSid;

    public StreamInfo(Integer uid, String streamSid) {
        // Starts with ByteString.EMPTY as unknown fields, meaning no extra tags to compare, hash
        // or re-encode.
        this(uid, streamSid, ByteString.EMPTY);
    }

    public StreamInfo(Integer uid, String streamSid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        this.streamSid = streamSid;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.uid = uid;
        builder.streamSid = streamSid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof StreamInfo)) return false;
        StreamInfo o = (StreamInfo) other;
        // Unknown fields take part in equality, so equal uid and streamSid are not enough on their
        // own. Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(uid, o.uid)
                && Internal.equals(streamSid, o.streamSid);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, with 0 meaning not yet computed. For example,
        // uid=5 with streamSid null gives (h*37+5)*37+0, where h is the unknown-fields hash.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (uid != null ? uid.hashCode() : 0);
            result = result * 37 + (streamSid != null ? streamSid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (uid != null) builder.append(", uid=").append(uid);
        if (streamSid != null) builder.append(", streamSid=").append(streamSid);
        // Each present field adds ", " first, and replace swaps the first two characters for the
        // prefix. For example, uid=7 and streamSid="a" give "StreamInfo{uid=7, streamSid=a}", and
        // nothing set gives "StreamInfo{}".
        return builder.replace(0, 2, "StreamInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<StreamInfo, Builder> {
        public Integer uid;
        public String streamSid;

        public Builder() {
        }

        public Builder setUid(Integer uid) {
            this.uid = uid;
            return this;
        }

        public Builder setStreamSid(String streamSid) {
            this.streamSid = streamSid;
            return this;
        }

        @Override
        public StreamInfo build() {
            // Combines the current values with the unknown fields collected on this builder.
            return new StreamInfo(uid, streamSid, super.buildUnknownFields());
        }
    }

    private static final class StreamInfoAdapter extends ProtoAdapter<StreamInfo> {
        StreamInfoAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, StreamInfo.class);
        }

        @Override
        public int encodedSize(StreamInfo value) {
            // Must match encode byte for byte. A STRING costs a key byte, a varint length and the
            // UTF-8 bytes, so streamSid="abc" is 1+1+3 = 5 bytes. An absent field costs nothing.
            return (value.uid != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.uid) : 0)
                    + (value.streamSid != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.streamSid) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, StreamInfo value) throws IOException {
            if (value.uid != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.uid);
            if (value.streamSid != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.streamSid);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public StreamInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Loops until nextTag returns -1 at the message end. A repeated tag overwrites the
            // earlier value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setUid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setStreamSid(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // An unknown tag is decoded by its wire type alone and kept on the
                        // builder, so its bytes are not lost.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Must pair with beginMessage so that a nested StreamInfo hands the reader back at the
            // parent's position.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public StreamInfo redact(StreamInfo value) {
            // Keeps uid and streamSid and drops only the unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
