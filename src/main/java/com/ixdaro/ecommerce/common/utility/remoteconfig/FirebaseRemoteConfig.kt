package com.ixdaro.ecommerce.common.utility.remoteconfig

import org.json.JSONObject
import javax.inject.Inject
import javax.inject.Singleton
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig

/**
 * The app's remote switches and experiment variants, read by key from Firebase Remote Config;
 * a key nobody published reads as "" (false, 0).
 */
@Singleton
class FirebaseRemoteConfig @Inject constructor() {

    private val remoteConfig: RemoteConfig = RemoteConfig.getInstance()

    /** Loads the published values; true when something changed. */
    fun fetchAndActivate(): Boolean = remoteConfig.fetchAndActivate()

    fun getStringValue(key: String): String = remoteConfig.getString(key)

    fun getString(key: String): String = getStringValue(key)

    fun getBoolean(key: String): Boolean = remoteConfig.getBoolean(key)

    fun getLong(key: String): Long = remoteConfig.getLong(key)

    /** The value as a JSON object, or null when it is absent or not an object. */
    fun getJson(key: String): JSONObject? =
        getStringValue(key).takeIf { it.isNotBlank() }?.let { runCatching { JSONObject(it) }.getOrNull() }

    /** The bottom menu's page slug for [theme]: the remote "bottomNavPage" map (theme to slug), else "app-bottom-nav". */
    fun getBottomNavPage(theme: String): String =
        getJson("bottomNavPage")?.optString(theme)?.takeIf { it.isNotBlank() } ?: "app-bottom-nav"

    /** The G3 floater's config, a JSON object's text ("{}" when none is published). */
    fun getG3FloaterConfig(): String = getStringValue("g3FloaterConfig").ifBlank { "{}" }

    /** The photo album filter (a JSON object's text) the gallery asks for; "" when none is published. */
    fun getAlbumConfig(): String = getStringValue("albumConfig")

    /** The slug of the XO wall page a wall screen opens when it is given none. */
    fun getXoWallSlug(): String = getStringValue("xoWallSlug")

    /** The widget page the wishlist shows below its products. */
    val wishlistWidgetSlug: String get() = getStringValue("wishlistWidgetSlug")

    fun getValue(key: String): String = getStringValue(key)

    /** The experiments the config runs for this user (the "activeExperiments" list), as the order's meta reports them. */
    fun getActiveExperiments(): List<String> =
        runCatching { org.json.JSONArray(getStringValue("activeExperiments").ifBlank { "[]" }) }.getOrNull()
            ?.let { array -> (0 until array.length()).map { array.optString(it) }.filter { it.isNotBlank() } } ?: emptyList()

    /** The product page's switches: dynamic offers on its coupons, its search tags, good points. */
    fun isDynamicOffersEnabled(): Boolean = getBoolean("isDynamicOffersEnabled")

    fun isSearchTagsEnabled(): Boolean = getBoolean("isSearchTagsEnabled")

    fun isGoodPointsEnabled(): Boolean = getBoolean("isGoodPointsEnabled")

    fun getRemoteConfigValue(key: String): String = getStringValue(key)

    /** A switch's value as the analytics report it ("" when unpublished). */
    fun getFlagValue(key: String): String = getStringValue(key)

    fun getLongValue(key: String): Long = getLong(key)

    /** The value published for the luxe theme under "[key]Luxe" when [isLuxe] and set, else the value of [key]. */
    fun getStringForTheme(key: String, isLuxe: Boolean): String =
        (if (isLuxe) getStringValue(key + "Luxe") else "").ifBlank { getStringValue(key) }

    fun getThemedString(key: String, isLuxe: Boolean): String = getStringForTheme(key, isLuxe)

    // the widget pages and variants the screens read by name

    fun getPdpVersion(): String = getStringValue("pdpVersion")

