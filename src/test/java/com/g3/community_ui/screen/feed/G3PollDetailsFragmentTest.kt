package com.g3.community_ui.screen.feed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_core.G3CommunityTestBackend
import com.g3.community_core.G3CommunityTestBackend.idleUntil
import com.g3.community_ui.util.exoplayer.ExoPlayerLifecycleObserver
import com.ixdaro.ecommerce.R
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The poll's page (the wall's job test, XoWallJobTest, votes on it): its video player follows the page's view. */
@RunWith(RobolectricTestRunner::class)
class G3PollDetailsFragmentTest {
    /** The user opens another screen from the poll and comes back: the rows' videos play and stop with the list shown now. */
    @Test
    fun theVideoPlayerFollowsTheViewMadeAgain() {
        G3CommunityTestBackend.init("u1")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val manager = activity.supportFragmentManager
        val page = G3PollDetailsFragment.newInstance("day-or-night")
        manager.beginTransaction().add(android.R.id.content, page).commitNow()
        manager.beginTransaction().replace(android.R.id.content, Fragment()).addToBackStack(null).commit()
        manager.executePendingTransactions()
        manager.popBackStackImmediate()
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_poll)
        idleUntil { list.childCount == 1 }
        // the video player the rows play through
        val rows = (list.adapter as ConcatAdapter).adapters.single()
        val videos = FeedAdapter::class.java.getDeclaredField("videoPlayerInteractor").apply { isAccessible = true }.get(rows)
        val follows = ExoPlayerLifecycleObserver::class.java.getDeclaredField("recyclerView").apply { isAccessible = true }.get(videos)
        assertSame("the rows' video player follows another list", list, follows)
    }
}
