/*
 * Base of the row binding. It holds the three views found by id and the user variable, and leaves
 * setUser to the generated subclass. inflate builds an instance by inflating the row layout with
 * data binding's default component.
 */
package com.cydezo.module.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.lib.widget.SwitchView;
import com.cydezo.module.setting.R;

import la.shanggou.live.models.User;

/**
 * Binding for R.layout.module_setting_item_list_push_setting: one followed anchor with its push
 * switch, with one bindable variable, user.
 */
public abstract class ModuleSettingItemListPushSettingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView name;

    @NonNull
    public final SwitchView pushSwitch;

    @Bindable
    protected User user;

    protected ModuleSettingItemListPushSettingBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView avatar, TextView name, SwitchView pushSwitch) {
        // _localFieldCount is how many observable fields the subclass tracks; the Impl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.name = name;
        this.pushSwitch = pushSwitch;
    }

    @Nullable
    public User getUser() {
        return user;
    }

    /**
     * Declared here so callers can set the row's user through this type without knowing the Impl.
     */
    public abstract void setUser(@Nullable User user);

    @NonNull
    public static ModuleSettingItemListPushSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params, and the caller adds the
        // returned binding's root view itself.
        return ViewDataBinding.<ModuleSettingItemListPushSettingBinding>inflateInternal(inflater,
                R.layout.module_setting_item_list_push_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
