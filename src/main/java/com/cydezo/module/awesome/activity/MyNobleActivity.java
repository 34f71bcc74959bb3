/*
 * Shows the current user's noble status and the privileges of that level. A header view built in
 * addHeaderView holds the badge icon, name, avatar, expiry or renewal-protection date and a
 * renew/open button. Each onResume reads the user again from UserInfoCache, fills the header
 * through updateNobleInfo and asks the presenter for the privilege list of the current level. The
 * presenter's onNobleFunList callback then replaces the adapter's items. The header fields are
 * assigned only in addHeaderView, so updateNobleInfo relies on initViews having run first.
 */
package com.cydezo.module.awesome.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.strategy.utils.NobleTitle;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.module.awesome.R;
import com.cydezo.module.awesome.adapter.MyNobleAdapter;
import com.cydezo.module.awesome.model.NobleFunBean;
import com.cydezo.module.awesome.presenter.NobleFunPresenter;
import com.cydezo.module.awesome.util.DateFormatUtil;
import com.cydezo.module.awesome.view.NobleFunView;
import com.sh.sc.session.model.Noble;

import app.user.cache.UserInfoCache;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;

/**
 * 我的贵族
 */
@Route(path = "/awesome/my/noble")
public class MyNobleActivity extends BaseCommActivity<NobleFunPresenter> implements NobleFunView {
    
    private RecyclerView recyclerView;
    private ImageView nobleTypeIcon;
    private TextView endLabelView;
    private TextView endTimeView;
    private TextView effectiveView;
    private Button    renewButton;
    private RelativeLayout promoteLayout;
    private ImageView anchorAvatar;
    private TextView  userNameView;
    private TextView  nobleNameView;
    private MyNobleAdapter adapter;
    private ImageView nobleIcon;
    private View bottomView;
    /**
     * Last noble weight seen; it keeps its previous value (0 at first) when the user has no noble,
     * and that value is still sent to the presenter and the outgoing routes.
     */
    private int  nobleLevel;
    /**
     * Renewal flag from the noble data; "1" selects the renew button style.
     */
    private String renewalFlag;
    
