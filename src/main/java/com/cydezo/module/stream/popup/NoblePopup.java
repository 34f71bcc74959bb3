/*
 * Popup listing the nobles of the current room, with a button to open or renew the user's own
 * noble rank. The constructor stores hideActions and roomInfo before building the views, because
 * view setup reads both. The button's label and its destination depend on the cached noble weight
 * and status. These are read again at construction, on show, and when the noble-change broadcast
 * arrives. setNobles splits a list into three header slots plus a scrolling list of the rest.
 * onClick routes taps on the slots, the button and the close icon.
 */
package com.cydezo.module.stream.popup;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.popup.BasePopupWindow2;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.session.ServiceHelper;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.adapter.VerNobleAdapter;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.model.NobleBean;

import java.util.ArrayList;
import java.util.List;

import app.user.cache.UserInfoCache;

public class NoblePopup extends BasePopupWindow2 implements BroadcastListener {

    private TextView tvNobleNum;       //主播贵族人数标题
    private TextView tvBecomeNoble;    //开通或者续费
    private ImageView ivClosePop;      //关闭弹窗
    private RecyclerView rvNoble;      //贵族列表
    private ImageView ivNoNoble;
    private ImageView ivAnchorNoNoble; //主播没有贵族的时候
    private Button btnOpenNoble;      //开通贵族按钮
    private ImageView ivAnchorAvatar; //主播头像
    private RelativeLayout rlBottom;

    /**
     * Read from UserInfoCache. Weight 0 or status 2 selects the open flow; any other combination
     * selects the renew flow.
     */
    private int nobleLevel;    //贵族等级
    private int nobleStatus;   //贵族状态

    private View topHeader;
    private VerNobleAdapter adapter;
    private LinearLayout llNoble1, llNoble2, llNoble3; //贵族头像
    private ImageView ivNoble1Avatar, ivNoble2Avatar, ivNoble3Avatar;
    private TextView tvNoble1Name, tvNoble2Name, tvNoble3Name;
    private ImageView ivNoble1Type, ivNoble2Type, ivNoble3Type;
    private View footerView;
    private TextView tvHorFooter;

    /**
     * setNobles replaces it wholesale. Slot taps index into it, so it must be the same list the
     * header shows.
     */
    private List<NobleBean.ListBean> nobleList = new ArrayList<>();
    /**
     * Holds the entries from index 3 onward. It is rebuilt on each setNobles call with three or
     * more nobles and fed to the adapter.
     */
    private List<NobleBean.ListBean> extraNobles = new ArrayList<>();

    /**
     * When true, the bottom bar and anchor avatar are hidden, and the no-noble image toggles with
     * whether the list is empty.
     */
    private boolean hideActions;
    private NewRoomInfoModel roomInfo;


    public NoblePopup(Context context, View anchorView, boolean hideActions, NewRoomInfoModel roomInfo) {
        super(context, anchorView);
        this.hideActions = hideActions;
        this.roomInfo = roomInfo;

        // View setup runs here, after hideActions and roomInfo are assigned, since it reads both;
        // this class's fields are still unset while the superclass constructor runs.
        initNobleViews(getRootView());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_ver_noble;
    }

    @Override
    protected void initViews(View rootView) {
    }

