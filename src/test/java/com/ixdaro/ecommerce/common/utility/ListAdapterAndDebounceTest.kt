/*
 * Exercises two utility classes under Robolectric. One is a minimal ListAdapter subclass whose
 * list submitList replaces or clears. The other is a Debounce click listener driven by the shadow
 * system clock, so that tap timing is exact.
 */
package com.ixdaro.ecommerce.common.utility

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ListAdapterAndDebounceTest {

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    private class Names : ListAdapter<String, Holder>(null) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(View(parent.context))
        override fun onBindViewHolder(holder: Holder, position: Int) = Unit
        fun at(position: Int) = getItem(position)
    }

    @Test
    fun submittedListReplacesTheShownOne() {
        val adapter = Names()
        adapter.submitList(listOf("a", "b"))
        adapter.submitList(listOf("c"))
        assertEquals(1, adapter.itemCount)
        assertEquals("c", adapter.at(0))
        adapter.submitList(null)
        assertEquals(0, adapter.itemCount)
    }

    @Test
    fun tapsWithinTheIntervalAreDropped() {
        var clicks = 0
        val listener = object : Debounce(500) {
            override fun click(v: View) {
                clicks++
            }
        }
        val view = View(RuntimeEnvironment.getApplication())
        // The clock starts at 10,000 ms, so the first tap counts and the immediate second one is
        // dropped.
        SystemClock.setCurrentTimeMillis(10_000)
        listener.onClick(view)
        listener.onClick(view)
        ShadowSystemClock.advanceBy(Duration.ofMillis(499))
        listener.onClick(view)
        assertEquals(1, clicks)
        ShadowSystemClock.advanceBy(Duration.ofMillis(2))
        // At 10,501 this tap is 501 ms after the first counted tap but only 2 ms after the dropped
        // tap at 10,499. Counting it shows that the interval runs from the last accepted tap.
        listener.onClick(view)
        assertEquals(2, clicks)
    }
}
