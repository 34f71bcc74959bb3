/*
 * A tab label built in code: a centered TextView plus a small hidden tip image, with its name, id
 * and initial selection read from XML attributes. All constructors funnel into the three-argument
 * one. It reads the attributes before building the children, so the label starts with the XML name
 * and style.
 */
package com.cydezo.biz.widget.beauty;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cydezo.biz.widget.R;
import com.cydezo.lib.util.DensityUtils2;

public class BeautyItemTabView extends RelativeLayout {

    private TextView labelView;
    private String tabName;
    private int tabId;
    private boolean selected;
    private ImageView selectTip;
    public BeautyItemTabView(Context context) {
        // Chains to the attribute constructor with null attrs, so the defaults apply: no name, id
        // 0, unselected.
        this(context,null);
    }

    private void initViews(){
        selectTip = new ImageView(getContext());
        // The tip starts GONE and is centered horizontally at 27 by 8 dp; setSelected does not
        // show it.
        selectTip.setVisibility(GONE);
        selectTip.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.biz_widget_beauty_tab_select_ellipsetip));
        RelativeLayout.LayoutParams selectTipParams = new RelativeLayout.LayoutParams(DensityUtils2.dp2px(27.0f), DensityUtils2.dp2px(8.0f));
        selectTipParams.addRule(CENTER_HORIZONTAL);
        addView(selectTip,selectTipParams);

        labelView = new TextView(getContext());
        labelView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        labelView.setText(tabName);
        addView(labelView,layoutParams);
        updateTextStyle();
    }

    private void updateTextStyle(){
        // Selected tabs use opaque white bold text, and others use white at about half alpha
        // (0x7f); both are 14 sp.
        if (selected){
            labelView.setTextColor(Color.parseColor("#ffffff"));
            labelView.setTextSize(14);
            labelView.getPaint().setFakeBoldText(true);
        }else {
            labelView.setTextColor(Color.parseColor("#7fffffff"));
            labelView.setTextSize(14);
            labelView.getPaint().setFakeBoldText(false);
        }

    }


    public int getTabId() {
        return tabId;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        // super.setSelected is not called, so the View's own selected and drawable state stay
        // unchanged; only the local flag and the text style change.
        this.selected = selected;
        updateTextStyle();
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }


    public BeautyItemTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeautyItemTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.biz_widget_beauty_tab_category);
        tabName = array.getString(R.styleable.biz_widget_beauty_tab_category_beauty_tabName);
        tabId = array.getInt(R.styleable.biz_widget_beauty_tab_category_beauty_tabId,0);
        selected = array.getBoolean(R.styleable.biz_widget_beauty_tab_category_beauty_tabSel,false);
        // The TypedArray is recycled before initViews, so every attribute has to be read above
        // this line.
        array.recycle();
        initViews();
    }

}
