/*
 * Holds five required fields as a Wire protobuf message that cannot be changed once built: an
 * int32 owid, nested RoomAttr and User messages, and the strings type and tips. The Adapter writes
 * them in tag order 1 to 5, followed by any raw unknown bytes. Decoding goes back through a
 * Builder and hands the two nested parts to RoomAttr.ADAPTER and User.ADAPTER. Builder.build()
 * throws unless all five fields are non-null, so decoding fails when any field is missing. redact
 * follows the same route: it redacts the nested messages and then rebuilds from newBuilder().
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

public final class SharedNotify extends Message<SharedNotify, SharedNotify.Builder> {
    public static final ProtoAdapter<SharedNotify> ADAPTER = new Adapter();
    public static final Integer DEFAULT_OWID = 0;
    /**
     * The default strings are empty. build() does not fill them in, so an unset type or tips still
     * fails.
     */
    public static final String DEFAULT_TYPE = "";
    public static final String DEFAULT_TIPS = "";

    private static final long serialVersionUID = 0L;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final Integer owid;

    @WireField(
            adapter = "la.shanggou.live.proto.gateway.RoomAttr#ADAPTER",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final RoomAttr roomAttr;

    @WireField(
            adapter = "la.shanggou.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REQUIRED,
            tag = 3
    )
    public final User user;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 4
    )
    public final String type;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 5
    )
    public final String tips;

    public SharedNotify(Integer owid, RoomAttr roomAttr, User user, String type, String tips) {
        // Used for messages created in code, so the message carries no unknown fields.
        this(owid, roomAttr, user, type, tips, ByteString.EMPTY);
    }

    public SharedNotify(Integer owid, RoomAttr roomAttr, User user, String type, String tips, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.roomAttr = roomAttr;
        this.user = user;
        this.type = type;
        this.tips = tips;
    }

    @Override
    public SharedNotify.Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = this.owid;
        builder.roomAttr = this.roomAttr;
        builder.user = this.user;
        builder.type = this.type;
        builder.tips = this.tips;
        // Unknown fields are copied so extra tags survive a newBuilder().build() round trip.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof SharedNotify)) {
            return false;
        } else {
            SharedNotify o = (SharedNotify)other;
            // All five fields and the unknown fields must match. The strings are compared by
            // content, and the nested messages by their own equals.
            return this.unknownFields().equals(o.unknownFields()) && this.owid.equals(o.owid) && this.roomAttr.equals(o.roomAttr) && this.user.equals(o.user) && this.type.equals(o.type) && this.tips.equals(o.tips);
        }
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.owid.hashCode();
            result = result * 37 + this.roomAttr.hashCode();
            result = result * 37 + this.user.hashCode();
            result = result * 37 + this.type.hashCode();
            // Each field is folded in as result*37 plus its hash. The string hashes come from
            // String.hashCode, so equal text gives an equal hash. Int overflow wraps silently,
            // which is ordinary Java int arithmetic.
            result = result * 37 + this.tips.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=");
        builder.append(this.owid);
        builder.append(", roomAttr=");
        builder.append(this.roomAttr);
        builder.append(", user=");
        builder.append(this.user);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", tips=");
        builder.append(this.tips);
        // The leading ", " is replaced by the class name and a brace, giving text such as
        // SharedNotify{owid=3, roomAttr=..., ...}. Strings are printed without quotes.
        return builder.replace(0, 2, "SharedNotify{").append('}').toString();
    }

    private static final class Adapter extends ProtoAdapter<SharedNotify> {
        Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, SharedNotify.class);
        }

        @Override
        public int encodedSize(SharedNotify value) {
            // This must equal what encode writes, because nested length prefixes rely on it.
            // Strings are sized in UTF-8 bytes, so type "ab" costs one key byte, one length byte
            // and 2 data bytes, 4 in all.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) + RoomAttr.ADAPTER.encodedSizeWithTag(2, value.roomAttr) + User.ADAPTER.encodedSizeWithTag(3, value.user) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.type) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.tips) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SharedNotify value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            RoomAttr.ADAPTER.encodeWithTag(writer, 2, value.roomAttr);
            User.ADAPTER.encodeWithTag(writer, 3, value.user);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.type);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.tips);
            // Unknown fields are written back raw, after the five known ones.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SharedNotify decode(ProtoReader reader) throws IOException {
            SharedNotify.Builder builder = new SharedNotify.Builder();
            // The token from beginMessage must be passed to endMessage when the input ends.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                // Here -1 is handled as a switch case rather than by an early if. It still ends
                // the loop: endMessage checks the token, and build() checks all five fields.
                switch(tag) {
                    case -1:
                        reader.endMessage(token);
                        return builder.build();
                    case 1:
                        builder.setOwid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        // A repeated tag replaces the earlier value, including for the nested
                        // messages.
                        builder.setRoomAttr(RoomAttr.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.setUser(User.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.setType(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.setTips(ProtoAdapter.STRING.decode(reader));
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
        public SharedNotify redact(SharedNotify value) {
            SharedNotify.Builder builder = value.newBuilder();
            // Both nested messages are redacted through their own adapters, while owid and the two
            // strings are kept. Unknown fields are then cleared, and build() checks every field
            // again.
            builder.roomAttr = RoomAttr.ADAPTER.redact(builder.roomAttr);
            builder.user = User.ADAPTER.redact(builder.user);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<SharedNotify, SharedNotify.Builder> {
        /**
         * These fields are public so newBuilder and redact can assign them directly; null means
         * not set.
         */
        public Integer owid;
        public RoomAttr roomAttr;
        public User user;
        public String type;
        public String tips;

        public Builder() {
        }

        public SharedNotify.Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public SharedNotify.Builder setRoomAttr(RoomAttr roomAttr) {
            this.roomAttr = roomAttr;
            return this;
        }

        public SharedNotify.Builder setUser(User user) {
            this.user = user;
            return this;
        }

        public SharedNotify.Builder setType(String type) {
            this.type = type;
            return this;
        }

        public SharedNotify.Builder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        @Override
        public SharedNotify build() {
            // All five fields must be non-null. An empty string counts as set; only null fails.
            if (this.owid != null && this.roomAttr != null && this.user != null && this.type != null && this.tips != null) {
                return new SharedNotify(this.owid, this.roomAttr, this.user, this.type, this.tips, super.buildUnknownFields());
            } else {
                throw Internal.missingRequiredFields(new Object[]{});
            }
        }
    }
}
