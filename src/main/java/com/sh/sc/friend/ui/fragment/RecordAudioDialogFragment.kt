/*
 * Shows a dialog that records a voice clip while the central button is held, then lets the user
 * play it back, or plays a remote clip whose path comes in through the arguments. mViewType
 * switches the screen between a record view and a play view, and touches on the central image are
 * handled according to it. Recording runs RecorderUtil alongside an Rx ticker that shows elapsed
 * seconds and stops recording on its own after about 60 s. Playback uses a MediaPlayer, with
 * mPlayingStatus cycling through none, play and pause. Committing reports the local file through
 * EventBus and the listener, and dismissing stops whatever is running in the current mode.
 */
package com.sh.sc.friend.ui.fragment

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import com.cydezo.lib.util.ToastUtils
import com.sh.sc.friend.R
import com.sh.sc.friend.model.event.SkillChangeEvent
import com.sh.sc.friend.ui.activity.MySkillEditActivity
import com.sh.sc.friend.util.MediaHelper
import com.sh.sc.friend.util.RecorderUtil
import com.sh.sc.friend.util.ViewClickDelay
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.disposables.Disposable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * 录音与试听弹窗
 */
class RecordAudioDialogFragment : AppCompatDialogFragment(), ViewClickDelay {

    /**
     * Path of a remote clip, read from the arguments. When it is not blank, playback and commit
     * use it instead of the local recording. Switching to record mode clears it, so a re-recording
     * replaces it.
     */
    private var mRemoteRecordPath: String? = null
    /**
     * onDismiss reads this to decide whether to stop recording or stop playback.
     */
    private var mViewType: Int = VIEW_TYPE_RECORD
    private var mIsRecording: Boolean = false
    /**
     * Holds one of the PLAY_STATUS_* values. A touch-down in play view uses it to pick start,
     * pause or resume.
     */
    private var mPlayingStatus: Int = 0
    private var mMediaPlayer: MediaPlayer? = null
    private var mPlayDisposable: Disposable? = null
    private var mRecordDisposable: Disposable? = null

    /**
     * Time of the last press that was accepted. It is used to ignore presses that come within 3 s
     * and to spot releases that come within 1 s.
     */
    private var timeMicClickDown: Long = 0
    private var mListener: OnRecordListener? = null

    /**
     * Owns the local recording file path and its length in milliseconds, which are read after
     * stopRecord.
     */
    private val mRecorderUtil: RecorderUtil = RecorderUtil()

    /**
     * 切换View
     */
    fun changeViewType(type: Int) {
        // Record mode resets the time text to "0", hides the re-record and finish rows and shows
        // the mic icon.
        when (type) {
            VIEW_TYPE_RECORD -> {
                mRemoteRecordPath = null

                val audioTimeTextView: TextView = requireView().findViewById(R.id.record_audio_time)
                audioTimeTextView.text = "0"
                val reMicLinearLayout: LinearLayout = requireView().findViewById(R.id.record_re_mic_ll)
                reMicLinearLayout.visibility = View.GONE
                val finishedLinearLayout: LinearLayout = requireView().findViewById(R.id.record_finished_ll)
                finishedLinearLayout.visibility = View.GONE

                val recordImageView: ImageView = requireView().findViewById(R.id.record_audio_record)
                recordImageView.setImageResource(R.mipmap.module_friend1v1_icon_record_mic)
                val recordTextView: TextView = requireView().findViewById(R.id.record_audio_record_tv)
                recordTextView.text = "长按录音"

            }
            else -> {

                // A remote clip's length is fetched asynchronously through MediaHelper, and a null
                // result is shown as 0.
                if (!TextUtils.isEmpty(mRemoteRecordPath)) {
                    MediaHelper.getVoiceTime(mRemoteRecordPath, object : MediaHelper.OnGetDurationListener {
                        override fun onGetDuration(time: Int?) {
                            (time ?: 0).let {
                                val audioTimeTextView: TextView = requireView().findViewById(R.id.record_audio_time)
                                audioTimeTextView.text = it.toString()
                            }
                        }
                    })
                } else {
                    // A local clip shows whole seconds, for example 7450 ms becomes "7". If there
                    // is no path or no length, it shows "0".
                    if (!mRecorderUtil.recordFilePath.isNullOrBlank() && mRecorderUtil.recordFileMillis > 0) {
                        val audioTimeTextView: TextView = requireView().findViewById(R.id.record_audio_time)
                        audioTimeTextView.text = (mRecorderUtil.recordFileMillis / 1000).toString()
                    } else {
                        val audioTimeTextView: TextView = requireView().findViewById(R.id.record_audio_time)
                        audioTimeTextView.text = "0"
                    }
                }

                val reMicLinearLayout: LinearLayout = requireView().findViewById(R.id.record_re_mic_ll)
                reMicLinearLayout.visibility = View.VISIBLE
                val finishedLinearLayout: LinearLayout = requireView().findViewById(R.id.record_finished_ll)
                finishedLinearLayout.visibility = View.VISIBLE

                val recordImageView: ImageView = requireView().findViewById(R.id.record_audio_record)
                recordImageView.setImageResource(R.mipmap.module_friend1v1_icon_record_play)
                val recordTextView: TextView = requireView().findViewById(R.id.record_audio_record_tv)
                recordTextView.text = "试听"

            }
        }

        mViewType = type

    }

