/*
 * Drives a custom login screen laid over a host login page. The constructor picks a path by
 * activity type: for three activity types it makes the window full size and inflates the
 * configured layout into the page's oauth_content container, and for LoginAuthActivity it binds
 * against the existing decor view. bindViews finds the custom views by resource name, then asks
 * the subclass for the host page's number text, login trigger, protocol trigger, check box,
 * agreement text and brand name, and from these fills the texts and wires listeners. The custom
 * login button acts by calling performClick on the host's login view, so the subclass getters must
 * return views that are present on the page.
 */
package com.velletix.xinyanoklsdk.channel;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.chinatelecom.account.sdk.ui.AuthActivity;

import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.sdk.mobile.manager.login.cucc.OauthActivity;
import com.velletix.xinyanoklsdk.Utils.FeiyanClickableSpan;
import com.velletix.xinyanoklsdk.Utils.ProtocolSpans;
import com.velletix.xinyanoklsdk.Utils.XYLoggers;
import com.velletix.xinyanoklsdk.Utils.XYUIUtils;
import com.velletix.xinyanoklsdk.VelleTixOKLSDK;
import com.velletix.xinyanoklsdk.entity.CustomProtocol;
import com.velletix.xinyanoklsdk.entity.ProtocolEntity;
import com.velletix.xinyanoklsdk.entity.ViewEntity;
import com.velletix.xinyanoklsdk.oklUI.OneKeyLoginActivity;
import com.velletix.xinyanoklsdk.oklUI.XYUIConfig;

import java.util.ArrayList;

public abstract class BaseLoginView {
    protected Activity activity;
    protected String operatorType;
    XYUIConfig config;
    private ImageView backImage, logoImage;
    private TextView protocolText, mobileText, brandText;
    private Button loginButton;
    private CheckBox protocolCheckBox;
    private TextView numberText;
    private View loginClickView;
    private View protocolClickView;
    private CheckBox authCheckBox;
    /**
     * Leading text of the agreement line; it becomes the first, server protocol link.
     */
    private String agreeContent;
    private LinearLayout contentLayout;

    public BaseLoginView(Activity activity) {
        this.activity = activity;
        operatorType = VelleTixOKLSDK.getInstance().getOperatorType();
        config = XYUIConfig.getInstance();
        // Zeroed decor padding and MATCH_PARENT size let the inflated layout fill the screen.
        // Activities that match neither branch get no views bound and no listeners.
        if (activity instanceof OauthActivity || activity instanceof AuthActivity || activity instanceof OneKeyLoginActivity) {
            contentLayout = activity.findViewById(XYUIUtils.getViewId(activity, "oauth_content", "id"));
            Window window = activity.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            inflateLayout();
        } else if (activity instanceof LoginAuthActivity) {
            bindViews(activity.getWindow().getDecorView());
        }
    }

    /**
     * Skips null entries and entries without a callback or id; ids are resolved by name and
     * searched across the whole activity, and an id that finds no view is ignored.
     */
    private void bindCustomViews(ArrayList<ViewEntity> customViews, XYUIConfig xyuiConfig, Activity context) {
        for (int i = 0; i < customViews.size(); i++) {
            ViewEntity viewEntity = customViews.get(i);
            if (viewEntity == null || null == viewEntity.xyuiCallBack || TextUtils.isEmpty(viewEntity.viewId)) {
                continue;
            }
            View view = context.findViewById(XYUIUtils.getViewId(activity, viewEntity.viewId, "id"));
            if (view != null) {
                bindEntityClick(view, viewEntity);
            }
        }
    }

    private void setupTexts() {
        if (mobileText != null) {
            // The number is copied once, at bind time; a later change to the host's number text
            // does not reach mobileText.
            mobileText.setText(numberText.getText());
        }
        if (brandText != null) {
            brandText.setText(getBrandName());
        }
        setupProtocol();
    }

