/*
 * Shows and edits the live room title and category for the left option of the push settings
 * screen, hosted by a PushSettingActivity. Typing copies the title into the shared pushModel, and
 * push-model updates write the title and category back into the views. Once startListening has
 * run, broadcasts drive a swap between a read-only title TextView and the edit field. Keyboard
 * show brings up the field and turns on the activity's interception. Keyboard hide turns
 * interception off and either fills in a default title built from the nickname or shows the typed
 * title in the TextView.
 */
package com.cydezo.module.stream.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydezo.biz.widget.broad.ReceiveBroadFrameLayout;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.activity.PushSettingActivity;
import com.cydezo.module.stream.utils.LengthLimitFilter;

import app.user.cache.UserInfoCache;

public class SwitchLeftView extends ReceiveBroadFrameLayout implements View.OnClickListener {

    public EditText titleEdit;
    private TextView sortView,titleView;
    private ImageView icon;
    private PushSettingActivity activity ;

    /**
     * Initialised after the super constructor has run, so getResources is usable here; its bounds
     * are only set when the hide branch shows it.
     */
    Drawable editDrawable = getResources().getDrawable(R.drawable.btn_xiugai_room_selector);

    public SwitchLeftView(Context context) {
        super(context);
        initView(context);
    }

    public SwitchLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SwitchLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context)
    {
        // Cached for the keyboard broadcasts; the cast requires the host Context to be a
        // PushSettingActivity.
        activity = (PushSettingActivity) getContext();
        View view = View.inflate(context, R.layout.layout_setting_hor,null);
        titleEdit = view.findViewById(R.id.ed_hor);
        sortView = view.findViewById(R.id.hor_sort);
        sortView.setOnClickListener(this);
        titleView = view.findViewById(R.id.tx_hor);
        titleView.setOnClickListener(this);
        titleEdit.setFilters(new InputFilter[]{new LengthLimitFilter(20)});
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit writes the text into pushModel.title, including text set by code, and
                // nothing is stored while pushModel is null. The hint is a single space when the
                // field is empty and an empty string otherwise.
                if (pushModel != null) {
                    pushModel.title = s.toString();
                    if (pushModel.title.length() == 0) {
                        titleEdit.setHint(" ");
                    } else {
                        titleEdit.setHint("");
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addView(view);
    }

    //用推流数据刷新标题和分类
    @Override
    public void onPushModelUpdated() {
        super.onPushModelUpdated();
        try {
            // setText fires the TextWatcher, which writes the same title back into pushModel. A
            // null pushModel throws here and is swallowed, leaving the views unchanged.
            titleEdit.setText(pushModel.title);
            titleEdit.setSelection(titleEdit.length());
            sortView.setText(pushModel.name);
        }catch (Exception ignored)
        {

        }

    }

    //开始监听
    public void startListening()
    {
        // SwitchChooseCroller calls this right after inflating this view; the constructors never
        // register these actions.
        addAction("BROAD_ACTION_CLICK_LEFT");
        addAction("BROAD_ACTION_SETTING_KEYBORAD_SHOW");
        addAction("BROAD_ACTION_SETTING_KEYBORAD_HIDE");
        addAction("BROAD_ACTION_PUSH_MODEL");
        registerActions();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hor_sort) {
            //分类
            PushSettingActivity activity = (PushSettingActivity) getContext();
            activity.showCategoryDialog();
        } else if (id == R.id.tx_hor) {
            //显示键盘
            titleEdit.setCursorVisible(true);
            titleEdit.setSelection(titleEdit.length());
            // Once SwitchChooseCroller is listening, the keyboard shrinking the visible frame
            // makes it broadcast keyboard show, which swaps the TextView out for the field.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(titleEdit,0);
        }
    }

    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        super.onBroadcastReceived(action, intent);
        if(action.equals("BROAD_ACTION_CLICK_LEFT")) {
            setVisibility(VISIBLE);
            // Setting the text here also refreshes pushModel.title through the TextWatcher.
            titleEdit.setText(pushModel.title);
            //告诉Activity 键盘拦截Id
            activity.setKeyboardChildId(R.id.ed_hor);
        }

        if(action.equals("BROAD_ACTION_SETTING_KEYBORAD_SHOW"))
        {
            //其他地方的事件拦截
            activity.setKeyboardIntercept(true);
            titleView.setVisibility(GONE);
            titleEdit.setVisibility(VISIBLE);
            // White text undoes the transparent color that the hide branch may have set.
            titleEdit.setTextColor(getResources().getColor(R.color.white));
            //隐藏图标
            titleEdit.setCompoundDrawables(null,null,null,null);
            titleEdit.setCursorVisible(true);
        }else if(action.equals("BROAD_ACTION_SETTING_KEYBORAD_HIDE")){

            try {
                //关闭事件拦截
                activity.setKeyboardIntercept(false);
                titleEdit.setCursorVisible(false);

                // For an empty title and the nickname "abc", the field gets "abc的直播间". The
                // TextWatcher stores that in pushModel, so the next hide takes the other branch.
                if (pushModel.title.length() == 0) {
                    titleEdit.setText(UserInfoCache.getCurrentUser().nickname + "的直播间");
                    titleEdit.setSelection(titleEdit.length());

                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its intrinsic size first.
                    editDrawable.setBounds(0, 0, editDrawable.getIntrinsicWidth(), editDrawable.getIntrinsicHeight());
                    //显示编辑按钮
                    titleEdit.setCompoundDrawables(null, null, editDrawable, null);
                } else {
                    // The field stays visible but its text turns transparent, while titleView
                    // shows the same title.
                    titleEdit.setTextColor(getResources().getColor(R.color.transparent));
                    //隐藏图标
                    titleEdit.setCompoundDrawables(null, null, null, null);
                    titleView.setVisibility(VISIBLE);
                    titleView.setText(pushModel.title);
                }
            }catch (Exception ignored)
            {

            }
        }
    }
}
