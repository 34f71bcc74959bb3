/*
 * Chat group with a name, a position, a colour list and anchors. Each anchor can pick a playable
 * stream address from its line info.
 */
package com.cydezo.module.homepage.entity;

import com.cydezo.biz.strategy.room.LineQualityUtil;
import com.sh.sc.session.model.Line;
import com.sh.sc.session.model.RoomLines;

import java.util.List;

public class ChatGroupBean {

    public int position;
    private String name;
    public List<AnchorBean> anchor;

    private List<String> color;

    public List<AnchorBean> getAnchor() {
        return anchor;
    }

    public List<String> getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public void setAnchor(List<AnchorBean> anchor) {
        this.anchor = anchor;
    }

    public void setColor(List<String> color) {
        this.color = color;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    /**
     * Inner non-static class, so constructing it with plain new needs a ChatGroupBean instance.
     */
    public class AnchorBean {

        public int uid;

        public String beauty_cover;

        public String portrait_cover;

        private String chat_cover;

        private String love_cover;
        private String nick;
        private int no;
        private int category_id;
        /**
         * Stream lines for this anchor; within this class, only getLineEncryptSrc reads them.
         */
        public RoomLines lineInfo;

        public String getBeauty_cover() {
            return beauty_cover;
        }

        public int getCategory_id() {
            return category_id;
        }

        public String getChat_cover() {
            return chat_cover;
        }

        /**
         * Returns a two-slot array: [0] is the plain source and [1] the encrypted source. Both
         * stay null when lineInfo or its lines are missing or empty. A single line is used as is,
         * with no quality check. With several lines, LineQualityUtil picks a quality and the first
         * line with that quality wins; if none matches, both slots stay null.
         */
        public String[] getLineEncryptSrc() {

            String[] arr = new String[2];

            if (lineInfo == null || lineInfo.lines == null) {
                return arr;
            }

            if (lineInfo.lines.size() <= 0) {
                return arr;
            }

            if (lineInfo.lines.size() == 1) {
                arr[0] = lineInfo.lines.get(0).src;
                arr[1] = lineInfo.lines.get(0).encryptSrc;
                return arr;
            }
            //多线路的清晰度做判断
            int quality = LineQualityUtil.chooseQuality(lineInfo);
            for (Line line : lineInfo.lines) {
                if (line.quality == quality) {
                    arr[0] = line.src;
                    arr[1] = line.encryptSrc;
                    break;
                }
            }
            return arr;
        }

        public String getLove_cover() {
            return love_cover;
        }

        public String getNick() {
            return nick;
        }

        public int getNo() {
            return no;
        }

        public String getPortrait_cover() {
            return portrait_cover;
        }

        public int getUid() {
            return uid;
        }

        public void setBeauty_cover(String beauty_cover) {
            this.beauty_cover = beauty_cover;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public void setChat_cover(String chat_cover) {
            this.chat_cover = chat_cover;
        }


        public void setLove_cover(String love_cover) {
            this.love_cover = love_cover;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setNo(int no) {
            this.no = no;
        }

        public void setPortrait_cover(String portrait_cover) {
            this.portrait_cover = portrait_cover;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
