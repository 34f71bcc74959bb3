/*
 * Plays audio files and reads their length through one MediaPlayer shared by every method. Each of
 * getVoiceTime and playSound resets that player before use, so asking for a duration stops any
 * sound that is playing. pause, resume and the isPause flag act on that same player. release frees
 * the player, and the next call builds a new one.
 */
package com.sh.sc.friend.util

import android.media.AudioManager
import android.media.MediaPlayer
import java.io.IOException
import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

object MediaHelper {
    /**
     * Null until the first getVoiceTime or playSound call, and null again after release().
     */
    private var mPlayer: MediaPlayer? = null
    /**
     * Set by pause() and cleared by resume() or playSound(), so resume() only restarts a player
     * that pause() stopped.
     */
    private var isPause = false

    /**
     * Prepares the URL synchronously and reports its length through the listener, in whole
     * seconds.
     */
    @JvmStatic
    fun getVoiceTime(mediaUrl: String?, listener: OnGetDurationListener) {
        if (mPlayer == null) {
            mPlayer = MediaPlayer()
        } else {
            mPlayer?.reset()
        }
        mPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
        try {
            mPlayer?.setDataSource(mediaUrl)
            mPlayer?.prepare()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Duration is in milliseconds; dividing by 1000 and rounding turns 2600 ms into 3 and 2400
        // ms into 2.
        listener.onGetDuration(((mPlayer?.duration?.toFloat() ?: 0f) / 1000).roundToInt())
        // Resets right after reading the length, so the shared player is idle for the next call.
        mPlayer?.reset()
    }

    @JvmStatic
    fun playSound(mediaUrl: String?, listener: OnPlayListener) {
        if (mPlayer == null) {
            mPlayer = MediaPlayer()
        } else {
            mPlayer?.reset()
        }
        mPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
        mPlayer?.setOnCompletionListener(MediaPlayer.OnCompletionListener { listener.onPlayCompletion() })
        // Returning false makes MediaPlayer also call the completion listener, so onPlayCompletion
        // follows onPlayError.
        mPlayer?.setOnErrorListener(MediaPlayer.OnErrorListener { mp, what, extra ->
            listener.onPlayError("播放错误=$what")
            mPlayer?.reset()
            false
        })
        try {
            mPlayer?.setDataSource(mediaUrl)
            mPlayer?.prepare()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
            // Only an IOException reaches the listener; the other caught exceptions are only
            // printed.
            listener.onPlayError("播放错误：" + e.message)
        }
        mPlayer?.start()
        isPause = false
    }

    @JvmStatic
    fun release() {
        if (mPlayer != null) {
            mPlayer!!.release()
            mPlayer = null
        }
    }

    fun pause() {
        if (mPlayer != null && mPlayer!!.isPlaying) {
            mPlayer!!.pause()
            isPause = true
        }
    }

    fun resume() {
        if (mPlayer != null && isPause) {
            mPlayer?.start()
            isPause = false
        }
    }

    interface OnPlayListener {
        fun onPlayCompletion()
        fun onPlayError(msg: String?)
    }

    interface OnGetDurationListener {
        fun onGetDuration(time: Int?)
    }
}
