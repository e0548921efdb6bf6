package com.ixdaro.ecommerce.common.utility

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ReplacementSpan
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.ixdaro.ecommerce.product.productdetails.OverrideOfferData
import com.g3.core.data.model.config.BrandModePayload
import com.ixdaro.ecommerce.BuildConfig
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.ToolbarConfig
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.request.UTMParameters
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.share.ShareDataPayload
import com.ixdaro.ecommerce.product.model.MediaItem
import com.ixdaro.ecommerce.v2.TVCConfig
import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Currency
import java.util.Locale

/**
 * The app's shared helpers for money, users and config. Amounts from the backend are in the currency's
 * smallest unit (paise for rupees); [App.getPriceDivisor] turns them into the shown unit and back.
 */
object IxdaRoUtility {

    private val divisor: Double
        get() = App.getPriceDivisor().takeIf { it > 0 } ?: 1.0

    // ---- currency

    /** The ISO code of the shopper's currency (from the configured country). */
    @JvmStatic
    /** The status line of an order whose payment is pending or failed: its payment label. */
    fun getStatusMessage(paymentLabel: String?): String = paymentLabel.orEmpty()

    /**
     * Downloads [url] (an invoice) into the app's downloads folder as [fileName], off the main thread;
     * [callback] hears of the end on the main thread.
     */
    fun downloadFile(context: Context, url: String, fileName: String, callback: com.squareup.picasso.Callback) {
        val target = java.io.File(context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir, fileName)
        val mainThread = android.os.Handler(android.os.Looper.getMainLooper())
        Thread {
            try {
                okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code}")
                    target.outputStream().use { out -> response.body?.byteStream()?.copyTo(out) }
                }
                mainThread.post { callback.onSuccess() }
            } catch (e: Exception) {
                mainThread.post { callback.onError(e) }
            }
        }.start()
    }

    /** Whether a number may be verified by a missed call (remote config "isCallVerificationEnabled"). */
    fun isCallVerificationEnabled(firebaseRemoteConfig: FirebaseRemoteConfig): Boolean =
        firebaseRemoteConfig.getBoolean("isCallVerificationEnabled")

    fun getCurrencyCode(): String = runCatching {
        Currency.getInstance(Locale("", App.sharedPreferencesManager.currencyCountryCode)).currencyCode
    }.getOrDefault("INR")

    /** The symbol the shopper's currency is shown with. */
    @JvmStatic
    fun getCurrency(): String = runCatching { Currency.getInstance(getCurrencyCode()).getSymbol(Locale("en", "IN")) }
        .getOrDefault("₹")

    // ---- conversions between the smallest unit and the shown unit

    @JvmStatic
    fun getRupeeValue(amount: Number?): Double = (amount?.toDouble() ?: 0.0) / divisor

    @JvmStatic
    fun getPriceInRupees(amount: Double?): Double = getRupeeValue(amount)

    @JvmStatic
    fun toDisplayPrice(amount: Double?): Double = getRupeeValue(amount)

    /** A whole amount in the smallest unit (a shade's price), in the shown unit. */
    @JvmStatic
    fun toDisplayPrice(amount: Int): Double = getRupeeValue(amount)

    @JvmStatic
    fun getPriceInPaisa(amount: Double?): Double = (amount ?: 0.0) * App.getPriceMultiplier()

    /** Points are worth their number in the shown unit. */
    @JvmStatic
    fun convertPointsToAmount(points: Double): Double = points * divisor

    /** A price the backend sent as a number or as text; anything else is 0. */
    @JvmStatic
    fun toSafeDouble(value: Any?): Double = when (value) {
        is Number -> value.toDouble()
        is String -> value.toDoubleOrNull() ?: 0.0
        else -> 0.0
    }

    // ---- rounding

    /** To the nearest whole amount, halves up. */
    @JvmStatic
    fun roundOffAmount(amount: Double): Double = BigDecimal(amount).setScale(0, RoundingMode.HALF_UP).toDouble()

    /** To two decimals, halves up. */
    @JvmStatic
    fun roundAmount(amount: Double): Double = BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toDouble()

    @JvmStatic
    fun roundOff(amount: Double): Double = roundOffAmount(amount)

    /** An amount (in the smallest unit) as a whole number, rounded half up (the bag's cart value against the upsell buckets). */
    fun toIntPrice(amount: Double): Int = roundOffAmount(amount).toInt()

    /** A missing amount rounds as zero. */
    fun roundOff(amount: Double?): Double = roundOffAmount(amount ?: 0.0)

    /** The amount as the price texts show it (the bag's shipping footer). */
    fun toAmountString(amount: Double): String = formatAmount(amount)

    /** Whether a signed-out shopper may check out as a guest (the config's enableGuestCheckout, "true" or "1"). */
    fun isGuestCheckoutEnabled(prefs: SharedPreferencesManager, remoteConfig: FirebaseRemoteConfig): Boolean =
        !prefs.isLoggedIn() && remoteConfig.getString("enableGuestCheckout").trim().let { it.equals("true", true) || it == "1" }
    /** The checkout message experiment's variant the order reports: the config's "messageOnCheckoutVariant" ("no-variant" when unset), marked "-cod" when the COD answer gave a reference. */
    fun getCheckoutMessageVariant(remoteConfig: com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig, hasCodReference: Boolean): String {
        val variant = remoteConfig.getString("messageOnCheckoutVariant").ifBlank { "no-variant" }
        return if (hasCodReference) "$variant-cod" else variant
    }

    /** A money text as the payment summary shows it: an amount given as text formatted as one, any other text as it is. */
    fun formatMoney(text: String?): String = formatAmount(text)

    /** Whether a signed-in member's profile is read again (after an order): while its status is not "complete". */
    fun shouldUpdateProfile(profileStatus: String, prefs: com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager): Boolean =
        prefs.isLoggedIn() && !profileStatus.equals("complete", true)

    // ---- formatting

    private fun pattern(showDecimal: Boolean) = DecimalFormat(if (showDecimal) "#,##,##0.00" else "#,##,##0", DecimalFormatSymbols(Locale.ENGLISH))

    /** A product's price as the search rows show it (with the currency symbol), as [formatPrice] formats it. */
    @JvmStatic
    fun formatProductPrice(amount: Number?): String = formatPrice(amount)

    /** An amount in the smallest unit, shown in the main unit ("1,299" or "1,299.50"), with the currency symbol when asked. */
    @JvmStatic
    fun formatPrice(amount: Number?, shouldShowRupee: Boolean = true, showDecimal: Boolean = false): String {
        val shown = getRupeeValue(amount)
        val decimals = showDecimal && shown % 1.0 != 0.0
        return (if (shouldShowRupee) getCurrency() else "") + pattern(decimals).format(shown)
    }

    /** A price as a whole amount when [isWhole] (no fraction digits), with the currency symbol (the out-of-stock rows). */
    @JvmStatic
    fun formatPrice(amount: Number?, isWhole: Boolean): String = formatPrice(amount, shouldShowRupee = true, showDecimal = !isWhole)

    /** The offer price in [color]; the price beside it only when the offer is lower (the caller strikes it through). */
    @JvmStatic
    fun displayPrice(price: Double, offerPrice: Double, priceView: TextView, offerPriceView: TextView, color: Int) {
        offerPriceView.text = formatPrice(offerPrice)
        offerPriceView.setTextColor(color)
        priceView.text = formatPrice(price)
        priceView.visibility = if (price > offerPrice) View.VISIBLE else View.GONE
    }

    /**
     * A price with the currency symbol and its fraction digits where it has them ("1,299.50"), as the upsell cards show
     * it; [convertPricePrecision] rounds a computed amount (a milestone) to a whole smallest unit first.
     */
    @JvmStatic
    fun getPriceWithFractionDigits(amount: Double, convertPricePrecision: Boolean = false): String =
        formatPrice(if (convertPricePrecision) roundOffAmount(amount) else amount, shouldShowRupee = true, showDecimal = true)

    /** Like [formatPrice], always with the symbol; decimals only where the amount has them and [showDecimal] allows. */
    @JvmStatic
    fun formatAmount(amount: Double?, showDecimal: Boolean = false, shouldChangeDpInASpecificScenario: Boolean = false): String =
        formatPrice(amount, shouldShowRupee = true, showDecimal = showDecimal || shouldChangeDpInASpecificScenario)

    /** A text holding an amount, formatted as [formatAmount] does; any other text as it is. */
    @JvmStatic
    fun formatAmount(amount: String?): String = amount?.toDoubleOrNull()?.let { formatAmount(it) } ?: amount.orEmpty()

    /** An amount already in the shown unit (a product's display price), with the currency symbol. */
    @JvmStatic
    fun formatCurrency(amount: Double?, appendSpace: Boolean = false): String =
        getCurrency() + (if (appendSpace) " " else "") + pattern(false).format(amount ?: 0.0)

    @JvmStatic
    fun rupeeSymbolWithPrice(amount: Double?, showDecimal: Boolean = false): String = formatPrice(amount, true, showDecimal)

    /** A rating with one decimal ("4.3"). */
    @JvmStatic
    fun formatRating(rating: Double?): String = DecimalFormat("0.0", DecimalFormatSymbols(Locale.ENGLISH)).format(rating ?: 0.0)

    fun formatRating(rating: Float?): String = formatRating(rating?.toDouble())

    // ---- colours

    /** The colour a "#rrggbb" text names, else [default]. */
    @JvmStatic
    fun parseColorOrDefault(color: String?, default: Int): Int =
        color?.takeIf { it.isNotBlank() }?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: default

    @JvmStatic
    fun parseColor(color: String?, default: Int): Int = parseColorOrDefault(color, default)

    // ---- config

    /** The look a brand mode (a theme name) has, from the config's brandModePayload map. */
    @JvmStatic
    fun getBrandModePayload(prefs: SharedPreferencesManager, theme: String?): BrandModePayload? = runCatching {
        JSONObject(prefs.getStringOrDefault("brandModePayload", "{}")).optJSONObject(theme.orEmpty())
            ?.let { Gson().fromJson(it.toString(), BrandModePayload::class.java) }
    }.getOrNull()

    /** An image address as the image loader takes it: none when blank, https for a scheme-relative one. */
    @JvmStatic
    fun getImageUrl(url: String?): String? = url?.takeIf { it.isNotBlank() }?.let { if (it.startsWith("//")) "https:$it" else it }

    /** A category's or look's picture as the image loader takes it. */
    @JvmStatic
    fun getImageUrl(media: MediaItem?): String? = getImageUrl(media?.url)

    /** A product's picture as the image loader takes it: the first of its media items that has one. */
    @JvmStatic
    fun getImageUrl(mediaItems: List<MediaItem?>?): String? = mediaItems.orEmpty().firstNotNullOfOrNull { getImageUrl(it) }

    /** A picture's thumbnail as the image loader takes it; the full picture when it has no thumbnail. */
    @JvmStatic
    fun getThumbnailUrl(media: MediaItem?): String? = getImageUrl(media?.thumbnailUrl) ?: getImageUrl(media)

    /** Opens a page's [url] (the share screen's trending pages), as [openWebPage] does. */
    @JvmStatic
    fun openUrl(context: Context, url: String) = openWebPage(context, url, null)

    /** The config's JSON object stored under [key]; null when absent or not an object. */
    @JvmStatic
    fun getConfigJson(key: String, prefs: SharedPreferencesManager): JSONObject? =
        runCatching { JSONObject(prefs.getStringOrDefault(key, "")) }.getOrNull()

    /** The toolbar look a config object gives (its image, animation and text colour). */
    @JvmStatic
    fun parseToolbarConfig(json: JSONObject?): ToolbarConfig? = json?.let { Gson().fromJson(it.toString(), ToolbarConfig::class.java) }

    /** The order streak campaign's user type: a signed-in "member" or a "guest". */
    @JvmStatic
    fun getSuperMariaUserType(prefs: SharedPreferencesManager): String = if (prefs.isUserLoggedIn) "member" else "guest"

    /** Opens the FAQ page [faqUrl] (a path under the site's [webUrl], or a whole address) in the browser. */
    @JvmStatic
    fun openFaqPage(context: Context, faqUrl: String, webUrl: String) {
        val url = if (faqUrl.startsWith("http")) faqUrl else webUrl.trimEnd('/') + "/" + faqUrl.trimStart('/')
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** A referral share text: [template] (the config's) with its {{link}} and {{userName}} placeholders filled. */
    @JvmStatic
    fun buildShareMessage(template: String, link: String, userName: String?, prefs: SharedPreferencesManager): String =
        prefs.formatTemplate(template, "link" to link, "userName" to userName.orEmpty())

    /** A share text: [template] (the config's) with its {{title}} and {{link}} placeholders filled. */
    @JvmStatic
    fun getShareMessage(template: String, title: String?, link: String, prefs: SharedPreferencesManager): String =
        prefs.formatTemplate(template, "title" to title.orEmpty(), "link" to link)

    /** A page's share text (a blog's): [template] (the config's) with its {{title}} and {{link}} placeholders filled. */
    @JvmStatic
    fun getFormattedShareMessage(template: String, title: String?, link: String?, prefs: SharedPreferencesManager): String =
        getShareMessage(template, title, link.orEmpty(), prefs)

    /** The blog page's form of the above: its title and link, either of which may be missing. */
    @JvmStatic
    @JvmName("buildTitledShareMessage")
    fun buildShareMessage(template: String, title: String?, link: String?, prefs: SharedPreferencesManager): String =
        getFormattedShareMessage(template, title, link, prefs)

    /** An affiliate's share text: [template] with its {{link}} and {{affiliateUrl}} placeholders filled. */
    @JvmStatic
    fun formatShareMessage(template: String, link: String, affiliateUrl: String?, sessionManager: SessionManager): String =
        sessionManager.sharedPreferencesManager.formatTemplate(template, "link" to link, "affiliateUrl" to affiliateUrl.orEmpty())

    /** The same, with the preferences themselves. */
    @JvmStatic
    fun formatShareMessage(template: String, link: String, affiliateUrl: String?, prefs: SharedPreferencesManager): String =
        prefs.formatTemplate(template, "link" to link, "affiliateUrl" to affiliateUrl.orEmpty())

    /** The permissions a page needs to pick pictures from the device (the media one on Android 13 and later). */
    @JvmStatic
    fun getMediaPermissions(): List<String> =
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) listOf(android.Manifest.permission.READ_MEDIA_IMAGES)
        else listOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)

    /** The tags a widget request carries: the ones it had, else the signed-in user's segments. */
    @JvmStatic
    fun getWidgetTags(prefs: SharedPreferencesManager, tags: List<String>): List<String> =
        tags.ifEmpty { prefs.getUser()?.meta?.attributes?.userSegment.orEmpty() }

    @JvmStatic
    fun tags(prefs: SharedPreferencesManager, tags: List<String>): List<String> = getWidgetTags(prefs, tags)

    // ---- errors

    @JvmStatic
    fun logException(throwable: Throwable?) = ExceptionLogger.logException(throwable)

    @JvmStatic
    fun logNonFatalException(throwable: Throwable?) = ExceptionLogger.logException(throwable)

    /** An exception named [name] (the class that failed) carrying [message], for the crash log. */
    @JvmStatic
    fun createException(name: String, message: String): Exception? = Exception("$name: $message")

    // ---- amounts (the smallest unit ↔ the shown unit)

    @JvmStatic
    fun toPaisa(amount: Double?): Double = getPriceInPaisa(amount)

    @JvmStatic
    fun convertPrice(amount: Number?): Double = getRupeeValue(amount)

    @JvmStatic
    fun getFormattedAmount(amount: Double?): String = formatPrice(amount)

    // ---- users

    /**
     * Whether a profile value (a name, an e-mail, a mobile number) is one the shopper never gave: missing,
     * blank, or one of the placeholders the backend fills in for accounts made without a profile (the
     * config's "invalidUserValues" list).
     */
    @JvmStatic
    /** Whether the member's [displayName] is missing or a placeholder (isInvalidValue): a name is to be asked first. */
    fun checkUserName(displayName: String?, prefs: SharedPreferencesManager): Boolean = isInvalidValue(displayName, prefs)

    fun isInvalidValue(value: String?, prefs: SharedPreferencesManager): Boolean {
        if (value.isNullOrBlank()) return true
        val placeholders = runCatching { org.json.JSONArray(prefs.getStringOrDefault("invalidUserValues", "[]")) }.getOrNull()
            ?: return false
        return (0 until placeholders.length()).any { placeholders.optString(it).equals(value.trim(), ignoreCase = true) }
    }

    /** Whether the signed-in account has no profile yet (its [value] was never given). */
    @JvmStatic
    fun isAnonymousUser(value: String?, prefs: SharedPreferencesManager): Boolean = isInvalidValue(value, prefs)

    @JvmStatic
    fun isAnonymousUser(value: String?, sessionManager: com.ixdaro.ecommerce.common.data.local.SessionManager): Boolean =
        isAnonymousUser(value, sessionManager.sharedPreferencesManager)

    /** The same check under the name the rewards screen calls it by. */
    @JvmStatic
    fun isAnonymous(value: String?, sessionManager: com.ixdaro.ecommerce.common.data.local.SessionManager): Boolean =
        isAnonymousUser(value, sessionManager)

    /** Whether the account is a guest one: its [value] (type or mobile number) says "guest" or was never given. */
    @JvmStatic
    fun isGuestUser(value: String?, prefs: SharedPreferencesManager): Boolean =
        value.equals("guest", ignoreCase = true) || isInvalidValue(value, prefs)

    // ---- slugs

    /**
     * The slug in a link: the path segment after the [type]'s segment ("/product/lipstick-red" → "lipstick-red"),
     * else the last segment, without a ".html" page ending; a text that is no link is returned trimmed of slashes.
     */
    @JvmStatic
    fun getSlugFromUrl(url: String?, type: SlugType): String {
        if (url.isNullOrBlank()) return ""
        val segments = Uri.parse(url).pathSegments.filter { it.isNotBlank() }
        if (segments.isEmpty()) return url.trim('/')
        val index = segments.indexOf(type.path)
        return (if (index >= 0 && index + 1 < segments.size) segments[index + 1] else segments.last()).removeSuffix(".html")
    }

    @JvmStatic
    fun toSlug(value: String?, type: SlugType): String = getSlugFromUrl(value, type)

    /** Whether a link opens a product page (its path holds the product segment). */
    @JvmStatic
    fun isProductDeepLink(url: String): Boolean =
        url.isNotBlank() && Uri.parse(url).pathSegments.contains(SlugType.PRODUCT_SLUG.path)

    /** The override offer's visuals and texts, parsed from its JSON ([overrideOffers]); null when none is given or it does not parse. */
    @JvmStatic
    fun getOverrideOfferData(gson: Gson, prefs: SharedPreferencesManager, overrideOffers: String?): OverrideOfferData? =
        overrideOffers?.takeIf { it.isNotBlank() }?.let {
            runCatching { gson.fromJson(it, OverrideOfferData::class.java) }.getOrNull()
        }

    /**
     * The override offer of [screenSource] for the member's [userSession] ("loggedIn"/"guest"), as the config's
     * "pdpOverrideOffers" sets it by screen and session; null when it sets none.
     */
    @JvmStatic
    fun getOverrideOfferData(screenSource: String?, prefs: SharedPreferencesManager, userSession: String): OverrideOfferData? =
        runCatching {
            JSONObject(prefs.getStringOrDefault("pdpOverrideOffers").ifBlank { "{}" })
                .optJSONObject(screenSource.orEmpty())?.optJSONObject(userSession)
        }.getOrNull()?.let { runCatching { Gson().fromJson(it.toString(), OverrideOfferData::class.java) }.getOrNull() }

    /** A share link with the refer query (the config's deepLinkReferQuery) added to its query string; a blank link stays blank. */
    @JvmStatic
    fun getReferralShareUrl(url: String?, prefs: SharedPreferencesManager, referQuery: String): String =
        appendReferQuery(url, prefs, referQuery)

    fun appendReferQuery(url: String?, prefs: SharedPreferencesManager, referQuery: String): String {
        if (url.isNullOrBlank() || referQuery.isBlank()) return url.orEmpty()
        return url + (if (url.contains('?')) "&" else "?") + referQuery.trimStart('?', '&')
    }

    /**
     * Another store's link to a product: its share link ([url]), else the product's own link ([fallBackUrl]), with the
     * product's discount code and the campaign placement ([icid]) as query parameters; null when neither link is set.
     */
    @JvmStatic
    fun buildDsShareUri(url: String?, fallBackUrl: String?, discountCode: String?, icid: String?): Uri? {
        val link = url?.takeIf { it.isNotBlank() } ?: fallBackUrl?.takeIf { it.isNotBlank() } ?: return null
        return Uri.parse(link).buildUpon().apply {
            discountCode?.takeIf { it.isNotBlank() }?.let { appendQueryParameter("discountCode", it) }
            icid?.takeIf { it.isNotBlank() }?.let { appendQueryParameter("icid", it) }
        }.build()
    }

    /** The picture a product's share shows: the first of its share images that has one. */
    @JvmStatic
    fun getShareImageUrl(shareImages: List<com.ixdaro.ecommerce.product.productdetails.ShareImageModel>?): String? =
        shareImages?.firstOrNull { !it.imageUrl.isNullOrBlank() }?.imageUrl

    /** The same, under the name the order-success share calls it by. */
    @JvmStatic
    fun appendReferralParams(url: String?, prefs: SharedPreferencesManager, referQuery: String): String =
        appendReferQuery(url, prefs, referQuery)

    /** The gamification's name for [addUtmSource]: [url] shared to [platform]. */
    @JvmStatic
    fun getShareUrl(platform: String, url: String): String = addUtmSource(platform, url)

    /** A share link with utm_source set to the app it is shared to ([platform], such as "whatsapp"). */
    @JvmStatic
    fun addUtmSource(platform: String, url: String): String =
        url + (if (url.contains('?')) "&" else "?") + "utm_source=" + Uri.encode(platform)

    /**
     * The party and product pages' share link: [url] with the refer query added (as [appendReferQuery]); a product's
     * slug is its page on the shop's site (the config's webUrl), as [getBlogUrl] makes a post's.
     */
    @JvmStatic
    fun buildReferralShareUrl(url: String?, prefs: SharedPreferencesManager, referQuery: String): String =
        appendReferQuery(url?.takeIf { it.isNotBlank() && Uri.parse(it).host == null }
            ?.let { prefs.getStringOrDefault("webUrl", "").trimEnd('/') + "/product/" + it.trimStart('/') } ?: url, prefs, referQuery)

    /** The party collection's name for [buildReferralShareUrl]. */
    @JvmStatic
    fun getShareUrl(url: String?, prefs: SharedPreferencesManager, referQuery: String): String =
        appendReferQuery(url, prefs, referQuery)

    /** A glammSTUDIO post's page on the shop's site (the config's webUrl) by its slug; a full link is kept as it is. */
    @JvmStatic
    fun getBlogUrl(slug: String): String =
        if (Uri.parse(slug).host != null) slug
        else App.sharedPreferencesManager.getStringOrDefault("webUrl", "").trimEnd('/') + "/glammstudio/" + slug.trimStart('/')

    /**
     * The link that opens a product in the trial shop of another vendor: its site ([vendorUrl]) with the product's
     * code, the source and the icid the click carries; null when the vendor has no site or the product no code.
     */
    @JvmStatic
    fun buildTrialUri(vendorUrl: String?, productCode: String?, source: String, icid: String?): Uri? {
        if (vendorUrl.isNullOrBlank() || productCode.isNullOrBlank()) return null
        val builder = Uri.parse(vendorUrl).buildUpon()
            .appendQueryParameter("productCode", productCode)
            .appendQueryParameter("source", source)
        if (!icid.isNullOrBlank()) builder.appendQueryParameter("icid", icid)
        return builder.build()
    }

    /** The view a screen's snack bar sits above: the bottom bar of the activity when it has one. */
    @JvmStatic
    fun getSnackbarAnchor(activity: Activity?, isDiscountBarEnabled: Boolean = false): View? =
        activity?.findViewById<View>(R.id.bottomAppBar)?.takeIf { it.isShown || isDiscountBarEnabled }

    /** The sticky header of the widget page (the config's "stickyHeaderConfig"); empty when the config has none. */
    @JvmStatic
    fun getStickyHeaderConfig(gson: Gson, prefs: SharedPreferencesManager): TVCConfig =
        runCatching { gson.fromJson(prefs.getStringOrDefault("stickyHeaderConfig", "{}"), TVCConfig::class.java) }.getOrNull()
            ?: TVCConfig()

    // ---- widgets

    /** The place of a widget among the widgets shown (the empty slots of [widgetList] before it not counted). */
    @JvmStatic
    fun getWidgetPosition(widgetPosition: Int, widgetList: List<Any?>?): Int =
        widgetList?.take(widgetPosition.coerceAtLeast(0))?.count { it != null } ?: widgetPosition

    /** The same, under the name the text widgets call it by. */
    @JvmStatic
    fun findPosition(widgetPosition: Int, widgetList: List<Any?>?): Int = getWidgetPosition(widgetPosition, widgetList)

    /** A widget's title with [textColor] when one is given. */
    @JvmStatic
    fun getDesignedTitle(title: String?, textColor: Int? = null): CharSequence {
        val text = SpannableString(title.orEmpty())
        if (textColor != null) text.setSpan(ForegroundColorSpan(textColor), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }

    /** A title drawn over a pink bar under its lower half (the sheets' "pink undercut" style); HTML in it is read. */
    @JvmStatic
    fun getStyledText(text: String?): CharSequence {
        val spanned = SpannableString(HtmlCompat.fromHtml(text.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY))
        spanned.setSpan(UndercutSpan(Color.parseColor("#FFC0CB")), 0, spanned.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanned
    }

    private class UndercutSpan(private val barColor: Int) : ReplacementSpan() {
        override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
            paint.measureText(text, start, end).toInt()

        override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            val width = paint.measureText(text, start, end)
            val textColor = paint.color
            paint.color = barColor
            canvas.drawRect(x, y - (y - top) * 0.35f, x + width, y + paint.descent() * 0.5f, paint)
            paint.color = textColor
            canvas.drawText(text ?: "", start, end, x, y.toFloat(), paint)
        }
    }

    // ---- views and the system

    /** Lifts [view] (a snackbar) [margin] pixels off the bottom. */
    @JvmStatic
    fun setBottomMargin(view: View, margin: Int) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.bottomMargin = margin
            view.layoutParams = it
        }
    }

    @JvmStatic
    fun showKeyboard(fragment: Fragment, view: View) {
        view.requestFocus()
        (fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Focuses [view] and shows the keyboard for it, from an activity. */
    @JvmStatic
    fun showKeyboard(activity: Activity, view: View) {
        view.requestFocus()
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hasPermission(permission: String): Boolean =
        App.context?.let { ContextCompat.checkSelfPermission(it, permission) == PackageManager.PERMISSION_GRANTED } ?: false

    /** Opens [url] in the browser; [title] and the rest are what an in-app page would show, unused outside it. */
    @JvmStatic
    fun openWebPage(context: Context, url: String?, title: String?, vararg extras: Any?) {
        if (url.isNullOrBlank()) return
        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
            .onFailure { logException(it) }
    }

    /**
     * The look of the signed-in member's club level (logo, icons, banners) from the config's "glammLevelPayload"
     * map, keyed by the level's code; STAR for members without a level.
     */
    /** The member's level payload as the glamm club sheet reads it ([getGlammLevelPayload]: the same for the sheet and a first purchase). */
    @JvmStatic
    fun getLevelPayload(
        prefs: SharedPreferencesManager,
        isGcBottomsheet: Boolean = false,
        firstUser: Boolean = false
    ): com.g3.core.data.model.config.GlammLevelPayload? = getGlammLevelPayload(prefs)

    @JvmStatic
    fun getGlammLevelPayload(prefs: SharedPreferencesManager): com.g3.core.data.model.config.GlammLevelPayload? = runCatching {
        val level = prefs.getUser()?.glammLevel ?: com.ixdaro.ecommerce.v2.socials.models.GlammLevel.STAR
        JSONObject(prefs.getStringOrDefault("glammLevelPayload", "{}")).optJSONObject(level.code)
            ?.let { Gson().fromJson(it.toString(), com.g3.core.data.model.config.GlammLevelPayload::class.java) }
    }.getOrNull()

    /**
     * An amount already in the shown unit, with the currency symbol: grouped ("1,299") when [commaSep], plain
     * ("1299") otherwise; decimals only where the amount has them.
     */
    @JvmStatic
    fun getFormattedPrice(amount: Double, commaSep: Boolean = true): String {
        val decimals = amount % 1.0 != 0.0
        val text = if (commaSep) pattern(decimals).format(amount)
        else DecimalFormat(if (decimals) "0.00" else "0", DecimalFormatSymbols(Locale.ENGLISH)).format(amount)
        return getCurrency() + text
    }

    /** The club level a level name or code names ("vip", "Legend"); STAR when it names none. */
    @JvmStatic
    fun resolveGlammLevel(level: String?): com.ixdaro.ecommerce.v2.socials.models.GlammLevel =
        com.ixdaro.ecommerce.v2.socials.models.GlammLevel.values().firstOrNull {
            it.code.equals(level?.trim(), ignoreCase = true) || it.levelName.equals(level?.trim(), ignoreCase = true)
        } ?: com.ixdaro.ecommerce.v2.socials.models.GlammLevel.STAR

    /**
     * The config's share payload (shareUtility) of the kind [key] ("default", "community", ...); a "{{couponCode}}" in its message
     * becomes [couponCode].
     */
    @JvmStatic
    fun getShareDataPayload(key: String, prefs: SharedPreferencesManager, couponCode: String? = null): ShareDataPayload? =
        getPrefsJson(prefs, "shareUtility").optJSONObject(key)?.let { Gson().fromJson(it.toString(), ShareDataPayload::class.java) }
            ?.apply { if (couponCode != null) message = message?.replace("{{couponCode}}", couponCode) }

    /**
     * The share sheet's message: [message] with its placeholders filled: {{name}} (what is shared), {{url}}, {{userName}}
     * (the member), the contestant's {{firstName}}, {{lastName}} and {{position}}, and {{1}}, {{2}}, ... from [shareMsgData].
     */
    @JvmStatic
    fun buildShareImageUrl(
        message: String,
        shareName: String,
        shareUrl: String?,
        prefs: SharedPreferencesManager,
        contestantFirstName: String,
        contestantLastName: String,
        contestantPosition: Int?,
        shareMsgData: List<java.io.Serializable>?
    ): String? {
        var text = message.replace("{{name}}", shareName).replace("{{url}}", shareUrl.orEmpty())
            .replace("{{userName}}", prefs.getUser()?.firstName.orEmpty())
            .replace("{{firstName}}", contestantFirstName).replace("{{lastName}}", contestantLastName)
            .replace("{{position}}", contestantPosition?.toString().orEmpty())
        shareMsgData?.forEachIndexed { index, value -> text = text.replace("{{${index + 1}}}", value.toString()) }
        return text
    }

    /** HTML text as shown in a text view. */
    @JvmStatic
    fun formatHtml(text: String?): CharSequence = HtmlCompat.fromHtml(text.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)

    /** No share link is made at login for a member without a display name yet (a new profile gets it at sign-up). */
    @JvmStatic
    fun shouldSkipAffiliateLink(displayName: String?, prefs: SharedPreferencesManager): Boolean =
        (displayName ?: prefs.getUser()?.displayName).isNullOrBlank()

    /** Shares a glammSTUDIO page: its title, text and the site link of [url] (with the member's refer query), under [categoryTitle]. */
    @JvmStatic
    fun shareWithReferral(activity: android.app.Activity, title: String, webUrl: String, url: String, description: String?, categoryTitle: String) {
        val link = if (url.startsWith("http")) url else webUrl.trimEnd('/') + "/" + url.trimStart('/')
        ShareUtil.shareText(activity, listOfNotNull(categoryTitle.ifBlank { null }, title, description?.ifBlank { null }, link).joinToString("\n"))
    }

    /** Keeps a link's utm_* parameters as the campaign the user came in through (App and prefs), when it has any. */
    @JvmStatic
    fun storeUtmParameters(uri: Uri, prefs: SharedPreferencesManager) =
        saveUtm(prefs, uri::getQueryParameter)

    /**
     * Whether [uri] leads into the shop's own web (a host of BuildConfig.SUPPORTED_HOST or of the config's
     * whitelisted hosts, or one of their sub-domains): only such links are routed inside the app.
     */
    @JvmStatic
    fun isValidDeeplink(uri: Uri, prefs: SharedPreferencesManager): Boolean {
        val host = uri.host ?: return false
        return (BuildConfig.SUPPORTED_HOST.asList() + prefs.getWhitelistedHosts()).any { host == it || host.endsWith(".$it") }
    }

    /** Keeps a link's query and utm_* parameters, as an opened app link's are kept. */
    @JvmStatic
    fun saveDeeplinkParams(uri: Uri, prefs: SharedPreferencesManager) {
        storeQueryParameters(prefs, uri)
        storeUtmParameters(uri, prefs)
    }

    /** Keeps an opened link's query parameters in the preferences. */
    @JvmStatic
    fun storeQueryParameters(prefs: SharedPreferencesManager, uri: Uri) =
        prefs.setQueryParameters(uri.queryParameterNames.associateWith { uri.getQueryParameter(it) })

    /** Keeps a push notification's utm_* values (its custom data) the same way. */
    @JvmStatic
    fun saveUtmParams(bundle: Bundle) = saveUtm(App.sharedPreferencesManager, bundle::getString)

    private fun saveUtm(prefs: SharedPreferencesManager, value: (String) -> String?) {
        val utm = UTMParameters(value("utm_source"), value("utm_medium"), value("utm_campaign"), value("utm_content"), value("utm_term"))
        if (utm == UTMParameters()) return
        App.utmParameters = utm
        prefs.setUtmParameters(utm)
    }

    /** The TV-campaign page's settings (the config's "tvcConfig"); empty when the config has none. */
    @JvmStatic
    fun getTvcConfig(gson: Gson, prefs: SharedPreferencesManager): TVCConfig =
        runCatching { gson.fromJson(prefs.getStringOrDefault("tvcConfig", "{}"), TVCConfig::class.java) }.getOrNull() ?: TVCConfig()

    /**
     * The link a widget's meta text holds: the text itself when it is an app path ("/..."), else the first web
     * address in it, else [default] (or "").
     */
    @JvmStatic
    fun extractUrl(text: String?, default: String?): String {
        if (text.isNullOrBlank()) return default.orEmpty()
        if (text.trim().startsWith("/")) return text.trim()
        val matcher = Patterns.WEB_URL.matcher(text)
        return if (matcher.find()) matcher.group() else default.orEmpty()
    }

    /** The link a widget's meta text holds, as [extractUrl] finds it. */
    @JvmStatic
    fun toSpannable(text: String?, default: String?): String = extractUrl(text, default)

    /**
     * A product's prices, already in the shown unit: the offer price, and the price beside it (struck through when
     * [shouldCutMRP]) only when the offer is lower; without an offer the price alone.
     */
    @JvmStatic
    fun setPriceTexts(priceView: TextView, offerPriceView: TextView, price: Double, offerPrice: Double, shouldCutMRP: Boolean = true) {
        val hasOffer = offerPrice > 0.0 && offerPrice < price
        val shown = { amount: Double -> getCurrency() + pattern(amount % 1.0 != 0.0).format(amount) }
        offerPriceView.text = shown(if (hasOffer) offerPrice else price)
        priceView.text = shown(price)
        priceView.visibility = if (hasOffer) View.VISIBLE else View.GONE
        priceView.paintFlags = if (shouldCutMRP) priceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            else priceView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }

    /**
     * A product's prices (in the smallest unit, as the product answer carries them) on the try-on screen, in the shown
     * unit: the offer price in [color] (or [freeText] for a free product), the price struck through beside it when
     * higher, and the Glamm club price in [tvGlammPrice] when there is one.
     */
    @JvmStatic
    fun setPriceText(
        offerPrice: Double,
        price: Double,
        tvMrp: TextView,
        tvOfferPrice: TextView,
        color: Int,
        isFree: Boolean = false,
        freeText: String? = null,
        tvGlammPrice: TextView? = null,
        tvGlammPriceValue: Double? = null
    ) {
        setPriceTexts(tvMrp, tvOfferPrice, toDisplayPrice(price), toDisplayPrice(offerPrice))
        if (isFree) {
            tvOfferPrice.text = freeText.orEmpty()
            tvMrp.text = formatPrice(price, showDecimal = true)
            tvMrp.visibility = View.VISIBLE
        }
        tvOfferPrice.setTextColor(color)
        tvGlammPrice?.let { view ->
            val glammPrice = tvGlammPriceValue ?: 0.0
            view.visibility = if (glammPrice > 0.0) View.VISIBLE else View.GONE
            view.text = formatPrice(glammPrice, showDecimal = true)
        }
    }

    /** A card's price and offer price into its views (setPriceTexts), both rounded to whole amounts when [allowRounding]. */
    @JvmStatic
    fun setPriceText(
        tvProductMRP: TextView,
        tvProductOfferedPrice: TextView,
        price: Double,
        offeredPrice: Double,
        allowRounding: Boolean = false
    ) = if (allowRounding) setPriceTexts(tvProductMRP, tvProductOfferedPrice, roundOffAmount(price), roundOffAmount(offeredPrice))
        else setPriceTexts(tvProductMRP, tvProductOfferedPrice, price, offeredPrice)

    /** The widget at [mainWidgetPosition] counted among the page's widgets that show children (its place for the click analytics). */
    @JvmStatic
    fun getChildIndex(mainWidgetPosition: Int, widgetList: List<com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget?>): Int =
        widgetList.take(mainWidgetPosition.coerceIn(0, widgetList.size)).count { !it?.items.isNullOrEmpty() }

    /** [setPriceText] as the shade page names it: the selling price, the price, their views, the club price's view and value. */
    @JvmStatic
    fun setPrices(
        offerPrice: Double,
        price: Double,
        tvMrp: TextView,
        tvOfferPrice: TextView,
        color: Int,
        isFree: Boolean = false,
        freeText: String? = null,
        tvGlammPrice: TextView? = null,
        tvGlammPriceValue: Double? = null
    ) = setPriceText(offerPrice, price, tvMrp, tvOfferPrice, color, isFree, freeText, tvGlammPrice, tvGlammPriceValue)

    /**
     * Opens WhatsApp with [template] (its {{link}} filled with [link], and the link added when it has no
     * placeholder) and [imageUrl] when there is one; nothing happens when WhatsApp is not installed.
     */
    @JvmStatic
    fun shareOnWhatsApp(template: String, imageUrl: String, link: String, prefs: SharedPreferencesManager) {
        val context = App.context ?: return
        val message = prefs.formatTemplate(template, "link" to link).let { if (it.contains(link)) it else "$it $link" }
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            setPackage("com.whatsapp")
            putExtra(Intent.EXTRA_TEXT, if (imageUrl.isBlank()) message else "$message\n$imageUrl")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        runCatching { context.startActivity(intent) }.onFailure { ExceptionLogger.logException(it) }
    }

    /**
     * A product's prices (in the smallest unit, as the product answer carries them) in [mrpView] and [offerView]
     * (as setPriceTexts, in the shown unit), the offer in [color]; with
     * [showToReplaceSameText] a free product (offer price 0) shows [replacingStrikeString] beside its struck price.
     */
    @JvmStatic
    fun setPriceViews(
        offerPrice: Double,
        price: Double,
        mrpView: TextView,
        offerView: TextView,
        color: Int,
        showToReplaceSameText: Boolean = false,
        replacingStrikeString: String? = null
    ) {
        setPriceTexts(mrpView, offerView, toDisplayPrice(price), toDisplayPrice(offerPrice))
        offerView.setTextColor(color)
        if (showToReplaceSameText && offerPrice == 0.0 && price > 0.0) {
            offerView.text = replacingStrikeString.orEmpty()
            mrpView.visibility = View.VISIBLE
        }
    }

    /** A WhatsApp share text: [template] with its {{productName}} and {{link}} placeholders filled. */
    @JvmStatic
    fun prepareWhatsappShare(template: String, productName: String?, shareUrl: String?, prefs: SharedPreferencesManager): String =
        prefs.formatTemplate(template, "productName" to productName.orEmpty(), "link" to shareUrl.orEmpty())

    /** A page address as the web view opens it (https for a scheme-relative one). */
    @JvmStatic
    fun getFullUrl(url: String?): String = getImageUrl(url).orEmpty()

    /** The logo of a card's brand as its BIN lookup names it (VISA, MASTERCARD, RUPAY, AMEX); null for another. */
    @JvmStatic
    fun getCardBrandImage(mPrefs: SharedPreferencesManager, cardBrand: String): Int? = when (cardBrand.trim().uppercase()) {
        "VISA" -> R.drawable.ic_card_visa
        "MASTERCARD", "MASTER" -> R.drawable.ic_card_mastercard
        "RUPAY" -> R.drawable.ic_card_rupay
        "AMEX", "AMERICAN EXPRESS" -> R.drawable.ic_card_amex
        else -> null
    }

    /** A card number's BIN (its first 9 digits; fewer while fewer are typed). */
    @JvmStatic
    fun getCardBin(cardNumber: String): String = cardNumber.filter { it.isDigit() }.take(9)
}

/** The chat support settings of the config ("chatSupport"); null when chat support is not set up. */
fun getChatSupportConfig(): JSONObject? =
    runCatching { JSONObject(App.sharedPreferencesManager.getStringOrDefault("chatSupport", "")) }.getOrNull()

/** Whether the skin tone analysis is on in the remote config. */
fun checkSkinTonePackageValidity(): Boolean? = App.instance?.firebaseRemoteConfig?.getBoolean("skinTonePackage")

/** Whether the foundation shade finder is on in the remote config. */
fun checkFoundationShadeFinderValidity(): Boolean? = App.instance?.firebaseRemoteConfig?.getBoolean("foundationShadeFinderPackage")

/**
 * A share link for [params], handed to [callback]: the app's deep link (the config's "shareLinkBaseUrl") with the
 * destination as its path and the other params as its query; the "$og_" preview fields stay out of it.
 */
fun createBranchShareUrl(context: Context, params: HashMap<String, String?>, prefs: SharedPreferencesManager, callback: (String) -> Unit) {
    val link = Uri.parse(prefs.getStringOrDefault("shareLinkBaseUrl", context.getString(R.string.share_link_base_url)))
        .buildUpon().appendPath(params["destination"].orEmpty())
    params.filterKeys { it != "destination" && !it.startsWith("$") }.forEach { (key, value) -> value?.let { link.appendQueryParameter(key, it) } }
    callback(link.build().toString())
}

/** The price sent with a product added to the bag: its offer price (else its price) in the shown unit. */
fun getProductPrice(product: com.ixdaro.ecommerce.v2.product.models.Product, prefs: SharedPreferencesManager): Double =
    (product.offerPrice ?: product.price ?: 0.0) / prefs.getCurrencyDenomination().toDouble()
