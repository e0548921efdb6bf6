/*
 * Fills in the poll-creation screen, then reads the poll back from the server through
 * PollRepository, so the check covers what was stored and not only what the screen showed. The
 * screen is expected to start with two topic rows and two empty option rows. A third option is
 * added and left blank, the second topic is picked, and posting should raise a success toast.
 */
package com.g3.community_ui.screen.createpoll

import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_core.G3CommunityTestBackend
import com.g3.community_core.G3CommunityTestBackend.idleUntil
import com.g3.community_core.G3CommunityTestBackend.result
import com.g3.community_core.repository.PollRepository
import com.ixdaro.ecommerce.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Create a poll: a question, two options and a topic make a poll on the server; blank options are dropped. */
@RunWith(RobolectricTestRunner::class)
class G3CreatePollFragmentTest {
    @Test
    fun aPollIsCreatedUnderTheChosenTopic() {
        val core = G3CommunityTestBackend.init("u1")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = G3CreatePollFragment.newInstance(shouldTriggerEvent = false)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()
        val topics = root.requireViewById<RecyclerView>(R.id.rv_topics)
        val options = root.requireViewById<RecyclerView>(R.id.rv_options)

        // Both lists must be laid out before their rows are touched, because getChildAt returns
        // only views already attached to the RecyclerView.
        idleUntil { topics.childCount == 2 && options.childCount == 2 }
        root.requireViewById<EditText>(R.id.et_question).setText("Matte or gloss?")
        options.getChildAt(0).requireViewById<EditText>(R.id.et_poll_option).setText("Matte")
        options.getChildAt(1).requireViewById<EditText>(R.id.et_poll_option).setText("Gloss")
        // Adds an empty third option, which stays blank so the stored poll can show that blank
        // options are not sent.
        root.requireViewById<android.view.View>(R.id.tv_add_option).performClick()
        idleUntil { options.childCount == 3 }
        // Picks the second topic; the fetch below reads topic makeup, which the test expects this
        // row to be.
        topics.getChildAt(1).performClick()
        root.requireViewById<android.view.View>(R.id.tv_post).performClick()

        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Poll created successfully", ShadowToast.getTextOfLatestToast())
        // Fetches up to 10 polls from offset 0 in topic makeup for user u1; orEmpty turns a null
        // list into an empty one, so a failure shows up as wrong content rather than a null error.
        val created = PollRepository(core.communityApi, core.gson).fetch(10, 0, "makeup", null, "u1").result().data.orEmpty()
        assertEquals(listOf("Matte or gloss?"), created.map { it.text })
        // single() also fails if more than one poll came back, and the blank third option must not
        // appear among the options.
        assertEquals(listOf("Matte", "Gloss"), created.single().pollOptions?.map { it.text })
    }
}
