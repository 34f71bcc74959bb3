/*
 * Holder for the add-skill tile in a two-column grid. The constructor sizes the tile, and each tap
 * reports a null item with the bound position and type to a weakly held listener.
 */
package com.sh.sc.friend.ui.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.ScreenUtils;
import com.sh.sc.friend.model.SkillItemInfo;
import com.sh.sc.friend.ui.adapter.MySkillAdapter;

import java.lang.ref.WeakReference;

public class MySkillAddViewHolder extends BaseSkillHolder<SkillItemInfo>{

    /**
     * Stays at -1 until bindData runs, so a tap before binding reports -1.
     */
    private int mPosition = -1;

    private int mType;

    /**
     * Held weakly so the holder does not keep the listener alive. Taps are dropped once it has
     * been collected.
     */
    private final WeakReference<MySkillAdapter.OnSkillItemClickListener> weakReference;

    public MySkillAddViewHolder(@NonNull View itemView, int type, MySkillAdapter.OnSkillItemClickListener listener) {
        super(itemView);

        this.mType = type;
        this.weakReference = new WeakReference<>(listener);

        //每行两列，宽高比 3:2
        int width = ((ScreenUtils.getScreenWidth() - DensityUtils2.dp2px(50.0F)) / 2 - DensityUtils2.dp2px(10.0F));
        // Width is screen width minus 50dp, halved, minus 10dp, using integer division. For
        // example, a 1080px screen at density 3 gives (1080-150)/2-30 = 435, and the height is
        // 435*2/3 = 290.
        int height = width * 2 / 3;

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(width,height);
        // The 5dp margin is applied on all four sides.
        layoutParams.leftMargin = DensityUtils2.dp2px(5.0F);
        layoutParams.topMargin = layoutParams.leftMargin;
        layoutParams.rightMargin = layoutParams.leftMargin;
        layoutParams.bottomMargin = layoutParams.leftMargin;
        itemView.setLayoutParams(layoutParams);

        itemView.setOnClickListener(v -> {
            if (weakReference != null && weakReference.get() != null){
                // The add tile has no item, so null is passed in its place.
                weakReference.get().onItemClick(null,mPosition,this.mType);
            }
        });
    }

    @Override
    public void bindData(SkillItemInfo skillInfo, int position) {
        // Only the position is kept; the item passed in is ignored.
        this.mPosition = position;
    }
}
