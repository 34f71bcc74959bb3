/*
 * Shows the signed-in user's starlight balance and, when the strategy config enables starlight,
 * the rates, the withdraw and diamond-exchange actions, and a paged withdrawal history.
 * onViewBound sets up the list and the view model, then loadData attaches LiveData observers and
 * asks for the first page. The page number is held in a field: the load-more callback raises it,
 * and the history observer reads it to decide whether to clear or append and whether to add an end
 * marker. Any message from the view model shows the network-error view, whose reload button runs
 * loadData again through onClick.
 */
package com.cydezo.module.userpage.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.activity.BindableActivity;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.module.userpage.R;
import com.cydezo.module.userpage.adapter.WithDrawAdapter;
import com.cydezo.module.userpage.databinding.ModuleUserpageActivityMyStarlightBinding;
import com.cydezo.module.userpage.model2.StartLightBean;
import com.cydezo.module.userpage.model2.WithDrawDetailBean;
import com.cydezo.module.userpage.viewmodel.MyStartLightViewModel;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import app.user.cache.UserInfoCache;

/**
 * 我的星光值
 */
@Route(path = "/userpage/user/my/starlight")
public class MyStarlightActivity extends BindableActivity<ModuleUserpageActivityMyStarlightBinding> implements View.OnClickListener {
    /**
     * Zero-based page index. It starts at 0, only the load-more listener raises it, and the
     * history observer compares it with 0 to tell a first page from a later one.
     */
    private int page; // 页数
    private int pageSize = 20;
    /**
     * Sent unchanged with every page request made by fetchPage.
     */
    private int withdrawType = 2; // 提现类型
    private WithDrawAdapter adapter;
    private MyStartLightViewModel viewModel;

    /**
     * Requests the page named by the current field values. Rows come back through the
     * getWithDrawDetails LiveData observed in loadData, not as a return value.
     */
    private void fetchPage() {
        viewModel.loadWithDrawDetails(page, pageSize, withdrawType);
    }

    private void setListener() {
        binding.txtBack.setOnClickListener(this);
        binding.btnExchangeDiamonds.setOnClickListener(this);
        binding.btnWithdrawStarlight.setOnClickListener(this);
        binding.imgQuestion.setOnClickListener(this);
    }

