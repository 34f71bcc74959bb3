/*
 * Holds a list of users in the voice link.
 */
package com.cydezo.module.live_room.model;

import java.util.List;

import la.shanggou.live.models.User;

public class VoiceLinkData {
    public List<User> voiceList;
}
