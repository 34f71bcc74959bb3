package com.cydezo.biz.strategy.config;

/**
 * Player switches shared by the room screens: whether playback was switched by the user's
 * play button, and whether an offline room keeps playing.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private boolean enabled;
    private boolean playOfflineRoom;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isPlayOfflineRoom() {
        return playOfflineRoom;
    }

    public void setPlayOfflineRoom(boolean playOfflineRoom) {
        this.playOfflineRoom = playOfflineRoom;
    }
}
