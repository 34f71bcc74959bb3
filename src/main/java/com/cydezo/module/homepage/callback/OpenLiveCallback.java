/*
 * One no-argument hook per choice: making friends, portrait, landscape or dynamic.
 */
package com.cydezo.module.homepage.callback;

public interface OpenLiveCallback {
    void onMakingFriends();

    void onPortrait();

    void onLandscape();

    void onDynamic();
}
