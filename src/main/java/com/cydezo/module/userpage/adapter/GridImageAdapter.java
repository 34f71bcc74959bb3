/*
 * Grid of picked images with a trailing add cell: media holds the chosen BaseMedia entries, and
 * while their count is below maxCount an extra cell at index media.size() shows the add drawable.
 * Image cells load the file at each media path, and their delete area removes that entry from the
 * list in place and tells the item listener. Taps on the add cell and on an image both go to
 * addListener. maxCount starts at 0, so setMaxCount must be called with a positive value before
 * any add cell appears.
 */
package com.cydezo.module.userpage.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.module.userpage.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    public static final int TYPE_ADD = 1;
    public static final int TYPE_IMAGE = 2;
    protected OnItemClickListener2 itemListener;
    private Context context;
    /**
     * setMedia stores the caller's list itself, so deletions here also remove entries from that
     * list.
     */
    private List<BaseMedia> media = new ArrayList<>();
    private LayoutInflater inflater;
    private OnAddClickListener addListener;
    /**
     * Stays 0 until setMaxCount; then media.size() < maxCount never holds and no add cell is
     * counted.
     */
    private int maxCount;

    public GridImageAdapter(Context context, OnAddClickListener onAddClickListeiner) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.addListener = onAddClickListeiner;
    }

    /**
     * The add cell always sits right after the last image: with 3 images it is index 3, with none
     * it is index 0.
     */
    private boolean isAddPosition(int postion) {
        return postion == (media.size() == 0 ? 0 : media.size());
    }

    @Override
    public int getItemCount() {
        // Example: maxCount 9 with 4 images gives 5 cells, the last being the add cell; with 9
        // images there are 9 cells and no add cell.
        if (media.size() < maxCount) {
            return media.size() + 1;
        } else {
            return media.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddPosition(position)) {
            return TYPE_ADD;
        } else {
            return TYPE_IMAGE;
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setImageResource(R.drawable.module_userpage_dynamic_bg);
            holder.image.setOnClickListener(new View.OnClickListener() {
                //点击添加图片
                @Override
                public void onClick(View v) {
                    addListener.onAddClick();
                }
            });
            // INVISIBLE hides the delete area on the add cell while keeping its space in the
            // layout.
            holder.deleteLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the holder's current position instead of the bound one, which may be
                    // stale after earlier deletions; NO_POSITION means the row is already leaving.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        media.remove(position);
                        GridImageAdapter.this.notifyItemRemoved(position);
                        // Rebinds the rows after the removed one so their bound positions match
                        // the shortened list.
                        GridImageAdapter.this.notifyItemRangeChanged(position, media.size());
                        // itemListener is checked at tap time here, so a listener set after
                        // binding still hears about deletions.
                        if (itemListener != null) {
                            itemListener.onItemClick(position, v);
                        }
                    }
                }
            });
            // Loads from a local file path; position is the bind-time index into media.
            ImageLoader3.loadUri(Uri.fromFile(new File(media.get(position).getPath())), holder.image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addListener.onAddClick();
                }
            });
            // Checked at bind time, so this whole-item handler exists only if
            // setOnItemClickListener ran before the bind; it reports the current adapter position
            // through onItemDelete.
            if (itemListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int postion = holder.getAdapterPosition();
                        itemListener.onItemDelete(postion, v);
                    }
                });
            }
        }
    }

    public void setMedia(List<BaseMedia> media) {
        this.media = media;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; only onBindViewHolder tells them apart.
        View view = inflater.inflate(R.layout.gv_filter_image, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void setOnItemClickListener(OnItemClickListener2 onItemClickListener) {
        this.itemListener = onItemClickListener;
    }

    public interface OnItemClickListener2 {
        void onItemClick(int position, View view);

        void onItemDelete(int postion, View view);
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        LinearLayout deleteLayout;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.fiv);
            deleteLayout = (LinearLayout) view.findViewById(R.id.ll_del);
        }
    }
}
