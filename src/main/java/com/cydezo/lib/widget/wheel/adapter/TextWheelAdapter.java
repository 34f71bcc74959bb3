/*
 * A base class for wheel adapters that show each item as text. Subclasses supply getItemCount and
 * getItemText, and getView creates or reuses a view, finds its TextView and fills it. itemResId
 * picks the item view: CREATE_TEXT_VIEW builds a plain TextView styled by configureTextView,
 * NO_VIEW_ID yields no view, and any other value is inflated as a layout. textViewId picks between
 * treating the item view itself as the TextView (0) or searching inside it by id. Colour and size
 * are read when a view is bound, so changes apply to views bound afterwards.
 */
package com.cydezo.lib.widget.wheel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * An wheel view adapter base class which provides basic functionality for wheel text view.
 */
public abstract class TextWheelAdapter extends DataSetWheelAdapter {
    // Text settings
    private int textColor = DEFAULT_TEXT_COLOR;
    /**
     * Passed to TextView.setTextSize(float), so the default 24 means 24 sp.
     */
    private int textSize = DEFAULT_TEXT_SIZE;

    // Layout inflater
    protected Context context;
    /**
     * Obtained from LAYOUT_INFLATER_SERVICE in the constructor. createView uses it for custom item
     * layouts.
     */
    protected LayoutInflater inflater;

    // Constants
    public static final int DEFAULT_TEXT_COLOR = 0xFF101010;
    public static final int ALTERNATE_TEXT_COLOR = 0xFF700070;
    public static final int DEFAULT_TEXT_SIZE = 24;

    /**
     * Means "no id". As textViewId, it requires the item view itself to be the TextView. As a
     * layout id, it makes createView return null.
     */
    protected static final int NO_VIEW_ID = 0;

    // Item layout resource
    protected int itemResId;
    // Item text view resource
    protected int textViewId;

    /**
     * Left at 0 unless setEmptyResId is called, so getEmptyView returns null by default.
     */
    protected int emptyResId;

    // Create text view
    public static final int CREATE_TEXT_VIEW = -1;

    protected TextWheelAdapter(Context context) {
        // The default setup builds a generated TextView per item, with textViewId NO_VIEW_ID so
        // that the view itself receives the text.
        this(context, CREATE_TEXT_VIEW);
    }

    /**
     * Constructor using TextView as a wheel item
     * @param context the current context
     * @param itemResId item layout resource
     */
    protected TextWheelAdapter(Context context, int itemResId) {
        this(context, itemResId, NO_VIEW_ID);
    }

    /**
     * Constructor using a custom layout for wheel items
     * @param context the current context
     * @param itemResId item layout resource
     * @param textViewId item view resource. Select 0 to make adapter treat the item view
     *            as a TextView
     */
    protected TextWheelAdapter(Context context, int itemResId, int textViewId) {
        this.context = context;
        this.itemResId = itemResId;
        this.textViewId = textViewId;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // Indices outside 0..getItemCount()-1 return null. For example, with 5 items, index 5
        // yields null.
        if (index >= 0 && index < getItemCount()) {
            if (convertView == null) {
                // Only a null convertView triggers creation. A recycled view is reused unchanged,
                // so it must match the current item layout.
                convertView = createView(itemResId, parent);
            }
            TextView textView = findTextView(convertView, textViewId);
            if (textView != null) {
                CharSequence text = getItemText(index);
                // A null item text is shown as an empty string.
                textView.setText(text == null ? "" : text);

                // Only generated TextViews get the default styling. Inflated layouts keep the
                // styling defined in their XML.
                if (itemResId == CREATE_TEXT_VIEW) {
                    configureTextView(textView);
                }

            }
            return convertView;
        }
        return null;
    }

    public CharSequence getItemLabel(int index) {
        return getItemText(index);
    }

    @Override
    public View getEmptyView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createView(emptyResId, parent);
        }

        // Styling applies only to a generated TextView. With emptyResId 0, createView returns
        // null, and so does this method.
        if (emptyResId == CREATE_TEXT_VIEW && convertView instanceof TextView) {
            configureTextView((TextView) convertView);
        }

        return convertView;
    }

    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(textSize);
        // Keeps each item one line tall whatever the length of its text.
        view.setLines(1);
        // 统一加粗
        view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    private TextView findTextView(View view, int textViewId) {
        try {
            // With textViewId 0 the view must itself be a TextView. Otherwise null is returned and
            // getView leaves the item without text.
            if (textViewId == NO_VIEW_ID && view instanceof TextView) {
                return (TextView) view;
            } else {
                return  (textViewId != NO_VIEW_ID) ? (TextView) view.findViewById(textViewId) : null;
            }
        } catch (ClassCastException e) {
            // A view found under textViewId that is not a TextView fails the cast, and the failure
            // is rethrown with a clearer message.
            throw new IllegalStateException("AbstractWheelAdapter requires the resource ID to be a TextView", e);
        }
    }

    private View createView(int itemResId, ViewGroup parent) {
        // -1 and 0 act as sentinels. Any other value is inflated against parent without attaching,
        // so the caller adds the view itself.
        switch (itemResId) {
            case CREATE_TEXT_VIEW:
                return new TextView(context);

            case NO_VIEW_ID:
                return null;
        }
        return inflater.inflate(itemResId, parent, false);
    }

    /**
     * Returns the text for index, or null. getView shows null as an empty string.
     */
    protected abstract CharSequence getItemText(int index);

    public int getEmptyResId() {
        return emptyResId;
    }

    public void setEmptyResId(int emptyResId) {
        this.emptyResId = emptyResId;
    }

    public int getItemResId() {
        return itemResId;
    }

    public void setItemResId(int itemResId) {
        // Only views created after this call use the new layout, and it also decides whether
        // configureTextView is applied at bind time.
        this.itemResId = itemResId;
    }

    public int getTextViewId() {
        return textViewId;
    }

    public void setTextViewId(int textViewId) {
        this.textViewId = textViewId;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Takes effect on generated TextViews the next time configureTextView runs during a bind.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
