/*
 * Checks that a Debounce click listener runs once per click and disables the view. The view must
 * be enabled again exactly 600 ms later on the main looper's clock.
 */
package com.ixdaro.android.shared.utility

import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DebounceTest {

    @Test
    fun clickedViewIsDisabledFor600Ms() {
        var clicks = 0
        val view = View(RuntimeEnvironment.getApplication())
        view.setOnClickListener(object : Debounce() {
            override fun onDebounceClick(v: View) {
                clicks++
            }
        })

        view.performClick()
        assertEquals(1, clicks)
        assertFalse(view.isEnabled)
        // After 599 ms the view is still disabled, and one more millisecond re-enables it, which
        // pins the delay at exactly 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(599))
        assertFalse(view.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertTrue(view.isEnabled)
    }
}
