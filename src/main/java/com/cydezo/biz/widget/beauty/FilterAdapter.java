/*
 * Shows filter options four to a screen width and keeps one of them selected. Binding paints the
 * selected option's name yellow, and adds an overlay image unless it is the first option. A tap on
 * an option's image clears the previous selection, marks the new one, rebinds both rows and
 * reports the option's type. selectedPosition is the only record of which row to clear.
 */
package com.cydezo.biz.widget.beauty;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.widget.R;
import com.cydezo.lib.util.ScreenUtils;

import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FilterAdapter extends RecyclerView.Adapter{

    private List<BeautyOption> items = new LinkedList<>();
    private Context context;
    /**
     * Defaults to 0, so the first tap clears option 0's flag.
     */
    private int selectedPosition;
    private OnFilterSelectedListener listener;

    public FilterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<BeautyOption> getList(){
        return items;
    }

    /**
     * Appends to the existing list rather than replacing it; a null list is ignored.
     */
    public void modifyData(List<BeautyOption> list){
        if (list!= null){
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    @NonNull
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.biz_widget_item_beauty_filter2, parent, false);
        return new FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        FilterHolder vh = (FilterHolder) holder;
        BeautyOption option = getList().get(position);
        vh.image.setImageResource(option.iconResId);
        vh.nameText.setText(option.label);

        // The first option never shows the overlay image when selected, only the yellow text.
        if (option.selected && position != 0) {
            vh.layerImage.setVisibility(View.VISIBLE);
            vh.nameText.setTextColor(Color.parseColor("#FFDA0E"));
        } else if (option.selected && position == 0) {
            vh.nameText.setTextColor(Color.parseColor("#FFDA0E"));
        } else {
            vh.layerImage.setVisibility(View.INVISIBLE);
            vh.nameText.setTextColor(this.context.getResources().getColor(R.color.white));
        }

        vh.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing, not even a visual change.
                if (listener != null) {
                    //取消选中的item
                    getList().get(selectedPosition).selected = false;
                    // Example: with option 0 selected, tapping row 3 clears and rebinds row 0,
                    // marks and rebinds row 3, then stores 3 so the next tap clears row 3.
                    notifyItemChanged(selectedPosition);
                    //选中current
                    option.selected = true;
                    notifyItemChanged(position);
                    selectedPosition = position;
                    listener.onFilterSelected(option.type);
                }
            }
        });
    }

    class FilterHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private ImageView image;
        private TextView nameText;
        private ImageView layerImage;

        public FilterHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_parent);
            image = itemView.findViewById(R.id.img);
            nameText = itemView.findViewById(R.id.txt_name);
            layerImage = itemView.findViewById(R.id.img_layer);

            // Each item is a quarter of the screen width and as tall as the list.
            int width = ScreenUtils.getScreenWidth() / 4;
            container.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));

        }
    }

    public void setListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnFilterSelectedListener {

        /**
         * Receives the tapped option's type, not its position.
         */
        void onFilterSelected(int type);
    }
}
