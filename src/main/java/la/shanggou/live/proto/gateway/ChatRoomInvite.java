/*
 * Defines an immutable Wire protobuf message with a required int32 owid (tag 1), an optional int32
 * toUid (tag 2) and an optional nested User userInfo (tag 3), plus a Builder and a private
 * ProtoAdapter. Incoming bytes go through decode into a Builder and out through build(), which
 * enforces owid. Outgoing messages go through encode in tag order, with encodedSize giving the
 * matching byte count and unknown fields appended last. newBuilder and redact let a copy be
 * changed or stripped without touching the original.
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

public final class ChatRoomInvite extends Message<ChatRoomInvite, ChatRoomInvite.Builder> {
  public static final ProtoAdapter<ChatRoomInvite> ADAPTER = new ProtoAdapter_ChatRoomInvite();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_OWID = 0;

  /**
   * Declared default for toUid; it is not filled in by the Builder, so an unset toUid stays null
   * and is omitted from output.
   */
  public static final Integer DEFAULT_TOUID = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer owid;

  /**
   * Optional, unlike owid: a null toUid is skipped by encode, encodedSize, toString and hashCode.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer toUid;

  @WireField(
      tag = 3,
      adapter = "la.shanggou.live.proto.gateway.User#ADAPTER"
  )
  public final User userInfo;

  public ChatRoomInvite(Integer owid, Integer toUid, User userInfo) {
    this(owid, toUid, userInfo, ByteString.EMPTY);
  }

  public ChatRoomInvite(Integer owid, Integer toUid, User userInfo, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.owid = owid;
    this.toUid = toUid;
    this.userInfo = userInfo;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.owid = owid;
    builder.toUid = toUid;
    builder.userInfo = userInfo;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ChatRoomInvite)) return false;
    ChatRoomInvite o = (ChatRoomInvite) other;
    return unknownFields().equals(o.unknownFields())
        && owid.equals(o.owid)
        && com.squareup.wire.internal.Internal.equals(toUid, o.toUid)
        && com.squareup.wire.internal.Internal.equals(userInfo, o.userInfo);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + owid.hashCode();
      // A null toUid contributes 0, the same as a toUid whose own hash is 0, so these two cases
      // collide only in the hash while equals still tells them apart.
      result = result * 37 + (toUid != null ? toUid.hashCode() : 0);
      result = result * 37 + (userInfo != null ? userInfo.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", owid=").append(owid);
    // With owid=5, toUid=9 and no userInfo the builder holds ", owid=5, toUid=9", which becomes
    // "ChatRoomInvite{owid=5, toUid=9}".
    if (toUid != null) builder.append(", toUid=").append(toUid);
    if (userInfo != null) builder.append(", userInfo=").append(userInfo);
    return builder.replace(0, 2, "ChatRoomInvite{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ChatRoomInvite, Builder> {
    public Integer owid;

    public Integer toUid;

    public User userInfo;

    public Builder() {
    }

    public Builder setToUid(Integer toUid) {
      this.toUid = toUid;
      return this;
    }

    public Builder setOwid(Integer owid) {
      this.owid = owid;
      return this;
    }

    public Builder setUserInfo(User userInfo) {
      this.userInfo = userInfo;
      return this;
    }

    @Override
    public ChatRoomInvite build() {
      if (owid == null) {
        throw com.squareup.wire.internal.Internal.missingRequiredFields();
      }
      return new ChatRoomInvite(owid, toUid, userInfo, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ChatRoomInvite extends ProtoAdapter<ChatRoomInvite> {
    ProtoAdapter_ChatRoomInvite() {
      super(FieldEncoding.LENGTH_DELIMITED, ChatRoomInvite.class);
    }

    @Override
    public int encodedSize(ChatRoomInvite value) {
      // Worked size: owid=5 needs one byte for the tag-1 varint key and one for the value, so 2
      // bytes; a negative int32 is sign-extended and takes ten value bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
          + (value.toUid != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.toUid) : 0)
          + (value.userInfo != null ? User.ADAPTER.encodedSizeWithTag(3, value.userInfo) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ChatRoomInvite value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
      if (value.toUid != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.toUid);
      if (value.userInfo != null) User.ADAPTER.encodeWithTag(writer, 3, value.userInfo);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ChatRoomInvite decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
          // Tags are matched by number, not by the order they arrive, so toUid may precede owid on
          // the wire.
          case 2: builder.setToUid(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.setUserInfo(User.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      // Validation of owid happens only after the whole message is consumed, so a missing owid is
      // reported after every field has been read.
      return builder.build();
    }

    @Override
    public ChatRoomInvite redact(ChatRoomInvite value) {
      Builder builder = value.newBuilder();
      // toUid is a plain number and is kept; only the nested User is redacted and the unknown
      // fields are cleared before rebuilding.
      if (builder.userInfo != null) builder.userInfo = User.ADAPTER.redact(builder.userInfo);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
