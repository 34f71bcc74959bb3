/*
 * Skill carousel listener that starts an audio call to the chat partner. It reaches through
 * ImMessageDialog$3$3 and ImMessageDialog$3 to the dialog's context and numeric sessionValue,
 * passing the chosen skill's price.
 */
package com.netease.nim.uikit.im;

import com.netease.nim.uikit.session.adapter.SkillAdapter;
import com.cydezo.biz.strategy.nim.AvChatManager;
import com.sh.sc.friend.model.SkillItemInfo;

class ImMessageDialog$3$3$1 implements SkillAdapter.OnItemListener
{
    final ImMessageDialog$3$3 this$2;

    ImMessageDialog$3$3$1(ImMessageDialog$3$3 callback) {
        this$2 = callback;
    }

    @Override
    public void onAudioCallListener(SkillItemInfo info)
    {
        AvChatManager.getInstance().startAudioCall(this$2.this$1.dialog.getContext(), this$2.this$1.dialog.sessionValue, info.price);
    }
}
