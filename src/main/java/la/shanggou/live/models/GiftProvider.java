/*
 * Contract between a gift panel and whatever supplies its data and actions. The panel asks whether
 * gifting is enabled, fetches the gifts for a view tag, reads the balance, and calls back on send
 * or recharge clicks. Gift is the view-neutral shape each gift exposes, and GiftConfig implements
 * it.
 */
package la.shanggou.live.models;

import android.view.View;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;

import tv.fennevel.api.impl.model.GeneralResponse;

public interface GiftProvider {

    boolean isGiftEnable();

    List<Gift> getGifts(String srcViewTag);

    /**
     * The gift and the amount arrive as strings. The caller receives the send request as an
     * Observable and must subscribe to it.
     */
    Observable<GeneralResponse<Object>> onClickSend(View view, String gift, String num);

    void onClickRecharge(View view);

    /**
     * Serializable so that Gift values can be passed in Serializable form.
     */
    interface Gift extends Serializable {
        String getId();

        int getExp();

        String getText();

        String getImage();

        long getPrice();

        int getStarlight();
    }

    long getBalance();
}
