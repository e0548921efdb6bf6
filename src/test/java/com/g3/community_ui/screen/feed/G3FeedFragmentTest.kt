/*
 * Builds the static feed fragment and checks that its tab labels come out as All, Questions and
 * Polls. It then selects each typed tab and reads the post texts its page shows. Each tab's page
 * is found in the child fragment manager by the tag "f" plus the tab index. The test waits until
 * that page's list has rows before reading them.
 */
package com.g3.community_ui.screen.feed

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_core.G3CommunityTestBackend
import com.g3.community_core.G3CommunityTestBackend.idleUntil
import com.g3.community_core.data.model.post.PostType
import com.google.android.material.tabs.TabLayout
import com.ixdaro.ecommerce.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The feed's tabs from the config: a tab of one post type shows only those posts. */
@RunWith(RobolectricTestRunner::class)
class G3FeedFragmentTest {
    @Test
    fun aTabShowsItsKindOfPost() {
        G3CommunityTestBackend.init("u1")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val feed = G3StaticFeedFragment.newInstance(null, null, null, null, null, true, false)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, feed).commitNow()
        val strip = feed.requireView().requireViewById<TabLayout>(R.id.tab_layout_static_feed)
        assertEquals(listOf("All", "Questions", "Polls"), (0 until strip.tabCount).map { strip.getTabAt(it)!!.text.toString() })

        // The page may not exist yet when its tab is selected, so the wait's null checks and the
        // default of 0 keep the condition false until the page, its view and at least one row are
        // present.
        fun texts(tab: Int): List<String> {
            strip.getTabAt(tab)!!.select()
            idleUntil { feed.childFragmentManager.findFragmentByTag("f$tab")?.view?.findViewById<RecyclerView>(R.id.rv_feed)?.childCount ?: 0 > 0 }
            val rows = feed.childFragmentManager.findFragmentByTag("f$tab")!!.requireView().requireViewById<RecyclerView>(R.id.rv_feed)
            return (0 until rows.childCount).map { rows.getChildAt(it).requireViewById<TextView>(R.id.tv_post_text).text.toString() }
        }
        assertEquals(listOf("Best matte lipstick?"), texts(1))
        assertEquals(listOf("Day or night cream?"), texts(2))
        // Tab 2 was selected last, so the fragment is expected to report POLL as the current tab's
        // post type.
        assertEquals(PostType.POLL, feed.getCurrentTabPostType())
    }
}
