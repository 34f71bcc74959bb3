/*
 * Shows a user-from custom message as a centered one-line notice. isMiddleItem places it mid-row,
 * and bindContentView copies the attachment's title into the label. An empty title hides the
 * label.
 */
package com.netease.nim.uikit.session.viewholder;

import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.app.CustomAttachment;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.cydezo.module.nim.R;
import com.sh.sc.session.model.UserFromMessage;

public class MsgViewHolderUserFrom extends MsgViewHolderBase {

    protected TextView fromTextView;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_userfrom;
    }

    @Override
    protected boolean isMiddleItem() {
        // Returning true centers the item instead of aligning it to a sender or receiver side.
        return true;
    }

    @Override
    protected void inflateContentView() {
        this.fromTextView = (TextView) view.findViewById(R.id.message_item_notification_label);
    }

    @Override
    protected void bindContentView() {
        CustomAttachment attachment = (CustomAttachment) message.getAttachment();
        // If the attachment or its UserFromMessage is null, the label keeps whatever text and
        // visibility it had from its previous bind.
        if (attachment != null) {
            UserFromMessage userFromMessage = attachment.getUserFromMessage();
            if (userFromMessage != null) {
                if (StringUtil.isEmpty(userFromMessage.title)) {
                    this.fromTextView.setVisibility(View.GONE);
                } else {
                    this.fromTextView.setText(userFromMessage.title);
                    this.fromTextView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
