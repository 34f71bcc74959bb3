/*
 * Opens BigAvatarActivity with an image URI and the BigAvatar:edit flag, then checks the bottom
 * bar's three buttons. With edit true the camera and gallery buttons show and the view button is
 * gone. With edit false only the view button shows. The own-avatar test also clears the activity's
 * avatarUploadEnabled flag and expects the camera button to become disabled once the main looper
 * runs.
 */
package com.cydezo.module.userpage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The full-size avatar (/userpage/big/avatar): one's own opens with camera and gallery, another's only to view. */
@RunWith(RobolectricTestRunner.class)
public class BigAvatarActivityTest {

    private BigAvatarActivity open(boolean edit) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigAvatarActivity.class)
                .putExtra("BigAvatar:uri", "http://127.0.0.1:1/a.jpg").putExtra("BigAvatar:edit", edit);
        BigAvatarActivity activity = Robolectric.buildActivity(BigAvatarActivity.class, intent).setup().get();
        return activity;
    }

    /** The bottom bar: camera, gallery, view. */
    private static ViewGroup bar(BigAvatarActivity activity) {
        // The bar is found by position: the content view's first child is the layout root, and the
        // bar is that root's second child. Reordering the layout breaks these lookups.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (ViewGroup) root.getChildAt(1);
    }

    @Test
    public void ownAvatarOffersCameraAndGallery() {
        BigAvatarActivity activity = open(true);
        ViewGroup bar = bar(activity);
        assertEquals(View.VISIBLE, bar.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, bar.getChildAt(1).getVisibility());
        assertEquals(View.GONE, bar.getChildAt(2).getVisibility());
        assertTrue(bar.getChildAt(0).isEnabled());
        // while an upload runs the photo buttons wait
        activity.avatarUploadEnabled.set(false);
        // The enabled state changes through the main looper, so the looper is idled before the
        // check.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(false, bar.getChildAt(0).isEnabled());
    }

    @Test
    public void anotherUsersAvatarIsOnlyShown() {
        ViewGroup bar = bar(open(false));
        assertEquals(View.GONE, bar.getChildAt(0).getVisibility());
        assertEquals(View.GONE, bar.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, bar.getChildAt(2).getVisibility());
    }
}
