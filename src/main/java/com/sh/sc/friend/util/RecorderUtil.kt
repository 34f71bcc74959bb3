/*
 * Records microphone audio to a new MP3 file under SoundRecorder in external storage.
 * startRecording must come before stopRecording, which fills recordFileMillis with the elapsed
 * time.
 */
package com.sh.sc.friend.util

import android.os.Environment
import com.czt.mp3recorder.MP3Recorder
import java.io.File

class RecorderUtil {
    private var mMP3Recorder: MP3Recorder? = null
    var recordFilePath: String? = null
    var recordFileMillis: Long = 0
    private var mStartingTimeMillis: Long = 0

    fun startRecording() {
        val f = Environment.getExternalStorageDirectory()
        // The millisecond timestamp gives each call its own path, such as
        // SoundRecorder/TujiTV_<millis>.mp3.
        recordFilePath = f.absolutePath + "/SoundRecorder/TujiTV_" + System.currentTimeMillis().toString() + ".mp3"
        val f1 = File(recordFilePath)
        if (f1.exists() && !f1.isDirectory()) {
            f1.delete()
        }
        mMP3Recorder = MP3Recorder(f1)
        mMP3Recorder?.start()
        recordFileMillis = 0
        mStartingTimeMillis = System.currentTimeMillis()
    }

    fun stopRecording() {
        mMP3Recorder?.stop()
        // Wall-clock length of the recording; it stays 0 from startRecording until this runs.
        recordFileMillis = System.currentTimeMillis() - mStartingTimeMillis
    }

}
