/*
 * Turns a deep-link route URL into a JSONObject of routing parameters and picks the fragment for a
 * community route. buildRouteParams normalizes the URL and resolves a destination through
 * resolveDestination, getFilteredPathSegments and urlDestMapper. When the router does not handle
 * that destination, it tries a fallbackurl query parameter, or else chooses webview or chrometab.
 * It then copies query parameters into the map. Community destinations go to
 * buildCommunityRouteJson, which may call buildRouteParams again; the private inCommunityFallback
 * flag keeps that inner call from looping back. createFragmentForRoute reads such a JSON and
 * chooses a community feed, generic navigation or wall fragment by postType.
 */
package com.ixdaro.ecommerce.common.router

import android.net.Uri
import androidx.fragment.app.Fragment
import com.g3.community_core.navigation.NavigationUtil
import com.g3.community_core.util.extensions.ifNullOrEmpty
import com.g3.community_core.util.extensions.queryParam
import com.g3.community_ui.util.navigation.NavigationFragment
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.SlugType
import com.ixdaro.ecommerce.common.utility.Utility
import com.ixdaro.ecommerce.common.utility.containsAnyOf
import com.ixdaro.ecommerce.common.utility.emptyIfNull
import com.ixdaro.ecommerce.common.utility.isJsonObjectString
import com.ixdaro.ecommerce.common.utility.isUrl
import com.ixdaro.ecommerce.common.utility.toRouterPair
import com.ixdaro.ecommerce.social.CommunityFragment
import com.ixdaro.ecommerce.xowall.IxdaRoXoWallFragment
import com.orhanobut.logger.Logger
import org.json.JSONObject

/**
 * Parses the route URL and builds a [JSONObject] of routing parameters.
 * [dest] overrides the destination when provided.
 */
