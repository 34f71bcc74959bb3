/*
 * Hosts one TrumpetView and plays trumpet messages one at a time in arrival order. addTrumpet
 * binds a model straight away while the free flag is set, and otherwise appends it to a FIFO wait
 * list. When a slide ends, the view calls showNextTrumpet, which binds the head of the list or
 * notifies TrumpetFreeListener when the list is empty or was never created. The free flag is
 * written both by the end listener installed in initView and by setFree from the view's animation
 * callbacks.
 */
package com.cydezo.biz.widget.trumpet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydezo.biz.widget.R;
import com.cydezo.lib.util.LogUtil.Logger;

import java.util.LinkedList;

public class TrumpetViewContainer extends FrameLayout implements TrumpetContainer {
    private TrumpetView trumpetView;
    private LinkedList<TrumpetModel> waitList;
    private TrumpetFreeListener freeListener;
    /**
     * True while no message is sliding. It starts true and turns false only when a slide starts,
     * not when bindTrumpet runs.
     */
    private boolean free;

    public TrumpetViewContainer(@NonNull Context context) {
        super(context);
        free = true;
        // The layout editor preview skips inflation, leaving trumpetView null.
        if (isInEditMode()) return;
        initView(context);
    }

    public boolean isFree() {
        return free;
    }

    public void setOnViewContainerFreeListener(TrumpetFreeListener freeListener) {
        this.freeListener = freeListener;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.biz_widget_trumpet_container, this);
        trumpetView = findViewById(R.id.trumpet_view);
        trumpetView.setContainerView(this);
        Logger.log("trumpet_list", "setOnTrumpetEndListener_______start");
        // Hides the view between messages while keeping its space, and copies the busy state into
        // the free flag.
        trumpetView.setOnTrumpetEndListener(new TrumpetView.TrumpetEndListener() {
            @Override
            public void onTrumpetEnd(boolean isEnd) {
                Logger.log("trumpet_list", "isEnd == " + isEnd);

                if (isEnd) {
                    trumpetView.setVisibility(INVISIBLE);
                    free = true;
                } else {
                    trumpetView.setVisibility(VISIBLE);
                    free = false;
                }
            }
        });


    }


    public TrumpetViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        free = true;
        if (isInEditMode()) return;
        initView(context);
    }

    public TrumpetViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        free = true;
        if (isInEditMode()) return;
        initView(context);
    }

    @Override
    public void setFree(boolean free) {
        this.free = free;
    }

    @Override
    public void showNextTrumpet() {
        Logger.log("trumpet_list", "one_is_end_to_find_last");
        // Locks the TrumpetView class, the same monitor HorTrumpetViewContainer uses, so
        // showNextTrumpet calls in both containers run one at a time.
        synchronized (TrumpetView.class) {
            // A list that was never created means nothing was queued. It is created empty here so
            // the next call takes the size check instead.
            if (waitList == null) {
                Logger.log("trumpet_list", "one_is_end_to_find_last--waitList_is_null");
                waitList = new LinkedList<>();
                if (freeListener != null) {
                    freeListener.onViewFree();
                }
                return;
            }
            if (waitList.size() == 0) {
                Logger.log("trumpet_list", "one_is_end_to_find_last--waitList_size_is_0");
                if (freeListener != null) {
                    freeListener.onViewFree();
                }
                return;
            }
            // The head is taken first and removed after addTrumpet. Because free is already true
            // here, addTrumpet binds the model rather than queueing it again.
            TrumpetModel trumpetModel = waitList.get(0);
            if (trumpetModel != null) {
                addTrumpet(trumpetModel);
                waitList.remove(trumpetModel);

            }
        }
    }

    public void addTrumpet(TrumpetModel model) {

        Logger.log("trumpet_list", "isFree() == " + isFree());
        // For example, a call made while a slide is running appends the model; a call made after
        // onAnimationEnd has set free binds it at once.
        if (isFree()) {
            Logger.log("trumpet_list", "view_free_to_bindModel");
            trumpetView.setVisibility(VISIBLE);
            trumpetView.bindTrumpet(model);
        } else {
            Logger.log("trumpet_list", "view_not_free_to_addToWait");
            if (waitList == null) {

                waitList = new LinkedList<>();
            }
            // Appended at the tail, so messages play in the order they arrived.
            waitList.add(model);

        }
    }

    /**
     * Notified each time a slide ends with no message waiting; HorTrumpetViewContainer uses the
     * same interface.
     */
    public interface TrumpetFreeListener {
        void onViewFree();
    }

}
