/*
 * Models one protobuf message of five required fields, two 32-bit integers and three strings, as
 * an immutable Wire value. Instances come from the nested Builder, whose build rejects any unset
 * field, or from ADAPTER, which turns a message into bytes and back. Decoding fills a Builder tag
 * by tag and then calls build, so input lacking any of tags 1 to 5 fails to decode. Tags the
 * adapter does not know are kept as unknown fields. They are carried through newBuilder, equals,
 * hashCode and re-encoding, and only redact drops them.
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

public final class LplRecommandRoomEndingPopupNotifyItem extends Message<LplRecommandRoomEndingPopupNotifyItem, LplRecommandRoomEndingPopupNotifyItem.Builder> {
    
    public static final ProtoAdapter<LplRecommandRoomEndingPopupNotifyItem> ADAPTER = new Adapter();
    
    private static final long serialVersionUID = 0L;
    
    public static final Integer DEFAULT_OWID = 0;
    
    public static final String DEFAULT_NO = "";
    
    public static final String DEFAULT_NICKNAME = "";
    
    public static final String DEFAULT_NAME = "";
    
    public static final Integer DEFAULT_ONLINE = 0;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.REQUIRED
    )
    public final Integer owid;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    public final String no;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    public final String nickname;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    public final String name;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.REQUIRED
    )
    public final Integer online;

    public LplRecommandRoomEndingPopupNotifyItem(Integer owid, String no, String nickname, String name, Integer online) {
        // Starts with no unknown fields; neither constructor checks for null, so required fields
        // are enforced only by Builder.build.
        this(owid, no, nickname, name, online, ByteString.EMPTY);
    }

    public LplRecommandRoomEndingPopupNotifyItem(Integer owid, String no, String nickname, String name, Integer online, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.no = no;
        this.nickname = nickname;
        this.name = name;
        this.online = online;
    }

    @Override
    public Builder newBuilder() {
        // Copies the unknown-field bytes as well as every field, so a value changed on the builder
        // and rebuilt still carries the tags the adapter did not recognize.
        Builder builder = new Builder();
        builder.owid = owid;
        builder.no = no;
        builder.nickname = nickname;
        builder.name = name;
        builder.online = online;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LplRecommandRoomEndingPopupNotifyItem)) return false;
        LplRecommandRoomEndingPopupNotifyItem o = (LplRecommandRoomEndingPopupNotifyItem) other;
        // Unknown fields take part in the comparison, so two items with the same five values but
        // different extra tags are unequal.
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && no.equals(o.no)
                && nickname.equals(o.nickname)
                && name.equals(o.name)
                && online.equals(o.online);
    }

    @Override
    public int hashCode() {
        // The result is cached in the Message field hashCode, with 0 meaning not yet computed, so
        // a hash that happens to come out as 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            result = result * 37 + no.hashCode();
            result = result * 37 + nickname.hashCode();
            result = result * 37 + name.hashCode();
            result = result * 37 + online.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        builder.append(", no=").append(no);
        builder.append(", nickname=").append(nickname);
        builder.append(", name=").append(name);
        builder.append(", online=").append(online);
        // Each field is appended after a comma and space, and replace swaps the first two
        // characters for the class name and brace; owid 7, no "a", nickname "b", name "c" and
        // online 3 give LplRecommandRoomEndingPopupNotifyItem{owid=7, no=a, nickname=b, name=c,
        // online=3}.
        return builder.replace(0, 2, "LplRecommandRoomEndingPopupNotifyItem{").append('}').toString();
    }

    /**
     * Setters return this for chaining, and nothing is checked until build.
     */
    public static final class Builder
            extends Message.Builder<LplRecommandRoomEndingPopupNotifyItem, Builder> {
        
        public Integer owid;
        
        public String no;
        
        public String nickname;
        
        public String name;
        
        public Integer online;

        public Builder owid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder no(String no) {
            this.no = no;
            return this;
        }

        public Builder nickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder online(Integer online) {
            this.online = online;
            return this;
        }

        @Override
        public LplRecommandRoomEndingPopupNotifyItem build() {
            if (owid == null
                    || no == null
                    || nickname == null
                    || name == null
                    || online == null) {
                // Thrown when any of the five fields is still null, which is also how decode
                // rejects input missing a required tag.
                throw Internal.missingRequiredFields(new Object[]{});
            }
            return new LplRecommandRoomEndingPopupNotifyItem(owid, no, nickname, name, online, super.buildUnknownFields());
        }
    }

    private static final class Adapter extends ProtoAdapter<LplRecommandRoomEndingPopupNotifyItem> {
        Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LplRecommandRoomEndingPopupNotifyItem.class);
        }

        @Override
        public int encodedSize(LplRecommandRoomEndingPopupNotifyItem value) {
            // Must equal the byte count encode writes; for owid 7 the tag byte plus one varint
            // byte gives 2, and a two-character no gives 1 tag byte, 1 length byte and 2 data
            // bytes, 4 in total.
            return INT32.encodedSizeWithTag(1, value.owid)
                + STRING.encodedSizeWithTag(2, value.no)
                + STRING.encodedSizeWithTag(3, value.nickname)
                + STRING.encodedSizeWithTag(4, value.name)
                + INT32.encodedSizeWithTag(5, value.online)
                 + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LplRecommandRoomEndingPopupNotifyItem value) throws IOException {
            // All five fields are written without null checks and in tag order, and unknown fields
            // follow as raw bytes.
            INT32.encodeWithTag(writer, 1, value.owid);
            STRING.encodeWithTag(writer, 2, value.no);
            STRING.encodeWithTag(writer, 3, value.nickname);
            STRING.encodeWithTag(writer, 4, value.name);
            INT32.encodeWithTag(writer, 5, value.online);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LplRecommandRoomEndingPopupNotifyItem decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage goes back to endMessage so the reader knows where this
            // message's bytes stop; nextTag returns -1 once they are used up.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // A tag seen twice keeps its last value, because each case just overwrites the
                    // builder field.
                    case 1: builder.owid(INT32.decode(reader)); break;
                    case 2: builder.no(STRING.decode(reader)); break;
                    case 3: builder.nickname(STRING.decode(reader)); break;
                    case 4: builder.name(STRING.decode(reader)); break;
                    case 5: builder.online(INT32.decode(reader)); break;
                    default: {
                        // An unrecognized tag is read with the raw adapter for its wire type and
                        // stored, so it is written back unchanged on the next encode.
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
        public LplRecommandRoomEndingPopupNotifyItem redact(LplRecommandRoomEndingPopupNotifyItem value) {
            // No field is marked for redaction, so only the unknown fields are stripped before
            // build checks the required fields again.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
