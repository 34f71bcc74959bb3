/*
 * Builds a shelf panel that shows goods as a stack of overlapping cards in a RecyclerView, with a
 * current-position label, a "/N" total, and up and down arrow buttons. The constructor creates
 * every child, hides them all, and sets the background. showGoodsList makes them visible and then
 * hands the shelf to the base class. setListLayoutAdapter builds the adapter and a
 * RackShowCallback, which both the arrow clicks and the touch dispatch drive, so neither does
 * anything until that method has run. Touch positions and speeds are tracked here to tell the
 * callback when a fast fling or a drag longer than 10 dp ends.
 */
package cn.com.norvarex.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.norvarex.common.interf.IClickListener;
import cn.com.norvarex.common.utils.NorvarexResourceUtil;
import cn.com.norvarex.common.utils.NorvarexUIUtil;
import cn.com.norvarex.mall.adapter.RackItemAdapter;
import cn.com.norvarex.mall.bean.ShelfBean;
import cn.com.norvarex.mall.commonadapter.rv.OnItemClickListener;
import cn.com.norvarex.mall.interf.ILuaAddCartListener;
import cn.com.norvarex.mall.layoutmanager.swipecard.CardConfig;
import cn.com.norvarex.mall.layoutmanager.swipecard.OverLayCardLayoutManager;

import java.util.List;

/**
 * 书架展示类布局
 */
public class RackShowCaseLayout extends RackItemBaseLayout {

    private RecyclerView mRecyclerView;
    private ImageView mUpView, mDownView;
    private TextView mCurPosView;
    private TextView mCountView;
    private ILuaAddCartListener mLuaAddCartListener;
    /**
     * True on API level 19 and below. On these versions touch handling also redraws during moves
     * and runs refresh 300 ms after each lift.
     */
    private boolean mLowVersion;

    /**
     * Position of the last ACTION_DOWN. It is the origin for the straight-line move distance kept
     * in mMoveAbs.
     */
    private float mDownX, mDownY;
    private double mMoveAbs;
    /**
     * Obtained once in the constructor and released in clearAnimation, after which it is null.
     */
    private VelocityTracker mVelocityTracker;
    private RackItemAdapter.AddCartListener addCartListener;
    /**
     * Created in setListLayoutAdapter and null before then, which is why the arrow and gesture
     * handlers check it.
     */
    private RackShowCallback mCallback;

    public RackShowCaseLayout(Context context) {
        super(context);
        mVelocityTracker = VelocityTracker.obtain();
        mLowVersion = Build.VERSION.SDK_INT <= 19;
        // Creates and adds all children; they stay hidden until showGoodsList is called.
        initListLayout();
        setLayoutBackground();
    }

