package com.cydezo.module.awesome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.cydezo.module.awesome.R;

import la.shanggou.live.models.User;

/**
 * The card shown for a noble who hides in the ranks (a "mystery" uid): only the nickname and the
 * number of the user it is built with, and no way on to a user page.
 */
public class NobleIpopover extends Dialog {

    public NobleIpopover(Context context, User user) {
        super(context);
        setContentView(R.layout.module_awesome_include_dialog_ipopover);
        ((TextView) findViewById(R.id.tv_nickname)).setText(user.nickname);
        ((TextView) findViewById(R.id.tv_no)).setText(user.no);
        setCanceledOnTouchOutside(true);
    }

    public void showPopover() {
        show();
    }
}
