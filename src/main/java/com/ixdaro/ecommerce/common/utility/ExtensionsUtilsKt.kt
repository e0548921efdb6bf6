/*
 * Top-level Kotlin extension and helper functions used across the app: reading UTM campaign
 * parameters from URIs, bundles and JSON; converting between Bundle, JSONObject and Map;
 * formatting numbers, prices, slugs and strings; deciding experiment and product-tag switches from
 * widget meta and remote config; and helpers for RecyclerView, views and animations. The file
 * keeps no state of its own. Functions that need settings read them from
 * App.sharedPreferencesManager, from App.instance's remote config, or from a
 * SharedPreferencesManager passed in. Several functions are thin aliases that forward to a single
 * implementation, so a change in behaviour belongs in the function they call. Most failures are
 * caught and either logged through ExceptionLogger or turned into an empty, null or false result.
 */
package com.ixdaro.ecommerce.common.utility

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.URLUtil
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.analytics.adobe.IcidData
import com.ixdaro.ecommerce.common.analytics.adobe.Screen
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.customview.SnapOnScrollListener
import com.ixdaro.ecommerce.common.customview.StartSnapHelper
import com.ixdaro.ecommerce.common.customview.attachSnapHelperWithListener
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardViewModel
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.utility.UIObject
import com.ixdaro.ecommerce.product.cart2.CartItemNew
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPDPCalledFrom
import com.ixdaro.ecommerce.v2.cart.models.EXPECTED_DELIVERY_DATE_TYPES
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingProductResponse
import com.ixdaro.ecommerce.v2.product.models.ContentDataResponse
import com.ixdaro.ecommerce.v2.product.models.EligibilityResponseObject
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductCmsResponse
import com.ixdaro.ecommerce.v2.product.models.RelationalDataObjectResponse
import com.ixdaro.ecommerce.v2.request.CreateOrderRequest
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse

import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale

import kotlin.math.pow
import kotlin.math.sign

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * A null receiver gives false. Otherwise the result is true only when the enum is
 * MiniPDPCalledFrom.TRIAL_CATALOGUE, as checked by enumMatchesAny.
 */
fun Enum<*>?.isTrialCatalogue(): Boolean =
    this?.run { enumMatchesAny(MiniPDPCalledFrom.TRIAL_CATALOGUE) } ?: false

/**
 * Prints whole numbers without a decimal part: 3.0 gives "3" and 3.5 gives "3.5". For a negative
 * value such as -2.5, rem gives -0.5. That is shifted by 1 to 0.5, so the value still counts as
 * fractional.
 */
fun Double.formatDoubleTrimmed(): String {
    // remainder brought into [0, 1), as with mod
    val fraction = this.rem(1)
    val modRange = if (fraction != 0.0 && fraction.sign != 1.0.sign) fraction.plus(1) else fraction
    // A zero fraction goes through toInt, so -4.0 prints "-4". Any non-zero fraction keeps
    // Double.toString, which switches to exponent notation for very large or very small values.
    return if (modRange > 0.0) this.toString() else this.toInt().toString()
}

/**
 * Blank URLs are stored as null rather than as empty text, so passing "" or only spaces clears the
 * field.
 */
inline fun CreateOrderRequest.PaymentData.setPaymentUrls(paymentSuccessURL: String, paymentFailureURL: String) {
    this.successURL = paymentSuccessURL.takeIf { it.isNotBlank() }
    this.cancelURL = paymentFailureURL.takeIf { it.isNotBlank() }
}

/**
 * Returns the start index of each occurrence of word, overlapping ones included:
 * "aaa".indexesOf("aa") gives [0, 1]. A null or blank receiver gives an empty list.
 */
fun String?.indexesOf(word: String): List<Int> =
    if(isNullOrBlank())
        listOf()
    else
        mutableListOf<Int>().apply {
            var index = this@indexesOf.indexOf(word)
            while (index != -1) {
                add(index)
                // Starting the next search at index + 1 instead of index + word.length is what
                // lets overlapping matches through.
                index = this@indexesOf.indexOf(word, index + 1)
            }
        }

/**
 * True when any of the five standard utm_ keys is present, whatever its value. Only the underscore
 * spelling is checked here, unlike the JSON and String checks below.
 */
fun Bundle.hasUtmParamsInBundle(): Boolean {
    return this.containsKey("utm_source") || this.containsKey("utm_medium")
            || this.containsKey("utm_campaign") || this.containsKey("utm_content")
            || this.containsKey("utm_term")
}

/**
 * Accepts three spellings of each of the five UTM names (utm_source, utmsource, utmSource and so
 * on). Presence alone counts, so a key holding an empty string still returns true.
 */
fun JSONObject.hasUtmParamsInJson(): Boolean {
    return this.has("utm_source") || this.has("utmsource") || this.has("utmSource")
            || this.has("utm_medium") || this.has("utmmedium") || this.has("utmMedium")
            || this.has("utm_campaign") || this.has("utmcampaign") || this.has("utmCampaign")
            || this.has("utm_content") || this.has("utmcontent") || this.has("utmContent")
            || this.has("utm_term") || this.has("utmterm") || this.has("utmTerm")
}

/**
 * A plain substring test over the whole text, so a UTM name matches anywhere, including inside
 * another parameter's value or a longer name. A null receiver gives false.
 */
fun String?.containsUtmParamString(): Boolean {
    return this != null && (this.contains("utm_source") || this.contains("utmsource") || this.contains("utmSource")
            || this.contains("utm_medium") || this.contains("utmmedium") || this.contains("utmMedium")
            || this.contains("utm_campaign") || this.contains("utmcampaign") || this.contains("utmCampaign")
            || this.contains("utm_content") || this.contains("utmcontent") || this.contains("utmContent")
            || this.contains("utm_term") || this.contains("utmterm") || this.contains("utmTerm"))
}

/**
 * Tries utm_source, then utmsource, then utmSource, and returns the first one whose value is
 * non-blank. A blank utm_source alongside a filled utmSource therefore yields the utmSource value.
 * The result is null when none has a value. The medium, campaign, content and term readers below
 * use the same order and the same blank-skipping for their own names.
 */
fun Uri.getUtmSource(): String? {
    return when {
        queryParameterNames.contains("utm_source") && !getQueryParameter("utm_source").isNullOrBlank() -> getQueryParameter("utm_source")
        queryParameterNames.contains("utmsource") && !getQueryParameter("utmsource").isNullOrBlank() -> getQueryParameter("utmsource")
        queryParameterNames.contains("utmSource") && !getQueryParameter("utmSource").isNullOrBlank() -> getQueryParameter("utmSource")
        else -> null
    }
}

/**
 * Picks the first spelling that exists as a key, even when its value is empty, so an empty
 * utm_source hides a filled utmSource, unlike the Uri reader. With no key at all the result is an
 * empty string rather than null. The other JSON UTM readers below follow this same rule.
 */
