/*
 * Shows the room's users as a selectable avatar list with a badge, keeping each row's selection in
 * its StreamBean's own check flag. replaceWithValidUsers loads fresh copies of the data.
 * toggleCheck, setAllChecked and checkUser rewrite the flags and refresh the list. getCheckedItems
 * reads the flags back, and convert draws whatever flag a bean holds when it is bound.
 */
package com.cydezo.module.live_room.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.biz.core.model.StreamBean;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.models.User;

public class AnchorOnlineAdapter extends BaseQuickAdapter<StreamBean, BaseViewHolder> {

    private List<StreamBean> items;

    public AnchorOnlineAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, StreamBean item) {
        ImageView imageView = helper.getView(R.id.iv_user);
        ImageLoader3.load(mContext, item.getPortrait(), R.drawable.img_default_avatar, imageView);
        int isHomeowners = item.isHomeowners;
        if (isHomeowners == 1) {//房主
            helper.setText(R.id.digital_ordinal_bg, "房");
        } else if (isHomeowners == 2) {
            helper.setText(R.id.digital_ordinal_bg, "持");
        } else {
            helper.setText(R.id.digital_ordinal_bg, item.getRank() + "");
        }
        if (item.check) {
            helper.setBackgroundRes(R.id.digital_ordinal_bg, R.drawable.digital_ordinal_homeowners_bg);
        } else {
            helper.setBackgroundRes(R.id.digital_ordinal_bg, R.drawable.digital_ordinal_bg);

        }
        helper.setChecked(R.id.check, item.check);

        helper.setGone(R.id.border, item.check);
    }

    /**
     * Copies uid, nickname, portrait, rank and isHomeowners into new beans, so the caller's
     * objects are not shared and their check flag is not carried over. Rows with uid 0 or below
     * are dropped, so uids [7, 0, 9] leave two rows.
     */
    public void replaceWithValidUsers(List<StreamBean> dataList) {
        List<StreamBean> tmps = new ArrayList<>();
        for (StreamBean stream : dataList) {
            if (stream.getUid() > 0) {
                StreamBean bean = new StreamBean();
                bean.setUid(stream.getUid());
                bean.setNickname(stream.getNickname());
                bean.setPortrait(stream.getPortrait());
                bean.setRank(stream.getRank());
                bean.isHomeowners = stream.isHomeowners;
                tmps.add(bean);
            }
        }
        replaceData(tmps);
    }

    /**
     * Rows with uid 0 or below are left out even when ticked.
     */
    public List<StreamBean> getCheckedItems() {
        List<StreamBean> result = new ArrayList<>();
        for (StreamBean bean : getData()) {
            if (bean.check && bean.getUid() > 0) {
                result.add(bean);
            }
        }
        return result;
    }

    public List<StreamBean> getStreamList(){
        return items;
    }

    public void toggleCheck(int position) {
        // getItem yields null for a position with no item, and then nothing changes and no refresh
        // is issued.
        if (getItem(position) != null) {
            getItem(position).check = !getItem(position).check;
            notifyItemChanged(position);
        }
    }

    public void setAllChecked(boolean checked) {
        for (StreamBean bean : getData()) {
            bean.check = checked;
        }

        notifyDataSetChanged();
    }

    /**
     * Acts as a single selection: every row is rewritten, so only rows matching user stay checked.
     * A null user or a uid below 1 returns early and keeps the current ticks.
     */
    public void checkUser(User user) {
        if (user == null || user.uid < 1) {
            return;
        }

        for (int i = 0; i < getData().size(); i++) {
            StreamBean userInfo = getData().get(i);
            // fromPosition 2 matches rows whose isHomeowners is not 1, and every other
            // fromPosition matches only rows with isHomeowners above 0. For uid 5 with
            // fromPosition 2 and rows (uid 5, isHomeowners 1) and (uid 5, isHomeowners 0), only
            // the second row is checked.
            if (user.fromPosition == 1) {
                if (userInfo.isHomeowners > 0 && userInfo.getUid() == user.uid) {
                    userInfo.check = true;
                } else {
                    userInfo.check = false;
                }
            } else if (user.fromPosition == 2) {
                if (userInfo.isHomeowners != 1 && userInfo.getUid() == user.uid) {
                    userInfo.check = true;
                } else {
                    userInfo.check = false;
                }
            } else if (userInfo.isHomeowners > 0 && userInfo.getUid() == user.uid) {
                userInfo.check = true;
            } else {
                userInfo.check = false;
            }
        }
        notifyDataSetChanged();
    }
}
