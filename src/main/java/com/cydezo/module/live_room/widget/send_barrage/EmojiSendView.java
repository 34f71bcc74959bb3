/*
 * Emoji picker panel that spreads the emoji set across ViewPager pages of GridViews, ends each
 * page with a delete key, and reports taps as emoji text or "/DEL" to an EmojiSelectListener.
 * Tapping send raises a broadcast rather than calling the listener. Broadcasts about whether the
 * input text is empty switch the send button between enabled and disabled looks. Each constructor
 * builds the layout, pages and broadcast registration once through init and initViews, and release
 * unregisters the receiver.
 */
package com.cydezo.module.live_room.widget.send_barrage;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydezo.biz.core.base.adapter.ItemListAdapter;
import com.cydezo.biz.sendpanel.emoji.EmojiData;
import com.cydezo.biz.sendpanel.emoji.EmojiSelectListener;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.lib.widget.indicator.CirclePageIndicator;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.boradcast.BroadcastListener;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.boradcast.ListBroadCastReceiver;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

public class EmojiSendView extends FrameLayout implements BroadcastListener, View.OnClickListener {
    private EmojiSelectListener listener;
    /**
     * Only onConfigurationChanged updates this flag. It starts false, so the bottom bar stays
     * hidden until a landscape configuration arrives.
     */
    private boolean landscape;
    // for handle logic
    private boolean horizontal;

    private ViewPager viewPager;
    private TextView sendButton;
    private CirclePageIndicator pageIndicator;
    private LinearLayout bottomLayout;

    /**
     * One prebuilt GridView per page. EmojiPagerAdapter adds and removes these same instances
     * instead of creating new ones.
     */
    private GridView[] pages;
    private List<Emojicon> emojis;
    private int pageCount;

    private ListBroadCastReceiver receiver;

    /**
     * Slots per page, counting the delete key. EmojiGridAdapter uses it to recognise the last slot
     * of a full page.
     */
    private int emojiPerPage;
    private int verticalSpacing;

    public EmojiSendView(Context context) {
        super(context);
        if (isInEditMode()) {
            return;
        }
        init();
    }