fun JSONObject.getUtmSourceFromJson(): String {
    return when {
        has("utm_source") -> optString("utm_source")
        has("utmsource") -> optString("utmsource")
        has("utmSource") -> optString("utmSource")
        else -> ""
    }
}

fun Uri.getUtmMedium(): String? {
    return when {
        queryParameterNames.contains("utm_medium") && !getQueryParameter("utm_medium").isNullOrBlank() -> getQueryParameter("utm_medium")
        queryParameterNames.contains("utmmedium") && !getQueryParameter("utmmedium").isNullOrBlank() -> getQueryParameter("utmmedium")
        queryParameterNames.contains("utmMedium") && !getQueryParameter("utmMedium").isNullOrBlank() -> getQueryParameter("utmMedium")
        else -> null
    }
}

fun JSONObject.getUtmMediumFromJson(): String {
    return when {
        has("utm_medium") -> optString("utm_medium")
        has("utmmedium") -> optString("utmmedium")
        has("utmMedium") -> optString("utmMedium")
        else -> ""
    }
}

fun Uri.getUtmCampaign(): String? {
    return when {
        queryParameterNames.contains("utm_campaign") && !getQueryParameter("utm_campaign").isNullOrBlank() -> getQueryParameter("utm_campaign")
        queryParameterNames.contains("utmcampaign") && !getQueryParameter("utmcampaign").isNullOrBlank() -> getQueryParameter("utmcampaign")
        queryParameterNames.contains("utmCampaign") && !getQueryParameter("utmCampaign").isNullOrBlank() -> getQueryParameter("utmCampaign")
        else -> null
    }
}

fun JSONObject.getUtmCampaignFromJson(): String {
    return when {
        has("utm_campaign") -> optString("utm_campaign")
        has("utmcampaign") -> optString("utmcampaign")
        has("utmCampaign") -> optString("utmCampaign")
        else -> ""
    }
}

fun Uri.getUtmContent(): String? {
    return when {
        queryParameterNames.contains("utm_content") && !getQueryParameter("utm_content").isNullOrBlank() -> getQueryParameter("utm_content")
        queryParameterNames.contains("utmcontent") && !getQueryParameter("utmcontent").isNullOrBlank() -> getQueryParameter("utmcontent")
        queryParameterNames.contains("utmContent") && !getQueryParameter("utmContent").isNullOrBlank() -> getQueryParameter("utmContent")
        else -> null
    }
}

fun JSONObject.getUtmContentFromJson(): String {
    return when {
        has("utm_content") -> optString("utm_content")
        has("utmcontent") -> optString("utmcontent")
        has("utmContent") -> optString("utmContent")
        else -> ""
    }
}

fun Uri.getUtmTerm(): String? {
    return when {
        queryParameterNames.contains("utm_term") && !getQueryParameter("utm_term").isNullOrBlank() -> getQueryParameter("utm_term")
        queryParameterNames.contains("utmterm") && !getQueryParameter("utmterm").isNullOrBlank() -> getQueryParameter("utmterm")
        queryParameterNames.contains("utmTerm") && !getQueryParameter("utmTerm").isNullOrBlank() -> getQueryParameter("utmTerm")
        else -> null
    }
}

fun JSONObject.getUtmTermFromJson(): String {
    return when {
        has("utm_term") -> optString("utm_term")
        has("utmterm") -> optString("utmterm")
        has("utmTerm") -> optString("utmTerm")
        else -> ""
    }
}

/**
 * Copies each top-level entry, converting its value with JSONObject.wrap. Collections, arrays and
 * maps become JSON arrays and objects; strings and primitives are kept as they are. A value that
 * wrap cannot handle comes back as null, and putting null removes that key.
 */
fun Bundle.bundleToJson(): JSONObject {
    val json = JSONObject()
    val keys = this.keySet()
    for (key in keys) {
        try {
            json.put(key, JSONObject.wrap(this.get(key)))
        } catch (e: JSONException) {
            // A JSONException on one key is logged and that key is skipped; the remaining keys are
            // still copied.
            ExceptionLogger.log(e)
        }
    }
    return json
}

/**
 * Changes and returns the same object. When destination is "brand" and the slug does not already
 * start with the localized brand router prefix (compared ignoring case), the prefix is prepended.
 * For example, with prefix "x/" the slug "abc" becomes "x/abc".
 */
fun JSONObject.addBrandPrefixToSlug(): JSONObject {
    return try{
        // getString throws when either key is missing. That lands in the catch, which logs the
        // error and returns the object unchanged, even for destinations other than "brand".
        val destination = this.getString("destination")
        val slug = this.getString("slug")
        val brandRouterPrefix = App.sharedPreferencesManager
            ?.getLocalizedString("brandRouterPrefix",R.string.brand_router_prefix)
        if (destination == "brand" && brandRouterPrefix != null && !slug.startsWith(brandRouterPrefix,true)) {
            this.put("slug", brandRouterPrefix + slug)
        }
        this
    } catch (e : Exception) {
        ExceptionLogger.log(e)
        this
    }
}

/**
 * Adds entryType and entryData only as a pair. If either one is blank, the Uri is returned
 * untouched, so a half-filled entry never reaches the link.
 */
fun Uri.appendEntryParams(entryType: String, entryData: String) =
    if (entryType.isNotBlank() && entryData.isNotBlank()) {
        Utility.addQueryParam(
            Utility.addQueryParam(this, "entryType", entryType),
            "entryData",
            entryData
        )
    } else {
        this
    }

/**
 * Looks the id up in the host activity's whole view tree, not only the fragment's own view. A null
 * fragment, or one with no activity, gives null.
 */
fun Fragment?.findViewInActivity(id: Int): View? {
    return try {
        this?.activity?.findViewById(id)
    } catch (e: Exception) {
        ExceptionLogger.log(e)
        null
    }
}

/**
 * Builds a lowerCamel form in three steps: capitalizeFirstLetter capitalizes each word, spaces are
 * removed, then the first character is lowered. Example: "gift CARD offer" becomes "Gift Card
 * Offer", then "GiftCardOffer", then "giftCardOffer". Null gives an empty string.
 */
fun String?.capitalizeFirstLetterNoSpaces(): String {
    if (this == null) {
        return ""
    }
    return this.capitalizeFirstLetter().trim().replace(" ","").let{ if(it.isNotEmpty()) {
        StringBuilder().append(
            if (it[0].isUpperCase()) it[0].lowercase(
                Locale.getDefault()
            ) else it[0]
        ).append(it.substring(startIndex = 1)).toString()
    } else it }
}

/**
 * Returns the text after the first "@", so "a@b@c" gives "b@c". With no "@" the result is null,
 * and a trailing "@" gives an empty string.
 */
fun String.getTextAfterAt(): String? {
    return if (this.contains("@")) {
        substringAfter("@")
    } else {
        null
    }
}

