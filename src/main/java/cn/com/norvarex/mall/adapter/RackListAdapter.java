/*
 * ListView adapter that fills library_rack_item rows from shelf goods. Each row gets a title, a
 * price chosen by the panic-price flag, a product image with a default drawable, and an icon that
 * reports clicks. Each view lookup is null-checked, so a row layout missing a view just skips that
 * part. Clicks go to the CallBack given to the three-argument constructor. With the two-argument
 * constructor no callback is set and clicks do nothing.
 */
package cn.com.norvarex.mall.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norvarex.common.image.NorvarexImageInfo;
import cn.com.norvarex.common.utils.NorvarexLog;
import cn.com.norvarex.common.utils.NorvarexResourceUtil;
import cn.com.norvarex.common.widget.magic.RadiisImageView;
import cn.com.norvarex.mall.adapter.base.CommonBaseAdapter;
import cn.com.norvarex.mall.adapter.base.CommonViewHolder;
import cn.com.norvarex.mall.bean.ShelfBean;

import java.util.List;

public class RackListAdapter extends CommonBaseAdapter<ShelfBean.DataBean.GoodsBean>{

    public RackListAdapter(Context context, List<ShelfBean.DataBean.GoodsBean> datas) {
        super(context, datas);
    }
    /**
     * Receives the clicked icon view and the goods bound to that row.
     */
    public interface CallBack{
        void click(View v, ShelfBean.DataBean.GoodsBean result);
    }
    private CallBack mCallBack;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getInstance gets convertView and position; convert then binds the item at that position
        // before the holder's view is returned.
        CommonViewHolder holder = CommonViewHolder.getInstance(mContext, NorvarexResourceUtil.getLayoutId(mContext, "library_rack_item"), position, convertView, parent);
        convert(holder, mDatas.get(position));
        return holder.getConvertView();
    }

    public RackListAdapter(Context context, List<ShelfBean.DataBean.GoodsBean> datas, CallBack callBack) {
        super(context, datas);
        mCallBack = callBack;

    }

    @Override
    public void convert(CommonViewHolder holder,final ShelfBean.DataBean.GoodsBean t) {
        String name = t.getName();
        // An empty name leaves the title view as it was.
        if (!TextUtils.isEmpty(name)){
            TextView rackTitle = holder.getView(NorvarexResourceUtil.getId(mContext,"rack_title"));
            if (rackTitle!=null) {
                rackTitle.setText(name);
            }
        }
        NorvarexLog.i("----商品--=="+t.toString()+" 是否是限购价＝＝"+t.isPanicPrice()+"  entype="+ t.getEvType());
        String price ;
        ImageView panicBuy = holder.getView(NorvarexResourceUtil.getId(mContext, "panic_buy"));

        // Panic-priced goods show the badge and use the ev price. Others hide the badge with
        // INVISIBLE, which keeps its space, and use the normal price.
        if (t.isPanicPrice()) {
            if (panicBuy!=null){
                panicBuy.setVisibility(View.VISIBLE);
            }
           price = t.getEvPrice();

        } else {
            if (panicBuy!=null){
                panicBuy.setVisibility(View.INVISIBLE);
            }
            price = t.getPrice();

        }
        // An empty price leaves rack_price unchanged; otherwise a price "59.9" displays as
        // "¥59.9".
        if (!TextUtils.isEmpty(price)) {
            TextView rackPrice = holder.getView(NorvarexResourceUtil.getId(mContext, "rack_price"));
            if (rackPrice != null) {
                rackPrice.setText("¥"+price);
            }
        }






        //图片
        String imageUrl = t.getImage();
        RadiisImageView imageView = holder.getView(NorvarexResourceUtil.getId(mContext,"rack_ad"));
        if (imageView!=null){
            Drawable  norvarex_mall_default = NorvarexResourceUtil.getDrawable(mContext,"norvarex_mall_default");
            // Uses the same default drawable for placeholder and failure; unlike the recycler
            // adapter, it sets no radius and no result listener.
            imageView.showImg(new NorvarexImageInfo.Builder().setUrl(imageUrl).setPlaceHolderImage(norvarex_mall_default).setFailedImage(norvarex_mall_default).build());
        }

        ImageView icon = holder.getView(NorvarexResourceUtil.getId(mContext,"rack_icon"));
        if (icon!=null){
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mCallBack stays null after the two-argument constructor, and the click is
                    // then ignored.
                    if (mCallBack!=null){
                        mCallBack.click(v,t);
                    }
                }
            });
        }

    }
}