    /** The product page's switches and widgets: the sticky description, the CMS sections, its widget key and its offers widget. */
    fun isStickyDescriptionEnabled(): Boolean = getBoolean("isStickyDescriptionEnabled")

    fun isCmsEnabled(): Boolean = getBoolean("isCmsEnabled")

    fun getPdpWidgetKey(): String = getStringValue("pdpWidgetKey")

    fun getPdpOffersWidgetUrl(): String = getStringValue("pdpOffersWidgetUrl")

    /** The phase (widget page) of the product page's personalized banner; blank for none. */
    fun getPersonalizedBannerPhase(): String = getStringValue("pdpPersonalizedBannerPhase")

    fun getTvcPageSlug(): String = getStringValue("tvcPageSlug")

    fun getPlpBannerWidgetSlug(): String = getStringValue("plpBannerWidgetSlug")

    fun getPdpWidgetCustomParameter(): String = getStringValue("pdpWidgetCustomParameter")

    fun getStickyHeaderWidgetSlug(): String = getStringValue("stickyHeaderWidgetSlug")

    fun getSocialProofingWidgetSlug(): String = getStringValue("socialProofingWidgetSlug")

    fun getSearchSubId(): String = getStringValue("searchSubId")

    fun getPlpBrandsTagConfig(): String = getStringValue("plpBrandsTagConfig")

    fun getGridWidgetSlug(): String = getStringValue("gridWidgetSlug")

    fun getCommunityHomeSlug(): String = getStringValue("communityHomeSlug")

    fun getCenteredHtmlWidgetSlug(): String = getStringValue("centeredHtmlWidgetSlug")

    fun getCartVariant(): String = getStringValue("cartVariant")

    /** The widget page the empty bag shows (blank: none). */
    fun getCartWidgetSlug(): String = getStringValue("cartWidgetSlug")

    fun isCartRevampEnabled(): Boolean = getBoolean("cartRevamp")

    /** Whether the web pages are handed the Adobe visitor identity. */
    fun isAdobeIdentityEnabled(): Boolean = getBoolean("adobeIdentityEnabled")

    /** The club page's slug for a club [key] ("glammclub..." keys), blank when the config names none. */
    fun getGlammClubSlug(key: String): String = getStringValue(key)

    /** The slug of the widget the config names under [key] (the skin analyser's recommendations: "wgSkinAnalyser"). */
    fun getWidgetSlug(key: String): String = getStringValue(key)

    fun getPostAddToBagWidgetType(isLuxe: Boolean): String = getStringForTheme("postAddToBagWidgetType", isLuxe)

    fun getHomeWidgetSlug(isLuxe: Boolean): String = getStringForTheme("homeWidgetSlug", isLuxe)

    fun getFlashSaleWidgetSlug(isLuxe: Boolean): String = getStringForTheme("flashSaleWidgetSlug", isLuxe)

    /** Whether good points are switched on remotely (the app's feature flag must be on too). */
    fun isGoodPointsRemoteEnabled(): Boolean = getBoolean("isGoodPointsEnabled")

    /** Whether the landing page [slug] sends no page-view event (the config's list "landingPageEventDisabledSlugs"). */
    fun isLandingPageEventDisabled(slug: String?): Boolean = slug != null && slug in getStringList("landingPageEventDisabledSlugs")

    /** A config value that is a JSON list of texts; empty when absent or not a list. */
    fun getStringList(key: String): List<String> = runCatching { org.json.JSONArray(getStringValue(key)) }.getOrNull()
        ?.let { list -> (0 until list.length()).map { list.optString(it) } }.orEmpty()

    /** A config text, [default] when it is blank. */
    fun getStringValue(key: String, default: String): String = getStringValue(key).ifBlank { default }

    /** The widget pages shown under an empty blog / product search. */
    fun getBlogSearchWidget(): String = getStringValue("blogSearchWidget")

    fun getProductSearchWidget(): String = getStringValue("productSearchWidget")
}
