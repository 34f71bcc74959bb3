/*
 * Shows a draggable text sticker: an inflated layout holding a close button and a
 * MyStickerEditText, placed inside its parent through RelativeLayout margins. Callers configure it
 * with applyStickerInfo or showSticker, which store text, colour, background and a start position
 * and set one-shot flags. The next onLayout reads those flags to place the view, either centred or
 * clamped into the parent, and to push the stored style into the edit text. onInterceptTouchEvent
 * hands moves and close-button touches to onTouchEvent, which turns moves into margin changes and
 * treats a release as either a drag end or a close. The listener hears about position changes,
 * drag end, close and text taps.
 */
package com.cydezo.module.stream.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.adapter.bean.BeautyItemInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FreeView extends RelativeLayout {
    private Context context;
    private View rootView;
    private ImageButton closeButton;
    private MyStickerEditText editText;
    /**
     * Set by applyStickerInfo, showSticker and a close tap; onLayout uses it to choose between
     * placing the sticker and hiding it.
     */
    private boolean visible; // 是否可见
    private String text;
    private Drawable background;
    private int textColor;

    private float rawX;
    private float rawY;
    /**
     * Raw position of the previous event; set on ACTION_DOWN in onInterceptTouchEvent and at the
     * end of every onTouchEvent, so each move is measured from the event before it.
     */
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Position at ACTION_DOWN, compared on release with the final position to tell a drag from a
     * tap.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Requested margins from applyStickerInfo; onLayout clamps them into the parent before using
     * them.
     */
    private int initLeft;
    private int initTop;

    /**
     * Read from the parent only while still zero, so after the first non-zero reading they are
     * kept even if the parent later resizes.
     */
    private int parentWidth;
    private int parentHeight;
    private int viewWidth;
    private int viewHeight;
    /**
     * One-shot request for onLayout to apply position and style, cleared as soon as onLayout acts
     * on it; centerOnLayout makes that pass centre the view instead of using initLeft and initTop.
     */
    private boolean needsLayout;
    private boolean centerOnLayout;

    private OnDragViewClickListener listener;
    private Bitmap stickerBitmap;

    private final ViewConfiguration viewConfiguration;
    /**
     * Estimated number of 12sp characters that fit across the sticker; set in the constructor
     * before initViews, which needs it for the length filter.
     */
    private final int maxTextLength;

    public FreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //计算文本长度.
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        String s = "计算文本计算文本计算文本";
        // Average width of one glyph, taken from a 12-character sample at 12sp.
        float unitWidth = textPaint.measureText(s) / s.length();
        // Example: if dpToPx gives 510 and 54 and unitWidth is 24, then (510 - 54) / 24 = 19, and
        // subtracting 1 leaves 18.
        maxTextLength = (int) ((DensityUtils2.dpToPx(170.0F) - DensityUtils2.dpToPx(18.0F)) / unitWidth) - 1;
        initViews(context);
        viewConfiguration = new ViewConfiguration();
    }

    public void onStickerTapped() {
        if (listener != null) {
            listener.onTextClick();
        }
    }

    public MyStickerEditText getEditStickerView() {
        return editText;
    }

    /**
     * Renders the edit text through its drawing cache; createBitmap takes the result before
     * destroyDrawingCache releases the cache, and the returned bitmap belongs to the caller.
     */
    public Bitmap getStickerBitmap() {
        editText.setDrawingCacheEnabled(true);
        editText.buildDrawingCache();
        if (stickerBitmap != null) {
            stickerBitmap.recycle();
            stickerBitmap = null;
        }
        Bitmap bitmap = Bitmap.createBitmap(editText.getDrawingCache());
        editText.destroyDrawingCache();
        return bitmap;
    }

    public String getStickerContent() {
        return editText.getText().toString();
    }

    /**
     * 如果是Action_Down事件不拦截，因为onTouchEvent返回false就不再接收后面的touch事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Close-button touches are always taken by this view, so onTouchEvent sees their ACTION_UP
        // and can close the sticker.
        if (isTouchInside(closeButton, ev)) {
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // When a child such as the edit text handles ACTION_DOWN, this view's onTouchEvent
            // never receives it, so the start point for move deltas is recorded here.
            lastTouchX = (int) ev.getRawX();
            lastTouchY = (int) ev.getRawY();
            return false;
        }
        // Later events are intercepted unless the edit text has asked the parent not to, which it
        // does while the finger stays within its slop.
        return true;
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (parentWidth == 0 || parentHeight == 0) {
            View parent = (View) getParent();
            if (parent != null) {
                parentWidth = parent.getWidth();
                parentHeight = parent.getHeight();
            }
        }
        viewWidth = getWidth();
        viewHeight = getHeight();
        if (needsLayout) {
            needsLayout = false;
            // The cast requires the parent to give this view RelativeLayout margins; the margins
            // set here are read on the parent's next layout pass.
            LayoutParams layoutParams = (LayoutParams) getLayoutParams();
            if (visible) {
                if (centerOnLayout) {
                    centerOnLayout = false;
                    layoutParams.leftMargin = (parentWidth - viewWidth) / 2;
                    layoutParams.topMargin = (parentHeight - viewHeight) / 2;
                } else {
                    // Clamp example: parentWidth 1080, viewWidth 300 and initLeft 900 give 1080 <
                    // 1200, so leftMargin becomes 780 and the right edge meets the parent's edge;
                    // a negative initLeft becomes 0.
                    if (initLeft < 0) {
                        layoutParams.leftMargin = 0;
                    } else {
                        if (parentWidth < initLeft + viewWidth) {
                            layoutParams.leftMargin = parentWidth - viewWidth;
                        } else {
                            layoutParams.leftMargin = initLeft;
                        }
                    }
                    if (initTop < 0) {
                        layoutParams.topMargin = 0;
                    } else {
                        if (parentHeight < initTop + viewHeight) {
                            layoutParams.topMargin = parentHeight - viewHeight;
                        } else {
                            layoutParams.topMargin = initTop;
                        }
                    }
                }
                // Style is applied only in this visible pass; exceptions from setting colour or
                // background are swallowed so the text is still set.
                try {
                    editText.setTextColor(textColor);
                    editText.setBackground(background);
                } catch (Exception e) {
                }
                editText.setText(StringUtil2.isBlank((CharSequence) text) ? "" : text);
            } else {
                // A hidden sticker is parked centred, so a later layout without new position data
                // starts from the middle.
                setVisibility(GONE);
                layoutParams.leftMargin = (parentWidth - viewWidth) / 2;
                layoutParams.topMargin = (parentHeight - viewHeight) / 2;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rawX = event.getRawX();
        rawY = event.getRawY();
        float newLeft, newTop, dx, dy, lastX, lastY;
        // Raw coordinates are used throughout so the deltas don't change as the view itself moves.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                editText.setClickable(false);
                lastX = rawX;
                downRawX = lastX;
                lastY = rawY;
                downRawY = lastY;
                break;
            case MotionEvent.ACTION_MOVE:
                float left = getLeft();
                float right = getRight();
                float top = getTop();
                float bottom = getBottom();
                lastX = lastTouchX;
                lastY = lastTouchY;
                // Delta from the previous event, not from the press, so each move shifts the view
                // by only the newest step.
                dx = rawX - lastX;
                dy = rawY - lastY;
                newLeft = left + dx;
                if (newLeft < 0) {
                    newLeft = 0;
                } else if (parentWidth < right + dx) {
                    newLeft = parentWidth - viewWidth;
                }
                newTop = top + dy;
                if (newTop < 0) {
                    newTop = 0;
                } else if (parentHeight < bottom + dy) {
                    newTop = parentHeight - viewHeight;
                }
                LayoutParams layoutParams = (LayoutParams) getLayoutParams();
                layoutParams.leftMargin = (int) newLeft;
                layoutParams.topMargin = (int) newTop;
                // New margins take effect on the next layout; the listener receives the clamped
                // values truncated to int.
                requestLayout();
                invalidate();
                if (listener != null) {
                    listener.onPositionChanged(layoutParams.leftMargin, layoutParams.topMargin);
                }
                break;
            case MotionEvent.ACTION_UP:
                editText.setClickable(true);
                // A release beyond the paging slop on either axis counts as a drag; only a release
                // within the slop can trigger the close button.
                if (viewConfiguration.getScaledPagingTouchSlop() < Math.abs(downRawX - rawX) || (viewConfiguration.getScaledPagingTouchSlop() < Math
                        .abs(downRawY - rawY))) {
                    if (listener != null) {
                        listener.onDragEnd();
                    }
                } else if (isTouchInside(closeButton, event)) { //关闭按钮被点击
                    // Clearing both flags keeps a pending layout from reshowing or repositioning
                    // the sticker after it closes.
                    visible = false;
                    needsLayout = false;
                    centerOnLayout = false;
                    setVisibility(GONE);
                    if (listener != null) {
                        listener.onClose();
                    }
                }
                break;
            default:
                break;
        }
        // Updated for every action, so the next move measures its delta from this event.
        lastTouchX = rawX;
        lastTouchY = rawY;
        return true;
    }

    public void setOnDragViewClickListener(OnDragViewClickListener listener) {
        this.listener = listener;
        if (editText != null) {
            // The edit text keeps only a weak reference, so the caller must hold the listener
            // strongly for text taps to keep arriving.
            editText.setOnClickStickerListener(this.listener);
        }
    }

    private void initViews(Context context) {
        rootView = View.inflate(context, R.layout.free_view, this);
        closeButton = (ImageButton) rootView.findViewById(R.id.bt_close_sticker);
        editText = (MyStickerEditText) rootView.findViewById(R.id.et_sticker_edit);
        // surrogateFilter is a field initializer and runs before the constructor body, so it is
        // set by now; the cap is twice maxTextLength, for example 36 characters when maxTextLength
        // is 18.
        editText.setFilters(new InputFilter[] { surrogateFilter, new InputFilter.LengthFilter(maxTextLength * 2) });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 根据文本长度调整字号
                if (!StringUtil2.isBlank((CharSequence) editable.toString())) {
                    // Blank text keeps its current size; 1–7 characters use 18sp, 8–9 use 14sp,
                    // and 10 or more use 12sp.
                    if (editable.toString().length() <= 7) {
                        editText.setTextSize(18);
                    } else if (editable.toString().length() < 10) {
                        editText.setTextSize(14);
                    } else {
                        editText.setTextSize(12);
                    }
                }
            }
        });

    }

    /**
     * 按条目信息设置贴纸的位置、文字和样式，并切换显示状态
     *
     * @param visible  是否显示
     * @param itemInfo 贴纸信息，可为空
     */
    public void applyStickerInfo(boolean visible, BeautyItemInfo itemInfo) {
        this.visible = visible;
        if (itemInfo != null) {
            // Fields of itemInfo are read as they are: nameRes and order as left and top margins,
            // label as text, position as a drawable resource, iconRes as text colour; a null
            // itemInfo keeps the previous values.
            this.initLeft = itemInfo.nameRes;
            this.initTop = itemInfo.order;
            this.text = itemInfo.label;
            this.background = ContextCompat.getDrawable(getContext(), itemInfo.position);
            this.textColor = itemInfo.iconRes;
        }
        if (visible) {
            try {
                // A colour of 0 leaves the hint as it was.
                if (textColor != 0) {
                    applyHintColor(textColor);
                }
            } catch (Exception e) {
            }
            // The actual placement and styling wait for onLayout, which needs the measured size of
            // this view and of its parent.
            needsLayout = true;
            setVisibility(VISIBLE);
            requestLayout();
            invalidate();
        } else {
            // Hiding clears needsLayout, so no pending placement runs while hidden.
            setVisibility(GONE);
            needsLayout = false;
        }
    }

    public boolean isShowing() {
        return visible;
    }

    private boolean isTouchInside(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int viewX = location[0];
        int viewY = location[1];
        // Strict comparisons, so a touch exactly on an edge counts as outside.
        return (viewX < event.getRawX())
                && (event.getRawX() < (viewX + view.getWidth())
                && (viewY < event.getRawY() && (event.getRawY() < (viewY + view.getHeight()))));
    }

    // 初始化视频贴图
    public void showSticker(Drawable drawable, int color, String text) {
        // With a null drawable nothing changes, not even the text.
        if (drawable == null) {
            return;
        }
        this.textColor = color;
        this.background = drawable;
        this.text = text;
        try {
            editText.setTextColor(textColor);
            editText.setBackground(background);
            applyHintColor(textColor);
        } catch (Exception e) {
        }
        editText.setText(StringUtil2.isBlank((CharSequence) text) ? "" : text);
        visible = true;
        // The view is centred only when it comes back from GONE; a sticker already showing keeps
        // its position and gets only the new style and text.
        if (getVisibility() == GONE) {
            needsLayout = true;
            centerOnLayout = true;
        }
        setVisibility(VISIBLE);
        requestLayout();
        invalidate();
        if (listener != null) {
            // A non-blank text reports onDragEnd at once, so the listener can act on the new
            // content without waiting for a drag.
            if (!StringUtil2.isBlank((CharSequence) this.text)) {
                listener.onDragEnd();
            }
        }

    }

    private void applyHintColor(int color) {
        SpannableString span = new SpannableString(getResources().getString(R.string.sticker_notice_text));
        // The hint is drawn at 14dip in the given colour across its whole length, whatever the
        // edit text's own size and colour.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);
        span.setSpan(absoluteSizeSpan, 0, span.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        span.setSpan(foregroundColorSpan, 0, span.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        editText.setHint(new SpannedString(span));
    }

    //将生成的图片缓存至本地
    public static void saveBitmap(Bitmap bitmap) {
        String filePath = Environment.getExternalStorageDirectory().toString() + "/DCIM/" + "occlusionCap" + ".png";
        File cap = new File(filePath);
        if (cap.exists()) {
            // Any earlier file at this fixed path is replaced.
            cap.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(cap);
            // PNG is lossless, so the quality value 90 has no effect; on an exception the error is
            // printed and no toast is shown.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            ToastUtils.showNormal("图片生成成功");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //过滤含代理字符（如emoji表情）的输入
    public InputFilter surrogateFilter = (charSequence, i, i1, spanned, i2, i3) -> {
        int type;
        for (int j = i; j < i1; j++) {
            type = Character.getType(charSequence.charAt(j));
            if (type == Character.SURROGATE) {
                return "";
            }
        }
        return null;
    };

    /**
     * Callbacks from FreeView's touch handling and from the edit text's tap handling.
     */
    public interface OnDragViewClickListener {
        void onPositionChanged(int margin_left, int margin_top);

        void onDragEnd();

        void onClose();

        void onTextClick();
    }
}
