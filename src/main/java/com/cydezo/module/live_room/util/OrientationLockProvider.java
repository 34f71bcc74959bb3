/*
 * Lets an object hand out its OrientationLockHelper through a single getter.
 */
package com.cydezo.module.live_room.util;

public interface OrientationLockProvider {
    OrientationLockHelper getOrientationLockHelper();
}
