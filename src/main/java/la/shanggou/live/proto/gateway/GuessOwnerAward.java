/*
 * Holds an immutable Wire protobuf message with four required fields, the ints owid and guessID, a
 * title string and an int award, plus an optional int chips. Callers create it through the
 * constructors or GuessOwnerAwardBuilder, whose build() rejects a missing required field but lets
 * chips stay null. The nested adapter writes tags 1 to 4 always and tag 5 only when chips is set,
 * then appends unknown-field bytes, and decodes into a builder the other way. equals and hashCode
 * treat a null chips as distinct from any number, and toString omits it when null.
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
 * 竞猜发起者获奖信息
 */
public final class GuessOwnerAward extends Message<GuessOwnerAward, GuessOwnerAward.GuessOwnerAwardBuilder> {
    private static final long serialVersionUID = 0L;
    /**
     * Single codec instance used by the Message base class and callers to size, encode, decode and
     * redact these messages.
     */
    public static final ProtoAdapter<GuessOwnerAward> ADAPTER = new GuessOwnerAward.GuessOwnerAwardAdapter();
    /**
     * Assigned in the static block below, which chains DEFAULT_OWID, DEFAULT_GUESSID,
     * DEFAULT_AWARD and DEFAULT_CHIPS to one boxed zero.
     */
    public static final Integer DEFAULT_OWID;
    public static final Integer DEFAULT_GUESSID;
    public static final String DEFAULT_TITLE = "";
    public static final Integer DEFAULT_AWARD;
    public static final Integer DEFAULT_CHIPS;
    /**
     * Tag 1, required varint int32; build() refuses to proceed without it and equals and hashCode
     * use it without a null guard.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final Integer owid;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final Integer guessID;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 3
    )
    public final String title;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 4
    )
    public final Integer award;
    /**
     * Tag 5 is the only optional field: when null it is skipped by encode and encodedSize and
     * ignored by build()'s check.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 5
    )
    public final Integer chips;

    /**
     * Delegates with an empty unknown-field buffer, so only known tags are written.
     */
    public GuessOwnerAward(Integer owid, Integer guessID, String title, Integer award, Integer chips) {
        this(owid, guessID, title, award, chips, ByteString.EMPTY);
    }

    /**
     * Keeps references as given; only GuessOwnerAwardBuilder.build() enforces that the four
     * required fields are present.
     */
    public GuessOwnerAward(Integer owid, Integer guessID, String title, Integer award, Integer chips, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.guessID = guessID;
        this.title = title;
        this.award = award;
        this.chips = chips;
    }

