/*
 * Decides, for each room-join notification, which entrance effect the view should play, and
 * records whether one was chosen. The constructor fetches the activity-scoped RoomViewModel.
 * register() needs that model's room id to subscribe this presenter to SocketManager, and
 * unregister() removes the subscription. showEnterRoomEffect tests the tiers in a fixed order:
 * higher noble, lower noble, guard, noType, level, then rider. The first match picks the view
 * call, and the outcome is stored in the handled flag that isHandled() returns.
 */
package com.cydezo.module.live_room.controller.enter_room.base;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.strategy.config.LevelConfig;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.enter_room.game.GameEnterRoomContract;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import la.shanggou.live.proto.gateway.RoomJoinNotify;
import la.shanggou.live.socket.CallHandlerMethod;
import la.shanggou.live.socket.SocketManager;
import la.shanggou.live.socket.model.ProtocolUtil;

import tv.fennevel.arch.LifecyclePresenter;

public class BaseEnterRoomPresenter<T extends EnterRoomContract.EnterRoomView> extends LifecyclePresenter<T> implements GameEnterRoomContract.GameEnterRoomPresenterContract
{
    private static final String TAG = "GameEnterRoomPresenter";

    /**
     * Set once in the constructor. register() reads the room id from it, and showEnterRoomEffect
     * reads the player type after a null check.
     */
    protected RoomViewModel roomViewModel;

    protected LinkedBlockingQueue<RoomJoinNotify> notifyQueue = new LinkedBlockingQueue<>();
    protected Object lock = new Object();
    /**
     * Holds the outcome of the latest showEnterRoomEffect call. It changes only through
     * setHandled, so it keeps its value between notifications.
     */
    protected boolean handled;

    @Override
    public void setHandled(boolean handled)
    {
        this.handled = handled;
    }

    @Override
    public void unregister()
    {
        // Counterpart of register(), passing the same instance that register() subscribed.
        SocketManager.getInstance().unregister(this);
    }

    public BaseEnterRoomPresenter(@NonNull T view)
    {
        super(view);
        // ViewModelProviders.of(activity) returns the instance scoped to the host activity, so
        // every component of that activity sees the same RoomViewModel. view.getActivity() must be
        // non-null at construction.
        this.roomViewModel = ViewModelProviders.of(view.getActivity()).get(RoomViewModel.class);
    }

    /**
     * Handler for RoomJoinNotify messages while registered. The base version only logs the
     * nickname and triggers no effect.
     */
    @CallHandlerMethod
    public void onMessage(RoomJoinNotify notify)
    {
        logNickname(notify);
    }

    /**
     * A nonzero rider id means there is a mount to show. Requires a non-null message with a
     * non-null user.
     */
    protected boolean isRider(RoomJoinNotify message)
    {
        return message.user.rider != 0;
    }

    /**
     * Only a roomAttr.guard of exactly 1 counts; a null message or null roomAttr yields false
     * instead of throwing.
     */
    protected boolean isGuard(RoomJoinNotify message)
    {
        if (message == null)
        {
            return false;
        }
        if (message.roomAttr == null)
        {
            return false;
        }
        return message.roomAttr.guard == 1;
    }

    /**
     * Both noble checks delegate to ProtocolUtil. showEnterRoomEffect tests the higher tier first,
     * so a message matching both is treated as a higher noble.
     */
    protected boolean isHigherNoble(RoomJoinNotify message)
    {
        return ProtocolUtil.isHigherNoble(message);
    }

    protected boolean isLowerNoble(RoomJoinNotify message)
    {
        return ProtocolUtil.isLowerNoble(message);
    }

    /**
     * Accepts noType 1 to 5 inclusive; 0 or 6 give false, as do a null message, user or noType.
     * This is what lets showEnterRoomEffect unbox noType later.
     */
    protected boolean hasValidNoType(RoomJoinNotify message)
    {
        if (message == null)
        {
            return false;
        }
        if (message.user == null)
        {
            return false;
        }
        if (message.user.noType == null)
        {
            return false;
        }
        return message.user.noType > 0 && message.user.noType <= 5;
    }

    protected void logNickname(RoomJoinNotify message)
    {
        LogUtil.log("", (Object) message.user.nickname);
    }

