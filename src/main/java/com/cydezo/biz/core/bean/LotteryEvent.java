/*
 * Wraps one LotteryVerifyModel given to the constructor.
 */
package com.cydezo.biz.core.bean;

import com.sh.sc.session.model.LotteryVerifyModel;

public class LotteryEvent {

    public LotteryVerifyModel model;

    public LotteryEvent(LotteryVerifyModel model) {
        this.model = model;
    }
}
