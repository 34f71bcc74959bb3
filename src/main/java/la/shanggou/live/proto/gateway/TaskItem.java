/*
 * Holds six optional fields, three int32 (id, done, number) and three strings (category,
 * entranceName, pic), and converts them to and from protobuf bytes through Wire's ProtoAdapter.
 * Messages are immutable. newBuilder() copies every value and any unknown fields into a Builder,
 * and build() produces a new TaskItem. The nested adapter sizes, writes and reads the fields in
 * tag order 1 to 6. It keeps unrecognised tags as unknown fields and writes them again after the
 * known ones.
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
 * 任务
 */
public final class TaskItem extends Message<TaskItem, TaskItem.Builder> {
    public static final ProtoAdapter<TaskItem> ADAPTER = new TaskItemAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * Each field is nullable. Null means the tag is absent, so it is skipped in size, encoding and
     * toString.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String category;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String entranceName;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String pic;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer done;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer number;

    public TaskItem(Integer id, String category, String entranceName, String pic, Integer done, Integer number) {
        // Without explicit unknown fields the message uses ByteString.EMPTY, so no extra tags are
        // compared, hashed or re-encoded.
        this(id, category, entranceName, pic, done, number, ByteString.EMPTY);
    }

    public TaskItem(Integer id, String category, String entranceName, String pic, Integer done, Integer number, ByteString unknownFields) {
        // Passing ADAPTER and the unknown fields to Message must come first, as Java requires. The
        // fields are then set once and never change.
        super(ADAPTER, unknownFields);
        this.id = id;
        this.category = category;
        this.entranceName = entranceName;
        this.pic = pic;
        this.done = done;
        this.number = number;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.category = category;
        builder.entranceName = entranceName;
        builder.pic = pic;
        builder.done = done;
        builder.number = number;
        // Copying the unknown fields as well lets a message rebuilt from this builder encode to
        // the same bytes.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TaskItem)) return false;
        TaskItem o = (TaskItem) other;
        // Unknown fields are compared first, then the six fields in tag order. Internal.equals
        // treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(id, o.id)
                && Internal.equals(category, o.category)
                && Internal.equals(entranceName, o.entranceName)
                && Internal.equals(pic, o.pic)
                && Internal.equals(done, o.done)
                && Internal.equals(number, o.number);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, with 0 as not yet computed, which
        // works because all fields are final. A hash that truly equals 0 is just recomputed each
        // time.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each field is folded in with multiplier 37, null adding 0, and overflow wrapping as
            // int arithmetic does.
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (category != null ? category.hashCode() : 0);
            result = result * 37 + (entranceName != null ? entranceName.hashCode() : 0);
            result = result * 37 + (pic != null ? pic.hashCode() : 0);
            result = result * 37 + (done != null ? done.hashCode() : 0);
            result = result * 37 + (number != null ? number.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (id != null) builder.append(", id=").append(id);
        if (category != null) builder.append(", category=").append(category);
        if (entranceName != null) builder.append(", entranceName=").append(entranceName);
        if (pic != null) builder.append(", pic=").append(pic);
        if (done != null) builder.append(", done=").append(done);
        if (number != null) builder.append(", number=").append(number);
        // Present fields each add ", " first, and replace(0, 2, ...) turns the first one into
        // "TaskItem{". For example, id=3 and done=1 give "TaskItem{id=3, done=1}", and nothing set
        // gives "TaskItem{}".
        return builder.replace(0, 2, "TaskItem{").append('}').toString();
    }

    /**
     * Mutable counterpart with public fields. Each setter returns this so calls can chain, and a
     * field left null stays absent in the built message.
     */
    public static final class Builder extends Message.Builder<TaskItem, Builder> {
        public Integer id;
        public String category;
        public String entranceName;
        public String pic;
        public Integer done;
        public Integer number;

        public Builder() {
        }

        public Builder setId(Integer id) {
            this.id = id;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setEntranceName(String entranceName) {
            this.entranceName = entranceName;
            return this;
        }

        public Builder setPic(String pic) {
            this.pic = pic;
            return this;
        }

        public Builder setDone(Integer done) {
            this.done = done;
            return this;
        }

        public Builder setNumber(Integer number) {
            this.number = number;
            return this;
        }

        @Override
        public TaskItem build() {
            // Passes the unknown fields gathered through addUnknownField or addUnknownFields to
            // the new message.
            return new TaskItem(id, category, entranceName, pic, done, number, super.buildUnknownFields());
        }
    }

    private static final class TaskItemAdapter extends ProtoAdapter<TaskItem> {
        TaskItemAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, TaskItem.class);
        }

        @Override
        public int encodedSize(TaskItem value) {
            // Must add up exactly what encode writes. For example, category="ab" costs a key byte,
            // a length byte and 2 bytes, 4 in total. done=1 costs a key byte and a one-byte
            // varint, 2. Those two alone give 6. A negative int32 takes a ten-byte varint.
            return (value.id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.id) : 0)
                    + (value.category != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.category) : 0)
                    + (value.entranceName != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.entranceName) : 0)
                    + (value.pic != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.pic) : 0)
                    + (value.done != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.done) : 0)
                    + (value.number != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.number) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, TaskItem value) throws IOException {
            // Known fields are written in tag order, and the unknown bytes are appended last,
            // unchanged.
            if (value.id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id);
            if (value.category != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.category);
            if (value.entranceName != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.entranceName);
            if (value.pic != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.pic);
            if (value.done != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.done);
            if (value.number != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.number);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public TaskItem decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Reads tags until nextTag returns -1 at this message's end. If a tag repeats, the
            // later value replaces the earlier one.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setId(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setCategory(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.setEntranceName(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.setPic(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.setDone(ProtoAdapter.INT32.decode(reader)); break;
                    case 6: builder.setNumber(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // A tag outside 1 to 6 is read by its wire type and stored as an unknown
                        // field, so encode can write it back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Closes the scope opened by beginMessage. The token restores the limit of any
            // enclosing message.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public TaskItem redact(TaskItem value) {
            // All six values are kept, since none is marked redacted. Only the unknown fields are
            // removed.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
