/*
 * Base for full-width dialogs pinned to the bottom of the screen that also follow push-stream
 * updates sent as broadcasts. onCreate inflates the subclass layout, runs bindViews and then
 * initViews, and stretches the window to the display width. The first registerAction call lazily
 * creates a ListBroadCastReceiver with this dialog as its listener and subscribes it to the
 * push-model action. onReceive stores the PushStreamModel from that intent and calls
 * onPushStreamUpdated so subclasses can react. dismiss unregisters the receiver before closing.
 */
package com.cydezo.module.stream.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cydezo.module.stream.R;
import com.sh.sc.session.boradcast.ListBroadCastReceiver;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.model.PushStreamModel;

/**
 * 底部弹框
 */
public abstract class BaseBottomDialog extends Dialog implements BroadcastListener {
    public PushStreamModel pushStreamModel;
    ListBroadCastReceiver receiver;
    protected Context context;

    protected abstract int getLayoutId();

    private void initWindow(Context context){
        // The content is inflated from getLayoutId before bindViews runs, so subclasses can look
        // up their views there.
        setContentView(View.inflate(context,getLayoutId(),null));
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(false);
        bindViews();
        initViews();

        Window window = getWindow();
        WindowManager windowManager = window.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window takes the full display width in pixels, so the bottom panel spans edge to
        // edge.
        lp.width = metrics.widthPixels;
        window.setAttributes(lp);
    }

    protected void unregisterReceiver(){
        if(receiver!=null){
            receiver.unregister();
        }
    }

    /**
     * initReceiver calls back into this method; because receiver is assigned before that call, the
     * null check stops any further recursion.
     */
    public void registerAction(String action){
        if(receiver == null){
            initReceiver();
        }
        receiver.addAction(action);
    }


    public void dismissDialog(){
        receiver.reset();
    }

    private void initReceiver() {
        receiver = ListBroadCastReceiver.create(getContext(),this);
        registerAction("BROAD_ACTION_PUSH_MODEL");
    }

    public void onPushStreamUpdated(){

    }

    protected abstract void bindViews();

    protected abstract void initViews();

    @Override
    public void dismiss() {
        unregisterReceiver();
        super.dismiss();
    }

    public BaseBottomDialog(Context ctx) {
        super(ctx, R.style.dialog_base_bottom);
        context = ctx;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow(context);
    }

    @Override
    public void onReceive(String action, Intent intent){
        // Other actions added through registerAction also arrive here, but this base class ignores
        // them.
        if(action.equals("BROAD_ACTION_PUSH_MODEL")){
            // The model is read from the intent's serializable extra and kept in the public field
            // for subclasses.
            pushStreamModel = (PushStreamModel) intent.getSerializableExtra("intent_push_stream_model");
            onPushStreamUpdated();

        }
    }
}
