/*
 * Feeds a sequence of network types into ActivityHelper.Receiver and records which listener events
 * it raises. No Android runtime is involved. The receiver is constructed with WiFi as the starting
 * type, and each onType result is judged against the type that came before it.
 */
package com.cydezo.lib.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ActivityHelperTest {

    @Test
    public void networkChangesAreToldAsLostBackAndSwitched() {
        List<String> events = new ArrayList<>();
        ActivityHelper.Receiver receiver = new ActivityHelper.Receiver(new ActivityHelper.NetworkMonitorListener() {
            @Override
            public void onConnected() {
                events.add("connected");
            }

            @Override
            public void onDisconnected() {
                events.add("disconnected");
            }

            @Override
            public void onWifiToMobile() {
                events.add("wifi->mobile");
            }

            @Override
            public void onMobileToWifi() {
                events.add("mobile->wifi");
            }
        }, NetworkUtils.TYPE_WIFI);

        // This matches the starting type, so no event is raised.
        receiver.onType(NetworkUtils.TYPE_WIFI);
        receiver.onType(NetworkUtils.TYPE_MOBILE);
        // Losing the network reports disconnected. The WiFi that follows reports only connected,
        // not mobile->wifi, even though mobile was the last type before the loss.
        receiver.onType(NetworkUtils.TYPE_NONE);
        receiver.onType(NetworkUtils.TYPE_WIFI);
        receiver.onType(NetworkUtils.TYPE_MOBILE);
        receiver.onType(NetworkUtils.TYPE_WIFI);

        // Six calls produce five events, because the repeated WiFi at the start raises nothing.
        assertEquals(List.of("wifi->mobile", "disconnected", "connected", "wifi->mobile", "mobile->wifi"), events);
    }
}