fun buildRouteParams(routeUrl: String?, dest: String? = null): JSONObject {
    // Every put below goes into this one map. If anything throws, the catch overwrites destination
    // with home-page and returns whatever keys were already put.
    val routeMap = JSONObject()
    try {
        // Relative paths that carry url= are made absolute so the parsed Uri has a host and query.
        // A null routeUrl stays null.
        val formattedUrl = routeUrl?.let { normalizeRouteUrl(it) }

        // This is a var because it is later swapped for the fallback Uri, or for a copy whose url
        // parameter is replaced.
        var validUri = Uri.parse(formattedUrl)
        Logger.d("check_router => Valid Uri : $validUri | isHierarchical : ${validUri.isHierarchical}")

        // An explicit dest skips path-based resolution. Otherwise the first filtered segment is
        // mapped, so /product/abc resolves to product-detail.
        var urlDest = dest ?: resolveDestination(formattedUrl, validUri)
        var urlPathSegment: String?
        var urlPathSegmentList: List<String>

        // A false first element is treated as a destination the router does not handle. The code
        // then tries fallbackurl and otherwise treats the URL as external.
        if (!urlDest.toRouterPair().first) {
            // Try the `fallbackurl` query parameter before treating the URL as external
            val fallbackUrl = validUri.getQueryParameter("fallbackurl")

            if (fallbackUrl.isUrl()) {
                val fallbackUri = Uri.parse(fallbackUrl)
                val fallbackDest = resolveDestination(fallbackUrl ?: "", fallbackUri)

                if (fallbackDest.toRouterPair().first) {
                    // From here on every query lookup reads the fallback URL's parameters, not
                    // those of the original URL.
                    validUri = fallbackUri
                    routeMap.put("destination", fallbackDest)
                    urlPathSegmentList = getFilteredPathSegments(fallbackUrl, fallbackUri)
                    // The second segment, index 1, serves as the slug-like value. With fewer than
                    // two segments it is null.
                    urlPathSegment = if (urlPathSegmentList.size > 1) urlPathSegmentList[1] else null
                    urlDest = fallbackDest
                } else {
                    // NOT a router destination → treat as external URL
                    routeMap.put("destination", pickWebViewOrChromeTab(App.sharedPreferencesManager, getFilteredPathSegments(formattedUrl, validUri).toMutableList()))
                    // The url parameter becomes the absolute form of the whole route, so the web
                    // view or Chrome tab opens the page itself. urlDest keeps the unhandled value,
                    // so later branches take their defaults.
                    validUri = Utility.replaceQueryParam(validUri, "url", toAbsoluteUrl(formattedUrl))
                    urlPathSegmentList = emptyList()
                    urlPathSegment = null
                }
            } else {
                // Truly external URL
                routeMap.put("destination", pickWebViewOrChromeTab(App.sharedPreferencesManager, getFilteredPathSegments(formattedUrl, validUri).toMutableList()))
                validUri = Utility.replaceQueryParam(validUri, "url", toAbsoluteUrl(formattedUrl))
                urlPathSegmentList = emptyList()
                urlPathSegment = null
            }
        } else {
            urlPathSegmentList = getFilteredPathSegments(formattedUrl, validUri)
            urlPathSegment = if (urlPathSegmentList.size > 1) urlPathSegmentList[1] else null
            routeMap.put("destination", urlDest)
        }

        // community deeplink
        if (urlDest == "community" && !inCommunityFallback && formattedUrl != null) return buildCommunityRouteJson(formattedUrl)

        Logger.d("check_router => Path Segments : $urlPathSegmentList")

        // org.json drops a key when put is given null, so absent query parameters simply leave no
        // key in the map.
        routeMap.put("design", validUri.getQueryParameter("design"))
        routeMap.putOpt("tab", validUri.getQueryParameter("tab"))

        // A path-derived action beats the action query parameter, which beats show. For example,
        // /glamm-point-history gives action reward-points, while urlDestMapper maps the same
        // segment to dashboard.
        val action = when (urlPathSegmentList.firstOrNull()) {
            "glamm-point-history" -> "reward-points"
            "my-network" -> "glamm-circle"
            "membership-level" -> "reward-level"
            else -> null
        } ?: validUri.getQueryParameter("action") ?: "show"
        routeMap.put("action", action)
        routeMap.put("phoneNumber", validUri.getQueryParameter("phoneNumber"))
        routeMap.put("email", validUri.getQueryParameter("email"))
        routeMap.put("event_url", validUri.getQueryParameter("event_url"))
        routeMap.put("recipeId", validUri.getQueryParameter("recipeId"))
        routeMap.put("flow", validUri.getQueryParameter("flow"))
        routeMap.put("canGoBack", validUri.getQueryParameter("canGoBack"))
        routeMap.put("q", validUri.getQueryParameter("q"))
        // postType falls back to the type parameter when postType is missing or empty.
        routeMap.put("postType", validUri.getQueryParameter("postType").ifNullOrEmpty { validUri.getQueryParameter("type") })
        routeMap.put("section", validUri.getQueryParameter("section"))
        routeMap.put("widgetSpacing", validUri.getQueryParameter("widgetSpacing"))
        // For product-detail, /product/abc gives /product/abc. For minicategory, /minicategory/a/b
        // drops the first segment and gives /a/b. Both index the segment list directly, so an
        // empty list throws and the catch routes to home-page.
        val slug = when (urlDest) {
            "product-detail" -> "/${urlPathSegmentList[0]}/$urlPathSegment"
            "landing-page",
            "collection",
            "community",
            "minicollection",
            "learn",
            "lookbook-detail",
            "personalized-landing-page" -> urlPathSegment

            "product-category" -> "/${urlPathSegmentList.joinToString("/")}"
            "brand" -> urlPathSegment?.let { "${App.sharedPreferencesManager.getLocalizedString("brandRouterPrefix", R.string.brand_router_prefix)}$it" }
            "minicategory" -> "/${urlPathSegmentList.subList(1, urlPathSegmentList.size).joinToString("/")}"
            "minipdp" -> IxdaRoUtility.toSlug("/$urlPathSegment", SlugType.PRODUCT_SLUG)
            else -> validUri.getQueryParameter("slug")
        }
        // store discount code and slug
        val discountCode = validUri.getQueryParameter("discountCode")
        // The coupon is saved whenever discountCode is present. Pending SKUs are cleared and the
        // slug is stored only when the slug is non-empty.
        discountCode?.let {
            App.saveCouponCode(it)
            if(!slug.isNullOrEmpty()) {
                App.setPendingSkus(emptyList())
                App.setPendingSlug(slug)
            }
        }

        // remember the partner utm source when its bottom sheet should be shown
        if (validUri.queryParameterNames.contains("utm_source") &&
            App.sharedPreferencesManager.shouldShowPartnershipBottomSheet(validUri.getQueryParameter("utm_source")) == true) {
            (App.utmParameters ?: com.ixdaro.ecommerce.common.request.UTMParameters().also { App.utmParameters = it }).utmSource = validUri.getQueryParameter("utm_source")
            // App.utmParameters is created on first use. The source and the slug are recorded only
            // when preferences say the partnership bottom sheet should show for that source.
            App.setSlugAfterUtm(slug)
        }

        routeMap.put("slug",  slug)
        routeMap.put("category", validUri.getQueryParameter("category"))
        routeMap.put("priceRange", validUri.getQueryParameter("priceRange"))
        routeMap.put("sortModel", validUri.getQueryParameter("sortModel"))

        // The branches are exclusive. A non-blank glamm-studio-category path segment beats the
        // mg_title parameter, and title is put only when neither applies.
        when {
            urlDest.equals("glamm-studio-category", ignoreCase = true) && urlPathSegment != null && urlPathSegment.isNotBlank() -> {
                routeMap.put("mg_title", urlPathSegment)
            }
            validUri.queryParameterNames.contains("mg_title") -> {
                routeMap.put("mg_title", validUri.getQueryParameter("mg_title"))
            }
            validUri.queryParameterNames.contains("title") -> {
                routeMap.put("title", validUri.getQueryParameter("title"))
            }
        }
        routeMap.put("subtitle", validUri.getQueryParameter("subtitle"))
        routeMap.put("code", validUri.getQueryParameter("code"))
        // Some destinations take their id from the path. For example, /order-details/123 maps to
        // order-detail with id 123.
        routeMap.put("id", when (urlDest) {
            "lookbook-category",
            "order-detail" -> urlPathSegment
            else -> validUri.getQueryParameter("id")
        })

        routeMap.put("ids", validUri.getQueryParameter("ids"))
        routeMap.put("products", validUri.getQueryParameter("products"))
        routeMap.put("applyCode", validUri.getQueryParameter("applyCode"))
        routeMap.put("shareUrl", validUri.getQueryParameter("shareUrl"))

        // Only one key is put. feedName is preferred, and each value keeps its own key name.
        if (validUri.queryParameterNames.contains("feedName")) {
            routeMap.put("feedName", validUri.getQueryParameter("feedName"))
        } else if (validUri.queryParameterNames.contains("feed_name")) {
            routeMap.put("feed_name", validUri.getQueryParameter("feed_name"))
        }
        routeMap.put("postId", validUri.getQueryParameter("postId"))
        routeMap.put("socialUserId", validUri.getQueryParameter("socialUserId"))
        // For glamm-studio with two non-empty sub-segments, the joined path such as
        // "/glammstudio/a/b" becomes the url. Learn pages reuse the whole formatted URL.
        val url =  if (urlDest == "glamm-studio-category" && urlPathSegmentList.size > 2
            && urlPathSegmentList[1].isNotEmpty() && urlPathSegmentList[2].isNotEmpty()) "/${urlPathSegmentList.joinToString("/")}"
        else if (urlDest == "learn" && urlPathSegment != null && urlPathSegment.isNotBlank()) formattedUrl
        else validUri.getQueryParameter("url")

        routeMap.put("url", toAbsoluteUrl(url))
        // Only dynamic-navigation takes navigationslug from the second path segment; every other
        // destination reads the query parameter.
        routeMap.put("navigationslug", if(urlDest != "dynamic-navigation") validUri.getQueryParameter("navigationslug") else urlPathSegment)
        routeMap.put("tag", validUri.getQueryParameter("tag"))
        // Kotlin's String?.toBoolean gives true only for "true" in any case, so an absent value
        // gives false. In contrast, displaySiteWide below defaults to true when absent.
        routeMap.put("showProfileIcon", validUri.getQueryParameter("showProfileIcon").toBoolean())
        routeMap.put("identifier", validUri.getQueryParameter("identifier"))
        routeMap.put("destinationtab", validUri.getQueryParameter("destinationtab"))
        routeMap.put("displaySiteWide", validUri.getQueryParameter("displaySiteWide")?.toBoolean() ?: true)
        routeMap.put("showdashboard", validUri.getQueryParameter("showdashboard").toBoolean())
        // Only photoslurp-listing gets an empty queryparams object; for every other destination
        // the key is left out.
        routeMap.put("queryparams", if(urlDest=="photoslurp-listing") JSONObject() else null)
        routeMap.put("description", validUri.getQueryParameter("description"))
        // An absent gridcount leaves no key. A non-numeric value such as "abc" is logged and
        // replaced by 2.
        routeMap.put("gridcount", try {
            validUri.getQueryParameter("gridcount")?.toInt()
        } catch (ex: NumberFormatException) {
            ExceptionLogger.logException(ex)
            2
        })
        // This is true only when uiType is present and equals Free, ignoring case.
        routeMap.put("uiType", validUri.queryParameterNames.contains("uiType") && validUri.getQueryParameter("uiType").equals("Free", ignoreCase = true))
        routeMap.put("copy", validUri.getQueryParameter("copy"))
        routeMap.put("limit", validUri.getQueryParameter("limit"))
        routeMap.put("icid", validUri.getQueryParameter("icid"))
        routeMap.put("ds", validUri.getQueryParameter("ds"))
        routeMap.put("mode", validUri.getQueryParameter("mode"))

        // The mini destinations return here without from_url.
        if (urlDest.containsAnyOf("minipdp", "minicollection", "minicategory")) return routeMap

        // from_url is set only on a full successful parse; the catch path never sets it.
        routeMap.put("from_url", true)
    } catch (ex: Exception) {
        routeMap.put("destination", "home-page")
        ExceptionLogger.logException(ex)
    }
    return routeMap
}

