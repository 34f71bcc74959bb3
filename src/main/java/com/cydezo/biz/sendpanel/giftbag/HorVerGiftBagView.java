package com.cydezo.biz.sendpanel.giftbag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydezo.biz.sendpanel.giftbag.adapter.GiftPopAdapter;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.sh.sc.session.model.GiftPopCurrentModel;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import com.cydezo.biz.core.bean.CountEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import la.shanggou.live.models.GiftConfig;

/**
 * The gift bag of the send panel: the gifts of the kept gift list in a grid, and the first-charge
 * entry above it while the user may still take the first-charge offer.
 */
public class HorVerGiftBagView extends LinearLayout {

    private final TextView firstChargeView;
    private final GridView giftGrid;
    private final GiftPopCurrentModel currentModel = new GiftPopCurrentModel();

    public HorVerGiftBagView(Context context) {
        this(context, null);
    }

    public HorVerGiftBagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        firstChargeView = new TextView(context);
        firstChargeView.setText("首充");
        firstChargeView.setVisibility(GONE);
        // the same event as the send panel's first-charge icon
        firstChargeView.setOnClickListener(v -> EventBus.getDefault().post(new CountEvent(1)));
        addView(firstChargeView);
        giftGrid = new GridView(context);
        giftGrid.setNumColumns(4);
        addView(giftGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the kept gift list at once, then the one the server answers.
     */
    public void refresh() {
        showGifts(GiftConfigManager.getInstance().getAllGifts());
        GiftConfigManager.getInstance().fetchGiftConfig(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> showGifts(GiftConfigManager.getInstance().getAllGifts()), e -> {
                });
    }

    private void showGifts(List<GiftConfig> gifts) {
        giftGrid.setAdapter(new GiftPopAdapter(getContext(), gifts, 0, currentModel, gifts));
    }

    public void setFirstChargeVisiable(boolean visible) {
        firstChargeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
