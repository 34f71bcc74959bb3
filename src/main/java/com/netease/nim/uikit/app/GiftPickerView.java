/*
 * A panel for choosing and sending a gift to one user, built on a paged radio picker. Gifts,
 * balance, recharge and the send request all come from the shared GiftProvider. initWith must be
 * called before use: it sets the recipient and gift list, which the adapter re-queries on each
 * access. Pressing send checks the provider's balance and asks the provider to send the selected
 * gift. On success it tells the listener and lowers the balance shown in the text view by the gift
 * price.
 */
package com.netease.nim.uikit.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.netease.nim.uikit.NimKit;
import com.netease.nim.uikit.common.ui.imageview.ImageViewEx;
import com.cydezo.module.nim.R;

import java.util.Collections;
import java.util.List;

import la.shanggou.live.models.GiftProvider;
import la.shanggou.live.widget.CircleIndicator;
import la.shanggou.live.widget.PickerPagerView;
import la.shanggou.live.widget.RadioPickerView;

import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.arch.BaseViewModel;

/**
 * 礼物选择控件
 */

public class GiftPickerView extends LinearLayout {

    private RadioPickerView radioPickerView;
    private CircleIndicator circleIndicator;
    private TextView textView;
    private View btnRecharge;
    private View btnSend;
    /**
     * Recipient id and gift-list key, both set by initWith; send uses it as the target.
     */
    private String toUid;
    private OnSendClickListener onSendClickListener;

    public GiftPickerView(Context context) {
        super(context);
        init(context);
    }

    public GiftPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GiftPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    /**
     * Every lookup goes through the global provider, so this view keeps no gift data of its own.
     */
    private GiftProvider getGiftProvider() {
        return NimKit.getGiftProvider();
    }

    @NonNull
    private List<GiftProvider.Gift> getGifts(String id) {
        List<GiftProvider.Gift> list = getGiftProvider().getGifts(id);
        if (list == null) {
            return Collections.emptyList();
        }
        return list;
    }

    private void init(Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.app_gift_layout, this, true);
        radioPickerView = (RadioPickerView) view.findViewById(R.id.picker);
        circleIndicator = (CircleIndicator) view.findViewById(R.id.indicator);
        textView = (TextView) view.findViewById(R.id.radio_prepaid_text);
        btnRecharge = view.findViewById(R.id.radio_prepaid);
        btnSend = view.findViewById(R.id.live_gift_send);
        // The recharge flow belongs entirely to the provider.
        btnRecharge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getGiftProvider().onClickRecharge(v);
            }
        });
        radioPickerView.setSelectChangeListener(new RadioPickerView.OnSelectChangeListener() {
            @Override
            public void onSelected(View view, int position, boolean selected) {
                // Send is enabled only while some page item is selected, and this updates on every
                // selection change.
                btnSend.setEnabled(radioPickerView.getSelectedView() != null);
            }
        });
        btnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Each page view carries its Gift as its tag, set in GiftAdapter.getView.
                final GiftProvider.Gift gift = (GiftProvider.Gift) radioPickerView.getSelectedView().getTag();
                if (null == gift) {
                    return;
                }

                // This checks only that the balance is positive, not that it covers the price; the
                // server response decides the rest.
                long amout = NimKit.getGiftProvider().getBalance();
                if (amout <= 0) {
                    Toast.makeText(getContext(), "余额不足, 请充值", Toast.LENGTH_SHORT).show();
                    return;
                }
                FragmentActivity activity = null;
                // The activity stays null when the context is not a FragmentActivity, and it is
                // passed to BaseViewModel.get as is.
                if (getContext() instanceof FragmentActivity) {
                    activity = (FragmentActivity) getContext();
                }

                getGiftProvider().onClickSend(v, toUid, gift.getId())
                        .subscribe(new ApiCallback<GeneralResponse<Object>>(BaseViewModel.get(activity)) {
                            @Override
                            public void onFail(Throwable e) {
                                ErrorHandler.showError(e);
                            }

                            @Override
                            public void onSuccess(@NonNull GeneralResponse<Object> param) {
                                // Reads the balance back from the label, which fetchBalance filled
                                // with digits. Example: "100" with a price of 30 becomes "70".
                                final long amount = Long.parseLong(textView.getText().toString());
                                if (onSendClickListener != null) {
                                    onSendClickListener.onSend(gift);
                                    // The shown balance drops only when a listener is set;
                                    // otherwise it stays until fetchBalance runs again.
                                    textView.setText(amount - gift.getPrice() + "");
                                }
                            }
                        });
            }
        });
        // Fills the label at construction, so the parse in onSuccess has a number to read.
        fetchBalance();
    }

    /**
     * Call again after a recharge to refresh the label from the provider.
     */
    public void fetchBalance() {
        textView.setText(getGiftProvider().getBalance() + "");
    }

    public void initWith(String id) {
        toUid = id;
        // A new adapter is made per recipient, and the indicator is re-bound so its dot count
        // matches the new pages.
        radioPickerView.setAdapter(new GiftAdapter(id));
        circleIndicator.setViewPager(radioPickerView);
    }

    /**
     * Looks gifts up by the id it was given. It calls getGifts on every access, so a change in the
     * provider's list shows up without resetting the adapter.
     */
    private class GiftAdapter implements PickerPagerView.ItemProvider {

        private String id;

        public GiftAdapter(String id) {
            this.id = id;
        }

        public GiftProvider.Gift getDataAt(int position) {
            return getGifts(id).get(position);
        }

        @Override
        public int getItemCount() {
            return getGifts(id).size();
        }

        @Override
        public View getView(ViewGroup parent, int position) {
            // Each call inflates a new view; views are not reused.
            final GiftProvider.Gift gift = getDataAt(position);

            final View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_gift, parent, false);
            root.setTag(gift);

            ImageViewEx image = (ImageViewEx) root.findViewById(R.id.item_gift_image);
            TextView text = (TextView) root.findViewById(R.id.item_gift_tv);
            TextView exp = (TextView) root.findViewById(R.id.item_gift_exp);
            image.load(gift.getImage());
            text.setText(gift.getText());
            // The price goes into the view named exp, the same field the send path subtracts from
            // the balance.
            exp.setText(gift.getPrice() + "");
            return root;
        }
    }

    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        this.onSendClickListener = onSendClickListener;
    }

    public interface OnSendClickListener {
        void onSend(GiftProvider.Gift gift);
    }

}