    /**
     * Handles the finish button. With a remote path the dialog just closes. With a local path the
     * clip is published, the listener is notified and the dialog closes. If neither path is set,
     * nothing happens.
     */
    private fun commitRecord() {
        if (!mRemoteRecordPath.isNullOrBlank()) {
            dismiss()
        }

        if (!mRecorderUtil.recordFilePath.isNullOrBlank()) {
            // The event carries 0, the audio attribute constant, empty strings, an empty list and
            // the local file path.
            EventBus.getDefault().post(SkillChangeEvent(0, MySkillEditActivity.SKILL_ATTRI_ADUIO, "", "", ArrayList(), mRecorderUtil.recordFilePath
                    ?: ""))
            mListener?.onLocalRecordFinished(mRecorderUtil.recordFilePath ?: "")
            dismiss()
        }

    }

    /**
     * 暂停播放
     */
    fun pausePlaying() {
        // Pausing keeps the MediaPlayer and disposes the ticker, so the time text stays at its
        // last value.
        val imageView = requireView().findViewById<ImageView>(R.id.record_audio_record)
        imageView.setImageResource(R.mipmap.module_friend1v1_icon_record_play)
        val textView = requireView().findViewById<TextView>(R.id.record_audio_record_tv)
        textView.text = "试听"

        mMediaPlayer?.pause()
        mPlayDisposable?.dispose()
        mPlayingStatus = PLAY_STATUS_PAUSE
    }

    /**
     * 继续播放
     */
    fun resumePlaying() {
        val imageView = requireView().findViewById<ImageView>(R.id.record_audio_record)
        imageView.setImageResource(R.mipmap.module_friend1v1_icon_record_pause)
        val textView = requireView().findViewById<TextView>(R.id.record_audio_record_tv)
        textView.text = "暂停"

        mMediaPlayer?.start()

        // The resume ticker reads the player position every 10 ms and shows whole seconds, for
        // example 12340 ms becomes "12".
        mPlayDisposable = Flowable.interval(0, 10, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()) // 在子线程中执行任务，所以使用子线程调度器
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程接收结果，所以使用主线程调度器
                .doOnNext {
                    val audioTimeTextView: TextView = requireView().findViewById(R.id.record_audio_time)
                    audioTimeTextView.text = (mMediaPlayer?.currentPosition?.div(1000)).toString()
                }
                .subscribe()

        mPlayingStatus = PLAY_STATUS_PLAY
    }