/**
 * Finds the first element whose paymentMethod equals paymentMethod, ignoring case, and returns its
 * metadata.enabled. No match, or missing metadata, gives false. Every element the search reaches
 * must be an EligibilityResponseObject, because the lambda casts it without a check.
 */
fun List<*>.isPaymentMethodEligible(paymentMethod: String): Boolean {
    val eligibilityResponseObject = this.find {
        (it as EligibilityResponseObject).paymentMethod.equals(paymentMethod, true)
    } as? EligibilityResponseObject
    return eligibilityResponseObject?.metadata?.enabled ?: false
}

/** A count as the ratings show it (1.5k, 1.2M); none reads as 0. */
@JvmName("abbreviateCount")
fun abbreviateNumber(number: Number?): String = (number ?: 0).abbreviateNumber()

/**
 * The suffix comes from the digit count. value is floor(log10 n), and each three digits moves one
 * suffix along. Example: 1534 has value 3 and base 1, so 1534 / 10^3 = 1.534, printed with #0.0 as
 * "1.5k". 2,500,000 has value 6 and base 2, giving "2.5M". Below 1000 the number prints whole, so
 * 999 stays "999". For 0, log10 gives -Infinity, and for negatives it gives NaN. toInt turns both
 * into values below 3, so 0 prints "0" and -1500 prints "-1,500".
 */
fun Number.abbreviateNumber(): String {
    val suffix = charArrayOf(' ', 'k', 'M', 'B', 'T', 'P', 'E')
    val numValue = this.toLong()
    val value = Math.floor(Math.log10(numValue.toDouble())).toInt()
    val base = value / 3
    // Locale.US fixes the decimal point and the grouping comma whatever the device locale is.
    val formatter = NumberFormat.getNumberInstance(Locale.US) as DecimalFormat
    return if (value >= 3 && base < suffix.size) {
        formatter.applyPattern("#0.0")
        formatter.format(numValue / 10.0.pow((base * 3).toDouble())) + suffix[base]
    } else {
        formatter.applyPattern("#,##0")
        formatter.format(numValue)
    }
}

/**
 * Takes a 1-based position: pos 1 reads this[0]. A position past the end gives "". A position of 0
 * or less, or an item that is not a string, throws inside the try; the catch logs it and gives "".
 */
fun List<*>.getLowerCaseItemAt(pos: Int) : String{
    return try{
        if(this.size >= pos) {
            (this[pos - 1] as String).lowercase()
        } else{
            ""
        }
    } catch (e : java.lang.Exception) {
        ExceptionLogger.log(e)
        ""
    }
}

/**
 * Splits on "_" and fills eight fields in a fixed order, each lower-cased. For
 * "Hero_App_Home_S1_A_2_5_X", creative becomes "hero", channel "app", and so on through extra,
 * which becomes "x". Missing trailing parts become empty strings, and parts after the eighth are
 * ignored.
 */
fun String?.parseIcidData(): IcidData? {
    return if(this == null) {
        null
    } else {
        val items: List<String> = this.split("_")
        IcidData().also {
            it.setCreative(items.getLowerCaseItemAt(1))
            it.setChannel(items.getLowerCaseItemAt(2))
            it.setSection(items.getLowerCaseItemAt(3))
            it.setSlot(items.getLowerCaseItemAt(4))
            it.setVariant(items.getLowerCaseItemAt(5))
            it.setPosition(items.getLowerCaseItemAt(6))
            it.setCount(items.getLowerCaseItemAt(7))
            it.setExtra(items.getLowerCaseItemAt(8))
        }
    }
}

/**
 * Removes index 0 each time because each removal shifts the rest down; looping until the count
 * reaches zero clears them all.
 */
fun RecyclerView.removeAllItemDecorations() {
    while (itemDecorationCount > 0) {
        removeItemDecorationAt(0)
    }
}

/**
 * Returns the first item whose type matches, paired with its index in the list. The result is null
 * when nothing matches.
 */
fun List<CartItemNew>.findCartItemByType(itemType: Int) : Pair<Int, CartItemNew>? {
    return this.withIndex()
        .firstOrNull {
            it.value.type == itemType
        }?.let {
            Pair<Int, CartItemNew>(it.index, it.value)
        }
}

/**
 * Runs the same search over PersonalizedWidget rows, looking at each row's actualItem. An element
 * that is not a PersonalizedWidget makes the cast throw, and the catch turns that into null for
 * the whole search.
 */
fun List<*>.findWidgetCartItem(itemType: Int) : Pair<Int, CartItemNew>? {
    return try {
        this.withIndex()
            .firstOrNull {
                val widget = it.value as PersonalizedWidget?
                widget?.actualItem is CartItemNew && (widget.actualItem as CartItemNew).type == itemType
            }?.let {
                val cartItem = (it.value as PersonalizedWidget).actualItem as CartItemNew
                Pair<Int, CartItemNew>(it.index, cartItem)
            }
    } catch (e: Exception) {
        null
    }
}

/**
 * Drops div and p tags and turns strong into b. Only these exact lowercase tags without attributes
 * are touched, so "<p class=x>" is left in place. Null or blank input gives an empty string.
 */
fun String?.cleanHtmlTags() : String = if (this.isNullOrBlank()) "" else
    this.replace("<div>","").replace("</div>","")
        .replace("<p>","").replace("</p>","")
        .replace("<strong>","<b>").replace("</strong>","</b>")

/**
 * Relaunches the launcher activity as the root of a new task, optionally carrying an action, data
 * and extras, then kills the current process so no in-memory state survives. startActivity has to
 * run before killProcess, because nothing after the kill runs.
 */
fun Context.restartApp(
    action: String? = null,
    data: Uri? = null,
    extras: Bundle? = null
) {
    val pm = packageManager
    val intent = Intent.makeRestartActivityTask(pm.getLaunchIntentForPackage(packageName)?.component)
    action?.let { intent.action = it }
    data?.let { intent.data = it }
    extras?.let { intent.putExtras(extras) }
    startActivity(intent)
    Process.killProcess(Process.myPid())
}

/**
 * Reads data.msgType. A missing data object, a missing key, or a value that is not a string all
 * throw, and each comes back as null.
 */
fun JSONObject.getMsgType() = try {
    (this.getJSONObject("data")["msgType"] as String)
} catch (e: Exception) {
    null
}

/**
 * Drops every query segment that contains valueOfQueryParam as a substring, in either the key or
 * the value, so removing "id" also drops "pid=3". Example: "a?x=1&y=2" with "x=1" gives "a?y=2".
 * When every segment is removed, the "?" goes as well and "a" is returned.
 */
fun String.removeQueryParam(valueOfQueryParam: String): String {
    return try {
        // A URL without "?" yields a single empty segment here, so the URL comes back unchanged.
        val queryParams = this.substringAfter("?", "").split("&")
        val remainingQueryParams =
            queryParams.filterNot { singleQueryParam -> singleQueryParam.contains(valueOfQueryParam) }
        val joined = remainingQueryParams.joinToString("&")
        if (joined.isBlank()) {
            // if the only param was removed
            this.substringBeforeLast("?")
        } else {
            this.substringBeforeLast("?").plus("?").plus(joined)
        }
    } catch (e: Exception) {
        ""
    }
}

