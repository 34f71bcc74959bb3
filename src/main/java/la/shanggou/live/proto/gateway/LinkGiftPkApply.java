/*
 * Defines the PK application message: a required User at tag 1, a required string at tag 2 and a
 * required int32 at tag 3, all held immutably. Instances come from Builder.build(), which throws
 * if any of the three is null. decode fills the same Builder tag by tag, so a message missing any
 * tag fails instead of producing partial data. The adapter's encodedSize and encode both walk the
 * fields in tag order and then append the unknownFields bytes. The two must stay in step whenever
 * a field is added.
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

/**
 * 申请PK
 */
public final class LinkGiftPkApply extends Message<LinkGiftPkApply, LinkGiftPkApply.Builder> {
  public static final ProtoAdapter<LinkGiftPkApply> ADAPTER = new ProtoAdapter_LinkGiftPkApply();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_TITLE = "";

  public static final Integer DEFAULT_TIME = 0;

  /**
   * * 申请发起方
   */
  @WireField(
      tag = 1,
      adapter = "la.shanggou.live.proto.gateway.User#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final User applyUser;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String title;

  /**
   * Boxed so that a Builder can hold null for "not yet set", which build() turns into an
   * exception. On the wire it is a 32-bit value, limited to the int range.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer time;

  public LinkGiftPkApply(User applyUser, String title, Integer time) {
    // Convenience form that starts with no unknown fields.
    this(applyUser, title, time, ByteString.EMPTY);
  }

  public LinkGiftPkApply(User applyUser, String title, Integer time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.applyUser = applyUser;
    this.title = title;
    this.time = time;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.applyUser = applyUser;
    builder.title = title;
    builder.time = time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LinkGiftPkApply)) return false;
    LinkGiftPkApply o = (LinkGiftPkApply) other;
    // Each field's equals is called directly, relying on build()'s non-null guarantee. Unknown
    // fields also take part, so two messages with equal values but different unrecognised tags
    // compare unequal.
    return unknownFields().equals(o.unknownFields())
        && applyUser.equals(o.applyUser)
        && title.equals(o.title)
        && time.equals(o.time);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Seeded with the unknown fields' hash, each field is folded in as result * 37 + hash in tag
      // order. Changing the order changes every hash. A computed zero is not cached and is
      // recomputed on the next call.
      result = unknownFields().hashCode();
      result = result * 37 + applyUser.hashCode();
      result = result * 37 + title.hashCode();
      result = result * 37 + time.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", applyUser=").append(applyUser);
    builder.append(", title=").append(title);
    builder.append(", time=").append(time);
    // For title "t" and time 5, the appended text starts ", applyUser=..." and the replace gives
    // "LinkGiftPkApply{applyUser=..., title=t, time=5}".
    return builder.replace(0, 2, "LinkGiftPkApply{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LinkGiftPkApply, Builder> {
    public User applyUser;

    public String title;

    public Integer time;

    public Builder() {
    }

    /**
     * * 申请发起方
     */
    public Builder setApplyUser(User applyUser) {
      this.applyUser = applyUser;
      return this;
    }

    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public Builder setTime(Integer time) {
      this.time = time;
      return this;
    }

    @Override
    public LinkGiftPkApply build() {
      // All three fields are required. Any single null aborts the build, so setters may be called
      // in any order as long as each is called before build().
      if (applyUser == null
          || title == null
          || time == null) {
        throw com.squareup.wire.internal.Internal.missingRequiredFields();
      }
      return new LinkGiftPkApply(applyUser, title, time, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LinkGiftPkApply extends ProtoAdapter<LinkGiftPkApply> {
    ProtoAdapter_LinkGiftPkApply() {
      super(FieldEncoding.LENGTH_DELIMITED, LinkGiftPkApply.class);
    }

    @Override
    public int encodedSize(LinkGiftPkApply value) {
      // Sums the tag-plus-payload sizes of the three fields and the raw unknown bytes. It must
      // equal what encode writes, because a length-delimited message is prefixed with this size
      // when nested.
      return User.ADAPTER.encodedSizeWithTag(1, value.applyUser)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.time)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LinkGiftPkApply value) throws IOException {
      User.ADAPTER.encodeWithTag(writer, 1, value.applyUser);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.time);
      // Unknown bytes are already encoded with their own tags, so they are appended verbatim after
      // the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LinkGiftPkApply decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until nextTag signals the end with -1. A tag seen twice keeps only its last
      // value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setApplyUser(User.ADAPTER.decode(reader)); break;
          case 2: builder.setTitle(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setTime(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Any tag other than 1 to 3 is decoded raw by its wire encoding and stored, preserving
            // it for later re-encoding.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws the missing-required-fields exception if the input lacked any of tags 1, 2 or 3.
      return builder.build();
    }

    @Override
    public LinkGiftPkApply redact(LinkGiftPkApply value) {
      Builder builder = value.newBuilder();
      // Only the nested User goes through its adapter's redact. title and time are kept unchanged,
      // and unknown fields are discarded.
      builder.applyUser = User.ADAPTER.redact(builder.applyUser);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
