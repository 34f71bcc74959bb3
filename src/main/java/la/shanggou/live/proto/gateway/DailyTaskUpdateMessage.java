/*
 * Represents a protobuf message with three optional INT32 fields at tags 1 to 3 and a repeated
 * TaskItem field at tag 4, and converts it to and from bytes through Wire. The nested ADAPTER
 * decodes into a Builder, appending one TaskItem for each tag-4 record, and then builds an
 * immutable message. encode and encodedSize walk the same fields in the same order and hand each
 * TaskItem to TaskItem.ADAPTER. Unrecognised tags travel along as unknown fields and are written
 * back out after the known ones.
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
 * 每日任务更新
 */
public final class DailyTaskUpdateMessage extends Message<DailyTaskUpdateMessage, DailyTaskUpdateMessage.Builder> {
    public static final ProtoAdapter<DailyTaskUpdateMessage> ADAPTER = new DailyTaskUpdateMessageAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer level;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer total;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer done;

    /**
     * An empty list, not null, stands for no records: the Builder starts with an empty list, and
     * decode only appends to it.
     */
    @WireField(
            tag = 4,
            adapter = "la.shanggou.live.proto.gateway.TaskItem#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<TaskItem> detail;

    public DailyTaskUpdateMessage(Integer level, Integer total, Integer done, List<TaskItem> detail) {
        this(level, total, done, detail, ByteString.EMPTY);
    }

    /**
     * detail goes through Internal.immutableCopyOf, so the message keeps its own unmodifiable list
     * and later edits to the builder's list do not reach it.
     */
    public DailyTaskUpdateMessage(Integer level, Integer total, Integer done, List<TaskItem> detail, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.level = level;
        this.total = total;
        this.done = done;
        this.detail = Internal.immutableCopyOf("detail", detail);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.level = level;
        builder.total = total;
        builder.done = done;
        // The builder gets a mutable copy because the message's own list is immutable and the
        // builder may add to it or redact its elements.
        builder.detail = Internal.copyOf("detail", detail);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DailyTaskUpdateMessage)) return false;
        DailyTaskUpdateMessage o = (DailyTaskUpdateMessage) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(level, o.level)
                && Internal.equals(total, o.total)
                && Internal.equals(done, o.done)
                && detail.equals(o.detail);
    }

    @Override
    public int hashCode() {
        // The value is cached in the hashCode field inherited from Message, and 0 means not yet
        // computed. A null scalar contributes 0, but detail always contributes its list hash, even
        // when it is empty. Example: unknown-field hash h with only level = 4 gives
        // (((h*37+4)*37)*37)*37 + detail.hashCode().
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (level != null ? level.hashCode() : 0);
            result = result * 37 + (total != null ? total.hashCode() : 0);
            result = result * 37 + (done != null ? done.hashCode() : 0);
            result = result * 37 + detail.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (level != null) builder.append(", level=").append(level);
        if (total != null) builder.append(", total=").append(total);
        if (done != null) builder.append(", done=").append(done);
        // An empty detail list is left out, so a message with only level = 1 prints
        // "DailyTaskUpdateMessage{level=1}". The replace call turns the first ", " into the class
        // prefix.
        if (!detail.isEmpty()) builder.append(", detail=").append(detail);
        return builder.replace(0, 2, "DailyTaskUpdateMessage{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<DailyTaskUpdateMessage, Builder> {
        public Integer level;
        public Integer total;
        public Integer done;
        public List<TaskItem> detail;

        public Builder() {
            // The list must exist from the start because decode appends to builder.detail directly
            // instead of going through a setter.
            detail = Internal.newMutableList();
        }

        public Builder setLevel(Integer level) {
            this.level = level;
            return this;
        }

        public Builder setTotal(Integer total) {
            this.total = total;
            return this;
        }

        public Builder setDone(Integer done) {
            this.done = done;
            return this;
        }

        /**
         * Checks the elements, then stores the caller's own list instead of a copy, so changes the
         * caller makes to that list before build still show up in the built message.
         */
        public Builder setDetail(List<TaskItem> detail) {
            Internal.checkElementsNotNull(detail);
            this.detail = detail;
            return this;
        }

        @Override
        public DailyTaskUpdateMessage build() {
            return new DailyTaskUpdateMessage(level, total, done, detail, super.buildUnknownFields());
        }
    }

    private static final class DailyTaskUpdateMessageAdapter extends ProtoAdapter<DailyTaskUpdateMessage> {
        DailyTaskUpdateMessageAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, DailyTaskUpdateMessage.class);
        }

        @Override
        public int encodedSize(DailyTaskUpdateMessage value) {
            // The repeated adapter counts one tag plus one length-prefixed TaskItem for each
            // element and 0 for an empty list, which matches what encode writes.
            return (value.level != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.level) : 0)
                    + (value.total != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.total) : 0)
                    + (value.done != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.done) : 0)
                    + TaskItem.ADAPTER.asRepeated().encodedSizeWithTag(4, value.detail)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DailyTaskUpdateMessage value) throws IOException {
            if (value.level != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.level);
            if (value.total != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.total);
            if (value.done != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.done);
            // Writes one tag-4 record for each element in list order; an empty list writes
            // nothing.
            TaskItem.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.detail);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DailyTaskUpdateMessage decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token must go back to endMessage once nextTag returns -1. If a scalar tag
            // repeats, the later value wins.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setLevel(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setTotal(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.setDone(ProtoAdapter.INT32.decode(reader)); break;
                    // Each tag-4 record holds a single TaskItem, so repeated records build up in
                    // arrival order instead of replacing one another.
                    case 4: builder.detail.add(TaskItem.ADAPTER.decode(reader)); break;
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

        @Override
        public DailyTaskUpdateMessage redact(DailyTaskUpdateMessage value) {
            Builder builder = value.newBuilder();
            // Besides dropping unknown fields, redaction replaces each TaskItem in the builder's
            // copy with the form that TaskItem.ADAPTER redacts it to.
            Internal.redactElements(builder.detail, TaskItem.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
