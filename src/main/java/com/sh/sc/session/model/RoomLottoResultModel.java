/*
 * Holds a lottery result made of the viewer's role string, the winner list, and the detail and
 * config beans, all through plain getters and setters with no checks.
 */
package com.sh.sc.session.model;

import com.sh.sc.session.model.bean.LottoResultConfigBean;
import com.sh.sc.session.model.bean.LottoResultDetailBean;

import java.util.List;

public class RoomLottoResultModel {
    /**
     * Expected values for attr, which is a plain string that may also be null, so compare with
     * USER.equals(attr) and not with ==.
     */
    public static final String USER = "user";
    public static final String ANCHOR = "anchor";
    private String attr; //当前的身份 当前是主播还是用戶
    private List<LottoWinnerModel> list;//中奖用戶列表
    private LottoResultDetailBean detail;//针对自定义后的具体信息
    private LottoResultConfigBean config;

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public List<LottoWinnerModel> getList() {
        return list;
    }

    public void setList(List<LottoWinnerModel> list) {
        this.list = list;
    }

    public LottoResultDetailBean getDetail() {
        return detail;
    }

    public void setDetail(LottoResultDetailBean detail) {
        this.detail = detail;
    }

    public LottoResultConfigBean getConfig() {
        return config;
    }

    public void setConfig(LottoResultConfigBean config) {
        this.config = config;
    }
}
