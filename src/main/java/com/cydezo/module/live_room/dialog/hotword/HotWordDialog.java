/*
 * Lists hot words passed in the argument key_param_hot_word, one inflated row each. A tap builds a
 * comment intent for that word, hands it to the activity's recreation danmu controller through
 * startIntent and closes the dialog.
 */
package com.cydezo.module.live_room.dialog.hotword;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cydezo.biz.strategy.config.TextStyleConfig;
import com.cydezo.module.live_room.controller.danmu.recreation.RecreationDanmuContract;
import com.cydezo.module_live_room.R;

import java.util.List;

import tv.fennevel.arch.ControllerActivity;

/**
 * 热词: the room's hot words in landscape; a tap sends the word as a danmu.
 */
public class HotWordDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.module_live_room_dialog_hot_word, container, false);
        LinearLayout wordList = root.findViewById(R.id.ll_hot_words);
        // The argument must hold a serializable List of String; when there are no arguments or the
        // value is missing, the list is left empty.
        List<String> words = getArguments() == null ? null : (List<String>) getArguments().getSerializable("key_param_hot_word");
        if (words != null) {
            for (String word : words) {
                // Inflated with attachToRoot false so the row gets the list's layout params, then
                // added by hand below.
                TextView wordView = (TextView) inflater.inflate(R.layout.module_live_room_item_hot_word, wordList, false);
                wordView.setText(word);
                // Each lambda keeps its own word from the loop, so every row sends its own text.
                wordView.setOnClickListener(v -> sendWord(word));
                wordList.addView(wordView);
            }
        }
        return root;
    }

    private void sendWord(String word) {
        // The intent is passed straight to the danmu controller, not broadcast, so the action and
        // extras only need to match what that controller reads.
        Intent intent = new Intent("BROAD_LIVE_SEND_COMMENT");
        intent.putExtra("live_comment", word);
        intent.putExtra("INTENT_DANMU_TYPE", TextStyleConfig.baseCode);
        intent.putExtra("INTENT_DANMU_HOT_TYPE", true);
        intent.putExtra("INTENT_PLAYER_DANMU_TYPE", 2);
        // When the host is not a ControllerActivity or has no danmu controller, nothing is sent,
        // but the dialog still closes.
        if (getActivity() instanceof ControllerActivity) {
            RecreationDanmuContract.RecreationDanmuView danmuView = ((ControllerActivity) getActivity()).getController(RecreationDanmuContract.RecreationDanmuView.class);
            if (danmuView != null) {
                danmuView.startIntent(intent);
            }
        }
        dismissAllowingStateLoss();
    }
}