    /**
     * Copies all five fields and the unknown bytes into a fresh builder, leaving this instance
     * untouched by later builder edits.
     */
    @Override
    public GuessOwnerAward.GuessOwnerAwardBuilder newBuilder() {
        GuessOwnerAward.GuessOwnerAwardBuilder builder = new GuessOwnerAward.GuessOwnerAwardBuilder();
        builder.owid = this.owid;
        builder.guessID = this.guessID;
        builder.title = this.title;
        builder.award = this.award;
        builder.chips = this.chips;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof GuessOwnerAward)) {
            return false;
        } else {
            GuessOwnerAward o = (GuessOwnerAward)other;
            // Required fields use plain equals, while chips goes through Internal.equals because
            // it may be null; null chips never equals chips 0.
            return !this.unknownFields().equals(o.unknownFields())?false:(!this.owid.equals(o.owid)?false:(!this.guessID.equals(o.guessID)?false:(!this.title.equals(o.title)?false:(!this.award.equals(o.award)?false:Internal.equals(this.chips, o.chips)))));
        }
    }

    @Override
    public int hashCode() {
        // Zero in the inherited cache means not yet computed, so a hash that is truly 0 is
        // recomputed on every call.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.owid.hashCode();
            result = result * 37 + this.guessID.hashCode();
            result = result * 37 + this.title.hashCode();
            result = result * 37 + this.award.hashCode();
            // A null chips adds 0 while chips 0 also adds 0, so those two hash alike even though
            // equals tells them apart.
            result = result * 37 + (this.chips != null?this.chips.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        // Every entry begins with ", " and the first two characters are replaced by the class name
        // before returning.
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(this.owid);
        builder.append(", guessID=").append(this.guessID);
        builder.append(", title=").append(this.title);
        builder.append(", award=").append(this.award);
        // An unset chips leaves no entry rather than printing "chips=null".
        if(this.chips != null) {
            builder.append(", chips=").append(this.chips);
        }

        // For example ", owid=1, guessID=2..." becomes "GuessOwnerAward{owid=1, guessID=2...}".
        return builder.replace(0, 2, "GuessOwnerAward{").append('}').toString();
    }

    static {
        // Because the assignments run in order, each default below receives the same boxed zero
        // created here.
        DEFAULT_OWID = Integer.valueOf(0);
        DEFAULT_GUESSID = DEFAULT_OWID;
        DEFAULT_AWARD = DEFAULT_GUESSID;
        DEFAULT_CHIPS = DEFAULT_AWARD;
    }

    /**
     * Length-delimited codec whose encodedSize must agree byte for byte with encode, since that
     * size becomes the length prefix when this message is nested.
     */
    private static final class GuessOwnerAwardAdapter extends ProtoAdapter<GuessOwnerAward> {
        GuessOwnerAwardAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GuessOwnerAward.class);
        }

        @Override
        public int encodedSize(GuessOwnerAward value) {
            // Required fields always count; owid 1 costs 2 bytes (key plus one varint byte), award
            // 200 costs 3 (key plus two varint bytes), and title "ab" costs 4.
            int size = ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.guessID) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.title) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.award);
            // Must match the null check in encode so the reported size equals the bytes actually
            // written.
            if(value.chips != null) {
                size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.chips);
            }

            size += value.unknownFields().size();
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, GuessOwnerAward value) throws IOException {
            // Written in tag order so equal messages give identical bytes, though decode accepts
            // any order.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.guessID);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.award);
            // Null chips writes nothing, so a decoded copy also has chips null rather than 0.
            if(value.chips != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 5, value.chips);
            }

            // Unknown fields already carry their own tags and are appended unchanged after the
            // known ones.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GuessOwnerAward decode(ProtoReader reader) throws IOException {
            // A builder collects fields since they may arrive in any order; a repeated tag
            // overwrites, so the last one wins.
            GuessOwnerAward.GuessOwnerAwardBuilder builder = new GuessOwnerAward.GuessOwnerAwardBuilder();

            // This token has to be passed to endMessage after the loop to finish reading this
            // message.
            long token = reader.beginMessage();
            while(true) {
                // -1 means the bytes of this message are used up.
                int tag = reader.nextTag();
                if(tag == -1) {
                    break;
                }
                switch(tag) {
                    case 1:
                        // Each tag is read with the codec matching its declared wire type; reading
                        // it with another codec would misparse the following bytes.
                        builder.setOwid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setGuessID(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.setTitle(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setAward(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.setChips(ProtoAdapter.INT32.decode(reader));
                        break;
                    // Unrecognized tags are read with the raw codec for their wire type and kept
                    // in the builder, so they survive a re-encode.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            // Throws if any of tags 1 to 4 was absent; a missing tag 5 just leaves chips null.
            return builder.build();
        }

        /**
         * Removes only unknown fields; no field is marked redacted, so all five values remain.
         */
        @Override
        public GuessOwnerAward redact(GuessOwnerAward value) {
            GuessOwnerAward.GuessOwnerAwardBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable staging object used by decode, newBuilder and callers; fields start null and setters
     * return this for chaining.
     */
    public static final class GuessOwnerAwardBuilder extends Message.Builder<GuessOwnerAward, GuessOwnerAward.GuessOwnerAwardBuilder> {
        public Integer owid;
        public Integer guessID;
        public String title;
        public Integer award;
        public Integer chips;

        public GuessOwnerAwardBuilder() {
        }

        @Override
        public GuessOwnerAward build() {
            // chips is left out of the check, so it alone may stay null.
            if(this.owid != null && this.guessID != null && this.title != null && this.award != null) {
                return new GuessOwnerAward(this.owid, this.guessID, this.title, this.award, this.chips, super.buildUnknownFields());
            } else {
                // Reached when any of the four required fields is null, for example a decoded
                // message missing tag 3.
                throw Internal.missingRequiredFields(new Object[]{});
            }
        }

        /**
         * Passing null makes the built message omit tag 5 when encoded.
         */
        public GuessOwnerAward.GuessOwnerAwardBuilder setChips(Integer chips) {
            this.chips = chips;
            return this;
        }

        public GuessOwnerAward.GuessOwnerAwardBuilder setGuessID(Integer guessID) {
            this.guessID = guessID;
            return this;
        }

        public GuessOwnerAward.GuessOwnerAwardBuilder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public GuessOwnerAward.GuessOwnerAwardBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public GuessOwnerAward.GuessOwnerAwardBuilder setAward(Integer award) {
            this.award = award;
            return this;
        }
    }
}
