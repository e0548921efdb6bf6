package com.g3.community_core.util.remoteconfig

import com.g3.community_core.G3CommunityTestBackend
import com.g3.community_core.G3CommunityTestBackend.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The community's remote configuration is loaded from the vendor config service when the community starts. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    @Test
    fun theConfigLoadsWhenTheCommunityStarts() {
        G3CommunityTestBackend.init()
        idleUntil { RemoteConfig.config.getStrings().isNotEmpty() }
        assertEquals("Read more", RemoteConfig.getStringOrDefault(RemoteConfig.config.readMore, ""))
    }
}
