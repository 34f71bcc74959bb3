/*
 * Shows the outcome of opening a lucky red packet: it parses the JSON message passed in its
 * arguments, pages through that packet's receive history from the server, and fills a header and a
 * load-more list. getInstance stores the JSON in the arguments and onCreate reads it back.
 * onCreateView then calls initView followed by initData, whose parsed id drives getData; each
 * successful page goes through dealResultData and may advance curPag, while isLoading keeps page
 * requests from overlapping. Tapping the exclusive notice draws the scroll view into a bitmap and
 * shows it in a share dialog, and a MuteEvent on the event bus closes that dialog while a share is
 * pending.
 */
package com.sh.sc.luckyredpacket.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.dialog.WxShareDialog;
import com.cydezo.biz.core.base.fragment.BaseFragment;
import com.cydezo.biz.core.bean.MuteEvent;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.sharepanel.util.ShareContentHelper;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.view.WxShareView;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.PreLoadMoreRecyclerView;
import com.sh.sc.luckyredpacket.adapters.RPReceiveResultAdapter;
import com.sh.sc.luckyredpacket.api.ApiServiceSY;
import com.sh.sc.luckyredpacket.beans.RPRevecieHistory;
import com.sh.sc.session.model.RPMessageInfo;
import com.dravavik.live.luckyredpacket.R;

import app.user.cache.UserInfoCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;

/**
 * isLiveRoom and setOnTopClickListener are plain setters; isLiveRoom is read only in initView, so
 * it has to be called before the view is created to take effect.
 */
public class RPReceiveResultFragment extends BaseFragment {

    /**
     * The back arrow's click is forwarded here; with no listener set the tap does nothing.
     */
    public interface OnTopClickListener {
        void onBackClick();
    }

    /**
     * Argument key under which getInstance stores the JSON form of RPMessageInfo and onCreate
     * reads it back.
     */
    public static final String S_RP_MESSAGE_INFO = "s_rp_message_info";

    /**
     * When true, initView uses a 15dp back-arrow margin and 60dp head padding instead of 45dp and
     * 80dp.
     */
    private boolean isLiveRoom;
    private String sMessageInfo;
    /**
     * Parsed from sMessageInfo in initData; if parsing throws it stays null, so the header is left
     * unfilled and rpId stays empty.
     */
    private RPMessageInfo messageInfo;
    private View rootView;
    private View loadingContianterView;
    private ProgressBar loadingView;
    /**
     * Id sent with every history request; getData returns at once while it is empty.
     */
    private String rpId;

    private PreLoadMoreRecyclerView listResultView;
    private RPReceiveResultAdapter listResAdapter;

    private TextView titleView, noticeView, cashNoticeView, recCoinCountView, previewResultView;
    private ImageView avatarView;
    private LinearLayout coinCountBlock, exclusiveNoticeView;

    private ScrollView  scrollView;
    private WxShareView wxShareView;
    private WxShareDialog wxShareDialog;
    /**
     * Set when a share starts and cleared by onEvent or when the dialog is already visible;
     * onEvent dismisses the dialog only while this is non-null.
     */
    private RPMessageInfo shareMsgInfo;

    /**
     * Next 1-based page to request; it advances only after a full page arrives.
     */
    private int curPag = 1;
    /**
     * A page with at least this many items is taken to mean more pages may follow.
     */
    private int perPage = 20;

    /**
     * True while a request is in flight, so load-more callbacks arriving meanwhile are ignored.
     */
    private boolean isLoading;

    private OnTopClickListener mListener;

    /**
     * Snapshot of the scroll view, built on the first share and reused afterwards.
     */
    private Bitmap bitmap;

    /**
     * The JSON goes into the arguments Bundle so it is still there when the fragment manager
     * recreates the fragment.
     */
    public static RPReceiveResultFragment getInstance (String messageInfo) {
        Bundle bundle = new Bundle();
        bundle.putString(S_RP_MESSAGE_INFO, messageInfo);
        RPReceiveResultFragment inst = new RPReceiveResultFragment();
        inst.setArguments(bundle);
        return inst;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; without it onEvent never receives MuteEvent.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            sMessageInfo = getArguments().getString(S_RP_MESSAGE_INFO);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData because dealResultData writes into the views it looks
        // up.
        rootView = inflater.inflate(R.layout.layout_red_packet_result, container, false);
        initView();
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // State loss is allowed because the host may already have saved its state by the time this
        // fragment is destroyed.
        if (wxShareDialog != null && wxShareDialog.isVisible()) {
            wxShareDialog.dismissAllowingStateLoss();
        }
        if (loadingView != null && loadingView.getAnimation() != null) {
            loadingView.getAnimation().cancel();
        }
    }

