package com.sh.sc.session.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 广告位: posIndex 为广告在列表中的位置, material 为广告素材.
 */
public class AdsBean implements Serializable {
    private int posIndex;
    private int posid;
    private List<MaterialBean> material;

    public int getPosIndex() {
        return posIndex;
    }

    public int getPosid() {
        return posid;
    }

    public List<MaterialBean> getMaterial() {
        return material;
    }

    /**
     * 广告素材: src 为图片, ln 为点击链接, duration 为展示秒数, monitors 为曝光/点击的上报地址.
     * adsIndex and show are kept on the client only.
     */
    public static class MaterialBean implements Serializable {
        private String src;
        private String ln;
        private List<MonitorsBean> monitors;
        private int duration;
        private int h;
        private int adsIndex;
        private boolean show;

        public String getSrc() {
            return src;
        }

        public int getH() {
            return h;
        }

        public String getLn() {
            return ln;
        }

        public List<MonitorsBean> getMonitors() {
            return monitors;
        }

        /**
         * Seconds the ad stays on screen; 0 when the server gives none.
         */
        public int getDuration() {
            return duration;
        }

        public int getAdsIndex() {
            return adsIndex;
        }

        public void setAdsIndex(int adsIndex) {
            this.adsIndex = adsIndex;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        /**
         * 上报地址: type 为上报时机 (如曝光, 点击), url 为地址.
         */
        public static class MonitorsBean implements Serializable {
            private String type;
            private String url;

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
