/*
 * Lists noble tiers that can be bought and works out the price and bonus shown on each row. The
 * row count comes from priceMode, renewalState and currentWeight. Each row takes its icon and
 * title by position from fixed seven-entry arrays, and its price from the matching
 * NoblePriceModel, using either the buy or the extend price. Binding highlights the row at
 * selectedIndex and reports its position, price and bonus through onNobleSelected, while a tap
 * reports the tapped position through onNobleClick. updateData only stores new values and does not
 * notify, so the caller must refresh the list after it.
 */
package com.cydezo.module.awesome.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.module.awesome.R;
import com.cydezo.module.awesome.model.NoblePriceModel;

import app.user.cache.UserInfoCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通贵族的Adapter
 */

public class OpenNobleAdapter extends RecyclerView.Adapter<OpenNobleAdapter.OpenNobleVH> implements View.OnClickListener {
    private List<NoblePriceModel> noblePrices = new ArrayList<>();
    private int selectedIndex;//默认选中位置。
    /**
     * Entry i is the title of row i; levelIcons below is ordered the same way, so row 0 is the
     * first tier in both.
     */
    private String[] levelTitles = new String[]{"开通大帝贵族", "开通国王贵族", "开通公爵贵族", "开通侯爵贵族", "开通伯爵贵族", "开通子爵贵族", "开通骑士贵族"};
    private int[] levelIcons = new int[]{R.drawable.br_guizu_dadi_small, R.drawable.br_guizu_guowang_small,
            R.drawable.br_guizu_gongjue_small, R.drawable.br_guizu_houjue_small, R.drawable.br_guizu_bojue_small,
            R.drawable.br_guizu_zijue_small, R.drawable.br_guizu_qishi_small};

    private int payType = 1;//用来判断选中那个按钮，1-rmb ,2-钻石

    private int currentWeight;//用户当前贵族等级

    private int renewalState;//0第一次开通，1-3续费或者提升。

    /**
     * The string "0" makes getItemCount show every price entry whatever the renewal state.
     */
    private String priceMode;

    /**
     * Binding calls onNobleSelected on this listener for the selected row, so it must be set
     * before that row is bound; onClick checks it for null.
     */
    private OpenNobleClickListener clickListener = null;

    public OpenNobleAdapter(int currentWeight, int renewalState, List<NoblePriceModel> prices, int selectedIndex, String priceMode) {
        noblePrices = prices;
        this.currentWeight = currentWeight;
        this.renewalState = renewalState;
        this.selectedIndex = selectedIndex;
        this.priceMode = priceMode;
    }

    public void updateData(int payType, int selectedIndex, int currentWeight, int renewalState, List<NoblePriceModel> prices, String priceMode) {
        this.payType = payType;
        this.selectedIndex = selectedIndex;
        noblePrices = prices;
        this.currentWeight = currentWeight;
        this.renewalState = renewalState;
        this.priceMode = priceMode;
    }

    @Override
    public int getItemCount() {
        if ("0".equals(priceMode)) {
            return noblePrices.size();
        } else if (renewalState == 0) {//不是续费状态，要减去已开通的贵族等级
            // Tiers the user already holds are dropped from the end of the list: currentWeight 300
            // gives (300 + 100) / 100 - 1 = 3 fewer rows, and a weight of 0 drops none. Rows are
            // bound from index 0, so the trailing entries are the ones hidden.
            return noblePrices.size() - (currentWeight == 0 ? 0 : (currentWeight + 100) / 100 - 1);
        } else {//续费或者提升状态则全部展示
            return noblePrices.size();
        }

    }

    @Override
    public void onClick(View v) {
        if (null != clickListener) {
            // The tag holds the row position set in onBindViewHolder.
            clickListener.onNobleClick(v, (int) v.getTag());
        }
    }

