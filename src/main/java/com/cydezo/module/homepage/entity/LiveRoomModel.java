/*
 * Describes one live room as a bean of mostly public String fields, with helpers for choosing a
 * playback source and for identity. getLineEncryptSrc reads lineInfo and returns a line's plain
 * and encrypted source, using LineQualityUtil.chooseQuality when several lines exist. equals and
 * hashCode both rest on uid alone, so sets and maps treat two models with the same uid as one
 * room, whatever their other fields hold.
 */
package com.cydezo.module.homepage.entity;

import com.cydezo.biz.strategy.room.LineQualityUtil;
import com.sh.sc.session.model.Line;
import com.sh.sc.session.model.RoomLines;

public class LiveRoomModel {

    /**
     * Identity key for equals and hashCode. Changing it on a model already stored in a HashSet or
     * HashMap leaves that model in the wrong bucket.
     */
    public String                             uid;
    public String                             stream;
    public String                             title;
    public String                             default_image;
    public String                             weight;
    public String                             slug;
    public String                             status;
    public String                             category_slug;
    public String                             avatar;
    public String                             nickname;
    public String                             create_at;
    public String                             play_at;
    public String                             category_id;
    public String                             category_name;
    public String                             no;
    public int                                duration; //直播总时长
    public String                             view;
    public String                             beauty_cover;   //美化过后的直播封面图
    public CategoryCornerTag  text;         //右上角标签
    public String                             intro;      //简介
    public String                             like;       //点赞数
    public String                             start_time;  //直播时间
    public int                                hidden;
    public String                             recommend_image;
    public String                             icontext;
    public String                             portrait_cover;
    public String                             pk_cover; //U Battle的预览图
    public String                             announcement;
    public String                             video_quality;
    public RoomLines                          lineInfo;
    public String                             video;          //视频流地址
    public String                             videoId;
    public int videoType;
    public int                                follow;     //是否关注
    public ChatGroupBean                      chatGroups;  //专属聊天组
    public String                             app_shuffling_image;
    public int                                contactId;
    public String                             grade;
    public String                             level;
    public ListDynamicData listDynamicData;
    public ListLiveRoomModel                  listLiveRoomModel;
    @Deprecated
    public int                                screen;
    public String                             thumb;
    public String                             thumb_webp;
    public boolean                            guessing;     //是否在竞猜中
    public String                             totalTime;
    public String                             nick;

    public int                                playerType;
    public int                                liveType;

    public int                                isPk;
    public String                             love_cover;
    public int                                year_type;
    public HornSubBean                        leftSub;//U Battle pk相关

    public HornSubBean                        rightSub;//U Battle pk相关

    /**
     * Same selection as LiveRoomInfoBean.getLineEncryptSrc: slot 0 gets src and slot 1 gets
     * encryptSrc. Both are null when there are no lines or none matches the chosen quality.
     */
    public String[] getLineEncryptSrc() {
        String[] src = new String[2];
        if (lineInfo == null || lineInfo.lines == null || lineInfo.lines.size() <= 0) {
            return src;
        }
        // A single line is taken as it is, skipping the quality choice.
        if (lineInfo.lines.size() == 1) {
            src[0] = lineInfo.lines.get(0).src;
            src[1] = lineInfo.lines.get(0).encryptSrc;
            return src;
        }

        int qDefault = LineQualityUtil.chooseQuality(lineInfo);
        // List order breaks ties, so with two lines of the chosen quality the earlier one is
        // returned.
        for (Line o : lineInfo.lines) {
            if (o.quality == qDefault) {
                src[0] = o.src;
                src[1] = o.encryptSrc;
                return src;
            }
        }
        return src;
    }

    @Override
    public int hashCode() {
        // A null uid hashes like the string "0", so a model with uid null and one with uid "0"
        // share a hash code yet stay unequal in equals.
        String uid = this.uid;
        return (uid == null ? "0" : uid).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match rather than instanceof, so a subclass instance never
        // equals a plain LiveRoomModel, even with the same uid.
        if (LiveRoomModel.class != obj.getClass()) {
            return false;
        }
        LiveRoomModel other = (LiveRoomModel) obj;
        // Two models whose uids are both null count as equal, which agrees with both hashing as
        // "0".
        return uid != null ? uid.equals(other.uid) : other.uid == null;
    }

    /**
     * Only uid has a getter; all other fields are read directly.
     */
    public String getUid() {
        return uid;
    }
}
