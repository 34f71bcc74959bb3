/*
 * Defines an immutable protobuf message, built on the Wire library, with a required guessID, title
 * and status, an optional reason and endTime, and a list of GuessItem entries. Instances come from
 * the nested Builder, whose build checks the three required fields. The private adapter writes
 * fields in tag order and decodes by filling a Builder tag by tag, then calling build. Unknown
 * tags read on decode are kept as raw bytes and written back after the known fields, so a round
 * trip keeps data this class does not model. Each GuessItem is encoded and decoded through its own
 * ADAPTER.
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
import java.util.List;

import okio.ByteString;

public final class GuessSubject extends Message<GuessSubject, GuessSubject.Builder> {
  /**
   * The one codec for every GuessSubject. It is passed to the superclass constructor, so
   * serialising any instance goes through this adapter.
   */
  public static final ProtoAdapter<GuessSubject> ADAPTER = new ProtoAdapter_GuessSubject();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_GUESSID = 0;

  public static final String DEFAULT_TITLE = "";

  public static final Integer DEFAULT_STATUS = 0;

  public static final String DEFAULT_REASON = "";

  public static final Integer DEFAULT_ENDTIME = 0;

  /**
   * 竞猜id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer guessID;

  /**
   * 主题名字
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String title;

  /**
   * 状态
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer status;

  /**
   * Unlike the three fields above, reason and endTime may be null. encode, encodedSize, equals,
   * hashCode and toString each skip or null-check them.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String reason;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer endTime;

  /**
   * Repeated field: each element is written as its own tag 6 record, and decode appends one
   * GuessItem for each tag 6 it sees, keeping wire order.
   */
  @WireField(
      tag = 6,
      adapter = "la.shanggou.live.proto.gateway.GuessItem#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<GuessItem> items;

  public GuessSubject(Integer guessID, String title, Integer status, String reason,
      Integer endTime, List<GuessItem> items) {
    this(guessID, title, status, reason, endTime, items, ByteString.EMPTY);
  }

  /**
   * Stores the values without checking the required fields; only Builder.build enforces them.
   * unknownFields holds bytes for tags this class does not model, so they survive re-encoding.
   */
  public GuessSubject(Integer guessID, String title, Integer status, String reason,
      Integer endTime, List<GuessItem> items, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.guessID = guessID;
    this.title = title;
    this.status = status;
    this.reason = reason;
    this.endTime = endTime;
    this.items = Internal.immutableCopyOf("items", items);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.guessID = guessID;
    builder.title = title;
    builder.status = status;
    builder.reason = reason;
    builder.endTime = endTime;
    builder.items = Internal.copyOf("items", items);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GuessSubject)) return false;
    GuessSubject o = (GuessSubject) other;
    // The required fields are compared with direct equals because build never leaves them null.
    // reason and endTime go through the null-tolerant Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && guessID.equals(o.guessID)
        && title.equals(o.title)
        && status.equals(o.status)
        && Internal.equals(reason, o.reason)
        && Internal.equals(endTime, o.endTime)
        && items.equals(o.items);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // hash that really is 0 is recomputed on each call. Each step multiplies by 37 and adds the
    // next field; a null optional field adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + guessID.hashCode();
      result = result * 37 + title.hashCode();
      result = result * 37 + status.hashCode();
      result = result * 37 + (reason != null ? reason.hashCode() : 0);
      result = result * 37 + (endTime != null ? endTime.hashCode() : 0);
      result = result * 37 + items.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", guessID=").append(guessID);
    builder.append(", title=").append(title);
    builder.append(", status=").append(status);
    if (reason != null) builder.append(", reason=").append(reason);
    if (endTime != null) builder.append(", endTime=").append(endTime);
    if (!items.isEmpty()) builder.append(", items=").append(items);
    // Every part starts with ", " and guessID is always appended first. Replacing the first two
    // characters with the class name gives, for example, GuessSubject{guessID=1, title=a,
    // status=2} when the optional fields are null and items is empty.
    return builder.replace(0, 2, "GuessSubject{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GuessSubject, Builder> {
    public Integer guessID;

    public String title;

    public Integer status;

    public String reason;

    public Integer endTime;

    public List<GuessItem> items;

    public Builder() {
      // Starts with an empty mutable list so decode can append items directly.
      items = Internal.newMutableList();
    }

    /**
     * 竞猜id
     */
    public Builder setGuessID(Integer guessID) {
      this.guessID = guessID;
      return this;
    }

    /**
     * 状态
     */
    public Builder setStatus(Integer status) {
      this.status = status;
      return this;
    }

    public Builder setReason(String reason) {
      this.reason = reason;
      return this;
    }

    /**
     * 主题名字
     */
    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public Builder setEndTime(Integer endTime) {
      this.endTime = endTime;
      return this;
    }

    public Builder setItems(List<GuessItem> items) {
      // Rejects null elements up front. The list is kept as given until build passes it to the
      // constructor.
      Internal.checkElementsNotNull(items);
      this.items = items;
      return this;
    }

    @Override
    public GuessSubject build() {
      // Throws, naming whichever of the three required fields are unset. A null reason or endTime
      // and an empty items list are allowed.
      if (guessID == null
          || title == null
          || status == null) {
        throw Internal.missingRequiredFields(guessID, "guessID", title, "title", status, "status");
      }
      return new GuessSubject(guessID, title, status, reason, endTime, items, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GuessSubject extends ProtoAdapter<GuessSubject> {
    ProtoAdapter_GuessSubject() {
      super(FieldEncoding.LENGTH_DELIMITED, GuessSubject.class);
    }

    @Override
    public int encodedSize(GuessSubject value) {
      // Adds up each field's tag-plus-value size. Null optional fields add 0, an empty items list
      // adds nothing, and the stored unknown bytes count at their raw length. The result must stay
      // in step with encode.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.guessID)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.status)
          + (value.reason != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.reason) : 0)
          + (value.endTime != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.endTime) : 0)
          + GuessItem.ADAPTER.asRepeated().encodedSizeWithTag(6, value.items)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GuessSubject value) throws IOException {
      // Writes the known fields in ascending tag order, then appends the raw unknown bytes
      // unchanged.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.guessID);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.status);
      if (value.reason != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.reason);
      if (value.endTime != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.endTime);
      GuessItem.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.items);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GuessSubject decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. If a scalar tag appears twice, the later
      // value overwrites the earlier one, while each tag 6 appends an item.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setGuessID(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setTitle(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setStatus(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.setReason(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.setEndTime(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.items.add(GuessItem.ADAPTER.decode(reader)); break;
          default: {
            // An unknown tag is read with the raw adapter for its wire encoding and stored on the
            // builder, so encode emits it again later.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      // build runs the required-field check, so input that lacks tag 1, 2 or 3 fails here instead
      // of producing a partial message.
      return builder.build();
    }

    @Override
    public GuessSubject redact(GuessSubject value) {
      // Redaction works on a copy. Each GuessItem is redacted by its own adapter and the unknown
      // fields are dropped, while the scalar fields are kept.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.items, GuessItem.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