    @Override
    public OpenNobleVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_awesome_item_open_noble, null);
        return new OpenNobleVH(view);
    }

    @Override
    public void onBindViewHolder(OpenNobleVH holder, int position) {
        // The position is stored as the tag so the shared onClick can tell which row was tapped.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        // position must be below 7 here, since levelIcons and levelTitles have seven entries.
        holder.levelImage.setImageResource(levelIcons[position]);
        int coin;//钻石或人民币价格
        int giveback;//赠送数额
        // For renewalState 0 or 1 the price depends on the cached renewal flag. A flag of "0"
        // always uses buy prices; any other value uses the extend price for the tier whose weight
        // equals currentWeight and the buy price for the rest. Higher renewal states always use
        // buy prices. payType 2 reads the diamond amount (getCoin), any other value the money
        // amount.
        if (renewalState <= 1) {
            if ("0".equals(UserInfoCache.getNoble().renewal)) {//判断是否关闭续费
                if (payType == 2) {//钻石购买
                    coin = noblePrices.get(position).getBuy().getCoin();
                } else {
                    coin = noblePrices.get(position).getBuy().getMoney();
                }
                giveback = noblePrices.get(position).getBuy().getGiveback();
            } else {
                //是否与当前贵族等级相等，用来决定是否使用续费价格
                if (payType == 2) {
                    if (noblePrices.get(position).getWeight() == currentWeight) {
                        coin = noblePrices.get(position).getExtend().getCoin();
                    } else {
                        coin = noblePrices.get(position).getBuy().getCoin();
                    }
                } else {
                    if (noblePrices.get(position).getWeight() == currentWeight) {
                        coin = noblePrices.get(position).getExtend().getMoney();
                    } else {
                        coin = noblePrices.get(position).getBuy().getMoney();
                    }
                }
                // The bonus follows the same buy or extend choice as the price; payType does not
                // change which value is read.
                if (payType == 2) {
                    if (noblePrices.get(position).getWeight() == currentWeight) {
                        giveback = noblePrices.get(position).getExtend().getGiveback();
                    } else {
                        giveback = noblePrices.get(position).getBuy().getGiveback();
                    }
                } else {
                    if (noblePrices.get(position).getWeight() == currentWeight) {
                        giveback = noblePrices.get(position).getExtend().getGiveback();
                    } else {
                        giveback = noblePrices.get(position).getBuy().getGiveback();
                    }
                }
            }
        } else {
            if (payType == 2) {
                coin = noblePrices.get(position).getBuy().getCoin();
            } else {
                coin = noblePrices.get(position).getBuy().getMoney();
            }

            if (payType == 2) {
                giveback = noblePrices.get(position).getBuy().getGiveback();
            } else {
                giveback = noblePrices.get(position).getBuy().getGiveback();
            }
        }
        // Groups the digits in threes for display, for example 12800 becomes "12,800".
        String formatPrice = formatPrice(coin + "");

        // Diamond prices get a trailing unit, cash prices a leading yuan sign.
        holder.moneyText.setText((payType == 2 ? (formatPrice + "钻石") : ("¥" + formatPrice)));
        holder.levelText.setText(levelTitles[position]);

        // With no current tier, the selected row is drawn in gold and reported to the listener
        // without reading the renewal flag.
        if (currentWeight == 0 && position == selectedIndex) {
            holder.background.setBackgroundResource(R.drawable.module_awesome_img_pay_selected_open);
            holder.moneyText.setTextColor(Color.parseColor("#E4A600"));
            holder.levelText.setTextColor(Color.parseColor("#E4A600"));
            clickListener.onNobleSelected(position, coin, giveback + "");
        } else {
            if (renewalState <= 1) {//renewalState== 0 ||renewalState == 1<续费状态>
                if ("0".equals(UserInfoCache.getNoble().renewal)) {//手动关闭续费
                    if (position == selectedIndex) {
                        holder.moneyText.setTextColor(Color.parseColor("#E4A600"));
                        holder.levelText.setTextColor(Color.parseColor("#E4A600"));
                        clickListener.onNobleSelected(position, coin, giveback + "");
                        holder.background.setBackgroundResource(R.drawable.module_awesome_img_pay_selected_open);
                    } else {
                        holder.moneyText.setTextColor(Color.parseColor("#999999"));
                        holder.levelText.setTextColor(Color.parseColor("#222222"));
                        holder.background.setBackgroundResource(R.drawable.module_awesome_shape_noble_normal);
                    }
                } else {//未关闭续费状态
                    // When renewal is on, the row for the current tier uses the renew backgrounds:
                    // module_awesome_img_pay_normal_renew when selected and
                    // module_awesome_img_pay_selected_renew otherwise.
                    if (position == selectedIndex) {
                        holder.moneyText.setTextColor(Color.parseColor("#E4A600"));
                        holder.levelText.setTextColor(Color.parseColor("#E4A600"));
                        clickListener.onNobleSelected(position, coin, giveback + "");
                        holder.background.setBackgroundResource((noblePrices.get(position).getWeight() == currentWeight) ? R.drawable.module_awesome_img_pay_normal_renew : R.drawable.module_awesome_img_pay_selected_open);
                    } else {
                        holder.moneyText.setTextColor(Color.parseColor("#999999"));
                        holder.levelText.setTextColor(Color.parseColor("#222222"));
                        holder.background.setBackgroundResource((noblePrices.get(position).getWeight() == currentWeight) ? R.drawable.module_awesome_img_pay_selected_renew : R.drawable.module_awesome_shape_noble_normal);
                    }
                }

            } else {//提升状态
                if (position == selectedIndex) {
                    holder.moneyText.setTextColor(Color.parseColor("#E4A600"));
                    holder.levelText.setTextColor(Color.parseColor("#E4A600"));
                    clickListener.onNobleSelected(position, coin, giveback + "");
                    holder.background.setBackgroundResource(R.drawable.module_awesome_img_pay_selected_open);
                } else {
                    holder.moneyText.setTextColor(Color.parseColor("#999999"));
                    holder.levelText.setTextColor(Color.parseColor("#222222"));
                    holder.background.setBackgroundResource(R.drawable.module_awesome_shape_noble_normal);
                }
            }
        }
    }

    public class OpenNobleVH extends RecyclerView.ViewHolder {

        private TextView moneyText;
        private TextView levelText;
        private LinearLayout background;
        private ImageView levelImage;

        public OpenNobleVH(View itemView) {
            super(itemView);
            this.moneyText = itemView.findViewById(R.id.item_open_noble_money);
            this.levelText = itemView.findViewById(R.id.item_open_noble_level);
            background = itemView.findViewById(R.id.item_open_noble_bg);
            this.levelImage = itemView.findViewById(R.id.item_open_noble_img);

        }

    }

    /**
     * Inserts a comma before every third digit counted from the right. The characters are reversed
     * into temp, then pushed to the front of mList, with a comma added after each third one while
     * more remain. For "1000", temp is 0,0,0,1; after the third 0 a comma is pushed, then 1,
     * giving "1,000". Three or fewer characters come back unchanged.
     */
    private String formatPrice(String price) {
        char[] chars = price.toCharArray();

        List<Character> temp = new ArrayList<Character>();

        List<Character> mList = new ArrayList<Character>();

        StringBuffer buff = new StringBuffer();

        for (int i = chars.length - 1; i >= 0; i--) {
            temp.add(chars[i]);
        }

        for (int i = 0; i < temp.size(); i++) {

            if ((i + 1) % 3 == 0 && (i + 1) < temp.size()) {

                mList.add(0, temp.get(i));
                mList.add(0, ',');
            } else {
                mList.add(0, temp.get(i));
            }

        }
        for (int i = 0; i < mList.size(); i++) {
            buff.append(mList.get(i));
        }

        temp.clear();
        mList.clear();
        return buff.toString();
    }

    //是否交由外面进行点击处理
    public void setOnNobleClickListener(OpenNobleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OpenNobleClickListener {
        void onNobleSelected(int position, int coins, String giveTxt);

        void onNobleClick(View view, int position);
    }
}
