/*
 * One entry in the agreement text: a title, a link URL or a UI callback, a joining prefix and
 * style values. The static factories create custom entries or ones derived from a CustomProtocol.
 * setStyle copies the parent's style into any value the entry left unset. CustomProtocol.getFormat
 * reads getPrefix and getTitle to build the sentence.
 */
package com.velletix.xinyanoklsdk.entity;

import android.text.TextUtils;

import com.velletix.xinyanoklsdk.Interface.XYUICallBack;
import com.velletix.xinyanoklsdk.http.ApiConstants;

public class ProtocolEntity {
    private XYUICallBack callBack;
    private String title;
    private String url;
    /**
     * A negative size or color means unset, which lets setStyle fill them from the parent.
     */
    private float textSize = -1;
    private int textColor = -1;
    private boolean bold = false, underline = false;
    private String prefix;

    public static ProtocolEntity createNewCustom(String title, XYUICallBack xyuiCallBack) {
        ProtocolEntity entity = new ProtocolEntity();
        entity.setTitle(title);
        entity.setCallBack(xyuiCallBack);
        return entity;
    }

    public static ProtocolEntity createNewCustom(String title, String url) {
        ProtocolEntity entity = new ProtocolEntity();
        entity.setTitle(title);
        entity.setUrl(url);
        return entity;
    }

    /**
     * The entry is brand new, so it always takes the parent's separator as prefix, along with its
     * size, color, bold and underline.
     */
    public static ProtocolEntity getFeiyanProtocol(CustomProtocol parentProtocol) {
        ProtocolEntity entity = new ProtocolEntity();
        entity.setTitle(ApiConstants.getInfoServiceAgreementTitle());
        entity.setUrl("https://res.provider.example/static/agreement.html");
        entity.setStyle(parentProtocol.getSeparator(), parentProtocol.getProtocolTextSize(), parentProtocol.getProtocolTextColor(), parentProtocol.isBold(), parentProtocol.isUnderline());
        return entity;
    }

    public static ProtocolEntity getServerProtocol(CustomProtocol parent) {
        ProtocolEntity entity = new ProtocolEntity();
        // An empty prefix makes getPrefix return an empty string, so nothing joins this entry to
        // the text before it.
        entity.setStyle("", parent.getProtocolTextSize(), parent.getProtocolTextColor(), parent.isBold(), parent.isUnderline());
        return entity;
    }

    public XYUICallBack getCallBack() {
        return callBack;
    }

    /**
     * An entry with a title and no prefix is joined with "、". With no title and no prefix it gets
     * an empty string, so null is never returned.
     */
    public String getPrefix() {
        if (!TextUtils.isEmpty(title) && prefix == null) {
            return "、";
        }
        return prefix == null ? "" : prefix;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setCallBack(XYUICallBack callBack) {
        this.callBack = callBack;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    /**
     * Fills only what is still unset: the prefix when empty, and size and color when negative.
     * Opaque ARGB colors are negative ints, so an opaque color set explicitly is replaced too.
     * Bold and underline are always overwritten.
     */
    public void setStyle(String prefix, float textSize, int textColor, boolean bold, boolean underline) {
        if (TextUtils.isEmpty(this.prefix)) {
            this.prefix = prefix;
        }
        if (this.textSize < 0) {
            this.textSize = textSize;
        }
        if (this.textColor < 0) {
            this.textColor = textColor;
        }
        this.bold = bold;
        this.underline = underline;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
