/*
 * Supplies the CT-specific parts of a BaseLoginView: the views it finds in the activity by id
 * name, the CT agreement text, the brand label and the protocol span, plus the click behaviour
 * bound to each ViewEntity. setupTexts separately builds a result from the activity_oauth_ct
 * layout and its ids, and is a public method rather than an override.
 */
package com.velletix.xinyanoklsdk.channel;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velletix.xinyanoklsdk.R;
import com.velletix.xinyanoklsdk.Utils.FeiyanClickableSpan;
import com.velletix.xinyanoklsdk.Utils.XYUIUtils;
import com.velletix.xinyanoklsdk.entity.ViewEntity;
import com.velletix.xinyanoklsdk.http.ApiConstants;
import com.velletix.xinyanoklsdk.oklUI.XYUIConfig;

public class CtOauthPage extends BaseLoginView {

    private XYUIConfig config2;

    public CtOauthPage(Activity activity) {
        super(activity);
    }

    /**
     * When finishFlag is set, this page does not call activity.finish() as CuOauthPage does; it
     * calls a() on the object from the static c() lookup, skips that when the lookup is null, and
     * does this before the entity's callback rather than after it.
     */
    @Override
    protected void bindEntityClick(View view, final ViewEntity entity) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (entity.finishFlag){
                    if (c.a.a.a.b.c_2.c()!=null){
                        c.a.a.a.b.c_2.c().a();
                    }
                }
                //父容器点击
                if (entity.xyuiCallBack!=null){
                    //使用源布局的context作为callBack的回调context对象
                    Context context = view == null ? activity : view.getContext();
                    entity.xyuiCallBack.clickCallBack(context, view);
                }

            }
        });
    }

    @Override
    protected View getLoginClickView() {
        // Ids are looked up from name strings such as xquick_ll_login_btn rather than R.id
        // constants, so renaming an id in the layout is not caught by the compiler.
        return activity.findViewById(XYUIUtils.getViewId(activity, "xquick_ll_login_btn", "id"));
    }

    @Override
    protected TextView getNumberText() {
        return activity.findViewById(XYUIUtils.getViewId(activity, "xquick_oauth_mobile_et", "id"));
    }

    @Override
    protected View getProtocolClickView() {
        return activity.findViewById(XYUIUtils.getViewId(activity, "xquick_oauth_back", "id"));
    }

    @Override
    protected CheckBox getAuthCheckBox() {
        return activity.findViewById(XYUIUtils.getViewId(activity, "xquick_auth_privacy_checkbox", "id"));
    }

    @Override
    protected String getAgreeContent() {
        return FeiyanClickableSpan.getAgreeContent("CT");
    }

    @Override
    protected String getBrandName() {
        return String.format(ApiConstants.PROVIDER_SERVICE_FORMAT, "天翼账号");
    }

    @Override
    protected FeiyanClickableSpan createProtocolClickSpan() {
        return FeiyanClickableSpan.createCTClickSpan(activity);
    }

    /**
     * The nine view ids follow the layout positionally, so their order decides which argument each
     * one fills; reordering or dropping one changes what the final a() call builds.
     */
    public c.a.a.a.b.a_2 setupTexts() {
        return new c.a.a.a.b.a_2.a_3()
                .a(R.layout.activity_oauth_ct)
                .a(R.id.xquick_oauth_back,
                        R.id.xquick_oauth_mobile_et,
                        R.id.xquick_brand,
                        R.id.xquick_ll_login_btn,
                        R.id.xquick_account_login_loading,
                        R.id.xquick_oauth_login,
                        R.id.other_login,
                        R.id.xquick_auth_privacy_checkbox,
                        R.id.xquick_auth_privacy_text)
                .a();

    }

}
