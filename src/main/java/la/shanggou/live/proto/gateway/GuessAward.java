/*
 * Holds an immutable Wire protobuf message with five required fields: an int guessID, title and
 * desc strings, and int award and status. Values arrive through the public constructors or through
 * GuessAwardBuilder, whose build() rejects any field left null. The nested adapter writes tags 1
 * to 5 in order and then any unknown-field bytes, and decodes in the other direction into a fresh
 * builder. equals and hashCode cover the five fields plus retained unknown fields, while toString
 * shows only the five fields.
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

public final class GuessAward extends Message<GuessAward, GuessAward.GuessAwardBuilder> {
    private static final long serialVersionUID = 0L;
    /**
     * Single codec instance that the Message base class and callers use to size, encode, decode
     * and redact GuessAward values.
     */
    public static final ProtoAdapter<GuessAward> ADAPTER = new GuessAward.GuessAwardAdapter();
    /**
     * Assigned in the static block below, where DEFAULT_GUESSID, DEFAULT_AWARD and DEFAULT_STATUS
     * all end up as the same boxed Integer 0.
     */
    public static final Integer DEFAULT_GUESSID;
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_DESC = "";
    public static final Integer DEFAULT_AWARD;
    public static final Integer DEFAULT_STATUS;
    /**
     * Tag 1, varint int32; REQUIRED means the builder refuses to build without it, and equals and
     * hashCode use it without a null guard.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final Integer guessID;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final String title;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 3
    )
    public final String desc;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 4
    )
    public final Integer award;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 5
    )
    public final Integer status;

    /**
     * Delegates with an empty unknown-field buffer, so encoding such an instance writes only tags
     * 1 to 5.
     */
    public GuessAward(Integer guessID, String title, String desc, Integer award, Integer status) {
        this(guessID, title, desc, award, status, ByteString.EMPTY);
    }

    /**
     * Stores the references as given with no null checks; the rule that all five are present is
     * enforced only in GuessAwardBuilder.build().
     */
    public GuessAward(Integer guessID, String title, String desc, Integer award, Integer status, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.guessID = guessID;
        this.title = title;
        this.desc = desc;
        this.award = award;
        this.status = status;
    }

    /**
     * Copies every field and the retained unknown-field bytes into a new builder, so changing that
     * builder and building again leaves this instance unchanged; redact depends on this copy.
     */
    @Override
    public GuessAward.GuessAwardBuilder newBuilder() {
        GuessAward.GuessAwardBuilder builder = new GuessAward.GuessAwardBuilder();
        builder.guessID = this.guessID;
        builder.title = this.title;
        builder.desc = this.desc;
        builder.award = this.award;
        builder.status = this.status;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof GuessAward)) {
            return false;
        } else {
            GuessAward o = (GuessAward)other;
            // Compares unknown fields first, then each required field in tag order, stopping at
            // the first difference.
            return !this.unknownFields().equals(o.unknownFields())?false:(!this.guessID.equals(o.guessID)?false:(!this.title.equals(o.title)?false:(!this.desc.equals(o.desc)?false:(!this.award.equals(o.award)?false:this.status.equals(o.status)))));
        }
    }

    @Override
    public int hashCode() {
        // hashCode is the cache slot inherited from Message, and 0 means not yet computed, so a
        // value whose hash really is 0 is recomputed on every call.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next field's hash; if the
            // unknown fields hash to h and guessID is 5, this line gives h * 37 + 5.
            result = result * 37 + this.guessID.hashCode();
            result = result * 37 + this.title.hashCode();
            result = result * 37 + this.desc.hashCode();
            result = result * 37 + this.award.hashCode();
            result = result * 37 + this.status.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Every entry starts with a comma and space so all lines look alike; the first two
        // characters are replaced at the end.
        builder.append(", guessID=").append(this.guessID);
        builder.append(", title=").append(this.title);
        builder.append(", desc=").append(this.desc);
        builder.append(", award=").append(this.award);
        builder.append(", status=").append(this.status);
        // Replacing characters 0 to 2 turns ", guessID=5, title=a..." into "GuessAward{guessID=5,
        // title=a..." before the closing brace is appended.
        return builder.replace(0, 2, "GuessAward{").append('}').toString();
    }

    static {
        // One boxed zero shared by all three integer defaults.
        DEFAULT_GUESSID = Integer.valueOf(0);
        DEFAULT_AWARD = DEFAULT_GUESSID;
        DEFAULT_STATUS = DEFAULT_AWARD;
    }

    /**
     * Length-delimited codec: when a GuessAward is nested in another message, the value from
     * encodedSize becomes the length prefix, so it must match what encode actually writes byte for
     * byte.
     */
    private static final class GuessAwardAdapter extends ProtoAdapter<GuessAward> {
        GuessAwardAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GuessAward.class);
        }

        @Override
        public int encodedSize(GuessAward value) {
            // Sums key plus value size for each field and the raw unknown bytes; guessID 5 costs 2
            // bytes (one key, one varint byte), title "ab" costs 4 (key, length, two bytes), and a
            // negative int32 costs 11 because it is sign-extended to a ten-byte varint.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.guessID) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.title) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.desc) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.award) + ProtoAdapter.INT32.encodedSizeWithTag(5, value.status) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GuessAward value) throws IOException {
            // Fields go out in tag order 1 to 5, so equal messages produce identical bytes even
            // though decode accepts any order.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.guessID);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.desc);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.award);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.status);
            // Unknown fields were kept with their own tags during decode, so they are appended
            // unchanged after the known fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GuessAward decode(ProtoReader reader) throws IOException {
            // A builder collects the fields because they may arrive in any order; build() at the
            // end checks that every required one came.
            GuessAward.GuessAwardBuilder builder = new GuessAward.GuessAwardBuilder();

            // The token marks this message's nesting level and must be passed back to endMessage
            // after the loop.
            long token = reader.beginMessage();
            while(true) {
                // nextTag returns -1 once this message's bytes are used up, ending the loop.
                int tag = reader.nextTag();
                if(tag == -1) {
                    break;
                }
                switch(tag) {
                    case 1:
                        // A repeated tag simply overwrites the earlier value, so the last
                        // occurrence wins.
                        builder.setGuessID(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setTitle(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setDesc(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setAward(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.setStatus(ProtoAdapter.INT32.decode(reader));
                        break;
                    // Tags other than 1 to 5 are read with the raw codec for their wire type and
                    // kept in the builder, so re-encoding passes them through.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            // Throws if any of tags 1 to 5 was absent from the input, so a partial message never
            // becomes a GuessAward.
            return builder.build();
        }

        /**
         * Strips only unknown fields; none of the five fields is marked redacted, so all their
         * values survive.
         */
        @Override
        public GuessAward redact(GuessAward value) {
            GuessAward.GuessAwardBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable staging object used by decode, newBuilder and callers; fields start null and each
     * setter returns this for chaining.
     */
    public static final class GuessAwardBuilder extends Message.Builder<GuessAward, GuessAward.GuessAwardBuilder> {
        public Integer guessID;
        public String title;
        public String desc;
        public Integer award;
        public Integer status;

        public GuessAwardBuilder() {
        }

        @Override
        public GuessAward build() {
            // All five fields must be non-null; unknown fields gathered through addUnknownField
            // are packed into one ByteString here.
            if(this.guessID != null && this.title != null && this.desc != null && this.award != null && this.status != null) {
                return new GuessAward(this.guessID, this.title, this.desc, this.award, this.status, super.buildUnknownFields());
            } else {
                // Reached when any required field is still null, for example a decoded message
                // that lacked tag 3.
                throw Internal.missingRequiredFields(new Object[]{});
            }
        }

        /**
         * Setters accept null, which just leaves the field unset until build() checks it.
         */
        public GuessAward.GuessAwardBuilder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public GuessAward.GuessAwardBuilder setAward(Integer award) {
            this.award = award;
            return this;
        }

        public GuessAward.GuessAwardBuilder setStatus(Integer status) {
            this.status = status;
            return this;
        }

        public GuessAward.GuessAwardBuilder setGuessID(Integer guessID) {
            this.guessID = guessID;
            return this;
        }

        public GuessAward.GuessAwardBuilder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
