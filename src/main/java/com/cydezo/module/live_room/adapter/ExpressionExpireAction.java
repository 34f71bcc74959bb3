/*
 * Second stage of the expression display, run when the first-stage timer finishes. For expressions
 * of type "0" it loads the result image picked by the bean's randomResult, then starts a
 * result_time-second timer that runs ExpressionHideAction. Any other type hides the view at once.
 * It reads the view, the bean and the adapter's timer maps through the ExpressionTarget it holds.
 */
package com.cydezo.module.live_room.adapter;

import android.text.TextUtils;
import android.view.View;

import com.cydezo.lib.image.ImageLoader2;

class ExpressionExpireAction implements ChatRoomStreamAdapter.OnExpireListener{

    final ExpressionTarget target;

    ExpressionExpireAction(ExpressionTarget target){
        this.target = target;
    }

    @Override
    public void onExpire() {
        if(!TextUtils.isEmpty(target.expressionBean.type) && "0".equals(target.expressionBean.type)){
            String dynamicStr = "";
            // randomResult selects one of result_1 to result_10; any other value matches no case
            // and leaves dynamicStr at its initial value.
            switch (target.streamBean.randomResult){
                case 1:
                    dynamicStr = target.expressionBean.result_1;
                    break;
                case 2:
                    dynamicStr = target.expressionBean.result_2;
                    break;
                case 3:
                    dynamicStr = target.expressionBean.result_3;
                    break;
                case 4:
                    dynamicStr = target.expressionBean.result_4;
                    break;
                case 5:
                    dynamicStr = target.expressionBean.result_5;
                    break;
                case 6:
                    dynamicStr = target.expressionBean.result_6;
                    break;
                case 7:
                    dynamicStr = target.expressionBean.result_7;
                    break;
                case 8:
                    dynamicStr = target.expressionBean.result_8;
                    break;
                case 9:
                    dynamicStr = target.expressionBean.result_9;
                    break;
                case 10:
                    dynamicStr = target.expressionBean.result_10;
                    break;
                default:
                    break;
            }
            ImageLoader2.getRequestManager(target.adapter.context).load(dynamicStr).skipMemoryCache(true).into(target.imageView);
            // If result_time cannot be parsed, time stays 0 and the hide timer finishes as soon as
            // it starts.
            int time = 0;
            try{
                time = Integer.parseInt(target.expressionBean.result_time);
            }catch (Exception e){
                e.printStackTrace();
            }
            // The earlier second-stage timer for this seat is cancelled before the new one
            // replaces it in the map.
            ChatRoomStreamAdapter.ExpireTimer tmpTimer = target.adapter.expressionTimers.get(target.position);
            if(tmpTimer != null){
                tmpTimer.cancel();
            }
            ChatRoomStreamAdapter.ExpireTimer expireTimer = target.adapter.new ExpireTimer(time*1000, 1000, new ExpressionHideAction(this));
            expireTimer.start();
            target.adapter.expressionTimers.put(target.position,expireTimer);
        }else{
            target.imageView.setVisibility(View.GONE);
        }
    }
}
