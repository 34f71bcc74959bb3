/*
 * Defines a Wire protocol-buffer message that bundles a nested User (tag 1), a text string (tag
 * 2), an int32 color (tag 3) and a nested RoomAttr (tag 4), together with its adapter and builder.
 * Any field may be null. The adapter skips null fields when sizing and writing, and decoding
 * leaves absent tags null because build() checks nothing. Nested messages are sized, written,
 * decoded and redacted by delegating to User.ADAPTER and RoomAttr.ADAPTER. Unrecognised tags are
 * kept as raw bytes and written back after the known fields.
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

public final class Ext extends Message<Ext, Ext.ExtBuilder> {
    public static final ProtoAdapter<Ext> ADAPTER = new ExtAdapter();

    public static final Integer DEFAULT_COLOR = Integer.valueOf(0);

    public static final String DEFAULT_TXT = "";

    private static final long serialVersionUID = 0L;

    /**
     * These tag numbers must match the literals hard-coded in the adapter's encodedSize, encode
     * and decode switch.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 3)
    public final Integer color;

    /**
     * The adapter string names RoomAttr's own ADAPTER, which Wire uses to handle this nested
     * message.
     */
    @WireField(adapter = "la.shanggou.live.proto.gateway.RoomAttr#ADAPTER", tag = 4)
    public final RoomAttr roomAttr;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String txt;

    @WireField(adapter = "la.shanggou.live.proto.gateway.User#ADAPTER", tag = 1)
    public final User user;

    public Ext(User user, String txt, Integer color, RoomAttr roomAttr) {
        this(user, txt, color, roomAttr, ByteString.EMPTY);
    }

    /**
     * Fields are stored without checks and may be null, which equals, hashCode, toString and the
     * adapter all handle by testing for null.
     */
    public Ext(User user, String txt, Integer color, RoomAttr roomAttr, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.user = user;
        this.txt = txt;
        this.color = color;
        this.roomAttr = roomAttr;
    }

    /**
     * Copies the field references and unknown bytes into a new builder, so edits made through the
     * builder leave this instance unchanged.
     */
    @Override
    public ExtBuilder newBuilder() {
        ExtBuilder builder = new ExtBuilder();
        builder.user = this.user;
        builder.txt = this.txt;
        builder.color = this.color;
        builder.roomAttr = this.roomAttr;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Ext)) {
            return false;
        }
        Ext o = (Ext) other;
        // Internal.equals treats two nulls as equal, so a message with no color matches another
        // with no color. Nested messages are compared through their own equals.
        if (unknownFields().equals(o.unknownFields()) && Internal.equals(this.user, o.user) && Internal.equals(this.txt, o.txt) && Internal.equals(this.color, o.color) && Internal.equals(this.roomAttr, o.roomAttr)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Zero in the inherited cache field means not yet computed, so a hash that is really zero
        // is recomputed on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int result2 = unknownFields().hashCode();
        // The statements below unroll (((u*37+user)*37+txt)*37+color)*37+roomAttr, where u is the
        // unknown-field hash and each null field counts as 0. For example, with all four fields
        // null the result is u*37*37*37*37.
        int hashCode = (this.user != null ? this.user.hashCode() : 0) + (result2 * 37);
        result2 = this.txt != null ? this.txt.hashCode() : 0;
        hashCode = (result2 + (hashCode * 37)) * 37;
        result2 = this.color != null ? this.color.hashCode() : 0;
        hashCode = (result2 + hashCode) * 37;
        result2 = this.roomAttr != null ? this.roomAttr.hashCode() : 0;
        this.hashCode = (result2 + hashCode);
        return this.hashCode;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.user != null) {
            builder.append(", user=").append(this.user);
        }
        if (this.txt != null) {
            builder.append(", txt=").append(this.txt);
        }
        if (this.color != null) {
            builder.append(", color=").append(this.color);
        }
        if (this.roomAttr != null) {
            builder.append(", roomAttr=").append(this.roomAttr);
        }
        // Removes the leading ", " of the first printed field but adds no opening text, so txt
        // "hi" with color 3 yields txt=hi, color=3}. With every field null the builder is empty;
        // end index 2 is clamped to length 0 and the result is just }.
        return builder.replace(0, 2, "").append('}').toString();
    }

    private static final class ExtAdapter extends ProtoAdapter<Ext> {
        ExtAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Ext.class);
        }

        @Override
        public int encodedSize(Ext value) {
            // Counts only non-null fields, matching what encode skips, and nested messages include
            // their length prefix. For example, txt "hi" alone costs 4 bytes: one key byte, one
            // length byte and two UTF-8 bytes.
            int i;
            if (value.user != null) {
                i = User.ADAPTER.encodedSizeWithTag(1, value.user);
            } else {
                i = 0;
            }
            if (value.txt != null) {
                i = ProtoAdapter.STRING.encodedSizeWithTag(2, value.txt) + i;
            }
            if (value.color != null) {
                i += ProtoAdapter.INT32.encodedSizeWithTag(3, value.color);
            }
            if (value.roomAttr != null) {
                i += RoomAttr.ADAPTER.encodedSizeWithTag(4, value.roomAttr);
            }
            i += value.unknownFields().size();
            return i;
        }

        @Override
        public void encode(ProtoWriter writer, Ext value) throws IOException {
            // A null field writes nothing, so an absent field comes back as null rather than a
            // default after a round trip.
            if (value.user != null) {
                User.ADAPTER.encodeWithTag(writer, 1, value.user);
            }
            if (value.txt != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.txt);
            }
            if (value.color != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.color);
            }
            if (value.roomAttr != null) {
                RoomAttr.ADAPTER.encodeWithTag(writer, 4, value.roomAttr);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Ext decode(ProtoReader reader) throws IOException {
            ExtBuilder builder = new ExtBuilder();
            long token = reader.beginMessage();
            while (true) {
                // On the end marker the reader's bounds are restored and the message is built
                // right inside the loop. Since build() has no required-field check, an empty input
                // gives an Ext with all four fields null.
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }
                switch (tag) {
                    case 1:
                        // Nested messages decode recursively through their adapters. A repeated
                        // tag replaces the earlier value rather than merging with it.
                        builder.user(User.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.txt(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.color(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.roomAttr(RoomAttr.ADAPTER.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is captured with its wire encoding, and encode
                        // writes it back after the known fields.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }

        @Override
        public Ext redact(Ext value) {
            // Only the nested messages go through their adapters' redact. txt and color are kept
            // as they are, and unknown fields are dropped.
            ExtBuilder builder = value.newBuilder();
            if (builder.user != null) {
                builder.user = User.ADAPTER.redact(builder.user);
            }
            if (builder.roomAttr != null) {
                builder.roomAttr = RoomAttr.ADAPTER.redact(builder.roomAttr);
            }
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Setters only assign and return this for chaining; nothing is validated before or during
     * build().
     */
    public static final class ExtBuilder extends Message.Builder<Ext, ExtBuilder> {
        public Integer color;

        public RoomAttr roomAttr;

        public String txt;

        public User user;

        public ExtBuilder user(User user) {
            this.user = user;
            return this;
        }

        public ExtBuilder txt(String txt) {
            this.txt = txt;
            return this;
        }

        public ExtBuilder color(Integer color) {
            this.color = color;
            return this;
        }

        public ExtBuilder roomAttr(RoomAttr roomAttr) {
            this.roomAttr = roomAttr;
            return this;
        }

        @Override
        public Ext build() {
            return new Ext(this.user, this.txt, this.color, this.roomAttr, super.buildUnknownFields());
        }
    }
}
