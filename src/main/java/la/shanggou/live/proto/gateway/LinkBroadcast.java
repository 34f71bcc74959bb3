/*
 * Defines an immutable protobuf message with four optional int32 values and two repeated lists of
 * User, along with its Wire Builder and its binary adapter. Messages come from the constructors or
 * from Builder.build. The shared ADAPTER sizes them with encodedSize, writes them with encode, and
 * reads them back with decode, which fills a fresh Builder tag by tag. Tags it does not know are
 * kept as unknown fields, so decoding and re-encoding carries them through. newBuilder and redact
 * both start from a Builder loaded with the current values.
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
import java.util.List;

import okio.ByteString;

/**
 * 连麦-广播
 */
public final class LinkBroadcast extends Message<LinkBroadcast, LinkBroadcast.Builder> {
    /**
     * The one adapter every instance hands to Message in its constructor, so any LinkBroadcast is
     * serialized through LinkBroadcastAdapter.
     */
    public static final ProtoAdapter<LinkBroadcast> ADAPTER = new LinkBroadcastAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * The tag numbers in these annotations must match the ones used in encodedSize, encode and
     * decode below. Changing one without the others breaks the wire format.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer owid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer status;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer type;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer playerType;

    /**
     * Each occurrence of tag 5 on the wire appends one User, so list order is the order the
     * elements were received.
     */
    @WireField(
            tag = 5,
            adapter = "la.shanggou.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<User> linkers;

    @WireField(
            tag = 6,
            adapter = "la.shanggou.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<User> linkersLandscape;

    public LinkBroadcast(Integer owid, Integer status, Integer type, Integer playerType, List<User> linkers, List<User> linkersLandscape) {
        this(owid, status, type, playerType, linkers, linkersLandscape, ByteString.EMPTY);
    }

    /**
     * Scalars are stored as given, and null means absent. The lists pass through
     * Internal.immutableCopyOf under their field names.
     */
    public LinkBroadcast(Integer owid, Integer status, Integer type, Integer playerType, List<User> linkers, List<User> linkersLandscape, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.status = status;
        this.type = type;
        this.playerType = playerType;
        this.linkers = Internal.immutableCopyOf("linkers", linkers);
        this.linkersLandscape = Internal.immutableCopyOf("linkersLandscape", linkersLandscape);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.status = status;
        builder.type = type;
        builder.playerType = playerType;
        builder.linkers = Internal.copyOf("linkers", linkers);
        builder.linkersLandscape = Internal.copyOf("linkersLandscape", linkersLandscape);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Unknown fields take part in equality, so messages whose known fields match but whose
     * unrecognised tags differ are not equal. Lists are compared with List.equals, which depends
     * on order.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LinkBroadcast)) return false;
        LinkBroadcast o = (LinkBroadcast) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(owid, o.owid)
                && Internal.equals(status, o.status)
                && Internal.equals(type, o.type)
                && Internal.equals(playerType, o.playerType)
                && linkers.equals(o.linkers)
                && linkersLandscape.equals(o.linkersLandscape);
    }