/**
 * Swaps only the "ixdaro" scheme for "https" and keeps the host, path and query. Other schemes
 * come back as Uri.toString(). If parsing throws (null input included), the error is logged and
 * the original value is returned.
 */
fun String?.toHttpsUrl(): String? {
    var uri = this

    try {
        uri = Uri.parse(uri).let {
            if (it.scheme == "ixdaro") {
                it.buildUpon().scheme("https").build().toString()
            } else {
                it.toString()
            }
        }
    } catch(e: Exception) {
        ExceptionLogger.log(e)
    }

    return uri
}

/** The product page's form: the switch as the remote config holds it ("true"/"1" is on). */
fun Product?.getProductTagStatus(
    mPrefs: SharedPreferencesManager,
    isProductTagEnabled: String,
    mSessionManager: SessionManager
): String? = getProductTagStatus(mPrefs, isProductTagEnabled == "true" || isProductTagEnabled == "1", mSessionManager)

/**
 * Produces a three-way analytics string. It is "false" when the switch is off, whatever the
 * product. Otherwise it is "true|visible" when the second item of getTagsPair has a non-blank
 * title, a non-blank subtitle and a non-null link, and "true|not visible" when it does not. A null
 * product counts as having no tag.
 */
fun Product?.getProductTagStatus(
    mPrefs: SharedPreferencesManager,
    isProductTagEnabled: Boolean,
    mSessionManager: SessionManager
): String? {
    var hasProductTag = false
    this?.getTagsPair(mPrefs, mSessionManager.userId)?.second?.run {
        if (title.isNullOrBlank().not()
            && subtitle.isNullOrBlank().not() && link != null
        ) {
            hasProductTag = true
        }
    }
    return when {
        isProductTagEnabled.not() -> "false"
        hasProductTag -> "true|visible"
        else -> "true|not visible"
    }
}

/**
 * Gives the same three values, but the switch is the "showProductTag" remote-config boolean, taken
 * as false when the app or its config is missing. Only the first child's productTagData.first is
 * checked.
 */
fun List<PersonalizedWidgetChild>?.getWidgetTagStatus(): String? {
    val isProductTagEnabled = App.instance?.firebaseRemoteConfig?.getBoolean("showProductTag") ?: false
    var hasProductTag = false
    this?.firstOrNull()?.run {
        if(productTagData?.first == true) {
            hasProductTag = true
        }
    }

    return when {
        isProductTagEnabled.not() -> "false"
        hasProductTag -> "true|visible"
        else -> "true|not visible"
    }
}

/**
 * Runs action on the next global layout pass, then unregisters the listener so later layouts do
 * not run it again.
 */
inline fun RecyclerView.runOnLayoutReady(crossinline action: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            action()
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    })
}

/**
 * Works like getWidgetTagStatus, but tests the first product's getTagsPair().first. The other
 * products in the list are not looked at.
 */
fun List<Product>?.getProductTagStatusForProducts(
    mPrefs: SharedPreferencesManager,
    mSessionManager: SessionManager
): String {
    val isProductTagEnabled = App.instance?.firebaseRemoteConfig?.getBoolean("showProductTag") ?: false
    var hasProductTag = false
    this?.firstOrNull()?.getTagsPair(mPrefs, mSessionManager.userId)?.run {
        if(first) hasProductTag = true
    }

    return when {
        isProductTagEnabled.not() -> "false"
        hasProductTag -> "true|visible"
        else -> "true|not visible"
    }
}

/**
 * Builds one label per product: quantity 2 with tagLabel "Lipstick" gives "2x Lipstick". A null
 * value in the template prints as "null".
 */
fun List<Product>.getProductQuantityLabels() = map { "${it.quantity}x ${it.tagLabel}" }

fun NestedScrollView?.scrollToTop() { this?.smoothScrollTo(0, 0) }

/**
 * Puts a space after each full block of four characters and trims the last one. "1234567890"
 * becomes "1234 5678 90", and "12345678" becomes "1234 5678".
 */
fun String.groupEveryFourChars() =
    replace("....".toRegex(), "$0 ").trim()

/**
 * Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and a set of colour names. Anything else throws
 * IllegalArgumentException, which is logged, and the background is left as it was.
 */
fun View.setBackgroundColorSafe(color:String) : Unit {
    try {
        setBackgroundColor(Color.parseColor(color))
    }catch (e: Exception) {
        ExceptionLogger.log(e)
    }
}

/**
 * Colours the refresh spinner with the single colour returned by context.getThemeColor.
 */
fun SwipeRefreshLayout.setDefaultColorScheme() =
        this.setColorSchemeColors(context.getThemeColor())

/** The same, under the name the home widgets call it by. */
fun SwipeRefreshLayout.applyColorScheme() = setDefaultColorScheme()

/** A product slug in the "/product/<slug>.html" form the product pages are opened by ("lipstick" and "/lipstick" alike). */
fun String.formatSlug(): String {
    // The leading slash is stripped before the prefix is added, so "/lipstick" becomes
    // "/product/lipstick" and not "/product//lipstick".
    var slug = if (!contains("/product/") && startsWith("/")) "/product/" + removePrefix("/") else this
    // This is a substring test, so a slug with ".html" anywhere in it gets no suffix added.
    if (!slug.contains(".html")) slug += ".html"
    // Only slugs without a leading slash reach here still unprefixed: "lipstick" becomes
    // "lipstick.html" and then "/product/lipstick.html".
    if (!slug.contains("/product/")) slug = "/product/$slug"
    return slug
}

/** The same, under the name the home widgets' coupon links call it by. */
fun String.toProductSlug(): String = formatSlug()

/** The screen a Mini PDP was opened from, by the name the product page's analytics report it under. */
fun MiniPDPCalledFrom?.toScreenName(): String? = when (this) {
    // Any other caller, TRIAL_CATALOGUE included, falls through to OTHERS.
    null -> null
    MiniPDPCalledFrom.SEARCH -> Screen.SEARCH.screenName
    MiniPDPCalledFrom.PRODUCT_LISTING_PAGE -> Screen.PLP.screenName
    MiniPDPCalledFrom.COLLECTION, MiniPDPCalledFrom.COLLECTION_DETAILS_PAGE -> Screen.COLLECTION.screenName
    else -> Screen.OTHERS.screenName
}

/** Opens [uri] in an app the shopper picks, the chooser titled [title]. */
fun Activity.openWithAppChooser(uri: Uri, title: String) {
    // Wrapping the intent in createChooser makes the system show the picker every time, instead of
    // going straight to a default app.
    startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW, uri), title))
}

/** Sets the text colour: [color] is a colour resource when [isResource], else the colour itself. */
fun android.widget.TextView.applyTextColor(color: Int, isResource: Boolean = false) =
    setTextColor(if (isResource) androidx.core.content.ContextCompat.getColor(context, color) else color)

