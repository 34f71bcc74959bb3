/*
 * Lists gift and noble-confer live messages as single styled text rows, with addRecord putting the
 * newest at the top. A message with a gift shows the send time, the sender's nickname, the gift
 * wording and name, a small gift icon and the combo count. A message without a gift but with a
 * noble confer shows the time, a shortened nickname, an optional opening label and the noble medal
 * image. The list passed to the constructor is the same one addRecord changes.
 */
package com.cydezo.module.stream.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.widget.drawable.GlideViewDrawable;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.module.stream.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.proto.gateway.GiftNotify;
import la.shanggou.live.proto.gateway.NoblemanConferNotify;
import la.shanggou.live.proto.gateway.NoblemanExt;
import la.shanggou.live.proto.gateway.User;
import la.shanggou.live.socket.model.ProtocolUtil;

public class GiftRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The constructor replaces this default with the caller's list, so inserts made through
     * addRecord are also seen by the caller.
     */
    private LinkedList<LiveMessageAdapter.LiveMessage> records = new LinkedList<>();

    public GiftRecordAdapter(LinkedList<LiveMessageAdapter.LiveMessage> records, Context context) {
        this.records = records;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return records == null || records.size() == 0 ? 0 : records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveMessageAdapter.LiveMessage message = records.get(position);
        if (message == null) {
            return;
        }

        GiftRecordHolder giftRecordHolder = (GiftRecordHolder) holder;
        if (message.gift != null) {
            User user = message.gift.user;
            GiftConfig config = GiftConfigManager.getInstance().getConfig(message.gift.attrId, message.gift.gid, message.gift.owid);
            // An unknown gift falls back to an empty GiftConfig so the row still renders, with
            // name and icon taken from that default object.
            if (config == null) {
                config = new GiftConfig();
            }
            String giftName = "送给主播 " + config.name;
            // attrId 22 or 23 switches the prefix to the same label that the noble-confer branch
            // uses for its opening text.
            if (message.gift.attrId == 22 || message.gift.attrId == 23) {
                giftName = "开通了 " + config.name;
            }
            // The icon is a 24dp square. The text view is set as its callback so the drawable can
            // ask that view to redraw.
            int w = DensityUtil.dp2px(24.0F);
            Drawable drawable = new GlideViewDrawable(context, Uri.parse(UrlUtils.getFullUrl(config.appIconSmall)), w, w);
            drawable.setCallback(giftRecordHolder.textView);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            // sendTime is treated as seconds and scaled to the milliseconds Date expects, e.g. 100
            // becomes 100000. It is then formatted as hours:minutes in the device's default time
            // zone.
            long time = new BigDecimal(message.gift.sendTime).multiply(new BigDecimal(1000)).longValue();
            String dateString = simpleDateFormat.format(new Date(time));
            // The first line is the bracketed time and nickname. The second line holds the gift
            // text, icon and combo count, each part in the colour given here.
            Spannable.Builder builder = new Spannable.Builder(context).appendColored("【" + dateString + "】" + user.nickname + "\n", Color.parseColor("#ffffff"))
                    .appendColored(giftName, Color.parseColor("#F6C007")).appendDrawable(drawable)
                    .appendColored("x" + message.gift.combo, Color.parseColor("#F6C007"));

            giftRecordHolder.textView.setText(builder.build());
            giftRecordHolder.textView.setTextSize(12);
        } else {
            NoblemanConferNotify nobleConfer = message.nobleConfer;
            if (nobleConfer != null) {
                Spannable.Builder builder = new Spannable.Builder(context);
                builder.setImageSize(DensityUtil.dp2px(24.0F));
                // The nickname passes through StringUtil2.ellipsize with a limit of 11 before
                // display.
                String nickName = StringUtil2.ellipsize(nobleConfer.nobleman.nickname, 11);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                long time = new BigDecimal(message.nobleConfer.sendTime).multiply(new BigDecimal(1000)).longValue();
                String dateString = simpleDateFormat.format(new Date(time));
                builder.appendColored("【" + dateString + "】" + nickName + "\n", Color.parseColor("#ffffff"));
                // status is boxed, so the null check runs first to keep unboxing from throwing.
                // Only status 0 adds the opening label.
                if (nobleConfer.status != null && nobleConfer.status == 0) {
                    builder.appendColored("开通了 ", Color.parseColor("#F6C007"));
                    builder.append(" ");
                }
                // The medal is appended only for a nobleman whose info ProtocolUtil.isNoble
                // accepts.
                if (nobleConfer.nobleman != null && isNoble(nobleConfer.nobleman.nobleInfo))
                    appendNobleBadge(builder, nobleConfer.nobleman.nobleInfo.weight, nobleConfer.nobleman.uid, nobleConfer.nobleman.nickname);
                giftRecordHolder.textView.setText(builder.build());
                giftRecordHolder.textView.setTextSize(12);
            }
        }
    }

    private boolean isNoble( NoblemanExt nobleInfo){
        return ProtocolUtil.isNoble(nobleInfo);
    }

    private class GiftRecordHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        GiftRecordHolder(View itemView) {
            super(itemView);
            this.textView = itemView.findViewById(R.id.giftrecord_textView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftRecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_giftrecord, parent, false));
    }

    private void appendNobleBadge(Spannable.Builder builder, Integer weight, int uid, String nickName) {
        // The medal drawable is picked by weight from NobleResources. It is shown at 21dp with a
        // click listener that does nothing, then followed by a space.
        Drawable nobleDrawable = ContextCompat.getDrawable(context, NobleResources.getMedalRes(weight, false));

        builder.appendImage(DensityUtil.dp2px(21.0F), nobleDrawable, new View.OnClickListener[]{new View.OnClickListener() {
            public void onClick(View v) {
            }
        }});
        builder.append(" ");
    }

    public void addRecord(LiveMessageAdapter.LiveMessage mgs) {
        // Inserting at the head and announcing position 0 puts the newest record on top and shifts
        // existing rows down without a full rebind.
        records.add(0, mgs);
        notifyItemInserted(0);
    }
}
