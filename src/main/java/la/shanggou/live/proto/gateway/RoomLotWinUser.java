/*
 * Defines a two-field protobuf message on the Wire runtime: an int32 uid on tag 1 and an int32
 * score on tag 2, each null when absent. RoomLotResult keeps a list of these and sends each
 * element through ADAPTER. The adapter decodes into a Builder, encodes the set fields in tag order
 * and appends the unknown bytes last.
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
 * 抽奖-中奖用户
 */
public final class RoomLotWinUser extends Message<RoomLotWinUser, RoomLotWinUser.Builder> {
    /**
     * Shared adapter, set at class initialization, ahead of any constructor call that passes it to
     * the superclass.
     */
    public static final ProtoAdapter<RoomLotWinUser> ADAPTER = new RoomLotWinUserAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer uid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer score;

    /**
     * Used when there are no unrecognized fields to carry.
     */
    public RoomLotWinUser(Integer uid, Integer score) {
        this(uid, score, ByteString.EMPTY);
    }

    public RoomLotWinUser(Integer uid, Integer score, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        this.score = score;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.uid = uid;
        builder.score = score;
        // Unknown fields are copied too, so newBuilder().build() equals this message.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoomLotWinUser)) return false;
        RoomLotWinUser o = (RoomLotWinUser) other;
        // Unknown bytes take part, and the boxed values are compared allowing null.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(uid, o.uid)
                && Internal.equals(score, o.score);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, where 0 means not yet computed. With
        // unknown-field hash h, uid = 3 and score = 9, the result is (h*37+3)*37+9. A null field
        // adds 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (uid != null ? uid.hashCode() : 0);
            result = result * 37 + (score != null ? score.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (uid != null) builder.append(", uid=").append(uid);
        if (score != null) builder.append(", score=").append(score);
        // uid = 3 and score = 9 give "RoomLotWinUser{uid=3, score=9}", because the replace turns
        // the leading ", " into the prefix. With neither set, the result is "RoomLotWinUser{}".
        return builder.replace(0, 2, "RoomLotWinUser{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<RoomLotWinUser, Builder> {
        public Integer uid;
        public Integer score;

        public Builder() {
        }

        public Builder setUid(Integer uid) {
            this.uid = uid;
            return this;
        }

        public Builder setScore(Integer score) {
            this.score = score;
            return this;
        }

        @Override
        public RoomLotWinUser build() {
            return new RoomLotWinUser(uid, score, super.buildUnknownFields());
        }
    }

    private static final class RoomLotWinUserAdapter extends ProtoAdapter<RoomLotWinUser> {
        RoomLotWinUserAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomLotWinUser.class);
        }

        @Override
        public int encodedSize(RoomLotWinUser value) {
            // uid = 300 needs a 2-byte varint, so with its key it takes 3 bytes. score = 9 takes
            // 2, for 5 in all plus the unknown bytes. A negative value takes a 10-byte varint.
            return (value.uid != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.uid) : 0)
                    + (value.score != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.score) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomLotWinUser value) throws IOException {
            // Only non-null fields are written, in tag order, with unknown bytes after them.
            if (value.uid != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.uid);
            if (value.score != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.score);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomLotWinUser decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token must reach endMessage once nextTag returns -1.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    // Each tag overwrites any earlier value for it, so the last uid or score read
                    // wins.
                    case 1: builder.setUid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setScore(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // Unrecognized tags are kept raw so a re-encode writes them back.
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
        public RoomLotWinUser redact(RoomLotWinUser value) {
            // Redacting only drops unknown fields; uid and score stay as they are.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
