/*
 * Calls the widget conversion functions directly on hand-built responses: createWidgetFromJson for
 * a text widget of products, limitMultimediaChildren for banner lists, and isGlammLevelRestricted
 * for trial products. The first test loads Config before converting, because the offer override it
 * expects is read from there. The last test clears Settings.user before it checks levels.
 */
package com.g3.core.util.widget

import com.g3.core.data.model.product.meta.ProductMetaResponse
import com.g3.core.data.model.widget.CommonDetails
import com.g3.core.data.model.widget.MultimediaDetailResponse
import com.g3.core.data.model.widget.WidgetMetaResponse
import com.g3.core.data.model.widget.WidgetResponse
import com.g3.core.util.config.Config
import com.g3.core.util.json.json
import com.g3.core.util.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules that turn the server's widgets into the items the home and product pages draw. */
@RunWith(RobolectricTestRunner::class)
class WidgetConversionUtilityTest {
    @Test
    fun aTextWidgetOfProductsIsPricedWithTheConfigsOfferOverride() {
        // The override is keyed "lip1". The product's tag "lip.1" reaches it only once its dot is
        // dropped.
        Config.loadConfig(json.parseToJsonElement("""{"offerOverrides": {"lip1": {"offerPrice": 299.0, "discountCode": "LIP50"}}}"""))
        val data = json.parseToJsonElement(
            """{"dataType": "PRODUCT", "dataSource": "catalogue", "childData": [
                {"id": "p1", "productTag": "lip.1", "price": 499.6, "offerPrice": 399.4,
                 "cms": [{"content": {"name": "Matte Red"}}], "urlManager": {"url": "matte-red"}},
                {"id": "p2", "productTag": "kajal", "price": 200.0, "offerPrice": 200.0}]}"""
        )
        // The product JSON is passed in as commonDetails' descriptionData of a widget whose type
        // is TEXT.
        val widget = WidgetResponse(id = "w1", label = "Lips", type = "TEXT", commonDetails = CommonDetails(descriptionData = listOf(data)))

        val items = widget.createWidgetFromJson(PersonalizedWidgetConversionParams(alwaysVisible = true))?.items.orEmpty()

        // the override is found with the tag's dots dropped, and replaces the offer price and code
        val lipstick = items[0]
        assertEquals("Matte Red", lipstick.title)
        // The price 499.6 is expected as 500.0. The offer price 399.4 is replaced by the
        // override's 299.0, so the difference is 500 - 299 = 201.
        assertEquals(500.0, lipstick.price!!, 0.0)
        assertEquals(299.0, lipstick.offerPrice!!, 0.0)
        assertEquals("LIP50", lipstick.discountCode)
        assertEquals(201, lipstick.differenceAmount)
        assertEquals("matte-red", lipstick.childSlug)
        // p2 has no override for "kajal" and its price equals its offer price (200.0), so its
        // difference is 0.
        assertEquals(0, items[1].differenceAmount)
        // a widget of another type, or text without its data, makes nothing
        assertNull(WidgetResponse(type = "video").createWidgetFromJson(PersonalizedWidgetConversionParams()))
        assertNull(WidgetResponse(type = "text").createWidgetFromJson(PersonalizedWidgetConversionParams()))
    }

    @Test
    fun bannersAreCutToTheLimitBeforeTheViewedOnesAreDropped() {
        // The banners b0 to b3 have view counts 0, 5, null and 0.
        val banners = listOf(0, 5, null, 0).mapIndexed { i, views -> MultimediaDetailResponse(bannerId = "b$i", viewCount = views) }

        // A limit of 3 first keeps b0, b1 and b2. Then b1 is dropped because it was viewed, which
        // leaves b0 and b2. b3 is never reached, even though it is unviewed.
        val kept = banners.limitMultimediaChildren(WidgetMetaResponse(maxBannersLimit = 3), "home", null)

        assertEquals(listOf("b0", "b2"), kept.map { it.id })
        // With no limit in the meta, only the viewed b1 is dropped, which leaves three banners.
        assertEquals(3, banners.limitMultimediaChildren(WidgetMetaResponse(), "home", null).size)
    }

    @Test
    fun onlyATrialProductListingTheViewersLevelIsUnlocked() {
        Settings.user = null
        // With no user set, a trial product whose level list holds the padded " star " is not
        // restricted.
        assertFalse(isGlammLevelRestricted(ProductMetaResponse(isTrial = true, memberTypeLevel = listOf(" star "))))
        assertTrue(isGlammLevelRestricted(ProductMetaResponse(isTrial = true, memberTypeLevel = listOf("Legend"))))
        // A product that isn't a trial stays restricted even when it lists Star.
        assertTrue(isGlammLevelRestricted(ProductMetaResponse(isTrial = false, memberTypeLevel = listOf("Star"))))
    }
}
