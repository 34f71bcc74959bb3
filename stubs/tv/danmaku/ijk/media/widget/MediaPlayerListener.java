// Stand-in for ijkplayer's video widget (not served): player events of a TextureVideoView.
package tv.danmaku.ijk.media.widget;

public interface MediaPlayerListener {
    void onConnected();

    void onPrepared();

    void onRenderStarting();

    void onBufferingStart();

    void onBufferingEnd();

    void onVideoSizeChanged(int width, int height);

    void onSeekComplete();

    void onError(int what, int extra);

    void onComplete();
}
