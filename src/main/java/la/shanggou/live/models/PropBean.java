/*
 * Serializable bag item: count, expiry, availability and open flags, link, tips, ids and type
 * codes, with an optional AttrBean that describes the gift behind the prop. The outer class stores
 * and returns its fields unchanged, except that getAttr never returns null. AttrBean's getters
 * treat text fields in three ways: icon, name and appIconCorner fall back to an empty string, the
 * three app icon images go through UrlUtils, and the remaining fields, including appIconLarge, are
 * returned exactly as stored. BagInfo holds these items in its propList.
 */
package la.shanggou.live.models;

import android.text.TextUtils;

import com.cydezo.biz.core.url.UrlUtils;

import java.io.Serializable;

public class PropBean implements Serializable {

    /**
     * isOpen is set to OPEN_AVAILABLE or OPEN_UNAVAILABLE. SPECIAL is also 0, so a comparison
     * against either constant cannot tell the two apart.
     */
    public static final int OPEN_AVAILABLE = 1;
    public static final int OPEN_UNAVAILABLE = 0;
    public static final int SPECIAL = 0;

    /**
     * isAvailable : 1
     * isOpen : 1
     * link : /myProps
     * openTips : <p>长按可开启英雄护航</p>
     * pid : 17953774
     * propType : 4
     * reason :
     * type : 3
     */

    private int num;
    private String expire;
    private int isAvailable;
    private int isOpen;
    private String link;
    private String openTips;
    private int pid;
    private int propType;
    private String reason;
    private int type;
    private AttrBean attr;

    /**
     * When attr is missing, a new empty AttrBean is returned on each call without being stored.
     * Changes made to that object are therefore lost, and it reports 0 for its numbers, "" for
     * icon and name, and null for desc.
     */
    public AttrBean getAttr() {
        if (attr == null) {
            return new AttrBean();
        } else {
            return attr;
        }
    }

    public String getExpire() {
        return expire;
    }

    public int getIsAvailable() {
        return isAvailable;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public String getLink() {
        return link;
    }

    public int getNum() {
        return num;
    }

    public String getOpenTips() {
        return openTips;
    }

    public int getPid() {
        return pid;
    }

    public int getPropType() {
        return propType;
    }

    public String getReason() {
        return reason;
    }

    public int getType() {
        return type;
    }

    public void setAttr(AttrBean attr) {
        this.attr = attr;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setIsAvailable(int isAvailable) {
        this.isAvailable = isAvailable;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOpenTips(String openTips) {
        this.openTips = openTips;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setPropType(int propType) {
        this.propType = propType;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Gift details behind a prop, mirroring the equivalent GiftConfig fields.
     */
    public static class AttrBean implements Serializable {
        /**
         * attrId : 17953774
         * batch: 1,
         * desc : <p><b>每月享</b>
         * diamond : 60
         * name : 骷髅煎蛋
         * title : 半价送月连碟一份
         * type : 5
         */
        public static final int BATCH_AVAILABLE = 1;

        private int attrId;
        private int batch;
        private String desc;
        private int diamond;
        private String icon;
        private int lucky;//luckybag专用，其他类型礼物服务器默认返回0，可以忽略
        private String name;
        private String tips;
        private String title;
        private int type;
        private int exp;
        private int seed;

        private String appIconCorner;
        private String appIconLarge;
        private String appIconSmall;
        private String appIconHorGif;
        private String appIconVerGif;

        public int getAttrId() {
            return attrId;
        }

        public int getBatch() {
            return batch;
        }

        public String getDesc() {
            return desc;
        }

        public int getDiamond() {
            return diamond;
        }

        /**
         * Returns "" in place of a null or empty icon, so callers can load or compare it without a
         * null check. getName and getAppIconCorner behave the same way.
         */
        public String getIcon() {
            return TextUtils.isEmpty(icon) ? "" : icon;
        }

        public int getLucky() {
            return lucky;
        }

        public String getName() {
            return TextUtils.isEmpty(name) ? "" : name;
        }

        /**
         * Unlike icon and name, tips, title and desc may come back null.
         */
        public String getTips() {
            return tips;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public int getSeed() {
            return seed;
        }

        public int getExp()            {
            return exp;
        }

        public void setAttrId(int attrId) {
            this.attrId = attrId;
        }

        public void setBatch(int batch) {
            this.batch = batch;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDiamond(int diamond) {
            this.diamond = diamond;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLucky(int lucky) {
            this.lucky = lucky;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        public void setSeed(int seed) {
            this.seed = seed;
        }

        public String getAppIconCorner() {
            return TextUtils.isEmpty(appIconCorner)?"":appIconCorner;
        }

        public void setAppIconCorner(String appIconCorner) {
            this.appIconCorner = appIconCorner;
        }

        /**
         * appIconLarge is returned raw, not converted through UrlUtils like the small and GIF
         * icons below.
         */
        public String getAppIconLarge() {
            return appIconLarge;
        }

        public void setAppIconLarge(String appIconLarge) {
            this.appIconLarge = appIconLarge;
        }

        /**
         * The getter converts the stored value with UrlUtils and the setter stores it unconverted,
         * so reading back after setting gives a different string.
         */
        public String getAppIconSmall() {
            return UrlUtils.toImageUrl(appIconSmall);
        }

        public void setAppIconSmall(String appIconSmall) {
            this.appIconSmall = appIconSmall;
        }

        public String getAppIconHorGif() {
            return UrlUtils.toImageUrl(appIconHorGif);
        }

        public void setAppIconHorGif(String appIconHorGif) {
            this.appIconHorGif = appIconHorGif;
        }

        public String getAppIconVerGif() {
            return UrlUtils.toImageUrl(appIconVerGif);
        }

        public void setAppIconVerGif(String appIconVerGif) {
            this.appIconVerGif = appIconVerGif;
        }
    }

}
