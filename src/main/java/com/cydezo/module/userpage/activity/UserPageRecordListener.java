/*
 * Record-dialog callback bound to one UserPageActivity: when a local recording finishes, it wraps
 * the reported path in a File and passes it to that activity's uploadVoiceFile.
 */
package com.cydezo.module.userpage.activity;

import com.sh.sc.friend.ui.fragment.RecordAudioDialogFragment;

import java.io.File;

import org.jetbrains.annotations.NotNull;

class UserPageRecordListener implements RecordAudioDialogFragment.OnRecordListener {
    final UserPageActivity activity;

    UserPageRecordListener(UserPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocalRecordFinished(@NotNull String audioPath) {
        activity.uploadVoiceFile(new File(audioPath));
    }
}
