package com.ixdaro.ecommerce.common.analytics.adobe

import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.utility.joinPipeSeparated
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPDPCalledFrom
import com.orhanobut.logger.Logger

// The companion's Adobe tracking calls that build an event map and send it through trackEvent.
// Members declared elsewhere in the class that this code uses:
//   private fun logIfNetPayableWithinLimit(mapData: Map<String, String>, logEvent: () -> Unit)
//   val pagePrefix: String
//   fun buildBaseParams(assetType: String, collectionType: String): HashMap<String, String>
//   private fun buildEvarValues(...): HashMap<String, String>  (one String parameter with a default)
//   val ctaTrackingType: Int
//   val pageViewTrackingType: Int
class AdobeAnalytics {

    companion object {

        /**
         * The single send path for every tracker here. trackingType chooses between the CTA and
         * page-view kinds; callers pass either ctaTrackingType or pageViewTrackingType.
         */
        fun trackEvent(
            eventName: String,
            mapData: Map<String, String>,
            trackingType: Int
        ) {
            Logger.c("AdobeAnalytic EventName -------------------------------------Logging...")
            // logIfNetPayableWithinLimit decides whether the send block runs, so the log line
            // above is written even for events that are never sent.
            logIfNetPayableWithinLimit(mapData) {
                LogAnalyticsEvent(
                    trackingType = trackingType,
                    eventName = eventName,
                    data = mapData
                )
            }
        }

        fun trackGlammclubFloater(screenName: String) {
            val mapEvent = HashMap<String, String>().apply {
                val bannerName = joinPipeSeparated(listOf(screenName, "Glammclub Floater"))
                put("myapp.ctaname", bannerName)
                put("myapp.linkpagename", bannerName)
                put("myapp.ctaName", "Floater")
                put("myapp.newLinkPageName", screenName)
                put("myapp.subSection", screenName)
                put("myapp.assetType", screenName)
                put("myapp.newAssetType", screenName)
                put("myapp.pageLocation", screenName)
                val assetType = get("myapp.assetType") ?: ""
                // The "myapp.assetType" value was put a few lines above, so this lookup finds the
                // screen name; the "" fallback applies only if that put is removed. Base params
                // are added last, so any key they share with the puts above overwrites them.
                putAll(buildBaseParams(assetType, ""))
            }
            trackEvent("myapp.ctaclick", mapEvent, ctaTrackingType)
        }

        fun trackShadeEditChangeShade() {
            val bannerName = pagePrefix + "|shade edit screen|Change Shade"
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.ctaname", bannerName)
                put("myapp.linkpagename", bannerName)
                put("myapp.ctaName", "Change Shade")
                put("myapp.newLinkPageName", "shade edit screen")
                // No "myapp.assetType" is put in this map, so this lookup always yields "" and the
                // base params are built with an empty asset type.
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }
            trackEvent(bannerName, mapEvent, ctaTrackingType)
        }

