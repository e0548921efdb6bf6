/*
 * Builds Snowplow self-describing event payloads for shopping actions and sends them through the
 * app's shared tracker. Each track method fills a HashMap and, except for the external campaign
 * event, merges in the customer, MCVID, platform and vendor fields through addCommonFields. It
 * then hands the map and an Iglu schema URL to trackSelfDescribing. Events go out only while
 * currentActivity and App.trackerController are both non-null, so calls made at other times are
 * dropped without error. The summarize and getter helpers turn Product arrays into the sku lists
 * or strings and price totals that callers pass into the track methods.
 */
package com.ixdaro.ecommerce.common.analytics.snowplow

import android.os.Build
import com.g3.core.events.SnowplowAnalyticsProvider
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.currentActivity
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductMasterDataRelationalDataResponse
import com.ixdaro.ecommerce.v2.product.models.ProductMetaResponse
import com.orhanobut.logger.Logger
import com.snowplowanalytics.snowplow.event.SelfDescribing
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

object SnowplowAnalytics {
    /**
     * Payload keys and fixed values shared by the events; the external campaign event is the only
     * one whose schema URL is kept as a constant.
     */
    private const val eventKey = "event"
    private const val utmSourceKey = "utm_source"
    private const val utmCampaignKey = "utm_campaign"
    private const val utmMediumKey = "utm_medium"
    private const val customerIdKey = "customer_id"
    private const val mcvidKey = "MCVID"
    private const val deviceKey = "device"
    private const val platformKey = "platform"
    private const val vendorCodeKey = "vendor_code"
    private const val createdAtKey = "created_at"
    private const val externalCampaignEvent = "external_campaign"
    private const val platformValue = "and"
    private const val externalCampaignSchema =
        "iglu:com.ixdaro/external_campaign/jsonschema/1-0-0"

    /**
     * Writes the four fields that every event except the external campaign one gets from here,
     * overwriting those keys if the map already has them, so callers must not use them for other
     * data. A missing consumer id or MCVID becomes an empty string, while vendorCode is stored as
     * it is.
     */
    private fun addCommonFields(
        mPrefs: SharedPreferencesManager,
        data: HashMap<String, Any?>
    ) {
        data[customerIdKey] = mPrefs.consumerId.orEmpty()
        data[mcvidKey] = mPrefs.getMcid().orEmpty()
        data[platformKey] = platformValue
        data[vendorCodeKey] = mPrefs.vendorCode
    }

    private fun trackSelfDescribing(
        schemaUrl: String,
        data: HashMap<String, Any?>
    ) {
        // When there is no current activity or no tracker controller, the event is dropped here,
        // not queued.
        currentActivity?.run {
            SelfDescribingJson(
                schemaUrl,
                data
            )?.let { schema ->
                val event = SelfDescribing(schema)
                App.trackerController?.track(event)
            }
        }
    }

    /** summarizeProducts under the name the mini listing calls it by. */
    fun buildProductItems(products: Array<Product>): Pair<ArrayList<String>, Double> = summarizeProducts(products)

    /** One product's SKU and price (the product page's add to cart). */
    fun summarizeProducts(product: Product): Pair<ArrayList<String>, Double> = summarizeProducts(arrayOf(product))

    /**
     * Adds one price per product: the display price when it equals the offer price, otherwise the
     * offer price. A product at 100 with offer 80 plus one at 50 with offer 50 totals 130.0. Skus
     * keep the input order, a null sku becomes an empty string, and an empty array gives an empty
     * list and 0.0.
     */
    fun summarizeProducts(products: Array<Product>): Pair<ArrayList<String>, Double> {
        val skus = ArrayList<String>()
        var totalPrice = 0.0
        products.forEach {
            skus.add(it.sku.orEmpty())
            if (it.displayPrice == it.displayOfferPrice) {
                totalPrice += it.displayPrice
            } else {
                totalPrice += it.displayOfferPrice
            }
        }
        return Pair(skus, totalPrice)
    }

    fun trackProviderEvent(mPrefs: SharedPreferencesManager, provider: SnowplowAnalyticsProvider) {
        // The common fields are written into the provider's own map before sending, so that map is
        // changed in place and the sent payload includes them.
        addCommonFields(
            mPrefs,
            provider.eventData
        )
        trackSelfDescribing(provider.schemaUrl, provider.eventData)
    }

    fun trackAddToCart(
        mPrefs: SharedPreferencesManager,
        itemsAdded: List<Any>,
        sellingPrice: Double
    ) {
        val data = HashMap<String, Any?>()
        // The items list is put into the payload as given; its elements are neither checked nor
        // converted here.
        data["items"] = itemsAdded
        data["cart_value"] = sellingPrice

        addCommonFields(mPrefs, data)
        trackSelfDescribing(
            "iglu:com.ixdaro/add_to_cart_v2/jsonschema/4-0-0",
            data
        )
    }

