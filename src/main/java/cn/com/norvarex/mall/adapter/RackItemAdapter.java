/*
 * Binds shelf goods to recycler rows, each showing a rounded image, a title and a price. Only the
 * row at layout position 0 shows the add-to-cart button and reports itself to the first-item
 * listener. Pressing that button hands the bound goods to the add-cart listener. Panic-priced
 * goods show a badge, a buy-now label and their ev price in place of the normal price.
 */
package cn.com.norvarex.mall.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.norvarex.common.image.IImageLoaderResult;
import cn.com.norvarex.common.image.NorvarexBitmapInfo;
import cn.com.norvarex.common.image.NorvarexImageInfo;
import cn.com.norvarex.common.image.NorvarexImageView;
import cn.com.norvarex.common.utils.NorvarexResourceUtil;
import cn.com.norvarex.common.widget.magic.RadiisImageView;
import cn.com.norvarex.mall.bean.ShelfBean;
import cn.com.norvarex.mall.commonadapter.rv.CommonAdapter;
import cn.com.norvarex.mall.commonadapter.rv.ViewHolder;

import java.util.List;

public class RackItemAdapter extends CommonAdapter<ShelfBean.DataBean.GoodsBean> {
    /**
     * Receives the bound goods when the cart button is pressed; it is set through
     * setAddCartListener.
     */
    private RackItemAdapter.AddCartListener mAddCartListener;
    private OnFirstItemShowListener mOnFirstItemShowListener;

    public RackItemAdapter(Context context, List<ShelfBean.DataBean.GoodsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setAddCartListener(RackItemAdapter.AddCartListener MAdapter) {
        mAddCartListener = MAdapter;
    }

    public void setFirstItemShowListener(OnFirstItemShowListener onFirstItemShowListener) {
        mOnFirstItemShowListener = onFirstItemShowListener;
    }

    public interface AddCartListener {
        void addCart(ShelfBean.DataBean.GoodsBean goodsBean);
    }

    public interface OnFirstItemShowListener {
        void firstItemShow(int position);
    }

    @Override
    public void convert(final ViewHolder holder, final ShelfBean.DataBean.GoodsBean goodsBean) {

        final RadiisImageView adsImg = holder.getView(NorvarexResourceUtil.getId(mContext, "ads_img"));
        Drawable norvarex_mall_default = NorvarexResourceUtil.getDrawable(mContext, "norvarex_mall_default");
        // Radius 10, and one default drawable serves as both placeholder and failure image, so a
        // bad URL leaves the default shown.
        NorvarexImageInfo norvarexImageInfo = new NorvarexImageInfo.Builder()
                .setUrl(goodsBean.getImage())
                .setRadius(10)
                .setPlaceHolderImage(norvarex_mall_default)
                .setFailedImage(norvarex_mall_default)
                .build();
        adsImg.showImg(norvarexImageInfo, new IImageLoaderResult() {
            @Override
            public void loadSuccess(@Nullable NorvarexImageView imageView, String imageUrl, @Nullable NorvarexBitmapInfo bitmapInfo) {
                // The scale type switches to FIT_XY only after a successful load; a failed load
                // leaves it as it was.
                adsImg.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            @Override
            public void loadFailure(@Nullable NorvarexImageView imageView, String imageUrl, @Nullable Exception e) {


            }
        });

        // The holder's layout position, not the goods' own position field, decides which row
        // counts as first.
        int position = holder.getLayoutPosition();

        ImageView joinBasket = holder.getView(NorvarexResourceUtil.getId(mContext, "join_basket"));
        joinBasket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddCartListener.addCart(goodsBean);

            }
        });

        // Hidden rows use GONE, so their button takes no space. The listener gets
        // goodsBean.getPosition(), not the layout position, which is 0 here.
        if (position == 0) {
            joinBasket.setVisibility(View.VISIBLE);
            if (mOnFirstItemShowListener != null) {
                mOnFirstItemShowListener.firstItemShow(goodsBean.getPosition());
            }
        } else {
            joinBasket.setVisibility(View.GONE);
        }


        TextView goodTitle = holder.getView(NorvarexResourceUtil.getId(mContext, "good_title"));
        goodTitle.setText(goodsBean.getName());

        TextView goodPrice = holder.getView(NorvarexResourceUtil.getId(mContext, "good_price"));
        ImageView panicBuy = holder.getView(NorvarexResourceUtil.getId(mContext, "panic_buy"));


        String price;
        // Panic pricing shows the badge and buy-now text and takes the ev price; otherwise the
        // badge goes INVISIBLE, keeping its space, and the normal price is used.
        if (goodsBean.isPanicPrice()) {
            // The badge may be absent from the layout, so its visibility is only set when the view
            // was found.
            if (panicBuy != null) {
                panicBuy.setVisibility(View.VISIBLE);
            }
            TextView buyNow = holder.getView(NorvarexResourceUtil.getId(mContext, "buy_now"));
            buyNow.setText("立即抢购");
            price = goodsBean.getEvPrice();
        } else {
            if (panicBuy != null) {
                panicBuy.setVisibility(View.INVISIBLE);
            }
            price = goodsBean.getPrice();

        }
        // Long prices get a smaller font. For example, "1299.00" has 7 characters and is drawn at
        // 12, while "99.00" has 5 and is drawn at 16.
        if (price.length() > 6) {
            goodPrice.setTextSize(12);
        } else {
            goodPrice.setTextSize(16);
        }
        // The yuan sign is added after sizing, so it does not count toward the 6-character limit.
        goodPrice.setText("¥" + price);

    }
}
