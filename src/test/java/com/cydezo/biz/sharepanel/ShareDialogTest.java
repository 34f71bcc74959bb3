/*
 * Opens ShareDialog twice in a plain activity, with a room link and a listener that records
 * results. Pressing the WeChat button copies the link, with a query added, to the clipboard,
 * closes the dialog and reports nothing to the listener. Pressing the dismiss view reports a
 * cancel.
 */
package com.cydezo.biz.sharepanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ClipboardManager;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cydezo.biz.sharepanel.dialog.ShareDialog;
import com.cydezo.biz.sharepanel.util.ShareContentHelper;
import com.cydezo.ushare.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /**
     * Shared by both dialogs in the test; only result, error and cancel are recorded, and start is
     * ignored.
     */
    private final List<String> results = new ArrayList<>();

    private final UMShareListener listener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            results.add("result");
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable throwable) {
            results.add("error");
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            results.add("cancel");
        }
    };

    /**
     * Builds a fresh dialog on each call with the same content and listener, shows it under the
     * tag share and runs the transaction so its view exists.
     */
    private ShareDialog show(FragmentManager fm) {
        ShareContent content = ShareContentHelper.createShareParams("title", "description", "http://127.0.0.1/room/1", null, 0);
        ShareDialog dialog = new ShareDialog.Builder().setShareParams(content).setShareListener(listener).build();
        dialog.show(fm, "share");
        fm.executePendingTransactions();
        return dialog;
    }

    @Test
    public void shareButtonCopiesTheRoomLinkAndCloseCancels() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();

        show(fm).getView().findViewById(R.id.shareWx).performClick();
        fm.executePendingTransactions();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // Only the part before '?' is compared because a query is appended to the link; without a
        // '?', indexOf returns -1 and substring throws, so the test also requires that query.
        assertEquals("http://127.0.0.1/room/1", copied.substring(0, copied.indexOf('?')));
        assertNull(fm.findFragmentByTag("share"));
        // Copying the link counts as none of result, error or cancel.
        assertEquals(0, results.size());

        // A new dialog is needed because the first one was dismissed.
        show(fm).getView().findViewById(R.id.dismissView).performClick();
        fm.executePendingTransactions();
        assertEquals("[cancel]", results.toString());
    }
}