/** The same for a caller that hands the layout in. */
@JvmName("setDefaultColorSchemeOf")
fun setDefaultColorScheme(swipeRefreshLayout: SwipeRefreshLayout) = swipeRefreshLayout.setDefaultColorScheme()

/**
 * Only views whose layout params are ConstraintLayout.LayoutParams are changed; for any other
 * params the call does nothing. A null argument keeps that margin's current value. Assigning
 * layoutParams again requests a new layout, which is what makes the new margins take effect.
 */
fun View.setMargins(topMargin: Int? = null, bottomMargin: Int? = null, marginStart: Int? = null, marginEnd: Int? = null) {
    if (layoutParams is ConstraintLayout.LayoutParams) {
        val lp = layoutParams as ConstraintLayout.LayoutParams
        lp.topMargin = topMargin ?: lp.topMargin
        lp.bottomMargin = bottomMargin ?: lp.bottomMargin
        lp.marginStart = marginStart ?: lp.marginStart
        lp.marginEnd = marginEnd ?: lp.marginEnd
        layoutParams = lp
    }
}

/**
 * Parses the receiver as JSON, then parses its "ui" field a second time, so "ui" must hold JSON
 * object text. Malformed text throws JSONException to the caller. Receiver or "ui" text that
 * isBlankOrNullText accepts gives null.
 */
fun String.getUiJsonObject(): JSONObject? {
    return if (!this.isBlankOrNullText()) {
        val tempObj = JSONObject(this)
        if (!tempObj.optString("ui").isBlankOrNullText()) {
            JSONObject(tempObj.getString("ui"))
        } else {
            null
        }
    } else {
        null
    }
}

/**
 * Sets showTitle and showMiniPDP to true when the ui JSON lacks them, writing them back into the
 * JSON before Gson maps it onto UIObject. Any parse or mapping failure is logged and gives null.
 */
fun String?.parseUiObject(): UIObject? {
    return try {
        this?.getUiJsonObject()?.run {
            put("showTitle", optBoolean("showTitle", true))
            put("showMiniPDP", optBoolean("showMiniPDP", true))
            Gson().fromJson(toString(), UIObject::class.java)
        }
    } catch (e: Exception) {
        ExceptionLogger.log(e)
        null
    }
}

/** The "% off" badge of a product's prices, as setDiscountPercentageText writes it. */
fun TextView.showOffPercentage(offerPrice: Int, price: Int, prefs: SharedPreferencesManager) =
    setDiscountPercentageText(offerPrice, price, prefs)

/** Whether virtual try-on is switched on (remote config "isVirtualTryOnEnabled"). */
fun isVirtualTryOnEnabled(): Boolean = FirebaseRemoteConfig().getBoolean("isVirtualTryOnEnabled")

/** The try-on switch, as the product page's try-on buttons read it. */
fun getVirtualTryOnFlag(): Boolean? = isVirtualTryOnEnabled()

/** Whether the product page may offer try-on (the switch is on). */
fun isVirtualTryOnSupported(): Boolean = isVirtualTryOnEnabled()

/** The same, as the listing's try-on button asks it. */
fun isTryOnSupported(): Boolean = isVirtualTryOnSupported()

/**
 * Whether sign-in through Truecaller is switched on (remote config "isTruecallerEnabled"); null when the
 * config does not set it.
 */
fun isTruecallerFeatureEnabled(): Boolean? =
    FirebaseRemoteConfig().getStringValue("isTruecallerEnabled").takeIf { it.isNotBlank() }?.let { it == "true" || it == "1" }

/** Whether the shade finder is switched on (remote config "isShadeFinderEnabled"). */
fun isShadeFinderSupported(): Boolean? = FirebaseRemoteConfig().getBoolean("isShadeFinderEnabled")

/** Whether [product] is added to the bag as a subscription (it comes with one). */
fun getSubscriptionInfo(product: Product, prefs: SharedPreferencesManager): Boolean = product.isSubscriptionProduct == true

/** The shade page's try-on switch (the virtual try-on's). */
fun isTryOnEnabled(): Boolean = isVirtualTryOnEnabled()

/** Whether the AR try-on (the shade finder camera) is switched on (remote config "isArTryOnEnabled"). */
fun isArTryOnEnabled(): Boolean? = FirebaseRemoteConfig().getBoolean("isArTryOnEnabled")

/** The "% off" badge of the shade page's prices, as setDiscountPercentageText writes it. */
fun TextView.setDiscountText(offerPrice: Int, price: Int, prefs: SharedPreferencesManager) =
    setDiscountPercentageText(offerPrice, price, prefs)

/** A glamm club price as the price views show it; none when there is no club price. */
fun Double?.toGcPrice(): Double? = this?.takeIf { it > 0.0 }

/**
 * Computes the whole-number percentage off with integer division, which rounds down: price 499 and
 * offer 399 give (100 * 100) / 499 = 20. Equal prices, an offer above the price (a negative
 * result), or a result of 0 leave the text empty, so showIf receives false. A price of 0 with a
 * different offer throws on division; the exception is swallowed and the text also stays empty.
 */
fun TextView.setDiscountPercentageText(
    offerPrice: Int,
    price: Int,
    mPrefs: SharedPreferencesManager,
    color: Int? = null
) {
    var discountPercentage = ""
    if(price != offerPrice) {
        try {
            val percentage: Int = ((price - offerPrice) * 100) / price
            if (percentage > 0) {
                discountPercentage = mPrefs.getFormattedString("priceOffPercentage",R.string.price_off_percentage,
                    "percentage" to percentage)
            }
        } catch (e: java.lang.Exception) {
            // the percentage text stays empty
        }
    }
    val discountPercentageText = discountPercentage
    showIf(discountPercentageText.isNotBlank()) {
        text = discountPercentageText
        // The optional colour is only applied inside the showIf block, together with the text.
        color?.let { setTextColor(it) }
    }
}

/**
 * Returns the "experiment" entry only when it is a JSON object. A string, an array, JSON null or a
 * missing key all give null.
 */
fun ViewModel.getExperimentObject(jsonMetaObject: JSONObject): JSONObject? {
    return if (jsonMetaObject.has("experiment")) {
        jsonMetaObject["experiment"].let { if (it is JSONObject) it else null }
    } else {
        null
    }
}

/**
 * get throws on a missing key, and the catch turns that into null. A value that is not a string
 * also gives null.
 */
fun ViewModel.getNucleusAddToBagTag(jsonMetaObject: JSONObject?): String? {
    return try {
       jsonMetaObject?.get("nucleusAddToBagTag").let { if (it is String) it else null }
    } catch (e: Exception) {
        null
    }
}

/**
 * Reads experiment.adobekey, with a lower-case k. A missing experiment object, a missing key or a
 * value that is not a string all give null.
 */