    private void initView() {
        loadingContianterView = rootView.findViewById(R.id.ll_loading_container);
        loadingView = rootView.findViewById(R.id.progressBar);

        ImageView backView = rootView.findViewById(R.id.iv_back);
        Toolbar.LayoutParams para = (Toolbar.LayoutParams) backView.getLayoutParams();
        if (isLiveRoom) {
            para.topMargin = DensityUtils2.dp2px(15);
            rootView.findViewById(R.id.head).setPadding(0, DensityUtils2.dp2px(60), 0, 0);
        } else {
            para.topMargin = DensityUtils2.dp2px(45);
            rootView.findViewById(R.id.head).setPadding(0, DensityUtils2.dp2px(80), 0, 0);
        }
        backView.setLayoutParams(para);
        rootView.findViewById(R.id.iv_back).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onBackClick();
            }
        });
        listResultView = rootView.findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        listResultView.setLayoutManager(layoutManager);
        listResAdapter = new RPReceiveResultAdapter();
        listResultView.setAdapter(listResAdapter);
        // Each load-more request calls getData, which itself drops calls while loading or while
        // rpId is empty.
        listResultView.setOnLoadMoreListener(v -> getData());

        avatarView = rootView.findViewById(R.id.avator);
        titleView = rootView.findViewById(R.id.title);
        noticeView = rootView.findViewById(R.id.notice);

        coinCountBlock = rootView.findViewById(R.id.recevie_count_block);
        cashNoticeView = rootView.findViewById(R.id.cash_notice);
        recCoinCountView = rootView.findViewById(R.id.receive_count);

        exclusiveNoticeView = rootView.findViewById(R.id.exclusive_notice);
        previewResultView = rootView.findViewById(R.id.tv_preview_result);

        scrollView = rootView.findViewById(R.id.scroll_view);
        wxShareView = rootView.findViewById(R.id.ws_share_view);

        // Opens the shared in-app web page through ARouter, with user parameters appended to the
        // URL, the toolbar shown and sharing turned off.
        cashNoticeView.setOnClickListener(v -> ARouter.getInstance().build("/h5/common/webview")
                .withString("title", "")
                .withBoolean("show_tool_bar", true)
                .withString("web", UrlUtils.appendUserParamsWithZero(WebLinks.H5Urls.COIN_THREAD_URL))
                .withBoolean("shareable", false)
                .navigation());

        exclusiveNoticeView.setOnClickListener(v -> {
            // Records the message being shared so a later MuteEvent knows a share is pending.
            shareMsgInfo = messageInfo;
            showToFriend();
        });
    }

    private void initData() {
        try {
            // A parse failure is swallowed; getData still runs but returns immediately because
            // rpId stays null.
            messageInfo = JsonUtil2.fromJson(sMessageInfo, RPMessageInfo.class);
            rpId = messageInfo.id;
        } catch (Exception e) {

        }
        getData();
    }

    public void isLiveRoom (boolean isLive) {
        this.isLiveRoom = isLive;
    }

    public void setOnTopClickListener (OnTopClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Requests page curPag for rpId and handles the result on the main thread, because both
     * callbacks update views.
     */
    private void getData () {
        if (StringUtil2.isEmpty(rpId)) return;
        if (isLoading) return;
        isLoading = true;
        ApiFactory.create(ApiServiceSY.class).getLuckyRedPacktReceiveHistory(rpId, curPag).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiCallback<GeneralResponse<RPRevecieHistory>>() {
            @Override
            public void onFail(Throwable error) {
                super.onFail(error);
                // curPag is not advanced on failure, so the next load-more retries the same page.
                isLoading  = false;
                ToastUtils.showNormal(error.getMessage());
                hideLoading();
            }

            @Override
            public void onSuccess(@NonNull GeneralResponse<RPRevecieHistory> result) {
                if (result != null && result.data != null) {
                    dealResultData(result.data);
                    // For example, 20 items move curPag from 1 to 2 and keep load-more enabled,
                    // while 7 items mark the list as finished.
                    if (result.data.list != null && perPage <= result.data.list.size()) {
                        curPag++;
                        if (listResultView != null) listResultView.setNoMoreData(false);
                    } else {
                        if (listResultView != null)  listResultView.setNoMoreData(true);
                    }
                }
                // Cleared even when result or data is null, so later requests are not blocked; the
                // loading overlay hides after the first response either way.
                isLoading = false;
                hideLoading();
            }
        });
    }

    /**
     * The header is rewritten on every page and the page's items are then appended, so pages
     * accumulate in the adapter.
     */
    private void dealResultData (RPRevecieHistory result) {
        if (result == null || listResAdapter == null) return;

        if (messageInfo != null) {
            if (messageInfo.from != null) {
                ImageLoader3.load(getContext(), messageInfo.from.avatar, R.drawable.img_default_avatar, avatarView);
            }
            titleView.setText(StringUtil2.isEmpty(messageInfo.category) ? "" : messageInfo.category);
            // An empty name falls back to a fixed blessing line.
            noticeView.setText(StringUtil2.isEmpty(messageInfo.name) ? "恭喜发财，大吉大利" : messageInfo.name);
        }

        // Status 1 shows the caller's received coins and the cash notice; every other status shows
        // the exclusive notice, which opens sharing instead.
        if (result.status == 1) {
            if (result.me != null) {
                recCoinCountView.setText(String.valueOf(result.me.coin));
            }
            coinCountBlock.setVisibility(View.VISIBLE);
            cashNoticeView.setVisibility(View.VISIBLE);
            exclusiveNoticeView.setVisibility(View.GONE);
        } else {
            coinCountBlock.setVisibility(View.GONE);
            cashNoticeView.setVisibility(View.GONE);
            exclusiveNoticeView.setVisibility(View.VISIBLE);
        }

        // The summary line is written only when statis and both its coin and num parts are
        // present.
        if (result.statis != null && result.statis.coin != null && result.statis.num != null) {

            if (result.status == -1) {
                long during = 0;
                // The timestamps are divided by 1000 to give seconds: started 0 and ended 150000
                // give 150 s, so min becomes 150 / 60 = 2. Anything under 60 s keeps the raw
                // seconds, and a missing or non-positive span becomes 360 s, which gives 6.
                if (result.statis.duration != null) during = (result.statis.duration.ended_at - result.statis.duration.started_at) / 1000;
                if (during <= 0) during = 360;
                long min = 0;
                if (during < 60) {
                    min = during;
                } else {
                    min = during / 60;
                }
                previewResultView.setText(String.format("", result.statis.num.total, result.statis.coin.total, min));
            } else if (result.status == -3) {
                previewResultView.setText(String.format("", result.statis.num.left, result.statis.num.total, result.statis.coin.left, result.statis.coin.total));
            } else {
                previewResultView.setText(String.format("", result.statis.num.left, result.statis.num.total, result.statis.coin.left, result.statis.coin.total));
            }
        }

        // An empty or missing list adds nothing, but the header and summary above have already
        // been updated.
        if (result.list == null || result.list.size() == 0) return;
        listResAdapter.addData(result.list);
    }

    private void hideLoading () {
        if (loadingContianterView != null)  loadingContianterView.setVisibility(View.GONE);
    }


    /**
     * -------------------------------- 微信分享
     */


    private void showToFriend() {
        // The dialog and its bitmap are set only on the first share, so later shares reuse the
        // first snapshot.
        if (wxShareDialog == null) {
            wxShareDialog = new WxShareDialog();
            wxShareDialog.setShareBitmap(getShareBitmap());
        }
        // If the dialog is already showing, the pending share is dropped and nothing else happens.
        if (wxShareDialog.isVisible()) {
            shareMsgInfo = null;
            return;
        }
        // The dialog is shown only while the activity is alive and the dialog is not already
        // added, so the same fragment is never added twice.
        if (getActivity() != null && !getActivity().isFinishing() && !wxShareDialog.isAdded()) {
            wxShareDialog.show(getChildFragmentManager(), "WxShareDialog");
        }
    }

    /**
     * Runs on the main thread; a flagged event dismisses the dialog only while a share is pending,
     * and every event clears the pending share.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MuteEvent event) {
        if (event.flag && shareMsgInfo != null) {
            if (wxShareDialog != null) {
                wxShareDialog.dismissAllowingStateLoss();
            }
        }
        shareMsgInfo = null;
    }

    /**
     * Puts the user id and a download link into the share view, then draws the whole scroll view
     * onto a white ARGB_8888 bitmap. Any exception, including createBitmap's rejection of a zero
     * width or height, is caught and leaves null to be returned.
     */
    private Bitmap getShareBitmap() {
        if (bitmap == null) {
            try {
                String shareUrl = UrlUtils.buildUrlWithDevice(getContext(), WebLinks.H5Urls.NEW_DOWNLOAD_URL, "android");
                // The share type is read from preferences, defaulting to 5.
                shareUrl = ShareContentHelper.appendShareQuery(shareUrl, "", String.valueOf(PreferenceUtils.getDefault().getInt2("share_instance_type", 5)), "" + UserInfoCache.getUid());
                wxShareView.setShareContent(UserInfoCache.getUidOrZero() + "", shareUrl);
                bitmap = null;

                int h = 0;
                // The height is summed over the children so the full content is captured, not just
                // the visible part; for example, one 2400px child in a 1080px-wide view gives a
                // 1080x2400 bitmap.
                for (int i = 0; i < scrollView.getChildCount(); i++) {
                    h += scrollView.getChildAt(i).getHeight();
                }
                bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                scrollView.draw(canvas);
            } catch (Exception e) {

            }
        }
        return bitmap;
    }
}
