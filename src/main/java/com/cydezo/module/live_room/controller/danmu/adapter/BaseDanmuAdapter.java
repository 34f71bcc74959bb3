/*
 * Base for danmu list adapters. It keeps the drawable ids and limits that subclasses share, the
 * model list, and the spans built while binding. Each row's view type is its model's danmuType,
 * and releaseSpans frees the collected spans.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.content.Context;
import android.text.style.ReplacementSpan;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.spannable.span.DrawableTextSpan;
import com.cydezo.biz.spannable.span.NoTypeSpan;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.NewDanmuSocketModel;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDanmuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final int backgroundColor = 0xFFFBD972;
    final int goldMedalIcon = R.drawable.br_guard_chat_medal_gold;
    final int silverMedalIcon = R.drawable.br_guard_chat_medal_silver;
    final int fgRoleIcon = R.drawable.br_user_role_img_fg;
    final int cgRoleIcon = R.drawable.br_user_role_img_cg;
    final int zbRoleIcon = R.drawable.br_user_role_img_zb;
    final int systemMedalIcon = R.drawable.br_medal_img_system;
    final int hdtzMedalIcon = R.drawable.br_medal_img_hdtz;
    final int vipMedalIcon = R.drawable.br_vip_medal;
    final int maxSpanCount = 19;     // 最大spancount
    final String gifSuffix = ".gif";
    /**
     * Spans collected while binding are freed in releaseSpans. After that call this list is null.
     */
    ArrayList<ReplacementSpan> spans = new ArrayList<>();
    Context context;
    List<NewDanmuSocketModel> danmuList;

    BaseDanmuAdapter(Context context) {
        this.context = context;
    }

    /**
     * Recycles NoTypeSpan entries and releases DrawableTextSpan entries, and leaves spans of any
     * other type alone. It then drops the list, so no code may add spans afterwards.
     */
    public void releaseSpans() {
        if (spans != null && spans.size() > 0) {
            for (ReplacementSpan span : spans) {
                if (span instanceof NoTypeSpan) {
                    ((NoTypeSpan) span).recycle();
                } else if (span instanceof DrawableTextSpan) {
                    ((DrawableTextSpan) span).release();
                }
            }
        }
        this.spans = null;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView binds no rows and does not index into a
        // missing list.
        return danmuList == null ? 0 : danmuList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return danmuList.get(position).danmuType;
    }

    public NewDanmuSocketModel getDanmuSocketModel(int position) {
        return danmuList.get(position);
    }

    /**
     * Keeps the caller's list reference rather than a copy. Changes to that list still need an
     * adapter notify.
     */
    public void setData(List<NewDanmuSocketModel> danmuList) {
        this.danmuList = danmuList;
    }
}
