/*
 * Panel for sending colored barrage messages. It inflates one of three layouts chosen from XML
 * attributes, lists color options in a horizontal RecyclerView, and passes a picked color to a
 * ColorSelectedListener. setmDanmuColorConfigData feeds configuration into the adapter and updates
 * a status line that shows either the remaining color cards or the price per message.
 */
package com.cydezo.module.live_room.widget.send_barrage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.widget.CommonItemDecoration;
import com.cydezo.module_live_room.R;

public class ColorDanmuSendView extends FrameLayout {

    private TextView statusText;
    private RecyclerView colorRecyclerView;
    private LinearLayout colorLayout;

    private ColorSelectedListener colorListener;

    private LiveColorDanmuAdapter colorAdapter;

    /**
     * This constructor stops after the super call, so it never inflates a layout or creates
     * colorAdapter. Only the attribute constructors build the panel.
     */
    public ColorDanmuSendView(Context context) {
        super(context);
        if (isInEditMode()) {
            return;
        }
    }

    public ColorDanmuSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        // Both attributes come from the SendView styleable and default to false. The TypedArray is
        // recycled only after initLayout has used the values.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SendView);
        boolean fullScreen = array.getBoolean(R.styleable.SendView_full_screen, false);
        boolean isRecreation = array.getBoolean(R.styleable.SendView_is_recreation, false);
        initLayout(fullScreen, isRecreation);
        array.recycle();
    }

    public ColorDanmuSendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SendView);
        boolean fullScreen = array.getBoolean(R.styleable.SendView_full_screen, false);
        boolean isRecreation = array.getBoolean(R.styleable.SendView_is_recreation, false);
        initLayout(fullScreen, isRecreation);
        array.recycle();
    }

    private void initLayout(boolean fullScreen, boolean isRecreation) {
        int layoutId = R.layout.module_live_room_layout_color_danmu;
        // fullScreen takes precedence over isRecreation: with both true the landscape layout is
        // used, and with neither the default layout is used.
        if (fullScreen) {
            layoutId = R.layout.module_live_room_layout_color_danmu_land;
        } else if (isRecreation) {
            layoutId = R.layout.module_live_room_layout_color_danmu_recreation;
        }
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this);
        colorLayout = view.findViewById(R.id.color_danmu_layout);
        statusText = view.findViewById(R.id.color_danmu_status);
        colorRecyclerView = view.findViewById(R.id.color_danmu_recycleview);
        colorRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        colorAdapter = new LiveColorDanmuAdapter();
        // Selections go to colorListener without a null check, so setOnColorSelectedListener must
        // be called before a color can be tapped.
        colorAdapter.setColorListener(color ->  {
            colorListener.onColorSelected(color);
        });
        // The full-screen layout uses 40dp between items, the other layouts 20dp.
        colorRecyclerView.addItemDecoration(new CommonItemDecoration(DensityUtil.dp2px(fullScreen ? 40.0F : 20.0F), 2));
        colorRecyclerView.setAdapter(colorAdapter);
        // Returning true consumes every touch on the color area so it does not fall through to
        // views behind the panel.
        colorLayout.setOnTouchListener((v, event) -> {
            return true;
        });
    }

    public void setOnColorSelectedListener(ColorSelectedListener listener) {
        this.colorListener = listener;
    }

    /**
     * Needs the colorAdapter that only the attribute constructors create, plus a config whose data
     * and data.user are present. With amount 3 the status line shows the card count 3. With amount
     * 0 it shows data.price as diamonds per message instead.
     */
    public void setmDanmuColorConfigData(DanmuColorConfigModel mDanmuColorConfigData) {
        colorAdapter.bindConfig(mDanmuColorConfigData);
        if (mDanmuColorConfigData.data.user.amount > 0) {
            statusText.setText("彩色弹幕卡剩余:" + mDanmuColorConfigData.data.user.amount);
        } else {
            statusText.setText("彩色弹幕" + mDanmuColorConfigData.data.price + "钻石/条");
        }

    }

    public interface ColorSelectedListener {
        void onColorSelected(String color);
    }
}
