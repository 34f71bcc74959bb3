/*
 * Base class for bottom menu dialogs that show their items in a four-column grid, one centred
 * TextView for each item. The constructor copies the items, inflates the subclass's layout, pins
 * the window to the bottom at full width and attaches an adapter. That adapter asks the subclass
 * for each label through nameOf and passes taps on through onItemClick. Subclasses can change the
 * protected items list and then call refresh so the grid redraws.
 */
package com.cydezo.module.live_room.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog showing a grid of named items; a tap hands the item to {@link #onItemClick}.
 * The layout holds the RecyclerView {@code rv_menu}.
 */
abstract class MenuListDialog<T> extends Dialog {

    /**
     * The list is copied, so a later change to the caller's list does not show up in the grid; a
     * null list gives an empty grid.
     */
    protected final List<T> items = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    MenuListDialog(@NonNull Context context, @LayoutRes int layoutId, List<T> items) {
        super(context, R.style.dialog_medal);
        if (items != null) {
            this.items.addAll(items);
        }
        // The layout passed in must contain rv_menu, or the lookup below returns null and setting
        // its layout manager fails.
        setContentView(layoutId);
        // Gravity and size are set on the window so the dialog spans the full width at the bottom
        // and is only as tall as its content.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        RecyclerView recyclerView = findViewById(R.id.rv_menu);
        // With 4 columns, for example, 6 items fill one full row of 4 and a second row of 2.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView textView = new TextView(parent.getContext());
                textView.setGravity(Gravity.CENTER);
                // These padding values are in pixels, not dp, so the row height varies with screen
                // density.
                textView.setPadding(0, 24, 0, 24);
                // The colour is an ARGB value with full alpha.
                textView.setTextColor(0xFF333333);
                return new RecyclerView.ViewHolder(textView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                T item = items.get(position);
                ((TextView) holder.itemView).setText(nameOf(item));
                // The listener is set again on every bind, so a recycled view always reports the
                // item it now shows and not the one it showed before.
                holder.itemView.setOnClickListener(v -> onItemClick(item));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        recyclerView.setAdapter(adapter);
    }

    protected void refresh() {
        // Redraws every cell from the current items list; subclasses call this after changing that
        // list.
        adapter.notifyDataSetChanged();
    }

    protected abstract String nameOf(T item);

    protected abstract void onItemClick(T item);

    /**
     * A small red dot on the dialog's first row marks unread messages.
     */
    protected void showUnreadDot(boolean unread) {
        // Layouts without v_menu_unread just skip the dot.
        View dot = findViewById(R.id.v_menu_unread);
        if (dot != null) {
            dot.setVisibility(unread ? View.VISIBLE : View.GONE);
        }
    }
}
