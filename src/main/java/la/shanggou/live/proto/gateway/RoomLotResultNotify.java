/*
 * Represents a two-field protobuf message, an int32 at tag 1 and a string at tag 2, both required,
 * built on Wire's Message base. Instances are immutable; changes go through newBuilder(), the
 * Builder's setters and build(), which refuses to finish unless both fields are set. The nested
 * Adapter, published as ADAPTER, turns instances into bytes and back. Its decode fills a Builder
 * tag by tag, keeps unknown tags, and ends in build(), so parsed input passes the same
 * required-field check.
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

public final class RoomLotResultNotify extends Message<RoomLotResultNotify, RoomLotResultNotify.Builder>
{
    public static final ProtoAdapter<RoomLotResultNotify> ADAPTER;
    private static final long serialVersionUID = 0L;
    public static final Integer DEFAULT_OWID;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED)
    public final Integer owid;
    public static final String DEFAULT_TXT = "";
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED)
    public final String txt;
    
    public RoomLotResultNotify(final Integer owid, final String txt) {
        this(owid, txt, ByteString.EMPTY);
    }
    
    /**
     * Every other path into the type ends here: the Builder passes the unknown fields it
     * collected, and the two-argument form passes ByteString.EMPTY. Arguments are stored as given;
     * the non-null rule is applied only in Builder.build().
     */
    public RoomLotResultNotify(final Integer owid, final String txt, final ByteString byteString) {
        super(RoomLotResultNotify.ADAPTER, byteString);
        this.owid = owid;
        this.txt = txt;
    }
    
    @Override
    public Builder newBuilder() {
        final Builder builder = new Builder();
        builder.owid = this.owid;
        builder.txt = this.txt;
        // Copying the unknown fields means a round trip through a builder keeps tags this class
        // does not model.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RoomLotResultNotify)) {
            return false;
        }
        final RoomLotResultNotify roomLotResultNotify = (RoomLotResultNotify)o;
        // Unknown fields take part in equality, so two messages with equal owid and txt differ if
        // one carried extra tags.
        return this.unknownFields().equals(roomLotResultNotify.unknownFields()) && this.owid.equals(roomLotResultNotify.owid) && this.txt.equals(roomLotResultNotify.txt);
    }
    
    @Override
    public int hashCode() {
        int hashCode = this.hashCode;
        // Zero in the inherited hashCode field means not yet computed, so a result that is itself
        // zero is recomputed on each call. Example: unknown-fields hash 0, owid 5, txt hash 7
        // gives (0*37+5)*37+7 = 192.
        if (hashCode == 0) {
            hashCode = ((this.unknownFields().hashCode() * 37 + this.owid.hashCode()) * 37 + this.txt.hashCode());
            this.hashCode = hashCode;
        }
        return hashCode;
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(", owid=");
        sb.append(this.owid);
        sb.append(", txt=");
        sb.append(this.txt);
        // Each field writes a leading ", " and replace(0, 2, ...) swaps the first one for the
        // class name, so owid 5 and txt "hi" print as RoomLotResultNotify{owid=5, txt=hi}.
        return sb.replace(0, 2, "RoomLotResultNotify{").append('}').toString();
    }
    
    static {
        ADAPTER = new Adapter();
        DEFAULT_OWID = 0;
    }
    
    public static final class Builder extends Message.Builder<RoomLotResultNotify, Builder>
    {
        public Integer owid;
        public String txt;
        
        public Builder setOwid(final Integer owid) {
            this.owid = owid;
            return this;
        }
        
        public Builder setTxt(final String txt) {
            this.txt = txt;
            return this;
        }
        
        @Override
        public RoomLotResultNotify build() {
            // If either required field is null, no instance is built and an exception is thrown
            // instead.
            if (this.owid != null && this.txt != null) {
                return new RoomLotResultNotify(this.owid, this.txt, super.buildUnknownFields());
            }
            throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{});
        }
    }
    
    private static final class Adapter extends ProtoAdapter<RoomLotResultNotify>
    {
        Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomLotResultNotify.class);
        }
        
        @Override
        public int encodedSize(final RoomLotResultNotify roomLotResultNotify) {
            // Must agree byte for byte with encode. For owid 5 and txt "hi": tag 1 plus a one-byte
            // varint is 2 bytes, tag 2 plus a length byte plus two characters is 4, so 6 before
            // unknown fields.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, roomLotResultNotify.owid) + ProtoAdapter.STRING.encodedSizeWithTag(2, roomLotResultNotify.txt) + roomLotResultNotify.unknownFields().size();
        }
        
        @Override
        public void encode(final ProtoWriter writer, final RoomLotResultNotify roomLotResultNotify) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, roomLotResultNotify.owid);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, roomLotResultNotify.txt);
            writer.writeBytes(roomLotResultNotify.unknownFields());
        }
        
        @Override
        public RoomLotResultNotify decode(final ProtoReader reader) throws IOException {
            final Builder builder = new Builder();
            final long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 at the end of this message; a repeated tag overwrites the earlier
            // value through its setter.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    default: {
                        // Tags other than 1 and 2 are read with the raw adapter for their wire
                        // encoding and kept, so encode writes them back.
                        final FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        continue;
                    }
                    case 1: {
                        builder.setOwid(ProtoAdapter.INT32.decode(reader));
                        continue;
                    }
                    case 2: {
                        builder.setTxt(ProtoAdapter.STRING.decode(reader));
                        continue;
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
        
        @Override
        public RoomLotResultNotify redact(final RoomLotResultNotify roomLotResultNotify) {
            final Builder builder = roomLotResultNotify.newBuilder();
            // Only unknown fields are stripped; owid and txt pass through unchanged.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
