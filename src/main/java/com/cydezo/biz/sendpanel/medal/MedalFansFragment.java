package com.cydezo.biz.sendpanel.medal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cydezo.biz.core.model.MedalStatusModel;

/**
 * The fans medal panel of the send panel: the medal the user wears in this room, its level and
 * how many medals the user holds.
 */
public class MedalFansFragment extends Fragment {

    private final Presenter presenter = new Presenter();
    private MedalStatusModel medalStatus;
    private TextView medalView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        medalView = new TextView(inflater.getContext());
        presenter.refresh();
        return medalView;
    }

    public Presenter getPresenter() {
        return presenter;
    }

    public void setMedalStatus(MedalStatusModel medalStatus) {
        this.medalStatus = medalStatus;
        presenter.refresh();
    }

    public class Presenter {

        /** Shows the last medal status given, or that the user has no medal. */
        public void refresh() {
            if (medalView == null) {
                return;
            }
            if (medalStatus == null || medalStatus.data == null || medalStatus.data.owHonorName == null) {
                medalView.setText("暂无粉丝勋章");
            } else {
                medalView.setText(medalStatus.data.owHonorName + " Lv." + medalStatus.data.currentOwLevelNew
                        + "  共" + medalStatus.data.number + "枚");
            }
        }
    }
}
