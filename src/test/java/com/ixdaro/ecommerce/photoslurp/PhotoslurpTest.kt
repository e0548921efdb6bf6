/*
 * Exercises the brand photo feed two ways: by resolving the photoslurp-listing route straight into
 * a PhotoslurpActivity, and by following a store link through the launched app into a
 * DrawerActivity. Both wait until the grid's PhotoslurpSwipeAdapter lists the same two captions in
 * the same order. The first then clicks a cell and waits for the detail fragment's view. The
 * second checks that each cell has drawn a bitmap across its width.
 */
package com.ixdaro.ecommerce.photoslurp

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.all
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.router.RouterPhotoslurpListing
import com.ixdaro.ecommerce.find
import com.ixdaro.ecommerce.followLink
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.newwidget.ShadowTaskStackInstrumentation
import com.ixdaro.ecommerce.startBackend
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class PhotoslurpTest {

    /** The photo feed route of a brand shows that brand's shoppers' photos as a grid; a photo opens the post pager. */
    @Test
    fun thePhotoFeedRouteShowsTheBrandsPhotos() {
        startBackend()
        // The filter reaches the route as JSON with string values, so limit is the string "10" and
        // not a number.
        val filter = JSONObject("""{"brands": "Glow Lab", "limit": "10"}""")
        val intent = Router.resolveIntent(app, "photoslurp-listing", "", RouterPhotoslurpListing(filter = filter))!!
        val activity = Robolectric.buildActivity(PhotoslurpActivity::class.java, intent).setup().get()
        val grid = { activity.findViewById<RecyclerView>(R.id.rvPhotoslurp) }
        // The ?. chain yields null until the grid and its adapter exist, so the comparison below
        // stays false instead of throwing.
        val captions = { (grid()?.adapter as? PhotoslurpSwipeAdapter)?.currentList?.map { it.caption } }
        idleUntil({ "photos: ${captions()}" }) { captions() == listOf("Ruby crayon all day", "Kajal wings") }
        // The adapter's list can be filled before any row is laid out, so the click waits for
        // laid-out children.
        idleUntil({ "rows: ${grid()?.childCount}" }) { (grid()?.childCount ?: 0) > 0 }
        // Index 1 picks the second laid-out cell.
        grid()!!.getChildAt(1).performClick()
        val detail = { activity.supportFragmentManager.fragments.filterIsInstance<PhotoslurpDetailFragment>().firstOrNull() }
        // Waiting for the fragment's view, not just the fragment, means the detail screen has been
        // created and not only added.
        idleUntil({ "detail: ${detail()}" }) { detail()?.view != null }
    }

    /** The photo feed's store link, narrowed to a brand by its query, opens the photo grid of that brand's photos over home. */
    @Test
    @Config(shadows = [ShadowTaskStackInstrumentation::class])
    fun aPhotoFeedLinkShowsItsBrandsPhotoGrid() {
        startBackend()
        launchApp()
        // The lambda passed to followLink accepts only an intent that carries a drawer_target
        // extra.
        val feed = followLink("https://www.beautystore.example/photoslurp/glow-lab?brands=Glow%20Lab") { it.getStringExtra("drawer_target") != null }
        val activity = Robolectric.buildActivity(DrawerActivity::class.java, feed).setup().get()
        // The grid is looked up inside the PhotoslurpListFragment the drawer hosts, not on the
        // activity itself.
        val captions = { (activity.find<PhotoslurpListFragment>()?.view?.findViewById<RecyclerView>(R.id.rvPhotoslurp)?.adapter as? PhotoslurpSwipeAdapter)?.currentList?.map { it.caption } }
        idleUntil({ "photos: ${captions()}" }) { captions() == listOf("Ruby crayon all day", "Kajal wings") }
        // Each cell draws its photo (the stand-in's picture) across the cell.
        val cells = { activity.find<PhotoslurpListFragment>()!!.requireView().all(R.id.image).filterIsInstance<ImageView>() }
        idleUntil({ "the cells' pictures: ${cells().map { "${it.drawable} ${it.width}x${it.height}" }}" }) {
            // A BitmapDrawable means a bitmap was set, height above zero means the cell was laid
            // out, and equal widths with the parent mean the picture spans the cell.
            cells().size == 2 && cells().all { it.drawable is BitmapDrawable && it.height > 0 && it.width == (it.parent as View).width }
        }
    }
}
