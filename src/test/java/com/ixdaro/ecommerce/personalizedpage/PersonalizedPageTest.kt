package com.ixdaro.ecommerce.personalizedpage

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.router.Router2
import com.ixdaro.ecommerce.common.router.RouterSlug
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.startBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.ixdaro.ecommerce.common.utility.ContainerActivity

@RunWith(RobolectricTestRunner::class)
class PersonalizedPageTest {

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOfNotNull(view.text?.toString()?.takeIf { view.isShown && it.isNotBlank() })
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The personalized landing page route shows the widgets configured under its slug (the home page's here). */
    @Test
    fun thePersonalizedPageRouteShowsItsSlugsWidgets() {
        startBackend()
        val intent = Router2.resolveIntent(app, "personalized-landing-page", "", RouterSlug(slug = "app-v2-android-homepage", description = "For you"))!!
        assertEquals(PersonalizedPageFragment::class.java.name, intent.getStringExtra("fragment_name"))
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
        val shown = { texts(activity.window.decorView) }
        idleUntil({ shown().toString() }) { shown().containsAll(listOf("bestsellers", "skincare")) }
    }
}
