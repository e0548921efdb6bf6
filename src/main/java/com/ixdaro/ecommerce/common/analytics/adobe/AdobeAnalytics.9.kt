package com.ixdaro.ecommerce.common.analytics.adobe

import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.drawer.DrawerActivity.LOGIN_FROM
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.v2.socials.models.UserResponse
import java.util.HashMap
import java.util.Locale

// Page view and CTA click tracking sent to Adobe Analytics.
class AdobeAnalytics {

    /**
     * Every method builds a fresh map per call, so calls share no state except pagePrefix.
     */
    companion object {

        fun trackReviewImageDetail() {
            val reportSuite = "$pagePrefix|product description page|review image detail"
            val map = HashMap<String, String>().apply {
                put("myapp.newPageName", "reviews")
                put("myapp.subSection", "product-description")
                put("myapp.assetType", "reviews")
                put("myapp.newAssetType", "reviews")
                put("myapp.pageLocation", "product")
                // Base params are merged after the page fields, so they replace any key they share
                // with them.
                putAll(buildBaseParams("reviews", ""))
            }
            trackEvent(reportSuite, map, trackingType = pageViewTrackingType)
        }

        fun trackEditAddressCheckout() {
            val reportSuite = "and|order checkout|edit address"
            val map = HashMap<String, String>().apply {
                put("myapp.pageName", reportSuite)
                put("myapp.newPageName", "order checkout - edit address")
                put("myapp.subSection", "order checkout step2")
                put("myapp.newAssetType", "checkout address")
                put("&&events", "event154")
                putAll(buildBaseParams("checkout address", ""))
            }
            trackEvent(reportSuite, map, trackingType = pageViewTrackingType)
        }

        fun trackLoginSuccess(
            loginFrom: LOGIN_FROM?,
            user: UserResponse?,
            mcid: String?,
            loginType: String?,
            isSilentAuthSupported: String?
        ) {
            val reportSuite: String
            val map: HashMap<String, String> = HashMap()
            // Good Points logins get a fixed page name and no events, login type or silent-auth
            // fields; every other source, including a null loginFrom, takes the else branch.
            if (loginFrom == LOGIN_FROM.GOOD_POINTS) {
                reportSuite = "$pagePrefix|good points login|success"
                map.put("myapp.pageName", reportSuite)
                map.put("myapp.newPageName", "Good Points login sucess")
                map.put("myapp.subSection", "login")
                map.put("myapp.assetType", "login")
                map.put("myapp.newAssetType", "login")
                map.put("myapp.pageLocation", "login")


            } else {
                // A null loginFrom leaves an empty segment, for example "and||login|success" when
                // pagePrefix is "and".
                reportSuite = pagePrefix + "|" + (loginFrom?.pageNameValue ?: "") + "|login|success"
                map.put("myapp.pageName", reportSuite)
                map.put("myapp.newPageName", "login success")
                map.put("myapp.subSection", loginFrom?.subSection ?: "")
                map.put("myapp.newAssetType", "login")
                map.put("myapp.pageLocation", loginFrom?.pageLocation ?: "")
                map.put("&&events", "event42,event69")
                // Only refer-and-earn logins take the asset type from the enum, falling back to an
                // empty string; all others report "login".
                map.put("myapp.assetType", when(loginFrom){
                    LOGIN_FROM.REFER_AND_EARN -> loginFrom.assetType ?: ""
                    else -> "login"
                })
                map.put("myapp.loginType", loginType ?: "")
                map.put("myapp.silentAuthSupported", isSilentAuthSupported ?: "")
            }
            // These fields are set for both branches and after them, so they replace any
            // same-named value put above.
            map.put("myapp.loginStatus", "login")
            map.put("myapp.platform", pagePrefix)
            map.put("myapp.mcid", mcid ?: "")
            // With no user, no customer fields are sent. The customer ID is added only when
            // present, and gender becomes an empty string when null.
            user?.let {
                it.userId?.let { userId -> map.put("myapp.customerID", userId) }
                map.put("myapp.email", it.emailAddress)
                map.put("myapp.mobileNo", it.phone)
                map.put("myapp.gender", it.gender ?: "")
            }

            trackEvent(reportSuite, map, trackingType = pageViewTrackingType)
        }

        fun trackCommunityPostShare(
            pageType: String,
            postType: String,
            postId: String,
            socialSharePlatform: String
        ) {
            val map = HashMap<String, String>().apply {
                // Segments are pipe-joined, for example "and|community|feed|post share|whatsapp".
                put("myapp.ctaname", "$pagePrefix|community|$pageType|post share|$socialSharePlatform")
                put("myapp.linkpagename", "$pagePrefix|community|$pageType")
                put("myapp.ctaName", "post share")
                put("myapp.subSection", "community")
                put("myapp.newAssetType", "community")
                put("&&events", "event132,event52")
                put("myapp.newLinkPageName", pageType)
                put("myapp.pageLocation", "community")
                put("myapp.postType", postType)
                put("myapp.postID", postId)
                put("myapp.sharingPlatform", socialSharePlatform)
                put("myapp.sharingProperty", "community")
                putAll(buildBaseParams(assetType = "community", collectionType = ""))
            }
            trackEvent("myapp.ctaclick", map, trackingType = ctaTrackingType)
        }

        fun trackNewAddressClick(pagename: String, ctaname: String) {
            val map = HashMap<String, String>().apply {
                put("myapp.linkpagename", pagename)
                put("myapp.ctaname", "and|order checkout|new address|$ctaname")
                putAll(buildBaseParams(assetType = "pageType", collectionType = ""))
            }
            trackEvent("myapp.ctaclick", map, trackingType = ctaTrackingType)
        }

        fun trackAddAddressCheckout() {
            val reportSuite = "and|order checkout|add address"
            val map = HashMap<String, String>().apply {
                put("myapp.pageName", reportSuite)
                put("myapp.newPageName", "order checkout - add address")
                put("myapp.subSection", "order checkout step2")
                put("myapp.newAssetType", "checkout address")
                put("&&events", "event163")
                putAll(buildBaseParams("checkout address", ""))
            }
            trackEvent("and|order checkout|edit address", map, trackingType = pageViewTrackingType)
        }

        fun trackChooseGift(
            categoryName: String,
            subCategoryName: String,
            productString: String,
            hasTryOn: Boolean,
        ) {
            val pageName = "$pagePrefix|$categoryName|product description page|choose your gift"
            val map = HashMap<String, String>().apply {
                put("myapp.pageName", pageName)
                put("myapp.assetType", "product")
                put("&&products", productString)
                put("myapp.newPageName", "free product selection")
                // The sub-section joins category and subCategory with a hyphen, for example
                // "makeup-lipstick".
                put("myapp.subSection", "$categoryName-$subCategoryName")
                put("myapp.newAssetType", "choose your gift")
                put("myapp.pageLocation", "product")
                // The boolean is sent as "yes" or "no".
                put("myapp.hasTryOn", if (hasTryOn) "yes" else "no")
                putAll(buildBaseParams("", ""))

            }
            trackEvent(pageName, map, trackingType = pageViewTrackingType)
        }

        fun trackSocialLoginSuccess(
            loginFrom: LOGIN_FROM?,
            socialType: String,
            loginOrSignUp: String
        ) {
            val reportSuite: String
            val map = HashMap<String, String>()
            // Good Points sends a page view under its own page name; every other source sends a
            // CTA click under "myapp.ctaclick".
            if (loginFrom == LOGIN_FROM.GOOD_POINTS) {
                reportSuite = "$pagePrefix|good points signup|social success"
                map.put("myapp.pageName", reportSuite)
                map.put("myapp.newPageName", "Good Points signup success")
                map.put("myapp.subSection", "signup")
                map.put("myapp.assetType", "signup")
                map.put("myapp.newAssetType", "registration")
                map.put("myapp.pageLocation", "signup")
                map.put("myapp.platform", pagePrefix)
            } else {
                reportSuite = "myapp.ctaclick"
                map.put(
                    "myapp.ctaname",
                    "$pagePrefix|${loginFrom?.pageNameValue ?: ""}|login|social-${socialType.toLowerCase(Locale.ROOT)}|success"
                )

                map.put("myapp.linkpagename", "$pagePrefix|${loginFrom?.pageNameValue ?: ""}|$loginOrSignUp")
                map.put("myapp.ctaName", "social login success")
                map.put("myapp.newLinkPageName",  loginFrom?.pageLocation ?: "")
                map.put("myapp.subSection", loginFrom?.subSection ?: "")
                map.put("myapp.newAssetType", "social login")
                map.put("&&events", "event92")
                // The page location is filled only for refer-and-earn; every other source sends an
                // empty string.
                map.put("myapp.pageLocation",  when(loginFrom){
                    LOGIN_FROM.REFER_AND_EARN -> loginFrom.pageLocation ?: ""
                    else -> ""
                })
            }

            // This runs for both branches. The asset type comes from the enum for refer-and-earn,
            // is "checkout login" for checkout and is empty otherwise.
            map.putAll(buildBaseParams(assetType =  when(loginFrom){
                LOGIN_FROM.REFER_AND_EARN -> loginFrom.assetType ?: ""
                LOGIN_FROM.CHECKOUT -> "checkout login"
                else -> ""
            }, collectionType = ""))
            // The page-view type is used even when the CTA-click name is chosen above.
            trackEvent(reportSuite, map, pageViewTrackingType)
        }

        fun trackConfirmAddress() {
            val ctaname = "$pagePrefix|address edit screen|Confirm Address"
            val map: HashMap<String, String> =
                HashMap<String, String>().apply {
                    put("myapp.ctaname", ctaname)
                    put(
                        "myapp.linkpagename",
                        "$pagePrefix|address edit popup|Submit"
                    )
                    put("myapp.ctaName", "Confirm Address")
                    put("myapp.newLinkPageName", "address edit screen")
                    // No asset type has been put into this map yet, so get returns null and
                    // orEmpty passes an empty string.
                    putAll(buildBaseParams(get("myapp.assetType").orEmpty(), ""))
                }
            trackEvent(ctaname, map, trackingType = ctaTrackingType)
        }

        fun trackRegistrationDetails(loginFrom: LOGIN_FROM?) {
            val pageName =
                pagePrefix + "|" + (loginFrom?.pageNameValue ?: "") + "|register|enter details"
            val map = HashMap<String, String>().apply {
                put("myapp.pageName", pageName)
                put("myapp.newPageName", "signup")
                put("myapp.subSection", loginFrom?.subSection ?: "")
                put("myapp.newAssetType", "registration")
                put("myapp.pageLocation", loginFrom?.pageLocation ?: "")
                put("&&events", "event105")


                // Only refer-and-earn and checkout carry an asset type; every other source passes
                // an empty string.
                putAll(buildBaseParams(when(loginFrom){
                    LOGIN_FROM.REFER_AND_EARN -> loginFrom.assetType ?: ""
                    LOGIN_FROM.CHECKOUT -> "checkout signup"
                    else -> ""
                }, ""))
            }
            trackEvent(pageName, map, trackingType = pageViewTrackingType)
        }

        fun trackEditAddressClick(pagename: String, ctaname: String) {
            val map = HashMap<String, String>().apply {
                put("myapp.linkpagename", pagename)
                put("myapp.ctaname", "and|order checkout|edit address|$ctaname")
                putAll(buildBaseParams(assetType = "pageType", collectionType = ""))

            }
            trackEvent("myapp.ctaclick", map, trackingType = ctaTrackingType)
        }

        fun addToBagOnClick(
            category: String?,
            subCategory: String?,
            productTag: String?,
            ctaName: String,
            widgetName: String,
            productString: String,
            pageName: String,
            subscriptionOptInStatus: String,
            variantKey: String?,
            variantValue: String?,
            newLinkPageName: String,
            newAssetType: String,
            assetType: String,
            addToCartSource: String?,
            unlockPayable: String?,
            hasCustomPrice: Boolean,
            isPriceVisible: Boolean
        ) {
            val map: HashMap<String, String>
            map = HashMap()
            // A null category or subCategory is interpolated as the text "null", for example
            // "and|null-lipstick|pdp|ADD TO BAG".
            map.put("myapp.ctaname", "$pagePrefix|$category-$subCategory|$pageName|${"add to bag".uppercase()}")
            map.put("myapp.linkpagename", "$pagePrefix|$subCategory|$productTag|$pageName")
            map.put("myapp.ctaName", "add to bag")
            map.put("myapp.newLinkPageName", newLinkPageName)
            map.put("myapp.subSection", "$category-$subCategory")
            map.put("myapp.newAssetType", newAssetType)
            map.put("&&events", "scAdd")
            map.put("myapp.subscriptionoptinstatus", subscriptionOptInStatus)
            map.put("&&products", productString)
            // The placeholder "NA" in any letter case means there is no widget, so the key is
            // omitted rather than sent as "NA".
            if (!widgetName.equals("NA", ignoreCase = true))
                map.put("myapp.widgetName", widgetName)
            // The variant key is caller-supplied and used as the map key itself; the entry is
            // added only when both key and value are non-blank.
            if (!variantKey.isNullOrBlank() && !variantValue.isNullOrBlank()) {
                map.put(variantKey, variantValue)
            }
            // An absent source falls back to the singleton default, so this key is always present.
            map.put("myapp.addtocartsource", addToCartSource ?: AdobeSingleton.getDefaultAddToCartSource())
            unlockPayable?.let {
                it.letIfNotBlank { value -> map["myapp.unlockPayable"] = value }
            }

            // Common params are merged after the CTA fields, so they win on any shared key but
            // lose to the glammclubpricing line and the base params that follow.
            map.putAll(buildCommonParams())
            // Format is variant:newLinkPageName:hasCustomPrice:isPriceVisible, with the booleans
            // as "true"/"false"; for example, variant "B" and page "pdp" give "B:pdp:true:false".
            // It is set after buildCommonParams, so a value of this key from that map is replaced.
            map["myapp.glammclubpricing"] = FirebaseFlags.getGlammClubPricingVariant() + ":"+ newLinkPageName + ":" + hasCustomPrice + ":" + isPriceVisible
            // Base params are merged last, so any key they share with the entries above replaces
            // those entries.
            map.putAll(buildBaseParams(assetType, ""))
            trackEvent("myapp.ctaclick", map, trackingType = ctaTrackingType)
        }

        /**
         * This is prepended to every page and CTA name and sent as the platform; it stays empty
         * until assigned, which leaves names such as "|search|search initiated".
         */
        var pagePrefix: String = ""

        fun trackLookBookCategory(lookBookCategory: String?) {
            // A null category sends nothing. An empty string still sends a page view.
            lookBookCategory?.let {
                val reportSuite = "$pagePrefix|glammstudio|looks"
                val map = HashMap<String, String>().apply {
                    put("myapp.pageName", reportSuite)
                    put("myapp.lookCategory", it)
                    put("myapp.newPageName", "lookbook category")
                    put("myapp.subSection", it)
                    put("myapp.newAssetType", "content")
                    put("myapp.pageLocation", "")
                    put("&&events", "event44")
                    putAll(buildBaseParams("lookbook category", ""))
                }
                trackEvent(reportSuite, map, trackingType = pageViewTrackingType)
            }
        }

        fun trackEditOrder() {
            val ctaname = "$pagePrefix|my order|order details"
            val map: HashMap<String, String> =
                HashMap<String, String>().apply {
                    put("myapp.ctaname", ctaname)
                    put(
                        "myapp.linkpagename",
                        "$ctaname|edit order"
                    )
                    put("myapp.ctaName", "edit order")
                    put("myapp.newLinkPageName", "order details")
                    // No asset type has been put into this map yet, so get returns null and
                    // orEmpty passes an empty string.
                    putAll(buildBaseParams(get("myapp.assetType").orEmpty(), ""))
                }
            trackEvent(ctaname, map, trackingType = ctaTrackingType)
        }

        fun trackSignupSuccess(
            loginFrom: LOGIN_FROM?, loginType: String?, silentAuthSupported: String?,isSocial: Boolean?
        ) {
            val reportSuite: String
            val map: HashMap<String, String> = HashMap()
            if (loginFrom == LOGIN_FROM.GOOD_POINTS) {
                // Only an explicit true counts as social; a null isSocial yields the non-social
                // page name.
                reportSuite = if(isSocial == true) {
                    "$pagePrefix|good points signup|social success"
                }else{
                    "$pagePrefix|good points signup|success"
                }
                map.put("myapp.pageName", reportSuite)
                map.put("myapp.newPageName", "Good Points signup success")
                map.put("myapp.subSection", "signup")
                map.put("myapp.assetType", "signup")
                map.put("myapp.newAssetType", "registration")
                map.put("myapp.pageLocation", "registration")
                map.put("myapp.platform", pagePrefix)
            } else {

                reportSuite = "$pagePrefix|${loginFrom?.pageNameValue ?: ""}|register|success"
                map.put("myapp.pageName", reportSuite)
                map.put("myapp.newPageName", "signup success")
                map.put("myapp.subSection", loginFrom?.subSection ?: "")
                map.put("myapp.newAssetType", "registration")
                map.put("myapp.pageLocation", loginFrom?.pageLocation ?: "")
                map.put("&&events", "event71")
                map.put("myapp.loginType", loginType ?: "")
                map.put("myapp.silentAuthSupported", silentAuthSupported ?: "")
            }
            // The asset type is resolved for both branches: the enum value for refer-and-earn,
            // "signup" for Good Points, "checkout signup" for checkout and "registration"
            // otherwise, including a null loginFrom.
            map.putAll(buildBaseParams(when (loginFrom) {
                LOGIN_FROM.REFER_AND_EARN -> loginFrom.assetType ?: ""
                LOGIN_FROM.GOOD_POINTS -> "signup"
                LOGIN_FROM.CHECKOUT -> "checkout signup"
                else -> "registration"
            }, ""))
            trackEvent(reportSuite, map, trackingType = pageViewTrackingType)
        }

        fun searchOnLoad(widgetSlug: String?) {
            val reportSuite = "$pagePrefix|search|search initiated"
            val map = HashMap<String, String>().apply {
                put("myapp.pageName", reportSuite)
                put("&&events", "event110")
                put("myapp.newPageName", "search initiated")
                put("myapp.subSection", "search")
                put("myapp.newAssetType", "search")
                put("myapp.pageLocation", "")
                // The widget slug is added only when it is non-blank.
                widgetSlug.letIfNotBlank { put("myapp.widgetSlug", it) }

                putAll(buildBaseParams("search", ""))
            }
            trackEvent(reportSuite, map, trackingType = pageViewTrackingType)
        }

        /**
         * This is a companion-level field. The local vals named reportSuite in the methods shadow
         * it, so they never read or change it.
         */
        var reportSuite: String? = null

        fun trackLookDetail(
            lookName: String,
            lookBookCategory: String,
            productString: String,
        ) {
            val reportSuite = "$pagePrefix|glammstudio|looks|$lookName"
            val map = HashMap<String, String>().apply {
                put("myapp.pageName", reportSuite)
                put("myapp.lookCategory", lookBookCategory)
                put("myapp.lookName", lookName)
                put("myapp.newPageName", "lookbook detail")
                put("myapp.subSection", lookBookCategory)
                put("myapp.newAssetType", "content")
                put("myapp.pageLocation", "")
                put("&&products", productString)
                put("&&events", "event44,event73")
                putAll(buildBaseParams("lookbook", ""))
            }
            trackEvent(reportSuite, map, trackingType = pageViewTrackingType)
        }
    }
}
