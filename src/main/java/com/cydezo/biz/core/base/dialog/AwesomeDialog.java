/*
 * Builds configured dialogs and shows them through a DialogFragment. A caller gets a builder from
 * confirm, alert, list or bottomSheet and chains setters that only record values. It then calls
 * create(), which hands the builder to a new AwesomeDialog. When the fragment creates its dialog,
 * onCreateDialog copies the window settings out of the builder and calls build(), where each
 * subclass turns the recorded values into an AlertDialog or BottomSheetDialog. Then onStart
 * applies gravity, dim, size and animations to the window, and onDismiss relays the builder's
 * dismiss listener.
 */
package com.cydezo.biz.core.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.collection.ArrayMap;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cydezo.biz.core.R;
import com.cydezo.lib.widget.recyclerview.OnItemClickListener;

import java.util.Map;

/**
 * DialogFragment that hosts an <code>AlertDialog</code> or a
 * <code>BottomSheetDialog</code> created by a {@link Builder}.
 */
public class AwesomeDialog extends AppCompatDialogFragment {
    /**
     * Held only in memory, so a fragment instance that never received setBuilder, such as one the
     * framework recreates with the no-argument constructor, falls back to the default dialog in
     * onCreateDialog.
     */
    private Builder builder;
    /**
     * Window settings copied from the builder in onCreateDialog so onStart can apply them later;
     * they keep their zero or null defaults when no builder was set.
     */
    private int gravity;
    private float dimAmount;
    private Integer width;
    private Integer height;
    /**
     * Taken from the builder's styleRes, so setStyleRes controls window animations rather than the
     * dialog theme.
     */
    private int windowAnimations;
    /**
     * Kept on the fragment because the fragment, not the builder's dialog listener, receives the
     * dismiss callback.
     */
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Must be called before the dialog is created, since the builder is read only in
     * onCreateDialog.
     */
    public <T extends Dialog> void setBuilder(AwesomeDialog.Builder<T> builder) {
        this.builder = builder;
    }

    /**
     * Each factory returns a fresh builder; nothing exists as a fragment until create() is called
     * on it.
     */
    public static ConfirmBuilder confirm(Context context) {
        return new ConfirmBuilder(context);
    }

    public static BottomSheetBuilder bottomSheet(Context context) {
        return new BottomSheetBuilder(context);
    }

    public static AlertBuilder alert(Context context) {
        return new AlertBuilder(context);
    }

