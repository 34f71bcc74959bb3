package com.cydezo.module.homepage.fragment.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.DensityUtils2;
import com.cydezo.module.homepage.R;

import kotlin.jvm.JvmField;

@Route(path = "/homepage/declaration/dialog")
public class VideoDeclarationFragmentDialog extends BaseDialogFragment {

    /**
     * fromType is set on the instance directly and is not placed in the arguments.
     */
    public static VideoDeclarationFragmentDialog newInstance(String fromType) {
        VideoDeclarationFragmentDialog videoDeclarationFragmentDialog = new VideoDeclarationFragmentDialog();
        videoDeclarationFragmentDialog.fromType = fromType;
        return videoDeclarationFragmentDialog;
    }

    @Autowired(name = "YL_fromType")
    @JvmField
    String fromType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before the base onCreate and well before initializeView, which reads
        // fromType.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_homepage_dialog_video_declaration;
    }

    @Override
    protected int getStyle() {
        return R.style.AnimBottom;
    }

    @Override
    protected void initializeView(View rootView) {
        rootView.findViewById(R.id.radius_text_view_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        TextView notice = rootView.findViewById(R.id.tv_notice);
        // The checks are substring matches in this order, so a value such as "video_wallpaper"
        // gets the video text because "video" is tested first. A value that contains neither word
        // gets the generic text.
        if (fromType.contains("video")){
            notice.setText("视频源自网络，版权归原作者所有，如有侵犯您得原创版权请告知，我们将尽快删除相关内容。");
        } else if (fromType.contains("wallpaper")){
            notice.setText("图片源自网络，版权归原作者所有，如有侵犯您得原创版权请告知，我们将尽快删除相关内容。");
        } else {
            notice.setText("以上内容源自网络，版权归原作者所有，如有侵犯您得原创版权请告知，我们将尽快删除相关内容。");
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        int height = DensityUtil.dp2px(220f);
        int width = ScreenUtils.getScreenWidth() - DensityUtils2.dp2px(30f);
        getDialog().getWindow().setLayout(width, height);
    }
}
