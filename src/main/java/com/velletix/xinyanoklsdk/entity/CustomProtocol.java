/*
 * Holds the settings for the agreement sentence: a prefix, a suffix, extra protocol entries and
 * shared style values. Callers set values through the setters and add entries, then call
 * getFormat. getFormat joins these into one format string, adds one %s placeholder after the
 * prefix, and caches the result. ProtocolEntity factories read this object's separator, size,
 * color, bold and underline to style their entries. getFormat, getPrefix and getSuffix store their
 * results, so all setup has to happen before the first call.
 */
package com.velletix.xinyanoklsdk.entity;

import android.content.Context;

import com.velletix.xinyanoklsdk.Utils.FeiyanClickableSpan;
import com.velletix.xinyanoklsdk.Utils.KInfoRepository;

import java.util.ArrayList;

public class CustomProtocol {
    private String suffix;
    private String prefix;
    private String separator;
    private String format;
    private int protocolTextSize;
    /**
     * Starts at -1. ProtocolEntity.setStyle hands this value to an entry, but only when the
     * entry's own color is negative.
     */
    private int protocolTextColor = -1;
    private ProtocolEntity serverProtocol;
    private ProtocolEntity agreeProtocol;
    private FeiyanClickableSpan feiyanClickableSpan;
    private FeiyanClickableSpan agreeClickableSpan;
    private ArrayList<ProtocolEntity> protocolEntities;
    /**
     * When set, getFormat leaves the agree protocol's prefix and title out of the text.
     */
    private boolean disableFeiyan = false;
    private boolean noBookMark = false;

    private boolean bold = false, underline = false;
    private String feiyanProtocolName;
    private int defaultTextSize, defaultTextColor;

    public FeiyanClickableSpan getAgreeClickableSpan() {
        return agreeClickableSpan;
    }

    public void setAgreeClickableSpan(FeiyanClickableSpan agreeClickableSpan) {
        this.agreeClickableSpan = agreeClickableSpan;
    }

    public CustomProtocol() {
        protocolEntities = new ArrayList<>();
    }

    public ProtocolEntity getAgreeProtocol() {
        return agreeProtocol;
    }

    public void setAgreeProtocol(ProtocolEntity agreeProtocol) {
        this.agreeProtocol = agreeProtocol;
    }

    public void addProtocolEntity(ProtocolEntity entity) {
        protocolEntities.add(entity);
    }

    public void disableFeiyan() {
        disableFeiyan = true;
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }

    public void setProtocolTextSize(int protocolTextSize) {
        this.protocolTextSize = protocolTextSize;
    }

    public void setProtocolTextColor(int protocolTextColor) {
        this.protocolTextColor = protocolTextColor;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setServerProtocol(ProtocolEntity serverProtocol) {
        this.serverProtocol = serverProtocol;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public void setFeiyanClickableSpan(FeiyanClickableSpan feiyanClickableSpan) {
        this.feiyanClickableSpan = feiyanClickableSpan;
    }

    public void setNoBookMark(boolean noBookMark) {
        this.noBookMark = noBookMark;
    }

    public FeiyanClickableSpan getFeiyanClickableSpan() {
        return feiyanClickableSpan;
    }

    /**
     * Built once and cached in format, so later setPrefix, setSuffix or addProtocolEntity calls do
     * not change the result. Example: prefix "A", an agree protocol titled "T" with no own prefix,
     * one entry titled "P" with no prefix, and suffix "S" give "A%s、T、PS". An entry with a title
     * and no prefix is joined with "、".
     */
    public String getFormat(Context ctx) {
        if (format == null) {
            StringBuffer formatBuffer = new StringBuffer();
            formatBuffer.append(getPrefix()).append("%s");
            // The agree protocol goes before the added entries, and is skipped when
            // disableFeiyan() was called or none was set.
            if (!disableFeiyan && agreeProtocol != null) {
                formatBuffer.append(agreeProtocol.getPrefix()).append(agreeProtocol.getTitle());
            }
            if (protocolEntities != null) {
                ProtocolEntity entity;
                for (int i = 0; i < protocolEntities.size(); i++) {
                    entity = protocolEntities.get(i);
                    formatBuffer.append(entity.getPrefix())
                            .append(entity.getTitle());
                }
            }
            // The context only matters here if no suffix was set, because it is used to build the
            // default from the app name.
            format = formatBuffer.append(getSuffix(ctx)).toString();
        }
        return format;
    }

    /**
     * Stores the default on the first call, so this getter both reads and fills the field.
     */
    public String getPrefix() {
        if (prefix == null) {
            prefix = "登录即同意";
        }
        return prefix;
    }

    public ArrayList<ProtocolEntity> getProtocolEntities() {
        return protocolEntities;
    }

    public int getProtocolTextColor() {
        return protocolTextColor;
    }

    public int getProtocolTextSize() {
        return protocolTextSize;
    }

    public String getSeparator() {
        // Falls back to "、" without storing it, unlike getPrefix and getSuffix.
        return separator == null ? "、" : separator;
    }

    public ProtocolEntity getServerProtocol() {
        return serverProtocol;
    }

    /**
     * The default embeds the app name from KInfoRepository and is cached, so the Context passed on
     * the first call decides it.
     */
    public String getSuffix(Context ctx) {
        if (suffix == null) {
            suffix = "并授权" + KInfoRepository.getAppName(ctx) + "使用";
        }
        return suffix;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isDisableFeiyan() {
        return disableFeiyan;
    }

    public boolean isNoBookMark() {
        return noBookMark;
    }

    public boolean isUnderline() {
        return underline;
    }
}