    private void init() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.biz_sendpanel_fragment_emoji_page, this);
        initViews(root);
    }

    protected void initViews(View root) {
        // horizontal is set to false right here, so the 40-per-page, 8-column branch with 5dp row
        // spacing is the one taken.
        horizontal = false;
        int columns;
        if (horizontal) {
            emojiPerPage = 42;
            columns = 14;
            verticalSpacing = DensityUtils2.dp2px(9.0F);
        } else {
            emojiPerPage = 40;
            columns = 8;
            verticalSpacing = DensityUtils2.dp2px(5.0F);
        }
        viewPager = (ViewPager) root.findViewById(R.id.viewPager);
        pageIndicator = (CirclePageIndicator) root.findViewById(R.id.indicator);
        sendButton = root.findViewById(R.id.tv_send);
        bottomLayout = root.findViewById(R.id.ll_bottom);
        sendButton.setOnClickListener(this);
        // The send button starts grey and unclickable until an ACTION_HOR_LIVE_ET_NOT_EMPTY
        // broadcast for the matching mode arrives.
        setSendClickable(false);
        root.findViewById(R.id.ll_bottom).setOnClickListener(this);

        // viewpager
        int lineNumber = emojiPerPage / columns;
        // The pager height fits the grid rows exactly. With 40 emojis in 8 columns there are 5
        // rows, so the height is 5 rows of 33dp plus 4 gaps of 5dp.
        int verticalPadding = DensityUtils2.dp2px(33.0F) * lineNumber;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        params.height = verticalPadding + verticalSpacing * (lineNumber - 1);
        viewPager.setLayoutParams(params);

        bottomLayout.setVisibility(landscape ? VISIBLE : GONE);

        emojis = new ArrayList<>();
        Emojicon all[] = EmojiData.ALL;
        for (int i = 0; i < all.length; i++) {
            // add del button
            if (emojiPerPage == 40) {
                if (i == 39 || i == 78 || i == 117) {
                    emojis.add(Emojicon.fromCodePoint(0x1F603));
                }
            } else {
                if (i == 41 || i == 82 || i == 123) {
                    emojis.add(Emojicon.fromCodePoint(0x1F603));
                }
            }
            emojis.add(all[i]);
        }
        // A final delete-slot item closes the last, possibly partial, page. getView treats the
        // last item of the last page as delete.
        emojis.add(Emojicon.fromCodePoint(0x1F603));

        int N = emojis.size();
        // Ceiling division. For example, 130 items at 40 per page give 3 full pages plus 10 left
        // over, so 4 pages, the last covering indices 120 to 129.
        pageCount = N / emojiPerPage + (N % emojiPerPage == 0 ? 0 : 1);
        pages = new GridView[pageCount];
        for (int i = 0; i < pageCount; i++) {
            int from = i * emojiPerPage;
            int to = from + emojiPerPage > N ? N : from + emojiPerPage;
            // subList returns a view backed by emojis, so emojis must not be structurally changed
            // after the pages are built.
            List<Emojicon> portion = emojis.subList(from, to);
            GridView gridView = new GridView(getContext());

            EmojiGridAdapter adapter = new EmojiGridAdapter(getContext(), portion, i);

            gridView.setNumColumns(columns);
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(verticalSpacing);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(0);
            root.setBackgroundResource(android.R.color.transparent);
            gridView.setSelector(android.R.color.transparent);
            gridView.setVerticalScrollBarEnabled(false);
            gridView.setGravity(Gravity.CENTER);
            gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            gridView.setAdapter(adapter);
            pages[i] = gridView;
        }

        EmojiPagerAdapter viewPagerAdapter = new EmojiPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setPadding(DensityUtils2.dp2px(5.0F));

        // The returned receiver is kept so release can unregister it.
        receiver = BroadcastSender.register(this,
                "ACTION_HOR_LIVE_ET_EMPTY",
                "ACTION_HOR_LIVE_ET_NOT_EMPTY");
    }

    private void setSendClickable(boolean clickable) {
        if (clickable) {
            sendButton.setBackgroundColor(Color.parseColor("#fe655e"));
            sendButton.setTextColor(Color.parseColor("#ffffff"));
            sendButton.setClickable(true);
        } else {
            sendButton.setBackgroundColor(Color.parseColor("#e6e6e6"));
            sendButton.setTextColor(Color.parseColor("#aeaeae"));
            sendButton.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the send button id is handled. initViews sets horizontal to false and nothing else
        // writes it, so the vertical send action is broadcast. While the button is unclickable,
        // this branch is not reached.
        if (v.getId() == R.id.tv_send) {
            if (horizontal) {
                BroadcastSender.send("ACTION_HOR_LIVE_HOR_EMOJI_SEND");
            } else {
                BroadcastSender.send("ACTION_HOR_LIVE_VER_EMOJI_SEND");
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (bottomLayout != null) {
            bottomLayout.setVisibility(landscape ? VISIBLE : GONE);
        }
    }

    //
    // emoticon click listener
    //
    public void setListener(EmojiSelectListener listener) {
        this.listener = listener;
    }

    class EmojiGridAdapter extends ItemListAdapter<Emojicon> {
        int pageIndex;

        EmojiGridAdapter(Context context, List<Emojicon> datas, int pageIndex) {
            super(context, datas);
            this.pageIndex = pageIndex;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_sendpanel_item_emoji, parent, false);
            }
            final Emojicon emoji = (Emojicon) getItem(position);
            TextView textView = (TextView) convertView.findViewById(R.id.textView);
            final String key;
            // A slot shows the delete icon and reports "/DEL" when it is the last slot of a full
            // page or the last item of the last page. Every other slot shows and reports its emoji
            // text.
            if (position == emojiPerPage - 1 || (pageIndex == pageCount - 1 && position == getCount() - 1)) {
                textView.setBackgroundResource(R.drawable.nim_emoji_del);
                key = "/DEL";
            } else {
                textView.setText(emoji.getEmoji());
                key = emoji.getEmoji();
            }
            // A new click listener is set on each bind so a recycled convertView reports the key
            // of its current position.
            convertView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.emojiSelect(key);
                }
            });
            return convertView;
        }
    }

    class EmojiPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup viewPager, int position, Object key) {
            viewPager.removeView((View) key);
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            // The prebuilt grid itself is returned as the page key, and isViewFromObject matches
            // it by identity.
            GridView view = pages[position];
            viewGroup.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    public EmojiSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        init();
    }

    public EmojiSendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        init();
    }

    @Override
    public void onReceive(String action, Intent intent) {
        if ("ACTION_HOR_LIVE_ET_EMPTY".equals(action)) {
            // The boolean extra says which mode the input belongs to. Only events whose mode
            // equals horizontal toggle the button, and a missing extra counts as false.
            if (intent.getBooleanExtra("intent_data", false) == horizontal) {
                setSendClickable(false);
            }
        } else if ("ACTION_HOR_LIVE_ET_NOT_EMPTY".equals(action)) {
            if (intent.getBooleanExtra("intent_data", false) == horizontal) {
                setSendClickable(true);
            }
        }
    }


    /**
     * receiver is set only when initViews ran, so in edit mode it stays null and this does
     * nothing.
     */
    public void release() {
        if (receiver != null) {
            receiver.unregister();
        }
    }
}
