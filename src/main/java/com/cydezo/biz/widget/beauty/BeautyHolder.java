/*
 * Holds the views of one beauty row at a fixed 75 by 80 dp size and fills them from a BeautyItem
 * on bind.
 */
package com.cydezo.biz.widget.beauty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.widget.R;
import com.cydezo.lib.util.DensityUtils2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;

public class BeautyHolder extends RecyclerView.ViewHolder {

    /**
     * Kept only weakly, so the holder does not keep the listener alive.
     */
    private WeakReference<BeautyAdapter.OnItemSelectListener> listenerRef;
    public TextView nameText;
    public ImageView selectTag;
    public CircleImageView contentImage;
    private BeautyItem item;

    public BeautyHolder(View itemView, BeautyAdapter.OnItemSelectListener listener) {
        super(itemView);
        this.listenerRef = new WeakReference<>(listener);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(DensityUtils2.dp2px(75.0f),DensityUtils2.dp2px(80.0f)));
        nameText = itemView.findViewById(R.id.itemBeautyName);
        contentImage =  itemView.findViewById(R.id.img_content);
        selectTag =  itemView.findViewById(R.id.img_select_tag);
    }

    public void bind(BeautyItem item,int position){
        if (item == null) {
            return;
        }
        this.item = item;
        nameText.setText(item.name);
        // A zero icon id leaves whatever image the recycled view last showed.
        if (item.iconResId != 0){
            contentImage.setImageResource(item.iconResId);
        }

        // The tag is hidden with INVISIBLE rather than GONE, so it keeps its space and the row
        // layout does not shift.
        if (item.checked){
            selectTag.setVisibility(View.VISIBLE);
        }else {
            selectTag.setVisibility(View.INVISIBLE);
        }
    }
}
