/*
 * Immutable Wire protobuf message with three required fields: a string at tag 1 and two int32
 * values at tags 2 and 3. Instances come from the constructors or from OptionDetailBuilder, and
 * newBuilder() copies an instance back into a builder. The builder's build() refuses to produce a
 * message unless all three fields are set. The nested adapter, exposed as ADAPTER and handed to
 * the superclass, does the wire work. Its decode fills a builder and finishes with build(), so a
 * decoded message meets the same required-field rule, while encode and encodedSize walk the fields
 * in tag order and then add any unknown fields unchanged.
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

public final class OptionDetail extends Message<OptionDetail, OptionDetail.OptionDetailBuilder> {
    public static final ProtoAdapter<OptionDetail> ADAPTER = new OptionDetailAdapter();
    public static final String DEFAULT_INFO = "";

    public static final Integer DEFAULT_OPTIONID = 0;

    public static final Integer DEFAULT_NUM = 0;

    private static final long serialVersionUID = 0L;
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String info;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer optionId;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer num;

    /**
     * Performs no null checks; equals, hashCode and the adapter call methods on all three fields
     * directly and expect them non-null, as build() guarantees.
     */
    public OptionDetail(String info, Integer optionId, Integer num) {
        this(info, optionId, num, ByteString.EMPTY);
    }

    public OptionDetail(String info, Integer optionId, Integer num, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.info = info;
        this.optionId = optionId;
        this.num = num;
    }

    @Override
    public OptionDetail.OptionDetailBuilder newBuilder() {
        OptionDetail.OptionDetailBuilder builder = new OptionDetail.OptionDetailBuilder();
        builder.info = this.info;
        builder.optionId = this.optionId;
        builder.num = this.num;
        // Unknown fields are carried over so that a round trip through the builder keeps tags this
        // class does not model.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof OptionDetail)) {
            return false;
        } else {
            OptionDetail detail = (OptionDetail) other;
            // Unknown fields are compared first, then info, optionId and num in tag order; the
            // first mismatch returns false.
            return !this.unknownFields().equals(detail.unknownFields()) ? false : (!this.info.equals(detail.info) ? false : (!this.optionId.equals(detail.optionId) ? false : this.num.equals(detail.num)));
        }
    }

    @Override
    public int hashCode() {
        // hashCode is the cached value held by Message; 0 means not yet computed, so a message
        // whose hash really is 0 recomputes it on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // With U the unknown-fields hash, this is ((U*37 + info hash)*37 + optionId hash)*37 +
            // num hash, wrapping on int overflow; an Integer hashes to its own value, so optionId
            // 5 and num 2 add 5*37 and 2.
            result = ((result * 37 + this.info.hashCode()) * 37 + this.optionId.hashCode()) * 37 + this.num.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        // For info "a", optionId 1 and num 2 the result is OptionDetail{info=a, optionId=1,
        // num=2}.
        StringBuilder builder = new StringBuilder();
        builder.append(", info=").append(this.info);
        builder.append(", optionId=").append(this.optionId);
        builder.append(", num=").append(this.num);
        // the leading ", " is replaced by the type name
        return builder.replace(0, 2, "OptionDetail{").append('}').toString();
    }

    /**
     * Mutable holder whose fields start null and are filled by setters, by direct assignment or by
     * newBuilder().
     */
    public static final class OptionDetailBuilder extends Message.Builder<OptionDetail, OptionDetail.OptionDetailBuilder> {
        public String info;
        public Integer optionId;
        public Integer num;

        public OptionDetailBuilder() {
        }

        public OptionDetail.OptionDetailBuilder setOptionId(Integer optionId) {
            this.optionId = optionId;
            return this;
        }

        public OptionDetail.OptionDetailBuilder setInfo(String info) {
            this.info = info;
            return this;
        }

        public OptionDetail.OptionDetailBuilder setNum(Integer num) {
            this.num = num;
            return this;
        }

        @Override
        public OptionDetail build() {
            String infoValue;
            Integer intValue;
            infoValue = this.info;
            // The nested checks reach the constructor only when info, optionId and num are all
            // non-null; any null falls through to the throw.
            if(infoValue != null){
                intValue = this.optionId;
                if(intValue != null){
                    intValue = this.num;
                    if(intValue != null){
                        return new OptionDetail(this.info,this.optionId,this.num,buildUnknownFields());
                    }
                }
            }
            // Reached whenever a required field is null, including from decode when an incoming
            // message lacks one of tags 1 to 3.
            throw Internal.missingRequiredFields(new Object[]{});
        }
    }

    private static final class OptionDetailAdapter extends ProtoAdapter<OptionDetail> {
        OptionDetailAdapter() {
            // LENGTH_DELIMITED because an OptionDetail inside another message is written as a
            // length-prefixed byte block.
            super(FieldEncoding.LENGTH_DELIMITED, OptionDetail.class);
        }

        @Override
        public int encodedSize(OptionDetail value) {
            // Example: info "ab", optionId 5 and num 300 cost 1+1+2, 1+1 and 1+2 bytes, 9 in all
            // before unknown fields; tags below 16 take one key byte and a negative int32 takes a
            // ten-byte varint.
            return STRING.encodedSizeWithTag(1, value.info) + INT32.encodedSizeWithTag(2, value.optionId) + INT32.encodedSizeWithTag(3, value.num) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, OptionDetail value) throws IOException {
            STRING.encodeWithTag(writer, 1, value.info);
            INT32.encodeWithTag(writer, 2, value.optionId);
            INT32.encodeWithTag(writer, 3, value.num);
            // Unknown fields are appended after the known ones as raw bytes that still carry their
            // own tags.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public OptionDetail decode(ProtoReader reader) throws IOException {
            OptionDetail.OptionDetailBuilder builder = new OptionDetail.OptionDetailBuilder();
            // The token from beginMessage must be handed back to endMessage after the loop so the
            // reader leaves this message's scope.
            long token = reader.beginMessage();

            int tag;
            // nextTag returns -1 at the end of this message; a tag seen twice keeps its last value
            // because the setter overwrites.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.setInfo(STRING.decode(reader));
                        break;
                    case 2:
                        builder.setOptionId(INT32.decode(reader));
                        break;
                    case 3:
                        builder.setNum(INT32.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are read with the raw adapter for their wire encoding
                        // and stored on the builder, so re-encoding keeps them.
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                }
            }

            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public OptionDetail redact(OptionDetail value) {
            OptionDetail.OptionDetailBuilder builder = value.newBuilder();
            // Redaction only drops unknown fields; the three known fields are kept, and build()
            // checks them again.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