    @Override
    protected int getLayoutId() {
        return R.layout.module_awesome_activity_my_noble;
    }
    
    
    @Override
    protected void initViews() {
        // The top bar may be absent, and then no FAQ entry is set up; the activity itself is the
        // click listener for its right text.
        if (getTopBar() != null) {
            getTopBar().setLeftImg(R.drawable.module_awesome_btn_nav_back);
            getTopBar().setRightText("贵族FAQ");
            getTopBar().setRightTextColor(R.color.noble_text_color);
            getTopBar().setBackgroundColor(Color.parseColor("#171C3A"));
            getTopBar().hideDivider();
            getTopBar().setRightClickListener(this);
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        promoteLayout = (RelativeLayout) findViewById(R.id.promote_noble_level);
        nobleIcon = (ImageView) findViewById(R.id.iv_icon);
        bottomView = findViewById(R.id.view_bottom);
        recyclerView.setHasFixedSize(true);
        // The adapter must exist before addHeaderView, which attaches the header to it.
        adapter = new MyNobleAdapter(this, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        promoteLayout.setOnClickListener(this);
        addHeaderView(recyclerView);
    }
    
    @Override
    public void onNobleFunList(List<NobleFunBean.ListBean> list) {
        // A null or empty result leaves the current items in place instead of clearing the list.
        if (list != null && list.size() > 0) {
            adapter.removeAll();
            adapter.addAll(list);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The user is read again on each resume, so changes such as a renewal made on another page
        // show when returning here.
        User user = UserInfoCache.getCurrentUser();
        updateNobleInfo(user.noble, user.getPortrait(), user.nickname);
        // A weight of 600 hides the promote entry and bottom view; any other weight, including 0,
        // shows them.
        if (nobleLevel == 600) {
            bottomView.setVisibility(View.GONE);
            promoteLayout.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
            promoteLayout.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    protected void setLightStatusBarForDevice() {
        StatusBarUtil.setColor(this, Color.parseColor("#171C3A"));
        StatusBarUtil.setDarkMode(this);
    }
    
    private void updateNobleInfo(Noble noble, String owerHeadUrl, String nick) {
        if (noble != null) {
            nobleLevel = noble.weight;
            renewalFlag = noble.renewal;
            nobleTypeIcon.setImageResource(NobleResources.getLargeIconRes(nobleLevel));
            nobleIcon.setImageResource(NobleResources.getMineRightRes(nobleLevel));
            nobleNameView.setText("心动·" + NobleResources.getNobleTag(nobleLevel));
            // If the noble is neither normal nor pending, the end label and date are not set and
            // keep whatever they showed before.
            if (UserInfoCache.canUseNoble() && UserInfoCache.isNobleStatusNormal()) {
                endTimeView.setText(
                    DateFormatUtil.formatTime(noble.endTime * 1000L, DateFormatUtil.dotDateFormat));
                endLabelView.setText("贵族到期时间:");
                effectiveView.setBackgroundResource(R.drawable.noble_effective);
            } else if (UserInfoCache.getNobleWeight() > 0 && UserInfoCache.isNobleStatusPending()) {
                endTimeView.setText(
                    DateFormatUtil.formatTime(
                        noble.endTime * 1000L + 15 * 24 * 60 * 60 * 1000L, DateFormatUtil.dotDateFormat
                    ));
                endLabelView.setText("续费保护截止:");
                effectiveView.setBackgroundResource(R.drawable.noble_renew_protect);
            }
            // Calling equals on the literal copes with a null renewal value, which picks the
            // open-noble style.
            if ("1".equals(noble.renewal)) {
                renewButton.setBackgroundResource(R.drawable.module_awesome_btn_renew_noble);
            } else {
                renewButton.setBackgroundResource(R.drawable.module_awesome_btn_open_noble);
            }
        }
        // Avatar and nickname are set even when the user has no noble.
        ImageLoader3
            .load(owerHeadUrl, R.drawable.img_default_avatar, anchorAvatar);
        userNameView.setText(nick);
        // Reloads the privilege list on every resume; the result arrives in onNobleFunList.
        presenter.loadNobleFunList(nobleLevel);
    }
    
    @Override
    protected void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_btn_right) {
            openFaqPage();
        } else if (id == R.id.promote_noble_level) {
            openNobleIntroPage();
        } else if (id == R.id.btn_renew_noble) {
            // Both branches open the open-noble page with the current level preselected and source
            // value 1000.
            if ("1".equals(renewalFlag)) {
                //续费
                ARouter
                    .getInstance()
                    .build("/awesome/open/noble")
                    .withBoolean("OpenNobleActivity:noble_is_actjump", true)
                    .withInt("OpenNobleActivity:noble_select", nobleLevel)
                    .withInt("OpenNobleActivity:noble_from_mine_info", 1000)
                    .navigation(); //区分是从个人中心
            } else {
                ARouter
                    .getInstance()
                    .build("/awesome/open/noble")
                    .withBoolean("OpenNobleActivity:noble_is_actjump", true)
                    .withInt("OpenNobleActivity:noble_select", nobleLevel)
                    .withInt("OpenNobleActivity:noble_from_mine_info", 1000)
                    .navigation(); //区分是从个人中心
            }
        }
    }
    
    private void openFaqPage() {
        // Opens the noble FAQ in the shared web view with noble parameters added to the URL and
        // sharing turned off.
        ARouter
            .getInstance()
            .build("/h5/common/webview")
            .withString("title", "贵族FAQ")
            .withString(
                    "web",
                    UrlUtils.appendNobleParams(WebLinks.H5Urls.NOBLE_PRIV_INTRODUCE_URL)
                )
            .withInt("status_bar_color_type", 1)
            .withBoolean("shareable", false)
            .navigation();
    }
    
    
    // 打开贵族等级介绍
    private void openNobleIntroPage() {
        // The level code from NobleTitle is turned into a string and passed as the last parameter
        // of the level-introduction URL.
        ARouter
            .getInstance()
            .build("/h5/common/webview")
            .withString("title", "心动贵族")
            .withString(
                    "web",
                    UrlUtils.buildAnchorUrl(WebLinks.H5Urls.NOBLE_DESC_URL, null, null, null, ("" + NobleTitle.toLevelCode(nobleLevel)))
                )
            .withInt("status_bar_color_type", 1)
            .withBoolean("shareable", false)
            .navigation();
    }
    
    private void addHeaderView(RecyclerView recyclerView) {
        // Inflating with the RecyclerView as parent but not attaching gives the header correct
        // layout params and leaves attaching to the adapter.
        View headerView = LayoutInflater.from(this).inflate(
                R.layout.module_awesome_layout_mynoble_header, recyclerView, false
            );
        nobleTypeIcon = headerView.findViewById(R.id.iv_noble_type);
        nobleNameView = headerView.findViewById(R.id.tv_noble_name);
        anchorAvatar = headerView.findViewById(R.id.iv_noble_anchor_avter);
        userNameView = headerView.findViewById(R.id.tv_user_name);
        endLabelView = headerView.findViewById(R.id.tv_noble_end);
        endTimeView = headerView.findViewById(R.id.tv_noble_end_time);
        renewButton = (Button) headerView.findViewById(R.id.btn_renew_noble);
        effectiveView = headerView.findViewById(R.id.tv_noble_effective);
        // The renew button lives in the header, so its listener is set here rather than in
        // initViews.
        renewButton.setOnClickListener(this);
        adapter.setHeaderView(headerView);
    }
}
