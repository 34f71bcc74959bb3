/*
 * Screen with one button that opens RecordAudioDialogFragment for a fixed audio address and shows
 * a toast with the local file path reported when recording finishes.
 */
package com.sh.sc.friend

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.cydezo.lib.util.ToastUtils
import com.sh.sc.friend.ui.fragment.RecordAudioDialogFragment

/**
 * The route path lets ARouter open this screen by path instead of by class.
 */
@Route(path = "/friend/TestActivity")
class TestActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_friend1v1_activity_test)
        findViewById<Button>(R.id.test_record).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showMic()
            }
        })
    }


    private fun showMic() {
        var fragment = RecordAudioDialogFragment.newInstance("http://m7.music.126.net/20191128221116/dfaf2050c371139b629604f071c0a3b1/ymusic/545a/025a/5158/c01ecd1a5d5046da4b33f2a4dd9dc7c2.mp3")
        // The listener is attached before show, so it is in place before the dialog can report a
        // recording. "micShow" is the tag the fragment is added under.
        fragment.setOnRecordListener(object : RecordAudioDialogFragment.OnRecordListener {
            override fun onLocalRecordFinished(filePath: String) {
                ToastUtils.showNormal(filePath)
            }

        })
        fragment.show(getSupportFragmentManager(), "micShow")
    }
}
