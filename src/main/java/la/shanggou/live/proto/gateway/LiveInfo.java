/*
 * Holds seven optional 64-bit counters as an immutable protobuf message on the Wire library, with
 * a mutable Builder to assemble or copy it and a private adapter that converts it to and from
 * bytes. Each constructor hands ADAPTER to Message, so encoding and decoding go through
 * ProtoAdapter_LiveInfo: decode fills a Builder tag by tag and calls build(), while encode writes
 * each set field under its tag and then appends the preserved unknown bytes. A null field means
 * absent, and size, encoding, equality, hashing and toString all skip it. Tags other than 1 to 7
 * are kept as raw unknown fields so they survive a decode and re-encode.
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

public final class LiveInfo extends Message<LiveInfo, LiveInfo.Builder> {
    /**
     * Single codec for this type; because the constructors pass it to Message, the inherited
     * encode and decode helpers all route through ProtoAdapter_LiveInfo.
     */
    public static final ProtoAdapter<LiveInfo> ADAPTER = new ProtoAdapter_LiveInfo();

    /**
     * Zero default for duration, and likewise for the other counters below; an absent field is
     * held in the instance as null, not as this value.
     */
    public static final Long DEFAULT_DURATION = 0L;

    public static final Long DEFAULT_VIEWS = 0L;

    public static final Long DEFAULT_INCSTARMOVE = 0L;

    public static final Long DEFAULT_INCFANS = 0L;

    public static final Long DEFAULT_INCFIGHT = 0L;

    public static final Long DEFAULT_INCSTARLIGHT = 0L;

    public static final Long DEFAULT_MONTHDURATION = 0L;

    private static final long serialVersionUID = 0L;

    /**
     * Tag 1 as a varint INT64; the tag numbers on these seven fields must stay in step with the
     * switch in decode and the tags used in encode and encodedSize.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 1
    )
    public final Long duration;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 2
    )
    public final Long views;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 3
    )
    public final Long incStarmove;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 4
    )
    public final Long incFans;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 5
    )
    public final Long incFight;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 6
    )
    public final Long incStarlight;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 7
    )
    public final Long monthDuration;

    public LiveInfo(Long duration, Long views, Long incStarmove, Long incFans, Long incFight, Long incStarlight, Long monthDuration) {
        // Supplies ByteString.EMPTY, so a message built this way carries no unknown bytes and
        // encode appends nothing after the known fields.
        this(duration, views, incStarmove, incFans, incFight, incStarlight, monthDuration, ByteString.EMPTY);
    }

    /**
     * Stores the references without null checks, since every field here is optional.
     */
    public LiveInfo(Long duration, Long views, Long incStarmove, Long incFans, Long incFight, Long incStarlight, Long monthDuration, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.duration = duration;
        this.views = views;
        this.incStarmove = incStarmove;
        this.incFans = incFans;
        this.incFight = incFight;
        this.incStarlight = incStarlight;
        this.monthDuration = monthDuration;
    }

    @Override
    public LiveInfo.Builder newBuilder() {
        LiveInfo.Builder builder = new LiveInfo.Builder();
        builder.duration = duration;
        builder.views = views;
        builder.incStarmove = incStarmove;
        builder.incFans = incFans;
        builder.incFight = incFight;
        builder.incStarlight = incStarlight;
        builder.monthDuration = monthDuration;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // Internal.equals treats two nulls as equal, and unknown bytes are compared too, so two
        // messages that differ only in unrecognised fields are not equal.
        if (other == this) return true;
        if (!(other instanceof LiveInfo)) return false;
        LiveInfo o = (LiveInfo) other;
        return unknownFields().equals(o.unknownFields())
                && com.squareup.wire.internal.Internal.equals(duration, o.duration)
                && com.squareup.wire.internal.Internal.equals(views, o.views)
                && com.squareup.wire.internal.Internal.equals(incStarmove, o.incStarmove)
                && com.squareup.wire.internal.Internal.equals(incFans, o.incFans)
                && com.squareup.wire.internal.Internal.equals(incFight, o.incFight)
                && com.squareup.wire.internal.Internal.equals(incStarlight, o.incStarlight)
                && com.squareup.wire.internal.Internal.equals(monthDuration, o.monthDuration);
    }

    @Override
    public int hashCode() {
        // The hashCode field is inherited and 0 means not yet computed; a message whose hash
        // really is 0 is recomputed on every call, and each null field contributes 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (duration != null ? duration.hashCode() : 0);
            result = result * 37 + (views != null ? views.hashCode() : 0);
            result = result * 37 + (incStarmove != null ? incStarmove.hashCode() : 0);
            result = result * 37 + (incFans != null ? incFans.hashCode() : 0);
            result = result * 37 + (incFight != null ? incFight.hashCode() : 0);
            result = result * 37 + (incStarlight != null ? incStarlight.hashCode() : 0);
            result = result * 37 + (monthDuration != null ? monthDuration.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each present field is written with a leading ", ", and the first two characters are then
        // swapped for the prefix; duration=5 with the rest null gives ", duration=5" and then
        // "LiveInfo{duration=5}".
        StringBuilder builder = new StringBuilder();
        if (duration != null) builder.append(", duration=").append(duration);
        if (views != null) builder.append(", views=").append(views);
        if (incStarmove != null) builder.append(", incStarmove=").append(incStarmove);
        if (incFans != null) builder.append(", incFans=").append(incFans);
        if (incFight != null) builder.append(", incFight=").append(incFight);
        if (incStarlight != null) builder.append(", incStarlight=").append(incStarlight);
        if (monthDuration != null) builder.append(", monthDuration=").append(monthDuration);
        // With every field null the builder is empty, and StringBuilder.replace clamps the end
        // index to the length, so the result is "LiveInfo{}".
        return builder.replace(0, 2, "LiveInfo{").append('}').toString();
    }

    /**
     * Mutable holder with public fields; each setter returns this for chaining, and build()
     * accepts any mix of nulls.
     */
    public static final class Builder extends Message.Builder<LiveInfo, LiveInfo.Builder> {
        public Long duration;

        public Long views;

        public Long incStarmove;

        public Long incFans;

        public Long incFight;

        public Long incStarlight;

        public Long monthDuration;

        public Builder() {
        }

        public LiveInfo.Builder setDuration(Long duration) {
            this.duration = duration;
            return this;
        }

        public LiveInfo.Builder setViews(Long views) {
            this.views = views;
            return this;
        }

        public LiveInfo.Builder setIncStarmove(Long incStarmove) {
            this.incStarmove = incStarmove;
            return this;
        }

        public LiveInfo.Builder setIncFans(Long incFans) {
            this.incFans = incFans;
            return this;
        }

        public LiveInfo.Builder setIncFight(Long incFight) {
            this.incFight = incFight;
            return this;
        }

        public LiveInfo.Builder setIncStarlight(Long incStarlight) {
            this.incStarlight = incStarlight;
            return this;
        }

        public LiveInfo.Builder setMonthDuration(Long monthDuration) {
            this.monthDuration = monthDuration;
            return this;
        }

        @Override
        public LiveInfo build() {
            // buildUnknownFields returns the raw bytes gathered by addUnknownField or
            // addUnknownFields, so unknown data reaches the new message.
            return new LiveInfo(duration, views, incStarmove, incFans, incFight, incStarlight, monthDuration, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_LiveInfo extends ProtoAdapter<LiveInfo> {
        ProtoAdapter_LiveInfo() {
            // LENGTH_DELIMITED because an embedded message is written as a length prefix followed
            // by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, LiveInfo.class);
        }

        @Override
        public int encodedSize(LiveInfo value) {
            // Must agree byte for byte with encode, because a writer nesting this message uses it
            // as the length prefix; duration=5 costs 1 tag byte plus 1 varint byte, 2 in all,
            // views=300 costs 1+2=3, and any negative value costs 1+10=11.
            return (value.duration != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.duration) : 0)
                    + (value.views != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.views) : 0)
                    + (value.incStarmove != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.incStarmove) : 0)
                    + (value.incFans != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.incFans) : 0)
                    + (value.incFight != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.incFight) : 0)
                    + (value.incStarlight != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, value.incStarlight) : 0)
                    + (value.monthDuration != null ? ProtoAdapter.INT64.encodedSizeWithTag(7, value.monthDuration) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LiveInfo value) throws IOException {
            // Known fields go out in ascending tag order and the unknown bytes go last, so unknown
            // fields that arrived between known ones move to the end on re-encode.
            if (value.duration != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.duration);
            if (value.views != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.views);
            if (value.incStarmove != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.incStarmove);
            if (value.incFans != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.incFans);
            if (value.incFight != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.incFight);
            if (value.incStarlight != null) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.incStarlight);
            if (value.monthDuration != null) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.monthDuration);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LiveInfo decode(ProtoReader reader) throws IOException {
            LiveInfo.Builder builder = new LiveInfo.Builder();
            // The token marks this message's bounds, and nextTag returns -1 once those bytes are
            // used up rather than at the end of the whole stream.
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    // A tag seen twice calls its setter twice, so the later value replaces the
                    // earlier one.
                    case 1: builder.setDuration(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.setViews(ProtoAdapter.INT64.decode(reader)); break;
                    case 3: builder.setIncStarmove(ProtoAdapter.INT64.decode(reader)); break;
                    case 4: builder.setIncFans(ProtoAdapter.INT64.decode(reader)); break;
                    case 5: builder.setIncFight(ProtoAdapter.INT64.decode(reader)); break;
                    case 6: builder.setIncStarlight(ProtoAdapter.INT64.decode(reader)); break;
                    case 7: builder.setMonthDuration(ProtoAdapter.INT64.decode(reader)); break;
                    default: {
                        // The wire type of an unrecognised tag is read first so that its raw
                        // adapter consumes exactly that field's bytes before they are stored.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            // Must be called with the token from beginMessage before returning, so the reader
            // returns to the enclosing message's limits.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public LiveInfo redact(LiveInfo value) {
            // No field here is marked redacted, so all seven counters are kept and only the
            // unknown bytes are dropped.
            LiveInfo.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
