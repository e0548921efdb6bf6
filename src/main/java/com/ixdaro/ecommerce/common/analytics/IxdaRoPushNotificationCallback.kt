/*
 * Turns clicks on push notifications delivered through the WebEngage SDK into app navigation. A
 * click or button tap goes to handleWebEngageNotifications, which picks a link from the
 * call-to-action or falls back to the notification's custom data. That link or data is parsed into
 * a destination, an action and an AllRouterData value, then turned into an Intent by Router or
 * createRouterIntent. Every route ends by starting SplashActivity with zero, one or two intents,
 * adding a DrawerActivity intent first for destinations in a fixed list. The shown, dismissed and
 * received callbacks only log.
 */
package com.ixdaro.ecommerce.common.analytics

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.router.buildRouteParams
import com.ixdaro.ecommerce.common.splash.SplashActivity
import com.ixdaro.ecommerce.common.utility.AllRouterData
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.addBrandPrefixToSlug
import com.ixdaro.ecommerce.common.utility.createRouterIntent
import com.ixdaro.ecommerce.common.utility.bundleToJson
import com.ixdaro.ecommerce.common.utility.hasUtmParamsInBundle
import com.ixdaro.ecommerce.common.utility.isValidJson
import com.ixdaro.ecommerce.common.utility.isUrl
import com.ixdaro.ecommerce.common.utility.jsonToBundle
import com.ixdaro.ecommerce.common.utility.toRouterPair
import com.orhanobut.logger.Logger
import com.webengage.sdk.android.actions.render.PushNotificationData
import com.webengage.sdk.android.callbacks.PushNotificationCallbacks
import org.json.JSONObject
import java.util.Locale

/**
 * Registered as the SDK's push callback; it keeps no state of its own, so each callback works only
 * from its arguments.
 */
class IxdaRoPushNotificationCallback : PushNotificationCallbacks {

    /**
     * Reads the routing fields from a flat Bundle into AllRouterData and, as a side effect, stores
     * any coupon code and slug through App before the value is built; missing string keys become
     * null.
     */
    private fun getAllRouterDataForBundle(notificationBundle: Bundle): AllRouterData {
        val id = if (notificationBundle.containsKey("id")) notificationBundle.getString("id") else null
        val canGoBack = if (notificationBundle.containsKey("canGoBack")) notificationBundle.getBoolean("canGoBack") else false
        // The camel-case key wins; "feed_name" is read only when "feedName" is absent.
        val feedName = if (notificationBundle.containsKey("feedName")) notificationBundle.getString("feedName") else if (notificationBundle.containsKey("feed_name")) notificationBundle.getString("feed_name") else null
        val socialUserId = if (notificationBundle.containsKey("socialUserId")) notificationBundle.getString("socialUserId") else null
        // When both "code" and "discountCode" are present, saveCouponCode is called twice and the
        // "discountCode" call comes last.
        if (notificationBundle.containsKey("code")) {
            App.saveCouponCode(notificationBundle.getString("code"))
        }
        if (notificationBundle.containsKey("discountCode")) {
            App.saveCouponCode(notificationBundle.getString("discountCode"))
        }
        if (notificationBundle.containsKey("slug")) {
            App.saveSlug(notificationBundle.getString("slug"))
        }
        // The default is the lowercased "TABS", so a bundle without "design" yields "tabs".
        val design = notificationBundle.getString("design", "TABS".lowercase(Locale.ROOT))
        var idFromIds: String? = null
        val ids = if (notificationBundle.containsKey("ids")) notificationBundle.getString("ids") else null
        // Without an id, fall back to the first of the comma-separated ids
        if (id == null || id.isEmpty()) {
            if (ids != null && ids.isNotEmpty()) {
                val firstOfIds = ids.split(Regex(",")).firstOrNull()
                // Because of the earlier check, a value like ",34" gives an empty first element
                // and leaves idFromIds null.
                idFromIds = if (firstOfIds == null || firstOfIds.isNullOrEmpty()) {
                    null
                } else {
                    firstOfIds
                }
            }
        }
        // Read untyped because the value may arrive as a Boolean or as a String, depending on
        // whether it came from URL or JSON parsing.
        val showDashboardValue = notificationBundle.get("showdashboard")
        val slug = notificationBundle.getString("slug")
        val titleV1 = notificationBundle.getString("mg_title")
        // "mg_title" takes priority; "title" is used only when "mg_title" is missing.
        val title = if (titleV1 == null) notificationBundle.getString("title") else titleV1
        val subtitle = notificationBundle.getString("subtitle")
        val code = notificationBundle.getString("code")
        val url = notificationBundle.getString("url")
        val shareUrl = notificationBundle.getString("shareUrl")
        val postId = notificationBundle.getString("postId")
        val desc = notificationBundle.getString("description")
        // Bundle.getInt returns 0 when the key is missing or holds a non-int value, so gridCount
        // is never null.
        val count = notificationBundle.getInt("gridcount")
        val gridcount = count
        val destinationtab = notificationBundle.getString("destinationtab")
        val navigationslug = notificationBundle.getString("navigationslug")
        val tag = notificationBundle.getString("tag")
        val identifier = notificationBundle.getString("identifier")
        // Only a real true or the exact lowercase string "true" turns the dashboard on; "True",
        // "1" or any other type gives false.
        val showDashboard = when (showDashboardValue) {
            is Boolean -> showDashboardValue
            is String -> showDashboardValue == "true"
            else -> false
        }
        val category = notificationBundle.getString("category")
        // Defaults to false when the key is missing.
        val from_url = notificationBundle.getBoolean("from_url", false)
        val vendorCode = notificationBundle.getString("vendorCode")
        val q = notificationBundle.getString("q")
        val copy = notificationBundle.getString("copy")
        val ds = notificationBundle.getString("ds")
        val mode = notificationBundle.getString("mode")
        // idFromIds is set only when "id" is null or empty, so an existing id always wins; with id
        // "" and ids "12,34" the id passed is "12". A "copy" value likewise replaces "code", and
        // the twelfth parameter is passed null by position.
        return AllRouterData(
            slug = slug,
            id = idFromIds ?: id,
            title = title,
            subtitle = subtitle,
            code = copy ?: code,
            bucketIds = ids,
            link = url,
            shareUrl = shareUrl,
            socialLink = feedName,
            plid = postId,
            pfid = socialUserId,
            null,
            description = desc,
            gridCount = gridcount,
            destinationTab = destinationtab,
            navigationSlug = navigationslug,
            tag = tag,
            identifier = identifier,
            showDashboard = showDashboard,
            canGoBack = canGoBack,
            categoryId = vendorCode,
            category = category,
            fromUrl = from_url,
            design = design,
            searchQuery = q,
            ds = ds,
            mode = mode
        )
    }

