/*
 * Shows a content view in a platform Dialog pinned to the bottom or top of the screen at full
 * width, and builds menu sheets from a menu resource or from added items. BottomDialog wraps one
 * Dialog created in its constructor, and setContext installs the view and the window layout before
 * the dialog is shown. MenuBuilder collects MenuItem2 entries, and build() inflates one row per
 * entry into the menu layout, wiring each row's MenuItemHolder back to the builder. A row click
 * goes through dispatchItemClick, which notifies the listener, dismisses the dialog and clears the
 * listener.
 */
package com.cydezo.biz.core.base.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import com.cydezo.biz.core.R;

import java.util.ArrayList;
import java.util.List;

public class BottomDialog {
    /**
     * Assigned once by the constructor; every other method delegates to it.
     */
    private Dialog dialog;

    private View contentView;

    /**
     * The layout is inflated with no parent, so its root layout params are not used; the window
     * size set in setContext decides width and height instead.
     */
    public BottomDialog(Context context, @LayoutRes int layoutId) {
        this(context, View.inflate(context, layoutId, null));
    }

    public BottomDialog(Context context, @LayoutRes int layoutId, int theme) {
        this(context, View.inflate(context, layoutId, null), theme);
    }

    public BottomDialog(Context context, View contentView) {
        this(context, contentView, 0);
    }

    /**
     * Passing 0 as the theme selects BottomViewThemeDefault in the full constructor.
     */
    public BottomDialog(Context context, View contentView, int themeId) {
        this(context, contentView, themeId, false);
    }

    /**
     * isTop true anchors the window at the top instead of the bottom, and cancelling by outside
     * touches starts enabled.
     */
    public BottomDialog(Context context, View contentView, int themeId, boolean isTop) {
        if (themeId == 0) {
            this.dialog = new Dialog(context, R.style.BottomViewThemeDefault);
        } else {
            this.dialog = new Dialog(context, themeId);
        }
        setContext(contentView, isTop);
        setCancelable(true);
    }