    @Override
    protected void onViewBound() {
        StatusBarUtil.setDarkIcons(this, true);
        StatusBarUtil.setColor(this, Color.parseColor("#ffffffff"));
        setListener();
        // Vertical scrolling is switched off on the list itself, so further rows arrive only
        // through the refresh layout's load-more callback that loadData installs.
        LinearLayoutManager linearLayoutManage = new LinearLayoutManager(getApplicationContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManage.setOrientation(LinearLayoutManager.VERTICAL);
        // 设置布局管理器
        binding.rvWithdrawDetail.setLayoutManager(linearLayoutManage);
        adapter = new WithDrawAdapter(this);
        binding.rvWithdrawDetail.setAdapter(adapter);
        binding.smartRefreshLayout.setEnableRefresh(false);

        // Must exist before loadData runs, because loadData observes this view model's LiveData.
        viewModel = ViewModelProviders.of(this).get(MyStartLightViewModel.class);

        loadData();
    }

    private void loadData() {
        if(StrategyConfig.getInstance().starlightEnabled) {
            binding.llWithdrawStarlight.setVisibility(View.VISIBLE);
            binding.tvWithdrawLogTitle.setVisibility(View.VISIBLE);
            binding.rightData.setVisibility(View.VISIBLE);
            binding.llExchangeDiamonds.setVisibility(View.VISIBLE);
            binding.llWithdrawDetail.setVisibility(View.VISIBLE);
            // Each starlight result first hides the network-error view, so a successful reload
            // clears the error screen.
            viewModel.loadStartLight().observe(this, dto -> {
                if (binding.netError.getVisibility() == View.VISIBLE) {
                    binding.netError.setVisibility(View.INVISIBLE);
                }
                if (dto == null || dto.starlight == null) return;
                StartLightBean bean = dto.starlight;
                // The ratio is scaled to a percentage and cast to int, which truncates any
                // fraction: divide 0.5 shows 50%.
                binding.tvStarlightRate.setText("(分成比例:" + ((int)(bean.divide * 100)) + "%)");
                binding.tvDiamondRate.setText(String.format("(兑换比例:1比%s)", bean.exchange));
                binding.tvStarlightBalance.setText(String.valueOf(bean.leftStarlight));
                binding.tvWithdrawStarlight.setText(String.valueOf(bean.withStarlight));
                binding.tvTotalExchangeDiamonds.setText(String.valueOf(bean.exchangeStarlight));
                // A withdrawOpen of 0 hides the withdraw block and the history title. An
                // exchangeOpen of 0 hides the exchange block. The right-hand panel is hidden only
                // when both are 0.
                if (dto.withdrawOpen == 0) {
                    binding.llWithdrawStarlight.setVisibility(View.GONE);
                    binding.tvWithdrawLogTitle.setVisibility(View.GONE);
                } else {
                    binding.imgQuestion.setVisibility(View.VISIBLE);
                }
                if (dto.exchangeOpen == 0) {
                    binding.llExchangeDiamonds.setVisibility(View.GONE);
                }
                if (dto.withdrawOpen == 0 && dto.exchangeOpen == 0) {
                    binding.rightData.setVisibility(View.GONE);
                }
            });

            viewModel.getWithDrawDetails().observe(this, datas -> {
                if (datas != null) {
                    // An empty first page shows the no-data text and hides the whole history
                    // section. An empty later page leaves that section as it is.
                    if (page == 0 && datas.size() == 0) {
                        binding.tvNoData.setVisibility(View.VISIBLE);
                        binding.llWithdrawDetail.setVisibility(View.GONE);
                    } else {
                        binding.tvNoData.setVisibility(View.GONE);
                    }
                    // A first page replaces the adapter contents. A later page only stops the
                    // load-more indicator, and its rows are then appended.
                    if (page == 0) {
                        adapter.clear();
                    } else {
                        binding.smartRefreshLayout.finishLoadMore();
                    }
                    // The && tests bind before the ||. An end-marker row (itemtType 0) is appended
                    // and load-more is disabled when a first page is partial, for example 7 of 20
                    // rows giving 8 items, or when a later page comes back empty. A full first
                    // page of 20 rows gets no marker.
                    if (page == 0 && datas.size() > 0 && datas.size() < pageSize || page > 0 && datas.size() == 0) {
                        WithDrawDetailBean bean = new WithDrawDetailBean();
                        bean.itemtType = 0;
                        datas.add(bean);
                        binding.smartRefreshLayout.setEnableLoadMore(false);
                    }
                    adapter.modifyData(datas);
                }
            });
            fetchPage();
            // The page is raised before fetching, so the observer sees the new value when the rows
            // arrive.
            binding.smartRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
                page++;
                fetchPage();
            });
        } else {
            // When starlight is disabled, only the balance is filled in, and no history is
            // requested.
            viewModel.loadStartLight().observe(this, (dto)->{
                StartLightBean lightBean = dto.starlight;
                binding.tvStarlightBalance.setText(String.valueOf(lightBean.leftStarlight));
            });

        }
        // Any message, whatever its text, shows the error view. Its reload button is routed to
        // onClick, which calls loadData again.
        viewModel.getToastMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                binding.netError.setVisibility(View.VISIBLE);
                binding.btnReload.setOnClickListener((view)->{
                    MyStarlightActivity.this.onClick(view);
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_userpage_activity_my_starlight;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 257 is the request code used when opening the exchange screen, so returning from that
        // screen asks for the starlight data again.
        if (requestCode == 257) {
            viewModel.loadStartLight();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_back) {
            this.finish();
        } else if (v.getId() == R.id.btn_exchange_diamonds) {
            ARouter.getInstance().build("/money/exchange").navigation(this, 257);
        } else if (v.getId() == R.id.btn_withdraw_starlight) {
            // The withdraw page is opened with the stored session id and withdraw channel "2"
            // added to its URL.
            ARouter.getInstance().build("/h5/common/webview")
                    .withString("title", "提现")
                    .withString("web", buildWithdrawUrl(WebLinks.H5Urls.STAR_WITHDRAW_URL, UserInfoCache.getStoredSession(), "2"))
                    .withBoolean("shareable", false)
                    .navigation();
        } else if (v.getId() == R.id.img_question) {
            ARouter.getInstance().build("/h5/common/webview")
                    .withString("web", WebLinks.H5Urls.STAR_LIGHT_INTRO_URL)
                    .withBoolean("shareable", false).navigation();
        } else if (v.getId() == R.id.btn_reload) {
            loadData();
        }
    }




    /**
     * Uri.Builder encodes both values and adds them after any query the URL already has. For
     * example, "/w" with sid "s1" becomes "/w?sid=s1&withdrawChannel=2".
     */
    public static String buildWithdrawUrl(String url, String sid, String withdrawChannel) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("sid", sid);
        builder.appendQueryParameter("withdrawChannel", withdrawChannel);
        return builder.build().toString();
    }
}