    private void initNobleViews(View rootView) {
        // Registers the noble-change action before listening starts, so onReceive can refresh the
        // labels when that action arrives.
        registerAction("BROAD_NOTIFY_OPEN_NOBLE_SUCCESS");
        startReceiving();

        tvNobleNum = rootView.findViewById(R.id.tv_noble_num);
        tvBecomeNoble = rootView.findViewById(R.id.tv_become_noble);
        ivClosePop = rootView.findViewById(R.id.iv_close_pop);
        rvNoble = rootView.findViewById(R.id.recyclerview);
        ivNoNoble = rootView.findViewById(R.id.iv_no_noble);
        ivAnchorNoNoble = rootView.findViewById(R.id.iv_anchor_no_noble);
        btnOpenNoble = rootView.findViewById(R.id.btn_ver_open_noble);
        ivAnchorAvatar = rootView.findViewById(R.id.iv_noble_anchor_avter);
        rlBottom = rootView.findViewById(R.id.rl_ver_bottom);

        // Example: weight 3 with status 2 gives the open labels, and weight 3 with status 1 gives
        // the renew labels. onReceive and showAtCenter repeat the same rule, and all three must
        // stay in step.
        nobleLevel = UserInfoCache.getNobleWeight();
        nobleStatus = UserInfoCache.getNobleStatus();
        if (nobleLevel == 0 || nobleStatus == 2) {
            btnOpenNoble.setText("开通贵族");
            tvBecomeNoble.setText(R.string.become_noble);
        } else {
            btnOpenNoble.setText("续费贵族");
            tvBecomeNoble.setText(R.string.renew_noble);
        }

        //主播头像
        if (roomInfo != null && roomInfo.user != null && !TextUtils.isEmpty(roomInfo.user.getPortrait())) {
            ImageLoader3.loadImage(UrlUtils.toSmallUrl(roomInfo.user.getPortrait()), R.drawable.img_default_avatar, ivAnchorAvatar);
        }

        if (hideActions) {
            rlBottom.setVisibility(View.GONE);
            ivAnchorAvatar.setVisibility(View.GONE);
        }

        ivClosePop.setOnClickListener(this);
        btnOpenNoble.setOnClickListener(this);

        // The adapter must exist before addTopHeader and addFooter, which attach their views to
        // it. It stays empty until setNobles fills it.
        adapter = new VerNobleAdapter(getContext2(), new ArrayList<>());
        rvNoble.setLayoutManager(new LinearLayoutManager(getContext2()));
        rvNoble.setAdapter(adapter);

        addTopHeader(rvNoble);
        addFooter(rvNoble);
    }

