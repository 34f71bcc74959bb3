/*
 * Describes one skill entry, with its approval and open state, media, price and type. It is
 * Parcelable, so it can be passed through Android Intents or Bundles. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor that CREATOR calls reads them back in the
 * same order. The companion object gives names to the codes for status, the is_online switch and
 * skill_type.
 */
package com.sh.sc.friend.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Strings default to null except unit, which defaults to "首". The last three fields are val and
 * can't change after construction.
 */
data class SkillItemInfo(@JvmField var skill_id: Int = 0,
                         @JvmField var config_id: Int = 0,
                         @JvmField var icon: String? = null,
                         @JvmField var name: String? = null,
                         @JvmField var is_online: Int = 0,// 技能开关 0-不开放 1-开放
                         @JvmField var status: Int = 0,//技能状态 0-审核中 1-已上架 2-审核不通过 3-已停止（后台强制停止）
                         @JvmField var user_apply_status: Int = 0,//-1 没有申请过这个技能 1是申请过了，可能是审核中，审核通过，审核拒绝，审核停止
                         @JvmField var trait: String? = null,
                         @JvmField var detail: String? = null,
                         @JvmField var pic_data: ArrayList<String>? = null,
                         @JvmField var voice: String? = null,
                         @JvmField var price: Int = 0,
                         @JvmField val unit: String? = "首",
                         @JvmField val skill_type: Int = 0,//技能类型 1 陪玩 2语音 3不开放
                         @JvmField val order_total: Int = 0) : Parcelable {

    // order_total is not written to the parcel and falls back to its default
    constructor(source: Parcel) : this(
    source.readInt(),
    source.readInt(),
    source.readString(),
    source.readString(),
    source.readInt(),
    source.readInt(),
    source.readInt(),
    source.readString(),
    source.readString(),
    source.createStringArrayList(),
    source.readString(),
    source.readInt(),
    source.readString(),
    source.readInt()
    )

    companion object {
        // Values 0 to 3 match the status field; SKILL_STATUS_NOVERIFY is -1 and matches
        // user_apply_status instead.
        @JvmField
        val SKILL_STATUS_VERIFYING = 0 //审核中
        @JvmField
        val SKILL_STATUS_VERIFED = 1 //已上架
        @JvmField
        val SKILL_STATUS_VERIFY_FAIL = 2 //审核不通过，(即下架)
        @JvmField
        val SKILL_STATUS_FROZEN = 3 // 已冻结，(即下架)
        @JvmField
        val SKILL_STATUS_NOVERIFY = -1 //没有申请过该技能

        @JvmField
        val SKILL_SWITCH_STATUS_CLOSE = 0
        @JvmField
        val SKILL_SWITCH_STATUS_OPEN = 1
        @JvmField
        val SKILL_TYPE_ORDER = 1 //陪玩
        @JvmField
        val SKILL_TYPE_VOICE = 2// 语音
        @JvmField
        val SKILL_TYPE_CLOSE = 3// 不开放

        // @JvmField exposes CREATOR as a static field, which the Parcelable framework looks up by
        // that name.
        @JvmField
        val CREATOR: Parcelable.Creator<SkillItemInfo> = object : Parcelable.Creator<SkillItemInfo> {
            override fun createFromParcel(source: Parcel): SkillItemInfo = SkillItemInfo(source)
            override fun newArray(size: Int): Array<SkillItemInfo?> = arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return name ?: "未知技能"
    }

    /**
     * Each write must match a read in the Parcel constructor in both type and order; one mismatch
     * shifts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(skill_id)
        writeInt(config_id)
        writeString(icon)
        writeString(name)
        writeInt(is_online)
        writeInt(status)
        writeInt(user_apply_status)
        writeString(trait)
        writeString(detail)
        // A null pic_data is written as a null list and comes back as null from
        // createStringArrayList.
        writeStringList(pic_data)
        writeString(voice)
        writeInt(price)
        writeString(unit)
        writeInt(skill_type)
    }

    override fun describeContents(): Int = 0
}
