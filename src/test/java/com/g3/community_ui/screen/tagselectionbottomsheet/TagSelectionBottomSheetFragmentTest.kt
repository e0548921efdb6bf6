/*
 * Shows the tag-selection sheet with g1 already picked, and a callback that records the names of
 * the tags handed back. The test waits for the sheet's view, its two topic rows and the second
 * topic's two tag rows. It then taps the first of those tags and submits, expecting the names acne
 * and lipstick, in that order.
 */
package com.g3.community_ui.screen.tagselectionbottomsheet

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

/** Interests: the active topics' tags, the user's own picked already; the picked tags are saved and handed back. */
@RunWith(RobolectricTestRunner::class)
class TagSelectionBottomSheetFragmentTest {
    @Test
    fun pickedTagsAreSaved() {
        G3CommunityTestBackend.init("u1")
        var saved: List<String?>? = null
        // The callback ignores its first argument and maps the tags to their names, so the
        // assertion compares plain strings.
        val sheet = TagSelectionBottomSheetFragment.newInstance(false, arrayListOf("g1")) { _, tags -> saved = tags.map { it.name } }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // DialogFragment.show commits asynchronously, so the sheet's view is waited for instead of
        // being read at once.
        sheet.show(activity.supportFragmentManager, "tags")
        idleUntil { sheet.view != null }
        val topics = sheet.requireView().requireViewById<RecyclerView>(R.id.rv_interests)
        idleUntil { topics.childCount == 2 }
        val makeupTags = topics.getChildAt(1).requireViewById<RecyclerView>(R.id.rv_tags)
        idleUntil { makeupTags.childCount == 2 }

        makeupTags.getChildAt(0).performClick()
        sheet.requireView().requireViewById<android.view.View>(R.id.btn_submit).performClick()
        idleUntil { saved != null }
        assertEquals(listOf("acne", "lipstick"), saved)
    }
}
