/*
 * Represents one guess option as an immutable Wire protobuf message: a required desc string, a
 * float odd, int stake, balance and itemID, plus an optional Boolean isWin. Instances come from
 * the constructors or from GuessItemBuilder, whose build() demands the five required fields but
 * lets isWin stay null. The nested adapter writes tags 1 to 5 always and tag 6 only when isWin is
 * set, then appends unknown-field bytes, and decodes back through a builder. equals and hashCode
 * treat a null isWin as different from false, and toString leaves it out entirely.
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
 * 竞猜选项
 */
public final class GuessItem extends Message<GuessItem, GuessItem.GuessItemBuilder> {
    private static final long serialVersionUID = 0L;
    /**
     * Single codec instance used by the Message base class and callers for sizing, encoding,
     * decoding and redacting.
     */
    public static final ProtoAdapter<GuessItem> ADAPTER = new GuessItem.GuessItemAdapter();
    //描述
    public static final String DEFAULT_DESC = "";
    /**
     * A boxed 0.0; odd itself travels as a fixed 32-bit value, so with its key it always costs
     * five bytes.
     */
    public static final Float DEFAULT_ODD = Float.valueOf(0.0F);
    //竞猜下注数量
    public static final Integer DEFAULT_STAKE = Integer.valueOf(0);
    /**
     * Static fields initialize top to bottom, so DEFAULT_STAKE is already set here and
     * DEFAULT_STAKE, DEFAULT_BALANCE and DEFAULT_ITEMID share one boxed zero.
     */
    public static final Integer DEFAULT_BALANCE = DEFAULT_STAKE;
    public static final Integer DEFAULT_ITEMID = DEFAULT_BALANCE;
    //是否中奖
    public static final Boolean DEFAULT_ISWIN = Boolean.valueOf(false);
    /**
     * Tag 1, required string; the builder will not build without it and equals and hashCode use it
     * without a null guard.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final String desc;
    /**
     * Tag 2 uses the FLOAT fixed-width encoding, so its encoded size never depends on the value.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final Float odd;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 3
    )
    public final Integer stake;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 4
    )
    public final Integer balance;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 5
    )
    public final Integer itemID;
    /**
     * Tag 6 is the only field without REQUIRED: it may be null, in which case it is neither
     * written nor counted in encodedSize.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 6
    )
    public final Boolean isWin;

    /**
     * Delegates with an empty unknown-field buffer, so encoding writes only the known tags.
     */
    public GuessItem(String desc, Float odd, Integer stake, Integer balance, Integer itemID, Boolean isWin) {
        this(desc, odd, stake, balance, itemID, isWin, ByteString.EMPTY);
    }

    /**
     * Keeps references as given; only GuessItemBuilder.build() checks that the five required
     * fields are present.
     */
    public GuessItem(String desc, Float odd, Integer stake, Integer balance, Integer itemID, Boolean isWin, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.desc = desc;
        this.odd = odd;
        this.stake = stake;
        this.balance = balance;
        this.itemID = itemID;
        this.isWin = isWin;
    }

