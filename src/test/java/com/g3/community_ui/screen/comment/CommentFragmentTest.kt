/*
 * Drives the comment screen, opened through the navigation factory inside a bare activity, with a
 * PostDetailInteractor stub that records each comment text it is told about. The test first waits
 * for the post's existing comments to reach a success state, then checks two things. A
 * whitespace-only answer leaves an error on the field. A real answer becomes the single row of the
 * list and the single entry reported to the interactor.
 */
package com.g3.community_ui.screen.comment

import android.os.Parcel
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_core.G3CommunityTestBackend
import com.g3.community_core.G3CommunityTestBackend.idleUntil
import com.g3.community_core.data.model.comment.CommentResponse
import com.g3.community_core.data.model.entity.EntityType
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.navigation.CommentDestination
import com.g3.community_core.navigation.interactor.PostDetailInteractor
import com.g3.community_core.viewmodel.CommentVM
import com.g3.community_ui.util.navigation.NavigationFragment
import com.ixdaro.ecommerce.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Answering a question: a blank answer is refused; an answer shows in the list and is told to the question's screen. */
@RunWith(RobolectricTestRunner::class)
class CommentFragmentTest {
    @Test
    fun anAnswerIsAddedAndTold() {
        G3CommunityTestBackend.init("u1")
        val told = mutableListOf<String?>()
        // The interactor is parcelable, so its parcel methods are stubbed to do nothing; only
        // onCommentAdded matters, and it appends the comment text to told.
        val interactor = object : PostDetailInteractor {
            override fun onCommentAdded(commentResponse: CommentResponse) { told += commentResponse.text }
            override fun describeContents() = 0
            override fun writeToParcel(dest: Parcel, flags: Int) = Unit
        }
        // Destination for post p2 of entity type POST; it carries the interactor that the screen
        // reports each added comment to.
        val destination = CommentDestination("p2", EntityType.POST, null, interactor, "Best matte lipstick?", "makeup")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = NavigationFragment.createFragment(destination)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val root = screen.requireView()
        val input = root.requireViewById<EditText>(R.id.et_comment)
        // the post's answers loaded first, so that their answer does not come after the one added
        val comments = ViewModelProvider(screen)[CommentVM::class.java].commentsState
        idleUntil { comments.value is NetworkResult.Success }

        // Two spaces count as blank, so the send click is expected to set an error on the field
        // instead of adding a comment.
        input.setText("  ")
        root.requireViewById<View>(R.id.iv_send).performClick()
        assertNotNull(input.error)

        input.setText("The lip crayon")
        root.requireViewById<View>(R.id.iv_send).performClick()
        val answers = root.requireViewById<RecyclerView>(R.id.rv_comment)
        // Exactly one row is expected here, so neither the blank attempt nor the post's earlier
        // load may have left a row of its own.
        idleUntil { answers.childCount == 1 }
        assertEquals("The lip crayon", answers.getChildAt(0).requireViewById<TextView>(R.id.tv_comment_text).text.toString())
        // A single report also proves the blank send never reached the interactor.
        assertEquals(listOf("The lip crayon"), told)
    }
}