    /**
     * Routes a call-to-action link, either a route URL or a JSON object string; anything else
     * yields an empty destination and default AllRouterData, so createRouterIntent decides what an empty
     * destination opens.
     */
    private fun handleClickToActionRouter(context: Context, clickToActionLink: String? = null) {
        // Declared without values so each branch below must assign all three before they are read.
        val destination: String
        val action: String
        val intentBundle: AllRouterData
        // URL links are turned into a JSON object by buildRouteParams and are not run through
        // addBrandPrefixToSlug, unlike the JSON branch.
        if (clickToActionLink.isUrl()) {
            val urlObject = buildRouteParams(clickToActionLink)
            destination = if (urlObject.has("destination")) urlObject.getString("destination") else ""
            action = if (urlObject.has("action")) urlObject.getString("action") else ""
            val urlBundle = urlObject.jsonToBundle()
            intentBundle = getAllRouterDataForBundle(urlBundle)
        } else if (clickToActionLink.isValidJson()) {
            // The elvis is only there to satisfy the nullable type; isValidJson has already
            // accepted the string.
            val urlObject = JSONObject(clickToActionLink ?: "")
            destination = if (urlObject.has("destination")) urlObject.getString("destination") else ""
            action = if (urlObject.has("action")) urlObject.getString("action") else ""
            val urlBundle = urlObject.addBrandPrefixToSlug().jsonToBundle()
            intentBundle = getAllRouterDataForBundle(urlBundle)
        }
        else {
            destination = ""
            action = ""
            intentBundle = AllRouterData()
        }
        // Community links bypass buildIntent and pass the raw parsed link to Router, so the
        // AllRouterData built above goes unused on this path.
        val intent = if (destination == "community") {
            val linkJson = if (clickToActionLink.isUrl()) {
                buildRouteParams(clickToActionLink)
            } else if (clickToActionLink.isValidJson()) {
                JSONObject(clickToActionLink ?: "")
            } else {
                JSONObject()
            }
            Router.getCommunityIntent(context, linkJson, Router.RoutedFrom.NOTIFICATION)
        } else {
            createRouterIntent(context = context, destId = destination, actionId = action, allRouterData = intentBundle)
        }

        // Destinations that get a DrawerActivity intent ahead of the routed one; the same list
        // appears in handleNotificationsRouter, so a change here likely needs that list changed
        // too.
        val drawerRequiringDestinations = arrayOf(
            "checkout",
            "lookbook-detail",
            "product-detail",
            "dashboard",
            "order-detail",
            "add-products-coupon",
            "xo-community",
            "collection",
            "celebrity-landing",
            "focus-group",
            "landing-page",
            "gamification",
            "webview",
            "blog",
            "bigg-boss",
            "search", "minipdp", "minicollection", "minicategory", "brand","super-maria-rewards"
        )
        // Unlike handleNotificationsRouter, this uses only the parsed destination, so an
        // unparsable link never gets the drawer.
        val dashboardIntent =
            if (destination in drawerRequiringDestinations) Intent(
                context,
                DrawerActivity::class.java
            ) else null
        // A null intent from the router still starts SplashActivity, with an empty list, so the
        // app opens rather than doing nothing.
        if (intent != null) {
            if (dashboardIntent != null) {
                context.startActivity(
                    SplashActivity.createLaunchIntent(
                        context,
                        listOf(dashboardIntent, intent)
                    )
                )
            } else {
                context.startActivity(
                    SplashActivity.createLaunchIntent(
                        context,
                        listOf(intent)
                    )
                )
            }
        } else
            context.startActivity(
                SplashActivity.createLaunchIntent(
                    context,
                    arrayListOf()
                )
            )
    }

