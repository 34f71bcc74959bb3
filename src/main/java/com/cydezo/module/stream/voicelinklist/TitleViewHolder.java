/*
 * Header row for one section of the link list, 36dp high and screen wide. Its title comes from the
 * view type the adapter passed in: type 2 for the anchor video section, type 3 for the user voice
 * section.
 */
package com.cydezo.module.stream.voicelinklist;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.stream.R;

import java.lang.ref.WeakReference;

public class TitleViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private TextView linkView;

    // 状态
    private int type;
    private WeakReference<VoiceLinkListener> listenerRef;

    public TitleViewHolder(View itemView, int type, VoiceLinkListener listener) {
        super(itemView);
        this.type = type;
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ScreenUtils.getScreenWidth(), DensityUtils2.dp2px(36.0F)));

        //标题
        titleView = itemView.findViewById(R.id.tv_title);

        //连麦
        linkView = itemView.findViewById(R.id.tv_link);
        //listener
        listenerRef = new WeakReference<>(listener);
        // Clicks go to onAnchorLinkClick through a weak reference and are dropped once the
        // listener is collected.
        linkView.setOnClickListener((v) -> {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onAnchorLinkClick();
            }
        });
    }

    public void bind(int position) {
        if (type == 2) {
            titleView.setText("主播视频连麦");
        } else if (type == 3) {
            titleView.setText("用户语音连麦");
        }
        // Only the header at the top shows the link button, so in a two-section list the second
        // header hides it.
        if (position == 0) {
            linkView.setVisibility(View.VISIBLE);
        } else {
            linkView.setVisibility(View.GONE);
        }
    }
}
