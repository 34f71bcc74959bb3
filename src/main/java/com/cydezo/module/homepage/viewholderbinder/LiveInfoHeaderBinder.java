/*
 * Binds the title row above a group of live cards. It shows an icon, the group name and an
 * optional link text, and it handles taps on that link. A tap first reports an analytics event
 * whose ID depends on the channel, the source fragment, and whether the group is the 精彩推荐 group.
 * It then opens the link by its type: a web page route, an external ACTION_VIEW intent, or a jump
 * to a live room. channel and sourceFragment are read when the tap happens, not at bind time.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.biz.strategy.navigation.DiamondShortageDialog;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.ItemLiveInfoHeader;
import com.cydezo.module.homepage.entity.LinkObjectBean;
import com.cydezo.module.homepage.entity.TextLinkBean;
import com.cydezo.module.homepage.listener.LiveInfoHeaderListener;

import com.alibaba.android.arouter.launcher.ARouter;

import tv.fennevel.analytics.DogCat;

/**
 * 热门推荐带标题的直播框
 */
public class LiveInfoHeaderBinder extends ItemBinder<BaseViewHolder, BaseTypeItem> {
    /**
     * Used only to start the external intent for link type 4.
     */
    private Context b;
    private LiveInfoHeaderListener listener5;
    /**
     * Expected values are "index", "game" and "pastime". Any other value, or null, skips the
     * matching tracking calls but not the navigation.
     */
    private String channel;
    /**
     * Compared against "FirstLevelFragment" to choose between two event IDs in the index and game
     * channels.
     */
    private String sourceFragment;

    public LiveInfoHeaderBinder(Context context) {
        this.b = context;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSourceFragment(String sourceFragment) {
        this.sourceFragment = sourceFragment;
    }

    public void setListener(LiveInfoHeaderListener listener) {
        this.listener5 = listener;
    }

    /**
     * item.data must be an ItemLiveInfoHeader. The icon view is not cleared for the 精彩推荐 group, so
     * it keeps whatever image it already had.
     */
    @Override
    public void bind(BaseViewHolder holder, BaseTypeItem item) {
        ImageView icon;         // 图标图
        TextView title;         // 标题文本
        TextView text;          // 更多文本
        icon = holder.getView(R.id.iv_icon);
        title = holder.getView(R.id.tv_name);
        text = holder.getView(R.id.tv_text);
        ItemLiveInfoHeader bean = (ItemLiveInfoHeader) item.data;
        if (!"精彩推荐".equals(bean.name)) {
            ImageLoader3.displayImage(bean.icon, icon);
        }
        title.setText(bean.name);
        TextLinkBean textLink = bean.textLink;
        // A null textLink clears the text and its click handler below, so a recycled row does not
        // keep the previous group's link.
        if (textLink != null) {
            text.setText(textLink.text);
            text.setOnClickListener(v -> {
                // Each event ID is paired with its own event wrapper around textLink. For example,
                // a tap in the game channel from FirstLevelFragment outside 精彩推荐 reports 2643.
                if ("精彩推荐".equals(bean.name)) {
                    if ("index".equals(channel)) {
                        DogCat.getInstance().trackById(2160, new TextLinkTrackEvent3(textLink));
                    } else if ("game".equals(channel)) {
                        DogCat.getInstance().trackById(1898, new TextLinkTrackEvent1(textLink));
                    } else if ("pastime".equals(channel)) {
                        DogCat.getInstance().trackById(2540, new TextLinkTrackEvent5(textLink));
                    }
                } else {
                    if ("index".equals(channel)) {
                        if ("FirstLevelFragment".equals(sourceFragment)) {
                            DogCat.getInstance().trackById(2634, new TextLinkTrackEvent2(textLink));
                        } else {
                            DogCat.getInstance().trackById(2165, new TextLinkTrackEvent8(textLink));
                        }
                    } else if ("game".equals(channel)) {
                        if ("FirstLevelFragment".equals(sourceFragment)) {
                            DogCat.getInstance().trackById(2643, new TextLinkTrackEvent7(textLink));
                        } else {
                            DogCat.getInstance().trackById(1898, new TextLinkTrackEvent4(textLink));
                        }
                    } else if ("pastime".equals(channel)) {
                        DogCat.getInstance().trackById(2652, new TextLinkTrackEvent9(textLink));
                    }
                }
                // Types 1 and 3 open the in-app web view route with the link and sharing enabled;
                // type 4 hands the link to the system; type 2 jumps to a live room; any other type
                // only tracks.
                if (textLink.type == 1 || textLink.type == 3) {
                    ARouter.getInstance()
                            .build("/h5/common/webview")
                            .withString("web", textLink.link)
                            .withBoolean("shareable", true)
                            .navigation();
                } else if (textLink.type == 4) {
                    // Any failure from parsing or from starting the activity, such as no app able
                    // to open the URL, is swallowed, and the tap does nothing.
                    try {
                        Uri webPage = Uri.parse(textLink.link);
                        Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
                        b.startActivity(intent);
                    } catch (Exception ignored) {
                    }
                } else if (textLink.type == 2) {
                    // Without link_object a type-2 tap only tracks. With it, the index channel
                    // also reports 2160 here, on top of any event already sent above.
                    if (textLink.link_object != null) {
                        if ("index".equals(channel)) {
                            DogCat.getInstance().trackById(2160, new TextLinkTrackEvent6(textLink));
                        }
                        LinkObjectBean link_object = textLink.link_object;
                        // uid and category_id must hold decimal integers, otherwise
                        // Integer.parseInt throws NumberFormatException from the click handler.
                        // Player types 2 and 4 go through the transit route, which receives the
                        // same room id under two keys.
                        if (link_object.playerType == 2 || link_object.playerType == 4) {
                            int roomId = Integer.parseInt(textLink.link_object.uid);
                            ARouter.getInstance().build("/awesome/transit").withString("roomId", roomId + "").withString("AnchorCoverConfirmActivity:extra_state", roomId + "").navigation();
                        } else {
                            // Other player types open the room through LiveRoomJump with the
                            // anchor uid, room number and category id.
                            int roomId = Integer.parseInt(textLink.link_object.uid);
                            int cateId = Integer.parseInt(textLink.link_object.category_id);
                            new DiamondShortageDialog.LiveRoomJump()
                                    .setAnchorUid(roomId)
                                    .setRoomNo(link_object.no)
                                    .setCategoryId(cateId)
                                    .openGameLive();
                        }
                    }
                }
            });
            // Called only when a link exists, with a flag for whether this is the 精彩推荐 group.
            if (listener5 != null)
                listener5.onHeaderBind("精彩推荐".equals(bean.name), textLink);
        } else {
            // Clearing both keeps a recycled row from showing or acting on a stale link.
            text.setText("");
            text.setOnClickListener(null);
        }
    }
}