    /**
     * Routes a notification's custom data; an "appUrl" that is a URL overrides the bundle's own
     * destination and action and becomes the data handed to community routing.
     */
    private fun handleNotificationsRouter(context: Context, notificationBundle: Bundle) {
        val pushNotifUrl = notificationBundle.getString("appUrl")
        Logger.d(" **** Push Notification Url : $pushNotifUrl")
        // Without an "action" key the action defaults to "show".
        var action = notificationBundle.getString("action") ?: "show"
        var destination = notificationBundle.getString("destination")
        // Starts as the whole notification bundle in JSON form and is replaced only when appUrl
        // parses as a URL.
        var routerBundle = notificationBundle.bundleToJson()
        val intent: Intent?
        val intentBundle: AllRouterData
        if (pushNotifUrl.isUrl()) {
            // A key present in the URL replaces the bundle value; a key absent from the URL keeps
            // the bundle's value.
            val urlObject = buildRouteParams(pushNotifUrl)
            if (urlObject.has("destination")) {
                destination = urlObject.getString("destination")
            }
            if (urlObject.has("action")) {
                action = urlObject.getString("action")
            }
            val urlBundle = urlObject.jsonToBundle()
            routerBundle = urlObject
            intentBundle = getAllRouterDataForBundle(urlBundle)
        } else {
            // The bundle is converted to JSON and back only so that addBrandPrefixToSlug can
            // rewrite it before the fields are read.
            intentBundle =
                getAllRouterDataForBundle(notificationBundle.bundleToJson().addBrandPrefixToSlug().jsonToBundle())
        }

        // equals on a null destination returns false, so a missing destination goes to
        // createRouterIntent with an empty destId.
        intent = if (destination.equals("community")) {
            Router.getCommunityIntent(context, routerBundle, Router.RoutedFrom.NOTIFICATION)
        } else {
            createRouterIntent(
                context = context,
                destId = destination ?: "",
                actionId = action,
                allRouterData = intentBundle
            )
        }

        // The drawer decision reads the destination actually routed, which may have been
        // overridden from the URL; it falls back to the destination parsed from "appUrl",
        // then to "".
        val dashboardDestination = if (destination != null)
            destination
        else if (pushNotifUrl.toRouterPair().first) {
            pushNotifUrl.toRouterPair().second
        } else ""

        val drawerRequiringDestinations = arrayOf(
            "checkout",
            "lookbook-detail",
            "product-detail",
            "dashboard",
            "order-detail",
            "add-products-coupon",
            "xo-community",
            "collection",
            "celebrity-landing",
            "focus-group",
            "landing-page",
            "gamification",
            "webview",
            "blog",
            "bigg-boss",
            "search", "minipdp", "minicollection", "minicategory", "brand","super-maria-rewards"
        )
        val dashboardIntent =
            if (dashboardDestination in drawerRequiringDestinations) Intent(
                context,
                DrawerActivity::class.java
            ) else null
        // Logs the intent before it is handed to SplashActivity, including when it is null.
        Logger.d("Push Notification Intent : $intent")
        // Same launch rule as the call-to-action path: drawer plus target, target alone, or an
        // empty list when no intent was built.
        if (intent != null) {
            if (dashboardIntent != null) {
                context.startActivity(
                    SplashActivity.createLaunchIntent(
                        context,
                        listOf(dashboardIntent, intent)
                    )
                )
            } else {
                context.startActivity(
                    SplashActivity.createLaunchIntent(
                        context,
                        listOf(intent)
                    )
                )
            }
        } else
            context.startActivity(
                SplashActivity.createLaunchIntent(
                    context,
                    arrayListOf()
                )
            )
    }

