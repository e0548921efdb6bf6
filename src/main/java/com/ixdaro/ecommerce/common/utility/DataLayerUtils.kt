package com.ixdaro.ecommerce.common.utility

import android.content.Context
import androidx.core.content.ContextCompat
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.snowplowanalytics.snowplow.controller.TrackerController
import org.json.JSONArray
import org.json.JSONObject

/** The name of the app's regular look. */
const val defaultTheme = "default"

/** The name of the luxe look a session may switch to (the config's first valid theme other than the default). */
var secondaryTheme = "luxe"

/** The brand look (the config's brandModePayload key) of the reviews header on a luxe product page and on a regular (glamm) one. */
const val PDP_CATEGORY_REVIEW_LUXE = "luxe"
const val PDP_CATEGORY_REVIEW_GLAMM = defaultTheme

/** The luxe look, as product, brand and category metas name it in their theme. */
fun luxeTheme(): String = secondaryTheme

/** The luxe theme's name, as the current theme is compared with it. */
fun luxeThemeName(): String = secondaryTheme

/** Whether Snowplow tracking is switched on in the remote config. */
fun isSnowplowEnabled(): Boolean? = App.instance?.firebaseRemoteConfig?.getBoolean("isSnowplowEnabled")

/** The activity in the foreground (resumed), if any; the app keeps it. */
var currentActivity: android.app.Activity? = null

/** The dark look's name: the luxe one. */
fun getDarkThemeName(): String = secondaryTheme

/** The look (brand mode) the session is in now. */
fun getBrandMode(): String = App.instance?.sessionManager?.brandMode(false) ?: defaultTheme

/** The brand mode of the regular look and of the luxe look, as a page sets the session's mode. */
fun getDefaultBrandMode(): String = defaultTheme

fun getLuxeBrandMode(): String = secondaryTheme

/** The screen a product page is opened from when a collection opens it, as analytics names it. */
fun getDefaultCollectionName(): String = com.ixdaro.ecommerce.common.analytics.adobe.Screen.COLLECTION.screenName

/** The screen the analytics report now (the current Adobe screen). */
val adobeScreenName: String?
    get() = com.ixdaro.ecommerce.common.analytics.adobe.AdobeSingleton.currentScreenName()

/** The category (its id) the product listing shows now, as the listing saves it for the data layer's events. */
var savedCategoryId: String? = null
    private set

fun saveCategoryId(categoryId: String) {
    savedCategoryId = categoryId
}

/** The app's primary colour. */
fun getPrimaryColor(context: Context): Int = ContextCompat.getColor(context, R.color.colorPrimary)

/** Where [value] stands in this text, every time. */
fun String.occurrence(value: String): List<Int> {
    if (value.isEmpty()) return emptyList()
    val found = mutableListOf<Int>()
    var index = indexOf(value)
    while (index != -1) {
        found += index
        index = indexOf(value, index + value.length)
    }
    return found
}

/** Whether one of these values is [value] (as text). */
fun Array<Any?>?.containsString(value: String?): Boolean = this?.any { it?.toString() == value } == true

/** The object as a map, with nested objects and arrays as maps and lists. */
fun JSONObject.toMap(): Map<String, Any?> = keys().asSequence().map { it as String }.associateWith { unwrap(get(it)) }

private fun unwrap(value: Any?): Any? = when (value) {
    is JSONObject -> value.toMap()
    is JSONArray -> (0 until value.length()).map { unwrap(value.get(it)) }
    JSONObject.NULL -> null
    else -> value
}

/** Whether the shopper's country is India (the app's home market, with its own address and price rules). */
fun isIndia(prefs: com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager): Boolean =
    prefs.countryCodeValue.uppercase() in listOf("IN", "IND")

/** The legacy checkout's name for [isIndia]: the shopper is in India (the Indian address form). */
fun isIndianUser(prefs: com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager): Boolean = isIndia(prefs)

