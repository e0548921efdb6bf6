package com.ixdaro.ecommerce.photoslurp

import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.router.Router2
import com.ixdaro.ecommerce.common.router.RouterPhotoslurpListing
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.startBackend
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PhotoslurpTest {

    /** The photo feed route of a brand shows that brand's shoppers' photos as a grid; a photo opens the post pager. */
    @Test
    fun thePhotoFeedRouteShowsTheBrandsPhotos() {
        startBackend()
        val filter = JSONObject("""{"brands": "Glow Lab", "limit": "10"}""")
        val intent = Router2.resolveIntent(app, "photoslurp-listing", "", RouterPhotoslurpListing(filter = filter))!!
        val activity = Robolectric.buildActivity(PhotoslurpActivity::class.java, intent).setup().get()
        val grid = { activity.findViewById<RecyclerView>(R.id.rvPhotoslurp) }
        val captions = { (grid()?.adapter as? PhotoslurpSwipeAdapter)?.currentList?.map { it.caption } }
        idleUntil({ "photos: ${captions()}" }) { captions() == listOf("Ruby crayon all day", "Kajal wings") }
        idleUntil({ "rows: ${grid()?.childCount}" }) { (grid()?.childCount ?: 0) > 0 }
        grid()!!.getChildAt(1).performClick()
        val detail = { activity.supportFragmentManager.fragments.filterIsInstance<PhotoslurpDetailFragment>().firstOrNull() }
        idleUntil({ "detail: ${detail()}" }) { detail()?.view != null }
    }
}
