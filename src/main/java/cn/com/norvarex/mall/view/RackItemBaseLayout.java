/*
 * Abstract base for a shelf item that shows a goods list. The constructor asks the subclass for
 * its background and list layout. setData unwraps a ShelfBean down to its goods list and hands
 * that list to the subclass's setListLayoutAdapter. The listeners are only stored here for
 * subclasses to use.
 */
package cn.com.norvarex.mall.view;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.com.norvarex.common.interf.IClickListener;
import cn.com.norvarex.mall.adapter.RackItemAdapter;
import cn.com.norvarex.mall.bean.ShelfBean;

import java.util.List;

/**
 * 货架item
 */
public abstract class RackItemBaseLayout extends BaseTagView<String> {
    protected RackItemAdapter.AddCartListener mAddCartListener;
    protected IClickListener<ShelfBean.DataBean.GoodsBean> mOnItemClickListener;

    public RackItemBaseLayout(@NonNull Context context) {
        super(context);
        // Both hooks run inside the base constructor, before any subclass field initializers, so
        // implementations can rely only on what the superclasses have already set up.
        setLayoutBackground();
        initListLayout();
    }

    /**
     * 初始化列表布局
     */
    protected abstract void initListLayout();

    /**
     * 添加购物车监听
     */
    public void setAddCartListener(RackItemAdapter.AddCartListener addCartListener) {
        mAddCartListener = addCartListener;
    }

    /**
     * 设置数据
     */
    public void setData(ShelfBean bean) {
        showGoodsList(bean);
    }

    /**
     * 点击监听
     */
    public void setOnItemClickListener(IClickListener listener) {
        mOnItemClickListener = listener;
    }

    /*设置背景*/
    protected abstract void setLayoutBackground();


    /**
     * 显示商品列表
     */
    public void showGoodsList(ShelfBean bean) {
        // A missing bean, data or goods list returns early, so the subclass is never handed null.
        if (bean == null) {
            return;
        }
        ShelfBean.DataBean dataBean = bean.getData();
        if (dataBean == null) {
            return;
        }

        List<ShelfBean.DataBean.GoodsBean> goodsBeanList = dataBean.getGoods();
        if (goodsBeanList == null) {
            return;
        }
        setListLayoutAdapter(goodsBeanList);
    }

    /**
     * 数据接入
     */
    protected abstract void setListLayoutAdapter(List<ShelfBean.DataBean.GoodsBean> goodsBeanList);


}