    private ImageView createUpView() {
        mUpView = new ImageView(mContext);
        mUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.pageDown();
                }
            }
        });
        Drawable mUpDrawable = NorvarexResourceUtil.getDrawable(mContext, "norvarex_library_up");
        mUpView.setImageDrawable(mUpDrawable);
        // Side length is 20 units times the inherited scale, e.g. 40 px when scale is 2.
        int len = (int) (20 * scale);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(len, len,
                Gravity.BOTTOM);
        // Anchored at the bottom-left, mirroring the down arrow at the bottom-right.
        params.leftMargin = (int) (44 * scale);
        params.bottomMargin = (int) (9 * scale);
        mUpView.setLayoutParams(params);
        return mUpView;
    }

    private ImageView createdDownView() {
        mDownView = new ImageView(mContext);
        mDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.pageUp();
                }
            }
        });
        mDownView.setImageDrawable(NorvarexResourceUtil.getDrawable(mContext, "norvarex_library_down"));
        int len = (int) (20 * scale);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(len, len);
        params.rightMargin = (int) (44 * scale);
        params.bottomMargin = (int) (9 * scale);
        params.gravity = Gravity.END | Gravity.BOTTOM;
        mDownView.setLayoutParams(params);
        return mDownView;
    }

    /**
     * Small grey label placed after the position number, later filled with "/" and the goods
     * count.
     */
    private View initCountView() {
        mCountView = new TextView(mContext);
        mCountView.setTextSize(8);
        mCountView.setTextColor(Color.parseColor("#CECECE"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = (int) (3 * scale);
        mCountView.setLayoutParams(params);
        return mCountView;
    }

    private View initCurPosView() {
        mCurPosView = new TextView(mContext);
        mCurPosView.setTextSize(18);
        mCurPosView.setTextColor(Color.parseColor("#E8585B"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mCurPosView.setLayoutParams(params);
        return mCurPosView;
    }

    private void initGoodsCountView() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        params.bottomMargin = (int) (6 * scale);
        layout.setLayoutParams(params);
        // The row is attached before its labels are added, so the position number sits to the left
        // of the "/N" count.
        addView(layout);
        layout.addView(initCurPosView());
        layout.addView(initCountView());
    }

    /**
     * Created here but added to the layout only in initListLayout, after the count row, so it
     * draws above that row.
     */
    private void initRecycleView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (180 * scale),
                (int) (266 * scale), Gravity.CENTER_HORIZONTAL);
        params.topMargin = (int) (18 * scale);
        params.leftMargin = (int) (6 * scale);
        mRecyclerView = new RecyclerView(mContext);
        mRecyclerView.setLayoutManager(new OverLayCardLayoutManager());
        mRecyclerView.setLayoutParams(params);
        mRecyclerView.setPadding(0, 0, 0, -15);
    }

    /**
     * Adds a 100 by 100 px ImageView with no image at the top end, then starts an endless 50 ms
     * vertical translation of 800 px that reverses on each repeat. Each call adds another such
     * view.
     */
    private void refresh() {
        ImageView iv = new ImageView(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(100, 100, Gravity.END);
        addView(iv, layoutParams);
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, 800);
        anim.setDuration(50);
        anim.setRepeatCount(TranslateAnimation.INFINITE);
        anim.setRepeatMode(TranslateAnimation.REVERSE);
        iv.startAnimation(anim);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Velocity samples are collected only when the adapter holds more than one item.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() > 1) {
            mVelocityTracker.addMovement(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float downX = event.getX();
                float downY = event.getY();
                float absX = Math.abs(downX - mDownX);
                float absY = Math.abs(downY - mDownY);
                // Straight-line distance from the down point, e.g. a move of 6 px across and 8 px
                // down gives 10 px.
                mMoveAbs = Math.sqrt(absX * absX + absY * absY);
                if (mLowVersion) {
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Units of 500 give pixels per 500 ms. The velocity read is that of pointer id 0.
                mVelocityTracker.computeCurrentVelocity(500);
                float xVelocity = mVelocityTracker.getXVelocity(0);
                float yVelocity = mVelocityTracker.getYVelocity(0);

                float absVx = Math.abs(xVelocity);
                float absVy = Math.abs(yVelocity);
                double vAbs = Math.sqrt(absVx * absVx + absVy * absVy);
                // A combined speed above 800 marks the swipe as over, e.g. vx 600 and vy 600 give
                // about 849.
                if (vAbs > 800 && mCallback != null) {
                    mCallback.setIsOver();
                }

                // A drag longer than 10 dp tells the callback the finger lifted after a real move.
                // mMoveAbs is then reset so a later tap does not inherit the old distance.
                if (mMoveAbs > NorvarexUIUtil.dip2px(mContext, 10) && mCallback != null) {
                    mCallback.fingerUp();
                }
                mMoveAbs = 0;
                if (mLowVersion) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refresh();
                        }
                    }, 300);
                }
                break;
        }
        // The event is always passed on, so this override only observes touches and never consumes
        // them.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void initListLayout() {
        // The count row is added before the list and the arrows after it, which sets their drawing
        // order. Everything is then hidden until goods arrive.
        initRecycleView();
        initGoodsCountView();
        addView(mRecyclerView);
        addView(createUpView());
        addView(createdDownView());
        showItemLayout(false);
    }

    @Override
    public void setAddCartListener(RackItemAdapter.AddCartListener addCartListener) {
        this.addCartListener = addCartListener;
    }

    @Override
    protected void setLayoutBackground() {
        Drawable drawable = NorvarexResourceUtil.getDrawable(mContext, "norvarex_library_show_case_bg");
        setBackgroundDrawable(drawable);
    }

    @Override
    protected void setListLayoutAdapter(List<ShelfBean.DataBean.GoodsBean> goodsList) {
        // A null list leaves the previous adapter and callback in place.
        if (goodsList == null) return;
        int goodsCount = goodsList.size();
        // With zero or one good, both arrows are disabled and switched to dark icons.
        if (goodsCount <= 1) {
            if (mUpView != null) {
                mUpView.setEnabled(false);
                mUpView.setImageDrawable(NorvarexResourceUtil.getDrawable(mContext, "norvarex_mall_dark_up"));
            }
            if (mDownView != null) {
                mDownView.setEnabled(false);
                mDownView.setImageDrawable(NorvarexResourceUtil.getDrawable(mContext, "norvarex_mall_dark_down"));
            }
        }
        // For example, three goods show "/3".
        mCountView.setText("/" + String.valueOf(goodsList.size()));

        RackItemAdapter adapter = new RackItemAdapter(mContext, goodsList,
                NorvarexResourceUtil.getLayoutId(mContext, "library_rack_show_case_item"));
        adapter.setFirstItemShowListener(new RackItemAdapter.OnFirstItemShowListener() {
            @Override
            public void firstItemShow(int position) {
                // The adapter reports the position of the top card, and it is shown as given with
                // no offset added.
                mCurPosView.setText(String.valueOf(position));
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener<ShelfBean.DataBean.GoodsBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, ShelfBean.DataBean.GoodsBean item, int position) {
                // The inherited listener is read at click time, so one set after the adapter is
                // built is still used.
                IClickListener<ShelfBean.DataBean.GoodsBean> listener = mOnItemClickListener;
                if (listener != null) {
                    listener.onClick(view, item);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, ShelfBean.DataBean.GoodsBean item, int position) {
                return false;
            }
        });
        adapter.setAddCartListener(new RackItemAdapter.AddCartListener() {
            @Override
            public void addCart(ShelfBean.DataBean.GoodsBean goodsBean) {
                // Null goods are dropped before they reach the outside listener.
                if (goodsBean == null) {
                    return;
                }
                if (addCartListener != null) {
                    addCartListener.addCart(goodsBean);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        // A new callback replaces the previous one on every call, so arrows and gestures act on
        // the latest adapter and list.
        mCallback = new RackShowCallback(mRecyclerView, adapter, goodsList);
        // Swipe handling is attached only when there is more than one good, matching the arrows
        // being disabled otherwise.
        if (goodsCount > 1) {
            ItemTouchHelper touchHelper = new ItemTouchHelper(mCallback);
            touchHelper.attachToRecyclerView(mRecyclerView);
        }
        CardConfig.initConfig(mContext);
    }

    public void setLuaAddCartListener(ILuaAddCartListener listener) {
        mLuaAddCartListener = listener;
    }

    @Override
    public void showGoodsList(ShelfBean shelfBean) {
        showItemLayout(true);
        super.showGoodsList(shelfBean);
    }

    /**
     * Toggles all five display children together; the background stays visible either way.
     */
    public void showItemLayout(boolean showOrHide) {
        if (showOrHide) {
            mCurPosView.setVisibility(VISIBLE);
            mCountView.setVisibility(VISIBLE);
            mRecyclerView.setVisibility(VISIBLE);
            mUpView.setVisibility(VISIBLE);
            mDownView.setVisibility(VISIBLE);
        } else {
            mCurPosView.setVisibility(GONE);
            mCountView.setVisibility(GONE);
            mRecyclerView.setVisibility(GONE);
            mUpView.setVisibility(GONE);
            mDownView.setVisibility(GONE);
        }
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        releaseVelocityTracker();
    }

    private void releaseVelocityTracker() {
        // The tracker is cleared before it is recycled. The null check makes repeated calls do
        // nothing.
        if (null != mVelocityTracker) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
