/*
 * Shows the room's noble list with a count, an empty-state image and an open or renew button. The
 * two factory methods write a Bundle that onAttach reads back into fields. initView then wires the
 * views, builds the adapter and footer, and asks the presenter to load ranks for roomId. Data
 * arrives through showNobleList, or through the BROAD_NOBLE_LIST broadcast that onLiveStop later
 * renders. isPush switches between the anchor and viewer images and close buttons. Close clicks
 * post a HorEntireNobleBean tagged from NobleConstants on EventBus.
 */
package com.cydezo.module.stream.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.fragment.BaseCommFragment;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.strategy.WebLinks.H5Urls;
import com.cydezo.module.stream.common.NobleConstants;
import com.cydezo.biz.strategy.session.ServiceHelper;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.adapter.HorEntireNobleAdapter;
import com.cydezo.module.stream.presenter.NoblePresenter;
import com.cydezo.module.stream.view.StreamEndListener;
import com.sh.sc.session.model.AnchorInfoModel;
import com.sh.sc.session.model.NobleBean;
import com.sh.sc.session.model.bean.HorEntireNobleBean;

import app.user.cache.UserInfoCache;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HorEntireNobleFragment extends BaseCommFragment<NoblePresenter> implements StreamEndListener{

    /**
     * These keys are written by the factory methods and read back in onAttach.
     */
    private static final String keyHor = "hor";
    private static final String keyAnchorInfo = "anchor_info";
    private static final String keyIsRoomManager = "isroom_manager";
    private static final String keyNobleRoomId = "noble_room_id";
    private RecyclerView recyclerView;
    private RelativeLayout rootLayout;
    private ImageView noNobleImage;
    private ImageView anchorNoNobleImage;

    private HorEntireNobleAdapter nobleAdapter;
    private NobleBean nobleBean;
    private TextView countText;
    private ImageView closeImage;
    private ImageView closePushImage;
    private Button openNobleButton;
    /**
     * Refreshed from UserInfoCache in initView, onActivityResult and the open-success broadcast;
     * this pair picks both the button label and the route taken on click.
     */
    private int nobleLevel;
    private int renewState;

    public final static String keyIsPush = "horentirenoble_fragment_is_push";
    private boolean isPush = false;
    /**
     * Starts empty and is replaced by the list from the BROAD_NOBLE_LIST broadcast, which may be
     * null; onLiveStop checks for both cases.
     */
    private List<NobleBean.ListBean> nobleList = new ArrayList<>();
    private View footerView;
    private boolean isRoomManager = false;//是否是房管
    private AnchorInfoModel anchorInfo;
    private int roomId;

    /**
     * Builds a viewer-side instance. No keyIsPush entry is written, so onAttach reads isPush as
     * false. A roomId such as "abc" or null makes parseInt throw NumberFormatException, and the
     * stored id stays 0.
     */
    public static HorEntireNobleFragment newInstance(boolean isRoomManager, AnchorInfoModel anchorInfo, String roomId) {
        int tempRoomId = 0;
        try {
            tempRoomId = Integer.parseInt(roomId);
        } catch (NumberFormatException ignored) {
        }
        HorEntireNobleFragment fragment = new HorEntireNobleFragment();
        Bundle args = new Bundle();
        args.putBoolean(keyHor, true);
        args.putBoolean(keyIsRoomManager, isRoomManager);
        args.putSerializable(keyAnchorInfo, anchorInfo);
        args.putInt(keyNobleRoomId, tempRoomId);
        fragment.setArguments(args);
        return fragment;
    }


    private void requestNobleList() {
        // Uses the roomId set in onAttach, so a room string that failed to parse requests rank
        // data for 0.
        presenter.loadNobleRank(roomId);
    }

    @Override
    public void onLiveStop() {
        // Renders the data last stored by startWithIntent rather than fetching it; the count shown
        // comes from nobleBean.amount, not from the list size.
        if (nobleList != null && nobleList.size() > 0) {
            countText.setText("贵族"+"("+nobleBean.amount +")");
            recyclerView.setVisibility(View.VISIBLE);
            if (isPush) {
                anchorNoNobleImage.setVisibility(View.GONE);
            } else {
                noNobleImage.setVisibility(View.GONE);
            }
            // The footer appears only when exactly 20 entries are held: 20 shows it, while 19 or
            // 21 hide it.
            if (nobleList.size() == 20) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }
            // Clearing before adding replaces the adapter's contents instead of appending to them.
            nobleAdapter.removeAll();
            nobleAdapter.addAll(nobleList);
        } else {
            countText.setText("贵族"+"(0)");
            recyclerView.setVisibility(View.GONE);
            if (isPush) {
                anchorNoNobleImage.setVisibility(View.VISIBLE);
            } else {
                noNobleImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerview);
        rootLayout = rootView.findViewById(R.id.rl_root);
        noNobleImage = rootView.findViewById(R.id.iv_no_noble);
        anchorNoNobleImage = rootView.findViewById(R.id.iv_anchor_no_noble);
        countText = rootView.findViewById(R.id.tv_noble_num);
        closeImage = rootView.findViewById(R.id.iv_close_current);
        closePushImage = rootView.findViewById(R.id.iv_close_current_push);
        openNobleButton = rootView.findViewById(R.id.btn_open_noble);
        nobleLevel = UserInfoCache.getNobleWeight();
        renewState = UserInfoCache.getNobleStatus();
        // A weight of 0 or a status of 2 selects the open label, and any other pair selects renew;
        // onViewClick uses the same test to choose its route.
        if (nobleLevel == 0 || renewState == 2) {
            openNobleButton.setText("+ 开通贵族");
        } else {
            openNobleButton.setText("+ 续费贵族");
        }
        closeImage.setOnClickListener(this);
        closePushImage.setOnClickListener(this);
        openNobleButton.setOnClickListener(this);
        // The adapter must exist before addFooter attaches the footer to it, and footerView must
        // exist before onLiveStop or showNobleList toggle it.
        nobleAdapter = new HorEntireNobleAdapter(getAttachedActivity(), new ArrayList<>(), isRoomManager);
        recyclerView.setLayoutManager(new LinearLayoutManager(getAttachedActivity()));
        recyclerView.setAdapter(nobleAdapter);
        addFooter(recyclerView);
        requestNobleList();

        // In push mode only the push close button shows; INVISIBLE hides the open button but keeps
        // its space in the layout.
        if (isPush) {
            closePushImage.setVisibility(View.VISIBLE);
            closeImage.setVisibility(View.GONE);
            openNobleButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_hor_entire_noble;
    }

    public void showNobleList(List<NobleBean.ListBean> list) {
        // A null or empty list resets the count to 0 and shows the empty-state image that matches
        // isPush. Otherwise the list replaces the adapter contents.
        if (list == null || list.size() <= 0) {
            countText.setText("贵族"+"(0)");
            recyclerView.setVisibility(View.GONE);
            if (isPush) {
                anchorNoNobleImage.setVisibility(View.VISIBLE);
            } else {
                noNobleImage.setVisibility(View.VISIBLE);
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            if (isPush) {
                anchorNoNobleImage.setVisibility(View.GONE);
            } else {
                noNobleImage.setVisibility(View.GONE);
            }
            if (nobleList.size() == 20) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }
            nobleAdapter.removeAll();
            nobleAdapter.addAll(list);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one the login route in onViewClick starts with, so returning from
        // login refreshes the button label.
        if (requestCode == 1) {
            nobleLevel = UserInfoCache.getNobleWeight();
            renewState = UserInfoCache.getNobleStatus();
            if (nobleLevel == 0 || renewState == 2) {
                openNobleButton.setText("+ 开通贵族");
            } else {
                openNobleButton.setText("+ 续费贵族");
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // initView reads isPush and isRoomManager set here. A key missing from the Bundle yields
        // false, null or 0.
        isPush = getArguments().getBoolean(keyIsPush);
        isRoomManager = getArguments().getBoolean(keyIsRoomManager);
        anchorInfo = (AnchorInfoModel) getArguments().getSerializable(keyAnchorInfo);
        roomId = getArguments().getInt(keyNobleRoomId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Writes no anchor info, so anchorInfo stays null and button clicks fall back to ServiceHelper
     * for the anchor uid. roomId parsing works as in newInstance.
     */
    public static HorEntireNobleFragment newPushInstance(boolean isRoomManager, boolean isPush, String roomId) {
        int tempRoomId = 0;
        try {
            tempRoomId = Integer.parseInt(roomId);
        } catch (NumberFormatException ignored) {
        }
        HorEntireNobleFragment fragment = new HorEntireNobleFragment();
        Bundle args = new Bundle();
        args.putBoolean(keyIsPush, isPush);
        args.putBoolean(keyIsRoomManager, isRoomManager);
        args.putInt(keyNobleRoomId, tempRoomId);
        fragment.setArguments(args);
        return fragment;
    }

    private void addFooter(RecyclerView recyclerView) {
        // footer view
        footerView = LayoutInflater.from(getAttachedActivity())
                .inflate(R.layout.item_hor_half_noble_footer, recyclerView, false);

        nobleAdapter.setFooterView(footerView);
    }

    @Override
    public void startWithIntent(String action, Intent intent) {
        super.startWithIntent(action, intent);
        // The list broadcast only stores the data and then releases the presenter's receiver;
        // display happens later in onLiveStop.
        if (action.equals("BROAD_NOBLE_LIST")) {
            nobleBean = (NobleBean) intent.getSerializableExtra("noble_live_data");
            nobleList = nobleBean.list;
            presenter.releaseReceiver();
        } else if (action.equals("BROAD_NOTIFY_OPEN_NOBLE_SUCCESS")) {
            nobleLevel = UserInfoCache.getNobleWeight();
            renewState = UserInfoCache.getNobleStatus();
            if (nobleLevel == 0 || renewState == 2) {
                openNobleButton.setText("开通贵族");
            } else {
                openNobleButton.setText("续费贵族");
            }
        }
    }

    @Override
    protected void onViewClick(View view) {
        if (view.getId() == R.id.iv_close_current) {
            EventBus.getDefault().post(new HorEntireNobleBean(NobleConstants.horEntireNoble));
        } else if (view.getId() == R.id.iv_close_current_push) {
            EventBus.getDefault().post(new HorEntireNobleBean(NobleConstants.horEntireNoblePush));
        } else if (view.getId() == R.id.btn_open_noble) {
            // Logged-in users go to a noble page; everyone else is sent to phone login first.
            if (UserInfoCache.isLoggedIn()) {
                String anchorUid = null;
                if (anchorInfo != null) {
                    // Concatenating with "" turns the uid into a string. If there is no
                    // anchorInfo, or the result is empty, the uid comes from ServiceHelper
                    // instead.
                    anchorUid = "" + anchorInfo.uid;
                }
                if (TextUtils.isEmpty(anchorUid)) {
                    anchorUid = ServiceHelper.getServiceInfoSecondary(getContext());
                }
                // With weight 0 or status 2, the H5 description page opens, with nickname and
                // number passed as null when anchorInfo is absent.
                if (nobleLevel == 0 || renewState == 2) {
                    ARouter.getInstance().build("/h5/common/webview")
                            .withString("title", "心动贵族")
                            .withString("web", UrlUtils.buildAnchorUrl(H5Urls.NOBLE_DESC_URL, anchorUid, anchorInfo != null ? anchorInfo.nickname : null, anchorInfo != null ? anchorInfo.no : null, null))
                            .withInt("status_bar_color_type", 1)
                            .withBoolean("shareable", false)
                            .navigation();
                } else {
                    // Any parse failure, including a null anchorUid, leaves 0 as the uid passed to
                    // the open-noble page.
                    int anchorUidValue = 0;
                    try {
                        anchorUidValue = Integer.parseInt(anchorUid);
                    } catch (Exception ignored) {
                    }
                    ARouter.getInstance().build("/awesome/open/noble")
                            .withBoolean("OpenNobleActivity:noble_is_actjump", true)
                            .withInt("OpenNobleActivity:noble_select", nobleLevel)
                            .withInt("OpenNobleActivity:noble_anchor_uid", anchorUidValue)
                            .withInt("OpenNobleActivity:noble_from_mine_info", 1001)
                            .withString("OpenNobleActivity:noble_anchor_no", anchorInfo != null ? anchorInfo.no : null)
                            .withString("OpenNobleActivity:noble_anchor_name", anchorInfo != null ? anchorInfo.nickname : null)
                            .navigation();
                }
            } else {
                // Started with request code 1 so that onActivityResult can refresh the button
                // label after login.
                ARouter.getInstance().build("/login/phone/on").navigation(getAttachedActivity(), 1);
            }
        }

    }

    public void setNobleCount(Integer nobleCount) {
        // String concatenation prints a null count as "贵族(null)"; countText is bound in initView,
        // so this must be called after it.
        countText.setText("贵族"+"(" + nobleCount + ")");
    }
}
