/*
 * Builds a GridView over EmojiData.ALL in which each cell is a centred 24sp TextView showing one
 * emoji. A tapped cell's emoji is passed to onEmojiClicked, which subclasses can override.
 * createGrid is kept separate from onCreateView so a subclass can put the grid inside its own
 * layout.
 */
package com.cydezo.biz.sendpanel.emoji;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

/**
 * A grid of the emojis of EmojiData; tapping one hands it to the listener. The boolean argument
 * "intent_data" asks for the landscape grid, which has more columns.
 */
public class EmojiPageFragment extends Fragment {
    private EmojiSelectListener selectListener;

    public void setOnEmojiSelectListener(EmojiSelectListener listener) {
        this.selectListener = listener;
    }

    /** Hands the picked emoji on. */
    protected void onEmojiClicked(String emoji) {
        if (selectListener != null) {
            selectListener.emojiSelect(emoji);
        }
    }

    protected GridView createGrid(LayoutInflater inflater) {
        // Without arguments, or when "intent_data" is false, the grid is the 7-column one. Only
        // true gives 12 columns.
        boolean landscape = getArguments() != null && getArguments().getBoolean("intent_data");
        GridView grid = new GridView(inflater.getContext());
        grid.setNumColumns(landscape ? 12 : 7);
        // The layout resource id is 0 because getView never inflates anything: it builds or reuses
        // its own TextView.
        grid.setAdapter(new ArrayAdapter<Emojicon>(inflater.getContext(), 0, EmojiData.ALL) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // A recycled cell is reused only if it is a TextView. Otherwise a new TextView is
                // created.
                TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                view.setGravity(Gravity.CENTER);
                view.setTextSize(24);
                view.setText(getItem(position).getEmoji());
                return view;
            }
        });
        // The position indexes the same EmojiData.ALL array the adapter shows, so the tapped cell
        // and the emoji passed on always match.
        grid.setOnItemClickListener((parent, view, position, id) -> onEmojiClicked(EmojiData.ALL[position].getEmoji()));
        return grid;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createGrid(inflater);
    }
}
