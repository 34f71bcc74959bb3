/*
 * Keeps the broadcaster's link-mic state and shows part of it: a red rounded badge at the top end
 * with the apply count, and a name label at the bottom centre. The list of applies, the apply
 * count and the linked-in user are kept apart. addApply and removeApply change only the list,
 * while the badge follows setApplyCount. The label follows showUser and stays hidden while the
 * panel is hidden; setPanelVisible(true) brings it back for the linked-in user. dismiss resets all
 * three.
 */
package com.cydezo.biz.giftpk;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import la.shanggou.live.proto.gateway.LinkApply;
import la.shanggou.live.proto.gateway.User;

/**
 * The link-mic button of the broadcaster's panel: a badge with the number of pending applies, and
 * a label with the user linked in or applying while the panel is visible.
 */
public class LinkButton extends FrameLayout implements LinkView {
    /**
     * Holds at most one apply per applying uid; applies whose user or uid is missing are never
     * matched, so they are never replaced or removed by uid.
     */
    private final List<LinkApply> applies = new ArrayList<>();
    private final TextView badge;
    private final TextView userLabel;
    private int applyCount;
    private User linkInUser;
    /**
     * Starts true, so names show until the panel is reported hidden.
     */
    private boolean panelVisible = true;

    public LinkButton(Context context) {
        this(context, null);
    }

    public LinkButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        userLabel = new TextView(context);
        userLabel.setTextColor(Color.WHITE);
        userLabel.setTextSize(10);
        userLabel.setSingleLine();
        userLabel.setVisibility(View.GONE);
        addView(userLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(9);
        badge.setGravity(Gravity.CENTER);
        GradientDrawable dot = new GradientDrawable();
        dot.setColor(0xFFFF4D4F);
        dot.setCornerRadius(8 * density);
        badge.setBackground(dot);
        badge.setMinWidth((int) (16 * density));
        badge.setVisibility(View.GONE);
        addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    @Override
    public void addApply(LinkApply apply) {
        // A new apply from the same uid replaces the old one and goes to the end of the list.
        removeApply(apply.applyUser == null ? null : apply.applyUser.uid);
        applies.add(apply);
    }

    @Override
    public void removeApply(Integer uid) {
        // Removing through the iterator lets matches be dropped during the loop; a null uid
        // matches nothing.
        Iterator<LinkApply> it = applies.iterator();
        while (it.hasNext()) {
            LinkApply apply = it.next();
            if (apply.applyUser != null && apply.applyUser.uid != null && apply.applyUser.uid.equals(uid)) {
                it.remove();
            }
        }
    }

    @Override
    public int getApplyCount() {
        return applyCount;
    }

    @Override
    public void setApplyCount(int count) {
        // Negative counts are clamped, so -2 shows no badge, the same as 0.
        applyCount = Math.max(count, 0);
        badge.setText(String.valueOf(applyCount));
        badge.setVisibility(applyCount > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public User getLinkInUser() {
        return linkInUser;
    }

    @Override
    public void setLinkInUser(User user) {
        // A non-null user is only remembered here; the label shows that user once showUser or
        // setPanelVisible(true) runs.
        linkInUser = user;
        if (user == null) {
            userLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUser(User user, int type) {
        if (user == null) {
            userLabel.setVisibility(View.GONE);
            return;
        }
        userLabel.setText(user.nickname);
        // This view does not use the type argument.
        userLabel.setVisibility(panelVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showApply() {
        // Pulses the badge's width to 1.4 times and back over 400 ms.
        ObjectAnimator.ofFloat(badge, View.SCALE_X, 1f, 1.4f, 1f).setDuration(400).start();
    }

    @Override
    public void setPanelVisible(boolean visible) {
        panelVisible = visible;
        if (!visible) {
            userLabel.setVisibility(View.GONE);
        } else if (linkInUser != null) {
            // 3 is the linked-in type.
            showUser(linkInUser, 3);
        }
    }

    @Override
    public void dismiss() {
        applies.clear();
        setLinkInUser(null);
        setApplyCount(0);
    }
}
