/*
 * Single-flag configuration holding multiTextures, a flag that PushStreamModel also carries.
 */
package com.sh.sc.session.model;

public class RoomLiveStartConfig {
    public boolean multiTextures;
}
