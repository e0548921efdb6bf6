package com.g3.community_ui.screen.feed

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_core.G3CommunityTestBackend
import com.g3.community_core.G3CommunityTestBackend.idleUntil
import com.ixdaro.ecommerce.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Vote on a poll: its page shows the options; a tap votes, and the shares of the votes show. */
@RunWith(RobolectricTestRunner::class)
class G3PollDetailsFragmentTest {
    @Test
    fun aVoteShowsTheResults() {
        G3CommunityTestBackend.init("u1")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = G3PollDetailsFragment.newInstance("day-or-night")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val polls = fragment.requireView().requireViewById<RecyclerView>(R.id.rv_poll)
        idleUntil { polls.childCount == 1 }
        val row = polls.getChildAt(0)
        assertEquals("Day or night cream?", row.requireViewById<TextView>(R.id.tv_post_text).text.toString())
        val options = row.requireViewById<android.view.ViewGroup>(R.id.layout_poll_options)
        assertEquals(2, options.childCount)

        options.getChildAt(1).performClick()
        idleUntil { polls.getChildAt(0)?.requireViewById<TextView>(R.id.tv_post_time)?.text.toString() == "1 vote" }
        val voted = polls.getChildAt(0).requireViewById<android.view.ViewGroup>(R.id.layout_poll_options)
        assertEquals("100%", voted.getChildAt(1).requireViewById<TextView>(R.id.tv_percentage).text.toString())
        assertEquals("0%", voted.getChildAt(0).requireViewById<TextView>(R.id.tv_percentage).text.toString())
    }
}
