/*
 * Checks that the Robolectric application resolves the app's own string resources by reading
 * app_name and comparing it with the exact text.
 */
package com.ixdaro.ecommerce

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun appResourcesAreLoaded() {
        assertEquals("Ixdaro", RuntimeEnvironment.getApplication().getString(R.string.app_name))
    }
}