    /**
     * Shows at most one badge or animation per notification and updates handled. Each branch that
     * shows something also calls showRider when the rider is nonzero. Past the two early exits,
     * notify.user must be non-null.
     */
    protected void showEnterRoomEffect(RoomJoinNotify notify)
    {
        // Player type 4 suppresses the effect and marks the notification unhandled.
        if (roomViewModel != null && roomViewModel.getPlayerType() == 4)
        {
            // 不显示, 不处理
            setHandled(false);
            return;
        }

        // The SHIELD_APPROACH_SPECIAL preference does the same, before any tier is examined.
        if (PreferenceUtils.getDefault().getBoolean("SHIELD_APPROACH_SPECIAL"))
        {
            // 不处理页面动画
            setHandled(false);
            return;
        }

        if(isHigherNoble(notify))
        {
            // handled is set before the frames are built, so it stays true even when the weight
            // matches none of the three cases.
            setHandled(true);
            // 显示贵族进入动画
            int nobleWeight = notify.user.nobleInfo.weight;
            List<Integer> upFrames = new ArrayList<>();
            List<Integer> downFrames = new ArrayList<>();
            int leftResId = 0;
            int rightResId = 0;
            Resources resources = view.getActivity().getResources();
            String packageName = view.getContext().getPackageName();
            // Weights 600, 500 and 400 each look up 100 up and 100 down frames by name; for
            // example, i = 7 looks up enter_room_dadi_tag_7 and enter_room_dadi_7. getIdentifier
            // returns 0 for an unknown name, so a missing frame becomes a 0 entry. Any other
            // weight leaves both lists empty and both side ids 0, and showAnimationFrames is still
            // called.
            if (nobleWeight == 600)
            {
                for (int i = 1; i <= 100; ++i)
                {
                    upFrames.add(resources.getIdentifier("enter_room_dadi_tag_" + i, "drawable", packageName));
                    downFrames.add(resources.getIdentifier("enter_room_dadi_" + i, "drawable", packageName));
                }
                leftResId = R.drawable.enter_room_dadi_left_forg;
                rightResId = R.drawable.enter_room_dadi_right_forg;
            }
            else if (nobleWeight == 500)
            {
                for (int i = 1; i <= 100; ++i)
                {
                    upFrames.add(resources.getIdentifier("enter_room_guowang_tag_" + i, "drawable", packageName));
                    downFrames.add(resources.getIdentifier("enter_room_guowang_" + i, "drawable", packageName));
                }
                leftResId = R.drawable.enter_room_guow_left_forg;
                rightResId = R.drawable.enter_room_guow_right_forg;
            }
            else if (nobleWeight == 400)
            {
                for (int i = 1; i <= 100; ++i)
                {
                    upFrames.add(resources.getIdentifier("enter_room_gongjue_tag_" + i, "drawable", packageName));
                    downFrames.add(resources.getIdentifier("enter_room_gongjue_" + i, "drawable", packageName));
                }
                leftResId = R.drawable.enter_room_gongj_left_forg;
                rightResId = R.drawable.enter_room_gongj_right_forg;
            }
            view.showAnimationFrames(upFrames, downFrames, leftResId, rightResId, notify);
            if (isRider(notify))
            {
                view.showRider(notify.user.rider);
            }
        }
        else if (isLowerNoble(notify))
        {
            setHandled(true);
            int nobleWeight = notify.user.nobleInfo.weight;
            // Defaults to enter_room_zijue; weight 300 picks houjue and 200 picks bojue, so weight
            // 100 keeps the default.
            int nobleResId = R.drawable.enter_room_zijue;
            if (nobleWeight == 300)
            {
                nobleResId = R.drawable.enter_room_houjue;
            }
            else if (nobleWeight == 200)
            {
                nobleResId = R.drawable.enter_room_bojue;
            }
            view.showNobleBadge(nobleResId, 0, notify);
            if (isRider(notify))
            {
                view.showRider(notify.user.rider);
            }
        }
        else if (isGuard(notify))
        {
            setHandled(true);
            // Every guard gets the same golden icon and text.
            int levelIconResId = R.drawable.enter_room_golden;
            int levelTextResId = R.drawable.enter_room_goldguard;
            view.showGoldenBadge(levelIconResId, levelTextResId, notify);
            if (isRider(notify))
            {
                view.showRider(notify.user.rider);
            }
        }
        else if (hasValidNoType(notify))
        {
            setHandled(true);
            int backgroundResId = R.drawable.enter_room_pretty_fine;
            // noType 5, 3 and 2 pick their own backgrounds, and 1 keeps enter_room_pretty_fine.
            // noType 4 returns with handled already true and nothing shown, not even the rider.
            int noType = notify.user.noType;
            if (noType == 5)
            {
                backgroundResId = R.drawable.enter_room_pretty_god;
            }
            else if (noType == 4)
            {
                return;
            }
            else if (noType == 3)
            {
                backgroundResId = R.drawable.enter_room_pretty_respect;
            }
            else if (noType == 2)
            {
                backgroundResId = R.drawable.enter_room_pretty_howe;
            }
            view.showPrettyBadge(backgroundResId, LevelConfig.getNoTypeTextRes(noType),
                    notify);
            if (isRider(notify))
            {
                view.showRider(notify.user.rider);
            }
        }
        else if (notify.user.level >= 32)
        {
            // Reached at level 32 or above when no higher tier matched. For example, level 40 gets
            // br_enter_room_high_level_bg_3 from getLevelBackground.
            setHandled(true);
            int backgroundResId = getLevelBackground(notify.user.level);
            view.showLevelBadge(backgroundResId, notify);
            if (isRider(notify))
            {
                view.showRider(notify.user.rider);
            }
        }
        else
        {
            // Records whether the rider step already set handled to true, so the level check below
            // does not overwrite it.
            boolean hasRiderPlayed = false;
            // 有座驾时, 显示等级背景并播放座驾
            if (isRider(notify))
            {
                // A rider alone is enough to show the level background with the mount; for
                // example, level 10 with rider 3 shows bg_1 and rider 3.
                setHandled(true);
                hasRiderPlayed = true;
                int backgroundResId = getLevelBackground(notify.user.level);
                view.showLevelBadge(backgroundResId, notify);
                view.showRider(notify.user.rider);
            }
            // 进入房间, 等级达到32的, 出现特效
            if (notify.user.level >= 32)
            {
                if (!hasRiderPlayed)
                {
                    setHandled(true);
                }
                int backgroundResId = getLevelBackground(notify.user.level);
                view.showLevelBadge(backgroundResId, notify);
                if (isRider(notify))
                {
                    view.showRider(notify.user.rider);
                }
            }
            else
            {
                if (!hasRiderPlayed)
                {
                    // With no rider and no qualifying level, the notification stays unhandled.
                    setHandled(false);
                }
            }
        }
    }

