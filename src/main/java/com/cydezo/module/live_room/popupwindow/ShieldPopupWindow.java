/*
 * Popup from the pop_shield layout with a prompt, a prompt close icon and a separate close button.
 * Both prompt views dismiss the popup through onClick, while the close button does nothing until a
 * caller sets a listener with setCloseListener.
 */
package com.cydezo.module.live_room.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cydezo.module_live_room.R;

import razerdp.basepopup.BasePopupWindow;

public class ShieldPopupWindow extends BasePopupWindow implements View.OnClickListener {

    ImageView promptView;
    ImageView promptCloseView;
    ImageView closeView;
    View.OnClickListener closeListener;

    public ShieldPopupWindow(Context context) {
        super(context);
        setContentView(onCreateContentView());
        initViews();
    }

    private void initViews() {
        promptView = (ImageView) findViewById(R.id.shielding_prompt);
        promptCloseView = (ImageView) findViewById(R.id.shielding_prompt_close);
        closeView = (ImageView) findViewById(R.id.close);

        promptView.setOnClickListener(this);
        promptCloseView.setOnClickListener(this);
    }

    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
        // A null listener is ignored and leaves any earlier listener on closeView, although the
        // field still becomes null.
        if (closeListener != null) {
            closeView.setOnClickListener(closeListener);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping either prompt view only dismisses; closeView is never routed through this
        // method.
        int i = v.getId();
        if (i == R.id.shielding_prompt) {
            dismiss();

        } else if (i == R.id.shielding_prompt_close) {
            dismiss();

        }
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_shield);
    }
}
