/*
 * Launches the player activity with two links and checks which one stays open. It then calls the
 * id extraction helper directly on a short link, a shorts link and a string that is not a link.
 */
package com.g3.community_ui.screen.videoplayer

import com.g3.community_core.G3CommunityTestBackend
import com.g3.community_ui.util.StringUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A post's YouTube video: the player opens on the id read from the link; a link with no video closes it. */
@RunWith(RobolectricTestRunner::class)
class G3YouTubePlayerActivityTest {
    @Test
    fun thePlayerOpensOnlyForALinkToAVideo() {
        G3CommunityTestBackend.init()
        val context = RuntimeEnvironment.getApplication()

        // A watch link with an extra t parameter; the id comes from the v parameter, and the
        // activity is expected to keep running.
        val playing = Robolectric.buildActivity(
            G3YouTubePlayerActivity::class.java,
            G3YouTubePlayerActivity.createIntent(context, url = "https://www.youtube.com/watch?v=dQw4w9WgXcQ&t=3")
        ).setup().get()
        // The same path and query on a host that is not YouTube; the activity is expected to
        // finish itself during setup.
        val closed = Robolectric.buildActivity(
            G3YouTubePlayerActivity::class.java,
            G3YouTubePlayerActivity.createIntent(context, url = "https://example.com/watch?v=dQw4w9WgXcQ")
        ).setup().get()

        assertFalse(playing.isFinishing)
        assertTrue(closed.isFinishing)
        // The si query parameter after the id is expected to be dropped from the result.
        assertEquals("dQw4w9WgXcQ", StringUtils.extractYouTubeVideoId("https://youtu.be/dQw4w9WgXcQ?si=x"))
        // For a shorts link the id is taken from the path instead of a query parameter.
        assertEquals("abcDEF_1234", StringUtils.extractYouTubeVideoId("https://youtube.com/shorts/abcDEF_1234"))
        // Text that is not a URL is expected to give null rather than throw.
        assertNull(StringUtils.extractYouTubeVideoId("not a link"))
    }
}