    /**
     * Resets all three header slots to the default avatar, an empty name and a hidden medal. This
     * keeps a shorter list from leaving the previous list's data in unused slots.
     */
    private void initReceiver() {
        ivNoble1Avatar.setImageResource(R.drawable.img_default_avatar);
        ivNoble2Avatar.setImageResource(R.drawable.img_default_avatar);
        ivNoble3Avatar.setImageResource(R.drawable.img_default_avatar);
        tvNoble1Name.setText("");
        tvNoble2Name.setText("");
        tvNoble3Name.setText("");
        ivNoble1Type.setVisibility(View.INVISIBLE);
        ivNoble2Type.setVisibility(View.INVISIBLE);
        ivNoble3Type.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onReceive(String action, Intent intent) {
        super.onReceive(action, intent);
        // Only the registered noble-change action is handled here; other actions reach only the
        // superclass.
        if (action.equals("BROAD_NOTIFY_OPEN_NOBLE_SUCCESS")) {  //贵族信息改变
            nobleLevel = UserInfoCache.getNobleWeight();
            nobleStatus = UserInfoCache.getNobleStatus();
            if (nobleLevel == 0 || nobleStatus == 2) {
                btnOpenNoble.setText("开通贵族");
                tvBecomeNoble.setText(R.string.become_noble);
            } else {
                btnOpenNoble.setText("续费贵族");
                tvBecomeNoble.setText(R.string.renew_noble);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        releaseReceiver();
    }

    @Override
    public void showAtCenter() {
        super.showAtCenter();
        // Re-reads the cached rank on every show, so a popup built before a status change still
        // shows the current label.
        nobleLevel = UserInfoCache.getNobleWeight();
        nobleStatus = UserInfoCache.getNobleStatus();
        if (nobleLevel == 0 || nobleStatus == 2) {
            btnOpenNoble.setText("开通贵族");
            tvBecomeNoble.setText(R.string.become_noble);
        } else {
            btnOpenNoble.setText("续费贵族");
            tvBecomeNoble.setText(R.string.renew_noble);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_close_pop) {
            dismiss();
        } else if (i == R.id.btn_ver_open_noble) {
            if (UserInfoCache.isLoggedIn()) {
                String anchorUid = null;
                if (roomInfo != null) {
                    // A uid joined with an empty string is never empty (uid 0 gives "0"). The
                    // service-info fallback below therefore applies only when roomInfo is null.
                    anchorUid = roomInfo.user.uid + "";
                }
                if (TextUtils.isEmpty(anchorUid)) {
                    anchorUid = ServiceHelper.getServiceInfoSecondary(getContext2());
                }

                /** 开通贵族或者续费 **/
                if (nobleLevel == 0 || nobleStatus == 2) {   //开通贵族
                    // Open flow: opens a web page whose URL carries the anchor's uid, nickname and
                    // number, with sharing turned off.
                    ARouter.getInstance().build("/h5/common/webview")
                            .withString("title", "心动贵族")
                            .withString("web", UrlUtils.buildAnchorUrl(WebLinks.H5Urls.NOBLE_DESC_URL, anchorUid,
                                    roomInfo != null ? roomInfo.user.nickname : null,
                                    roomInfo != null ? roomInfo.user.no : null, null))
                            .withInt("status_bar_color_type", 1)
                            .withBoolean("shareable", false)
                            .navigation();

                } else {   //续费贵族
                    // The renew screen takes the anchor uid as an int, so for example "12345" is
                    // passed as 12345.
                    int anchorUidNum = 0;
                    try {
                        anchorUidNum = Integer.parseInt(anchorUid);
                    } catch (Exception e) {
                        // 非数字时保持 0
                    }
                    // Renew flow: opens the open-noble screen with the user's current weight
                    // preselected, plus the anchor's uid, number and name.
                    ARouter.getInstance().build("/awesome/open/noble")
                            .withBoolean("OpenNobleActivity:noble_is_actjump", true)
                            .withInt("OpenNobleActivity:noble_select", nobleLevel)
                            .withInt("OpenNobleActivity:noble_anchor_uid", anchorUidNum)
                            .withInt("OpenNobleActivity:noble_from_mine_info", 1001)
                            .withString("OpenNobleActivity:noble_anchor_no", roomInfo != null && roomInfo.user != null ? roomInfo.user.no : null)
                            .withString("OpenNobleActivity:noble_anchor_name", roomInfo != null && roomInfo.user != null ? roomInfo.user.nickname : null)
                            .navigation();
                }
            } else {
                // 未登录
                ARouter.getInstance().build("/login/phone/on").navigation();
                // Closes the popup once the login screen is requested; login state is checked
                // again on the next tap.
                dismiss();
            }

        } else if (i == R.id.ll_noble_1_avter) {
            // Each slot tap is guarded by the list size, so tapping an empty slot does nothing.
            // Slot 1 needs at least one entry and slot 3 at least three.
            if (nobleList.size() > 0) {
                openUserPage(nobleList.get(0));
            }

        } else if (i == R.id.ll_noble_2_avter) {
            if (nobleList.size() > 1) {
                openUserPage(nobleList.get(1));
            }

        } else if (i == R.id.ll_noble_3_avter) {
            if (nobleList.size() > 2) {
                openUserPage(nobleList.get(2));
            }
        }
    }

    private void openUserPage(NobleBean.ListBean listBean) {
        // Opens the user page for the entry's uid.
        ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", listBean.uid).navigation();
    }

    /**
     * Keeps a reference to the given list rather than a copy. A null or empty list hides the
     * header and footer. Otherwise the header shows up to three nobles, and entries past the third
     * go into the adapter.
     */
    public void setNobles(List<NobleBean.ListBean> nobleList) {
        this.nobleList = nobleList;
        if (nobleList != null && nobleList.size() > 0) {
            topHeader.setVisibility(View.VISIBLE);
            initReceiver();
            if (hideActions) {
                ivAnchorNoNoble.setVisibility(View.GONE);
            }

            // The footer shows only for exactly 20 entries; 19 or 21 hide it.
            if (nobleList.size() == 20) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }

            // With one or two nobles, the remaining slots get placeholder names and keep the
            // default avatar and hidden medal from the reset above. The adapter's rows are left
            // unchanged.
            if (nobleList.size() == 1) {
                bindNobleSlot(0, ivNoble1Avatar, tvNoble1Name, ivNoble1Type, nobleList);
                tvNoble2Name.setText("虚位以待");
                tvNoble3Name.setText("虚位以待");

            } else if (nobleList.size() == 2) {
                bindNobleSlot(0, ivNoble1Avatar, tvNoble1Name, ivNoble1Type, nobleList);
                bindNobleSlot(1, ivNoble2Avatar, tvNoble2Name, ivNoble2Type, nobleList);
                tvNoble3Name.setText("虚位以待");

            } else {
                bindNobleSlot(0, ivNoble1Avatar, tvNoble1Name, ivNoble1Type, nobleList);
                bindNobleSlot(1, ivNoble2Avatar, tvNoble2Name, ivNoble2Type, nobleList);
                bindNobleSlot(2, ivNoble3Avatar, tvNoble3Name, ivNoble3Type, nobleList);

                // Example: five nobles fill the three slots from indices 0 to 2, and indices 3 and
                // 4 become two list rows.
                extraNobles.clear();
                for (int i = 0; i < nobleList.size(); i++) {
                    NobleBean.ListBean listBean = nobleList.get(i);
                    if (i >= 3) {
                        extraNobles.add(listBean);
                    }
                }

                // Clearing first replaces the previous rows instead of adding to them.
                adapter.removeAll();
                adapter.addAll(extraNobles);
            }
        } else {
            topHeader.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            if (hideActions) {
                ivAnchorNoNoble.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the count in parentheses, so 12 becomes (12).
     */
    public void setNobleCount(int num) {
        tvNobleNum.setText("(" + num + ")");
    }

    /**
     * Inflates the three-slot header without attaching it to the RecyclerView, then hands it to
     * the adapter. The slot containers use this popup as their click listener, and onClick tells
     * them apart by id.
     */
    private void addTopHeader(RecyclerView recyclerView) {
        topHeader = LayoutInflater.from(getContext2()).inflate(R.layout.layout_ver_noble_top_three_header, recyclerView, false);
        llNoble1 = topHeader.findViewById(R.id.ll_noble_1_avter);
        llNoble2 = topHeader.findViewById(R.id.ll_noble_2_avter);
        llNoble3 = topHeader.findViewById(R.id.ll_noble_3_avter);
        ivNoble1Avatar = topHeader.findViewById(R.id.iv_noble_1_avter);
        ivNoble2Avatar = topHeader.findViewById(R.id.iv_noble_2_avter);
        ivNoble3Avatar = topHeader.findViewById(R.id.iv_noble_3_avter);
        tvNoble1Name = topHeader.findViewById(R.id.tv_noble_1_name);
        tvNoble2Name = topHeader.findViewById(R.id.tv_noble_2_name);
        tvNoble3Name = topHeader.findViewById(R.id.tv_noble_3_name);
        ivNoble1Type = topHeader.findViewById(R.id.iv_noble_1_type);
        ivNoble2Type = topHeader.findViewById(R.id.iv_noble_2_type);
        ivNoble3Type = topHeader.findViewById(R.id.iv_noble_3_type);

        llNoble1.setOnClickListener(this);
        llNoble2.setOnClickListener(this);
        llNoble3.setOnClickListener(this);

        adapter.setHeaderView(topHeader);
    }

    /**
     * Fills one header slot from the entry at index, which must be within the list. The avatar
     * loads only when a portrait is set; otherwise the default from the reset stays. The medal
     * icon comes from the entry's noble weight.
     */
    private void bindNobleSlot(int index, ImageView avatarView, TextView nameView, ImageView typeView, List<NobleBean.ListBean> nobleList) {

        if (!TextUtils.isEmpty(nobleList.get(index).portrait)) {
            ImageLoader3.loadImage(UrlUtils.toSmallUrl(nobleList.get(index).portrait), R.drawable.img_default_avatar, avatarView);
        }

        if (!TextUtils.isEmpty(nobleList.get(index).nickname)) {
            nameView.setText(nobleList.get(index).nickname);
        } else {
            nameView.setText("");
        }

        if (nobleList.get(index) != null) {
            typeView.setVisibility(View.VISIBLE);
            typeView.setImageResource(NobleResources.getMedalIconRes(nobleList.get(index).getNobleWeight()));
        }
    }


    /**
     * Inflates the footer without attaching it and gives it to the adapter; setNobles toggles its
     * visibility.
     */
    private void addFooter(RecyclerView recyclerView) {
        footerView = LayoutInflater.from(getContext2()).inflate(R.layout.item_hor_half_noble_footer, recyclerView, false);
        tvHorFooter = footerView.findViewById(R.id.tv_hor_half_footer);
        adapter.setFooterView(footerView);
    }

    /**
     * Gives the same output as setNobleCount but takes a boxed count, so null prints as (null).
     */
    public void setNobleCountText(Integer count) {
        tvNobleNum.setText("(" + count + ")");
    }

}
