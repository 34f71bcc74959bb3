// Stand-in for ijkplayer's video widget (not served): keeps the live players so the app can
// release them all when it leaves.
package tv.danmaku.ijk.media.widget;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class PlayerManager {
    private static final Set<TextureVideoView> PLAYERS = Collections.newSetFromMap(new WeakHashMap<>());

    static synchronized void add(TextureVideoView view) {
        PLAYERS.add(view);
    }

    static synchronized void remove(TextureVideoView view) {
        PLAYERS.remove(view);
    }

    public static void releaseAll() {
        TextureVideoView[] players;
        synchronized (PlayerManager.class) {
            players = PLAYERS.toArray(new TextureVideoView[0]);
        }
        for (TextureVideoView player : players) {
            player.stopPlayback();
        }
    }
}