    /**
     * 开始播放
     */
    fun startPlaying() {

        val imageView = requireView().findViewById<ImageView>(R.id.record_audio_record)
        imageView.setImageResource(R.mipmap.module_friend1v1_icon_record_pause)
        val textView = requireView().findViewById<TextView>(R.id.record_audio_record_tv)
        textView.text = "暂停"

        // A new player is built on every fresh start. stopPlaying releases it and sets the field
        // to null.
        mMediaPlayer = MediaPlayer()
        try {
            mMediaPlayer?.setDataSource(if (!mRemoteRecordPath.isNullOrBlank()) mRemoteRecordPath else mRecorderUtil.recordFilePath)
            mMediaPlayer?.prepare()
            mMediaPlayer?.setOnPreparedListener { mMediaPlayer?.start() }
        } catch (e: IOException) {
        }
        // When the clip finishes, the player is released and the status returns to NONE, so the
        // next tap starts again from the beginning.
        mMediaPlayer?.setOnCompletionListener { stopPlaying() }
        mPlayDisposable = Flowable.interval(0, 10, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()) // 在子线程中执行任务，所以使用子线程调度器
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程接收结果，所以使用主线程调度器
                .doOnNext {
                    // Ticks are 10 ms apart, so dividing by 100 gives seconds, for example tick
                    // 250 shows "2". This counts up from zero instead of reading the player
                    // position.
                    val time = (it / 100).toInt()
                    val audioTimeTextView: TextView = requireView().findViewById(R.id.record_audio_time)
                    audioTimeTextView.text = time.toString()
                }
                .subscribe()

        mPlayingStatus = PLAY_STATUS_PLAY
    }

    fun startRecord() {
        mIsRecording = true
        // Creates the SoundRecorder folder under external storage if it does not exist. mkdir
        // creates only the last folder in the path.
        val file = File(Environment.getExternalStorageDirectory().toString() + "/SoundRecorder")
        if (!file.exists()) {
            file.mkdir()
        }
        mRecorderUtil.startRecording()

        // take(60*100+10) allows 6010 ticks of 10 ms, about 60.1 s, so the display can reach 60
        // before doOnComplete calls stopRecord.
        mRecordDisposable = Flowable.interval(0, 10, TimeUnit.MILLISECONDS)
                .take(60L * 100 + 10)
                .subscribeOn(Schedulers.io()) // 在子线程中执行任务，所以使用子线程调度器
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程接收结果，所以使用主线程调度器
                .doOnNext {
                    val time = (it / 100).toInt()
                    val audioTimeTextView: TextView = requireView().findViewById(R.id.record_audio_time)
                    audioTimeTextView.text = time.toString()
                }
                .doOnComplete {
                    stopRecord()
                }
                .subscribe()

    }


    /**
     * Stops, resets and releases the player, then sets it to null, so the next startPlaying builds
     * a new one. Status goes back to NONE.
     */
    private fun stopPlaying() {
        requireView().findViewById<ImageView>(R.id.record_audio_record)?.setImageResource(R.mipmap.module_friend1v1_icon_record_play)
        requireView().findViewById<TextView>(R.id.record_audio_record_tv)?.text = "试听"

        mMediaPlayer?.stop()
        mMediaPlayer?.reset() // You can reuse the object by going back to setDataSource() step
        mMediaPlayer?.release() // Now the object cannot be reused
        mMediaPlayer = null

        mPlayDisposable?.dispose()
        mPlayingStatus = PLAY_STATUS_NONE
    }


