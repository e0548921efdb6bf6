package com.g3.community_ui.screen.topic

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_core.G3CommunityTestBackend
import com.g3.community_core.G3CommunityTestBackend.idleUntil
import com.g3.community_core.viewmodel.TopicSelectionVM
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Topics: the screen lists the active topics from the server, and tapping one picks it. */
@RunWith(RobolectricTestRunner::class)
class TopicSelectionFragmentTest {
    @Test
    fun theActiveTopicsAreShownAndATappedOneIsPicked() {
        G3CommunityTestBackend.init("u1")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = TopicSelectionFragment.newInstance(isFromProfile = true, topicIconSize = com.ixdaro.ecommerce.R.dimen._60sdp)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().requireViewById<RecyclerView>(com.ixdaro.ecommerce.R.id.rv_topics)

        idleUntil { (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 }
        assertEquals(2, list.adapter?.itemCount)
        val first = list.getChildAt(0)
        assertEquals("skincare", first.requireViewById<TextView>(com.ixdaro.ecommerce.R.id.tv_topic_name).text.toString())

        first.performClick()
        val vm = ViewModelProvider(fragment, fragment.getViewModelFactory())[TopicSelectionVM::class.java]
        assertEquals(listOf(true, null), vm.topicsState.value.data?.map { it.isSelected })
        idleUntil { list.getChildAt(0).isSelected }
        assertTrue(list.getChildAt(0).isSelected)
    }
}