fun normalizeRouteUrl(routeUrl: String): String {
    return if (routeUrl.contains("url=") && routeUrl.startsWith("/"))
        "https://www.storefront.example$routeUrl"
    else routeUrl
}

fun toAbsoluteUrl(url: String?): String? {
    return try {
        val host = Uri.parse(url).host
        // A null host is treated as a relative path and gets the storefront prefix. If parsing
        // throws, the input is returned unchanged.
        if (host == null) {
            "https://www.storefront.example$url"
        } else {
            url
        }
    } catch (ex: Exception) {
        ExceptionLogger.logException(ex)
        url
    }
}

fun getFilteredPathSegments(destUrl: String?, validUri: Uri): MutableList<String> {
    // Non-hierarchical URIs expose no path segments, so the path is cut by hand: the text after
    // the first slash and before ?, split on /.
    val segments = if (validUri.isHierarchical)
        validUri.pathSegments.toMutableList()
    else {
        destUrl?.substringAfter("/")
            ?.substringBefore("?")
            ?.split("/")
        .emptyIfNull().toMutableList()
    }
    try {
        val skipSegments = App.sharedPreferencesManager.getSkipPathSegments()
        // Every segment listed in the skip preference is removed. If reading that list fails, the
        // segments are returned unfiltered.
        segments.removeIf { skipSegments.contains(it) }
    } catch (ex: Exception) {
        ExceptionLogger.logException(ex)
    }
    return segments
}
/**
 * When the URL path isn't a known router destination, decide whether to open
 * the page in a web view (supported path) or a Chrome tab (everything else).
 */