    private void setupListeners() {
        if (backImage != null) {
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    protocolClickView.performClick();
                }
            });
        }
        if (protocolCheckBox != null) {
            protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // CompoundButton ignores a set to the state it already has, so this does not
                    // recurse; the login button's selected state follows the box so its drawable
                    // can reflect consent.
                    protocolCheckBox.setChecked(isChecked);
                    loginButton.setSelected(isChecked);
                }
            });
        }
        if (loginButton != null) {
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A GONE protocol box counts as consent, so layouts without a visible box log
                    // in directly. The button is disabled before the host login view is clicked to
                    // block repeat taps; nothing in this class enables it again.
                    if (protocolCheckBox.getVisibility() == View.GONE || protocolCheckBox.isChecked()) {
                        if (config.getLoadingMode() != null) {
                            config.getLoadingMode().setLoadingContext(activity);
                            config.getLoadingMode().show();
                        }

                        loginButton.setEnabled(false);
                        loginClickView.performClick();
                    } else {
                        // A configured callback replaces the default toast entirely.
                        if (config.getCheckBoxUnCheckedCallBack() != null) {
                            config.getCheckBoxUnCheckedCallBack().callBack(activity);
                        } else {
                            Toast.makeText(activity, "请同意服务条款", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
        bindCustomViews(config.getCustomViews(), config, activity);
    }

    private void setupProtocol() {
        // Order matters: spans for the listed entities are made first, the server protocol entity
        // is derived and stored on customProtocol, and the subclass span gets that entity before
        // setProtocolText reads it back through customProtocol. agreeContent must already be set,
        // which bindViews does before calling here.
        CustomProtocol customProtocol = config.getCustomProtocol();
        ArrayList<FeiyanClickableSpan> protocolSpans = ProtocolSpans.createClickSpans(customProtocol.getProtocolEntities(), activity);
        customProtocol.setServerProtocol(ProtocolEntity.getServerProtocol(customProtocol));
        FeiyanClickableSpan clickableSpan = createProtocolClickSpan();
        clickableSpan.setProtocolEntity(customProtocol.getServerProtocol());
        customProtocol.setFeiyanClickableSpan(clickableSpan);

        ProtocolSpans.setProtocolText(config, activity,
                ProtocolSpans.getFormatText(activity),
                protocolText, agreeContent, customProtocol, protocolSpans);
    }

    protected void inflateLayout() {
        // In dialog mode a LinearLayout root takes the configured dialog width and height,
        // centered, while a RelativeLayout root ignores them and becomes wrap-width, full-height,
        // pinned right and vertically centered. Other root types keep their own params. Outside
        // dialog mode only the status bar is styled.
        View layout = LayoutInflater.from(activity).inflate(XYUIUtils.getViewId(activity, config.getOauthLayoutName(), "layout"), null);
        if (config.isDialogMode()) {
            ViewGroup.MarginLayoutParams params = null;
            if (layout instanceof LinearLayout) {
                params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.width = config.getDialogWidth();
                params.height = config.getDialogHeight();
                ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER;
                layout.setLayoutParams(params);
            } else if (layout instanceof RelativeLayout) {
                params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                layout.setLayoutParams(params);
            }
        } else {
            XYUIUtils.setStatusBarCMStyle(activity);
        }

        // the tag marks that the custom layout was already added
        if (layout != null && contentLayout.getTag() == null) {

            if (!TextUtils.isEmpty(config.getBackgroundImgName())) {
                contentLayout.setBackgroundResource(XYUIUtils.getDrawableId(activity, config.getBackgroundImgName()));
            }
            layout.setVisibility(View.VISIBLE);
            contentLayout.addView(layout);
            contentLayout.setTag(layout);
            // Because bindViews runs only inside this first add, another call to inflateLayout
            // neither duplicates the layout nor rebinds listeners.
            bindViews(layout);

        }
    }

    protected boolean isDefaultStyle() {
        // Orientation 0 is the default style.
        return config.getOrientation() == 0;
    }

    protected abstract void bindEntityClick(View view, ViewEntity viewEntity);

    protected void bindViews(View parentView) {
        // Views are searched by name within parentView, and one that is missing stays null; the
        // null checks in setupTexts and setupListeners skip those steps.
        backImage = parentView.findViewById(XYUIUtils.getViewId(activity, "oauth_back_img", "id"));
        logoImage = parentView.findViewById(XYUIUtils.getViewId(activity, "oauth_logo_img", "id"));
        mobileText = parentView.findViewById(XYUIUtils.getViewId(activity, "oauth_mobile_txt", "id"));
        brandText = parentView.findViewById(XYUIUtils.getViewId(activity, "brand_txt", "id"));
        protocolText = parentView.findViewById(XYUIUtils.getViewId(activity, "service_protocol_txt", "id"));
        loginButton = parentView.findViewById(XYUIUtils.getViewId(activity, "oauth_login_btn", "id"));
        protocolCheckBox = parentView.findViewById(XYUIUtils.getViewId(activity, "service_protocol_box", "id"));
        // The subclass getters run after the named lookups and may search the whole activity
        // rather than parentView.
        numberText = getNumberText();
        loginClickView = getLoginClickView();
        protocolClickView = getProtocolClickView();
        authCheckBox = getAuthCheckBox();
        agreeContent = getAgreeContent();


        if (protocolText != null) {
            protocolText.setVisibility(View.VISIBLE);
        }
        try {
            // Any exception here, for example from a null authCheckBox or numberText, is logged
            // and ends binding, leaving later texts and listeners unset.
            authCheckBox.setChecked(true);
            setupTexts();
            setupListeners();
        } catch (Exception ex) {
            XYLoggers.getXYLogger().e(ex.getMessage());
        }
    }

    protected abstract View getLoginClickView();

    protected abstract TextView getNumberText();

    protected abstract View getProtocolClickView();

    protected abstract CheckBox getAuthCheckBox();

    protected abstract String getAgreeContent();

    protected abstract String getBrandName();

    protected abstract FeiyanClickableSpan createProtocolClickSpan();

}
