/*
 * Shows a one-image guide dialog built from a DialogConfig, with optional action buttons under the
 * image. The static show waits 2000 ms on the UI thread and then builds the dialog. The
 * constructor wires the content and starts loading config.pic, and buttons are added only once the
 * bitmap arrives. Every close goes through finish, and the dismiss listener then reports to the
 * caller's DismissCallback. A button click may first divert to login; otherwise it sends a request
 * or opens a link, then closes the dialog and logs an analytics event.
 */
package com.cydezo.module.homepage.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.dialog.BaseDialog;
import com.cydezo.biz.strategy.navigation.UrlRouter;
import com.cydezo.lib.image.ImageLoadCallback;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.widget.CustomButton;
import com.cydezo.module.homepage.ApiServiceSY;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.databinding.IncludeDialogLiangGuideNoticeBinding;
import com.cydezo.module.homepage.util.DrawableUtils;
import com.sh.sc.session.model.DialogButtonModel;
import com.sh.sc.session.model.DialogConfig;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.List;

import app.user.cache.UserInfoCache;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.rx.ResponseSubscriber;
import tv.fennevel.arch.BaseViewModel;

/**
 * 引导弹窗
 */
public class ValuableGuideDialog extends BaseDialog<IncludeDialogLiangGuideNoticeBinding> {
    /**
     * Auto-close delay in milliseconds, taken from config.showTime; 0 means no timer is posted.
     */
    private long delayMillis = 0;
    private DialogConfig config;
    private final DismissCallback callback;
    /**
     * Host activity. It provides the decor view that runs the auto-close timer, and it is also
     * used to build buttons and log analytics.
     */
    private Activity activity;
    /**
     * Posted on the decor view by show. It closes the dialog only on API 17 and above.
     */
    private Runnable finishTask = () -> {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            finish();
        }
    };

    public interface DismissCallback {
        void onDismiss();

        /**
         * Lets callers notify a callback that may be null without writing their own null check.
         */
        final class DismissCallbackInvoker {

            public static void invoke(DismissCallback callback) {
                if (callback == null) {
                    return;
                }
                callback.onDismiss();
            }
        }
    }

    private void finish() {
        // Nothing happens when the activity is gone or finishing. Removing finishTask first stops
        // a pending auto-close from firing again after a manual close.
        if (activity != null && !activity.isFinishing()) {
            activity.getWindow().getDecorView().removeCallbacks(finishTask);
            dismissDialog();
        }
    }

    private void finishWithEvent() {
        // The event is sent after closing, and only when the config carries a non-empty umkey.
        finish();
        if (!TextUtils.isEmpty(config.umkey)) {//友盟统计
            MobclickAgent.onEvent(activity, config.umkey);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_dialog_liang_guide_notice;
    }

    @Override
    public void show() {
        // Without an image URL nothing is shown, even though the constructor has already passed
        // the URL to the loader.
        if (TextUtils.isEmpty(config.pic)) {
            return;
        }
        super.show();
        dialog.setCanceledOnTouchOutside(false);
        // A zero delay posts no timer. Otherwise finishTask fires after delayMillis; for example,
        // showTime 5 gives 5000 ms.
        if (delayMillis == 0) {
            return;
        }
        activity.getWindow().getDecorView().postDelayed(finishTask, delayMillis);
    }

    public void closeDialog() {
        finish();
    }

    private ValuableGuideDialog(Context context, DialogConfig config, final DismissCallback callback) {
        this(context, R.style.ValuableGudialog, config, callback);
    }

    @ColorInt
    private int getButtonTextColor(DialogButtonModel model) {
        return DrawableUtils.toColor(model.btnTitleC);
    }

    private ValuableGuideDialog(Context context, int themeResId, DialogConfig config, final DismissCallback callback) {
        super(context, themeResId);
        // The context is cast to Activity, so any other Context type throws ClassCastException
        // here.
        activity = new WeakReference<>((Activity) context).get();
        this.callback = callback;
        this.config = config;
        // Runs after config and callback are assigned, because the image callback later reads
        // this.config and the dismiss listener reads callback.
        setupContent(config);

    }

    /**
     * Entry point. The dialog is built and shown on the UI thread 2000 ms after this call, not
     * immediately.
     */
    public static void show(final Context context, final DialogConfig config, final DismissCallback callback) {
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                new ValuableGuideDialog(context, config, callback).show();
            }
        }, 2000);
    }


    private void setupContent(DialogConfig config) {
        // Without a binding, no dismiss listener, timer or image load is set up.
        if (binding == null) {
            return;
        }
        dialog.setOnDismissListener(di -> DismissCallback.DismissCallbackInvoker.invoke(callback));
        // Seconds from the config become the milliseconds read by show.
        delayMillis = config.showTime * 1000;
        final ViewGroup.LayoutParams layoutParams = binding.drawView.getLayoutParams();
        ImageLoader3.load(config.pic, new ImageLoadCallback<Bitmap>() {
            @Override
            public void onResult(Bitmap result) {
                // A null bitmap returns without adding buttons or closing the dialog.
                if (result == null) {
                    return;
                }
                // Both bitmap dimensions are scaled by a third of the screen width. On a 1080 px
                // screen the factor is 360, so a 3x2 bitmap becomes a 1080x720 view, and that
                // width also sizes the buttons.
                int height = (int) (result.getHeight() * (ScreenUtils.getScreenWidth() / 3f));
                int width = (int) (result.getWidth() * (ScreenUtils.getScreenWidth() / 3f));
                layoutParams.width = width;
                layoutParams.height = height;
                binding.drawView.setLayoutParams(layoutParams);
                binding.drawView.setImageBitmap(result);
                showButtons(width);
            }

            @Override
            public void onFailed() {
                // A failed load passes width 0, which makes showButtons close the dialog.
                showButtons(0);
            }
        });


    }

    private void addButtons(int width, List<DialogButtonModel> list, LinearLayout linearLayout) {
        int count = list.size();
        CustomButton[] buttons = new CustomButton[count];
        // Buttons share 70% of the image width. Width 1080 with two buttons gives 756 / 2 = 378 px
        // each. count is never 0 here, because showButtons calls this only with a non-empty list.
        int buttonWidth = (int) (width * 0.7) / count;
        for (int i = 0; i < count; i++) {//相关按钮
            DialogButtonModel model = list.get(i);
            buttons[i] = new CustomButton(activity);
            buttons[i].setTextColor(getButtonTextColor(model));
            buttons[i].setTextSize(14);
            buttons[i].setButtonStyle(true, model.btnBorderC, model.btnBackC);
            buttons[i].setText(model.button);
            // The list index becomes the view id.
            buttons[i].setId(i);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonWidth,
                    DensityUtil.dp2px(32), 1);
            buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
            // Margins are raw pixels, not converted from dp like the 32 dp height.
            buttonParams.setMargins(25, 10, 25, 0);
            buttons[i].setLayoutParams(buttonParams);
            buttons[i].setOnClickListener(v -> {
                onButtonClick(model);
            });
            linearLayout.addView(buttons[i]);
        }
    }

    private void showButtons(int width) {
        //获取图片宽度失败
        if (width == 0) {
            finish();
            return;
        }
        //添加按钮
        if (config.buttons.size() > 0) {
            // Clears earlier buttons so that repeated calls do not stack duplicates.
            binding.buttonLayout.removeAllViews();
            addButtons(width, config.buttons, binding.buttonLayout);
        }
        binding.buttonLayout.setVisibility(View.VISIBLE);//显示布局
        binding.buttonLayout.setVisibility(View.VISIBLE);//显示按钮布局
    }

    public void onButtonClick(final DialogButtonModel bt) {
        // When login is needed and missing, the login page opens and the dialog stays up, with no
        // action taken and no event logged.
        if (binding == null || bt == null || interceptLogin(bt.needLogin)) {
            return;
        }
        int type = bt.action;
        // Action 1 requests bt.url, with the response handled by a subscriber bound to the
        // FragmentActivity's view model. Action 2 opens bt.url through the router. Any other value
        // only closes the dialog and logs the event.
        if (type == 1) {//请求链接
            ApiFactory.create(ApiServiceSY.class).getByUrl(bt.url).subscribe(new ResponseSubscriber(BaseViewModel.get((FragmentActivity) getContext())));
        } else if (type == 2) {//跳转链接
            UrlRouter.openUrl(context, bt.url);
        }
        finishWithEvent();
    }

    /**
     * Returns true after routing to the phone login page with request code 1, when needLogin is
     * set and the user is not logged in.
     */
    private boolean interceptLogin(boolean needLogin) {
        if (needLogin && !UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on").navigation((Activity) getContext(), 1);
            return true;
        }
        return false;
    }

}
