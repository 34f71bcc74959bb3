/*
 * Shows a vertical list of goods over a dark top-to-bottom gradient, using a divider-free ListView
 * filled by a RackListAdapter. It serves as the adapter's callback: a cart action from a row
 * arrives in click and goes to the add-cart listener. A tap on a row goes through the ListView's
 * item-click handler to the item-click listener. Both listeners are read when the event happens,
 * so they may be set before or after setData.
 */
package cn.com.norvarex.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;

import cn.com.norvarex.common.interf.IClickListener;
import cn.com.norvarex.mall.adapter.RackItemAdapter;
import cn.com.norvarex.mall.adapter.RackListAdapter;
import cn.com.norvarex.mall.bean.ShelfBean;

import java.util.List;

/**
 * 货架
 */
public class RackListLayout extends FrameLayout implements RackListAdapter.CallBack {
    protected static final String COLOR_BACKGROUND_START = "#454545";
    protected static final String COLOR_BACKGROUND_END = "#2E2E2E";
    private Context mContext;
    protected RackItemAdapter.AddCartListener mAddCartListener;
    protected IClickListener<ShelfBean.DataBean.GoodsBean> mOnItemClickListener;
    private ListView mListView;

    public RackListLayout(@NonNull Context context) {
        super(context);
        mContext = context;
        setLayoutBackground();
        initListLayout();
    }

    /**
     * 初始化列表布局
     */
    private void initListLayout() {
        mListView = new ListView(mContext);
        // A zero height and a null divider together remove the gaps between rows.
        mListView.setDividerHeight(0);
        mListView.setDivider(null);
        LayoutParams listLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mListView, listLayoutParams);
    }


    /*设置背景*/
    private void setLayoutBackground() {
        int[] colors = new int[]{Color.parseColor(COLOR_BACKGROUND_START), Color.parseColor(COLOR_BACKGROUND_END)};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        setBackgroundDrawable(gradientDrawable);
    }

    @Override
    public void click(View view, ShelfBean.DataBean.GoodsBean bean) {
        // A null good or an unset listener ends the cart action without effect.
        if (bean == null) {
            return;
        }
        if (mAddCartListener != null) {
            mAddCartListener.addCart(bean);
        }
    }

    /**
     * 添加购物车监听
     */
    public void setAddCartListener(RackItemAdapter.AddCartListener addCartListener) {
        mAddCartListener = addCartListener;
    }

    /**
     * 设置数据
     */
    public void setData(List<ShelfBean.DataBean.GoodsBean> goodsEntities) {
        // Each call builds a new adapter and a new item-click handler, replacing the earlier ones
        // rather than adding rows to them.
        RackListAdapter rackListAdapter = new RackListAdapter(mContext, goodsEntities, this);
        mListView.setAdapter(rackListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The tapped row's good is taken from the adapter at that position and cast to
                // GoodsBean.
                ShelfBean.DataBean.GoodsBean goodsBean = (ShelfBean.DataBean.GoodsBean) rackListAdapter.getItem(position);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(view, goodsBean);
                }
            }
        });
    }

    /**
     * 点击监听
     */
    public void setOnItemClickListener(IClickListener listener) {
        mOnItemClickListener = listener;
    }
}
