package com.ixdaro.ecommerce.xowall

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.g3.community_ui.screen.postdetail.G3PostDetailFragment
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.router.Router2
import com.ixdaro.ecommerce.common.splash.SplashActivity
import com.ixdaro.ecommerce.common.router.RouterIxdaRoXoWall
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app's community entry (the route "myglammxo-wall"): the wall shows the stand-in's feed, and a post's detail opens from it. */
@RunWith(RobolectricTestRunner::class)
class XoWallJobTest {
    @Test
    fun theWallShowsTheFeedAndAPostOpens() {
        val port = Backend().start()
        val app = RuntimeEnvironment.getApplication() as App
        app.setBaseUrl("http://127.0.0.1:$port/")
        App.rebuildAppComponent()

        // From the launcher (which loads the shop's config: the wall shows the community's posts), then the route.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val intent = Router2.resolveIntent(app, "myglammxo-wall", "show", RouterIxdaRoXoWall("xo-wall"))!!
        val wall = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup()
        val activity = wall.get()
        val root = activity.window.decorView
        // The wall shows the stand-in's feed (newest first); a tap on a post (scrolled to) opens its detail.
        idleUntil { postTexts(root).isNotEmpty() }
        assertEquals("Day or night cream?", postTexts(root).firstOrNull()?.text?.toString())
        fun post() = postTexts(root).firstOrNull { it.text.toString() == "Hair oil that works" }
        repeat(10) { if (post() == null) { feed(root)?.scrollBy(0, 200); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) } }
        var row: View = post()!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()

        fun detail() = activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .firstOrNull { it is G3PostDetailFragment }?.view
        idleUntil { detail()?.findViewById<TextView>(R.id.tv_post_text)?.text?.toString() == "Hair oil that works" }
        assertEquals("Hair oil that works", detail()?.findViewById<TextView>(R.id.tv_post_text)?.text?.toString())
        wall.pause().stop().destroy()
        splash.pause().stop().destroy()
    }

    /** The post texts shown under [root], in order. */
    private fun postTexts(root: View): List<TextView> = when {
        root is TextView && root.id == R.id.tv_post_text && root.text.isNotEmpty() && root.isShown -> listOf(root)
        root is ViewGroup -> (0 until root.childCount).flatMap { postTexts(root.getChildAt(it)) }
        else -> emptyList()
    }

    private fun feed(root: View): RecyclerView? = when {
        root is RecyclerView && (root.adapter?.itemCount ?: 0) > 0 -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { feed(root.getChildAt(it)) }
        else -> null
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(20)
        }
    }
}