    public View getContentView() {
        return contentView;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Only controls cancelling by touches outside the window; cancelling with the back key is left
     * as the Dialog has it.
     */
    public void setCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    /**
     * Replaces the dialog content and re-applies the window layout: full width, height wrapping
     * the content, and gravity TOP when mSetTopBottom is true or BOTTOM otherwise. The same enter
     * and exit animation style is used for both positions.
     */
    public void setContext(View context, boolean mSetTopBottom) {
        this.contentView = context;
        dialog.setContentView(context);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = mSetTopBottom ? Gravity.TOP : Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.BottomToTopAnim);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        if (dialog != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * Only carries the Context into a MenuBuilder for a menu resource.
     */
    public static class Builder {

        private Context context;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public MenuBuilder createMenu(@MenuRes int menuRes) {
            return new MenuBuilder(context, menuRes);
        }

    }


    /**
     * Holds the items, theme, text colour and listener between fluent calls. build() must run
     * before setTitle or setTitleRes, because those two read views from the dialog that build()
     * assigns.
     */
    public static class MenuBuilder {
        private int themeResId = R.style.BottomViewThemeDefault;
        /**
         * Opaque ARGB colour applied to every row title; useDarkTheme replaces it with a lighter
         * grey.
         */
        private int textColor = 0xFF434343;
        private Context context;
        private BottomDialog dialog;

        private List<MenuItem2> items;

        private OnItemClickListener2 listener;

        public MenuBuilder(Context context) {
            this.context = context;
            this.items = new ArrayList<>();
        }

        /**
         * Uses a PopupMenu only to obtain an empty Menu to inflate the resource into. Each entry's
         * id, title and icon are then copied into a MenuItem2 in menu order; for example, a
         * resource with three items gives a list of three entries at indexes 0 to 2.
         */
        public MenuBuilder(Context context, @MenuRes int menuRes) {
            this.context = context;
            PopupMenu popupMenu = new PopupMenu(context, null);
            Menu menu = popupMenu.getMenu();
            MenuInflater menuInflater = new MenuInflater(context);
            menuInflater.inflate(menuRes, menu);
            int length = menu.size();
            items = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                MenuItem menuItem = menu.getItem(i);
                items.add(new MenuItem2(menuItem.getItemId(), menuItem.getTitle(), menuItem.getIcon()));
            }
        }

        public MenuBuilder setTheme(@StyleRes int mThemeResId) {
            themeResId = mThemeResId;
            return this;
        }

        /**
         * A null title hides both the title view and the menu_view beside it, and a non-null title
         * shows both with the text. If the layout has no menu_title view, a non-null title changes
         * nothing.
         */
        public MenuBuilder setTitle(CharSequence title){
            if (title == null) {
                dialog.getContentView().findViewById(R.id.menu_title).setVisibility(View.GONE);
                dialog.getContentView().findViewById(R.id.menu_view).setVisibility(View.GONE);
            }else {
                TextView textView = dialog.getContentView().findViewById(R.id.menu_title);
                if (textView != null) {
                    textView.setText(title);
                    textView.setVisibility(View.VISIBLE);
                    dialog.getContentView().findViewById(R.id.menu_view).setVisibility(View.VISIBLE);
                }
            }
            return this;
        }

        @SuppressLint("ResourceType")
        public MenuBuilder setTitleRes(@StringRes int resId){
            // Any id of 0 or below counts as no title and hides the header views, the same as
            // setTitle does for null.
            if (resId <= 0) {
                dialog.getContentView().findViewById(R.id.menu_title).setVisibility(View.GONE);
                dialog.getContentView().findViewById(R.id.menu_view).setVisibility(View.GONE);
            }else {
                TextView textView = dialog.getContentView().findViewById(R.id.menu_title);
                if (textView != null) {
                    textView.setText(resId);
                    textView.setVisibility(View.VISIBLE);
                    dialog.getContentView().findViewById(R.id.menu_view).setVisibility(View.VISIBLE);
                }
            }
            return this;
        }

        public MenuBuilder setTextColor(int mTextColor){
            this.textColor = mTextColor;
            return this;
        }

        /**
         * 使用全局黑色的弱Dark模式
         */
        public MenuBuilder useDarkTheme() {
            setTheme(R.style.BottomViewThemeDark);
            setTextColor(0xFF999999);
            return this;
        }

        /**
         * Each call builds a fresh dialog, which replaces the one kept in the dialog field.
         */
        public void show2(){
            build().show();
        }

        public BottomDialog build() {
            // themeResId stays BottomViewThemeDefault unless setTheme changed it, so
            // BottomDialog's zero-theme branch applies only if setTheme(0) was called.
            dialog = new BottomDialog(context, R.layout.bottom_dialog_menu, themeResId);
            ViewGroup root = (ViewGroup) dialog.getContentView();
            for (int i = 0; i < items.size(); i++) {
                MenuItem2 item1 = items.get(i);
                // The root is passed only so the row gets layout params; attach is false, and
                // addTo adds the row afterwards.
                MenuItemHolder holder = new MenuItemHolder(LayoutInflater.from(context), root);
                holder.setItemId(item1.itemId);
                holder.setTitle(item1.title);
                holder.setTextColor(textColor);
                holder.setIcon(item1.icon);
                holder.addTo(root);
                // Example: with 4 items only i == 3 hides its divider, so dividers sit between
                // rows but not after the last one.
                if (i == items.size() - 1) {
                    //最后一个隐藏掉分割线
                    holder.setDividerVisibility(View.GONE);
                }
                // Attaching the builder is also what registers the row's click listener; a row
                // reports clicks only after this has run.
                holder.setBuilder(this);
            }
            return dialog;
        }

        /**
         * Appends after any items already present; items added after build() appear only in a
         * later build.
         */
        public void addItem(int itemId, CharSequence title) {
            items.add(new MenuItem2(itemId, title));
        }

        /**
         * 菜单样式静态类
         */
        private static class MenuItemHolder implements View.OnClickListener {
            private final View view;
            private TextView titleView;
            private ImageView iconView;

            private MenuBuilder builder;
            private View divider;
            private int itemId;


            public MenuItemHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
                view = layoutInflater.inflate(R.layout.bottom_dialog_menu_item, viewGroup, false);
                titleView = view.findViewById(R.id.menu_item_title);
                iconView = view.findViewById(R.id.menu_item_icon);
                divider = view.findViewById(R.id.menu_item_view);
            }

            public void setBuilder(MenuBuilder builder) {
                view.setOnClickListener(this);
                this.builder = builder;
            }

            public void setTextColor(int textColor) {
                titleView.setTextColor(textColor);
            }

            public void setDividerVisibility(int visibility) {
                divider.setVisibility(visibility);
            }

            @Override
            public void onClick(View v) {
                if (builder != null) {
                    builder.dispatchItemClick(itemId);
                }

            }

            public void setTitle(CharSequence title) {
                titleView.setText(title);
            }

            /**
             * A null icon leaves the icon view at whatever visibility the item layout gives it.
             */
            public void setIcon(Drawable icon) {
                if (icon == null) {
                    return;
                }

                iconView.setImageDrawable(icon);
                iconView.setVisibility(View.VISIBLE);
            }

            public void addTo(ViewGroup viewGroup) {
                viewGroup.addView(view);
            }

            public void setItemId(int itemId) {
                this.itemId = itemId;
            }
        }


        /**
         * 菜单动作监听
         */
        public interface OnItemClickListener2 {
            void onItemSelected(int itemId);
        }

        public MenuBuilder setOnItemClickListener(OnItemClickListener2 listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Notifies the listener with the clicked row's item id, then dismisses the current dialog
         * and drops the listener. A dialog rebuilt from this builder therefore needs
         * setOnItemClickListener again before clicks are reported.
         */
        private void dispatchItemClick(int itemId) {

            if (listener != null) {
                listener.onItemSelected(itemId);
            }
            dialog.dismiss();
            setOnItemClickListener(null);
        }

        public void addMenuItem(MenuItem2 item){
            items.add(item);
        }

        /**
         * 菜单选项实体类
         */
        public static class MenuItem2 {
            public final int itemId;
            public final CharSequence title;
            public final Drawable icon;

            public MenuItem2(int itemId, CharSequence title) {
                this(itemId, title, null);
            }

            public MenuItem2(int itemId, CharSequence title, Drawable icon) {
                this.itemId = itemId;
                this.title = title;
                this.icon = icon;
            }
        }

    }
}
