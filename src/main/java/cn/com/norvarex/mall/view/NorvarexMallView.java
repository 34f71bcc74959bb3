/*
 * Builds a right-aligned shopping panel that slides in and out horizontally, loads a shelf of
 * goods over HTTP and shows it as either a showcase or a list layout. A radio tab group switches
 * the panel between goods, orders and cart. Orders, cart and item details are shown in a
 * MallWebView. The shelf response sets shared state: hasData, goodType, shelfId and the order and
 * cart URLs. The switch methods read that state to pick between the rack layouts, error, empty,
 * login and loading views. Adding to cart writes a GoodCacheHelper entry and bumps the tab badge
 * count, which a background read and the web page's JavaScript also update.
 */
package cn.com.norvarex.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;

import cn.com.norvarex.Platform;
import cn.com.norvarex.common.bean.WidgetInfo;
import cn.com.norvarex.common.cache.GoodFileCache;
import cn.com.norvarex.common.http.HttpRequest;
import cn.com.norvarex.common.http.base.IRequestHandler;
import cn.com.norvarex.common.http.base.IResponse;
import cn.com.norvarex.common.http.base.Request;
import cn.com.norvarex.common.interf.IClickListener;
import cn.com.norvarex.common.interf.IPlatformLoginInterface;
import cn.com.norvarex.common.interf.IWidgetCloseListener;
import cn.com.norvarex.common.report.Report;
import cn.com.norvarex.common.track.StatHelper;
import cn.com.norvarex.common.utils.NorvarexDeviceUtil;
import cn.com.norvarex.common.utils.NorvarexLog;
import cn.com.norvarex.common.utils.NorvarexPreferenceHelper;
import cn.com.norvarex.common.utils.NorvarexResourceUtil;
import cn.com.norvarex.common.utils.NorvarexUIUtil;
import cn.com.norvarex.mall.adapter.RackItemAdapter;
import cn.com.norvarex.mall.bean.ShelfBean;
import cn.com.norvarex.mall.cache.GoodCacheHelper;
import cn.com.norvarex.mall.js.MallH5ToJs;
import cn.com.norvarex.mall.parse.ParseShelfModel;
import cn.com.norvarex.nineoldandroids.animation.Animator;
import cn.com.norvarex.nineoldandroids.animation.AnimatorListenerAdapter;
import cn.com.norvarex.nineoldandroids.animation.ObjectAnimator;
import cn.com.norvarex.nineoldandroids.animation.ValueAnimator;

import java.util.List;

public class NorvarexMallView extends FrameLayout {
    /**
     * 顶部渐变背景色
     */
    protected static final String COLOR_BACKGROUND_START = "#454545";
    /**
     * 底部渐变背景色
     */
    protected static final String COLOR_BACKGROUND_END = "#2E2E2E";
    private Context mContext;

    /**
     * Holds the loading, error, empty, login, tip and rack views inside rootView. Its bottom
     * margin of 42*scale leaves a strip uncovered, and showWebView subtracts the same 42*scale
     * from its height.
     */
    private FrameLayout contentView;
    private MallTabLayout mallTabLayout;

    /**
     * Error, empty and login views are created lazily and set back to null when removed, so
     * switchGoods and hideGoods use null checks to tell which placeholder is current.
     */
    private ErrorView errorView;
    private MallEmptyView mallEmptyView;
    private UnLoginLayout unLoginLayout;
    /**
     * 判断是否有数据返回
     */
    private boolean hasData = false;
    /**
     * 货架样式：0为橱窗样式，其他为列表样式
     */
    private int goodType = 0;
    /**
     * One instance is shared with every MallWebView this view creates, so the page and save() add
     * to the same cart store.
     */
    private GoodCacheHelper goodCacheHelper;
    private TextView mAddCartTipView;
    private MallWebView webView;

