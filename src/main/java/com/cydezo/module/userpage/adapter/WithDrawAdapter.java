/*
 * Lists withdrawal and exchange records, with each WithDrawDetailBean choosing its row type
 * through itemtType: 1 gives a detail row and any other value the no-data row. Detail rows take
 * their title and amount colour from channel and the amount's sign from action. For channels 4 and
 * 6, a tap opens the record's order detail in the ARouter web-view route. Records build up through
 * modifyData until clear empties the list.
 */
package com.cydezo.module.userpage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.module.userpage.R;
import com.cydezo.module.userpage.model2.WithDrawDetailBean;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.LinkedList;
import java.util.List;

public class WithDrawAdapter extends RecyclerView.Adapter {

    private List<WithDrawDetailBean> details;
    /**
     * Stays null when the constructor gets a null context, and onCreateViewHolder uses it without
     * a check, so a context is needed before any row is created.
     */
    private LayoutInflater inflater;

    public WithDrawAdapter(Context context) {
        this.details = new LinkedList<>();
        if (context != null) {
            inflater = LayoutInflater.from(context);
        }
    }

    /**
     * Appends to the existing records; a null list only triggers a refresh.
     */
    public void modifyData(List<WithDrawDetailBean> moneys) {
        if (moneys != null) {
            details.addAll(moneys);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        // Sends no change notice; the next modifyData call refreshes the view.
        details.clear();
    }

    public List<WithDrawDetailBean> getList() {
        return details;
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    @Override
    public int getItemViewType(int position) {
        WithDrawDetailBean bean = getList().get(position);
        // Only the value 1 gives a detail row; 0 or any other value gives the no-data row.
        return bean.itemtType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View noDataView = inflater.inflate(R.layout.module_userpage_item_withdraw_no_data, viewGroup, false);
        if (viewType == 1) {
            View detailView = inflater.inflate(R.layout.module_userpage_item_withdraw,viewGroup, false);
            return new DetailViewHolder(detailView);
        }
        return new EmptyViewHolder(noDataView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The exact class comparison leaves EmptyViewHolder rows as they were inflated.
        if (viewHolder.getClass() == DetailViewHolder.class){
            DetailViewHolder detailViewHolder = (DetailViewHolder)viewHolder;
            final WithDrawDetailBean bean = getList().get(i);
            // When dateline is empty, the time view keeps whatever text the recycled row last
            // held.
            if (!TextUtils.isEmpty(bean.dateline)) {
                detailViewHolder.timeView.setText(bean.dateline);
            }
            // Channels 3, 4 and 6 each set the title and the amount colour; for channel 3, a
            // diamond value of 50 puts +50 in the title.
            if (bean.channel == 3) {
                detailViewHolder.titleView.setText(String.format("兑换钻石  +%s钻石", bean.diamond));
                detailViewHolder.moneyView.setTextColor(Color.parseColor("#04BD16"));
            } else if (bean.channel == 4) {
                detailViewHolder.titleView.setText("提现");
                detailViewHolder.moneyView.setTextColor(Color.parseColor("#04BD16"));
            } else if (bean.channel == 6) {
                detailViewHolder.titleView.setText("提现退还");
                detailViewHolder.moneyView.setTextColor(Color.parseColor("#F84E2D"));
            }


            // Channels 4 and 6 show the arrow and a detail tag and open the order page on tap;
            // every other channel shows the success tag and hides the arrow.
            if (bean.channel == 4 || bean.channel == 6) {
                detailViewHolder.tagView.setText("查看详情");
                detailViewHolder.arrowView.setVisibility(View.VISIBLE);
                detailViewHolder.detailsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The final bean is captured for this position, so the tap opens that
                        // record's order, and the page is opened with sharing off.
                        ARouter.getInstance()
                                .build("/h5/common/webview")
                                .withString("title", "提现详情")
                                .withString("web", buildDetailUrl(WebLinks.H5Urls.COIN_THREAD_DETAIL_URL, bean.orderId))
                                .withBoolean("shareable", false)
                                .navigation();
                    }
                });
            } else {
                detailViewHolder.tagView.setText("兑换成功");
                detailViewHolder.arrowView.setVisibility(View.GONE);
            }
            // action 1 puts a plus before the amount and any other value a minus, so val 100 with
            // action 2 shows -100 followed by the unit.
            if (bean.action == 1){
                detailViewHolder.moneyView.setText(String.format("+%s星光", bean.val));
            }else{
                detailViewHolder.moneyView.setText(String.format("-%s星光", bean.val));
            }
        }
    }


    /**
     * Finds its six views once when created; the detail layout must contain all of these ids.
     */
    class DetailViewHolder extends RecyclerView.ViewHolder{
        private TextView titleView, timeView, moneyView, tagView;
        private ImageView arrowView;
        private LinearLayout detailsLayout;
        public DetailViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.txt_title);
            timeView = (TextView) itemView.findViewById(R.id.txt_time);
            moneyView = (TextView) itemView.findViewById(R.id.txt_money);
            tagView = (TextView) itemView.findViewById(R.id.txt_tag);
            arrowView = (ImageView) itemView.findViewById(R.id.img_arrow);
            detailsLayout = (LinearLayout) itemView.findViewById(R.id.ll_details);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder{
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Keeps the base URL's own query and appends sid, set to the whole base URL, and then orderid;
     * Uri.Builder encodes both values, so a base that already holds a=1 with order 42 ends with
     * a=1, then sid holding the encoded base, then orderid=42.
     */
    public static String buildDetailUrl(String url, String orderID) {
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        uriBuilder.appendQueryParameter("sid", url);
        uriBuilder.appendQueryParameter("orderid", orderID);
        return uriBuilder.build().toString();
    }
}
