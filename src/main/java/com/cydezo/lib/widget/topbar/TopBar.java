/*
 * A reusable title bar built as a RelativeLayout that inflates view_layout_header into itself and
 * controls its back, close, title and right-side image and text views. The two- and three-argument
 * constructors run loadAttributes before initViews, because initViews copies top_title, top_right
 * and right_drawable into the inflated children. By default the back button finishes the hosting
 * Activity. A back key press is replayed as a click on that button, so a listener installed with
 * setLeftClickListener also handles the key. Every setter uses child fields assigned in initViews,
 * so the layout must define each id looked up there.
 */
package com.cydezo.lib.widget.topbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.flyco.tablayout.SegmentTabLayout;
import com.cydezo.lib.widget.R;

/**
 * 通用页面标题栏
 */
public class TopBar extends RelativeLayout implements View.OnClickListener {

    private View dividerLine; // 折叠线
    /**
     * Used to inflate the layout and load drawables, and in onClick to finish the screen when it
     * is an Activity.
     */
    private Context context;
    private ImageView backButton; // 上一页
    private ImageView closeButton;
    private ImageView rightImageView; // 右侧图片按钮
    private TextView rightTextView;// 右侧文字按钮
    private TextView titleView; // 显示当前标题
    private SegmentTabLayout segmentTabLayout;  // title替换成顶部滑动切换
    /**
     * Stays "" for the one-argument constructor. loadAttributes may set it to null when the
     * attribute is absent, which the isEmpty checks in initViews tolerate.
     */
    private String title = "";

    private String rightText = "";
    private Drawable rightDrawable = null;

    /**
     * Code-only construction skips loadAttributes, so the title and right text stay empty and no
     * right drawable is applied.
     */
    public TopBar(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadAttributes(context, attrs);
        initViews();
    }

    public TopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        loadAttributes(context, attrs);
        initViews();
    }

    /**
     * TypedArray.getString and getDrawable return null for unset attributes. The array is recycled
     * as soon as the three reads are done.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopBar);

        title = ta.getString(R.styleable.TopBar_top_title);

        rightText = ta.getString(R.styleable.TopBar_top_right);

        rightDrawable = ta.getDrawable(R.styleable.TopBar_right_drawable);

        ta.recycle();

    }

    private void initViews() {
        // Inflating with this as root attaches the layout's children directly under this
        // RelativeLayout, so the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_layout_header, this);
        backButton = (ImageView) findViewById(R.id.iv_btn_back);
        closeButton = (ImageView) findViewById(R.id.iv_btn_close);
        dividerLine = findViewById(R.id.view_line);
        titleView = findViewById(R.id.txt_title);
        segmentTabLayout = findViewById(R.id.segmentTabLayout_title);
        rightImageView = findViewById(R.id.img_right);
        rightTextView = findViewById(R.id.txt_btn_right);
        // This is the default back behaviour. After setLeftClickListener replaces it, onClick no
        // longer sees the back button.
        backButton.setOnClickListener(this);
        // Only non-empty attribute values overwrite the texts and image already defined in the
        // layout.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title + "");
        }

        if (!TextUtils.isEmpty(rightText)) {
            rightTextView.setText(rightText + "");
        }

        if (rightDrawable != null) {
            rightImageView.setImageDrawable(rightDrawable);
        }
    }

    public void hideBackButton() {
        backButton.setVisibility(View.GONE);
    }

    public void hideDivider() {
        dividerLine.setVisibility(View.GONE);
    }

    /**
     * Returns the id rather than the view. A listener shared through setRightClickListener can
     * then tell the image from the text by comparing v.getId().
     */
    public int getRightImgId() {
        return R.id.img_right;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public int getRightTxtId() {
        return R.id.txt_btn_right;
    }

    public SegmentTabLayout getSegmentTabLayoutTitle() {
        return segmentTabLayout;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_btn_back) {
            // Contexts that are not an Activity are ignored. The isFinishing check stops a second
            // finish when a click arrives while the screen is already closing.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                ((Activity) context).finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and replayed as a click on the back button, so whatever
        // listener is attached there runs. Other keys go to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            findViewById(R.id.iv_btn_back).performClick();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Colours the inner layout_topbar view, not this RelativeLayout, so the container's own
        // background is untouched.
        findViewById(R.id.layout_topbar).setBackgroundColor(color);
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void setCloseImg(int resouceId) {
        Drawable drawable = getResources().getDrawable(resouceId);
        // The bounds are set to the drawable's minimum width and height before the ImageView
        // receives it.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        closeButton.setImageDrawable(drawable);
    }

    public void setCloseImgVisiblity(int visibility) {
        closeButton.setVisibility(visibility);
    }

    public void setLeftClickListener(View.OnClickListener l) {
        backButton.setOnClickListener(l);
    }

    public void setLeftImg(int resourceId) {
        Drawable drawable = getResources().getDrawable(resourceId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        backButton.setImageDrawable(drawable);
    }

    public void setRightClickListener(View.OnClickListener l) {
        rightImageView.setOnClickListener(l);
        // One listener serves both right-side views. Distinguish them with getRightImgId and
        // getRightTxtId.
        rightTextView.setOnClickListener(l);
    }

    public void setRightImg(int resourceId) {
        // Setting an image also makes the view visible, so no separate setRightImgVisible(true)
        // call is needed.
        rightImageView.setImageDrawable(context.getResources().getDrawable(resourceId));
        rightImageView.setVisibility(View.VISIBLE);
    }

    public void setRightImgVisible(boolean isVisible) {
        rightImageView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setRightText(String text) {
        // Setting text also shows the view.
        rightTextView.setText(text);
        rightTextView.setVisibility(View.VISIBLE);
    }

    public void setRightTextColor(int color) {
        // The argument is resolved as a colour resource id through getColor. setTitleTextColor, by
        // contrast, takes a packed @ColorInt value.
        this.rightTextView.setTextColor(getResources().getColor(color));
    }

    public void setRightTextVisible(boolean isVisible) {
        rightTextView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String text) {
        // Because of the string concatenation, a null argument is displayed as the text "null".
        titleView.setText(text + "");
    }

    public void setTitleSize(float size) {
        // TextView.setTextSize(float) reads the value in scaled pixels (sp).
        titleView.setTextSize(size);
    }

    public void setTitleTextColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

}
