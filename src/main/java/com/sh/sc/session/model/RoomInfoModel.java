/*
 * Holds a room's details: category, owner fields mapped from JSON names such as uid and nick,
 * texts, view count, stream lines, weekly, monthly and guard rankings, and flags. getMainPlayUrl
 * picks the main quality entry of the first line, and isHorLive and isShowARGift turn int codes
 * into booleans.
 */
package com.sh.sc.session.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RoomInfoModel implements Serializable {

    public int category_id;
    public String category_name;
    /**
     * The JSON key uid is stored in roomid, so this field holds the uid value.
     */
    @SerializedName("uid")
    public String roomid;                    //uid
    @SerializedName("title")
    public String roomtitle;                //title
    @SerializedName("nick")
    public String plyernick;                //nick
    public String intro;
    @SerializedName("avatar")
    public String plyeravatar;            //avatar
    @Deprecated
    public int screen; //0竖屏 1横屏 (@Desc 此参数没有用)
    public String thumb;
    public List<String> hot_word;
    public String lol_status;
    public long view;
    public String announcement;
    public String pic_bottom;
    public String pic_top;
    public List<VideoRoadLineModel> roadlist;
    public List<NewRankModel> rank_week;
    public List<NewRankModel> rank_month;
    public List<NewRankModel> rank_guard;
    public boolean forbid_status;//真表示是开启  false是关闭
    public int no;
    public RcmdInfo rcmdInfo;
    public String star_title;
    public String star_content;
    public boolean play_status;
    public int show_argift;  // ar礼物显示
    public String forbid_words;
    public int playerType; // 横屏直播间用户第几次进入判断
    public String slug;
    public String last_play_at;

    /**
     * Returns null for a null or empty line list. Otherwise it indexes the first line's quality
     * list by that line's main_road, and any failure there, such as a null list or an index out of
     * range, also returns null.
     */
    public VideoQualityModel getMainPlayUrl(){
        if(roadlist == null || roadlist.isEmpty()){
            return null;
        }
        try {
            VideoRoadLineModel model = roadlist.get(0);
            return model.qulityList.get(model.main_road);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * True only when screen is 0, and because the field defaults to 0 this stays true unless the
     * JSON sets another value.
     */
    public boolean isHorLive() {
        return screen == 0;
    }

    /**
     * True only when the value is 1.
     */
    public boolean isShowARGift() {
        return show_argift == 1;
    }

    public static class NewRankModel implements Serializable {

        public double score;     //排行值
        public String change;   //排序的变化
        public int send_uid; //赠送礼物的uid
        public int rank;//排行
        public String send_nick;    //赠送礼物的用户呢称
        public String icon;
    }

}
