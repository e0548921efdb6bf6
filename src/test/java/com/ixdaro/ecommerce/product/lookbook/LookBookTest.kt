package com.ixdaro.ecommerce.product.lookbook

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.router.Router2
import com.ixdaro.ecommerce.common.router.RouterSlug
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.shownTexts
import com.ixdaro.ecommerce.waitFor
import com.ixdaro.ecommerce.startBackend
import com.ixdaro.ecommerce.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LookBookTest {

    /** After the start, a look's route by slug opens its page: the stand-in's look (name, category) and its products. */
    @Test
    fun aLooksRouteShowsTheLookAndItsProducts() {
        startBackend()
        launchApp()
        val intent = Router2.resolveIntent(app, "lookbook-detail", "show", RouterSlug(slug = "bold-red-evening"))
        assertEquals(LookBookDetailsActivity::class.java.name, intent?.component?.className)
        val activity = Robolectric.buildActivity(LookBookDetailsActivity::class.java, intent).setup().get()
        val shown = { texts(activity.window.decorView) }
        val products = { activity.findViewById<RecyclerView>(R.id.rvProducts) }
        idleUntil({ "no products list" }) { products()?.adapter != null }
        assertTrue(shown().toString(), shown().containsAll(listOf("Bold red evening", "Evening looks")))
        assertEquals(2, products()?.adapter?.itemCount)
        assertEquals("Bold red evening", activity.supportActionBar?.title)
        // The page is drawn: the look fills the screen over its add-to-bag bar, which reads as the shop's config has it.
        val shownOnScreen = shownTexts(activity.window.decorView)
        assertTrue(shownOnScreen.toString(), activity.findViewById<View>(R.id.fragmentContainer).height > 0 && "Bold red evening" in shownOnScreen)
        assertEquals("Add to bag", waitFor { activity.findViewById<TextView>(R.id.tvAddToBag).takeIf { it.isShown }?.text?.toString() })
    }
}
