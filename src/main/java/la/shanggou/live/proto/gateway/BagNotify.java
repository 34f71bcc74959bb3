/*
 * Defines an immutable protobuf message with a required uid plus optional action, pid, num,
 * expire, expireNum and slug fields, built on the Wire runtime. Instances come from the
 * constructors or from Builder, whose build() refuses a missing uid. The nested adapter fills a
 * Builder while decoding and writes the fields by tag number while encoding. Tags this class does
 * not know are kept as unknown-field bytes, carried through newBuilder() and written back after
 * the known fields, so a decode and encode round trip preserves them.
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

public final class BagNotify
  extends Message<BagNotify, BagNotify.Builder>
{
  /**
   * Shared codec passed to every instance through the superclass constructor, and the entry point
   * for encoding or decoding this message type.
   */
  public static final ProtoAdapter<BagNotify> ADAPTER = new BagNotifyAdapter();
  public static final Integer DEFAULT_ACTION = Integer.valueOf(0);
  public static final Integer DEFAULT_EXPIRE = Integer.valueOf(0);
  public static final Integer DEFAULT_EXPIRENUM = Integer.valueOf(0);
  public static final Integer DEFAULT_NUM = Integer.valueOf(0);
  public static final Integer DEFAULT_PID = Integer.valueOf(0);
  public static final String DEFAULT_SLUG = "";
  public static final Integer DEFAULT_UID = Integer.valueOf(0);
  private static final long serialVersionUID = 0L;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#INT32", tag=2)
  public final Integer action;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#INT32", tag=5)
  public final Integer expire;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#INT32", tag=6)
  public final Integer expireNum;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#INT32", tag=4)
  public final Integer num;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#INT32", tag=3)
  public final Integer pid;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", tag=7)
  public final String slug;
  /**
   * Tag 1 is the only REQUIRED field: equals, hashCode, toString, encode and encodedSize all use
   * it without a null check, and Builder.build() refuses to create a message without it.
   */
  @WireField(adapter="com.squareup.wire.ProtoAdapter#INT32", label=WireField.Label.REQUIRED, tag=1)
  public final Integer uid;
  
  /**
   * Convenience form for messages with no unknown fields; it delegates with ByteString.EMPTY.
   */
  public BagNotify(Integer uid, Integer action, Integer pid, Integer num, Integer expire, Integer expireNum, String slug)
  {
    this(uid, action, pid, num, expire, expireNum, slug, ByteString.EMPTY);
  }
  
  /**
   * Stores the values as given and does no null check on uid, so callers that bypass Builder must
   * supply it themselves; paramByteString holds the tags that decoding did not recognise.
   */
  public BagNotify(Integer uid, Integer action, Integer pid, Integer num, Integer expire, Integer expireNum, String slug, ByteString paramByteString)
  {
    super(ADAPTER, paramByteString);
    this.uid = uid;
    this.action = action;
    this.pid = pid;
    this.num = num;
    this.expire = expire;
    this.expireNum = expireNum;
    this.slug = slug;
  }
  
  @Override
  public boolean equals(Object paramObject)
  {
    if (paramObject == this) {
      return true;
    }
    if (!(paramObject instanceof BagNotify)) {
      return false;
    }
    BagNotify localBagNotify = (BagNotify)paramObject;
    // Equality needs identical unknown-field bytes as well as equal known fields; uid is compared
    // with its own equals because it is expected to be non-null, while the optional fields go
    // through the null-tolerant Internal.equals.
    if (unknownFields().equals(localBagNotify.unknownFields())
      && uid.equals(localBagNotify.uid)
      && Internal.equals(action, localBagNotify.action)
      && Internal.equals(pid, localBagNotify.pid)
      && Internal.equals(num, localBagNotify.num)
      && Internal.equals(expire, localBagNotify.expire)
      && Internal.equals(expireNum, localBagNotify.expireNum)
      && Internal.equals(slug, localBagNotify.slug)) {
      return true;
    }
    return false;
  }
  
  @Override
  public int hashCode()
  {
    // Memoises the result in the inherited hashCode field; a computed hash of exactly 0 looks the
    // same as "not yet computed", so in that case it is recomputed on every call.
    int i = hashCode;
    if (i == 0)
    {
      i = unknownFields().hashCode();
      // Fields are folded in tag order with the multiply-by-37 step, a null optional field
      // counting as 0, so equal messages always hash alike.
      i = i * 37 + uid.hashCode();
      i = i * 37 + (action != null ? action.hashCode() : 0);
      i = i * 37 + (pid != null ? pid.hashCode() : 0);
      i = i * 37 + (num != null ? num.hashCode() : 0);
      i = i * 37 + (expire != null ? expire.hashCode() : 0);
      i = i * 37 + (expireNum != null ? expireNum.hashCode() : 0);
      i = i * 37 + (slug != null ? slug.hashCode() : 0);
      hashCode = i;
    }
    return i;
  }
  
  @Override
  public String toString()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    // Every part, the first included, is written with a leading ", " and the first two characters
    // are swapped for the class prefix at the end; uid is always appended, so that prefix is
    // always there. With uid=5, action=2 and the rest null the result is BagNotify{uid=5,
    // action=2}.
    localStringBuilder.append(", uid=");
    localStringBuilder.append(uid);
    if (action != null)
    {
      localStringBuilder.append(", action=");
      localStringBuilder.append(action);
    }
    if (pid != null)
    {
      localStringBuilder.append(", pid=");
      localStringBuilder.append(pid);
    }
    if (num != null)
    {
      localStringBuilder.append(", num=");
      localStringBuilder.append(num);
    }
    if (expire != null)
    {
      localStringBuilder.append(", expire=");
      localStringBuilder.append(expire);
    }
    if (expireNum != null)
    {
      localStringBuilder.append(", expireNum=");
      localStringBuilder.append(expireNum);
    }
    if (slug != null)
    {
      localStringBuilder.append(", slug=");
      localStringBuilder.append(slug);
    }
    localStringBuilder.replace(0, 2, "BagNotify{");
    localStringBuilder.append('}');
    return localStringBuilder.toString();
  }
  
  @Override
  public Builder newBuilder()
  {
    Builder localBuilder = new Builder();
    localBuilder.uid = uid;
    localBuilder.action = action;
    localBuilder.pid = pid;
    localBuilder.num = num;
    localBuilder.expire = expire;
    localBuilder.expireNum = expireNum;
    localBuilder.slug = slug;
    localBuilder.addUnknownFields(unknownFields());
    return localBuilder;
  }
 
  private static final class BagNotifyAdapter
    extends ProtoAdapter<BagNotify>
  {
    BagNotifyAdapter()
    {
      // LENGTH_DELIMITED is the wire type used when this message is embedded as a field of another
      // message.
      super(FieldEncoding.LENGTH_DELIMITED, BagNotify.class);
    }
    
    /**
     * 序列化大小
     */
    @Override
    public int encodedSize(BagNotify paramBagNotify)
    {
      // The total must equal exactly the bytes encode() writes, since it is used to size length
      // prefixes; uid is always counted. For example uid=5 alone costs 2 bytes, one tag byte and
      // one varint byte, while a negative int32 takes ten varint bytes.
      int i = ProtoAdapter.INT32.encodedSizeWithTag(1, paramBagNotify.uid);
      Integer localInteger = paramBagNotify.action;
      i += localInteger != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, localInteger) : 0;
      localInteger = paramBagNotify.pid;
      i += localInteger != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, localInteger) : 0;
      localInteger = paramBagNotify.num;
      i += localInteger != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, localInteger) : 0;
      localInteger = paramBagNotify.expire;
      i += localInteger != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, localInteger) : 0;
      localInteger = paramBagNotify.expireNum;
      i += localInteger != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, localInteger) : 0;
      String localString = paramBagNotify.slug;
      i += localString != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, localString) : 0;
      // Unknown-field bytes are added as-is because encode() writes them back unchanged.
      return i + paramBagNotify.unknownFields().size();
    }
    
    /**
     * 反序列化
     */
    @Override
    public BagNotify decode(ProtoReader paramReader)
      throws IOException
    {
      Builder localBuilder = new Builder();
      // beginMessage returns a token that endMessage needs to close this message's bounds; the
      // loop reads tags until nextTag reports -1 at the end of the message.
      long l = paramReader.beginMessage();
      for (;;)
      {
        int i = paramReader.nextTag();
        if (i == -1)
        {
          paramReader.endMessage(l);
          // build() throws if tag 1 never appeared, so a payload without uid fails to decode.
          return localBuilder.build();
        }
        switch (i)
        {
        default: 
          // Unrecognised tags are read raw according to their wire encoding and stored in the
          // builder, so they are written back unchanged on re-encode.
          FieldEncoding localFieldEncoding = paramReader.peekFieldEncoding();
          localBuilder.addUnknownField(i, localFieldEncoding, localFieldEncoding.rawProtoAdapter().decode(paramReader));
          break;
        case 7: 
          // If a known tag occurs more than once, the later setter call overwrites the earlier
          // value.
          localBuilder.setSlug(ProtoAdapter.STRING.decode(paramReader));
          break;
        case 6: 
          localBuilder.setExpireNum(ProtoAdapter.INT32.decode(paramReader));
          break;
        case 5: 
          localBuilder.setExpire(ProtoAdapter.INT32.decode(paramReader));
          break;
        case 4: 
          localBuilder.setNum(ProtoAdapter.INT32.decode(paramReader));
          break;
        case 3: 
          localBuilder.setPid(ProtoAdapter.INT32.decode(paramReader));
          break;
        case 2: 
          localBuilder.setAction(ProtoAdapter.INT32.decode(paramReader));
          break;
        case 1: 
          localBuilder.setUid(ProtoAdapter.INT32.decode(paramReader));
        }
      }
    }
    
    /**
     * 序列化
     */
    @Override
    public void encode(ProtoWriter paramWriter, BagNotify paramBagNotify)
      throws IOException
    {
      // Fields go out in ascending tag order; uid is written unconditionally and null optional
      // fields are left out rather than written with a default.
      ProtoAdapter.INT32.encodeWithTag(paramWriter, 1, paramBagNotify.uid);
      Object localObject = paramBagNotify.action;
      if (localObject != null) {
        ProtoAdapter.INT32.encodeWithTag(paramWriter, 2, (Integer)localObject);
      }
      localObject = paramBagNotify.pid;
      if (localObject != null) {
        ProtoAdapter.INT32.encodeWithTag(paramWriter, 3, (Integer)localObject);
      }
      localObject = paramBagNotify.num;
      if (localObject != null) {
        ProtoAdapter.INT32.encodeWithTag(paramWriter, 4, (Integer)localObject);
      }
      localObject = paramBagNotify.expire;
      if (localObject != null) {
        ProtoAdapter.INT32.encodeWithTag(paramWriter, 5, (Integer)localObject);
      }
      localObject = paramBagNotify.expireNum;
      if (localObject != null) {
        ProtoAdapter.INT32.encodeWithTag(paramWriter, 6, (Integer)localObject);
      }
      localObject = paramBagNotify.slug;
      if (localObject != null) {
        ProtoAdapter.STRING.encodeWithTag(paramWriter, 7, (String)localObject);
      }
      // Unknown fields are appended after the known ones, matching the unknown-field size that
      // encodedSize adds.
      paramWriter.writeBytes(paramBagNotify.unknownFields());
    }
    
    @Override
    public BagNotify redact(BagNotify paramBagNotify)
    {
      // Only the unknown fields are dropped; every known value, uid included, is kept because no
      // field carries a redaction mark.
      Builder localBuilder = paramBagNotify.newBuilder();
      localBuilder.clearUnknownFields();
      return localBuilder.build();
    }
  }


  /**
   * Mutable, chainable staging object used by decode() and newBuilder(); its public fields can be
   * set directly or through the setters, and build() is the only place the required uid is
   * checked.
   */
  public static final class Builder
    extends Message.Builder<BagNotify, Builder>
  {
    public Integer action;
    public Integer expire;
    public Integer expireNum;
    public Integer num;
    public Integer pid;
    public String slug;
    public Integer uid;
    
    @Override
    public BagNotify build()
    {
      Integer localInteger = uid;
      if (localInteger != null) {
        return new BagNotify(localInteger, action, pid, num, expire, expireNum, slug, super.buildUnknownFields());
      }
      // No value and name pairs are passed here, so the error does not say which field was
      // missing.
      throw Internal.missingRequiredFields(new Object[] {});
    }
    
    public Builder setAction(Integer paramInteger)
    {
      action = paramInteger;
      return this;
    }
    
    public Builder setExpire(Integer paramInteger)
    {
      expire = paramInteger;
      return this;
    }
    
    public Builder setExpireNum(Integer paramInteger)
    {
      expireNum = paramInteger;
      return this;
    }
    
    public Builder setNum(Integer paramInteger)
    {
      num = paramInteger;
      return this;
    }
    
    public Builder setPid(Integer paramInteger)
    {
      pid = paramInteger;
      return this;
    }
    
    public Builder setSlug(String paramString)
    {
      slug = paramString;
      return this;
    }
    
    public Builder setUid(Integer paramInteger)
    {
      uid = paramInteger;
      return this;
    }
  }
}
