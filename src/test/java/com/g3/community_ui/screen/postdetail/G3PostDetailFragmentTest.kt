/*
 * Opens a post detail screen for a slug through the navigation factory and checks its failure
 * path: a slug the backend has no post for should end with the retry layout visible.
 */
package com.g3.community_ui.screen.postdetail

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.g3.community_core.G3CommunityTestBackend
import com.g3.community_core.G3CommunityTestBackend.idleUntil
import com.g3.community_core.navigation.PostDetailDestination
import com.g3.community_ui.util.navigation.NavigationFragment
import com.ixdaro.ecommerce.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Post detail: a missing post offers a retry (the wall's job tests, XoWallJobTest, open, like, comment and share a post). */
@RunWith(RobolectricTestRunner::class)
class G3PostDetailFragmentTest {
    /**
     * Builds a fresh activity on each call and commits with commitNow, so the fragment is attached
     * synchronously and requireView works straight away.
     */
    private fun open(slug: String): View {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = NavigationFragment.createFragment(PostDetailDestination(slug))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView()
    }

    @Test
    fun aMissingPostOffersARetry() {
        G3CommunityTestBackend.init("u2")
        // The retry layout is looked up right after opening, before loading can have finished, and
        // is then watched until it becomes visible.
        val retry = open("no-such-post").requireViewById<View>(R.id.layout_retry)
        idleUntil { retry.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, retry.visibility)
    }
}
