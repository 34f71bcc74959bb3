/*
 * Holds an immutable protobuf message, built with the Wire library, with required owid (INT32, tag
 * 1), roomAttr (a nested RoomAttr message, tag 2) and uid (INT32, tag 3), plus optional INT32
 * fields guardType, guard and guardGold under tags 4 to 6. Builder.build is the single gate that
 * both callers and ADAPTER.decode pass through, and it rejects a message missing any of the three
 * required fields. ADAPTER hands the nested roomAttr to RoomAttr.ADAPTER for sizing, writing,
 * reading and redaction, and keeps unknown tags so they are written back after the known fields.
 * equals, hashCode and toString cover the same field set, treating null optionals as absent.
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

public final class RoomGuardNotify extends Message<RoomGuardNotify, RoomGuardNotify.Builder> {

    /**
     * Shared codec passed to Message in the constructor, so the inherited encode methods use it.
     */
    public static final ProtoAdapter<RoomGuardNotify> ADAPTER = new ProtoAdapter_RoomGuardNotify();

    private static final long serialVersionUID = 0L;

    /**
     * Decode and build leave an absent field null, and the code here does not substitute this or
     * the other DEFAULT_ values.
     */
    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_UID = 0;

    public static final Integer DEFAULT_GUARDTYPE = 0;

    public static final Integer DEFAULT_GUARD = 0;

    public static final Integer DEFAULT_GUARDGOLD = 0;

    /**
     * Required at tag 1; build throws without it.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;

    /**
     * Required nested message at tag 2. Its bytes are produced and read by RoomAttr.ADAPTER, and
     * redact replaces it with that adapter's redacted copy.
     */
    @WireField(
            tag = 2,
            adapter = "la.shanggou.live.proto.gateway.RoomAttr#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final RoomAttr roomAttr;

    /**
     * Required at tag 3, unlike the optional uid in RoomChatBanModeUpdateNotify; build throws when
     * it is null.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer uid;

    /**
     * Optional, as are guard and guardGold below. Null means the tag is neither counted, written
     * nor printed.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer guardType;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer guard;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer guardGold;

    public RoomGuardNotify(Integer owid, RoomAttr roomAttr, Integer uid, Integer guardType,
            Integer guard, Integer guardGold) {
        this(owid, roomAttr, uid, guardType, guard, guardGold, ByteString.EMPTY);
    }

    /**
     * Assigns the arguments as given, with no null checks; only Builder.build enforces the
     * required fields.
     */
    public RoomGuardNotify(Integer owid, RoomAttr roomAttr, Integer uid, Integer guardType,
            Integer guard, Integer guardGold, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.roomAttr = roomAttr;
        this.uid = uid;
        this.guardType = guardType;
        this.guard = guard;
        this.guardGold = guardGold;
    }

    @Override
    public Builder newBuilder() {
        // Copies all six fields and the unknown bytes, so a message rebuilt from this Builder is
        // equal to the original until something is changed.
        Builder builder = new Builder();
        builder.owid = owid;
        builder.roomAttr = roomAttr;
        builder.uid = uid;
        builder.guardType = guardType;
        builder.guard = guard;
        builder.guardGold = guardGold;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<RoomGuardNotify, Builder> {

        public Integer owid;

        public RoomAttr roomAttr;

        public Integer uid;

        public Integer guardType;

        public Integer guard;

        public Integer guardGold;

        public Builder() {
        }

        public Builder guardGold(Integer guardGold) {
            this.guardGold = guardGold;
            return this;
        }

        public Builder guardType(Integer guardType) {
            this.guardType = guardType;
            return this;
        }

        public Builder owid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder uid(Integer uid) {
            this.uid = uid;
            return this;
        }

        public Builder roomAttr(RoomAttr roomAttr) {
            this.roomAttr = roomAttr;
            return this;
        }

        public Builder guard(Integer guard) {
            this.guard = guard;
            return this;
        }

        @Override
        public RoomGuardNotify build() {
            // All three required fields are checked together, and any single null makes build
            // throw. The same check rejects decoded input that lacks tag 1, 2 or 3.
            if (owid == null
                    || roomAttr == null
                    || uid == null) {
                throw com.squareup.wire.internal.Internal.missingRequiredFields();
            }
            // buildUnknownFields gathers what decode or newBuilder added through
            // addUnknownField(s), so those bytes ride along in the new message.
            return new RoomGuardNotify(owid, roomAttr, uid, guardType, guard, guardGold, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_RoomGuardNotify extends ProtoAdapter<RoomGuardNotify> {
        ProtoAdapter_RoomGuardNotify() {
            // LENGTH_DELIMITED means that, when nested, this message is written as a length prefix
            // followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, RoomGuardNotify.class);
        }

        @Override
        public int encodedSize(RoomGuardNotify value) {
            // The RoomAttr term includes its tag, its length prefix and its body, as computed by
            // RoomAttr.ADAPTER. For example, owid=7 and uid=3 cost 2 bytes each, a nested roomAttr
            // with an empty body costs 2 (tag plus zero length), and guardType=1 adds 2, for 8
            // bytes with no unknown fields.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
                    + RoomAttr.ADAPTER.encodedSizeWithTag(2, value.roomAttr)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.uid)
                    + (value.guardType != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.guardType) : 0)
                    + (value.guard != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.guard) : 0)
                    + (value.guardGold != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.guardGold) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomGuardNotify value) throws IOException {
            // Writes in tag order and with the same null tests as encodedSize; a mismatch between
            // the two would corrupt the length prefix of an enclosing message.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            // Delegates the nested message to RoomAttr.ADAPTER, which writes it length-prefixed
            // under tag 2.
            RoomAttr.ADAPTER.encodeWithTag(writer, 2, value.roomAttr);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.uid);
            if (value.guardType != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.guardType);
            }
            if (value.guard != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 5, value.guard);
            }
            if (value.guardGold != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 6, value.guardGold);
            }
            // Unknown fields kept from decoding are written last, after all known tags.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomGuardNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int i;
            // nextTag returns -1 once this message's bytes are used up. A repeated tag is not
            // merged: its later value replaces the earlier one, including for the nested roomAttr.
            while ((i = reader.nextTag()) != -1) {
                switch (i) {
                    case 1: {
                        builder.owid(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    case 2: {
                        // RoomAttr.ADAPTER reads only the length-prefixed bytes of the nested
                        // message and then leaves the reader positioned at the next tag of this
                        // one.
                        builder.roomAttr(RoomAttr.ADAPTER.decode(reader));
                        break;
                    }
                    case 3: {
                        builder.uid(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    case 4: {
                        builder.guardType(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    case 5: {
                        builder.guard(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    case 6: {
                        builder.guardGold(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    default: {
                        // Unknown tags are kept as unknown fields
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // The value is read according to its peeked wire type and stored with its
                        // tag, so encode can reproduce it.
                        builder.addUnknownField(i, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                    }
                }
            }
            // Closes the scope opened by beginMessage; the token must be the one returned there.
            reader.endMessage(token);
            // Fails here when any required tag was missing from the input.
            return builder.build();
        }

        @Override
        public RoomGuardNotify redact(RoomGuardNotify value) {
            Builder builder = value.newBuilder();
            // The nested message is redacted by its own adapter before the outer copy is rebuilt.
            // The required check in build still passes, because redaction starts from a message
            // that already had roomAttr.
            builder.roomAttr = RoomAttr.ADAPTER.redact(builder.roomAttr);
            // Unknown fields are dropped because their content cannot be judged for redaction.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoomGuardNotify)) return false;
        RoomGuardNotify o = (RoomGuardNotify) other;
        // Unknown fields are part of equality. The required fields are compared with equals
        // directly, and the optional ones through a null-tolerant comparison.
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && roomAttr.equals(o.roomAttr)
                && uid.equals(o.uid)
                && com.squareup.wire.internal.Internal.equals(guardType, o.guardType)
                && com.squareup.wire.internal.Internal.equals(guard, o.guard)
                && com.squareup.wire.internal.Internal.equals(guardGold, o.guardGold);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The hash is cached in the inherited hashCode field, with 0 meaning "not computed". A
        // message whose hash really is 0 recomputes it on every call.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            result = result * 37 + roomAttr.hashCode();
            result = result * 37 + uid.hashCode();
            result = result * 37 + (guardType != null ? guardType.hashCode() : 0);
            result = result * 37 + (guard != null ? guard.hashCode() : 0);
            result = result * 37 + (guardGold != null ? guardGold.hashCode() : 0);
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
        builder.append(", uid=");
        builder.append(uid);
        if (guardType != null) {
            builder.append(", guardType=");
            builder.append(guardType);
        }
        if (guard != null) {
            builder.append(", guard=");
            builder.append(guard);
        }
        if (guardGold != null) {
            builder.append(", guardGold=");
            builder.append(guardGold);
        }
        // Each appended part starts with ", ", so swapping the first two characters for the class
        // name gives, for example, RoomGuardNotify{owid=7, roomAttr=..., uid=3, guard=2}.
        return builder.replace(0, 2, "RoomGuardNotify{").append('}').toString();
    }
}
