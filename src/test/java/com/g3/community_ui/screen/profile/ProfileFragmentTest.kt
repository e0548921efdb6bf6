package com.g3.community_ui.screen.profile

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_core.G3CommunityTestBackend
import com.g3.community_core.G3CommunityTestBackend.idleUntil
import com.g3.community_core.navigation.UserProfileDestination
import com.g3.community_ui.util.navigation.NavigationFragment
import com.ixdaro.ecommerce.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A member's profile shows their name over their own posts only. */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    @Test
    fun aProfileShowsTheMembersPosts() {
        G3CommunityTestBackend.init("u2")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val profile = NavigationFragment.createFragment(UserProfileDestination("u1"))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, profile).commitNow()
        val name = profile.requireView().requireViewById<TextView>(R.id.tv_author_name)
        fun rows() = profile.view?.findViewById<RecyclerView>(R.id.rv_feed)
        idleUntil { name.text.isNotEmpty() && (rows()?.childCount ?: 0) > 0 }
        assertEquals("Asha Rao", name.text.toString())
        val rows = rows()!!
        assertEquals(listOf("My night routine"), (0 until rows.childCount).map { rows.getChildAt(it).requireViewById<TextView>(R.id.tv_post_text).text.toString() })
    }
}
