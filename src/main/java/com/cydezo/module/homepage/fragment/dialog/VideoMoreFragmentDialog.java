/*
 * Bottom sheet of actions for one recommended item. newInstance stores the item and a save-image
 * flag in the arguments bundle, and initializeView reads them back and wires the share, report and
 * declaration buttons. Each button first dismisses the sheet and then notifies the
 * VideoMoreActionListener, while cancel only dismisses. onStart pins the window to the bottom, 30
 * dp narrower than the screen, with its height wrapped.
 */
package com.cydezo.module.homepage.fragment.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.homepage.R;
import com.sh.sc.session.model.RecommendContentBean;

public class VideoMoreFragmentDialog extends BaseDialogFragment {

    private VideoMoreActionListener listener;
    private RecommendContentBean bean;
    private boolean saveImg;

    /**
     * Putting the item and flag in the arguments Bundle means they are kept with the fragment when
     * it is recreated.
     */
    public static VideoMoreFragmentDialog newInstance(RecommendContentBean bean, boolean isSaveImg) {
        VideoMoreFragmentDialog dialog = new VideoMoreFragmentDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSaveImg", isSaveImg);
        bundle.putSerializable("bean", bean);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_homepage_dialog_video_more;
    }

    @Override
    protected int getStyle() {
        return R.style.AnimBottom;
    }

    @Override
    protected void initializeView(View rootView) {
        // Arguments are read when the view is built, so the dialog has to be created through
        // newInstance for them to be present.
        saveImg = getArguments().getBoolean("isSaveImg");
        bean = (RecommendContentBean) getArguments().getSerializable("bean");
        rootView.findViewById(R.id.radius_text_view_share)
                .setOnClickListener(v -> {
                    dismissAllowingStateLoss();
                    if (listener != null) {
                        listener.onShare(bean);
                    }

                });
        rootView.findViewById(R.id.radius_text_view_report)
                .setOnClickListener(v -> {
                    dismissAllowingStateLoss();
                    if (listener != null) {
                        listener.onReport(bean);
                    }
                });
        rootView.findViewById(R.id.radius_text_view_declaration)
                .setOnClickListener(v -> {
                    dismissAllowingStateLoss();
                    if (listener != null) {
                        listener.onDeclaration();
                    }
                });
        rootView.findViewById(R.id.radius_text_view_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        int height = DensityUtil.dp2px(220f);
        int width = ScreenUtils.getScreenWidth() - DensityUtils2.dp2px(30f);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setListener(VideoMoreActionListener listener) {
        this.listener = listener;
    }

    /**
     * onShare and onReport receive the item read from the arguments, while onDeclaration takes no
     * argument.
     */
    public interface VideoMoreActionListener {
        void onShare(RecommendContentBean bean);

        void onDownload(RecommendContentBean bean);

        void onReport(RecommendContentBean bean);

        void onDeclaration();
    }
}