    /**
     * Caches the result in the inherited hashCode field, where 0 means not yet computed. A message
     * whose hash really is 0 therefore recomputes it on every call. Each step multiplies by 37 and
     * adds the next field, with a null scalar adding 0. For example, starting from u for the
     * unknown fields with owid = 5, the second step gives u*37 + 5.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (owid != null ? owid.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (playerType != null ? playerType.hashCode() : 0);
            result = result * 37 + linkers.hashCode();
            result = result * 37 + linkersLandscape.hashCode();
            hashCode = result;
        }
        return result;
    }

    /**
     * Each present field is appended after ", ", then the first two characters are replaced by the
     * class prefix. For example, owid = 3 and status = 1 give LinkBroadcast{owid=3, status=1}.
     * With nothing present, replace clamps its range on the empty builder and the result is
     * LinkBroadcast{}. Empty lists are left out, like null scalars.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (owid != null) builder.append(", owid=").append(owid);
        if (status != null) builder.append(", status=").append(status);
        if (type != null) builder.append(", type=").append(type);
        if (playerType != null) builder.append(", playerType=").append(playerType);
        if (!linkers.isEmpty()) builder.append(", linkers=").append(linkers);
        if (!linkersLandscape.isEmpty()) builder.append(", linkersLandscape=").append(linkersLandscape);
        return builder.replace(0, 2, "LinkBroadcast{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<LinkBroadcast, Builder> {
        public Integer owid;
        public Integer status;
        public Integer type;
        public Integer playerType;
        public List<User> linkers;
        public List<User> linkersLandscape;

        /**
         * Both lists start out mutable so that decode can append elements one at a time.
         */
        public Builder() {
            linkers = Internal.newMutableList();
            linkersLandscape = Internal.newMutableList();
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setStatus(Integer status) {
            this.status = status;
            return this;
        }

        public Builder setType(Integer type) {
            this.type = type;
            return this;
        }

        public Builder setPlayerType(Integer playerType) {
            this.playerType = playerType;
            return this;
        }

        /**
         * Checks the elements, then keeps the caller's list reference itself, so changes the
         * caller makes before build are seen by build.
         */
        public Builder setLinkers(List<User> linkers) {
            Internal.checkElementsNotNull(linkers);
            this.linkers = linkers;
            return this;
        }

        public Builder setLinkersLandscape(List<User> linkersLandscape) {
            Internal.checkElementsNotNull(linkersLandscape);
            this.linkersLandscape = linkersLandscape;
            return this;
        }

        @Override
        public LinkBroadcast build() {
            return new LinkBroadcast(owid, status, type, playerType, linkers, linkersLandscape, super.buildUnknownFields());
        }
    }

    /**
     * LENGTH_DELIMITED is how a message travels when nested inside another, the same way User is
     * nested here.
     */
    private static final class LinkBroadcastAdapter extends ProtoAdapter<LinkBroadcast> {
        LinkBroadcastAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LinkBroadcast.class);
        }

        /**
         * Must agree byte for byte with encode. A null scalar costs nothing, and an int32 costs
         * one tag byte plus its varint. For example, owid = 300 takes 1 + 2 = 3 bytes, and any
         * negative value takes 1 + 10 = 11 bytes.
         */
        @Override
        public int encodedSize(LinkBroadcast value) {
            return (value.owid != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) : 0)
                    + (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.status) : 0)
                    + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.type) : 0)
                    + (value.playerType != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.playerType) : 0)
                    + User.ADAPTER.asRepeated().encodedSizeWithTag(5, value.linkers)
                    + User.ADAPTER.asRepeated().encodedSizeWithTag(6, value.linkersLandscape)
                    + value.unknownFields().size();
        }

        /**
         * Writes fields in tag order, skips null scalars, and appends the stored unknown-field
         * bytes unchanged at the end.
         */
        @Override
        public void encode(ProtoWriter writer, LinkBroadcast value) throws IOException {
            if (value.owid != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            if (value.status != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.status);
            if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.type);
            if (value.playerType != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.playerType);
            User.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.linkers);
            User.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.linkersLandscape);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Loops until nextTag returns -1 at the end of this message; beginMessage and endMessage
         * must stay paired around the loop. A scalar tag seen twice keeps its last value. Tags 5
         * and 6 append to their lists. Any other tag is read with the raw adapter for its wire
         * encoding and kept rather than dropped.
         */
        @Override
        public LinkBroadcast decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setStatus(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.setType(ProtoAdapter.INT32.decode(reader)); break;
                    case 4: builder.setPlayerType(ProtoAdapter.INT32.decode(reader)); break;
                    case 5: builder.linkers.add(User.ADAPTER.decode(reader)); break;
                    case 6: builder.linkersLandscape.add(User.ADAPTER.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Redacts each nested User through its adapter and drops unknown fields, while the four
         * int32 fields stay unchanged.
         */
        @Override
        public LinkBroadcast redact(LinkBroadcast value) {
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.linkers, User.ADAPTER);
            Internal.redactElements(builder.linkersLandscape, User.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
