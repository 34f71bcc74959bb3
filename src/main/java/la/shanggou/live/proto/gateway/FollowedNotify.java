/*
 * Defines an immutable protobuf message whose four fields are all required: an int owid, a nested
 * RoomAttr, a nested User and a tips string, at tags 1 to 4. The Builder collects values and its
 * build() throws if any is null. ADAPTER.decode reads tags into a Builder and finishes with
 * build(), so input lacking any of the four tags cannot be decoded. ADAPTER.encode writes the
 * fields in tag order followed by any unknown fields kept from decoding, and newBuilder copies a
 * message back for edits or for redact.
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

public final class FollowedNotify extends Message<FollowedNotify, FollowedNotify.Builder> {
  /**
   * This is the codec handed to every instance through the superclass constructor and used by
   * encode, decode and redact.
   */
  public static final ProtoAdapter<FollowedNotify> ADAPTER = new ProtoAdapter_FollowedNotify();

  private static final long serialVersionUID = 0;

  public static final Integer DEFAULT_OWID = 0;

  public static final String DEFAULT_TIPS = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer owid;

  @WireField(
      tag = 2,
      adapter = "la.shanggou.live.proto.gateway.RoomAttr#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final RoomAttr roomAttr;

  @WireField(
      tag = 3,
      adapter = "la.shanggou.live.proto.gateway.User#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final User user;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String tips;

  /**
   * This constructor creates a message with no unknown bytes; nulls are not checked here, only in
   * build().
   */
  public FollowedNotify(Integer owid, RoomAttr roomAttr, User user, String tips) {
    this(owid, roomAttr, user, tips, ByteString.EMPTY);
  }

  public FollowedNotify(Integer owid, RoomAttr roomAttr, User user, String tips, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.owid = owid;
    this.roomAttr = roomAttr;
    this.user = user;
    this.tips = tips;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.owid = owid;
    builder.roomAttr = roomAttr;
    builder.user = user;
    builder.tips = tips;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FollowedNotify)) return false;
    FollowedNotify o = (FollowedNotify) other;
    // All four fields are required, so they are compared with plain equals, which assumes the
    // non-null values that build() ensures.
    return unknownFields().equals(o.unknownFields())
        && owid.equals(o.owid)
        && roomAttr.equals(o.roomAttr)
        && user.equals(o.user)
        && tips.equals(o.tips);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not computed yet, so a
    // real hash of 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + owid.hashCode();
      result = result * 37 + roomAttr.hashCode();
      result = result * 37 + user.hashCode();
      result = result * 37 + tips.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", owid=").append(owid);
    builder.append(", roomAttr=").append(roomAttr);
    builder.append(", user=").append(user);
    builder.append(", tips=").append(tips);
    // The leading ", " of the first part is dropped and replaced with the class name and an
    // opening brace.
    return builder.replace(0, 2, "FollowedNotify{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FollowedNotify, Builder> {
    public Integer owid;

    public RoomAttr roomAttr;

    public User user;

    public String tips;

    public Builder() {
    }

    public Builder setOwid(Integer owid) {
      this.owid = owid;
      return this;
    }

    public Builder setRoomAttr(RoomAttr roomAttr) {
      this.roomAttr = roomAttr;
      return this;
    }

    public Builder setUser(User user) {
      this.user = user;
      return this;
    }

    public Builder setTips(String tips) {
      this.tips = tips;
      return this;
    }

    @Override
    public FollowedNotify build() {
      // Any null required field aborts the build, and decode relies on this to reject input
      // lacking one of tags 1 to 4.
      if (owid == null
          || roomAttr == null
          || user == null
          || tips == null) {
        throw Internal.missingRequiredFields();
      }
      return new FollowedNotify(owid, roomAttr, user, tips, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FollowedNotify extends ProtoAdapter<FollowedNotify> {
    ProtoAdapter_FollowedNotify() {
      super(FieldEncoding.LENGTH_DELIMITED, FollowedNotify.class);
    }

    @Override
    public int encodedSize(FollowedNotify value) {
      // This must match encode's byte count, so each term covers the tag, any length prefix and
      // the value, plus the raw unknown bytes.
      return INT32.encodedSizeWithTag(1, value.owid)
          + RoomAttr.ADAPTER.encodedSizeWithTag(2, value.roomAttr)
          + User.ADAPTER.encodedSizeWithTag(3, value.user)
          + STRING.encodedSizeWithTag(4, value.tips)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FollowedNotify value) throws IOException {
      INT32.encodeWithTag(writer, 1, value.owid);
      RoomAttr.ADAPTER.encodeWithTag(writer, 2, value.roomAttr);
      User.ADAPTER.encodeWithTag(writer, 3, value.user);
      STRING.encodeWithTag(writer, 4, value.tips);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FollowedNotify decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token bounds this message's bytes; nextTag gives -1 at that bound, and
      // endMessage(token) restores the outer state.
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          // Each setter simply assigns, so a repeated tag overwrites the earlier value.
          case 1: builder.setOwid(INT32.decode(reader)); break;
          case 2: builder.setRoomAttr(RoomAttr.ADAPTER.decode(reader)); break;
          case 3: builder.setUser(User.ADAPTER.decode(reader)); break;
          case 4: builder.setTips(STRING.decode(reader)); break;
          default: {
            // Tags other than 1 to 4 are kept raw with their wire type so that encode can write
            // them back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public FollowedNotify redact(FollowedNotify value) {
      // Redaction works on a copy: it passes both nested messages through their adapters, keeps
      // owid and tips, and discards the unknown bytes.
      Builder builder = value.newBuilder();
      builder.roomAttr = RoomAttr.ADAPTER.redact(builder.roomAttr);
      builder.user = User.ADAPTER.redact(builder.user);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
