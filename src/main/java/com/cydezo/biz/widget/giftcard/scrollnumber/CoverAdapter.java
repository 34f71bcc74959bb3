/*
 * Shows a number as static digit images in a horizontal list, used by ScrollImage as the cover row
 * before the rolling strips appear. setNumber splits the number's decimal string into digits,
 * skipping characters that fail to parse. It then rebinds every item, and each bind picks a
 * drawable by the digit.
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

public class CoverAdapter extends RecyclerView.Adapter<CoverAdapter.CoverViewHolder> {

    /**
     * Most significant digit first; null until setNumber, so getItemCount returns 0.
     */
    private List<Integer> digits;

    /**
     * Example: 58 gives [5, 8]. A minus sign or a null number contributes no digits.
     */
    public void setNumber(Integer newNumber) {
        digits = new ArrayList<>();
        String numberStr = newNumber + "";
        for (int i = 0; i < numberStr.length(); i++) {
            try {
                digits.add(i, Integer.parseInt(numberStr.charAt(i) + ""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Triggers an immediate rebind of every position.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return digits == null ? 0 : digits.size();
    }

    @NonNull
    @Override
    public CoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_widget_item_rv_cover_image, null);
        return new CoverViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CoverViewHolder holder, int position) {
        // A null entry falls back to the 1 image.
        Integer digit = digits.get(position);
        if (digit == null) {
            holder.imageView.setImageResource(R.drawable.biz_widget_img_combo_1);
            return;
        }
        // A value outside 0 to 9 matches no case and leaves whatever image the holder already had.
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


    static class CoverViewHolder extends RecyclerView.ViewHolder{

        private ImageView imageView;

        public CoverViewHolder(@NonNull View itemView) {
            super(itemView);
            // Unlike the other holders, this one finds its image by the iv_cover id.
            imageView = itemView.findViewById(R.id.iv_cover);
        }
    }
}
