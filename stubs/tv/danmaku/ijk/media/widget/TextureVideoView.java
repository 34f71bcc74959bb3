// Stand-in for ijkplayer's video widget (not served): a TextureView that plays a path or URL with
// android.media.MediaPlayer and reports its events to a MediaPlayerListener.
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    /** Video layouts: scaled to fit inside the view, or to fill it. */
    public static final int VIDEO_LAYOUT_FIT = 0;
    public static final int VIDEO_LAYOUT_FILL = 1;

    public interface OnAREventListener {
        void onAREvent(Long time);
    }

    private MediaPlayer player;
    private Surface surface;
    private MediaPlayerListener listener;
    private OnAREventListener arEventListener;
    private String dataSource;
    private boolean prepared;
    private boolean wantPlaying;
    private boolean mediaCodec = true;
    private boolean muted;
    private boolean screenOnWhilePlaying;
    private boolean backgroundPlay;
    private boolean arCheck;
    private boolean autoDiscardMedia;
    private int videoType;
    private int videoLayout = VIDEO_LAYOUT_FIT;
    private int fixedWidth;
    private int fixedHeight;
    private int videoWidth;
    private int videoHeight;
    private long openTime;
    private int streamState;
    private View bufferingIndicator1;
    private View bufferingIndicator2;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
        PlayerManager.add(this);
    }

    public void setMediaPlayerListener(MediaPlayerListener listener) {
        this.listener = listener;
    }

    public void setAREventListener(OnAREventListener listener) {
        arEventListener = listener;
    }

    public void setMediaCodecEnabled(boolean enabled) {
        mediaCodec = enabled;
    }

    public void setVideoType(int type) {
        videoType = type;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setARCheck(boolean check) {
        arCheck = check;
    }

    public void setAutoDiscardMedia(boolean discard) {
        autoDiscardMedia = discard;
    }

    public void setBackGrondPlay(boolean backgroundPlay) {
        this.backgroundPlay = backgroundPlay;
    }

    public void setMediaBufferingIndicator1(View view) {
        bufferingIndicator1 = view;
    }

    public void setMediaBufferingIndicator2(View view) {
        bufferingIndicator2 = view;
    }

    public void setVideoPath(String path) {
        dataSource = path;
        open();
    }

    /** Plays path; the encrypted address is for players that decrypt, which this one does not. */
    public void setEncryptedVideoPath(String encryptUrl, String path) {
        setVideoPath(path);
    }

    public String getDataSource() {
        return dataSource;
    }

    /** Host of the stream being played, null when there is none. */
    public String getCdnIp() {
        return dataSource == null ? null : Uri.parse(dataSource).getHost();
    }

    /** Milliseconds from opening the stream to it being prepared, 0 before that. */
    public int getStreamState() {
        return streamState;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    private void open() {
        releasePlayer();
        if (dataSource == null || dataSource.isEmpty()) {
            return;
        }
        wantPlaying = true;
        openTime = System.currentTimeMillis();
        player = new MediaPlayer();
        final MediaPlayer mp = player;
        mp.setOnPreparedListener(p -> {
            prepared = true;
            streamState = (int) (System.currentTimeMillis() - openTime);
            if (listener != null) {
                listener.onPrepared();
            }
            if (wantPlaying) {
                startPlayer();
            }
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                showBuffering(false);
                if (listener != null) {
                    listener.onRenderStarting();
                }
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                showBuffering(true);
                if (listener != null) {
                    listener.onBufferingStart();
                }
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                showBuffering(false);
                if (listener != null) {
                    listener.onBufferingEnd();
                }
            }
            return true;
        });
        mp.setOnVideoSizeChangedListener((p, width, height) -> {
            videoWidth = width;
            videoHeight = height;
            applyLayout();
            if (listener != null) {
                listener.onVideoSizeChanged(width, height);
            }
        });
        mp.setOnSeekCompleteListener(p -> {
            if (listener != null) {
                listener.onSeekComplete();
            }
        });
        mp.setOnErrorListener((p, what, extra) -> {
            reportError(what, extra);
            return true;
        });
        mp.setOnCompletionListener(p -> {
            wantPlaying = false;
            setKeepScreenOn(false);
            if (listener != null) {
                listener.onComplete();
            }
        });
        try {
            mp.setDataSource(getContext(), Uri.parse(dataSource));
            if (surface != null) {
                mp.setSurface(surface);
            }
            applyMuted();
            if (listener != null) {
                listener.onConnected();
            }
            showBuffering(true);
            mp.prepareAsync();
        } catch (Exception e) {
            reportError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void reportError(int what, int extra) {
        wantPlaying = false;
        showBuffering(false);
        if (listener != null) {
            listener.onError(what, extra);
        }
    }

    private void showBuffering(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        if (bufferingIndicator1 != null) {
            bufferingIndicator1.setVisibility(visibility);
        }
        if (bufferingIndicator2 != null) {
            bufferingIndicator2.setVisibility(visibility);
        }
    }

    private void startPlayer() {
        player.start();
        setKeepScreenOn(screenOnWhilePlaying);
    }

    /** Plays the opened stream; after stopPlayback() a new path must be set first. */
    public void start() {
        wantPlaying = player != null;
        if (prepared) {
            startPlayer();
        }
    }

    public void pause() {
        wantPlaying = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
        setKeepScreenOn(false);
    }

    /** Stops the player, keeping the path so resume() opens it again. */
    public void suspend() {
        boolean playing = wantPlaying;
        releasePlayer();
        wantPlaying = playing;
    }

    public void resume() {
        if (player == null) {
            if (dataSource != null) {
                open();
            }
        } else {
            start();
        }
    }

    /** Puts the player back on screen after the view has moved, playing if it was. */
    public void restore() {
        if (wantPlaying) {
            resume();
        }
    }

    public void stopPlayback() {
        releasePlayer();
    }

    /** Releases the player; with clearTargetState the path is dropped too, so resume() opens nothing. */
    public void release(boolean clearTargetState) {
        releasePlayer();
        if (clearTargetState) {
            dataSource = null;
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public boolean isInPlaybackState() {
        return player != null && prepared;
    }

    /** True while playback is wanted: started and neither paused, stopped, ended nor failed. */
    public boolean isPlaybackWanted() {
        return player != null && wantPlaying;
    }

    public void seekTo(long position) {
        if (prepared) {
            player.seekTo((int) position);
        }
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        applyMuted();
    }

    private void applyMuted() {
        if (player != null) {
            float volume = muted ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
        setKeepScreenOn(screenOn && isPlaying());
    }

    public void setVideoLayout(int layout) {
        videoLayout = layout;
        applyLayout();
    }

    /** Sets the layout and the size the view takes. */
    public void setVideoSize(int layout, int width, int height) {
        videoLayout = layout;
        fixedWidth = width;
        fixedHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fixedWidth > 0 && fixedHeight > 0) {
            setMeasuredDimension(fixedWidth, fixedHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyLayout();
    }

    private void applyLayout() {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0 || videoWidth == 0 || videoHeight == 0) {
            return;
        }
        float sx = (float) width / videoWidth;
        float sy = (float) height / videoHeight;
        float scale = videoLayout == VIDEO_LAYOUT_FILL ? Math.max(sx, sy) : Math.min(sx, sy);
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / width, videoHeight * scale / height, width / 2f, height / 2f);
        setTransform(matrix);
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        wantPlaying = false;
        setKeepScreenOn(false);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        applyLayout();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
            if (!backgroundPlay && prepared && player.isPlaying()) {
                player.pause();
            }
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