fun ViewModel.getAdobeKey(jsonMetaObject: JSONObject): String? {
    return try {
        getExperimentObject(jsonMetaObject)?.get("adobekey").let { if (it is String) it else null }
    } catch (e: Exception) {
        null
    }
}

/**
 * Gson version. The entry counts as enabled unless its meta holds an "experiment" object with a
 * non-blank "key"; in that case the remote-config boolean of that key decides. A missing
 * experiment, a non-object value, or a missing or blank key all count as enabled.
 */
fun ViewModel.isExperimentEnabled(jsonMetaObject: JsonObject, firebaseRemoteConfig: FirebaseRemoteConfig): Boolean {
    return if (jsonMetaObject.has("experiment")) {
        jsonMetaObject["experiment"].run {
            // return@run leaves only the run block, with true; that becomes the value the function
            // returns.
            if(this.isJsonObject.not()) return@run true

            val experimentKey = if (asJsonObject.has("key")) {
                asJsonObject.get("key").asString
            } else {
                ""
            }

            if (experimentKey.isBlank()) {
                true
            } else {
                firebaseRemoteConfig.getBoolean(experimentKey)
            }
        }
    } else {
        true
    }
}

/**
 * org.json version with the same rules, reusing getExperimentObject, so a non-object experiment
 * also counts as enabled. getString turns a non-string key value into its text, so a numeric key
 * such as 5 is looked up as "5".
 */
fun ViewModel.isExperimentEnabledJson(jsonMetaObject: JSONObject, firebaseRemoteConfig: FirebaseRemoteConfig): Boolean {
    return getExperimentObject(jsonMetaObject).run {
        if(this == null) return@run true

        val experimentKey = if (this.has("key")) {
            getString("key")
        } else {
            ""
        }

        if (experimentKey.isBlank()) {
            true
        } else {
            firebaseRemoteConfig.getBoolean(experimentKey)
        }
    }
}

/**
 * Loads R.anim.slide_up and overrides its duration, easing and start delay. The listener is
 * attached before startAnimation, so onAnimationStart is not missed.
 */
inline fun View.slideUpAnimation(
    animTime: Long,
    startOffsetValue: Long,
    listener: Animation.AnimationListener
) {
    AnimationUtils.loadAnimation(context, R.anim.slide_up).apply {
        duration = animTime
        interpolator = FastOutSlowInInterpolator()
        startOffset = startOffsetValue
        setAnimationListener(listener)
        startAnimation(this)
    }
}

/**
 * Centres the target item by averaging two offsets: the one that aligns it to the start and the
 * one that aligns it to the end. If aligning its start needs dx -300 and aligning its end needs
 * -100, it scrolls by -200, which puts it midway. The snapPreference argument is ignored. Only the
 * horizontal offset is overridden, so vertical movement keeps the default snapping.
 */
fun RecyclerView.smoothScrollToCenter(position: Int) {
    val mSmoothScroller = object : LinearSmoothScroller(context) {
        override fun calculateDxToMakeVisible(view: View, snapPreference: Int): Int {
            val dxToStart = super.calculateDxToMakeVisible(view, SNAP_TO_START)
            val dxToEnd = super.calculateDxToMakeVisible(view, SNAP_TO_END)
            return (dxToStart + dxToEnd) / 2
        }
    }
    mSmoothScroller.targetPosition = position
    // With a null layout manager no scroll is started.
    layoutManager?.startSmoothScroll(mSmoothScroller)
}

/**
 * Maps each value by its runtime class. Strings, Integers, Longs, Floats, Booleans and Doubles
 * keep their type, and nested objects become nested bundles through recursion. Anything else is
 * stored as the text of its class's simple name, so a JSONArray value becomes the string
 * "JSONArray".
 */
fun JSONObject.jsonToBundle(): Bundle {
    val bundle = Bundle()
    // A JSONException on any key stops the loop at that key; entries copied before it stay in the
    // bundle.
    try {
        this.keys().forEach { key ->
            key as String
            val keyValue = this[key]
            when {
                keyValue::class.java.simpleName == "String" -> {
                    bundle.putString(key, keyValue as String)
                }
                keyValue::class.java.simpleName == "Integer" -> {
                    bundle.putInt(key, keyValue as Int)
                }
                keyValue::class.java.simpleName == "Long" -> {
                    bundle.putLong(key, keyValue as Long)
                }
                keyValue is Float -> {
                    bundle.putFloat(key, keyValue)
                }
                keyValue::class.java.simpleName == "Boolean" -> {
                    bundle.putBoolean(key, keyValue as Boolean)
                }
                keyValue::class.java.simpleName == "JSONObject" -> {
                    keyValue as JSONObject
                    bundle.putBundle(key, keyValue.jsonToBundle())
                }
                keyValue::class.java.simpleName == "Double" -> {
                    bundle.putDouble(key, keyValue as Double)
                }
                else -> {
                    bundle.putString(key, keyValue::class.java.simpleName)
                }
            }
        }
    } catch (e: JSONException) {
        ExceptionLogger.log(e)
    }
    return bundle
}

/**
 * Each underscore followed by a letter becomes that letter in upper case: "order_id_value" gives
 * "orderIdValue". Other characters keep their case. A leading "_a" becomes "A", and an underscore
 * before a digit or at the end stays in place.
 */
fun String.snakeCaseToCamelCase(): String {
    val regex = "_[a-zA-Z]".toRegex()
    return regex.replace(this) {
        it.value.lowercase().replace("_","").uppercase()
    }
}

/**
 * Copies entries in the source map's iteration order into a new LinkedHashMap. Keys and values are
 * the same objects, not deep copies.
 */
fun <K, V> Map<out K, V>.copyToLinkedHashMap(): LinkedHashMap<K, V> {
    val newMap = LinkedHashMap<K, V>()
    this.forEach { (key, value) ->
        newMap[key] = value
    }
    return newMap
}

/**
 * Whether a glamm trial product's widget is locked for the member: its meta names the club levels it is for, and the
 * member's level (STAR without one) is none of them nor above one of them.
 */
fun shouldLockWidget(prefs: SharedPreferencesManager, meta: com.ixdaro.ecommerce.v2.product.models.ProductMetaResponse?): Boolean {
    // Names are compared after removeWhitespaceLower on both sides. Names that match no GlammLevel
    // are dropped.
    val levels = meta?.memberTypeLevel.orEmpty().mapNotNull { name ->
        com.ixdaro.ecommerce.v2.socials.models.GlammLevel.values().find { it.levelName.removeWhitespaceLower() == name.removeWhitespaceLower() }
    }
    // With no recognised level, the widget is open to everyone.
    if (levels.isEmpty()) return false
    val userLevel = prefs.getUser()?.glammLevel ?: com.ixdaro.ecommerce.v2.socials.models.GlammLevel.STAR
    // The widget is locked only when the member's level is not listed and does not outrank any
    // listed level. For example, with only a lower level listed, a member ranked above it passes.
    return levels.none { it == userLevel || userLevel.rank > it.rank }
}

