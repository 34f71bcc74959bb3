/*
 * Supplies the CU variant of a BaseLoginView: view lookups by the id names oauth_login,
 * oauth_mobile_et, oauth_back and is_agree, the CU agreement text, the 中国联通 brand label and the CU
 * protocol span. Its lookups and click binding match OperatorOauthPage, but its text and span are
 * fixed to CU.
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

public class CuOauthPage extends BaseLoginView {
    public CuOauthPage(Activity activity) {
        super(activity);
    }
    /**
     * The entity callback runs first, with the activity as its context. Only after it returns is
     * the activity finished when finishFlag is set, so the callback still sees a live activity.
     */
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
        return FeiyanClickableSpan.getAgreeContent("CU");
    }

    @Override
    protected String getBrandName() {
        return String.format(ApiConstants.PROVIDER_SERVICE_FORMAT, "中国联通");
    }

    @Override
    protected FeiyanClickableSpan createProtocolClickSpan() {
        return FeiyanClickableSpan.createCUClickSpan(activity);
    }
}
