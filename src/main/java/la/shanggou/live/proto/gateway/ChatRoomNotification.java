/*
 * Immutable Wire protobuf message holding a required int32 owid (tag 1) and an optional string
 * chat_notice (tag 2). Its Adapter sizes and writes the present fields in tag order, followed by
 * the preserved unknown bytes. It decodes by filling a Builder, whose chatNotice field carries
 * chat_notice and whose build() rejects a missing owid.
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

public final class ChatRoomNotification extends Message<ChatRoomNotification, ChatRoomNotification.Builder> {
    public static final ProtoAdapter<ChatRoomNotification> ADAPTER = new Adapter();

    public static final Integer DEFAULT_OWID = 0;

    /**
     * The shown decode path does not apply this default, so a message without tag 2 yields a null
     * chat_notice, which equals treats as different from an empty string.
     */
    public static final String DEFAULT_CHAT_NOTICE = "";
    private static final long serialVersionUID = 0L;
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String chat_notice;

    public ChatRoomNotification(Integer owid, String chat_notice) {
        this(owid, chat_notice, ByteString.EMPTY);
    }

    public ChatRoomNotification(Integer owid, String chat_notice, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.chat_notice = chat_notice;
    }

    @Override
    public ChatRoomNotification.Builder newBuilder() {
        ChatRoomNotification.Builder builder = new ChatRoomNotification.Builder();
        builder.owid = this.owid;
        // The builder names this field chatNotice while the message names it chat_notice; the
        // reference is carried across unchanged.
        builder.chatNotice = this.chat_notice;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ChatRoomNotification)) {
            return false;
        } else {
            ChatRoomNotification o = (ChatRoomNotification)other;
            // Unknown fields must match as well as the known ones, so an otherwise equal notice
            // carrying extra tags compares unequal.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!this.owid.equals(o.owid) ? false : Internal.equals(this.chat_notice, o.chat_notice));
        }
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            // Integer.hashCode is the int itself, so owid=3 adds 3 to the unknown-field hash after
            // it is multiplied by 37; a null chat_notice adds 0.
            result = result * 37 + this.owid.hashCode();
            result = result * 37 + (this.chat_notice != null ? this.chat_notice.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=");
        builder.append(this.owid);
        if(this.chat_notice != null) {
            builder.append(", chat_notice=");
            builder.append(this.chat_notice);
        }

        // Swaps the leading comma and space for the class name, giving for example
        // ChatRoomNotification{owid=3, chat_notice=hi}.
        return builder.replace(0, 2, "ChatRoomNotification{").append('}').toString();
    }

    private static final class Adapter extends ProtoAdapter<ChatRoomNotification> {
        Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ChatRoomNotification.class);
        }

        @Override
        public int encodedSize(ChatRoomNotification value) {
            // A string costs a key byte, a length varint and its UTF-8 bytes. chat_notice "hi" is
            // 1+1+2=4 bytes, plus 2 for owid=3, so 6 bytes with no unknown fields.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) + (value.chat_notice != null? ProtoAdapter.STRING.encodedSizeWithTag(2, value.chat_notice): 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ChatRoomNotification value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            if(value.chat_notice != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.chat_notice);
            }

            // Appends preserved unknown tags after the known fields, matching the unknownFields
            // size counted in encodedSize.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ChatRoomNotification decode(ProtoReader reader) throws IOException {
            ChatRoomNotification.Builder builder = new ChatRoomNotification.Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if(tag == -1) {
                    reader.endMessage(token);
                    // Reached once nextTag reports -1. build throws if tag 1 was never read, so a
                    // notice without owid fails to decode.
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        builder.owid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        // A second tag 2 in the input replaces the earlier text instead of
                        // appending to it.
                        builder.chatNotice(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Unrecognised tags keep their wire encoding and raw value, so they
                        // round-trip through encode.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        @Override
        public ChatRoomNotification redact(ChatRoomNotification value) {
            // There are no nested messages here, so redaction only strips unknown fields and keeps
            // the chat_notice text.
            ChatRoomNotification.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<ChatRoomNotification, ChatRoomNotification.Builder> {
        public Integer owid;
        public String chatNotice;

        public Builder() {
        }

        public ChatRoomNotification.Builder owid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public ChatRoomNotification.Builder chatNotice(String chat_notice) {
            this.chatNotice = chat_notice;
            return this;
        }

        @Override
        public ChatRoomNotification build() {
            // Both direct callers and decode end here, so every instance this builder produces has
            // a non-null owid.
            if(this.owid == null) {
                throw Internal.missingRequiredFields(new Object[]{});
            } else {
                return new ChatRoomNotification(this.owid, this.chatNotice, super.buildUnknownFields());
            }
        }
    }
}