    /**
     * Copies all six fields and the unknown bytes, so a builder edited afterwards does not affect
     * this instance.
     */
    @Override
    public GuessItem.GuessItemBuilder newBuilder() {
        GuessItem.GuessItemBuilder builder = new GuessItem.GuessItemBuilder();
        builder.desc = this.desc;
        builder.odd = this.odd;
        builder.stake = this.stake;
        builder.balance = this.balance;
        builder.itemID = this.itemID;
        builder.isWin = this.isWin;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof GuessItem)) {
            return false;
        } else {
            GuessItem o = (GuessItem)other;
            // isWin goes through Internal.equals because it may be null, while the required fields
            // use plain equals; a null isWin and Boolean.FALSE compare unequal.
            return !this.unknownFields().equals(o.unknownFields())?false:(!this.desc.equals(o.desc)?false:(!this.odd.equals(o.odd)?false:(!this.stake.equals(o.stake)?false:(!this.balance.equals(o.balance)?false:(!this.itemID.equals(o.itemID)?false:Internal.equals(this.isWin, o.isWin))))));
        }
    }

    @Override
    public int hashCode() {
        // Zero in the inherited cache means not yet computed, so a hash that really is 0 is
        // recomputed on each call.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.desc.hashCode();
            result = result * 37 + this.odd.hashCode();
            result = result * 37 + this.stake.hashCode();
            result = result * 37 + this.balance.hashCode();
            result = result * 37 + this.itemID.hashCode();
            // A null isWin adds 0 while false adds Boolean's hash 1237, so an unset flag and false
            // hash differently, in line with equals.
            result = result * 37 + (this.isWin != null?this.isWin.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", desc=");
        builder.append(this.desc);
        builder.append(", odd=");
        builder.append(this.odd);
        builder.append(", stake=");
        builder.append(this.stake);
        builder.append(", balance=");
        builder.append(this.balance);
        builder.append(", itemID=");
        builder.append(this.itemID);
        // Printed only when set, so an unset flag leaves no entry instead of showing "isWin=null".
        if(this.isWin != null) {
            builder.append(", isWin=");
            builder.append(this.isWin);
        }

        // Drops the leading ", " of the first entry, giving for example "GuessItem{desc=x,
        // odd=1.5, ...}".
        return builder.replace(0, 2, "GuessItem{").append('}').toString();
    }

    /**
     * Length-delimited codec whose encodedSize must match encode byte for byte, since that size
     * becomes the length prefix when the item is nested.
     */
    private static final class GuessItemAdapter extends ProtoAdapter<GuessItem> {
        GuessItemAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GuessItem.class);
        }

        @Override
        public int encodedSize(GuessItem value) {
            // Required fields always count: desc "ab" gives 4 bytes, odd always 5, and an int32
            // such as stake 300 gives 3 (key plus two varint bytes).
            int size = ProtoAdapter.STRING.encodedSizeWithTag(1, value.desc) + ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.odd) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.stake) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.balance) + ProtoAdapter.INT32.encodedSizeWithTag(5, value.itemID);
            // Mirrors the null check in encode; counting tag 6 without writing it would give an
            // enclosing message a wrong length prefix.
            if(value.isWin != null) {
                size += ProtoAdapter.BOOL.encodedSizeWithTag(6, value.isWin);
            }

            size += value.unknownFields().size();
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, GuessItem value) throws IOException {
            // Written in tag order so equal items produce identical bytes.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.desc);
            ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.odd);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.stake);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.balance);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.itemID);
            // true or false is written as a key plus one byte; null writes nothing, so a decoded
            // copy also ends up with a null isWin.
            if(value.isWin != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.isWin);
            }

            // Unknown fields kept during decode already carry their tags and go out unchanged
            // after the known ones.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GuessItem decode(ProtoReader reader) throws IOException {
            // A builder gathers fields because they may arrive in any order or more than once,
            // with the last value winning.
            GuessItem.GuessItemBuilder builder = new GuessItem.GuessItemBuilder();

            // The token returned here must be handed back to endMessage after the loop to close
            // this message's bytes.
            long token = reader.beginMessage();
            while(true) {
                // -1 signals that this message's bytes are used up.
                int tag = reader.nextTag();
                if(tag == -1) {
                    break;
                }
                switch(tag) {
                    case 1:
                        builder.setDesc(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setOdd(ProtoAdapter.FLOAT.decode(reader));
                        break;
                    case 3:
                        builder.setStake(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.setBalance(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.setItemID(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        // If tag 6 never appears, isWin stays null, which build() accepts.
                        builder.setIsWin(ProtoAdapter.BOOL.decode(reader));
                        break;
                    // Unrecognized tags are read with the raw codec for their wire type and stored
                    // so a re-encode keeps them.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            // Fails if any of tags 1 to 5 was missing; tag 6 is not checked.
            return builder.build();
        }

        /**
         * Removes only unknown fields; no field is marked redacted, so all six values are kept.
         */
        @Override
        public GuessItem redact(GuessItem value) {
            GuessItem.GuessItemBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable staging object used by decode and newBuilder; fields start null and setters return
     * this for chaining.
     */
    public static final class GuessItemBuilder extends Message.Builder<GuessItem, GuessItem.GuessItemBuilder> {
        public String desc;
        public Float odd;
        public Integer stake;
        public Integer balance;
        public Integer itemID;
        public Boolean isWin;

        public GuessItemBuilder() {
        }

        @Override
        public GuessItem build() {
            // isWin is left out of the check, making it the one field that may stay null.
            if(this.desc != null && this.odd != null && this.stake != null && this.balance != null && this.itemID != null) {
                return new GuessItem(this.desc, this.odd, this.stake, this.balance, this.itemID, this.isWin, super.buildUnknownFields());
            } else {
                // Reached when any required field is still null, for example a decoded item
                // without tag 2.
                throw Internal.missingRequiredFields(new Object[]{});
            }
        }

        public GuessItem.GuessItemBuilder setItemID(Integer itemID) {
            this.itemID = itemID;
            return this;
        }

        public GuessItem.GuessItemBuilder setStake(Integer stake) {
            this.stake = stake;
            return this;
        }

        public GuessItem.GuessItemBuilder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public GuessItem.GuessItemBuilder setOdd(Float odd) {
            this.odd = odd;
            return this;
        }

        public GuessItem.GuessItemBuilder setBalance(Integer balance) {
            this.balance = balance;
            return this;
        }

        /**
         * Passing null makes the built item omit tag 6 when encoded.
         */
        public GuessItem.GuessItemBuilder setIsWin(Boolean isWin) {
            this.isWin = isWin;
            return this;
        }
    }
}
