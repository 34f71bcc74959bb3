/*
 * Holds an immutable protobuf message, built with the Wire library, with three required fields:
 * owid (INT32, tag 1) and two nested messages, roomAttr (RoomAttr, tag 2) and user (User, tag 3).
 * Two optional INT32 fields, showWeekstarCard and source, use tags 4 and 5. Messages are created
 * through Builder.build, which both direct callers and ADAPTER.decode use and which rejects any
 * message lacking a required field. ADAPTER leaves the two nested messages to their own adapters
 * at every step, and keeps unknown tags and writes them back after the known fields. newBuilder,
 * equals, hashCode and toString all work over the same five fields plus the unknown bytes.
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

public final class RoomJoinNotify extends Message<RoomJoinNotify, RoomJoinNotify.Builder> {

    /**
     * Shared codec handed to Message in the constructor, so the inherited encode methods go
     * through it.
     */
    public static final ProtoAdapter<RoomJoinNotify> ADAPTER = new ProtoAdapter_RoomJoinNotify();

    private static final long serialVersionUID = 0L;

    /**
     * Decode and build leave absent fields null, and the code here does not substitute this or the
     * other DEFAULT_ values.
     */
    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_SHOWWEEKSTARCARD = 0;

    public static final Integer DEFAULT_SOURCE = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;

    @WireField(
            tag = 2,
            adapter = "la.shanggou.live.proto.gateway.RoomAttr#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final RoomAttr roomAttr;

    /**
     * Required nested message at tag 3. User.ADAPTER sizes, writes, reads and redacts it, and
     * build throws when it is null.
     */
    @WireField(
            tag = 3,
            adapter = "la.shanggou.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final User user;

    /**
     * Optional, as is source below. When null, the tag is left out of the size, the bytes and
     * toString.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer showWeekstarCard;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer source;

    public RoomJoinNotify(Integer owid, RoomAttr roomAttr, User user, Integer showWeekstarCard,
            Integer source) {
        this(owid, roomAttr, user, showWeekstarCard, source, ByteString.EMPTY);
    }

    /**
     * Assigns the arguments directly with no validation; required-field checks happen only in
     * Builder.build.
     */
    public RoomJoinNotify(Integer owid, RoomAttr roomAttr, User user, Integer showWeekstarCard,
            Integer source, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.roomAttr = roomAttr;
        this.user = user;
        this.showWeekstarCard = showWeekstarCard;
        this.source = source;
    }

    @Override
    public Builder newBuilder() {
        // Both nested messages are copied by reference into the Builder, along with the unknown
        // bytes.
        Builder builder = new Builder();
        builder.owid = owid;
        builder.roomAttr = roomAttr;
        builder.user = user;
        builder.showWeekstarCard = showWeekstarCard;
        builder.source = source;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<RoomJoinNotify, Builder> {

        public Integer owid;

        public RoomAttr roomAttr;

        public User user;

        public Integer showWeekstarCard;

        public Integer source;

        public Builder() {
        }

        public Builder showWeekstarCard(Integer showWeekstarCard) {
            this.showWeekstarCard = showWeekstarCard;
            return this;
        }

        public Builder source(Integer source) {
            this.source = source;
            return this;
        }

        public Builder owid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder roomAttr(RoomAttr roomAttr) {
            this.roomAttr = roomAttr;
            return this;
        }

        public Builder user(User user) {
            this.user = user;
            return this;
        }

        @Override
        public RoomJoinNotify build() {
            // Any of the three required fields being null makes build throw, whether the Builder
            // was filled by hand or by decode from bytes lacking tag 1, 2 or 3.
            if (owid == null
                    || roomAttr == null
                    || user == null) {
                throw com.squareup.wire.internal.Internal.missingRequiredFields();
            }
            return new RoomJoinNotify(owid, roomAttr, user, showWeekstarCard, source, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_RoomJoinNotify extends ProtoAdapter<RoomJoinNotify> {
        ProtoAdapter_RoomJoinNotify() {
            // LENGTH_DELIMITED means that, when nested, this message is written as a length prefix
            // followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, RoomJoinNotify.class);
        }

        @Override
        public int encodedSize(RoomJoinNotify value) {
            // Each nested term is tag plus length prefix plus body, as given by that message's
            // adapter. For example, owid=9 costs 2 bytes, and two nested messages with empty
            // bodies cost 2 each; source=1 adds 2, for a total of 8 bytes with no unknown fields.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
                    + RoomAttr.ADAPTER.encodedSizeWithTag(2, value.roomAttr)
                    + User.ADAPTER.encodedSizeWithTag(3, value.user)
                    + (value.showWeekstarCard != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.showWeekstarCard) : 0)
                    + (value.source != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.source) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomJoinNotify value) throws IOException {
            // Tag order and the null tests here must match encodedSize exactly, since an enclosing
            // writer uses that size as this message's length prefix.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            RoomAttr.ADAPTER.encodeWithTag(writer, 2, value.roomAttr);
            User.ADAPTER.encodeWithTag(writer, 3, value.user);
            if (value.showWeekstarCard != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.showWeekstarCard);
            }
            if (value.source != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 5, value.source);
            }
            // Any unknown tags kept from decoding follow the known fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomJoinNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int i;
            // nextTag returns -1 at the end of this message. When a tag repeats, the later value
            // wins, nested messages included, because each setter simply overwrites the field.
            while ((i = reader.nextTag()) != -1) {
                switch (i) {
                    case 1: {
                        builder.owid(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    case 2: {
                        builder.roomAttr(RoomAttr.ADAPTER.decode(reader));
                        break;
                    }
                    case 3: {
                        // User.ADAPTER reads just the length-prefixed bytes of the nested user and
                        // then returns control to this loop.
                        builder.user(User.ADAPTER.decode(reader));
                        break;
                    }
                    case 4: {
                        builder.showWeekstarCard(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    case 5: {
                        builder.source(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    default: {
                        // Unknown tags are kept as unknown fields
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // The value is decoded by its peeked wire type and stored with its tag, so
                        // encode can write it back unchanged.
                        builder.addUnknownField(i, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                    }
                }
            }
            // Ends the scope begun by beginMessage and requires that same token.
            reader.endMessage(token);
            // Throws here when the input lacked owid, roomAttr or user.
            return builder.build();
        }

        @Override
        public RoomJoinNotify redact(RoomJoinNotify value) {
            Builder builder = value.newBuilder();
            // Both nested messages are replaced by their adapters' redacted copies before the
            // unknown fields are cleared and the copy is rebuilt. Build still succeeds because
            // those adapters return the redacted message rather than null.
            builder.roomAttr = RoomAttr.ADAPTER.redact(builder.roomAttr);
            builder.user = User.ADAPTER.redact(builder.user);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoomJoinNotify)) return false;
        RoomJoinNotify o = (RoomJoinNotify) other;
        // Unknown fields count toward equality. The nested messages are compared with their own
        // equals, and the optional fields through a null-tolerant comparison.
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && roomAttr.equals(o.roomAttr)
                && user.equals(o.user)
                && com.squareup.wire.internal.Internal.equals(showWeekstarCard, o.showWeekstarCard)
                && com.squareup.wire.internal.Internal.equals(source, o.source);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The hash is cached in the inherited hashCode field with 0 as "unset", so a message whose
        // hash computes to 0 is rehashed on each call. The nested hashes feed into the result,
        // which ties it to the hash of roomAttr and user.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            result = result * 37 + roomAttr.hashCode();
            result = result * 37 + user.hashCode();
            result = result * 37 + (showWeekstarCard != null ? showWeekstarCard.hashCode() : 0);
            result = result * 37 + (source != null ? source.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=");
        builder.append(owid);
        builder.append(", roomAttr=");
        builder.append(roomAttr);
        builder.append(", user=");
        builder.append(user);
        if (showWeekstarCard != null) {
            builder.append(", showWeekstarCard=");
            builder.append(showWeekstarCard);
        }
        if (source != null) {
            builder.append(", source=");
            builder.append(source);
        }
        // Every part starts with ", ", so replacing the first two characters yields, for example,
        // RoomJoinNotify{owid=9, roomAttr=..., user=..., source=1}.
        return builder.replace(0, 2, "RoomJoinNotify{").append('}').toString();
    }
}
