/*
 * Live-room information read through Gson, with status, stream address, selectable lines, host
 * user and display fields. getLineEncryptSrc picks a playback line from the first RoomLines entry
 * and asks LineQualityUtil for the preferred quality when several lines exist. Identity rests on
 * uid alone: equals and hashCode ignore every other field, so two snapshots of the same room
 * compare equal.
 */
package com.cydezo.biz.core.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.cydezo.biz.core.url.LineQualityUtil;
import com.sh.sc.session.model.Line;
import com.sh.sc.session.model.RcmdInfo;
import com.sh.sc.session.model.RoomLines;

import java.util.List;

import la.shanggou.live.models.User;

public class NewRoomInfoModel {

    /**
     * Values for status: finished, paused and living, matching the comment on the status field.
     */
    public static final int STATUS_FINISH = 0;
    public static final int STATUS_PAUSE = 1;
    public static final int STATUS_LIVEING = 2;

    public RcmdInfo rcmdInfo;//推荐区信息

    @Deprecated
    public int landscape;
    public int playerType;
    public int status;       //直播间状态 0:已结束 1:暂停 2:直播中
    public int weight;
    public int isInvite;     //是否私密房间
    public String livekey;
    public String slug;
    public String title;
    public String intro;
    public long online;
    public String startTime; //直播开始时间
    public String position;  //直播间位置
    public User user;
    public String stream;    //rtmp拉流地址
    public String view;
    public RoomLines lineInfo; //线路选择信息
    public List<RoomLines> lines;
    public String nickname;
    @SerializedName("show_argift")
    public int showArGift;
    @SerializedName("love_cover")
    public String loveCover;
    public List<String> topicNames;  //话题列表，用于展示直播间相关话题简介
    /**
     * Gson reads either categoryId or category_id into this field and writes categoryId.
     * categoryName works the same way.
     */
    @SerializedName(alternate = "category_id", value = "categoryId")
    public int categoryId;
    @SerializedName(alternate = "category_name", value = "categoryName")
    public String categoryName;
    @SerializedName("play_status")
    public boolean playStatus;

    public SevenpLivingBean sevenpLiving;

    public String avatar;
    @SerializedName("beauty_cover")
    public String beautyCover;
    public String chat_notice;
    public String city;
    public int follow;
    @SerializedName("hot_word")
    public List<String> hot_word;
    public int no;
    public String portrait;
    @SerializedName("pwd_switch")
    public int pwdSwitch;
    public String thumb;
    public int uid;

    public NewRoomInfoModel() {
    }

    /**
     * Sets only the passed fields. online arrives as an int and widens to long, and every other
     * field keeps its default null or 0.
     */
    public NewRoomInfoModel(int categoryId, int landscape, int playerType, int status, int weight, String livekey,
                            String categoryName, String slug, String title, String intro, String startTime,
                            int online, String position, int isInvite, int uid, String stream, String view) {
        this.categoryId = categoryId;
        this.landscape = landscape;
        this.playerType = playerType;
        this.status = status;
        this.weight = weight;
        this.livekey = livekey;
        this.categoryName = categoryName;
        this.slug = slug;
        this.title = title;
        this.intro = intro;
        this.startTime = startTime;
        this.online = online;
        this.position = position;
        this.isInvite = isInvite;
        this.uid = uid;
        this.stream = stream;
        this.view = view;
    }

    /**
     * 获取正在直播线路的地址和加密地址
     */
    public String[] getLineEncryptSrc() {
        // Index 0 holds src and index 1 holds encryptSrc. Both stay null when there are no lines
        // or when no line matches.
        String[] results = new String[2];
        if (lines != null &&
                lines.size() > 0 &&
                lines.get(0).lines != null &&
                lines.get(0).lines.size() > 0) {

            // A single line is used whatever its quality, skipping the saved-quality lookup.
            if (lines.get(0).lines.size() == 1) {
                results[0] = lines.get(0).lines.get(0).src;
                results[1] = lines.get(0).lines.get(0).encryptSrc;
            } else {
                // Otherwise the first line whose quality equals the picked one wins. For example,
                // with qualities [1, 3], no saved match and main_mobile 3, the quality-3 line is
                // returned; a main_mobile of 2 leaves both entries null.
                int mQuality = LineQualityUtil.pickQuality(lines.get(0));
                for (Line it : lines.get(0).lines) {
                    if (it.quality == mQuality) {
                        results[0] = it.src;
                        results[1] = it.encryptSrc;
                        break;
                    }
                }
            }
        }
        return results;
    }

    public String getLocationName() {
        // Without a user, falls back to position, or to a fixed placeholder name when position is
        // empty. With a user, position is ignored.
        if (user == null) {
            return TextUtils.isEmpty(position) ? "外太空" : position;
        }
        return user.getLocationName();
    }

    public boolean isPrivate() {
        // Only the value 1 marks a private room; 0 or any other value reads as public.
        return isInvite == 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NewRoomInfoModel model = (NewRoomInfoModel) o;

        return uid == model.uid;
    }

    @Override
    public int hashCode() {
        // Equals uid * 32, which is consistent with the uid-only equals; for example, uid 7 hashes
        // to 224.
        return uid * 31 + uid;
    }

    public boolean isShowARGift() {
        // Only 1 enables the AR gift; any other value disables it.
        return showArGift == 1;
    }

    @SerializedName("guard_gold")
    public int guardGold;

    public int nobleman;

    @Deprecated
    public int screen;//房间横竖屏显示状态
    public int guard;

    /**
     * 7p相关
     */
    public class SevenpLivingBean {

        /**
         * These field names are snake_case because Gson binds to fields rather than to these
         * accessors, and it matches JSON keys by name.
         */
        private int stream_num;
        private String stream_room;
        private String new_category;
        private List<StreamBean> stream_list;

        public int getStream_num() {
            return stream_num;
        }

        public void setStream_num(int stream_num) {
            this.stream_num = stream_num;
        }

        public String getStream_room() {
            return stream_room;
        }

        public void setStream_room(String stream_room) {
            this.stream_room = stream_room;
        }

        public String getNew_category() {
            return new_category;
        }

        public void setNew_category(String new_category) {
            this.new_category = new_category;
        }

        public List<StreamBean> getStream_list() {
            return stream_list;
        }

        public void setStream_list(List<StreamBean> stream_list) {
            this.stream_list = stream_list;
        }

    }
}
