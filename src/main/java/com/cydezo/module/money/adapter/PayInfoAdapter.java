/*
 * Fills a RecyclerView with one row per preset Payment plus one trailing custom-amount row, which
 * uses its own layout and holder. onBindViewHolder writes each row's text, styles the highlighted
 * row and stores the position as the item view's tag. The shared onClick reads that tag and passes
 * it to the OnItemClickListener2. Each holder created is also kept in holders for getItemView.
 */
package com.cydezo.module.money.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.lib.util.NumberFormatUtils;
import com.cydezo.module.money.R;
import com.cydezo.module.money.model.Payment;

import java.util.ArrayList;
import java.util.List;

public class PayInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Adapter position to draw as selected; nothing here changes it after construction.
     */
    private int highlightPosition;
    private boolean highlightDisabled;    // 为 true 时不高亮选中项
    private List<Payment> payments = new ArrayList<>();
    /**
     * Null until setListener is called, so taps before that do nothing.
     */
    private OnItemClickListener2 listener = null;
    public List<RecyclerView.ViewHolder> holders = new ArrayList<>();

    public PayInfoAdapter(List<Payment> payments, int highlight, boolean disable) {
        this.payments = payments;
        highlightPosition = highlight;
        highlightDisabled = disable;
    }

    public void setListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // 最后一项为自定义金额
        return payments.size() + 1;
    }

    /**
     * With three payments, positions 0–2 give type 1 and position 3 gives type 2;
     * onCreateViewHolder treats any value other than 1 as the custom row.
     */
    @Override
    public int getItemViewType(int position) {

        if (position < payments.size()) {
            return 1;
        } else
            return 2;

    }

    /**
     * Reads holders by index, and that list is in creation order rather than adapter order; an
     * index beyond the number of holders created throws IndexOutOfBoundsException.
     */
    public View getItemView(int position) {
        RecyclerView.ViewHolder holder = holders.get(position);

        if (holder instanceof MyCustomMoneyViewHolder) {
            return holder.itemView;
        } else {
            return holder.itemView;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder holder2 = (MyViewHolder) holder;
            holder2.niubiText.setText(payments.get(position).diamond + "");
            // Integer division on the unboxed payMoney, so 600 shows as ¥6, and 600 / 10 gives 60
            // experience points below.
            holder2.rmbText.setText("¥" + payments.get(position).payMoney / 100);
            int exp = payments.get(position).payMoney / 10;
            holder2.expText.setText("获得" + NumberFormatUtils.formatOneDecimal(exp) + "经验值");
        } else if (holder instanceof MyCustomMoneyViewHolder) {
            ((MyCustomMoneyViewHolder) holder).customLabel.setText("其他金额");
        }

        // If highlightPosition equals payments.size(), the custom row gets this styling too; the
        // ids are looked up on that row's own view.
        if (position == highlightPosition && !highlightDisabled) {
            holder.itemView.setBackgroundResource(R.drawable.module_money_shape_rank_guard_selected);
            holder.itemView.findViewById(R.id.item_money_tap).setVisibility(View.VISIBLE);
            ((TextView) holder.itemView.findViewById(R.id.item_money_niubi)).setTextColor(Color.parseColor("#FDB800"));
            ((TextView) holder.itemView.findViewById(R.id.item_money_rmb)).setTextColor(Color.parseColor("#FDB800"));
            ((TextView) holder.itemView.findViewById(R.id.item_money_exp)).setTextColor(Color.parseColor("#FDB800"));
        }

        // Set on every bind, so a recycled view always reports the row it currently shows.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The cast relies on the Integer tag that onBindViewHolder sets before it installs this
        // listener.
        if (listener != null) {
            listener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_money_item_pay_info, parent, false);
            MyViewHolder viewHolder = new MyViewHolder(v);
            holders.add(viewHolder);
            return viewHolder;
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_money_item_pay_info_custom, parent, false);
            RecyclerView.ViewHolder viewHolde = new MyCustomMoneyViewHolder(v);
            // An unbound holder has no layout position yet, so onBindViewHolder overwrites this
            // tag with the real position.
            v.setTag(viewHolde.getLayoutPosition());
            holders.add(viewHolde);
            return viewHolde;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView niubiText;
        public TextView rmbText;
        public TextView expText;
        public ImageView tapIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            niubiText = itemView.findViewById(R.id.item_money_niubi);
            rmbText = itemView.findViewById(R.id.item_money_rmb);
            expText = itemView.findViewById(R.id.item_money_exp);
            tapIcon = itemView.findViewById(R.id.item_money_tap);
        }
    }

    public class MyCustomMoneyViewHolder extends RecyclerView.ViewHolder {

        public EditText niubiInput;
        public TextView customLabel;

        public MyCustomMoneyViewHolder(View itemView) {
            super(itemView);
            niubiInput = itemView.findViewById(R.id.item_money_custom_niubi);
            customLabel = itemView.findViewById(R.id.item_money_custom);
        }
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }
}