    private RackListLayout rackListLayout;
    private RackShowCaseLayout rackShowCaseLayout;
    /**
     * An empty string means the shelf response has not supplied the URL yet; switchCart,
     * switchOrders and switchGoods then show the loading view instead.
     */
    private String orderUrl = "";
    private String cartUrl = "";
    /**
     * Badge count, written by the startup thread in initTabLayout, by save() and by the web page's
     * updateData callback; each write is followed by updateCardCount.
     */
    private int totalSize;


    private ObjectAnimator closeAnimator;
    private ObjectAnimator openAnimator;

    private FrameLayout rootView;
    private int screenHeight;

    private IWidgetCloseListener<WidgetInfo> widgetCloseListener;
    /**
     * Both the panel width and the slide distance: 200*scale, so scale 2.0 gives a 400 px panel
     * that open() and close() move by 400 px.
     */
    private int rootWidth = 0;
    private StatHelper statHelper;
    /**
     * Ratio of the shorter screen side to 375, used to size every fixed dimension in this view.
     */
    protected float scale = 1;
    private String roomId;
    private String videoId;
    private String shelfId;
    /**
     * Current timestamp string from loadData, passed to every stats call, the web view and the
     * login redirect so events of one opening share it.
     */
    private String ssidSufix;
    private boolean netWorkError = false;

    /**
     * Kept so clearAnimation can abort the shelf request still in flight.
     */
    private HttpRequest request;
    private Platform platform;

