/*
 * Checks the fallbacks of TopOnAdUtils: an unmapped network id gets a network_ name, and a scene
 * id is empty when none is stored or when the scene is empty, even with a value saved under the
 * empty-scene key.
 */
package com.zeus.ads.topon.utils;

import static org.junit.Assert.assertEquals;

import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.topon.HostTestBase;
import com.zeus.core.impl.storage.ZeusStorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopOnAdUtilsTest extends HostTestBase {

    @Test
    public void anUnknownNetworkAndAnUnsetSceneGetTheirFallbacks() {
        assertEquals("network_99", TopOnAdUtils.getNetWorkName(99));

        assertEquals("", TopOnAdUtils.getSceneId(AdType.BANNER, "p1", "home"));
        ZeusStorageManager.getInstance().saveString(TopOnAdUtils.getSceneIdKey(AdType.BANNER, "p1", ""), "sc_1");
        assertEquals("", TopOnAdUtils.getSceneId(AdType.BANNER, "p1", ""));
    }
}