    /**
     * Stops the recorder before disposing the ticker, then shows the play icon. It moves to play
     * view only if the recorder produced a file path. The recording flag is cleared last.
     */
    fun stopRecord() {
        mRecorderUtil.stopRecording()
        mRecordDisposable?.dispose()

        val imageView: ImageView? = requireView().findViewById(R.id.record_audio_record)
        imageView?.setImageResource(R.mipmap.module_friend1v1_icon_record_play)
        val textView: TextView? = requireView().findViewById(R.id.record_audio_record_tv)
        textView?.text = "试听"

        if (!mRecorderUtil.recordFilePath.isNullOrBlank()) {
            // 停止录音，切换到播放view
            changeViewType(VIEW_TYPE_PLAY)
        }
        mIsRecording = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.module_friend1v1_fragment_record_audio, container, false)
    }

    /**
     * The dialog cannot be cancelled, so this runs after the close button, a commit or a
     * permission denial. It releases the recorder or the player depending on the current mode.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (mViewType == VIEW_TYPE_RECORD) {
            // 异常中断录音，保存到文件后进行后面的操作，准备释放资源
            stopRecord()
        } else {
            stopPlaying()
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        // Back presses and outside taps do not close the dialog.
        dialog?.setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Asks for storage and microphone access together. If either is denied, a toast is shown
        // and the dialog closes. The result arrives asynchronously, while the rest of the setup
        // below goes ahead.
        RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
            .subscribe {
                if (!it) {
                    ToastUtils.showNormal("未申请到录音权限")
                    dismiss()
                }
            }

        arguments?.let {
            mRemoteRecordPath = it.getString(ARG_PARAM1)
        }

        requireView().findViewById<ImageView>(R.id.record_audio_iv_close).clickDelay {
            dismiss()
        }


        // Re-record stops any playback first, then goes back to record mode, which also drops the
        // remote path.
        requireView().findViewById<ImageView>(R.id.record_re_mic).clickDelay {
            stopPlaying()
            changeViewType(VIEW_TYPE_RECORD)
        }

        requireView().findViewById<ImageView>(R.id.record_audio_record).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent): Boolean {
                // A new Handler is created on each touch event. Message 1 stops an active
                // recording, and if it is shorter than 5000 ms it shows a toast and returns to the
                // record view.
                val mHandler = Handler(Handler.Callback { msg ->
                    if (msg.what == 1) {
                        if (mIsRecording) {
                            stopRecord()
                            if (mRecorderUtil.recordFileMillis < 5000) {
                                ToastUtils.showNormal("语音不能少于5s，请重新录制")
                                changeViewType(VIEW_TYPE_RECORD)
                            }
                        }
                    }
                    false
                })
                if (mViewType == VIEW_TYPE_RECORD) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // A press within 3 s of the last accepted press is swallowed, so
                            // recording cannot restart at once.
                            if (System.currentTimeMillis() - timeMicClickDown < 3000) {
                                return true
                            }
                            timeMicClickDown = System.currentTimeMillis()
                            startRecord()
                        }
                        MotionEvent.ACTION_UP -> if (mIsRecording) {
                            // A release less than 1 s after the press delays the stop by 1 s. For
                            // example, a press at 0 and a release at 400 ms stops recording at
                            // about 1400 ms, which is still under 5 s, so the clip is rejected.
                            if (System.currentTimeMillis() - timeMicClickDown < 1000) {
                                mHandler.sendEmptyMessageDelayed(1, 1000)
                            } else {
                                mHandler.sendEmptyMessage(1)
                            }
                        }
                    }
                } else {
                    // In play view only the press counts, and each press moves through start,
                    // pause and resume according to mPlayingStatus.
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        timeMicClickDown = System.currentTimeMillis()
                        when (mPlayingStatus) {
                            PLAY_STATUS_NONE -> startPlaying()
                            PLAY_STATUS_PLAY -> pausePlaying()
                            PLAY_STATUS_PAUSE -> resumePlaying()
                        }
                    }
                }
                // Returning true consumes every event, so the ACTION_UP that follows a press is
                // delivered here.
                return true
            }
        })

        requireView().findViewById<ImageView>(R.id.record_finished).clickDelay {
            commitRecord()
        }


        // The starting view depends on the argument: a blank or missing remote path opens the
        // record view.
        if (mRemoteRecordPath.isNullOrBlank()) {
            changeViewType(VIEW_TYPE_RECORD)
        } else {
            changeViewType(VIEW_TYPE_PLAY)
        }
    }

    /**
     * Holds only one listener; a later call replaces the earlier one.
     */
    fun setOnRecordListener(listener: OnRecordListener) {
        mListener = listener
    }

    /**
     * Gets the local file path after a commit. It is not called when only a remote path is
     * committed.
     */
    interface OnRecordListener {

        fun onLocalRecordFinished(filePath: String)
    }

    override fun onDestroyView() {
        super.onDestroyView()


    }

    companion object {
        private const val ARG_PARAM1 = "param1"

        const val TASK_TIME = 60L
        private const val TAG = "RecordAudioDialogFragme"

        /**
         * Values used for mViewType and passed to changeViewType. Any value other than
         * VIEW_TYPE_RECORD is treated as the play view.
         */
        const val VIEW_TYPE_RECORD = 0
        const val VIEW_TYPE_PLAY = 1

        const val PLAY_STATUS_NONE = 0
        const val PLAY_STATUS_PLAY = 1
        const val PLAY_STATUS_PAUSE = 2

        /**
         * @param param1 远端录音连接
         */
        @JvmStatic
        fun newInstance(param1: String?) =
            RecordAudioDialogFragment().apply {
                // The remote path is stored under ARG_PARAM1. Passing null or a blank path makes
                // the dialog open in record mode.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                }
            }
    }
}