    /**
     * screenHeight really holds the shorter screen side, so a 1080x1920 screen gives 1080 and
     * scale 2.88, making rootWidth 576. A tap on this outer view closes the panel. The view starts
     * INVISIBLE and becomes visible only when open()'s animation starts.
     */
    public NorvarexMallView(Context context, Platform platform) {
        super(context);
        this.mContext = context;
        this.screenHeight = Math.min(NorvarexUIUtil.getScreenHeight(mContext), NorvarexUIUtil.getScreenWidth(mContext));
        this.scale = screenHeight / 375f;
        this.platform = platform;
        this.goodCacheHelper = new GoodCacheHelper(mContext);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        setVisibility(View.INVISIBLE);
        initRootView();
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Posted with zero delay so the animator is built and started on the UI thread. It slides this
     * view from 0 to rootWidth over 600 ms, then tells the close listener.
     */
    private void close() {
        NorvarexUIUtil.runOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                closeAnimator = ObjectAnimator.ofFloat(NorvarexMallView.this, "translationX", 0, rootWidth);
                closeAnimator.setDuration(600);
                closeAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        sendCloseAction();
                    }
                });
                closeAnimator.start();
            }
        }, 0);
    }

    /**
     * Removes the empty view and drops the reference, so the next showEmptyView builds a new one.
     */
    private void deleteEmptyView() {
        if (mallEmptyView != null) {
            contentView.removeView(mallEmptyView);
            mallEmptyView = null;
        }
    }

    /**
     * Without data it hides the error and empty placeholders. With data it hides only the rack
     * layout matching goodType, which is the only one that is ever made visible.
     */
    private void hideGoods() {
        if (!hasData) {
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
            if (mallEmptyView != null) {
                mallEmptyView.setVisibility(View.GONE);
            }
        } else {
            if (goodType == 0) {
                if (rackShowCaseLayout != null) {
                    rackShowCaseLayout.setVisibility(View.GONE);
                }
            } else {
                if (rackListLayout != null) {
                    rackListLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Removes the login layout instead of hiding it, so showLoin must build a new one next time.
     */
    private void hideLoginLayout() {
        if (unLoginLayout != null) {
            contentView.removeView(unLoginLayout);
            unLoginLayout = null;
        }
    }

    /**
     * The web view is a child of this view, not of contentView. It is removed and nulled, so the
     * next initWebView creates a fresh page and loses the old one's state.
     */
    private void hideWebView() {
        if (unLoginLayout != null) {
            unLoginLayout.setVisibility(View.GONE);
        }
        if (webView != null) {
            removeView(webView);
            webView = null;
        }
    }

    /**
     * The empty click listener makes contentView consume taps, so touches inside the panel do not
     * reach the outer listener that closes it. The web view can be built here because initRootView
     * has already set rootWidth.
     */
    private void initContentView() {
        contentView = new FrameLayout(mContext);
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        FrameLayout.LayoutParams contentViewParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentViewParams.bottomMargin = (int) (42 * scale);
        contentView.setLayoutParams(contentViewParams);
        initWebView();
    }

    private void initLoadingView() {
        loadingView = new LoadingView(mContext);
        contentView.addView(loadingView);
    }

    /**
     * The layout is created and wired once; later shelf loads only pass new goods to setData.
     * Add-to-cart goes to save() and item taps go to showDetail().
     */
    private void initRackListLayout(List<ShelfBean.DataBean.GoodsBean> goods) {
        if (rackListLayout == null) {
            rackListLayout = new RackListLayout(mContext);
            rackListLayout.setAddCartListener(new RackItemAdapter.AddCartListener() {
                @Override
                public void addCart(ShelfBean.DataBean.GoodsBean goodsBean) {
                    save(goodsBean);
                }
            });
            rackListLayout.setOnItemClickListener(new IClickListener<ShelfBean.DataBean.GoodsBean>() {
                @Override
                public void onClick(View view, ShelfBean.DataBean.GoodsBean goodsBean) {
                    showDetail(goodsBean);
                }
            });
            contentView.addView(rackListLayout);
        }
        rackListLayout.setData(goods);
    }

    /**
     * Same wiring as the list layout, but the showcase takes the whole ShelfBean rather than just
     * its goods list.
     */
    private void initRackShowCaseLayout(ShelfBean shelfBean) {
        if (rackShowCaseLayout == null) {
            rackShowCaseLayout = new RackShowCaseLayout(mContext);
            rackShowCaseLayout.setAddCartListener(new RackItemAdapter.AddCartListener() {
                @Override
                public void addCart(ShelfBean.DataBean.GoodsBean goodsBean) {
                    save(goodsBean);
                }
            });
            rackShowCaseLayout.setOnItemClickListener(new IClickListener<ShelfBean.DataBean.GoodsBean>() {
                @Override
                public void onClick(View view, ShelfBean.DataBean.GoodsBean goodsBean) {
                    showDetail(goodsBean);
                }
            });
            contentView.addView(rackShowCaseLayout);
        }
        rackShowCaseLayout.setData(shelfBean);
    }

    /**
     * rootWidth must be computed before initContentView, because initWebView sizes the web view
     * from it. The tab layout is added before contentView, so the content is drawn above the tabs.
     */
    private void initRootView() {
        rootView = new FrameLayout(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootWidth = (int) (200 * scale);
        params.width = rootWidth;
        params.gravity = Gravity.END;
        rootView.setLayoutParams(params);
        addView(rootView);
        initContentView();
        initTabLayout();
        rootView.addView(mallTabLayout);
        rootView.addView(contentView);
    }

    /**
     * The three tab ids are looked up by resource name once, when the listener is created. Every
     * tab change first removes the loading view and then runs the matching switch method. The
     * separate click listeners only send stats events.
     */
    private void initTabLayout() {
        mallTabLayout = new MallTabLayout(mContext);
        mallTabLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            final int rackId = NorvarexResourceUtil.getId(mContext, "rack");
            final int buyOffId = NorvarexResourceUtil.getId(mContext, "buyOff");
            final int cartId = NorvarexResourceUtil.getId(mContext, "cart");

            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                removeLoadingView();
                NorvarexLog.i("-----点击tab---");
                if (checkedId == rackId) {
                    switchGoods();
                } else if (checkedId == buyOffId) {
                    switchOrders();
                } else if (checkedId == cartId) {
                    switchCart();
                }
            }
        });

        mallTabLayout.setClickCartTabListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NorvarexLog.i("-----点击tab==购物车");
                if (statHelper != null) {
                    statHelper.mallTab(shelfId, "shoppingCartIcon", ssidSufix);
                }
            }
        });
        mallTabLayout.setClickOrderTabListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NorvarexLog.i("-----点击tab==订单");
                if (statHelper != null) {
                    statHelper.mallTab(shelfId, "myOrderTab", ssidSufix);
                }

            }
        });
        mallTabLayout.setClickRackTabListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NorvarexLog.i("-----点击tab==货架");
                if (statHelper != null) {
                    statHelper.mallTab(shelfId, "productTab", ssidSufix);
                }
            }
        });
        // The stored cart total is read on a worker thread, and the badge update is posted back to
        // the UI thread because views must be touched there.
        new Thread() {
            @Override
            public void run() {
                totalSize = goodCacheHelper.getTotalSize();
                NorvarexUIUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mallTabLayout.updateCardCount(totalSize);
                    }
                });
            }
        }.start();
    }

    /**
     * Sizes scale with the screen, so at scale 2.0 the tip is 212 by 50 px, centred in
     * contentView.
     */
    private void initTip() {
        mAddCartTipView = new TextView(mContext);
        mAddCartTipView.setBackgroundDrawable(createBg());
        mAddCartTipView.setGravity(Gravity.CENTER);
        mAddCartTipView.setTextColor(Color.WHITE);
        mAddCartTipView.setText("加入购物车成功");
        mAddCartTipView.setTextSize(12);
        mAddCartTipView.setPadding(3, 0, 3, 0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (106 * scale), (int) (25 * scale));
        params.gravity = Gravity.CENTER;
        mAddCartTipView.setLayoutParams(params);
    }

    /**
     * Does nothing if a web view exists. A WEBVIEW close from the page returns to the goods tab,
     * which removes this web view through hideWebView. A MALL close slides away the whole panel.
     * The login interface is read at creation time, so web views built later get the current one.
     */
    private void initWebView() {
        if (webView == null) {
            webView = new MallWebView(mContext);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (rootWidth), LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.END;
            webView.setLayoutParams(params);
            webView.setGoodCacheHelper(goodCacheHelper);
            webView.setWebViewCloseListener(new MallH5ToJs.WebViewCloseListener() {
                @Override
                public void onClose(CloseType type) {
                    switch (type) {
                        case WEBVIEW:
                            switchGoods();
                            break;
                        case MALL:
                            close();
                            break;
                    }
                }
            });
            int[] colors = {Color.parseColor(COLOR_BACKGROUND_START), Color.parseColor(COLOR_BACKGROUND_END)};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            webView.setBackgroundDrawable(gradientDrawable);
            webView.setJsCallNativeCallback(new MallH5ToJs.JsCallNativeCallback() {
                @Override
                public void updateData(int totalSize) {
                    // The page's count replaces the local total, so later save() calls increment
                    // from the page's value.
                    NorvarexMallView.this.totalSize = totalSize;
                    mallTabLayout.updateCardCount(totalSize);
                }
            });
            webView.setVisibility(View.GONE);
            webView.setPlatformLoginInterface(mPlatformLoginInterface);
            addView(webView);
        }
    }

    /**
     * Logged in means the interface, its user and that user's uid are all non-null.
     */
    private boolean isLogin() {
        return mPlatformLoginInterface != null && mPlatformLoginInterface.getLoginUser() != null && mPlatformLoginInterface.getLoginUser().getUid() != null;
    }

    /**
     * Runs after 100 ms and slides the view from rootWidth back to 0 over 600 ms, with easing.
     * Visibility is switched on at animation start, when the panel is still shifted by its full
     * width.
     */
    private void open() {
        NorvarexUIUtil.runOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                openAnimator = ObjectAnimator.ofFloat(NorvarexMallView.this, "translationX", rootWidth, 0);
                openAnimator.setDuration(600);
                openAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        NorvarexMallView.this.setVisibility(View.VISIBLE);
                    }
                });
                openAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                openAnimator.start();
            }
        }, 100);
    }

    /**
     * Stops the animation before removing the view, and nulls the reference so showLoading builds
     * a new one.
     */
    private void removeLoadingView() {
        if (loadingView != null) {
            loadingView.stopLoading();
            contentView.removeView(loadingView);
            loadingView = null;
        }
    }

    /**
     * Sends a stats event, then builds a cache entry from the item's skuId and JSON. in_time is
     * the local clock plus the stored server time difference, and number is 1. If writing JSON
     * fields fails, a warning is reported but the entry is still stored. The badge is bumped
     * locally before the cache add.
     */
    private void save(final ShelfBean.DataBean.GoodsBean datas) {
        if (statHelper != null) {
            statHelper.mallAddCart(shelfId, datas.getSkuId() + "", ssidSufix);
        }
        GoodFileCache.GoodEntry entry = new GoodFileCache.GoodEntry();
        entry.skuId = datas.getSkuId();
        entry.jsonObject = datas.getJson();
        try {
            entry.jsonObject.put("in_time", System.currentTimeMillis() + NorvarexPreferenceHelper.getDiffTime(mContext));
            entry.jsonObject.put("number", 1);
        } catch (Exception e) {
            Report report = platform.getReport();
            if (report != null) {
                report.report(Report.ReportLevel.w, NorvarexMallView.class.getSimpleName(), e.getMessage());
            }
        }
        totalSize++;
        mallTabLayout.updateCardCount(totalSize);

        goodCacheHelper.add(entry);
        showTip();
    }

    /**
     * Reports the close as a MAILL widget; with no listener set, nothing happens after the close
     * animation.
     */
    private void sendCloseAction() {
        if (widgetCloseListener != null) {
            WidgetInfo widgetInfo = new WidgetInfo.Builder().setWidgetType(WidgetInfo.WidgetType.MAILL).build();
            widgetCloseListener.onClose(widgetInfo);
        }
    }

    /**
     * Unlike showWebView, this reuses any existing web view and gives it full height
     * (MATCH_PARENT) instead of leaving the 42*scale strip.
     */
    private void showDetail(ShelfBean.DataBean.GoodsBean datasBean) {
        if (statHelper != null) {
            statHelper.mallItemClick(shelfId, datasBean.getSkuId() + "", ssidSufix);
        }
        hideGoods();
        if (webView == null) {
            initWebView();
        }
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rootWidth, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.END;
        webView.setLayoutParams(params);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(datasBean.getUrl());
    }

    /**
     * Shows the empty view without changing hasData; showGoodsList sets that itself.
     */
    private void showEmptyView() {
        if (mallEmptyView == null) {
            mallEmptyView = new MallEmptyView(mContext);
            contentView.addView(mallEmptyView);
        }
        mallEmptyView.setVisibility(VISIBLE);
    }

    /**
     * The login button closes the panel and hands the platform the order URL with "lite=1"
     * replaced by "lite=0" (left unchanged if absent), plus the ssid. Any exception is reported
     * together with the raw order URL.
     */
    private void showLoin() {
        if (unLoginLayout == null) {
            unLoginLayout = new UnLoginLayout(mContext);
            unLoginLayout.setOnLoginClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NorvarexMallView.this.mPlatformLoginInterface != null) {
                        try {
                            close();
                            String url = NorvarexMallView.this.orderUrl.replace("lite=1", "lite=0");
                            IPlatformLoginInterface.ScreenChangedInfo screenChangedInfo = new IPlatformLoginInterface.ScreenChangedInfo();
                            screenChangedInfo.url = url;
                            screenChangedInfo.ssid = ssidSufix;
                            NorvarexMallView.this.mPlatformLoginInterface.screenChanged(screenChangedInfo);
                        } catch (Exception e) {
                            Report report = platform.getReport();
                            if (report != null) {
                                report.report(Report.ReportLevel.w, NorvarexMallView.class.getSimpleName(), "跳转登陆URL解析问题url=" + NorvarexMallView.this.orderUrl);
                            }
                        }
                    }
                }
            });
            contentView.addView(unLoginLayout);
        }
        unLoginLayout.setVisibility(VISIBLE);
    }

    /**
     * The tip is detached before being added again so repeated adds reuse one view. Each call
     * queues a removal after 600 ms.
     */
    private void showTip() {
        if (mAddCartTipView == null) {
            initTip();
        } else {
            contentView.removeView(mAddCartTipView);
        }
        if (mAddCartTipView.getParent() == null) {
            contentView.addView(mAddCartTipView);
        }
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                contentView.removeView(mAddCartTipView);
            }
        }, 600);
    }

    /**
     * Always discards the current web view and builds a new one. Its height is the shorter screen
     * side minus 42*scale, so 750 px at scale 2.0 gives 666 px.
     */
    private void showWebView(String url) {
        NorvarexLog.i("新的url==" + url);
        hideWebView();
        initWebView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (rootWidth), screenHeight - (int) (42 * scale));
        params.gravity = Gravity.END;
        webView.setLayoutParams(params);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    /**
     * Shows the loading view when there is no network or no cart URL yet; otherwise loads the cart
     * page.
     */
    private void switchCart() {
        hideGoods();
        if (!isLogin()) {
            hideLoginLayout();
        }
        if (!NorvarexDeviceUtil.isNetworkAvailable(mContext) || "".equals(cartUrl)) {
            showLoading();
        } else {
            showWebView(cartUrl);
        }
    }

    /**
     * Without data it falls back in order: to the error view if one exists, then the empty view,
     * then the loading view while either URL is still empty. Otherwise it reveals the rack layout
     * matching goodType.
     */
    private void switchGoods() {
        hideWebView();
        if (!hasData) {
            if (errorView != null) {
                showErrorView();
                return;
            } else if (mallEmptyView != null) {
                showEmptyView();
                return;
            } else {
                if ("".equals(orderUrl) || "".equals(cartUrl)) {
                    showLoading();
                    return;
                }
            }
        }
        if (goodType == 0) {
            if (rackShowCaseLayout != null) {
                rackShowCaseLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (rackListLayout != null) {
                rackListLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Logged-out users get the login layout in place of the web view. Logged-in users get the
     * orders page, or the loading view when offline or before the order URL is known.
     */
    private void switchOrders() {
        if (!isLogin()) {
            hideWebView();
            showLoin();
        } else {
            hideLoginLayout();
            hideGoods();
            if (!NorvarexDeviceUtil.isNetworkAvailable(mContext) || "".equals(orderUrl)) {
                showLoading();
            } else {
                showWebView(orderUrl);
            }
        }
    }

    /**
     * Used as teardown. It cancels both slide animators, aborts the stored shelf request and
     * cancels the cache helper's work.
     */
    @Override
    public void clearAnimation() {
        super.clearAnimation();
        if (closeAnimator != null) {
            closeAnimator.cancel();
        }
        if (openAnimator != null) {
            openAnimator.cancel();
        }
        platform.getRequestConnect().abort(request);
        goodCacheHelper.cancel();
    }

    /**
     * 创建背景
     */
    public GradientDrawable createBg() {
        // All eight radius entries (an x and y for each of the four corners) are 45 dp. Alpha is
        // 255*0.69 = 175.95, truncated to 175.
        GradientDrawable drawable = new GradientDrawable();
        int dip2px = NorvarexUIUtil.dip2px(mContext, 45);
        float[] radiusArr = {dip2px, dip2px, dip2px, dip2px, dip2px, dip2px, dip2px, dip2px};
        drawable.setColor(Color.parseColor("#000000"));
        drawable.setCornerRadii(radiusArr);
        drawable.setAlpha((int) (255 * 0.69));
        return drawable;
    }

    /**
     * Each opening gets a new ssid from the current milliseconds. It is set on the web view and
     * sent to stats before the slide-in and the shelf reload begin.
     */
    public void loadData() {
        ssidSufix = System.currentTimeMillis() + "";
        NorvarexLog.i("-设置ssid--");
        webView.setSsId(ssidSufix);
        if (statHelper != null) {
            statHelper.mallEntranceClick(ssidSufix);
        }
        open();
        reload();

    }

    /**
     * Builds the shelf URL from the platform's third-party id and adds the video parameter only
     * when setRoomId supplied one. The request retries up to 3 times.
     */
    public void reload() {
        showLoading();
        String url = "https://mall.example/shelf/" + platform.getPlatformInfo().getThirdPlatformId();
        if (roomId != null) {
            url = url + "?video=" + roomId;
        }
        NorvarexLog.i("货架URL＝＝" + url);
        request = HttpRequest.get(url);
        request.setRetryCount(3);
        request.needReport(platform.getReport());
        platform.getRequestConnect().connect(request, new IRequestHandler.RequestHandlerAdapter() {

            @Override
            public void requestError(Request request, Exception e) {
                NorvarexUIUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        hasData = false;
                        showErrorView();
                    }
                });
            }

            @Override
            public void requestFinish(Request request, final IResponse response) {
                // A failed response goes through the same error path, with a null exception.
                if (!response.isSuccess()) {
                    requestError(request, null);
                } else {
                    // The server time difference is saved from the response headers only while the
                    // stored value is 0, so the first successful response sets it.
                    if (NorvarexPreferenceHelper.getDiffTime(mContext) == 0) {
                        NorvarexPreferenceHelper.saveDiffTime(mContext, response.getHeaders());
                    }
                    // Parsing happens on the request callback's thread; only the display step is
                    // posted to the UI thread.
                    final ShelfBean shelfBean = ParseShelfModel.parseData(response.getString());
                    NorvarexUIUtil.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            showGoodsList(shelfBean);
                        }
                    });
                }
            }
        });
    }

    protected IPlatformLoginInterface mPlatformLoginInterface;

    /**
     * Must be called after construction, since it forwards the interface to the web view built
     * there.
     */
    public void setPlatformLoginInterface(IPlatformLoginInterface platformLoginInterface) {
        this.mPlatformLoginInterface = platformLoginInterface;
        webView.setPlatformLoginInterface(mPlatformLoginInterface);
    }

    private LoadingView loadingView;

    /**
     * Only affects requests made by later reload calls.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setStatHelper(StatHelper statHelper) {
        this.statHelper = statHelper;
    }

    public void setWidgetCloseListener(IWidgetCloseListener widgetCloseListener) {
        this.widgetCloseListener = widgetCloseListener;
    }

    /**
     * Built once and reused. Refresh hides it and reloads, and reload shows the loading view while
     * the request runs.
     */
    public void showErrorView() {
        if (errorView == null) {
            errorView = new ErrorView(getContext());
            errorView.setOnFrefreshListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NorvarexLog.i("--点击刷新--");
                    errorView.setVisibility(GONE);
                    reload();
                }
            });
            contentView.addView(errorView);
        }
        errorView.setVisibility(VISIBLE);
    }

    /**
     * Clears the loading view first; a null bean or null data shows the error view. shelfId and
     * the URLs are taken even when the shelf has no goods, so the cart and order tabs still work
     * on an empty shelf. The error view is removed only when goods exist, after which switchGoods
     * no longer falls back to it.
     */
    public void showGoodsList(ShelfBean datas) {
        removeLoadingView();
        if (datas != null && datas.getData() != null) {
            ShelfBean.DataBean data = datas.getData();
            shelfId = data.getShelfId();
            if (statHelper != null) {
                statHelper.mallExposure(shelfId, ssidSufix);
            }
            orderUrl = data.getH5Orders();
            cartUrl = data.getH5ShoppingCart();
            if (!data.hasGoods()) {
                showEmptyView();
                hasData = false;
                return;
            }
            contentView.removeView(errorView);
            errorView = null;
            goodType = data.getType();
            hasData = true;
            if (goodType == 0) {
                initRackShowCaseLayout(datas);
            } else {
                initRackListLayout(data.getGoods());
            }
        } else {
            showErrorView();
        }
    }

    /**
     * The loading view is created lazily and restarted on every call, including repeated reloads.
     */
    public void showLoading() {
        if (loadingView == null) {
            initLoadingView();
        }
        loadingView.startLoading();
    }

}
