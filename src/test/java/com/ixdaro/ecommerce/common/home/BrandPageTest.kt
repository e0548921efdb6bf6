package com.ixdaro.ecommerce.common.home

import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.router.Router2
import com.ixdaro.ecommerce.common.router.RouterSlug
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.shownTexts
import com.ixdaro.ecommerce.startBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrandPageTest {

    /** The brand route opens the brand's landing page: the stand-in's widget page of that slug, not the home page's. */
    @Test
    fun theBrandRouteShowsTheBrandsWidgetPage() {
        startBackend()
        val intent = Router2.resolveIntent(app, "brand", "show", RouterSlug(slug = "glow-lab"))!!
        assertEquals(ContainerActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
        val shown = { shownTexts(activity.window.decorView) }
        idleUntil({ shown().toString() }) { "glow-lab-bestsellers" in shown() }
        assertFalse("bestsellers" in shown())
    }
}
