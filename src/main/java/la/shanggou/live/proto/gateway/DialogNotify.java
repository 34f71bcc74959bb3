/*
 * Represents an immutable protobuf message with an INT32 at tag 1, STRINGs at tags 2 and 3, and
 * two repeated fields: DialogButton at tag 4 and MapEntry at tag 5. It converts the message to and
 * from bytes through Wire. ADAPTER decodes into a Builder, appending one element per record for
 * each repeated tag, and then builds the message. encode and encodedSize walk the fields in tag
 * order and delegate nested elements to DialogButton.ADAPTER and MapEntry.ADAPTER. Unrecognised
 * tags are preserved as unknown fields and written after the known ones.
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
 * 弹窗通知
 */
public final class DialogNotify extends Message<DialogNotify, DialogNotify.Builder> {
    public static final ProtoAdapter<DialogNotify> ADAPTER = new DialogNotifyAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer type;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String title;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content;

    /**
     * An empty list means no buttons were sent: the Builder starts with an empty list, and decode
     * only appends to it.
     */
    @WireField(
            tag = 4,
            adapter = "la.shanggou.live.proto.gateway.DialogButton#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<DialogButton> buttons;

    /**
     * Each element is handled by MapEntry.ADAPTER. Elements keep the order they arrived in, and an
     * empty list stands for none.
     */
    @WireField(
            tag = 5,
            adapter = "la.shanggou.live.proto.gateway.MapEntry#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<MapEntry> paramEntries;

    public DialogNotify(Integer type, String title, String content, List<DialogButton> buttons, List<MapEntry> paramEntries) {
        this(type, title, content, buttons, paramEntries, ByteString.EMPTY);
    }

    /**
     * Both lists go through Internal.immutableCopyOf, so the built message holds unmodifiable
     * lists that later builder edits cannot change.
     */
    public DialogNotify(Integer type, String title, String content, List<DialogButton> buttons, List<MapEntry> paramEntries, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.title = title;
        this.content = content;
        this.buttons = Internal.immutableCopyOf("buttons", buttons);
        this.paramEntries = Internal.immutableCopyOf("paramEntries", paramEntries);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.type = type;
        builder.title = title;
        builder.content = content;
        // Mutable copies are handed to the builder because the message's lists are immutable, and
        // redact changes the builder's lists in place.
        builder.buttons = Internal.copyOf("buttons", buttons);
        builder.paramEntries = Internal.copyOf("paramEntries", paramEntries);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DialogNotify)) return false;
        DialogNotify o = (DialogNotify) other;
        // Both list comparisons depend on order, so the same buttons in another order make two
        // messages unequal, as do differing unknown fields.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(type, o.type)
                && Internal.equals(title, o.title)
                && Internal.equals(content, o.content)
                && buttons.equals(o.buttons)
                && paramEntries.equals(o.paramEntries);
    }

    @Override
    public int hashCode() {
        // The hash is cached in Message's inherited hashCode field, where 0 means not computed
        // yet. A null scalar adds 0, but each list always adds its own hash, even when it is
        // empty.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (content != null ? content.hashCode() : 0);
            result = result * 37 + buttons.hashCode();
            result = result * 37 + paramEntries.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (type != null) builder.append(", type=").append(type);
        if (title != null) builder.append(", title=").append(title);
        if (content != null) builder.append(", content=").append(content);
        // Empty lists are skipped, so a message with only type = 2 prints "DialogNotify{type=2}".
        // The replace call turns the first ", " into the class prefix.
        if (!buttons.isEmpty()) builder.append(", buttons=").append(buttons);
        if (!paramEntries.isEmpty()) builder.append(", paramEntries=").append(paramEntries);
        return builder.replace(0, 2, "DialogNotify{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<DialogNotify, Builder> {
        public Integer type;
        public String title;
        public String content;
        public List<DialogButton> buttons;
        public List<MapEntry> paramEntries;

        public Builder() {
            // Both lists are created here because decode appends to them directly instead of
            // calling the setters.
            buttons = Internal.newMutableList();
            paramEntries = Internal.newMutableList();
        }

        public Builder setType(Integer type) {
            this.type = type;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * After the element check, the caller's list itself is stored rather than a copy, so
         * changes made to it before build still reach the message; setParamEntries behaves the
         * same way.
         */
        public Builder setButtons(List<DialogButton> buttons) {
            Internal.checkElementsNotNull(buttons);
            this.buttons = buttons;
            return this;
        }

        public Builder setParamEntries(List<MapEntry> paramEntries) {
            Internal.checkElementsNotNull(paramEntries);
            this.paramEntries = paramEntries;
            return this;
        }

        @Override
        public DialogNotify build() {
            return new DialogNotify(type, title, content, buttons, paramEntries, super.buildUnknownFields());
        }
    }

    private static final class DialogNotifyAdapter extends ProtoAdapter<DialogNotify> {
        DialogNotifyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, DialogNotify.class);
        }

        @Override
        public int encodedSize(DialogNotify value) {
            // Must match encode byte for byte, since an enclosing message takes its length prefix
            // from this value. Each repeated adapter adds one tag and one length-prefixed element
            // for every entry, and 0 for an empty list.
            return (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.type) : 0)
                    + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.title) : 0)
                    + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.content) : 0)
                    + DialogButton.ADAPTER.asRepeated().encodedSizeWithTag(4, value.buttons)
                    + MapEntry.ADAPTER.asRepeated().encodedSizeWithTag(5, value.paramEntries)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DialogNotify value) throws IOException {
            if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
            if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
            if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content);
            // Writes one tag-4 record for each button and then one tag-5 record for each entry,
            // both in list order; empty lists write nothing.
            DialogButton.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.buttons);
            MapEntry.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.paramEntries);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DialogNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token must be returned to endMessage after nextTag reports -1. If a scalar tag
            // repeats, its later value wins.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setType(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setTitle(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.setContent(ProtoAdapter.STRING.decode(reader)); break;
                    // Every tag-4 or tag-5 record carries a single element, so records build up in
                    // arrival order instead of overwriting one another.
                    case 4: builder.buttons.add(DialogButton.ADAPTER.decode(reader)); break;
                    case 5: builder.paramEntries.add(MapEntry.ADAPTER.decode(reader)); break;
                    default: {
                        // An unrecognised tag is read with the raw adapter for its wire encoding
                        // and stored on the builder so that encode can write it back.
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
        public DialogNotify redact(DialogNotify value) {
            Builder builder = value.newBuilder();
            // Each element in both copied lists is replaced by the form its adapter redacts it to,
            // and unknown fields are dropped; the three scalar fields keep their values.
            Internal.redactElements(builder.buttons, DialogButton.ADAPTER);
            Internal.redactElements(builder.paramEntries, MapEntry.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
