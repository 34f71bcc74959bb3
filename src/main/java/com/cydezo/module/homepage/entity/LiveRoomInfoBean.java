/*
 * Carries the fields of one live room as a Serializable bean, from stream and cover images to
 * user, category, PK sides and list position. The fields are public and written directly, with no
 * setters. Its one method, getLineEncryptSrc, reads lineInfo and returns the plain and encrypted
 * source of a single line, letting LineQualityUtil.chooseQuality pick when there are several
 * lines.
 */
package com.cydezo.module.homepage.entity;

import com.cydezo.biz.strategy.room.LineQualityUtil;
import com.sh.sc.session.model.Line;
import com.sh.sc.session.model.RoomLines;

import java.io.Serializable;

import la.shanggou.live.models.User;

public class LiveRoomInfoBean implements Serializable {

    /**
     * NORMAL and SPECIAL, like QM and SHOWING, are 0 and 1, so a stored int alone cannot tell
     * which pair it came from. None of them is read within this class.
     */
    public static final int                   NORMAL           = 0;
    public static final int                   SPECIAL          = 1;

    public static final int                   QM               = 0;
    public static final int                   SHOWING          = 1;

    public String                             video;          //视频流地址
    public String                             videoId;
    public int videoType;
    public String                             title;          //直播间标题
    public String                             cid;
    public String                             last_thumb;     //直播封面
    public String                             live_thumb;
    public String                             thumb;
    public String                             thumb_webp;
    public String                             beauty_cover;   //美化过后的直播封面图
    public String                             category_name;
    public String                             category_slug;
    public String                             slug;
    public int                                rank;
    public int                                status;
    public String                             stream;         //直播流名称
    public String                             view;           //观看人数
    public int                                gender;
    public User                               user;           //用户实体
    public boolean                            play_status;
    public int                                screen;         //横竖屏
    public long                               starlight;
    public String                             no;
    public int                                uid;
    public String                             like;
    public String                             portrait_cover;
    public String                             pk_cover; //U Battle的预览图
    public int                                follow;
    public int                                fans;
    public int                                landscape;
    public int                                type;
    public RoomLines                          lineInfo;
    public int                                category_id;
    public String                             love_cover;
    public String                             love_cover_webp;
    /**
     * Explicitly false, which is also the default for a boolean field.
     */
    public boolean                            need_category_name = false;
    public String                             specialFile;
    public ListDynamicData listDynamicData;
    public ListLiveRoomModel listLiveRoomModel;
    public String                             portrait;
    public int                                isPk;//是否是pk模式
    public String                             room_tag;    //房间TAG
    public String                             link;
    public ChatGroupBean                      chatGroupBean; //聊天组信息
    public String                             appGifImg;
    public int                                duration; //直播时长
    public String                             totalTime;
    public String                             nickname;
    public String                             nick;

    public int                                playerType;


    public int                                isSpecial;//是否是专属直播间
    public int                                liveType;

    /**
     * index holds a position in a list as an int, while position below holds one as a String.
     */
    public int                                index;//当前直播间在列表中的位置

    public int                                contactId;

    public String                             position;//当前直播间在动态列表的位置

    public HornSubBean                        leftSub;//U Battle pk相关

    public HornSubBean                        rightSub;//U Battle pk相关

    /**
     * Returns a two-slot array with the chosen line's src at 0 and its encryptSrc at 1. Both slots
     * stay null when there are no lines or no line matches.
     */
    public String[] getLineEncryptSrc() {
        String[] src = new String[2];

        // A missing lineInfo, missing lines or an empty lines list all yield the two null slots
        // instead of an exception.
        if (lineInfo == null || lineInfo.lines == null || lineInfo.lines.size() <= 0) {
            return src;
        }
        // With exactly one line, that line is returned without asking LineQualityUtil, whatever
        // its quality.
        if (lineInfo.lines.size() == 1) {
            src[0] = lineInfo.lines.get(0).src;
            src[1] = lineInfo.lines.get(0).encryptSrc;
            return src;
        }

        int qDefault = LineQualityUtil.chooseQuality(lineInfo);
        // The first line in list order whose quality equals the chosen one wins: for qualities 1,
        // 2, 2 and a choice of 2, the second line is used.
        for (Line o : lineInfo.lines) {
            if (o.quality == qDefault) {
                src[0] = o.src;
                src[1] = o.encryptSrc;
                return src;
            }
        }

        // Reached when no line has the chosen quality, leaving both slots null.
        return src;
    }

}
