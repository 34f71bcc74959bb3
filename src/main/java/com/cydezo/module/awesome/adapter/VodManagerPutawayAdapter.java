/*
 * Binds rows of the video management list: thumbnail, type badge, pin mark, title and creation
 * time, plus stats and action buttons that depend on the mode set through setMode. Taps on pin,
 * edit and delete are forwarded to the VodPutawayListener with an action code, the video id and
 * the row's layout position, read at tap time.
 */
package com.cydezo.module.awesome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.module.awesome.R;
import com.cydezo.module.awesome.model.VodManagerModel;

public class VodManagerPutawayAdapter extends BaseQuickAdapter<VodManagerModel.DataBean.ListBean, BaseViewHolder> {
    private int VIDEO_TYPE_SHORT = 1;
    private int VIDEO_TYPE_LONG = 2;
    //视频列表的模式
    private int mode;
    /**
     * An item whose sort equals this value counts as pinned; the pin label and the code sent on
     * tap also test sort == 0.
     */
    private int SORT_TOP = 0; //置顶的排序值

    public VodManagerPutawayAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, VodManagerModel.DataBean.ListBean item) {
        ImageView view1 = helper.getView(R.id.riv_thumb);
        ImageLoader3.loadImageWithPlaceholder(item.thumb, R.drawable.live_default, view1);

        //视频类型标志
        TextView tvVideo = helper.getView(R.id.tv_top_left);
        if (item.videoType == VIDEO_TYPE_SHORT) {
            tvVideo.setBackground(tvVideo.getContext().getResources().getDrawable(R.drawable.img_shitvideo));
        } else {
            tvVideo.setBackground(tvVideo.getContext().getResources().getDrawable(R.drawable.img_shitvideo));
        }

        //置顶标志
        if (item.sort == SORT_TOP) {//置顶
            helper.setVisible(R.id.tv_top_right, true);
        } else {
            helper.setVisible(R.id.tv_top_right, false);
        }


        //标题
        helper.setText(R.id.tv_title, item.title);
        //时间
        helper.setText(R.id.tv_time, item.createAt);
        TextView tvStick = helper.getView(R.id.tv_stick);
        TextView tvCompile = helper.getView(R.id.tv_compile);
        TextView tvDelete = helper.getView(R.id.tv_delete);
        // mode stays 0 until setMode is called, so no mode-specific block runs before then. Mode 1
        // shows the view count, comment count and the pin and edit buttons.
        if (mode == 1) {//上架
            helper.setVisible(R.id.tv_watch, true);
            helper.setVisible(R.id.tv_count_danmu, true);
            //次数
            helper.setText(R.id.tv_watch, item.views + "");
            //弹幕数量
            helper.setText(R.id.tv_count_danmu,  item.commentCount + "");
            //置顶
            tvStick.setVisibility(View.VISIBLE);
            //编辑
            tvCompile.setVisibility(View.VISIBLE);
            // A pinned item (sort 0) offers to unpin, and any other sort value offers to pin.
            tvStick.setText(item.sort == 0 ? "取消置顶" : "置顶");
        } else {
            helper.setVisible(R.id.tv_watch, false);
            helper.setVisible(R.id.tv_count_danmu, false);
        }
        //显示原因
        if (mode == 3 || mode == 4) {
            // Modes 3 and 4 show the item's reason text.
            TextView tvReason = helper.getView(R.id.tv_reason_nopass);
            tvReason.setVisibility(View.VISIBLE);
            tvReason.setText(item.reason);
        }


        /**
         * 置顶
         */
        tvStick.setOnClickListener(v -> {
            if (putawayListener != null) {
                // Sends 2 to unpin a pinned item and 1 to pin any other, matching the label set
                // above.
                putawayListener.onStickClick(item.sort == 0 ? 2 : 1, item.videoId, helper.getLayoutPosition());
            }
        });
        /**
         * 编辑
         */
        tvCompile.setOnClickListener(v -> {
            if (putawayListener != null) {
                putawayListener.onCompileClick(item.videoId, helper.getLayoutPosition());
            }
        });
        /**
         * 删除
         */
        tvDelete.setOnClickListener(v -> {
            if (putawayListener != null) {
                // Delete always sends action code 3.
                putawayListener.onDeleteClick(3, item.videoId, helper.getLayoutPosition());
            }
        });

    }

    public void setMode(int mode) {
        // Only stores the mode; rows already bound keep their old look until the adapter is
        // notified.
        this.mode = mode;
    }

    private VodPutawayListener putawayListener;

    public void setListener(VodPutawayListener videoPutawayListener) {
        // Without a listener, taps on the action buttons do nothing.
        this.putawayListener = videoPutawayListener;
    }

    public interface VodPutawayListener {
        /**
         * @param type     1 置顶，2 取消置顶
         */
        void onStickClick(int type, String videoId, int position);

        void onCompileClick(String videoId, int position);

        /**
         * @param type     3 删除
         */
        void onDeleteClick(int type, String videoId, int position);
    }
}
