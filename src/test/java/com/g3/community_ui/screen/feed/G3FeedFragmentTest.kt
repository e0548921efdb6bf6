package com.g3.community_ui.screen.feed

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_core.G3CommunityTestBackend
import com.g3.community_core.G3CommunityTestBackend.idleUntil
import com.g3.community_core.navigation.NavigationUtil
import com.g3.community_ui.util.navigation.NavigationFragment
import com.ixdaro.ecommerce.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The feed's tabs: a tab of one post type shows only those posts; a poll tab of a topic only its polls. */
@RunWith(RobolectricTestRunner::class)
class G3FeedFragmentTest {
    private fun texts(tab: String): List<String> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = NavigationFragment.createFragment(NavigationUtil.getDestination(JSONObject(tab)))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val rows = page.requireView().requireViewById<RecyclerView>(R.id.rv_feed)
        idleUntil { rows.childCount > 0 }
        return (0 until rows.childCount).map { rows.getChildAt(it).requireViewById<TextView>(R.id.tv_post_text).text.toString() }
    }

    @Test
    fun aTabShowsItsKindOfPost() {
        G3CommunityTestBackend.init("u1")
        assertEquals(listOf("Best matte lipstick?"), texts("""{"title": "Questions", "postType": "question"}"""))
        assertEquals(listOf("Day or night cream?"), texts("""{"title": "Polls", "postType": "poll", "topicSlug": "skincare"}"""))
    }
}
