package com.g3.community_ui.screen.feed

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.g3.community_core.G3CommunityTestBackend
import com.g3.community_core.data.model.media.MediaResponse
import com.g3.community_core.data.model.user.UserResponse
import com.ixdaro.ecommerce.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A post's media open on the tapped one under the author's header. (Tapping the author posts a
 * navigation event on the default EventBus; registering a subscriber needs EventBus's Android
 * library, which the build does not have, so the event is not observed here.)
 */
@RunWith(RobolectricTestRunner::class)
class MediaDetailsFragmentTest {
    @Test
    fun mediaOpenOnTheTappedOneUnderTheAuthor() {
        val core = G3CommunityTestBackend.init()
        val author = core.gson.fromJson("""{"userName": "riya", "userIdentifier": "u2"}""", UserResponse::class.java)
        val media = listOf(
            MediaResponse("image", "http://127.0.0.1/1.png"),
            MediaResponse("video", "http://127.0.0.1/2.mp4"),
            MediaResponse("image", "http://127.0.0.1/3.png"),
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MediaDetailsFragment.newInstance(media, 1, author)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()

        assertEquals("2/3", root.requireViewById<TextView>(R.id.tv_media_position).text.toString())
        val name = root.requireViewById<TextView>(R.id.tv_author_name)
        assertEquals("Riya", name.text.toString())
        name.performClick()
    }
}