    /**
     * Unlike the other events, this one writes its common fields inline and adds the campaign
     * event name, the three UTM values, the device model and a creation time.
     */
    fun trackExternalCampaign(mPrefs: SharedPreferencesManager) {
        val data = HashMap<String, Any?>()
        data[eventKey] = externalCampaignEvent
        val utmParams = App.utmParameters
        // When App.utmParameters is null or a value is missing, the UTM field is sent as an empty
        // string rather than left out.
        data[utmSourceKey] = utmParams?.utmSource.orEmpty()
        data[utmCampaignKey] = utmParams?.utmCampaign.orEmpty()
        data[utmMediumKey] = utmParams?.utmMedium.orEmpty()
        data[customerIdKey] = mPrefs.consumerId.orEmpty()
        data[mcvidKey] = mPrefs.getMcid().orEmpty()
        data[deviceKey] = Build.MODEL
        data[platformKey] = platformValue
        data[vendorCodeKey] = mPrefs.vendorCode
        // Milliseconds since the epoch, sent as a string rather than a number.
        data[createdAtKey] = System.currentTimeMillis().toString()
        Logger.d("snowplow event data $data")
        currentActivity?.run {
            SelfDescribingJson(
                externalCampaignSchema,
                data
            )?.let { schema ->
                val event = SelfDescribing(schema)
                App.trackerController?.track(event)
            }
        }
    }

    fun trackOrderPlaced(
        mPrefs: SharedPreferencesManager,
        itemsPlaced: List<Any>,
        orderAmount: Double
    ) {
        val data = HashMap<String, Any?>()
        data["items"] = itemsPlaced
        data["order_amount"] = orderAmount

        addCommonFields(mPrefs, data)
        trackSelfDescribing(
            "iglu:com.ixdaro/order_placed_v2/jsonschema/4-0-0",
            data
        )
    }

    /**
     * The product page's view: the product's id, its relational data and meta, and its category names (the first the
     * parent category, the last the category).
     */
    fun trackProductView(
        mPrefs: SharedPreferencesManager,
        sku: String,
        relationships: ProductMasterDataRelationalDataResponse?,
        meta: ProductMetaResponse?,
        categoryNames: List<String>?
    ) = trackProductView(mPrefs, sku, categoryNames?.firstOrNull() ?: "", categoryNames?.lastOrNull() ?: "", "")

    /** Products as the product events list them (their skus, comma-separated) and the total of their shown prices. */
    fun getProductsAndTotalPrice(products: Array<Product>): Pair<String, Double> =
        Pair(products.joinToString(",") { it.sku.orEmpty() }, products.sumOf { it.displayOfferPrice })

    /** A product viewed from a listing (the collection page): its sku(s) and shown price, on the product view event. */
    fun trackProductViewed(mPrefs: SharedPreferencesManager, products: String, totalPrice: Double) {
        // Sends the sku string under sku and the price total under price, with the same product
        // view schema that trackProductView uses.
        val data = HashMap<String, Any?>()
        data["sku"] = products
        data["price"] = totalPrice
        addCommonFields(mPrefs, data)
        trackSelfDescribing("iglu:com.ixdaro/product_view_v2/jsonschema/3-0-0", data)
    }

    /** An added product as the add-to-cart event reports it: its sku as the items, and its shown price. */
    fun getSkuAndRevenue(product: Product): Pair<List<Any>, Double> = Pair(listOf(product.sku ?: ""), product.displayOfferPrice)

    /**
     * As an example, sku "S1", parentCategory " ", category "Shoes" and brand null give a payload
     * with only sku and category, plus the common fields.
     */
    fun trackProductView(
        mPrefs: SharedPreferencesManager,
        sku: String?,
        parentCategory: String?,
        category: String?,
        brand: String?
    ) {
        val data = HashMap<String, Any?>()
        // Blank (or missing) values are left out of the payload entirely instead of being sent as
        // empty strings.
        if (!sku.isNullOrBlank())
            data["sku"] = sku
        if (!parentCategory.isNullOrBlank())
            data["parent_category"] = parentCategory
        if (!category.isNullOrBlank())
            data["category"] = category
        if (!brand.isNullOrBlank())
            data["brand"] = brand

        addCommonFields(mPrefs, data)
        trackSelfDescribing(
            "iglu:com.ixdaro/product_view_v2/jsonschema/3-0-0",
            data
        )
    }

    /**
     * The user id is set on the tracker's subject only when both a current activity and a tracker
     * controller exist; otherwise the call has no effect.
     */
    fun setUserId(userId: String?) {
        currentActivity?.run {
            App.trackerController?.subject?.userId = userId
        }
    }
}
