/*
 * Tests the bite-size tag screen. The bite-size route with tag Lips opens
 * BiteSizedContentActivity, whose TabLayout lists All followed by the tags and selects Lips, and
 * whose per-tag list fragments show each tag's items. The second test taps a listed item, takes
 * the intent the tap started and builds BiteSizeDescriptionActivity from it by hand, then checks
 * that the full title and description are shown.
 */
package com.ixdaro.ecommerce.product.bitesizedcontent

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.router.RouterTag
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentdescription.BiteSizeDescriptionActivity
import com.ixdaro.ecommerce.shownTexts
import com.ixdaro.ecommerce.tap
import com.ixdaro.ecommerce.waitFor
import org.robolectric.Shadows.shadowOf
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag.bitesizedcontenttaglist.BiteSizedContentTagListFragment
import com.ixdaro.ecommerce.boundRows
import com.ixdaro.ecommerce.texts
import com.ixdaro.ecommerce.withChildren
import com.ixdaro.ecommerce.startBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BiteSizedContentTest {

    /** The bite-size route of a tag opens the tag screen: All and the stand-in's tags as tabs, on the route's tag, whose contents it lists. */
    @Test
    fun theBiteSizeRouteShowsTheTagsOnTheRoutesTag() {
        startBackend()
        val intent = Router.resolveIntent(app, "bite-size", "", RouterTag(id = "Lips"))!!
        val activity = Robolectric.buildActivity(BiteSizedContentActivity::class.java, intent).setup().get()
        val tabs = { activity.findViewById<TabLayout>(R.id.tabLayout)?.let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } } }
        // The first tab's label is read from R.string.all, so the expectation follows the resource
        // and not a literal.
        idleUntil({ "tabs: ${tabs()}" }) { tabs() == listOf(app.getString(R.string.all), "Skin", "Lips", "Eyes") }
        // With the tab order above, All is 0, Skin 1 and Lips 2, so index 2 confirms that the
        // pager opened on the route's tag.
        assertEquals(2, activity.findViewById<ViewPager>(R.id.vpTags).currentItem)
        // The tab's page lists the stand-in's contents of its tag, and All lists them all.
        val page = { tag: String ->
            activity.supportFragmentManager.fragments.flatMap { it.withChildren() }.filterIsInstance<BiteSizedContentTagListFragment>()
                .firstOrNull { it.arguments?.getString("tag") == tag }?.view?.findViewById<RecyclerView>(R.id.rvBiteSizedContent)
                ?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }?.boundRows()?.flatMap { texts(it) }
        }
        // Each list fragment is matched by its tag argument, and page returns null until the
        // adapter has items, so bound rows are read only once data has arrived.
        idleUntil({ "Lips: ${page("Lips")}" }) { page("Lips") == listOf("Line your lips a shade deeper", "Blot before you reapply") }
        // For All only the count is checked: four rows, against the two of Lips.
        idleUntil({ "All: ${page("")}" }) { page("")?.size == 4 }
    }

    /** A tag's item tapped opens in full: the description screen shows the item's title and description. */
    @Test
    fun aTappedItemOpensInFull() {
        startBackend()
        launchApp()
        val activity = Robolectric.buildActivity(BiteSizedContentActivity::class.java, Router.resolveIntent(app, "bite-size", "", RouterTag(id = "Lips"))).setup().get()
        // waitFor keeps evaluating until a row is found; only laid-out children are scanned, so
        // the item must be on screen to be tapped.
        val item = waitFor {
            activity.supportFragmentManager.fragments.flatMap { it.withChildren() }.filterIsInstance<BiteSizedContentTagListFragment>()
                .firstOrNull { it.arguments?.getString("tag") == "Lips" }?.view?.findViewById<RecyclerView>(R.id.rvBiteSizedContent)
                ?.let { list -> (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Blot before you reapply" in shownTexts(it) } }
        }
        tap(item!!)
        // nextStartedActivity pops the intent the tap asked to start; Robolectric does not launch
        // it, so the test builds that activity itself below.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(BiteSizeDescriptionActivity::class.java.name, opened?.component?.className)
        val screen = Robolectric.buildActivity(BiteSizeDescriptionActivity::class.java, opened).setup().get().window.decorView
        // The description screen fills its texts after setup, so the check polls until both the
        // title and the body appear.
        idleUntil({ shownTexts(screen).toString() }) {
            shownTexts(screen).containsAll(listOf("Blot before you reapply", "Blot the last coat off before the next so the colour stays even."))
        }
    }
}