/** The same, under the name the search rows call it by. */
fun TextView.strikeThrough() = applyStrikethrough()

/**
 * The text is rebuilt from a plain string first, so existing spans such as colour or bold are
 * dropped. The strikethrough then covers its full length.
 */
fun TextView.applyStrikethrough() {
    val spannableString = SpannableString(text.toString())
    spannableString.setSpan(
        StrikethroughSpan(),
        0,
        spannableString.length,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )
    text = spannableString
}

/**
 * Only spaces become underscores, not tabs or other whitespace. Locale.ROOT keeps the lower-casing
 * independent of the device language.
 */
fun String.toLowerUnderscored(): String =
    this.replace(" ", "_").lowercase(Locale.ROOT)

/**
 * isBlank already covers the empty case, and text made only of whitespace also takes the default.
 */
fun String.orDefault(defaultValue: String): String {
    return if (this.isEmpty() || this.isBlank()) {
        return defaultValue
    } else {
        this
    }
}

/**
 * Lets callers use ?: or ?.let to treat an empty list the same way as a missing one.
 */
fun <T> List<T>.nullIfEmpty(): List<T>? = if (this.isEmpty()) null else this

inline fun Int?.isIntZero() = this.intOrZero() == 0


/**
 * Looks the text up as an EXPECTED_DELIVERY_DATE_TYPES constant name, with exact case. An unknown
 * name makes valueOf throw, and the default constant's bucket name is returned.
 */
inline fun String.getBackendBucketName2() =
    try{
        EXPECTED_DELIVERY_DATE_TYPES.valueOf(this).backendBucketName
    }catch (ex: Exception){
        EXPECTED_DELIVERY_DATE_TYPES.default.backendBucketName
    }

/**
 * Locks when the handle after "@" is missing from a non-empty lock list. With ["bankA"], "x@bankB"
 * is locked and "x@bankA" is not. No "@", a null list or an empty list gives false.
 */
inline fun String.shouldLockVpa(vpasToLock: List<String>?): Boolean =
    getTextAfterAt()?.let { vpa ->
        vpasToLock?.run {
            !isNullOrEmpty() && !contains(vpa)
        }
    } ?: false

/**
 * Only first and second matter. A null triple, or a blank value in either of the two, gives false.
 */
fun Triple<String?, String?, *>?.isTripleComplete(): Boolean =
    !this?.first.isNullOrBlank() && !this?.second.isNullOrBlank()

/**
 * Lower-cases everything, then upper-cases the first character of each word split on spaces:
 * "hELLO wORLD" gives "Hello World". Double spaces produce empty words that pass through
 * unchanged, so the original spacing is kept.
 */
fun String.capitalizeFirstLetter() = this.lowercase().split(" ")
    .joinToString(" ") { it.replaceFirstChar { char -> char.uppercase() } }

/**
 * Tests exact, case-sensitive membership. A null list gives false, and so does calling it with no
 * matchers.
 */
inline fun List<String>?.containsAny(vararg matchers: String) =
    this?.run { matchers.any { contains(it) } } ?: false

/**
 * A null receiver never equals a non-null matcher, so it gives false unless the array holds a
 * null.
 */
@Suppress("RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
inline fun String?.matchesAny(matchers: Array<String>, ignoreCase: Boolean = false) = matchers.any { it.equals(this, ignoreCase) }

/**
 * Enum constants are compared with ==. A null receiver gives false even when one of the matchers
 * is null.
 */
inline fun Enum<*>?.enumMatchesAny(vararg matchers: Enum<*>?) = this != null && matchers.any { it == this }

fun Int?.intMatchesAny(vararg matchers: Int?): Boolean = this != null && matchers.any { it == this }

/**
 * Stops at the first item that throws, so a match after a non-string item is never reached.
 */
fun Array<*>?.containsValue(value: String, ignoreCase: Boolean = false): Boolean {
    try {
        for (item in this!!) {
            if ((item as String).equals(value, ignoreCase)) {
                return true
            }
        }
    } catch (e: Exception) {
        // a null array or a non-string item counts as no match
    }
    return false
}

/**
 * True when any product in the list has a non-blank shadeLabel. Null entries cast to null and
 * count as having no label, and a null list gives false.
 */
inline fun List<*>?.hasProductMissingValue() = this?.any {
    (it as Product?)?.shadeLabel.isNullOrBlank().not()
} ?: false

/**
 * Adds ",Giftcard" when GiftCardViewModel reports gift cards in use, so "UPI" becomes
 * "UPI,Giftcard".
 */
fun String.appendGiftCardPaymentMethod(): String {
    val builder = StringBuilder()
    builder.append(this)
    if (GiftCardViewModel.hasUsedGiftCards()) {
        builder.append(",")
        builder.append("Giftcard")
    }
    return builder.toString()
}

/**
 * Applies the same prefix rule as addBrandPrefixToSlug to a bare string, without the destination
 * check. The comparison ignores case, so a prefix already present in any case is kept as it is.
 * With no preferences manager the string is returned unchanged.
 */
inline fun String.prependBrandRouterPrefix(): String {
    val brandRouterPrefix = App.sharedPreferencesManager
        ?.getLocalizedString("brandRouterPrefix",R.string.brand_router_prefix)
    return brandRouterPrefix?.let {
        if(startsWith(it,true)) this else it + this
    } ?: this
}

/**
 * Drops rows whose SKU equals the localized shipping-product SKU, which is looked up again for
 * every row. A null list gives an empty list.
 */
inline fun List<OrderListingProductResponse>?.filterOutShippingOrders(mPrefs: SharedPreferencesManager) : List<OrderListingProductResponse> =
    this?.filter { prod -> prod.getSku() != mPrefs.getLocalizedString("shippingProductSKU",R.string.invalidChildProductSKU)} ?: listOf()

/**
 * Also drops null products before comparing SKUs.
 */
inline fun List<Product>?.filterOutShippingProducts(mPrefs: SharedPreferencesManager) : List<Product> =
    this?.filterNotNull()?.filter { prod -> prod.sku != mPrefs.getLocalizedString("shippingProductSKU",R.string.invalidChildProductSKU)} ?: listOf()

/**
 * Counts a banner view once per child. When scrolling settles, the last fully visible position is
 * mapped to a child. If that child has a non-zero viewCount and has not been counted yet, the
 * stored count for the widget key and child id is increased and the child is flagged.
 */
inline fun RecyclerView.addPersonalizedScrollListener(
    layoutManager: LinearLayoutManager,
    childItems: List<PersonalizedWidgetChild>,
    sharedPreferencesManager: SharedPreferencesManager,
    widgetKey: String?,
    isLooping: Boolean = false
) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val position = layoutManager.findLastCompletelyVisibleItemPosition()
                // -1 means no item is fully visible at the moment.
                if (position < 0) {
                    return
                }
                val index = if (isLooping) {
                    // Looping adapters report positions beyond the number of children, and the
                    // modulo folds them back: position 7 with 3 children is child 1.
                    position % childItems.size
                } else {
                    position
                }
                val child = childItems[index]
                if (!child.viewCount.isIntZero() && !child.viewCountIncreased) {
                    sharedPreferencesManager.updateWidgetBannerCount(widgetKey ?: "", child.id ?: "")
                    // The flag lives on the child object, so it resets only when new child objects
                    // are used.
                    child.viewCountIncreased = true
                }
            }
        }
    })
}

