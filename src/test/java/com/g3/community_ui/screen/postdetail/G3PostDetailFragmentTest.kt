package com.g3.community_ui.screen.postdetail

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.Shadows.shadowOf

/** Post detail: the post from its slug; a like and a comment are counted; it is shared; a missing post offers a retry. */
@RunWith(RobolectricTestRunner::class)
class G3PostDetailFragmentTest {
    private fun open(slug: String): View {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = NavigationFragment.createFragment(PostDetailDestination(slug))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView()
    }

    @Test
    fun aPostIsLikedAndCommented() {
        G3CommunityTestBackend.init("u2")
        val root = open("my-night-routine")
        val text = root.requireViewById<TextView>(R.id.tv_post_text)
        idleUntil { text.text.isNotEmpty() }
        assertEquals("My night routine", text.text.toString())

        root.requireViewById<View>(R.id.iv_like).performClick()
        val likes = root.requireViewById<TextView>(R.id.tv_like_count)
        idleUntil { likes.text.toString() == "1" }
        assertEquals("1", likes.text.toString())

        root.requireViewById<View>(R.id.btn_add_comment).performClick()
        root.requireViewById<EditText>(R.id.et_comment).apply { assertEquals(View.VISIBLE, visibility) }.setText("Lovely routine")
        root.requireViewById<View>(R.id.iv_send).performClick()
        val comments = root.requireViewById<RecyclerView>(R.id.rv_comments)
        idleUntil { comments.childCount == 1 }
        assertEquals("Lovely routine", comments.getChildAt(0).requireViewById<TextView>(R.id.tv_comment_text).text.toString())
        assertEquals("1", root.requireViewById<TextView>(R.id.tv_comment_count).text.toString())
    }

    @Test
    fun aPostIsSharedThroughTheChosenApp() {
        G3CommunityTestBackend.init("u2")
        val root = open("my-night-routine")
        val text = root.requireViewById<TextView>(R.id.tv_post_text)
        idleUntil { text.text.isNotEmpty() }
        root.requireViewById<View>(R.id.iv_share).performClick()
        val chooser = shadowOf(root.context.applicationContext as android.app.Application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(true, send.getStringExtra(Intent.EXTRA_TEXT)?.startsWith("My night routine"))
    }

    @Test
    fun aMissingPostOffersARetry() {
        G3CommunityTestBackend.init("u2")
        val retry = open("no-such-post").requireViewById<View>(R.id.layout_retry)
        idleUntil { retry.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, retry.visibility)
    }
}