    @Override
    public boolean isHandled()
    {
        return handled;
    }

    @Override
    public void onExit()
    {
    }

    /**
     * Maps levels to 16 backgrounds in bands of 16: 1 to 16 give bg_1, 17 to 32 give bg_2, and so
     * on up to 241 to 256 for bg_16. Levels of 0 or below land in the first band, and levels above
     * 256 also return bg_1. For example, 40 gives bg_3 and 300 gives bg_1.
     */
    public int getLevelBackground(int level)
    {
        if (level <= 16)
        {
            return R.drawable.br_enter_room_high_level_bg_1;
        }
        else if (level <= 32)
        {
            return R.drawable.br_enter_room_high_level_bg_2;
        }
        else if (level <= 48)
        {
            return R.drawable.br_enter_room_high_level_bg_3;
        }
        else if (level <= 64)
        {
            return R.drawable.br_enter_room_high_level_bg_4;
        }
        else if (level <= 80)
        {
            return R.drawable.br_enter_room_high_level_bg_5;
        }
        else if (level <= 96)
        {
            return R.drawable.br_enter_room_high_level_bg_6;
        }
        else if (level <= 112)
        {
            return R.drawable.br_enter_room_high_level_bg_7;
        }
        else if (level <= 128)
        {
            return R.drawable.br_enter_room_high_level_bg_8;
        }
        else if (level <= 144)
        {
            return R.drawable.br_enter_room_high_level_bg_9;
        }
        else if (level <= 160)
        {
            return R.drawable.br_enter_room_high_level_bg_10;
        }
        else if (level <= 176)
        {
            return R.drawable.br_enter_room_high_level_bg_11;
        }
        else if (level <= 192)
        {
            return R.drawable.br_enter_room_high_level_bg_12;
        }
        else if (level <= 208)
        {
            return R.drawable.br_enter_room_high_level_bg_13;
        }
        else if (level <= 224)
        {
            return R.drawable.br_enter_room_high_level_bg_14;
        }
        else if (level <= 240)
        {
            return R.drawable.br_enter_room_high_level_bg_15;
        }
        else if (level <= 256)
        {
            return R.drawable.br_enter_room_high_level_bg_16;
        }
        return R.drawable.br_enter_room_high_level_bg_1;
    }

    @Override
    public void register()
    {
        // Uses the room id from the shared RoomViewModel; pair each call with unregister().
        SocketManager.getInstance().register(this, roomViewModel.getRoomId());
    }
}
