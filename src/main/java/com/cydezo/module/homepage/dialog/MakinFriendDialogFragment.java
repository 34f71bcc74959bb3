/*
 * Shows a centred, non-cancellable profile card for the user in a room: avatar, nickname, age and
 * location. newInstance stores the room model in a field rather than in the argument bundle.
 * onViewCreated fills the views that initializeView looked up, so it relies on the base class
 * calling initializeView first. The confirm button only notifies the ConfirmListener and leaves
 * dismissal to the caller, while the negative button dismisses the fragment.
 */
package com.cydezo.module.homepage.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.widget.liveroom.BaseDialogFragment;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.homepage.R;

import la.shanggou.live.models.User;

public class MakinFriendDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView negButton;
    private TextView okButton;

    private TextView ageTitleText;
    private TextView nameText;
    private TextView ageText;
    private TextView cityText;
    private TextView descText;
    private ImageView avatarView;
    /**
     * May be null. A confirm click with no listener then does nothing and the dialog stays open.
     */
    private ConfirmListener listener;
    private NewRoomInfoModel roomInfo;

    public static MakinFriendDialogFragment newInstance(NewRoomInfoModel roomInfoModel) {
        MakinFriendDialogFragment fragment = new MakinFriendDialogFragment();
        fragment.roomInfo = roomInfoModel;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_home_page_dialog_makefriend;
    }

    @Override
    protected void initializeView(View view) {
        getDialog().setCanceledOnTouchOutside(false);
        ageTitleText = view.findViewById(R.id.tv_age_title);
        nameText = view.findViewById(R.id.tv_name);
        ageText = view.findViewById(R.id.tv_age);
        cityText = view.findViewById(R.id.tv_city);
        descText = view.findViewById(R.id.tv_des);
        avatarView = view.findViewById(R.id.iv_head);
        negButton = view.findViewById(R.id.btn_neg);
        okButton = view.findViewById(R.id.btn_ok);
        negButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (id == R.id.btn_neg) {
            // Allowing state loss lets a dismiss happen even after the host has saved its state.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.CENTER);
        int deviceWidth = ScreenUtils.getScreenWidth();
        // Leaves a 50dp margin in total. On a 1080px-wide screen at density 3 that gives 1080 -
        // 150 = 930px.
        int width = deviceWidth - DensityUtils2.dp2px(50f);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with setCancelable(false), neither an outside touch nor the back key closes the
        // dialog, so only the two buttons do.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (roomInfo != null) {
            User user = roomInfo.user;
            if (user != null) {
                ImageLoader3.load(user.getPortrait(), avatarView);
                nameText.setText(roomInfo.user.nickname);
                // Age and its title are shown or hidden together, and the age text is followed by
                // a separator before the city.
                if (!TextUtils.isEmpty(roomInfo.user.getAge())) {
                    ageTitleText.setVisibility(View.VISIBLE);
                    ageText.setVisibility(View.VISIBLE);
                    ageText.setText(roomInfo.user.getAge() + "岁  |  ");
                } else {
                    ageTitleText.setVisibility(View.GONE);
                    ageText.setVisibility(View.GONE);
                }
                // A position equal to the fallback placeholder text counts as missing, so the code
                // falls through to the hometown name.
                if (!TextUtils.isEmpty(roomInfo.user.position) && !"地址保密".equals(roomInfo.user.position)) {
                    cityText.setText(roomInfo.user.position);
                } else {
                    // The check is on city, but the text shown comes from getHometownName(). With
                    // neither available, the placeholder text is shown.
                    if (!TextUtils.isEmpty(roomInfo.user.city)) {
                        cityText.setText(roomInfo.user.getHometownName());
                    } else {
                        cityText.setText("地址保密");
                    }
                }
            }
        }
    }

    public void setConfirmListener(ConfirmListener l) {
        listener = l;
    }

    /**
     * Implemented by the host to react to the confirm button.
     */
    public interface ConfirmListener {

        void onConfirm();
    }
}
