/*
 * Checks the per-type clients of the shared NetManager. STATISTICAL gives a LegacyHttpClient, and
 * repeat calls return that same object until unRegisterNet drops it. BASE gives a
 * StringHttpClient, the unknown type "3" gives null, and registering an empty type returns false.
 */
package com.sh.sdk.shareinstall.support.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NetManagerTest {

    @Test
    public void eachTypeGetsItsCachedClientAndOtherTypesNone() {
        NetManager manager = NetManager.getInstance();
        Object statistical = manager.getNetImpl(NetManager.STATISTICAL);
        assertTrue(statistical instanceof LegacyHttpClient);
        assertSame(statistical, manager.getNetImpl(NetManager.STATISTICAL));
        assertTrue(manager.<Object>getNetImpl(NetManager.BASE) instanceof StringHttpClient);
        assertNull(manager.getNetImpl("3"));
        assertFalse(manager.registerNet(""));

        manager.unRegisterNet(NetManager.STATISTICAL);
        // After unRegisterNet the next lookup returns a different instance, so the cached client
        // was dropped and a new one made.
        assertNotSame(statistical, manager.getNetImpl(NetManager.STATISTICAL));
    }
}
