/*
 * Checks under Robolectric that the personalized-landing-page route resolves to an intent naming
 * PersonalizedPageFragment, and that a ContainerActivity built from that intent ends up showing
 * the slug's widget titles.
 */
package com.ixdaro.ecommerce.personalizedpage

import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.router.RouterSlug
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.startBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.shownTexts

@RunWith(RobolectricTestRunner::class)
class PersonalizedPageTest {

    /** The personalized landing page route shows the widgets configured under its slug (the home page's here). */
    @Test
    fun thePersonalizedPageRouteShowsItsSlugsWidgets() {
        startBackend()
        // The !! fails the test at once if the router returns no intent for this route.
        val intent = Router.resolveIntent(app, "personalized-landing-page", "", RouterSlug(slug = "app-v2-android-homepage", description = "For you"))!!
        assertEquals(PersonalizedPageFragment::class.java.name, intent.getStringExtra("fragment_name"))
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
        // A lambda, so each poll rereads the decor view's texts instead of a snapshot taken at
        // setup.
        val shown = { shownTexts(activity.window.decorView) }
        idleUntil({ shown().toString() }) { shown().containsAll(listOf("bestsellers", "skincare")) }
    }
}