        fun trackOrderEditChangeShade() {
            val bannerName = pagePrefix + "|Order edit screen|Change Shade"
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.ctaname", bannerName)
                put("myapp.linkpagename", bannerName)
                put("myapp.ctaName", "Change Shade")
                put("myapp.newLinkPageName", "Order edit screen")
                // As in the shade edit screen event, "myapp.assetType" is never put here, so the
                // asset type passed on is always "".
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }
            trackEvent(bannerName, mapEvent, ctaTrackingType)
        }

        fun trackOrderEditChangeAddress() {
            val bannerName = pagePrefix + "|Order edit screen|Change Address"
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.ctaname", bannerName)
                put("myapp.linkpagename", bannerName)
                put("myapp.ctaName", "Change Address")
                put("myapp.newLinkPageName", "Order edit screen")
                // "myapp.assetType" is not set in this map, so buildBaseParams always receives ""
                // here.
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }
            trackEvent(bannerName, mapEvent, ctaTrackingType)
        }

        fun trackOrderEditConfirmOrder() {
            val bannerName = pagePrefix + "|Order edit screen|Confirm Order"
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.ctaname", bannerName)
                put("myapp.linkpagename", bannerName)
                put("myapp.ctaName", "Confirm Order")
                put("myapp.newLinkPageName", "Order edit screen")
                // "myapp.assetType" is not set in this map, so buildBaseParams always receives ""
                // here.
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }
            trackEvent(bannerName, mapEvent, ctaTrackingType)
        }

        fun trackOrderEdit() {
            val bannerName = pagePrefix + "|order edit"
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.pageName", bannerName)
                put("myapp.newPageName", "order edit")
                put("myapp.subSection", "order edit")
                put("myapp.assetType", "order edit")
                put("myapp.newAssetType", "order edit")
                putAll(buildBaseParams("order edit", ""))
            }
            // "order edit" is passed straight to buildBaseParams instead of being read back, so it
            // always matches the asset type put above.
            trackEvent(bannerName, mapEvent, pageViewTrackingType)
        }

        fun trackOrderCheckoutChangeAddress() {
            val bannerName = pagePrefix + "|order checkout|change address"
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.pageName", bannerName)
                put("myapp.newPageName", "order checkout - change address")
                put("myapp.subSection", "order checkout step2")
                put("myapp.newAssetType", "checkout address")
                put("&&events", "event153")
                // This event sets no "myapp.assetType" key; "checkout address" reaches the base
                // params only through this argument.
                putAll(buildBaseParams("checkout address", ""))
            }
            trackEvent(bannerName, mapEvent, pageViewTrackingType)
        }

        fun trackUpsell(dsProductVariant: String?) {
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.ctaname", pagePrefix + "|upsell")
                put("myapp.linkpagename", "upsell")
                put("myapp.ctaName", "upsell")
                put("myapp.newLinkPageName", "shopping bag")
                put("myapp.subSection", "shopping bag")
                put("myapp.assetType", "shopping bag")
                put("myapp.newAssetType", "shopping bag")
                put("myapp.pageLocation", "shopping bag")
                put("&&events", "event70")
                // A null or blank variant is reported as "Default", so the key is always present.
                put("myapp.dsupsellvariant", "${dsProductVariant?.takeIf { it.isNotBlank() } ?: "Default"}")
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }
            trackEvent("myapp.ctaclick", mapEvent, ctaTrackingType)
        }

        fun trackPersonalisedPicksClick(widgetTitle: String, personalizedPicksVariant: String) {
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.ctaname", pagePrefix + "|personalisedpicks")
                put("myapp.linkpagename", "personalisedpicks")
                put("myapp.ctaName", "Personalisedpicks Top$widgetTitle")
                put("myapp.newLinkPageName", "shopping bag")
                put("myapp.subSection", "shopping bag")
                put("myapp.assetType", "shopping bag")
                put("myapp.newAssetType", "shopping bag")
                put("myapp.pageLocation", "shopping bag")
                put("myapp.personalisedpicksforyou", personalizedPicksVariant)
                put("&&events", "event70")
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }
            trackEvent("myapp.ctaclick", mapEvent, ctaTrackingType)
        }

        fun trackInviteMultipleFriend() {
            val bannerName = pagePrefix + "|Gamification|invite multiple friend"
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.ctaname", bannerName)
                put("myapp.linkpagename", bannerName)
                put("myapp.ctaName", "invite multiple friend")
                put("myapp.newLinkPageName", "IxdaRoXOGamification")
                put("myapp.subSection", "IxdaRoXOGamification")
                put("myapp.assetType", "Gamification")
                put("myapp.newAssetType", "Gamification")
                put("myapp.pageLocation", "Gamification")
                put("&&events", "event134")
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }
            trackEvent("myapp.ctaclick", mapEvent, ctaTrackingType)
        }

        fun trackAddToWishlist(categoryName: String, productString: String) {
            val mapWishlist = HashMap<String, String>().apply {
                put("myapp.ctaname", "$pagePrefix|$categoryName|product listing page|add to wishlist")
                put("myapp.linkpagename", "$pagePrefix|$categoryName|product listing page")
                put("myapp.ctaName", "add to wishlist")
                put("myapp.newLinkPageName", "product listing")
                put("myapp.subSection", categoryName)
                put("myapp.assetType", "category")
                put("myapp.newAssetType", "category")
                put("myapp.pageLocation", "category")
                put("&&events", "event140")
                put("&&products", productString)
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }

            trackEvent("myapp.ctaclick", mapWishlist, ctaTrackingType)
        }

        fun trackBountyNoBuzzAttempts() {
            val bannerName = pagePrefix + "|bounty|no buzz attempts left"
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.newPageName", "bounty no attempts left")
                put("myapp.subSection", "bounty buzz")
                put("myapp.assetType", "bounty")
                put("myapp.newAssetType", "bounty")
                put("myapp.pageLocation", "bounty landing")
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }
            // Bounty page views put no page name key; the banner path reaches the tracker only as
            // the event name.
            trackEvent(bannerName, mapEvent, pageViewTrackingType)
        }

        fun trackBountyUserGuide() {
            val bannerName = pagePrefix + "|bounty|user guide"
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.newPageName", "bounty user guide")
                put("myapp.subSection", "bounty onboarding")
                put("myapp.assetType", "bounty")
                put("myapp.newAssetType", "bounty")
                put("myapp.pageLocation", "bounty landing")
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }
            trackEvent(bannerName, mapEvent, pageViewTrackingType)
        }

        fun trackBountySyncingContacts() {
            val bannerName = pagePrefix + "|bounty|syncing contacts"
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.newPageName", "bounty syncing contacts")
                put("myapp.subSection", "bounty permission")
                put("myapp.assetType", "bounty")
                put("myapp.newAssetType", "bounty")
                put("myapp.pageLocation", "bounty landing")
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }
            trackEvent(bannerName, mapEvent, pageViewTrackingType)
        }

        fun trackBountyCouponCodeHistory() {
            val bannerName = pagePrefix + "|bounty|rewards|coupon code history"
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.newPageName", "bounty rewards coupon code")
                put("myapp.subSection", "bounty rewards")
                put("myapp.assetType", "bounty")
                put("myapp.newAssetType", "bounty")
                put("myapp.pageLocation", "bounty landing")
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }
            trackEvent(bannerName, mapEvent, pageViewTrackingType)
        }

        fun trackSuperMariaHowItWorks(pageLocation: String?) {
            val bannerName = joinPipeSeparated(listOf("super maria rewards page", "how it works"))
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.ctaname", bannerName)
                put("myapp.linkpagename", bannerName)
                put("myapp.ctaName", "how it works")
                put("myapp.newLinkPageName", "super maria rewards page")
                put("myapp.subSection", "how it works")
                put("myapp.newAssetType", "Super Maria Shopping Streak")
                // The page location key is left out entirely when pageLocation is null or blank,
                // rather than sent empty.
                pageLocation.letIfNotBlank { put("myapp.pageLocation", this) }
                putAll(buildBaseParams("Super Maria Shopping Streak", ""))
            }
            trackEvent(bannerName, mapEvent, ctaTrackingType)
        }

        fun trackSuperMariaShopNow(pageLocation: String?) {
            val bannerName = joinPipeSeparated(listOf("super maria rewards page", "shop now"))
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.ctaname", bannerName)
                put("myapp.linkpagename", bannerName)
                put("myapp.ctaName", "shop now")
                put("myapp.newLinkPageName", "super maria rewards page")
                put("myapp.subSection", "shop now")
                put("myapp.newAssetType", "Super Maria Shopping Streak")
                // The page location key is left out entirely when pageLocation is null or blank.
                pageLocation.letIfNotBlank { put("myapp.pageLocation", this) }
                putAll(buildBaseParams("Super Maria Shopping Streak", ""))
            }
            trackEvent(bannerName, mapEvent, ctaTrackingType)
        }

        fun trackEditCycleSave() {
            val bannerName = "$pagePrefix|Period Tracker|Dashboard|Edit Cycle"
            val mapEvent = HashMap<String, String>().apply {
                // This event uses "myapp.linkName" in place of "myapp.ctaname", so the full banner
                // path is sent under that key only.
                put("myapp.linkName", bannerName)
                put("myapp.linkpagename", "Edit Cycle")
                put("myapp.ctaName", "Edit Cycle")
                put("myapp.newLinkPageName", "Edit Cycle")
                put("myapp.subSection", "Edit Cycle Save")
                put("myapp.assetType", "Edit Cycle")
                put("myapp.newAssetType", "Edit Cycle")
                put("myapp.pageLocation", "Period Tracker Dashboard")
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }
            trackEvent("myapp.ctaclick", mapEvent, ctaTrackingType)
        }

        fun trackGamificationInviteFriend(platform: String, inviteFriendParam : String?, variant: Int?) {
            val mapEvent = HashMap<String, String>().apply {
                val bannerName = pagePrefix + "|Gamification" +
                        (if (inviteFriendParam?.isNotEmpty() == true) "|$inviteFriendParam" else "|invite friend")
                put("myapp.ctaname", bannerName)
                put("myapp.linkpagename", bannerName)
                put("myapp.ctaName", platform)
                put("myapp.newLinkPageName", "IxdaRoXOGamification")
                put("myapp.subSection", "IxdaRoXOGamification")
                put("myapp.assetType", "Gamification")
                put("myapp.newAssetType", "Gamification")
                put("myapp.pageLocation", "Gamification")
                put("&&events", "event133")
                // The experiment key is added only when a variant is given, and its Int value is
                // sent as its decimal string.
                variant?.let { put("myapp.bountymyrewardsexpt", "$it") }
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }
            trackEvent("myapp.ctaclick", mapEvent, ctaTrackingType)
        }

        fun trackPhotoslurpAddToBag(
            categoryName: String,
            subCategoryName: String,
            postId: Int,
            productString: String,
            hasCustomPrice: Boolean,
            isPriceVisible: Boolean
        ) {
            val mapEvent = HashMap<String, String>().apply {
                put(
                    "myapp.ctaname",
                    "$pagePrefix|$categoryName-$subCategoryName|photoslurp detail page|add to bag"
                )
                put(
                    "myapp.linkpagename",
                    "$pagePrefix|${postId}|photoslurp detail page"
                )
                put("myapp.ctaName", "shop now")
                put("myapp.newLinkPageName", "photoslurp detail page")
                put("myapp.subSection", "photoslurp detail page")
                put("myapp.newAssetType", "photoslurp")
                put("myapp.pageLocation", "photoslurp detail page")
                put("&&products", productString)
                put("&&events", "scAdd")
                put("myapp.addtocartsource", AdobeSingleton.instance.getAddToCartSource())
                // Evar values go in before the base params, so a key present in both ends up with
                // the base params value.
                putAll(buildEvarValues())
                // This must come after the "myapp.newLinkPageName" put, since it reads that value
                // back from the map. Example: flag "X" with both booleans true gives "X:photoslurp
                // detail page:true:true".
                put(
                    "myapp.glammclubpricing",
                    "${FirebaseFlags.instance.getGlammclubPricingFlag()}:${get("myapp.newLinkPageName")}:$hasCustomPrice:$isPriceVisible"
                )
                putAll(buildBaseParams("photoslurp", ""))
            }
            trackEvent("myapp.ctaclick", mapEvent, ctaTrackingType)
        }

        fun trackFoundationFinderRecommendedShade2() {
            val bannerName = "$pagePrefix|Foundation Finder|Recommended Shade Page"
            val mapEvent: HashMap<String, String> = HashMap<String, String>().apply {
                put("myapp.pageName", bannerName)
                put("myapp.newPageName", "Foundation Finder Recommended Shade Page")
                put("myapp.subSection", "Foundation Finder Recommended Shade Page")
                put("myapp.assetType", "Foundation Finder")
                put("myapp.newAssetType", "Foundation Finder")
                put("myapp.pageLocation", "Foundation Finder Scanning")
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }
            trackEvent(bannerName,mapEvent,pageViewTrackingType)
        }

        fun trackFoundationFinderShadePdp() {
            val bannerName = "$pagePrefix|Foundation Finder|Recommended Shade PDP"
            val mapEvent: HashMap<String, String> = HashMap<String, String>().apply {
                put("myapp.pageName", bannerName)
                put("myapp.newPageName", "Foundation Finder Recommended Shade PDP")
                put("myapp.subSection", "Foundation Finder Recommended Shade PDP")
                put("myapp.assetType", "Foundation Finder")
                put("myapp.newAssetType", "Foundation Finder")
                put("myapp.pageLocation", "Foundation Finder Recommended Shade Mini PDP")
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }
            trackEvent(bannerName,mapEvent,pageViewTrackingType)
        }

        fun trackOffersListingClick(couponCode:String){
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.ctaname", "$pagePrefix|offers listing")
                put("myapp.linkpagename", "$pagePrefix|offers listing")
                put("myapp.ctaName", "shop now")
                put("myapp.couponCode", couponCode)
                // The sub-section is always sent as an empty string for offers listing clicks.
                put("myapp.subSection", "")
                put("myapp.newAssetType", "offers section")
                put("&&events", "event152")
                put("myapp.newLinkPageName", "offers listing")
                put("myapp.pageLocation", "offers listing")
                putAll(buildBaseParams("offers section", ""))
            }
            trackEvent("myapp.ctaclick", mapEvent, ctaTrackingType)

        }

        /**
         * subSection is always "category - subCategory", e.g. "Lips - Lipstick", whatever the
         * source.
         */
        fun trackMiniPdpShadeSelection(src: MiniPDPCalledFrom?, category: String, subCategory:String, collectionName:String?, adobePageLocation:String?) {

            var bannerName = ""
            var newPageName = ""
            var newPageLocation = ""
            val subSection = "$category - $subCategory"

            when (src) {
                MiniPDPCalledFrom.PLP -> {
                    bannerName = "$pagePrefix|product listing page|select shade"
                    newPageName = "Mini pdp on PLP"
                    newPageLocation = "product listing page"
                }
                MiniPDPCalledFrom.SEARCH -> {
                    bannerName = "$pagePrefix|search page|select shade"
                    newPageName = "Mini pdp on search"
                    newPageLocation = "search"
                }
                MiniPDPCalledFrom.COLLECTION_LISTING -> {
                    // A null collectionName gives an empty middle segment, e.g. "<prefix>||select
                    // shade", and the event is still sent.
                    bannerName = "$pagePrefix|${collectionName.orEmpty()}|select shade"
                    newPageName = "Mini pdp on collection"
                    newPageLocation = "collection"
                }
                MiniPDPCalledFrom.COLLECTION_DETAILS_PAGE,
                MiniPDPCalledFrom.BANNER,MiniPDPCalledFrom.FOUNDATION_FINDER,MiniPDPCalledFrom.ADD_ON_PRODUCTS
                -> {
                    // These sources take every naming value from adobePageLocation; when it is
                    // null or blank all three stay "", which suppresses the event below.
                    adobePageLocation.letIfNotBlank {
                        bannerName = "$pagePrefix|$this|select shade"
                        newPageName = this
                        newPageLocation = this
                    }
                }
                else -> {

                }
            }

            val mapMiniPdpShadeSelectionEvent = HashMap<String, String>().apply {
                put("myapp.pageName",bannerName)
                put("myapp.newPageName",newPageName)
                put("myapp.subSection",subSection)
                put("myapp.assetType", "product")
                put("myapp.newAssetType","product")
                put("myapp.pageLocation",newPageLocation)
            }

            // Sources that fall into the else branch, or shared sources with a blank
            // adobePageLocation, leave bannerName empty, and then no event is sent at all. Base
            // params are added only on the path that sends.
            if (bannerName.isNotBlank()) {
                mapMiniPdpShadeSelectionEvent.putAll(buildBaseParams("product", ""))
                trackEvent(bannerName,mapMiniPdpShadeSelectionEvent, pageViewTrackingType)
            }
        }

        fun trackPhotoslurpDetailPage(id:Int, ctaName:String?) {
            val bannerName = "$pagePrefix|photoslurp|photoslurp detail page|$id"
            val photoslurpParams = HashMap<String,String>().apply {
                put("myapp.pageName", bannerName)
                put("myapp.newPageName","photoslurp detail page")
                put("myapp.subSection",id.toString())
                put("myapp.newAssetType","photoslurp")
                // The CTA name is added only when one is given and not blank; orEmpty never
                // changes the value at this point because null is already excluded.
                if (!ctaName.isNullOrBlank()) {
                    put("myapp.ctaname",ctaName.orEmpty())
                }
                // The page location is always sent as an empty string for this page.
                put("myapp.pageLocation","")
                putAll(buildBaseParams("photoslurp", ""))
            }
            trackEvent(bannerName,photoslurpParams, pageViewTrackingType)
        }

        fun trackPhotoslurpListingPage(pageTitle:String) {
            val bannerName = "$pagePrefix|photoslurp|photoslurp listing page|$pageTitle"
            val photoslurpParams = HashMap<String,String>().apply {
                put("myapp.pageName", bannerName)
                put("myapp.newPageName","photoslurp listing page")
                put("myapp.subSection",pageTitle)
                put("myapp.newAssetType","photoslurp")
                // The page location is always sent as an empty string for this page.
                put("myapp.pageLocation","")
                putAll(buildBaseParams("photoslurp", ""))
            }
            trackEvent(bannerName,photoslurpParams, pageViewTrackingType)
        }

    }
}
