/*
 * Binds one beauty option into a fixed-size grid cell for a RecyclerView. The constructor sizes
 * the cell and looks up its child views once. bind() then copies the item's name, icon and checked
 * state into them on each rebind. The select listener is kept only through a weak reference, so
 * the holder does not keep it alive.
 */
package com.cydezo.module.stream.adapter.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.widget.beauty.BeautyItem;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.adapter.BeautyAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;

public class BeautyHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public CircleImageView imageView;
    public ImageButton selectButton;
    public LinearLayout contentLayout;

    private BeautyItem beautyItem;
    /**
     * A weak reference does not keep the listener alive, so get() can return null once nothing
     * else holds it.
     */
    private WeakReference<BeautyAdapter.OnItemSelectListener> adapterRef;

    public BeautyHolder(View itemView, BeautyAdapter.OnItemSelectListener adapter) {
        super(itemView);
        adapterRef = new WeakReference<>(adapter);
        // Each cell is forced to 75 by 80 dp, converted to pixels for the current screen density,
        // whatever size the inflated layout asks for.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(
                DensityUtils2.dpToPx(75.0F),
                DensityUtils2.dpToPx(80.0F)));
        nameView = itemView.findViewById(R.id.itemBeautyName);
        imageView = itemView.findViewById(R.id.img_content);
        selectButton = itemView.findViewById(R.id.img_select_tag);
        contentLayout=itemView.findViewById(R.id.ll_content);
    }

    public void bind(BeautyItem item, int position) {
        // A null item returns at once, so the cell keeps whatever it showed for its previous item.
        if (item == null) return;
        beautyItem = item;
        nameView.setText(item.name);
        // A zero icon id skips the call, so a recycled cell keeps the image of the item it last
        // showed.
        if (item.iconResId!=0){
            imageView.setImageResource(item.iconResId);
        }

        // INVISIBLE rather than GONE keeps the tag's space in the layout, so the cell does not
        // shift when selection changes.
        if (item.checked) {
            selectButton.setVisibility(View.VISIBLE);
        } else {
            selectButton.setVisibility(View.INVISIBLE);
        }

    }
}
