/*
 * Holds a protobuf message with a required int32 owid and three optional int32 fields, guardType,
 * guard and guardGold, on tags 4, 5 and 6, handled by the Wire runtime. Optional fields stay null
 * when absent. encode and encodedSize skip them, equals and hashCode handle null, and toString
 * leaves them out. Decoding fills a GuardToRoomNotifyBuilder tag by tag, and build() throws if
 * owid never arrived. Tags other than 1, 4, 5 and 6 are kept as unknown fields and written back
 * after the known ones.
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

public final class GuardToRoomNotify extends Message<GuardToRoomNotify, GuardToRoomNotify.GuardToRoomNotifyBuilder> {
  public static final ProtoAdapter<GuardToRoomNotify> ADAPTER = new GuardToRoomNotifyAdapter();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_OWID = 0;

  public static final Integer DEFAULT_GUARDTYPE = 0;

  public static final Integer DEFAULT_GUARD = 0;

  public static final Integer DEFAULT_GUARDGOLD = 0;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 1
  )
  public final Integer owid;

  /**
   * Optional: null means absent, which differs from an explicit 0 both on the wire and in equals.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 4
  )
  public final Integer guardType;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 5
  )
  public final Integer guard;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 6
  )
  public final Integer guardGold;

  public GuardToRoomNotify(Integer owid, Integer guardType, Integer guard, Integer guardGold) {
    this(owid, guardType, guard, guardGold, ByteString.EMPTY);
  }

  public GuardToRoomNotify(Integer owid, Integer guardType, Integer guard, Integer guardGold,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.owid = owid;
    this.guardType = guardType;
    this.guard = guard;
    this.guardGold = guardGold;
  }

  @Override
  public GuardToRoomNotifyBuilder newBuilder() {
    GuardToRoomNotifyBuilder builder = new GuardToRoomNotifyBuilder();
    builder.owid = owid;
    builder.guardType = guardType;
    builder.guard = guard;
    builder.guardGold = guardGold;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GuardToRoomNotify)) return false;
    GuardToRoomNotify o = (GuardToRoomNotify) other;
    // owid is compared directly and assumed non-null; the optional fields use a null-safe
    // comparison, so null equals only null.
    return unknownFields().equals(o.unknownFields())
        && owid.equals(o.owid)
        && Internal.equals(guardType, o.guardType)
        && Internal.equals(guard, o.guard)
        && Internal.equals(guardGold, o.guardGold);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + owid.hashCode();
      // An absent field adds 0, the same as a field set to 0, so those two messages hash alike
      // while equals still tells them apart.
      result = result * 37 + (guardType != null ? guardType.hashCode() : 0);
      result = result * 37 + (guard != null ? guard.hashCode() : 0);
      result = result * 37 + (guardGold != null ? guardGold.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", owid=").append(owid);
    if (guardType != null) builder.append(", guardType=").append(guardType);
    if (guard != null) builder.append(", guard=").append(guard);
    if (guardGold != null) builder.append(", guardGold=").append(guardGold);
    // With owid 7 and guard 2 and the other fields null, this prints GuardToRoomNotify{owid=7,
    // guard=2}.
    return builder.replace(0, 2, "GuardToRoomNotify{").append('}').toString();
  }

  public static final class GuardToRoomNotifyBuilder extends Message.Builder<GuardToRoomNotify, GuardToRoomNotifyBuilder> {
    public Integer owid;

    public Integer guardType;

    public Integer guard;

    public Integer guardGold;

    public GuardToRoomNotifyBuilder() {
    }

    public GuardToRoomNotifyBuilder setOwid(Integer owid) {
      this.owid = owid;
      return this;
    }

    /**
     * Setters accept null, which clears the field back to absent.
     */
    public GuardToRoomNotifyBuilder setGuardType(Integer guardType) {
      this.guardType = guardType;
      return this;
    }

    public GuardToRoomNotifyBuilder setGuard(Integer guard) {
      this.guard = guard;
      return this;
    }

    public GuardToRoomNotifyBuilder setGuardGold(Integer guardGold) {
      this.guardGold = guardGold;
      return this;
    }

    @Override
    public GuardToRoomNotify build() {
      // Only owid is required; the optional fields may all be null.
      if (owid == null) {
        throw Internal.missingRequiredFields();
      }
      return new GuardToRoomNotify(owid, guardType, guard, guardGold, super.buildUnknownFields());
    }
  }

  private static final class GuardToRoomNotifyAdapter extends ProtoAdapter<GuardToRoomNotify> {
    GuardToRoomNotifyAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, GuardToRoomNotify.class);
    }

    @Override
    public GuardToRoomNotify redact(GuardToRoomNotify value) {
      // No field here is marked for redaction, so redacting only strips the unknown fields.
      GuardToRoomNotify.GuardToRoomNotifyBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }

    @Override
    public int encodedSize(GuardToRoomNotify value) {
      // Counts only the fields that are present. For owid 7 and guardGold 300, tag 1 takes one key
      // byte and one value byte. Tag 6 takes one key byte, and 300 is a two-byte varint. The size
      // is 5.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
          + (value.guardType != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.guardType) : 0)
          + (value.guard != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.guard) : 0)
          + (value.guardGold != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.guardGold) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GuardToRoomNotify value) throws IOException {
      // Fields go out in ascending tag order, and absent ones are left out entirely.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
      if (value.guardType != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.guardType);
      if (value.guard != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.guard);
      if (value.guardGold != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.guardGold);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GuardToRoomNotify decode(ProtoReader reader) throws IOException {
      GuardToRoomNotifyBuilder builder = new GuardToRoomNotifyBuilder();
      // beginMessage marks this message's bounds so that nextTag stops at its end.
      long token = reader.beginMessage();
      // A tag seen twice keeps its last value; tags 2 and 3 are not known here and fall to the
      // default branch.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.setGuardType(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.setGuard(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.setGuardGold(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            // Stored with its wire encoding so that encode can write the same bytes back.
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws when the input carried no tag 1, even if optional fields were present.
      return builder.build();
    }
  }
}
