package com.ixdaro.ecommerce.product.lookbook

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import backend.Backend
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.router.Router2
import com.ixdaro.ecommerce.common.router.RouterSlug
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LookBookTest {

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A look's route by slug opens its page: the stand-in's look (name, category) and its products. */
    @Test
    fun aLooksRouteShowsTheLookAndItsProducts() {
        val port = Backend().start()
        val app = RuntimeEnvironment.getApplication() as App
        app.setBaseUrl("http://127.0.0.1:$port/")
        App.rebuildAppComponent()

        val intent = Router2.resolveIntent(app, "lookbook-detail", "show", RouterSlug(slug = "bold-red-evening"))
        assertEquals(LookBookDetailsActivity::class.java.name, intent?.component?.className)
        val activity = Robolectric.buildActivity(LookBookDetailsActivity::class.java, intent).setup().get()
        val shown = { texts(activity.window.decorView) }
        val products = { activity.findViewById<RecyclerView>(R.id.rvProducts) }
        waitFor { products()?.adapter != null }
        assertTrue(shown().toString(), shown().containsAll(listOf("Bold red evening", "Evening looks")))
        assertEquals(2, products()?.adapter?.itemCount)
        assertEquals("Bold red evening", activity.supportActionBar?.title)
    }
}
