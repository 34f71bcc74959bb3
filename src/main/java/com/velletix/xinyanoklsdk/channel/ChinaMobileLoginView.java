/*
 * Fits BaseLoginView to LoginAuthActivity, leaving other activities on the base behavior. For that
 * activity bindViews inflates the configured layout, tags it "feiyan", sizes it for dialog or
 * full-screen mode, and addFeiyanView hides the siblings of host view 0x1111 and adds the layout
 * beside them once. The host's protocol row is hidden and its check box is kept so the base class
 * can tick it. The getters map the base class hooks to fixed view ids in the host page, and custom
 * view clicks may set the config's CmOtherClick flag before calling c_2.
 */
package com.velletix.xinyanoklsdk.channel;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.velletix.xinyanoklsdk.Utils.FeiyanClickableSpan;
import com.velletix.xinyanoklsdk.Utils.XYUIUtils;
import com.velletix.xinyanoklsdk.entity.ViewEntity;
import com.velletix.xinyanoklsdk.http.ApiConstants;

public class ChinaMobileLoginView extends BaseLoginView {

    /**
     * Check box found inside host row 0x8888; it is what getAuthCheckBox returns and stays null
     * until findProtocolCheckBox finds one.
     */
    CheckBox cmCheckBox;
    /**
     * Set by createAuthHelper.
     */
    d.f.a.a.d.a_2 authHelper;

    public ChinaMobileLoginView(Activity context) {
        super(context);

    }

    // Hides the operator page's own views next to 0x1111 and adds the custom layout once.
    private void addFeiyanView(Activity context, View feiyanView) {
        // Host view 0x1111 must be present; its parent is the container the custom layout joins.
        View view = context.findViewById(0x1111);

        // Searched only while no box has been found yet.
        if (cmCheckBox == null) {
            findProtocolCheckBox(view);
        }
        ViewParent parent = view.getParent();
        if (parent instanceof RelativeLayout) {
            boolean exist = false;
            RelativeLayout relativeLayout = (RelativeLayout) parent;
            for (int i = 0; i < relativeLayout.getChildCount(); i++) {
                View child = relativeLayout.getChildAt(i);

                // The "feiyan" tag marks a custom layout added earlier, so repeated calls keep it
                // visible and add no second copy; every other child, 0x1111 included, is hidden.
                // When the parent is not a RelativeLayout, nothing is hidden or added.
                if ("feiyan".equals(child.getTag())) {
                    exist = true;
                } else {
                    child.setVisibility(View.GONE);
                }
            }

            if (!exist)
                relativeLayout.addView(feiyanView);
        }
    }

    // Hides the operator page's protocol row and remembers its check box.
    private void findProtocolCheckBox(View anchorView) {
        // 0x8888 must be a LinearLayout under the same root, or the cast throws. The outer row is
        // hidden only when its parent is a LinearLayout, and if several children are check boxes
        // the last one is kept.
        LinearLayout linearLayout = (LinearLayout) anchorView.getRootView().findViewById(0x8888);
        ViewParent parent = linearLayout.getParent();
        if (parent instanceof LinearLayout) {
            LinearLayout linearLayout2 = (LinearLayout) parent;
            linearLayout2.setVisibility(View.GONE);
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                View child = linearLayout.getChildAt(i);

                if (child instanceof CheckBox) {
                    cmCheckBox = (CheckBox) child;
                }
            }
        }
    }

    @Override
    protected void bindViews(View parentView) {
        if (!(activity instanceof LoginAuthActivity)) {
            super.bindViews(parentView);
        } else {
            // Cleared on each bind; bindEntityClick raises it again on a finishing click.
            config.setCmOtherClick(false);
            // The parentView argument is replaced by a freshly inflated layout on every call.
            parentView = LayoutInflater.from(activity).inflate(XYUIUtils.getViewId(activity, config.getOauthLayoutName(), "layout"), null);
            parentView.setTag("feiyan");
            ViewGroup.MarginLayoutParams params = null;
            if (config.isDialogMode()) {
                if (parentView instanceof LinearLayout) {
                    params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.width = config.getDialogWidth();
                    params.height = config.getDialogHeight();
                    ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER;
                    parentView.setLayoutParams(params);
                } else if (parentView instanceof RelativeLayout) {
                    params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    parentView.setLayoutParams(params);
                }
            } else {
                // Full-screen mode: a LinearLayout root spans the width at its own height,
                // centered; a RelativeLayout root fills the parent and is vertically centered.
                if (parentView instanceof LinearLayout) {
                    params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER;
                    parentView.setLayoutParams(params);
                } else if (parentView instanceof RelativeLayout) {
                    params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    parentView.setLayoutParams(params);
                }
            }


            if (!TextUtils.isEmpty(config.getBackgroundImgName())) {
                parentView.setBackgroundResource(XYUIUtils.getDrawableId(activity, config.getBackgroundImgName()));
            }
            // The status bar is styled in both modes here, unlike inflateLayout, which skips it in
            // dialog mode.
            XYUIUtils.setStatusBarCMStyle(activity);


            // Must precede super.bindViews: addFeiyanView is what finds cmCheckBox, and the base
            // bindViews ticks the box returned by getAuthCheckBox straight away.
            addFeiyanView(activity, parentView);
            super.bindViews(parentView);
        }


    }

    @Override
    protected void bindEntityClick(View view, final ViewEntity viewEntity) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first; the finishFlag step follows, whatever the callback did.
                if (null != viewEntity.xyuiCallBack) {
                    viewEntity.xyuiCallBack.clickCallBack(activity, v);
                }
                if (viewEntity.finishFlag) {
                    if (c.a.a.a.b.c_2.c() != null) {
                        if (config != null) {
                            // Stays true until the next bindViews on LoginAuthActivity resets it.
                            config.setCmOtherClick(true);
                        }
                        c.a.a.a.b.c_2.c().a();
                    }
                }
            }
        });
    }

    @Override
    protected View getLoginClickView() {
        // These ids are searched across the whole activity, not the custom layout, and return null
        // when the host page lacks them.
        return activity.findViewById(0x4444);
    }

    @Override
    protected TextView getNumberText() {
        return activity.findViewById(0x7777);
    }

    @Override
    protected View getProtocolClickView() {
        return activity.findViewById(0x6666);
    }

    @Override
    protected CheckBox getAuthCheckBox() {
        return cmCheckBox;
    }

    @Override
    protected String getAgreeContent() {

        return FeiyanClickableSpan.getAgreeContent("CM");
    }

    @Override
    protected String getBrandName() {
        // The brand line is built by putting the operator's name into the shared provider format.
        return String.format(ApiConstants.PROVIDER_SERVICE_FORMAT, "中国移动");
    }

    @Override
    protected FeiyanClickableSpan createProtocolClickSpan() {
        return FeiyanClickableSpan.createCMClickSpan(activity);
    }

    public d.f.a.a.d.a_2 createAuthHelper() {
        // Each call makes a new helper from the application context rather than the activity,
        // stores it in authHelper and returns it.
        authHelper = d.f.a.a.d.a_2.b(activity.getApplicationContext());
        authHelper.a(true);
        return authHelper;
    }

}
