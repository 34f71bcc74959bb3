/*
 * Opens the declaration dialog through its ARouter path with a YL_fromType argument, and checks
 * that the notice text depends on that type and that cancel dismisses the dialog. open resolves
 * the dialog, shows it with the type as its tag and idles the main looper so the dialog's views
 * exist before findViewById.
 */
package com.cydezo.module.homepage.fragment.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.module.homepage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VideoDeclarationFragmentDialogTest {

    private VideoDeclarationFragmentDialog open(AppCompatActivity host, String fromType) {
        VideoDeclarationFragmentDialog dialog = (VideoDeclarationFragmentDialog) ARouter.getInstance()
                .build("/homepage/declaration/dialog").withString("YL_fromType", fromType).navigation();
        // Using fromType as the tag gives the two dialogs shown on the same host different tags.
        dialog.show(host.getSupportFragmentManager(), fromType);
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void routeOpensTheNoticeForTheSourceTypeAndCancelCloses() {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);

        VideoDeclarationFragmentDialog wallpaper = open(host, "wallpaper");
        TextView notice = wallpaper.getDialog().findViewById(R.id.tv_notice);
        // The "wallpaper" type gets the notice that begins 图片源自网络.
        assertTrue(notice.getText().toString().startsWith("图片源自网络"));
        // Clicking cancel dismisses the dialog; once the looper is idled, the fragment is no
        // longer added.
        wallpaper.getDialog().findViewById(R.id.radius_text_view_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(wallpaper.isAdded());

        // Any other type, here "article", gets the notice that begins 以上内容源自网络.
        TextView other = open(host, "article").getDialog().findViewById(R.id.tv_notice);
        assertTrue(other.getText().toString().startsWith("以上内容源自网络"));
    }
}