/**
 * Skipped when the list already has a fling listener, which is how an attached snap helper shows
 * itself, so repeat calls do nothing.
 */
inline fun RecyclerView.addSnapListener(listener: SnapOnScrollListener.OnSnapPositionChangeListener) {
    if (onFlingListener == null) {
        attachSnapHelperWithListener(StartSnapHelper(), SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL, listener)
    }
}

inline fun RecyclerView.attachLinearSnapHelper() {
    // SnapHelper.attachToRecyclerView throws IllegalStateException when a fling listener is
    // already set, so this check makes repeat calls harmless no-ops.
    if(onFlingListener == null) {
        LinearSnapHelper().attachToRecyclerView(this)
    }
}

/**
 * Compares with case-sensitive equality. A null receiver or a null list gives false. The return
 * inside forEach leaves the whole function, because forEach is inline.
 */
inline fun String?.listContainsString(matchers: List<String>?): Boolean {
    matchers?.forEach { string ->
        if (this != null && string == this) {
            return true
        }
    }
    return false
}

/**
 * uri is a package name. GET_ACTIVITIES only asks for activity info, which is then ignored. A
 * missing package is logged and gives false. From Android 11, the answer also depends on the
 * package visibility declared in the manifest.
 */
fun Context.isPackageInstalled(uri: String): Boolean {
    return try {
        packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        ExceptionLogger.log(e)
        false
    }
}

fun String?.isValidTheme(validThemes: List<String>): Boolean {
    if (this == null) {
        return false
    }
    return validThemes.contains(this)
}

/**
 * Builds the identifier value from memberId and sku with Utility.buildQueryValue, starting from
 * any identifier the Uri already has.
 */
fun Uri.addIdentifier(memberId: String, sku: String): Uri {
    val identifier = getQueryParameter("identifier")
    var queryValue = Utility.buildQueryValue(identifier, Utility.QueryParams(memberId, sku))

    // the "{...}" part of an existing placeholder value is replaced by the built value
    if (identifier != null && identifier.contains("{{")) {
        val lb = identifier.indexOfFirst {
            it == '{'
        }

        val rb = identifier.indexOfLast {
            it == '}'
        }

        // With "abc{{x}}def" and a built value "V", everything from the first "{" to the last "}"
        // is replaced, giving "abcVdef".
        queryValue = identifier.replaceRange(lb.rangeTo(rb), queryValue)
    }

    return Utility.addQueryParam(this, "identifier", queryValue)
}

/**
 * Rebuilds the query in its original key order. identifier, entryType and entryData are copied
 * untouched. Every other value goes through Utility.buildQueryValue with params, and a key whose
 * new value is blank is dropped. For a repeated key only its first value survives, because
 * getQueryParameter returns the first one.
 */
inline fun Uri.rebuildQueryWithParams(params: Utility.QueryParams): Uri {
    val uri = buildUpon()
    uri.clearQuery()
    queryParameterNames.forEach { key ->
        var value = getQueryParameter(key)
        if(key.matchesAny(arrayOf("identifier", "entryType", "entryData"))) {
            uri.appendQueryParameter(key, value)
            return@forEach
        }

        val newValue = Utility.buildQueryValue(value, params)
        if(newValue.isNotBlank()) {
            uri.appendQueryParameter(key, newValue)
        }
    }
    return uri.build()
}

inline fun List<CartItemNew>.hasCartItemType(type: Int) = any {
    it.type == type
}

/**
 * Copies the fields a Product needs from the relational record. Only the first CMS entry's content
 * is used, and its title becomes the product name. The cms list always holds one entry, even when
 * the source has none; in that case its name and descriptions are null.
 */
fun RelationalDataObjectResponse?.toProduct(): Product? {
    if (this == null) {
        return null
    }
    val content = cms?.firstOrNull()?.content
    return Product(
        assets = assets,
        cms = listOf(
            ProductCmsResponse(
                content = ContentDataResponse(
                    name = content?.name,
                    description = content?.description,
                    shortDescription = content?.shortDescription
                )
            )
        ),
        id = id,
        offerPrice = offerPrice,
        price = price,
        productMeta = productMeta,
        sku = sku,
        urlManager = urlManager,
        genericUrlShortner = urlShortnerResponse,
        inStock = inStock,
        productTag = productTag,
        type = type,
        name = content?.title,
        vendorCode = vendorCode,
        rating = rating,
        shadeLabel = content?.shadeLabel,
        category = category,
        discountCode = discountCode
    )
}

/**
 * Converts recursively: nested objects become maps, JSON null becomes Kotlin null, and arrays
 * become lists. An array is first turned into an object keyed "0", "1" and so on, then converted,
 * so its elements get the same treatment, nested objects and nulls included. Android's JSONObject
 * keeps insertion order, so the list keeps the array's order.
 */
fun JSONObject.jsonToMap(): Map<String, Any?> {
    val json = this
    return mutableMapOf<String, Any?>().also { map ->
        json.keys().forEach { key ->
            key as String
            map[key] = when(json[key]) {
                is JSONArray -> json.getJSONArray(key).let { array ->
                    JSONObject((0..array.length() - 1).associate { index -> index.toString() to array[index] })
                        .jsonToMap()
                        .values
                        .toList()
                }
                is JSONObject -> (json[key] as JSONObject).jsonToMap()
                // JSONObject.NULL is matched by equality because it is a sentinel object, not a
                // type.
                JSONObject.NULL -> null
                else -> json[key]
            }
        }
    }
}

/** Starts the screen of [intent] from this fragment. */
fun Fragment.launchActivity(intent: Intent) = startActivity(intent)

/** The haptic [feedback] of a tap (a HapticFeedbackConstants value), on this fragment's view. */
fun Fragment.performClickFeedback(feedback: Int) {
    // Without a view, before onCreateView or after onDestroyView, no feedback is given.
    view?.performHapticFeedback(feedback)
}

/** Holds the calling thread for [millis] ms (the bounty grid spaces its taps and its contacts' arrival so). */
fun pauseFor(millis: Long) {
    // Blocks whichever thread calls it; on the main thread the UI freezes for that long.
    Thread.sleep(millis)
}

/** Records a tap on this screen in the app's log (the product page records its add-to-bag taps so). */
fun Fragment.recordClick() {
    // Logs the simple name of the runtime class, so a subclass reports its own name.
    com.orhanobut.logger.Logger.d("click on %s", javaClass.simpleName)
}