    /**
     * Returns true only when a router was actually started; false tells the caller the click was
     * not handled here, which includes a null context or data without a usable link.
     */
    private fun handleWebEngageNotifications(
        context: Context?,
        pushNotificationData: PushNotificationData?,
        actionId: String? = null
    ): Boolean {
        Logger.d(" ***** Push Notification Clicked : $pushNotificationData")
        if (pushNotificationData != null) {
            // A plain notification click passes no actionId and takes the first call-to-action; a
            // button tap picks the call-to-action whose id equals actionId, and gets null if none
            // matches.
            val callToAction = if (actionId.isNullOrBlank()) pushNotificationData.callToActions.firstOrNull() else pushNotificationData.callToActions.firstOrNull { it?.id.equals(actionId) }
            // A non-blank call-to-action action is used as the link; otherwise the else block
            // either routes the custom data and returns true, or returns false, so code past it
            // runs only with a link.
            val link = if (callToAction?.action!=null && callToAction.action.isNotBlank()) callToAction.action else {
                // Custom data is routed only when it carries "destination" or "appUrl", since
                // handleNotificationsRouter needs one of them to pick a target.
                if (pushNotificationData.customData!=null && (pushNotificationData.customData.getString("destination")!=null || pushNotificationData.customData.getString("appUrl")!=null)) {
                    if (context!=null) {
                        // UTM parameters are saved before routing, so they are stored even if
                        // routing opens nothing specific.
                        if (pushNotificationData.customData.hasUtmParamsInBundle()) {
                            IxdaRoUtility.saveUtmParams(pushNotificationData.customData)
                        }
                        Logger.d(" **** Push Notification Handled : ${pushNotificationData.customData}")
                        handleNotificationsRouter(context, pushNotificationData.customData)
                        return true
                    }
                }
                return false
            }
            // The call-to-action type is read only for the log line.
            val type = callToAction?.type?.name
            Logger.d(" ***** Push Notification Link Received : $link || $type")
            if (context!=null) {
                handleClickToActionRouter(context, link)
                return true
            }
        }
        return false
    }

    /**
     * Nothing is changed when the notification is displayed; the data is only logged.
     */
    override fun onPushNotificationShown(context: Context?, pushNotificationData: PushNotificationData?) {
        Logger.d(" ***** Push Notification Shown : $pushNotificationData")
    }

    /**
     * Body clicks carry no action id, so routing uses the first call-to-action or the custom data.
     */
    override fun onPushNotificationClicked(
        context: Context?,
        pushNotificationData: PushNotificationData?
    ): Boolean {
        return handleWebEngageNotifications(context, pushNotificationData)
    }

    override fun onPushNotificationDismissed(context: Context?, pushNotificationData: PushNotificationData?) {
        Logger.d(" ***** Push Notification Dismissed : $pushNotificationData")
    }

    /**
     * Button taps pass their actionId so the matching call-to-action's link is routed.
     */
    override fun onPushNotificationActionClicked(
        context: Context?,
        pushNotificationData: PushNotificationData?,
        actionId: String?
    ): Boolean {
        return handleWebEngageNotifications(context, pushNotificationData, actionId)
    }

    /**
     * Returns the received data unchanged, so the notification is rendered as delivered.
     */
    override fun onPushNotificationReceived(
        context: Context?,
        pushNotificationData: PushNotificationData?
    ): PushNotificationData {
        Logger.d(" ***** Push Notification Received : $pushNotificationData")
        // The non-null assertion throws a NullPointerException if the SDK passes null here.
        return pushNotificationData!!
    }
}