fun pickWebViewOrChromeTab(mPrefs: SharedPreferencesManager?, pathSegments: List<String>): String {
    // Without preferences the result is always chrometab.
    if (mPrefs == null) return "chrometab"
    val supported = mPrefs.getStringifyList("supportedUrlPathSegments")
    // The joined path must match a supported entry exactly. For example, segments help and faq
    // give /help/faq.
    val segmentsPath = "/${pathSegments.joinToString("/")}"
    return if (supported.contains(segmentsPath)) "webview" else "chrometab"
}

fun resolveDestination(destUrl: String?, validUri: Uri): String {
    val pathSegments = getFilteredPathSegments(destUrl, validUri)
    // A path left empty after filtering resolves to home-page.
    return if (pathSegments.isNotEmpty()) urlDestMapper(pathSegments[0]) else "home-page"
}

/**
 * Builds the destination fragment for the given route JSON object.
 */
fun createFragmentForRoute(jsonObject: JSONObject): Fragment {
    // optString returns an empty string for a missing key, so a missing postType falls back to
    // type.
    val postType: String? = jsonObject.optString("postType").ifNullOrEmpty { jsonObject.optString("type") }
    return when {
        // A blank or feed postType opens the community feed unless the call comes from
        // DYNAMIC_TABS. Any other non-wall postType goes to generic navigation. A wall postType,
        // and the DYNAMIC_TABS cases that are blank or feed, open the wall with the slug, then the
        // remote-config slug, then an empty string.
        jsonObject.optString("calledFrom") != "DYNAMIC_TABS" &&
            (postType.isNullOrBlank() || postType.equals("feed", true)) ->
            CommunityFragment.newInstance(
                jsonObject.optString("navigationslug")
            )
        !postType.isNullOrBlank() && !postType.equals("wall", true) ->
            NavigationFragment.createFragment(NavigationUtil.getDestination(jsonObject))
        else ->
            IxdaRoXoWallFragment.newInstance(
                jsonObject.optString("slug").ifNullOrEmpty { App.instance?.firebaseRemoteConfig?.getXoWallSlug() ?: "" },
                0,
                null,
                false,
                true
            )
    }
}