    public static ListBuilder list(Context context) {
        return new ListBuilder(context);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window values are copied before build() so that onStart, which runs later, does not
        // need the builder. Without a builder the default AppCompat dialog is returned and gravity
        // and dimAmount stay 0.
        if (builder != null) {
            gravity = builder.gravity;
            windowAnimations = builder.styleRes;
            dimAmount = builder.dimAmount;
            width = builder.width;
            height = builder.height;
            dismissListener = builder.dismissListener;
            return builder.build();
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first so the fragment finishes its own dismissal. DialogFragment installs
        // itself as the dialog's dismiss listener, replacing the one given to AlertDialog.Builder
        // in initBuilder, so this relay is how the builder's listener gets called.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set here rather than in onCreateDialog because the fragment's
        // dialog and window are ready by the time onStart runs.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(gravity);
                WindowManager.LayoutParams params = window.getAttributes();
                // dimAmount is always written, 0.6 by default from the builder. Animations, width
                // and height replace the theme's values only when set: a styleRes of 0 or a null
                // width keeps what the window already has.
                params.dimAmount = dimAmount;
                if (windowAnimations != 0) {
                    params.windowAnimations = windowAnimations;
                }
                if (width != null) {
                    params.width = width;
                }
                if (height != null) {
                    params.height = height;
                }
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Once the manager has saved its state, committing the show transaction would throw, so
        // the call returns silently and nothing is shown.
        if (manager.isStateSaved()) {
            return;
        }
        super.show(manager, tag);
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, String tag) {
        // Also returns when this fragment is already added, so calling showNow on a dialog that is
        // already showing does not add it a second time.
        if (isAdded() || manager.isStateSaved()) {
            return;
        }
        super.showNow(manager, tag);
    }

    /**
     * Collects dialog settings; subclasses turn them into a concrete dialog in build(), and
     * create() wraps the builder in an AwesomeDialog.
     */
    public static abstract class Builder<T extends Dialog> {
        /**
         * Per-view-id maps created lazily by their setters; while one is null, the matching apply
         * method skips it.
         */
        protected ArrayMap<Integer, ItemListener> itemListeners;
        protected ArrayMap<Integer, TextStyle> textStyles;
        protected ArrayMap<Integer, Pair<RecyclerView.Adapter, RecyclerView.LayoutManager>> adapters;
        protected ArrayMap<Integer, DialogInterface.OnClickListener> clickListeners;
        /**
         * Listener for the items array; the Confirm and List builders treat a non-empty items
         * array with this listener as a list dialog and drop their positive and negative buttons.
         */
        protected DialogInterface.OnClickListener itemsListener;
        protected DialogInterface.OnShowListener showListener;
        protected DialogInterface.OnKeyListener keyListener;
        protected DialogInterface.OnDismissListener dismissListener;
        protected DialogInterface.OnCancelListener cancelListener;
        protected DialogInterface.OnClickListener neutralListener;
        protected DialogInterface.OnClickListener negativeListener;
        protected DialogInterface.OnClickListener positiveListener;
        protected View view;
        protected boolean cancelable;
        protected boolean canceledOnTouchOutside;
        protected CharSequence message;
        protected CharSequence[] items;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected CharSequence neutralText;
        protected CharSequence title;
        protected Context context;
        protected int gravity;
        protected float dimAmount;
        /**
         * Boxed so null can mean the window keeps its own size; values go straight into
         * WindowManager.LayoutParams, so MATCH_PARENT and WRAP_CONTENT work as well as pixels.
         */
        protected Integer width;
        protected Integer height;
        /**
         * 0 lets each AlertDialog-based build() pick its default theme; BottomSheetBuilder never
         * reads it.
         */
        protected int theme;
        protected int styleRes;

        protected int iconRes;
        protected Drawable positiveIcon;
        protected Drawable negativeIcon;
        protected Drawable neutralIcon;

        /**
         * Defaults are cancelable, canceled on outside touch, centered and dimmed to 0.6; every
         * other field starts as null, false or 0.
         */
        public Builder(@NonNull Context context) {
            this.cancelable = true;
            this.canceledOnTouchOutside = true;
            this.gravity = Gravity.CENTER;
            this.dimAmount = 0.6F;
            this.context = context;
        }

        /**
         * Sets the window animation style applied in onStart, not the dialog theme; 0 keeps the
         * theme's own animations.
         */
        public AwesomeDialog.Builder setStyleRes(@StyleRes int styleRes) {
            this.styleRes = styleRes;
            return this;
        }

        public AwesomeDialog.Builder setTheme(@StyleRes int theme) {
            this.theme = theme;
            return this;
        }

        /**
         * {@link android.app.AlertDialog.Builder#setTitle(CharSequence)}
         */
        public AwesomeDialog.Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * {@link android.app.AlertDialog.Builder#setIcon(int)}
         */
        public AwesomeDialog.Builder setIcon(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        /**
         * {@link android.app.AlertDialog.Builder#setMessage(CharSequence)}
         */
        public AwesomeDialog.Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * {@link android.app.AlertDialog.Builder#setItems(CharSequence[], DialogInterface.OnClickListener)}
         */
        public AwesomeDialog.Builder setItems(CharSequence[] items, DialogInterface.OnClickListener itemsListener) {
            this.items = items;
            this.itemsListener = itemsListener;
            return this;
        }

        public AwesomeDialog.Builder setPositiveIcon(Drawable positiveIcon) {
            this.positiveIcon = positiveIcon;
            return this;
        }

        public AwesomeDialog.Builder setNegativeIcon(Drawable negativeIcon) {
            this.negativeIcon = negativeIcon;
            return this;
        }

        public AwesomeDialog.Builder setNeutralIcon(Drawable neutralIcon) {
            this.neutralIcon = neutralIcon;
            return this;
        }

        /**
         * {@link android.app.AlertDialog.Builder#setPositiveButton(CharSequence, DialogInterface.OnClickListener)}
         */
        public AwesomeDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            // Sets text and listener together; setPositiveText and setPositiveListener each change
            // one of them and leave the other as it was.
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public AwesomeDialog.Builder setPositiveListener(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public AwesomeDialog.Builder setPositiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        /**
         * {@link android.app.AlertDialog.Builder#setNegativeButton(CharSequence, DialogInterface.OnClickListener)}
         */
        public AwesomeDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public AwesomeDialog.Builder setNegativeListener(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public AwesomeDialog.Builder setNegativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public AwesomeDialog.Builder setNeutralText(CharSequence text) {
            this.neutralText = text;
            return this;
        }

        public AwesomeDialog.Builder setNeutralListener(DialogInterface.OnClickListener neutralListener) {
            this.neutralListener = neutralListener;
            return this;
        }

        /**
         * {@link android.app.AlertDialog.Builder#setCancelable(boolean)}
         */
        public AwesomeDialog.Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * {@link android.app.AlertDialog.Builder#setOnCancelListener(DialogInterface.OnCancelListener)}
         */
        public AwesomeDialog.Builder setCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * {@link android.app.AlertDialog.Builder#setOnDismissListener(DialogInterface.OnDismissListener)}
         */
        public AwesomeDialog.Builder setDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /**
         * {@link android.app.AlertDialog.Builder#setOnKeyListener(DialogInterface.OnKeyListener)}
         */
        public AwesomeDialog.Builder setKeyListener(DialogInterface.OnKeyListener listener) {
            this.keyListener = listener;
            return this;
        }

        /**
         * {@link AlertDialog#setOnShowListener(DialogInterface.OnShowListener)}
         */
        public AwesomeDialog.Builder setShowListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        /**
         * {@link android.app.AlertDialog.Builder#setView(View)}
         */
        public AwesomeDialog.Builder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * Called from AwesomeDialog.onCreateDialog. Implementations may overwrite recorded fields,
         * such as default labels or the theme, and those changes remain on the builder.
         */
        public abstract T build();

        public AwesomeDialog.Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Only links this builder to a new fragment. build() runs later in onCreateDialog, so
         * setters called on this builder after create() but before the dialog exists still take
         * effect.
         */
        public AwesomeDialog create() {
            AwesomeDialog dialog = new AwesomeDialog();
            dialog.setBuilder(this);
            return dialog;
        }

        /**
         * Shared start for the AlertDialog-based builders, applying cancelable and the cancel,
         * dismiss and key listeners. The show listener and canceled-on-touch-outside are not set
         * here; AlertBuilder sets them on the created dialog.
         */
        public AlertDialog.Builder initBuilder(@StyleRes int theme) {
            return new AlertDialog.Builder(context, theme)
                    .setCancelable(cancelable)
                    .setOnCancelListener(cancelListener)
                    .setOnDismissListener(dismissListener)
                    .setOnKeyListener(keyListener);
        }

        /**
         * One listener for all three buttons; it tells them apart by the which argument, which
         * AlertDialog passes as BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL.
         */
        public AwesomeDialog.Builder setAllButtonListeners(DialogInterface.OnClickListener listener) {
            this.positiveListener = this.negativeListener = this.neutralListener = listener;
            return this;
        }

        /**
         * Keyed by a view id inside the custom view; a second call with the same id replaces the
         * first. Used only by builders that call bindClickListeners.
         */
        public AwesomeDialog.Builder setClickListener(int viewId, DialogInterface.OnClickListener listener) {
            if (clickListeners == null) {
                clickListeners = new ArrayMap<>();
            }
            clickListeners.put(viewId, listener);
            return this;
        }

        public AwesomeDialog.Builder setAdapter(int viewId, RecyclerView.Adapter adapter) {
            // A null layout manager makes applyAdapters use a vertical LinearLayoutManager when
            // the dialog is built.
            return setAdapterWithLayout(viewId, adapter, null);
        }

        public AwesomeDialog.Builder setAdapterWithLayout(int viewId, RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
            if (adapters == null) {
                adapters = new ArrayMap<>();
            }
            adapters.put(viewId, new Pair<>(adapter, layoutManager));
            return this;
        }

        /**
         * Looks each id up in the custom view and installs a View click listener that forwards the
         * dialog and the view's id as which; for example, a view with id 42 reports which == 42.
         * Ids not found and null listeners are skipped, and nothing happens without a view.
         */
        protected void bindClickListeners(Dialog dialog) {
            if (clickListeners != null && view != null) {
                for (Map.Entry<Integer, DialogInterface.OnClickListener> entry : clickListeners.entrySet()) {
                    if (entry == null) {
                        continue;
                    }
                    if (entry.getKey() == null) {
                        continue;
                    }
                    View childView = view.findViewById(entry.getKey());
                    DialogInterface.OnClickListener listener = entry.getValue();
                    if (childView != null && listener != null) {
                        int which = childView.getId();
                        childView.setOnClickListener(v -> listener.onClick(dialog, which));
                    }
                }
            }
        }

        /**
         * Applies each TextStyle to the TextView with that id: text, then color, then size in sp,
         * then gravity. The text is set before the color is parsed, so a bad color string keeps
         * the new text but skips color, size and gravity.
         */
        protected void applyTextStyles() {
            if (textStyles != null && view != null) {
                for (Map.Entry<Integer, TextStyle> entry : textStyles.entrySet()) {
                    if (entry == null) {
                        continue;
                    }
                    if (entry.getKey() == null) {
                        continue;
                    }
                    TextView textView = view.findViewById(entry.getKey());
                    AwesomeDialog.TextStyle value = entry.getValue();
                    if (textView != null && value != null) {
                        try {
                            textView.setText(value.text);
                            textView.setTextColor(Color.parseColor(value.textColor));
                            textView.setTextSize(value.textSize);
                            textView.setGravity(value.gravity);
                        } catch (Exception e) {
                            // an invalid color string leaves the view unstyled
                        }
                    }
                }
            }
        }

        /**
         * For each registered id that resolves to a RecyclerView in the custom view, attaches the
         * adapter if one was given and always sets a layout manager. Ids that are missing or not
         * RecyclerViews are skipped. An item listener registered under the same id is attached as
         * an item touch listener bound to this dialog.
         */
        protected void applyAdapters(Dialog dialog) {
            if (view != null && this.adapters != null) {
                for (Map.Entry<Integer, Pair<RecyclerView.Adapter, RecyclerView.LayoutManager>> entry : this.adapters.entrySet()) {
                    if (entry.getKey() == null) {
                        continue;
                    }
                    int which = entry.getKey();
                    View childView = view.findViewById(which);
                    if (!(childView instanceof RecyclerView)) {
                        continue;
                    }
                    RecyclerView recyclerView = (RecyclerView) childView;
                    Pair<Adapter, LayoutManager> value = entry.getValue();

                    // A null adapter leaves whatever adapter the RecyclerView already has, while
                    // the layout manager is still replaced.
                    Adapter adapter = value.first;
                    LayoutManager layoutManager = value.second;
                    if (adapter != null) {
                        recyclerView.setAdapter(adapter);
                    }
                    if (layoutManager == null) {
                        layoutManager = new LinearLayoutManager(recyclerView.getContext());
                    }
                    recyclerView.setLayoutManager(layoutManager);

                    if (itemListeners != null) {
                        AwesomeDialog.ItemListener itemListener = itemListeners.get(which);
                        if (itemListener != null) {
                            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(ViewHolder vh, int position) {
                                    itemListener.onItemDown(dialog, vh, position);
                                }

                                @Override
                                public boolean onItemDoubleTap(ViewHolder vh, int position) {
                                    return itemListener.onItemLongClick(dialog, vh, position);
                                }

                                @Override
                                public void onItemLongClick(ViewHolder vh, int position) {
                                    itemListener.onItemClick(dialog, vh, position);
                                }

                            });
                        }
                    }
                }
            }
        }

        /**
         * Keyed by the same RecyclerView id used with setAdapter; applyAdapters walks only the
         * adapters map, so without an adapter entry for this id the listener is never attached.
         */
        public AwesomeDialog.Builder setItemListener(int viewId, ItemListener itemListener) {
            if (itemListeners == null) {
                itemListeners = new ArrayMap<>();
            }
            itemListeners.put(viewId, itemListener);
            return this;
        }

        /**
         * Keyed by TextView id; only AlertBuilder applies these, as the only build() that calls
         * applyTextStyles.
         */
        public AwesomeDialog.Builder setTextStyle(int viewId, TextStyle textStyle) {
            if (textStyles == null) {
                textStyles = new ArrayMap<>();
            }
            textStyles.put(viewId, textStyle);
            return this;
        }

        /**
         * Stored boxed and copied to the window's layout params in onStart, so pixels or
         * LayoutParams.MATCH_PARENT and WRAP_CONTENT are accepted.
         */
        public AwesomeDialog.Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public AwesomeDialog.Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public AwesomeDialog.Builder setLayout(int layoutId) {
            // Inflates at once with no parent, so the layout root's layout_ attributes are
            // dropped. This replaces any view set before, and a later setView replaces this one.
            this.view = View.inflate(context, layoutId, null);
            return this;

        }

        public AwesomeDialog.Builder setDimAmount(float dimAmount) {
            // Applied to the window in onStart; 0 means no dimming and 1 fully dark.
            this.dimAmount = dimAmount;
            return this;
        }

        public AwesomeDialog.Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            // Read only by AlertBuilder and BottomSheetBuilder on the created dialog.
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }
    }

    /**
     * AlertDialog with title, icon, message, optional items and up to three buttons; the custom
     * view, click listeners, text styles and adapters are not used.
     */
    public static class ConfirmBuilder extends Builder<AlertDialog> {

        ConfirmBuilder(@NonNull Context context) {
            super(context);
        }

        @Override
        public AlertDialog build() {
            // Defaults fill only null or empty labels, and they come before the items check, so a
            // list dialog clears them again.
            if (TextUtils.isEmpty(positiveText)) {
                positiveText = "确定";
            }
            if (TextUtils.isEmpty(negativeText)) {
                negativeText = "取消";
            }

            // For example, a three-item array with a listener leaves no positive or negative
            // button, while a neutral text still shows its button.
            if (items != null && items.length > 0 && itemsListener != null) {
                positiveText = null;
                negativeText = null;
                positiveListener = null;
                negativeListener = null;
            }
            if (theme == 0) {
                // The default is written back to the field, so later builds reuse it.
                theme = R.style.AwesomeDialogTheme;
            }
            return initBuilder(theme).setTitle(title)
                    .setIcon(iconRes)
                    .setMessage(message)
                    .setItems(items, itemsListener)
                    .setPositiveButtonIcon(positiveIcon)
                    .setNegativeButtonIcon(negativeIcon)
                    .setNeutralButtonIcon(neutralIcon)
                    .setPositiveButton(positiveText, positiveListener)
                    .setNegativeButton(negativeText, negativeListener)
                    .setNeutralButton(neutralText, neutralListener)
                    .create();

        }


    }

    /**
     * Same as ConfirmBuilder but with a positive button only; negative and neutral settings are
     * never passed on.
     */
    public static class ListBuilder extends Builder<AlertDialog> {

        ListBuilder(@NonNull Context context) {
            super(context);
        }

        @Override
        public AlertDialog build() {
            if (TextUtils.isEmpty(positiveText)) {
                positiveText = "确定";
            }

            // As in ConfirmBuilder, the default positive label is filled first and then cleared
            // when items with a listener are present.
            if (items != null && items.length > 0 && itemsListener != null) {
                positiveText = null;
                negativeText = null;
                positiveListener = null;
                negativeListener = null;
            }
            if (theme == 0) {
                theme = R.style.AwesomeDialogTheme;
            }
            return initBuilder(theme).setTitle(title)
                    .setIcon(iconRes)
                    .setMessage(message)
                    .setItems(items, itemsListener)
                    .setPositiveButtonIcon(positiveIcon)
                    .setPositiveButton(positiveText, positiveListener)
                    .create();

        }


    }

    /**
     * Hosts the custom view on an AlertDialog with a transparent theme by default, and wires click
     * listeners, text styles and adapters into that view.
     */
    public static class AlertBuilder extends Builder<AlertDialog> {


        AlertBuilder(Context context) {
            super(context);
        }


        @Override
        public AlertDialog build() {
            if(theme == 0) {
                theme = R.style.AwesomeDialogTheme_Transparent;
            }
            // The dialog is created before the per-view setup so that the click and item listeners
            // can capture it; all lookups run on the builder's view, which need not be shown yet.
            AlertDialog aler = initBuilder(theme).setView(view).create();
            // Neither setting is applied by initBuilder, so both are set on the created dialog.
            aler.setCanceledOnTouchOutside(canceledOnTouchOutside);
            aler.setOnShowListener(showListener);
            bindClickListeners(aler);
            applyTextStyles();
            applyAdapters(aler);
            return aler;

        }


    }

    /**
     * Shows the custom view in a BottomSheetDialog with a fixed style; the builder's theme is not
     * used.
     */
    public static class BottomSheetBuilder extends Builder<BottomSheetDialog> {
        /**
         * 0, the default, opens the sheet fully expanded; a positive value opens it collapsed at
         * that height in pixels.
         */
        private int peekHeight;
        private boolean fullHeight;

        public BottomSheetBuilder(Context context) {
            super(context);
        }

        /**
         * Both bottom-sheet setters return the base Builder type, so they must come before any
         * other setter in a chain, and only one of them can be chained without a cast.
         */
        public Builder setPeekHeight(int height) {
            this.peekHeight = height;
            return this;
        }

        public Builder setFullHeight(boolean fullHeight) {
            this.fullHeight = fullHeight;
            return this;
        }

        @Override
        public BottomSheetDialog build() {
            BottomSheetDialog sheetDialog = new BottomSheetDialog(context, R.style.AwesomeBottomSheetDialog);
            sheetDialog.setContentView(view);
            sheetDialog.setCancelable(cancelable);
            sheetDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // Layout work waits for the show callback, when the view sits inside the sheet
            // container. Setting this listener replaces any other show listener, so the builder's
            // own one is called from here at the end.
            sheetDialog.setOnShowListener(dialog -> {
                if (view != null) {
                    // The parent is the container BottomSheetDialog wraps the content in, which
                    // carries the BottomSheetBehavior; BottomSheetBehavior.from throws if the
                    // view's layout params lack one.
                    ViewGroup layout = (ViewGroup) view.getParent();
                    if (fullHeight) {
                        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        layout.setLayoutParams(layoutParams);
                    }
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(layout);
                    // With peekHeight 300 the sheet opens collapsed at 300 px and can be expanded.
                    // With 0 it opens expanded, and skipCollapsed makes a downward drag hide it
                    // instead of stopping at a collapsed state.
                    int state = peekHeight != 0 ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED;
                    behavior.setSkipCollapsed(state != BottomSheetBehavior.STATE_COLLAPSED);
                    behavior.setState(state);
                    behavior.setPeekHeight(peekHeight);
                }
                if (showListener != null) {
                    showListener.onShow(dialog);
                }
            });
            // Click listeners and adapters are bound here, but text styles are not applied to
            // bottom sheets.
            bindClickListeners(sheetDialog);
            applyAdapters(sheetDialog);
            return sheetDialog;
        }


    }

    /**
     * Values for applyTextStyles: textColor goes through Color.parseColor, so it takes forms such
     * as #RRGGBB, and textSize is in sp. The defaults are empty text, white, 12 sp and centered.
     */
    public static class TextStyle {
        public String text = "";
        public String textColor = "#FFFFFF";
        public int textSize = 12;
        /**
         * Private, yet readable by the enclosing class; it can be changed only through the
         * four-argument constructor.
         */
        private int gravity = Gravity.CENTER;

        public TextStyle() {

        }

        public TextStyle(String text, String textColor, int textSize, int gravity) {
            this.text = text;
            this.textColor = textColor;
            this.textSize = textSize;
            this.gravity = gravity;
        }
    }

    /**
     * Does nothing and returns false from onItemLongClick; extend it to override only the
     * callbacks that are needed.
     */
    public static class NoOpItemListener implements ItemListener {
        @Override
        public void onItemDown(Dialog dialog, ViewHolder vh, int position) {

        }

        @Override
        public void onItemClick(Dialog dialog, ViewHolder vh, int position) {

        }

        @Override
        public boolean onItemLongClick(Dialog dialog, ViewHolder vh, int position) {
            return false;
        }
    }

    /**
     * Receives the dialog, view holder and adapter position for items of a RecyclerView registered
     * with setItemListener.
     */
    public interface ItemListener {
        void onItemClick(Dialog dialog, ViewHolder vh, int position);

        void onItemDown(Dialog dialog, ViewHolder vh, int position);

        boolean onItemLongClick(Dialog dialog, ViewHolder vh, int position);
    }
}