/** Whether the payment summary hides its shipping line's info (the config's "hideShippingCharges"). */
fun shouldHideShippingCharges(prefs: com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager): Boolean =
    prefs.getStringOrDefault("hideShippingCharges", "false").toBoolean()

/** [isIndia] read off the preferences (the checkout's form). */
fun com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager.isIndiaRegion(): Boolean = isIndia(this)

/** Whether the shopper's country is a Gulf one (the Middle East address form). */
fun isMiddleEastUser(prefs: com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager): Boolean =
    prefs.countryCodeValue.uppercase() in listOf("AE", "ARE", "SA", "SAU", "KW", "KWT", "QA", "QAT", "BH", "BHR", "OM", "OMN")

/** Whether an address in [countryId] is abroad from the shop's country (duty applies). */
fun isCrossBorderCountry(prefs: com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager, countryId: Int): Boolean =
    countryId != prefs.countryId

/** Whether the shopper has addresses saved (the address list kept on the device is not empty). */
fun hasSavedAddresses(prefs: com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager): Boolean =
    !prefs.getAddresses()?.addresses.isNullOrEmpty()

/** The config object stored under [key] (an empty one when it is missing or no object). */
fun getPrefsJson(prefs: com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager, key: String): JSONObject =
    runCatching { JSONObject(prefs.getStringOrDefault(key, "{}")) }.getOrDefault(JSONObject())

/** The entry a config object holds for a product [tag] (its offer price and discount code), if any. */
fun findTagValue(config: JSONObject?, tag: String?): JSONObject? =
    if (tag.isNullOrBlank()) null else config?.optJSONObject(tag)

/** The offer this config gives a product [tag]: its offer price and discount code, if the config names the tag. */
fun JSONObject.getKeyValuePair(tag: String?): Pair<Double, String?>? =
    findTagValue(this, tag)?.let { Pair(it.optDouble("offerPrice", 0.0), it.optString("discountCode")) }

/** The config object stored under [key], as the product page reads it (getPrefsJson). */
fun SharedPreferencesManager.getJsonPreference(key: String): JSONObject = getPrefsJson(this, key)

/** The stored country id (prefs' countryId), as the checkout compares an address's country with it. */
fun SharedPreferencesManager.getCountryId(): Int = countryId

/** The tag offer this config gives a product [tag] (its offer price and discount code), as the product page reads it. */
fun JSONObject.findTagOffer(tag: String?): Pair<Double, String?>? = getKeyValuePair(tag)

/** The values lower-cased (none for a missing list). */
fun List<String>?.convertToLowerCase(): List<String> = this?.map { it.lowercase() } ?: emptyList()

/** Whether this value is one of [values]. */
fun String?.isIn(vararg values: String): Boolean = this != null && this in values

/** The coupon an add to bag of this product carries: the product's own applied code unless blank, else the default coupon code. */
fun getApplicableCouponCode(productResponse: ProductResponse, mPrefs: SharedPreferencesManager): String? =
    productResponse.product?.appliedCouponCode.ifNotNullOrBlank { it } ?: mPrefs.getDefaultCouponCode()

/** The expected delivery as a range of days ("5 Feb - 8 Feb") from the backend's ISO dates; null when neither is known. */
fun com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager.formatDeliveryDateRange(minDate: String?, maxDate: String?): String? {
    fun day(date: String?) = date?.let { DateUtil.changeDateFormat(it, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "d MMM") }?.takeIf { it.isNotBlank() }
    val from = day(minDate)
    val to = day(maxDate)
    return when {
        from != null && to != null && from != to -> "$from - $to"
        else -> to ?: from
    }
}

/** The app's Snowplow tracker (none before the app has started). */
fun getSnowplowTracker(): TrackerController? = App.trackerController

/** Puts the side menu back to the one kept for the app (as after a logout, before it is loaded again). */
fun resetMenuItems(prefs: SharedPreferencesManager) {
    App.setSideNavMenus(prefs.getSideNavMenus())
    App.setSideNavMenuUrls(prefs.getSideNavMenuUrls())
}
