package com.g3.community_ui.screen.createpost

import android.view.View
import android.widget.EditText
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
import org.robolectric.shadows.ShadowToast

/** Create a post: its text under a chosen topic is posted to the server. */
@RunWith(RobolectricTestRunner::class)
class G3CreatePostFragmentTest {
    @Test
    fun aPostIsCreatedUnderTheChosenTopic() {
        G3CommunityTestBackend.init("u1")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = G3CreatePostFragment.newInstance(shouldTriggerEvent = false)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()
        val topics = root.requireViewById<RecyclerView>(R.id.rv_topics)
        idleUntil { topics.childCount == 2 }

        root.requireViewById<EditText>(R.id.et_post_text).setText("Glitter look")
        topics.getChildAt(1).performClick()
        root.requireViewById<View>(R.id.tv_post).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Post created successfully", ShadowToast.getTextOfLatestToast())
    }
}
