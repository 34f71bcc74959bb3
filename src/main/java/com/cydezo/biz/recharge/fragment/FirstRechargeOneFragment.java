/*
 * Builds the first page of the first-recharge offer in code, with no layout file: a centred
 * vertical column with the honour image above its name, both filled from the fragment arguments.
 * Without arguments the page shows an empty image and no text.
 */
package com.cydezo.biz.recharge.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cydezo.lib.image.ImageLoader3;

/**
 * First page of the first-recharge offer: the honour given for the first recharge, its picture
 * and name from the arguments "honor_url" and "honor_name".
 */
public class FirstRechargeOneFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        ImageView honor = new ImageView(inflater.getContext());
        root.addView(honor);
        TextView name = new TextView(inflater.getContext());
        name.setGravity(Gravity.CENTER);
        root.addView(name);
        Bundle args = getArguments();
        if (args != null) {
            // The image is loaded only for a non-empty URL; the name is set either way, so a
            // missing name leaves the text empty.
            if (!TextUtils.isEmpty(args.getString("honor_url"))) {
                ImageLoader3.load(args.getString("honor_url"), honor);
            }
            name.setText(args.getString("honor_name"));
        }
        return root;
    }
}