/**
 * This is true only while buildCommunityRouteJson's inner buildRouteParams call runs.
 */
private var inCommunityFallback = false

fun buildCommunityRouteJson(url: String): JSONObject {
    // JSON text is parsed as is, with postType normalized from type.
    return if (url.isJsonObjectString()) {
        JSONObject(url).apply {
            val type = optString("postType").ifNullOrEmpty { optString("type") }
            put("postType", type)
        }
    } else {
        val uri = Uri.parse(url)
        val postType = uri.getQueryParameter("type")
        when {
            // A second path segment of feed, as in /community/feed?slug=x, builds a feed route
            // with the tab taken from tab or destinationtab.
            uri.pathSegments.getOrNull(1).equals("feed") -> {
                JSONObject().apply {
                    put("destination", "community")
                    put("navigationslug", uri.getQueryParameter("slug"))
                    val tab = uri.getQueryParameter("tab")
                    put("destinationtab", tab.ifNullOrEmpty { uri.getQueryParameter("destinationtab") })
                }
            }
            postType == "wall" -> {
                JSONObject().apply {
                    put("destination", "community")
                    put("slug", uri.getQueryParameter("slug"))
                    put("postType", postType)
                }
            }
            else -> {
                // The flag makes buildRouteParams skip its community branch. The finally block
                // resets the flag even if the call throws.
                inCommunityFallback = true
                (try { buildRouteParams(url) } finally { inCommunityFallback = false }).apply {
                    val tab = uri.getQueryParameter("tab")
                    put("destinationtab", tab.ifNullOrEmpty { uri.getQueryParameter("destinationtab") })
                }
            }
        }
    }
}

/**
 * Unlisted segments pass through unchanged, so a segment that is already a destination name
 * resolves to itself. Several aliases share dashboard.
 */
fun urlDestMapper(urlDest: String): String {
    return when (urlDest) {
        "lookbook" -> "lookbook-category"
        "myglammquickies" -> "bite-size"
        "glamm-point-history" -> "dashboard"
        "glammstudio" -> "glamm-studio-category"
        "dashboard" -> "referral-dashboard"
        "myglammxo-rewards" -> "gamification"
        "my-network" -> "dashboard"
        "widget" -> "landing-page"
        "product" -> "product-detail"
        "personalised-page" -> "personalized-landing-page"
        "buy" -> "product-category"
        "looks" -> "lookbook-detail"
        "order-details" -> "order-detail"
        "scratch-and-win" -> "scratchCardListing"
        "customer-profile" -> "skin-preference"
        "instaglamm" -> "photoslurp-listing"
        "my-profile" -> "profile"
        "membership-level" -> "dashboard"
        "navigation" -> "dynamic-navigation"
        else -> urlDest
    }
}
