package com.ixdaro.ecommerce.product.bitesizedcontent

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.router.Router2
import com.ixdaro.ecommerce.common.router.RouterTag
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.startBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BiteSizedContentTest {

    /** The bite-size route of a tag opens the tag screen: All and the stand-in's tags as tabs, on the route's tag. */
    @Test
    fun theBiteSizeRouteShowsTheTagsOnTheRoutesTag() {
        startBackend()
        val intent = Router2.resolveIntent(app, "bite-size", "", RouterTag(id = "Lips"))!!
        val activity = Robolectric.buildActivity(BiteSizedContentActivity::class.java, intent).setup().get()
        val tabs = { activity.findViewById<TabLayout>(R.id.tabLayout)?.let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } } }
        idleUntil({ "tabs: ${tabs()}" }) { tabs() == listOf(app.getString(R.string.all), "Skin", "Lips", "Eyes") }
        assertEquals(2, activity.findViewById<ViewPager>(R.id.vpTags).currentItem)
    }
}
