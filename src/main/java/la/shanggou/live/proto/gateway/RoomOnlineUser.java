/*
 * Holds one RoomOnlineUser record as an immutable Wire protobuf message and converts it to and
 * from the protobuf wire format. Values are gathered in the nested builder, either by callers
 * through its chained setters or by the adapter while decoding. build() then turns them into a
 * message, and it refuses to do so when uid, the only required field, is missing. The shared
 * ADAPTER computes the encoded size, writes each non-null field under its tag, reads tags back
 * into a builder, and redacts by dropping unknown fields and redacting the nested nobleInfo. Tags
 * the adapter does not recognise are kept as unknown fields, written back after the known ones,
 * and counted in equals and hashCode.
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

public final class RoomOnlineUser extends Message<RoomOnlineUser, RoomOnlineUser.RoomOnlineUserBuilder> {
    /**
     * One adapter instance is shared by every message. The constructor hands it to Message, so it
     * is assigned in the static block before any instance can exist.
     */
    public static final ProtoAdapter<RoomOnlineUser> ADAPTER;
    /**
     * These are default values for the optional fields. Neither the builder nor the adapter fills
     * them in, so a field absent from the input stays null in the decoded message, and a caller
     * that wants the default must substitute it.
     */
    public static final String DEFAULT_HONORNAME = "";
    public static final String DEFAULT_NICKCOLOR = "";
    public static final String DEFAULT_NICKNAME = "";
    public static final String DEFAULT_PORTRAIT = "";
    private static final long serialVersionUID = 0;
    public static final Integer DEFAULT_UID = 0;
    public static final Integer DEFAULT_GENDER = 0;
    public static final Integer DEFAULT_VERIFIED = 0;
    public static final Integer DEFAULT_EXP = 0;
    public static final Integer DEFAULT_LEVEL = 0;
    public static final Integer DEFAULT_AUTHED = 0;
    public static final Integer DEFAULT_STATUS = 0;
    public static final Integer DEFAULT_GUARD = 0;
    public static final Integer DEFAULT_RIDER = 0;
    public static final Integer DEFAULT_HONOROWID = 0;
    public static final Integer DEFAULT_HONORLEVEL = 0;
    public static final Boolean DEFAULT_HONOROWISGRAY = false;
    public static final Integer DEFAULT_NO = 0;
    public static final Integer DEFAULT_NOTYPE = 0;
    public static final Integer DEFAULT_CASHBALANCE = 0;
    public static final Integer DEFAULT_PAYMENTMEDAL = 0;
    public static final Integer DEFAULT_HONORLEVELNEW = 0;
    public static final Integer DEFAULT_RANK = 0;
    public static final Long DEFAULT_SCORE = 0L;
    /**
     * Each annotation gives a field's protobuf tag and value adapter. The hand-written adapter
     * below repeats these tag numbers literally, so a tag changed here must also be changed in
     * encodedSize, encode and decode.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 6)
    public final Integer authed;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 22)
    public final Integer cashBalance;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 4)
    public final Integer exp;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer gender;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 9)
    public final Integer guard;
    /**
     * This is a repeated field. Decode appends each tag 24 value in arrival order, and the message
     * holds an immutable copy that is never null.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REPEATED, tag = 24)
    public final List<Integer> guardList;
    /**
     * This is a repeated string field under tag 12. It works like guardList: values are appended
     * while decoding, and the message keeps an immutable, non-null copy.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 12)
    public final List<String> guardArray;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 14)
    public final Integer honorLevel;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 25)
    public final Integer honorLevelNew;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 15)
    public final String honorName;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 16)
    public final Boolean honorOwIsGray;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 13)
    public final Integer honorOwid;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 5)
    public final Integer level;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 20)
    public final String nickColor;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public final String nickname;
    /**
     * This nested message is sized, written, read and redacted through its own ADAPTER under tag
     * 19.
     */
    @WireField(adapter = "la.shanggou.live.proto.gateway.NoblemanExt#ADAPTER", tag = 19)
    public final NoblemanExt nobleInfo;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 17)
    public final Integer no;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 18)
    public final Integer noType;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 23)
    public final Integer paymentMedal;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 11)
    public final String portrait;
    /**
     * Tags 1001 and 1002 are far above the others, so their field keys take two bytes on the wire
     * instead of one. For example, tag 1001 with varint type gives the key 1001 × 8 = 8008, which
     * is above 127 and below 16384, so it needs two varint bytes.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1001)
    public final Integer rank;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 10)
    public final Integer rider;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 1002)
    public final Long score;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 7)
    public final Integer status;
    /**
     * This is the only required field. build() throws when it is null, and encodedSize, encode,
     * equals and hashCode then use it without a null check.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer uid;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 3)
    public final Integer verified;

    /**
     * The builder is a mutable staging area filled by callers or by decode. Only the two list
     * setters and build() check anything; newBuilder and redact assign its public fields directly.
     */
    public static final class RoomOnlineUserBuilder extends Message.Builder<RoomOnlineUser, RoomOnlineUserBuilder> {
        public Integer honorLevelNew;
        public Integer rank;
        public Long score;
        public Integer authed;
        public Integer cashBalance;
        public Integer exp;
        public Integer gender;
        public Integer guard;
        /**
         * Both lists start empty and mutable, so decode can append to them directly without going
         * through a setter.
         */
        public List<Integer> guardList = Internal.newMutableList();
        public List<String> guardArray = Internal.newMutableList();
        public Integer honorLevel;
        public String honorName;
        public Boolean honorOwIsGray;
        public Integer honorOwid;
        public Integer level;
        public String nickColor;
        public String nickname;
        public NoblemanExt nobleInfo;
        public Integer no;
        public Integer noType;
        public Integer paymentMedal;
        public String portrait;
        public Integer rider;
        public Integer status;
        public Integer uid;
        public Integer verified;

        /**
         * Each scalar setter stores the value as given, null included, and returns the builder for
         * chaining. Passing null clears an earlier value, so that field is then omitted on encode.
         */
        public RoomOnlineUserBuilder setNickColor(String nickColor) {
            this.nickColor = nickColor;
            return this;
        }

        public RoomOnlineUserBuilder setExp(Integer exp) {
            this.exp = exp;
            return this;
        }

        public RoomOnlineUserBuilder setGender(Integer gender) {
            this.gender = gender;
            return this;
        }

        public RoomOnlineUserBuilder setGuard(Integer guard) {
            this.guard = guard;
            return this;
        }

        public RoomOnlineUserBuilder setHonorLevel(Integer honorLevel) {
            this.honorLevel = honorLevel;
            return this;
        }

        public RoomOnlineUserBuilder setHonorLevelNew(Integer honorLevelNew) {
            this.honorLevelNew = honorLevelNew;
            return this;
        }

        public RoomOnlineUserBuilder setHonorOwid(Integer honorOwid) {
            this.honorOwid = honorOwid;
            return this;
        }

        public RoomOnlineUserBuilder setLevel(Integer level) {
            this.level = level;
            return this;
        }

        public RoomOnlineUserBuilder setNo(Integer no) {
            this.no = no;
            return this;
        }

        public RoomOnlineUserBuilder setNoType(Integer noType) {
            this.noType = noType;
            return this;
        }

        public RoomOnlineUserBuilder setPaymentMedal(Integer paymentMedal) {
            this.paymentMedal = paymentMedal;
            return this;
        }

        public RoomOnlineUserBuilder setRank(Integer rank) {
            this.rank = rank;
            return this;
        }

        public RoomOnlineUserBuilder setRider(Integer rider) {
            this.rider = rider;
            return this;
        }

        public RoomOnlineUserBuilder setStatus(Integer status) {
            this.status = status;
            return this;
        }

        /**
         * A null here is accepted and only makes build() fail later.
         */
        public RoomOnlineUserBuilder setUid(Integer uid) {
            this.uid = uid;
            return this;
        }

        public RoomOnlineUserBuilder setVerified(Integer verified) {
            this.verified = verified;
            return this;
        }

        public RoomOnlineUserBuilder setAuthed(Integer authed) {
            this.authed = authed;
            return this;
        }

        public RoomOnlineUserBuilder setCashBalance(Integer cashBalance) {
            this.cashBalance = cashBalance;
            return this;
        }

        public RoomOnlineUserBuilder setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public RoomOnlineUserBuilder setPortrait(String portrait) {
            this.portrait = portrait;
            return this;
        }

        /**
         * This throws for a null list or a null element. It then keeps the caller's own list
         * rather than a copy, so the caller's later edits show up until build() copies it.
         */
        public RoomOnlineUserBuilder setGuardArray(List<String> guardArray) {
            Internal.checkElementsNotNull(guardArray);
            this.guardArray = guardArray;
            return this;
        }

        /**
         * This follows the same contract as setGuardArray, for the integer list.
         */
        public RoomOnlineUserBuilder setGuardList(List<Integer> guardList) {
            Internal.checkElementsNotNull(guardList);
            this.guardList = guardList;
            return this;
        }

        public RoomOnlineUserBuilder setHonorName(String honorName) {
            this.honorName = honorName;
            return this;
        }

        public RoomOnlineUserBuilder setHonorOwIsGray(Boolean honorOwIsGray) {
            this.honorOwIsGray = honorOwIsGray;
            return this;
        }

        /**
         * The nested message is stored by reference, without being copied or redacted.
         */
        public RoomOnlineUserBuilder setNobleInfo(NoblemanExt nobleInfo) {
            this.nobleInfo = nobleInfo;
            return this;
        }

        public RoomOnlineUserBuilder setScore(Long score) {
            this.score = score;
            return this;
        }

        /**
         * Arguments are passed positionally in tag order (1 to 20, 22 to 25, 1001, 1002), not in
         * declaration order. Many neighbouring parameters are Integer, so a swapped pair would
         * still compile; the order must be checked against the constructor by eye. The unknown
         * fields collected by the builder go last.
         */
        @Override
        public RoomOnlineUser build() {
            if (this.uid != null) {
                return new RoomOnlineUser(this.uid, this.gender, this.verified, this.exp, this.level, this.authed, this.status, this.nickname, this.guard, this.rider, this.portrait, this.guardArray, this.honorOwid, this.honorLevel, this.honorName, this.honorOwIsGray, this.no, this.noType, this.nobleInfo, this.nickColor, this.cashBalance, this.paymentMedal, this.guardList, this.honorLevelNew, this.rank, this.score, super.buildUnknownFields());
            }
            // With uid missing, Wire throws an IllegalStateException naming the field. A decoded
            // stream that never contained tag 1 fails here.
            throw Internal.missingRequiredFields(new Object[]{this.uid, "uid"});
        }
    }

    /**
     * This codec writes and reads every field explicitly instead of reflecting over the field
     * annotations.
     */
    private static final class RoomOnlineUserAdapter extends ProtoAdapter<RoomOnlineUser> {
        RoomOnlineUserAdapter() {
            // The encoding is LENGTH_DELIMITED because, when nested in another message, this one
            // is written as a length-prefixed block of bytes.
            super(FieldEncoding.LENGTH_DELIMITED, RoomOnlineUser.class);
        }

        /**
         * This must return exactly the number of bytes encode writes, because an enclosing message
         * writes this length before the bytes. Null optional fields add 0, each list element adds
         * its own key and value, and the unknown bytes are added last. Example: with only uid = 5
         * and gender = 1, tag 1 takes 2 bytes (key plus one varint byte) and tag 2 takes 2, giving
         * 4. A negative INT32 such as -1 takes ten value bytes, because protobuf sign-extends it
         * to 64 bits.
         */
        @Override
        public int encodedSize(RoomOnlineUser value) {
            return (((((((ProtoAdapter.INT32.encodedSizeWithTag(1, value.uid) + (value.gender != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.gender) : 0)) + (value.verified != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.verified) : 0)) + (value.exp != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.exp) : 0)) + (value.level != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.level) : 0)) + (value.authed != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.authed) : 0)) + (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.status) : 0)) + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.nickname) : 0) + (value.guard != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.guard) : 0) + (value.rider != null ? ProtoAdapter.INT32.encodedSizeWithTag(10, value.rider) : 0) + (value.portrait != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.portrait) : 0) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(12, value.guardArray) + (value.honorOwid != null ? ProtoAdapter.INT32.encodedSizeWithTag(13, value.honorOwid) : 0) + (value.honorLevel != null ? ProtoAdapter.INT32.encodedSizeWithTag(14, value.honorLevel) : 0) + (value.honorName != null ? ProtoAdapter.STRING.encodedSizeWithTag(15, value.honorName) : 0) + (value.honorOwIsGray != null ? ProtoAdapter.BOOL.encodedSizeWithTag(16, value.honorOwIsGray) : 0) + (value.no != null ? ProtoAdapter.INT32.encodedSizeWithTag(17, value.no) : 0) + (value.noType != null ? ProtoAdapter.INT32.encodedSizeWithTag(18, value.noType) : 0) + (value.nobleInfo != null ? NoblemanExt.ADAPTER.encodedSizeWithTag(19, value.nobleInfo) : 0) + (value.nickColor != null ? ProtoAdapter.STRING.encodedSizeWithTag(20, value.nickColor) : 0) + (value.cashBalance != null ? ProtoAdapter.INT32.encodedSizeWithTag(22, value.cashBalance) : 0) + (value.paymentMedal != null ? ProtoAdapter.INT32.encodedSizeWithTag(23, value.paymentMedal) : 0) + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(24, value.guardList) + (value.honorLevelNew != null ? ProtoAdapter.INT32.encodedSizeWithTag(25, value.honorLevelNew) : 0) + (value.rank != null ? ProtoAdapter.INT32.encodedSizeWithTag(1001, value.rank) : 0) + (value.score != null ? ProtoAdapter.INT64.encodedSizeWithTag(1002, value.score) : 0)) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomOnlineUser value) throws IOException {
            // uid is written with no null check. build() ensures it is set for every message it
            // produces.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.uid);
            // Optional fields are skipped only when null, so an explicit 0 differs from an absent
            // value. A gender set to 0 is written; a null gender is not.
            if (value.gender != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.gender);
            }
            if (value.verified != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.verified);
            }
            if (value.exp != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.exp);
            }
            if (value.level != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 5, value.level);
            }
            if (value.authed != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 6, value.authed);
            }
            if (value.status != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 7, value.status);
            }
            if (value.nickname != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 8, value.nickname);
            }
            if (value.guard != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 9, value.guard);
            }
            if (value.rider != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 10, value.rider);
            }
            if (value.portrait != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 11, value.portrait);
            }
            // An empty list writes nothing here. Otherwise each element gets its own tag 12 key,
            // in list order.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 12, value.guardArray);
            if (value.honorOwid != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 13, value.honorOwid);
            }
            if (value.honorLevel != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 14, value.honorLevel);
            }
            if (value.honorName != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 15, value.honorName);
            }
            if (value.honorOwIsGray != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.honorOwIsGray);
            }
            if (value.no != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 17, value.no);
            }
            if (value.noType != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 18, value.noType);
            }
            if (value.nobleInfo != null) {
                NoblemanExt.ADAPTER.encodeWithTag(writer, 19, value.nobleInfo);
            }
            if (value.nickColor != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 20, value.nickColor);
            }
            if (value.cashBalance != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 22, value.cashBalance);
            }
            if (value.paymentMedal != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 23, value.paymentMedal);
            }
            // This writes the integer list the same way, one tag 24 entry per element in list
            // order.
            ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 24, value.guardList);
            if (value.honorLevelNew != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 25, value.honorLevelNew);
            }
            // Fields go out in ascending tag order. Protobuf readers accept any order, but a fixed
            // order keeps the output identical for equal messages.
            if (value.rank != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1001, value.rank);
            }
            if (value.score != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1002, value.score);
            }
            // Unknown fields captured during decode are appended after all known ones. A message
            // carrying a tag this code does not know therefore survives a decode-then-encode round
            // trip.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * This reads tags until this message's end and routes each one into a builder. A scalar
         * tag seen twice keeps its last value, while a repeated tag appends.
         */
        @Override
        public RoomOnlineUser decode(ProtoReader reader) throws IOException {
            RoomOnlineUserBuilder builder = new RoomOnlineUserBuilder();
            // The token records the enclosing bounds. It must be handed to endMessage after the
            // loop so a nested read leaves the reader at the right place.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // A value of -1 marks the end of this message's bytes, which may be only part of
                // the whole input.
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1:
                        builder.setUid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setGender(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.setVerified(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.setExp(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.setLevel(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.setAuthed(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 7:
                        builder.setStatus(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 8:
                        builder.setNickname(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        builder.setGuard(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 10:
                        builder.setRider(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 11:
                        builder.setPortrait(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 12:
                        // This appends straight to the builder's list, bypassing setGuardArray, so
                        // repeated occurrences accumulate.
                        builder.guardArray.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 13:
                        builder.setHonorOwid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 14:
                        builder.setHonorLevel(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 15:
                        builder.setHonorName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 16:
                        builder.setHonorOwIsGray(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 17:
                        builder.setNo(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 18:
                        builder.setNoType(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 19:
                        builder.setNobleInfo(NoblemanExt.ADAPTER.decode(reader));
                        break;
                    case 20:
                        builder.setNickColor(ProtoAdapter.STRING.decode(reader));
                        break;
                    // Tags are split by range across nested switches: 1 to 20 above, 22 to 25
                    // here, and 1001 and 1002 in the innermost switch. Tag 21 and any other number
                    // reach the unknown-field branch.
                    default:
                        switch (tag) {
                            case 22:
                                builder.setCashBalance(ProtoAdapter.INT32.decode(reader));
                                break;
                            case 23:
                                builder.setPaymentMedal(ProtoAdapter.INT32.decode(reader));
                                break;
                            case 24:
                                // Each tag 24 value is appended in arrival order.
                                builder.guardList.add(ProtoAdapter.INT32.decode(reader));
                                break;
                            case 25:
                                builder.setHonorLevelNew(ProtoAdapter.INT32.decode(reader));
                                break;
                            default:
                                switch (tag) {
                                    case 1001:
                                        builder.setRank(ProtoAdapter.INT32.decode(reader));
                                        break;
                                    case 1002:
                                        builder.setScore(ProtoAdapter.INT64.decode(reader));
                                        break;
                                    default:
                                        // An unrecognised tag is read as a raw value of its wire
                                        // type and kept on the builder, so encode can write it
                                        // back.
                                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                                        break;
                                }
                        }
                }
            }
            // This closes the bounds opened by beginMessage, using the same token.
            reader.endMessage(token);
            // This throws if tag 1 never appeared, and everything decoded up to that point is
            // discarded.
            return builder.build();
        }

        /**
         * This returns a copy suited for logging. nobleInfo goes through its own adapter's redact,
         * unknown fields are dropped, and every other field is kept as it is, since none is marked
         * for redaction here.
         */
        @Override
        public RoomOnlineUser redact(RoomOnlineUser value) {
            RoomOnlineUserBuilder builder = value.newBuilder();
            if (builder.nobleInfo != null) {
                builder.nobleInfo = NoblemanExt.ADAPTER.redact(builder.nobleInfo);
            }
            // Unknown bytes are dropped because they may hold fields that this code cannot inspect
            // or redact.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    static {
        // This runs when the class initialises, before any constructor passes ADAPTER to Message.
        ADAPTER = new RoomOnlineUserAdapter();
    }

    /**
     * This constructor builds a message with no unknown fields by delegating with
     * ByteString.EMPTY.
     */
    public RoomOnlineUser(Integer uid, Integer gender, Integer verified, Integer exp, Integer level, Integer authed, Integer status, String nickname, Integer guard, Integer rider, String portrait, List<String> guardArray, Integer honorOwid, Integer honorLevel, String honorName, Boolean honorOwIsGray, Integer no, Integer noType, NoblemanExt nobleInfo, String nickColor, Integer cashBalance, Integer paymentMedal, List<Integer> guardList, Integer honorLevelNew, Integer rank, Long score) {
        this(uid, gender, verified, exp, level, authed, status, nickname, guard, rider, portrait, guardArray, honorOwid, honorLevel, honorName, honorOwIsGray, no, noType, nobleInfo, nickColor, cashBalance, paymentMedal, guardList, honorLevelNew, rank, score, ByteString.EMPTY);
    }

    /**
     * Scalars are stored as given, and both lists are copied into immutable lists, so later edits
     * to the caller's lists leave the message unchanged.
     */
    public RoomOnlineUser(Integer uid, Integer gender, Integer verified, Integer exp, Integer level, Integer authed, Integer status, String nickname, Integer guard, Integer rider, String portrait, List<String> guardArray, Integer honorOwid, Integer honorLevel, String honorName, Boolean honorOwIsGray, Integer no, Integer noType, NoblemanExt nobleInfo, String nickColor, Integer cashBalance, Integer paymentMedal, List<Integer> guardList, Integer honorLevelNew, Integer rank, Long score, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        this.gender = gender;
        this.verified = verified;
        this.exp = exp;
        this.level = level;
        this.authed = authed;
        this.status = status;
        this.nickname = nickname;
        this.guard = guard;
        this.rider = rider;
        this.portrait = portrait;
        // immutableCopyOf throws for a null list or a list containing null, so guardArray is never
        // null afterwards. toString and equals depend on that.
        this.guardArray = Internal.immutableCopyOf("guardArray", guardArray);
        this.honorOwid = honorOwid;
        this.honorLevel = honorLevel;
        this.honorName = honorName;
        this.honorOwIsGray = honorOwIsGray;
        this.no = no;
        this.noType = noType;
        this.nobleInfo = nobleInfo;
        this.nickColor = nickColor;
        this.cashBalance = cashBalance;
        this.paymentMedal = paymentMedal;
        // The same rule applies to guardList: it is never null once construction succeeds.
        this.guardList = Internal.immutableCopyOf("guardList", guardList);
        this.honorLevelNew = honorLevelNew;
        this.rank = rank;
        this.score = score;
    }

    /**
     * This copies every field into a fresh builder. The lists become new mutable copies, so edits
     * on the builder leave this message unchanged, while nobleInfo is shared by reference.
     */
    @Override
    public RoomOnlineUserBuilder newBuilder() {
        RoomOnlineUserBuilder builder = new RoomOnlineUserBuilder();
        builder.uid = this.uid;
        builder.gender = this.gender;
        builder.verified = this.verified;
        builder.exp = this.exp;
        builder.level = this.level;
        builder.authed = this.authed;
        builder.status = this.status;
        builder.nickname = this.nickname;
        builder.guard = this.guard;
        builder.rider = this.rider;
        builder.portrait = this.portrait;
        builder.guardArray = Internal.copyOf("guardArray", this.guardArray);
        builder.honorOwid = this.honorOwid;
        builder.honorLevel = this.honorLevel;
        builder.honorName = this.honorName;
        builder.honorOwIsGray = this.honorOwIsGray;
        builder.no = this.no;
        builder.noType = this.noType;
        builder.nobleInfo = this.nobleInfo;
        builder.nickColor = this.nickColor;
        builder.cashBalance = this.cashBalance;
        builder.paymentMedal = this.paymentMedal;
        builder.guardList = Internal.copyOf("guardList", this.guardList);
        builder.honorLevelNew = this.honorLevelNew;
        builder.rank = this.rank;
        builder.score = this.score;
        // Unknown fields carry over, so a message rebuilt from this builder re-encodes them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Messages are equal only when every field and the unknown-field bytes match.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof RoomOnlineUser)) {
            return false;
        }
        RoomOnlineUser o = (RoomOnlineUser) other;
        // uid is compared with equals directly, since build() sets it. The optional fields use the
        // null-safe Internal.equals, where two nulls match and null never equals a value. Lists
        // compare element by element in order, so [1, 2] and [2, 1] differ.
        if (!(unknownFields().equals(o.unknownFields()) && this.uid.equals(o.uid) && Internal.equals(this.gender, o.gender) && Internal.equals(this.verified, o.verified) && Internal.equals(this.exp, o.exp) && Internal.equals(this.level, o.level) && Internal.equals(this.authed, o.authed) && Internal.equals(this.status, o.status) && Internal.equals(this.nickname, o.nickname) && Internal.equals(this.guard, o.guard) && Internal.equals(this.rider, o.rider) && Internal.equals(this.portrait, o.portrait) && this.guardArray.equals(o.guardArray) && Internal.equals(this.honorOwid, o.honorOwid) && Internal.equals(this.honorLevel, o.honorLevel) && Internal.equals(this.honorName, o.honorName) && Internal.equals(this.honorOwIsGray, o.honorOwIsGray) && Internal.equals(this.no, o.no) && Internal.equals(this.noType, o.noType) && Internal.equals(this.nobleInfo, o.nobleInfo) && Internal.equals(this.nickColor, o.nickColor) && Internal.equals(this.cashBalance, o.cashBalance) && Internal.equals(this.paymentMedal, o.paymentMedal) && this.guardList.equals(o.guardList) && Internal.equals(this.honorLevelNew, o.honorLevelNew) && Internal.equals(this.rank, o.rank) && Internal.equals(this.score, o.score))) {
            return false;
        }
        return true;
    }

    /**
     * This folds the same fields as equals into one number, multiplying by 37 before adding each
     * next field, and caches the result in the hashCode field inherited from Message.
     */
    @Override
    public int hashCode() {
        // A stored 0 means the hash is not yet computed. A message whose real hash is 0 is simply
        // recomputed on each call and gets the same answer.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int hashCode;
        // The fold starts from the unknown-field hash and uid, and each null optional field
        // contributes 0. For example, with unknown bytes hashing to h, i2 starts as (h × 37 + uid)
        // × 37.
        int i2 = ((unknownFields().hashCode() * 37) + this.uid.hashCode()) * 37;
        if (this.gender != null) {
            hashCode = this.gender.hashCode();
        } else {
            hashCode = 0;
        }
        i2 = (i2 + hashCode) * 37;
        if (this.verified != null) {
            hashCode = this.verified.hashCode();
        } else {
            hashCode = 0;
        }
        i2 = (i2 + hashCode) * 37;
        if (this.exp != null) {
            hashCode = this.exp.hashCode();
        } else {
            hashCode = 0;
        }
        i2 = (i2 + hashCode) * 37;
        if (this.level != null) {
            hashCode = this.level.hashCode();
        } else {
            hashCode = 0;
        }
        i2 = (i2 + hashCode) * 37;
        if (this.authed != null) {
            hashCode = this.authed.hashCode();
        } else {
            hashCode = 0;
        }
        i2 = (i2 + hashCode) * 37;
        if (this.status != null) {
            hashCode = this.status.hashCode();
        } else {
            hashCode = 0;
        }
        i2 = (i2 + hashCode) * 37;
        if (this.nickname != null) {
            hashCode = this.nickname.hashCode();
        } else {
            hashCode = 0;
        }
        i2 = (i2 + hashCode) * 37;
        if (this.guard != null) {
            hashCode = this.guard.hashCode();
        } else {
            hashCode = 0;
        }
        i2 = (i2 + hashCode) * 37;
        if (this.rider != null) {
            hashCode = this.rider.hashCode();
        } else {
            hashCode = 0;
        }
        i2 = (i2 + hashCode) * 37;
        if (this.portrait != null) {
            hashCode = this.portrait.hashCode();
        } else {
            hashCode = 0;
        }
        // The list hash enters at its tag position between portrait and honorOwid, so the fields
        // are folded in tag order.
        i2 = (((i2 + hashCode) * 37) + this.guardArray.hashCode()) * 37;
        if (this.honorOwid != null) {
            hashCode = this.honorOwid.hashCode();
        } else {
            hashCode = 0;
        }
        i2 = (i2 + hashCode) * 37;
        if (this.honorLevel != null) {
            hashCode = this.honorLevel.hashCode();
        } else {
            hashCode = 0;
        }
        i2 = (i2 + hashCode) * 37;
        if (this.honorName != null) {
            hashCode = this.honorName.hashCode();
        } else {
            hashCode = 0;
        }
        i2 = (i2 + hashCode) * 37;
        if (this.honorOwIsGray != null) {
            hashCode = this.honorOwIsGray.hashCode();
        } else {
            hashCode = 0;
        }
        i2 = (i2 + hashCode) * 37;
        if (this.no != null) {
            hashCode = this.no.hashCode();
        } else {
            hashCode = 0;
        }
        i2 = (i2 + hashCode) * 37;
        if (this.noType != null) {
            hashCode = this.noType.hashCode();
        } else {
            hashCode = 0;
        }
        i2 = (i2 + hashCode) * 37;
        if (this.nobleInfo != null) {
            hashCode = this.nobleInfo.hashCode();
        } else {
            hashCode = 0;
        }
        i2 = (i2 + hashCode) * 37;
        if (this.nickColor != null) {
            hashCode = this.nickColor.hashCode();
        } else {
            hashCode = 0;
        }
        i2 = (i2 + hashCode) * 37;
        if (this.cashBalance != null) {
            hashCode = this.cashBalance.hashCode();
        } else {
            hashCode = 0;
        }
        i2 = (i2 + hashCode) * 37;
        if (this.paymentMedal != null) {
            hashCode = this.paymentMedal.hashCode();
        } else {
            hashCode = 0;
        }
        i2 = (((i2 + hashCode) * 37) + this.guardList.hashCode()) * 37;
        if (this.honorLevelNew != null) {
            hashCode = this.honorLevelNew.hashCode();
        } else {
            hashCode = 0;
        }
        i2 = (i2 + hashCode) * 37;
        if (this.rank != null) {
            hashCode = this.rank.hashCode();
        } else {
            hashCode = 0;
        }
        i2 = (i2 + hashCode) * 37;
        if (this.score != null) {
            hashCode = this.score.hashCode();
        } else {
            hashCode = 0;
        }
        result = i2 + hashCode;
        // Storing the result lets later calls return at once. Every field is final, so any call
        // computes the same number.
        this.hashCode = result;
        return result;
    }

    /**
     * Only set fields and non-empty lists are listed after uid, each prefixed with ", ".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", uid=").append(this.uid);
        if (this.gender != null) {
            builder.append(", gender=").append(this.gender);
        }
        if (this.verified != null) {
            builder.append(", verified=").append(this.verified);
        }
        if (this.exp != null) {
            builder.append(", exp=").append(this.exp);
        }
        if (this.level != null) {
            builder.append(", level=").append(this.level);
        }
        if (this.authed != null) {
            builder.append(", authed=").append(this.authed);
        }
        if (this.status != null) {
            builder.append(", status=").append(this.status);
        }
        if (this.nickname != null) {
            builder.append(", nickname=").append(this.nickname);
        }
        if (this.guard != null) {
            builder.append(", guard=").append(this.guard);
        }
        if (this.rider != null) {
            builder.append(", rider=").append(this.rider);
        }
        if (this.portrait != null) {
            builder.append(", portrait=").append(this.portrait);
        }
        // Empty lists are left out, so an empty guardArray prints nothing at all.
        if (!this.guardArray.isEmpty()) {
            builder.append(", guardArray=").append(this.guardArray);
        }
        if (this.honorOwid != null) {
            builder.append(", honorOwid=").append(this.honorOwid);
        }
        if (this.honorLevel != null) {
            builder.append(", honorLevel=").append(this.honorLevel);
        }
        if (this.honorName != null) {
            builder.append(", honorName=").append(this.honorName);
        }
        if (this.honorOwIsGray != null) {
            builder.append(", honorOwIsGray=").append(this.honorOwIsGray);
        }
        if (this.no != null) {
            builder.append(", no=").append(this.no);
        }
        if (this.noType != null) {
            builder.append(", noType=").append(this.noType);
        }
        if (this.nobleInfo != null) {
            builder.append(", nobleInfo=").append(this.nobleInfo);
        }
        if (this.nickColor != null) {
            builder.append(", nickColor=").append(this.nickColor);
        }
        if (this.cashBalance != null) {
            builder.append(", cashBalance=").append(this.cashBalance);
        }
        if (this.paymentMedal != null) {
            builder.append(", paymentMedal=").append(this.paymentMedal);
        }
        if (!this.guardList.isEmpty()) {
            builder.append(", guardList=").append(this.guardList);
        }
        if (this.honorLevelNew != null) {
            builder.append(", honorLevelNew=").append(this.honorLevelNew);
        }
        if (this.rank != null) {
            builder.append(", rank=").append(this.rank);
        }
        if (this.score != null) {
            builder.append(", score=").append(this.score);
        }
        // The leading ", " of the uid entry is replaced with the type name, and a closing brace is
        // appended. For example, uid = 5 and gender = 1 build ", uid=5, gender=1", which becomes
        // "RoomOnlineUser{uid=5, gender=1}". uid is always appended first, so there are always at
        // least two characters to replace.
        return builder.replace(0, 2, "RoomOnlineUser{").append('}').toString();
    }
}
