package com.g3.community_ui.screen.questiondetail

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_core.G3CommunityTestBackend
import com.g3.community_core.G3CommunityTestBackend.idleUntil
import com.g3.community_core.eventbus.LoginEventBus
import com.g3.community_core.viewmodel.PostDetailVM
import com.ixdaro.ecommerce.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Question detail: the question with its products; an answer shows on top and is counted; answering needs a sign-in. */
@RunWith(RobolectricTestRunner::class)
class G3QuestionDetailFragmentTest {
    private fun open(): View {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = G3QuestionDetailFragment.newInstance("best-matte-lipstick", false)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()
        idleUntil { root.requireViewById<TextView>(R.id.tv_post_text).text.isNotEmpty() }
        // the answers' first load, so that its late reply cannot replace a list that already holds a new answer
        val viewModel = ViewModelProvider(fragment)[PostDetailVM::class.java]
        idleUntil { viewModel.commentsState.value != null }
        return root
    }

    @Test
    fun anAnswerShowsOnTheQuestion() {
        G3CommunityTestBackend.init("u1")
        val root = open()
        assertEquals("Best matte lipstick?", root.requireViewById<TextView>(R.id.tv_post_text).text.toString())
        val products = root.requireViewById<RecyclerView>(R.id.rv_products)
        idleUntil { products.childCount == 1 }

        root.requireViewById<View>(R.id.btn_add_comment).performClick()
        root.requireViewById<EditText>(R.id.et_comment).setText("Try the lip crayon")
        root.requireViewById<View>(R.id.iv_send).performClick()
        val answers = root.requireViewById<RecyclerView>(R.id.rv_comment)
        // the answer in the list's state (its adapter), then the list laid out with it
        idleUntil { answers.adapter?.itemCount == 1 }
        idleUntil { answers.childCount == 1 }
        assertEquals("Try the lip crayon", answers.getChildAt(0).requireViewById<TextView>(R.id.tv_comment_text).text.toString())
        assertEquals("1", root.requireViewById<TextView>(R.id.tv_comment_count).text.toString())
    }

    /** Send tapped with no answer typed: the send button still takes the tap that sends the answer typed next. */
    @Test
    fun sendingNoAnswerLeavesTheSendButtonWorking() {
        G3CommunityTestBackend.init("u1")
        val root = open()
        root.requireViewById<View>(R.id.btn_add_comment).performClick()
        val send = root.requireViewById<View>(R.id.iv_send)
        send.performClick()
        assertTrue(send.isClickable)
    }

    @Test
    fun answeringSignedOutAsksForASignIn() {
        G3CommunityTestBackend.init(userId = null)
        var asked = false
        val collector = GlobalScope.launch(Dispatchers.Unconfined) { LoginEventBus.events.first(); asked = true }
        val root = open()
        root.requireViewById<View>(R.id.btn_add_comment).performClick()
        idleUntil { asked }
        collector.cancel()
        assertTrue(asked)
        assertEquals(View.GONE, root.requireViewById<View>(R.id.et_comment).visibility)
    }
}
