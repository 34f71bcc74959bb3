/*
 * Maps each decimal digit of a number to one static image in a horizontal list. setNumber splits
 * the number's decimal string into digits, skipping characters that fail to parse, such as a minus
 * sign. It then rebinds every item, and each bind picks a drawable by the digit's value.
 */
package com.cydezo.biz.widget.giftcard.scrollnumber;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.widget.R;

import java.util.ArrayList;
import java.util.List;

public class ComboImageAdapter extends RecyclerView.Adapter<ComboImageAdapter.ComboImageViewHolder> {

    /**
     * Most significant digit first; null before setNumber, so the list shows no items.
     */
    private List<Integer> digits;
    private Integer number;

    /**
     * Example: 120 gives digits [1, 2, 0]. A null number becomes "null", nothing in it parses, and
     * the list is empty.
     */
    public void setNumber(Integer number) {
        this.number = number;
        digits = new ArrayList<>();
        String numberStr = number + "";
        for (int i = 0; i < numberStr.length(); i++) {
            try {
                digits.add(i, Integer.parseInt(numberStr.charAt(i) + ""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Rebinds every item immediately, unlike the delayed rebind in
        // AutoImageAdapter.showNumber.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return digits == null ? 0 : digits.size();
    }

    @NonNull
    @Override
    public ComboImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_widget_item_rv_combo_image, null);
        return new ComboImageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ComboImageViewHolder holder, int position) {
        // A null entry falls back to the 1 image.
        Integer digit = digits.get(position);
        if (digit == null) {
            holder.imageView.setImageResource(R.drawable.biz_widget_img_combo_1);
            return;
        }
        // A value outside 0 to 9 matches no case and leaves the image as it is, which on a
        // recycled holder is the previous digit's image.
        switch (digit) {
            case 0:
                holder.imageView.setImageResource(R.drawable.biz_widget_img_combo_0);
                break;
            case 1:
                holder.imageView.setImageResource(R.drawable.biz_widget_img_combo_1);
                break;
            case 2:
                holder.imageView.setImageResource(R.drawable.biz_widget_img_combo_2);
                break;
            case 3:
                holder.imageView.setImageResource(R.drawable.biz_widget_img_combo_3);
                break;
            case 4:
                holder.imageView.setImageResource(R.drawable.biz_widget_img_combo_4);
                break;
            case 5:
                holder.imageView.setImageResource(R.drawable.biz_widget_img_combo_5);
                break;
            case 6:
                holder.imageView.setImageResource(R.drawable.biz_widget_img_combo_6);
                break;
            case 7:
                holder.imageView.setImageResource(R.drawable.biz_widget_img_combo_7);
                break;
            case 8:
                holder.imageView.setImageResource(R.drawable.biz_widget_img_combo_8);
                break;
            case 9:
                holder.imageView.setImageResource(R.drawable.biz_widget_img_combo_9);
                break;
        }
    }

    static class ComboImageViewHolder extends RecyclerView.ViewHolder{

        private ImageView imageView;

        public ComboImageViewHolder(@NonNull View itemView) {
            super(itemView);
            // The image is looked up by the iv_scroll id inside the item layout.
            imageView = itemView.findViewById(R.id.iv_scroll);
        }
    }
}
