/*
 * A frame layout, not a fragment, that waits for the noble-show broadcast and then shows itself
 * with a RankWebFragment placed in its container. The first broadcast builds the page URL from the
 * current user's noble data plus the room and category ids, then commits the fragment. Later
 * broadcasts post a ReconnectEvent on the EventBus instead of rebuilding. setVisibleState can hide
 * the view, while showing happens only on the broadcast.
 */
package com.cydezo.module.stream.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.core.bean.ReconnectEvent;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.widget.broad.ReceiveBroadFrameLayout;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.fragment.RankWebFragment;
import com.cydezo.module.stream.utils.ParamNoble;
import com.cydezo.module.stream.utils.NobleUrlBuilder;
import com.sh.sc.session.model.AnchorInfoModel;

import org.greenrobot.eventbus.EventBus;

import app.user.cache.UserInfoCache;

public class HorEntireNobleReceiveFragment extends ReceiveBroadFrameLayout {
    private RankWebFragment rankFragment;
    private boolean suppressed;
    private boolean visibleState = false;
    private AnchorInfoModel anchorInfo;

    public HorEntireNobleReceiveFragment(Context context) {
        super(context);
        initLayout();
    }

    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        super.onReceiveBroadcast(action, intent);
        // action must be non-null for this comparison.
        if (action.equals("ACTION_NOBLE_HOR_SHOW")) {
            int location = intent.getIntExtra("noble_hor_show_location", 0);
            String roomId = intent.getStringExtra("noble_hor_show_room_id");
            int categoryId = intent.getIntExtra("noble_hor_show_category_id", 0);
            // Shown before any fragment exists, so the container is visible while the commit is
            // still pending.
            setVisibility(VISIBLE);
            if (rankFragment == null) {
                ParamNoble paramNoble = new ParamNoble(UserInfoCache.getUid(), UserInfoCache.getCurrentUser().no + "", UserInfoCache.getNickname(), UserInfoCache.getCurrentUser().getPortrait(), UserInfoCache.getNoble().endTime, UserInfoCache.getNoble().status, UserInfoCache.getNoble().weight);
                // Locations 1 and 2 build the same fragment; any other location creates none,
                // leaving rankFragment null so a later broadcast tries again.
                if (location == 1) {
                    rankFragment = RankWebFragment.newInstance(UserInfoCache.getUid() + "", roomId, UrlUtils.appendTwoParamsWithFuid(NobleUrlBuilder.buildNobleUrl(paramNoble), roomId + "", categoryId + ""), "noble");
                    // Requires the view's context to be a FragmentActivity.
                    FragmentActivity activity = (FragmentActivity) getContext();
                    if (!activity.isFinishing()) {
                        // commitAllowingStateLoss lets the commit go ahead after the activity has
                        // saved its state; a finishing activity gets no fragment.
                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.hor_entire_noble_fl, rankFragment).commitAllowingStateLoss();
                    }
                } else if (location == 2) {
                    rankFragment = RankWebFragment.newInstance(UserInfoCache.getUid() + "", roomId, UrlUtils.appendTwoParamsWithFuid(NobleUrlBuilder.buildNobleUrl(paramNoble), roomId + "", categoryId + ""), "noble");
                    FragmentActivity activity = (FragmentActivity) getContext();
                    if (!activity.isFinishing()) {
                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.hor_entire_noble_fl, rankFragment).commitAllowingStateLoss();
                    }
                }
            } else {

                // Once a fragment exists, repeat broadcasts only post a ReconnectEvent.
                EventBus.getDefault().post(new ReconnectEvent());
            }
        }

    }

    public void setVisibleState(boolean state) {
        // Acts only on a change of state; false hides the view, true only records the state.
        if (visibleState != state) {
            this.visibleState = state;
            if (!state) {
                setVisibility(GONE);
            }
        }
    }

    public void initLayout() {
        // Inflates the container and registers for the broadcast; every constructor calls it.
        View view = View.inflate(getContext(), R.layout.hor_entire_noble_frag, null);
        addView(view);
        registerNobleAction();
    }

    /**
     * 接受贵族通知
     */
    public void registerNobleAction() {
        addAction("ACTION_NOBLE_HOR_SHOW");
        registerBroadcast();
    }

    public void setAnchorInfo(AnchorInfoModel info) {
        anchorInfo = info;
    }

    public HorEntireNobleReceiveFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public HorEntireNobleReceiveFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }
}
