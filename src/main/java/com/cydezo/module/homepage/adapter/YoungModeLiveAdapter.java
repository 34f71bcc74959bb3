/*
 * Shows live room cards, each with a rounded cover, title and view count, appended through
 * modifyData and read by position when bound. Tapping a card passes the item's lineInfo to the
 * OnLiveClickListener that is set when the tap happens.
 */
package com.cydezo.module.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.bridge.util.NumberFormatter;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.LiveInfoBean;
import com.cydezo.module.homepage.entity.dto.YoungLiveListDTO;

import java.util.LinkedList;
import java.util.List;

public class YoungModeLiveAdapter extends RecyclerView.Adapter<YoungModeLiveAdapter.LiveViewHolder> {
    /**
     * getLists returns this same list, so outside changes alter what is shown; modifyData only
     * appends.
     */
    private List<YoungLiveListDTO> lives = new LinkedList<>();
    private Context context;
    private OnLiveClickListener liveClickListener;

    public YoungModeLiveAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not notify the RecyclerView; a following modifyData call refreshes it.
     */
    public void clear() {
        this.lives.clear();
    }

    @Override
    public int getItemCount() {
        return lives.size();
    }

    public List<YoungLiveListDTO> getLists() {
        return lives;
    }

    public void modifyData(List<YoungLiveListDTO> items) {
        if (items != null) {
            this.lives.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LiveViewHolder holder, int position) {
        final YoungLiveListDTO live = getLists().get(position);
        ImageLoader3.loadRoundedImage(live.love_cover, holder.liveImage, R.drawable.live_img_default, DensityUtils2.dp2px(5.0F));
        holder.tipText.setText(live.title);
        // Counts below 10000 show as plain numbers; larger ones go through
        // NumberFormatter.formatTenThousands with a 万 suffix appended.
        if (live.view < 10000) {
            holder.popularityText.setText(String.valueOf(live.view));
        } else {
            holder.popularityText.setText(NumberFormatter.formatTenThousands(live.view) + "万");
        }
        // The listener is read at tap time, so setting it after binding still works; with none
        // set, the tap does nothing.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (liveClickListener != null) {
                    liveClickListener.onLiveClick(live.lineInfo);
                }
            }
        });

    }

    @NonNull
    @Override
    public LiveViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
       // With a null root the item root's XML layout attributes are not applied, and RecyclerView
       // supplies default layout params instead.
       View view =  LayoutInflater.from(context).inflate(R.layout.module_homepage_item_young_mode_live, null);
        LiveViewHolder liveViewHolder = new LiveViewHolder(view);
        return liveViewHolder;
    }

    class LiveViewHolder extends RecyclerView.ViewHolder {

        private ImageView liveImage;
        private TextView tipText;
        private TextView popularityText;
        private LinearLayout contentLayout;

        public LiveViewHolder(@NonNull View itemView) {
            super(itemView);
            this.liveImage = itemView.findViewById(R.id.iv_live);
            this.tipText = itemView.findViewById(R.id.tv_tip);
            this.popularityText = itemView.findViewById(R.id.tv_popularity);
            this.contentLayout = itemView.findViewById(R.id.ll_content);
        }
    }

    public void setLiveClickListener(OnLiveClickListener liveClickListener) {
        this.liveClickListener = liveClickListener;
    }

    public interface OnLiveClickListener {
        void onLiveClick(LiveInfoBean live);
    }
}
