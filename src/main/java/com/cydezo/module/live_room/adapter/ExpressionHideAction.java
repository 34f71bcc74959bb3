/*
 * Last stage of the expression chain: when the result timer finishes, it hides the image view of
 * the originating ExpressionTarget.
 */
package com.cydezo.module.live_room.adapter;

import android.view.View;

class ExpressionHideAction implements ChatRoomStreamAdapter.OnExpireListener{
    final ExpressionExpireAction expireAction;
    ExpressionHideAction(ExpressionExpireAction expireAction){
        this.expireAction = expireAction;
    }
    @Override
    public void onExpire() {
        expireAction.target.imageView.setVisibility(View.GONE);
    }
}
