/*
 * Chooses the agreement text, brand label and protocol span at run time from the inherited
 * operatorType. It reuses the same id-name lookups and click binding as CuOauthPage. getBrandName
 * and createProtocolClickSpan each map the type on their own, so for an unknown type their choices
 * can differ.
 */
package com.velletix.xinyanoklsdk.channel;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velletix.xinyanoklsdk.Utils.FeiyanClickableSpan;
import com.velletix.xinyanoklsdk.Utils.XYUIUtils;
import com.velletix.xinyanoklsdk.entity.ViewEntity;
import com.velletix.xinyanoklsdk.http.ApiConstants;

public class OperatorOauthPage extends BaseLoginView {

    public OperatorOauthPage(Activity context) {
        super(context);
    }

    @Override
    protected void bindEntityClick(View view, final ViewEntity entity) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //父容器点击
                if (entity.xyuiCallBack!=null){
                    entity.xyuiCallBack.clickCallBack(activity, v);
                }
                if (entity.finishFlag) {
                    activity.finish();
                }
            }
        });
    }

    @Override
    protected View getLoginClickView() {
        return activity.findViewById(XYUIUtils.getViewId(activity, "oauth_login", "id"));
    }

    @Override
    protected TextView getNumberText() {
        return activity.findViewById(XYUIUtils.getViewId(activity, "oauth_mobile_et", "id"));
    }

    @Override
    protected View getProtocolClickView() {
        return activity.findViewById(XYUIUtils.getViewId(activity, "oauth_back", "id"));
    }

    @Override
    protected CheckBox getAuthCheckBox() {
        return activity.findViewById(XYUIUtils.getViewId(activity, "is_agree", "id"));
    }

    @Override
    protected String getAgreeContent() {
        return FeiyanClickableSpan.getAgreeContent(operatorType);
    }

    @Override
    protected String getBrandName() {
        // Because "CT".equals is called on the literal, a null operatorType does not throw. Null,
        // "CM" and any other unmatched value all get the 中国移动 label.
        String brandName;
        if ("CT".equals(operatorType)) {
            brandName = String.format(ApiConstants.PROVIDER_SERVICE_FORMAT, "天翼账号");
        } else if ("CU".equals(operatorType)) {
            brandName = String.format(ApiConstants.PROVIDER_SERVICE_FORMAT, "中国联通");
        } else {
            brandName = String.format(ApiConstants.PROVIDER_SERVICE_FORMAT, "中国移动");
        }
        return brandName;
    }

    /**
     * 按运营商类型获取协议点击处理器，未知类型按CT处理
     *
     * @return 协议点击处理器
     */
    @Override
    protected FeiyanClickableSpan createProtocolClickSpan() {
        // A switch on a String throws NullPointerException when operatorType is null, so unlike
        // getBrandName this method needs a non-null type. For example, "CM" gives the CM span and
        // the 中国移动 label, while "XX" gives the CT span but still the 中国移动 label.
        switch (operatorType) {
            case "CT":
                return FeiyanClickableSpan.createCTClickSpan(activity);
            case "CU":
                return FeiyanClickableSpan.createCUClickSpan(activity);
            case "CM":
                return FeiyanClickableSpan.createCMClickSpan(activity);
            default:
                return FeiyanClickableSpan.createCTClickSpan(activity);
        }
    }

}
