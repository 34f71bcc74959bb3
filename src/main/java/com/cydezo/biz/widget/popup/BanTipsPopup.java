/*
 * Shows a chat-ban tip bubble anchored to a view. show uses shouldShow to decide, dismisses any
 * bubble already showing, and picks a background from the builder's supplier, which defaults by
 * ban type and orientation. It then opens a BanTipsWindow. For type 1 the message has a clickable
 * middle part that opens a web page and closes the bubble. At most one window is held at a time.
 */
package com.cydezo.biz.widget.popup;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import app.user.cache.UserInfoCache;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.ClickMovementMethod;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.widget.R;

/**
 * 禁言提示气泡
 */
public class BanTipsPopup {

    private BanTipsWindow window;

    /**
     * 按构建者配置显示或隐藏禁言提示
     *
     * @param context 组件在窗口的上下文
     * @param builder 组件构建者
     */
    public void show(Context context, Builder builder) {
        if (builder == null || context == null) {
            return;
        }
        if (shouldShow(builder.getType(), builder.cancelable)) {
            // Any earlier bubble is closed before a new one opens, so only one is visible.
            if (window != null && window.isShowing()) {
                window.dismiss();
            }
            // Without an anchor nothing new is shown, though the earlier bubble was already
            // dismissed.
            if (builder.anchor != null) {
                // The default supplier is stored on the builder. It captures the type at this
                // moment, so reusing the builder with another type keeps the first type's
                // backgrounds.
                if (builder.iconSupplier == null) {
                    builder.setIconSupplier(createIconSupplier(context, builder.type));
                }
                // get() runs now, so orientation is read at show time.
                window = new BanTipsWindow(context, builder.type, builder.iconSupplier.get());
                window.showAtLocation(builder.anchor, builder.gravity, builder.offsetX, builder.offsetY);
            }
        } else {
            if (window != null && window.isShowing()) {
                window.dismiss();
            }
        }
    }

    public static boolean shouldShow(int type, boolean cancelable) {
        // User flag 4 suppresses every tip.
        if (UserInfoCache.hasUserFlag(4)) {
            return false;
        }
        // Type 2 always shows. Type 1 shows only when not cancelable, and other types never show.
        // For example, type 1 with cancelable true gives false.
        return type == 2 || (!cancelable && type == 1);
    }

    public void dismiss2() {
        if (window != null && window.isShowing()) {
            // Unlike show, this also drops the reference, but only when the window was showing.
            window.dismiss();
            window = null;
        }
    }

    private static ValueSupplier<Integer> createIconSupplier(Context context, int type) {
        return () -> {
            switch (type) {
                case 1:
                    return isLandscape(context) ? R.drawable.bg_chat_ban_landscape_long : R.drawable.bg_chat_ban_portrait_long;
                case 2:
                    return isLandscape(context) ? R.drawable.bg_chat_ban_landscape_short : R.drawable.bg_chat_ban_portrait_short;
                default:
                    // Resource id 0 sets no background. shouldShow only lets types 1 and 2 through
                    // anyway.
                    return 0;
            }
        };
    }

    private static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 判断条件
     */
    public interface Condition {

        /**
         * 是否满足条件
         *
         * @return true 满足  false 不满足
         */
        boolean test();
    }

    /**
     * 供应器
     *
     * @param <V> 值类型
     */
    public interface ValueSupplier<V> {

        /**
         * 获取值
         *
         * @return 值
         */
        V get();
    }

    /**
     * 便捷的构建者模式
     */
    public static class Builder {
        /**
         * 1 selects the long-ban message and 2 the short one in buildMessage.
         */
        private int type;

        private boolean cancelable;

        private int gravity;

        private int offsetX;

        private int offsetY;

        private View anchor;

        /**
         * Returns a drawable resource id for the bubble background.
         */
        private ValueSupplier<Integer> iconSupplier;

        public int getType() {
            return type;
        }

        /**
         * 设置位置
         *
         * @param gravity 位置常量
         */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * 设置X轴偏移
         *
         * @param offsetX x轴偏移值, 单位：px
         */
        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        /**
         * 设置Y轴偏移
         *
         * @param offsetY y轴偏移值, 单位：px
         */
        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        /**
         * 设置禁言类型
         *
         * @param type 禁言类型
         */
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * 设置是否可取消
         *
         * @param cancelable true 时类型 1 的禁言不显示提示
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 禁言时用于锚定的视图
         *
         * @param anchor 视图
         */
        public Builder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        /**
         * 设置背景图供应器，未设置时按禁言类型和屏幕方向选择
         *
         * @param iconSupplier 图标供应器
         */
        public Builder setIconSupplier(ValueSupplier<Integer> iconSupplier) {
            this.iconSupplier = iconSupplier;
            return this;
        }

    }

    public static class BanTipsWindow extends PopupWindow {

        public BanTipsWindow(Context context, int type, @DrawableRes int iconRes) {
            super(context);
            // Content is bound before the window is sized and styled.
            bindContent(iconRes, context, type);
            configureWindow();
        }

        private void bindContent(@DrawableRes int iconRes, Context context, int type) {
            // The layout's root must be a TextView, or this cast fails.
            TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.chat_ban_tips, null);
            view.setBackgroundResource(iconRes);
            view.setText(buildMessage(context, type, v -> openWebPage()));
            setContentView(view);
            // Without this movement method the clickable span would not receive taps.
            view.setMovementMethod(ClickMovementMethod.getInstance());
        }

        private void openWebPage() {
            // Opens the web view route with a fixed title and URL and sharing disabled, then
            // closes the bubble.
            ARouter.getInstance()
                .build("/h5/common/webview")
                .withString("title", "粉丝勋章")
                .withString("web", WebLinks.H5Urls.FANS_URL)
                .withBoolean("shareable", false)
                .navigation();
            dismiss();
        }

        private void configureWindow() {
            setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // Focusable and outside-touchable, with a background drawable set, let a tap outside
            // the bubble dismiss it.
            setFocusable(true);
            setTouchable(true);
            setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        private CharSequence buildMessage(Context context, int type, View.OnClickListener listener) {
            Spannable.Builder builder = new Spannable.Builder(context);
            switch (type) {
                case 1:
                    // 长禁言
                    builder.append(context.getString(R.string.str_chat_ban_long_1), ContextCompat.getColor(context, R.color.white));
                    // This part takes a color resource id and a click listener, while the other
                    // parts take resolved color ints.
                    builder.appendClickable(context.getString(R.string.str_chat_ban_long_2), R.color.chat_ban_tips_red, listener);
                    builder.append(context.getString(R.string.str_chat_ban_long_3), ContextCompat.getColor(context, R.color.white));
                    break;
                case 2:
                    // 短禁言
                    builder.append(context.getString(R.string.str_chat_ban_short), ContextCompat.getColor(context, R.color.white));
                    break;
                default:
                    // Other types yield no message text.
                    return null;
            }
            return builder.build();
        }
    }
}
