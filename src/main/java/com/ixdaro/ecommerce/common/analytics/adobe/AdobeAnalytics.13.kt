package com.ixdaro.ecommerce.common.analytics.adobe

import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.utility.joinAnalyticsParts
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import java.util.HashMap
import java.util.Locale

/**
 * Builds analytics payloads for individual screens and CTAs and hands each one to trackEvent. Each
 * method fills its own keys first and merges the shared base params last, so base keys overwrite
 * any same-named key set earlier.
 */
class AdobeAnalytics {

    companion object {

        @JvmStatic
        fun onBountyContactsPermission(isAllowed: Boolean) {
            val param = HashMap<String, String>()
            val name = "${getPagePrefix()}|bounty|landing"
            param["myapp.linkName"] = name
            param["myapp.linkpagename"] = "bounty landing"
            param["myapp.ctaName"] =
                if (isAllowed) "bounty contacts permission allowed" else "bounty contacts permission denied"
            param["myapp.newLinkPageName"] = "bounty landing"
            param["myapp.subSection"] = "bounty landing"
            param["myapp.assetType"] = "bounty"
            param["myapp.newAssetType"] = "bounty"
            param["myapp.pageLocation"] = "bounty landing"
            // Bounty contacts permission, sync and play share event35, while shuffle uses
            // event147.
            param["&&events"] = "event35"
            // The asset type is read back from the map so the base params get the same value as
            // the "myapp.assetType" key.
            val assetType = param["myapp.assetType"] ?: ""
            param.putAll(buildBaseParams(assetType, ""))
            trackEvent(name, param, getCtaTrackingType())
        }

        @JvmStatic
        fun onBMSMCrossClick(
            pageLocation: String?,
            screen: String,
        ) {
            // Screens other than these three return early, so no event is sent. "home" is reported
            // as "homepage" to match the other progress bar events.
            val currentLocation = when (screen) {
                "collection" -> "collection"
                "plp" -> "plp"
                "home" -> "homepage"
                else -> return
            }
            val optionsArray = listOf("bmpb", currentLocation)
            val stringValue = joinAnalyticsParts(optionsArray)
            val params = HashMap<String, String>()
            // Lowercase "ctaname" and camel-case "ctaName" are separate map keys. The first
            // carries the joined path and the second the short label.
            params["myapp.ctaname"] = stringValue
            params["myapp.linkpagename"] = joinAnalyticsParts(listOf("bmpb", currentLocation, "close"))
            params["myapp.ctaName"] = "close"
            params["myapp.newLinkPageName"] = "buy more progress bar"
            params["myapp.subSection"] = "Save Big Nudge"
            params["myapp.newAssetType"] = "buy more progress bar"

            // The page location is set only when the caller supplies a non-blank value. Otherwise
            // the key is left for the base params to supply, or left out.
            pageLocation.letIfNotBlank {
                params["myapp.pageLocation"] = it
            }
            params.putAll(
                buildBaseParams("buy more progress bar", "")
            )
            trackEvent(stringValue, params, getCtaTrackingType())
        }

        @JvmStatic
        fun onBMSMGoToBagCTAClick(
            pageLocation: String?,
            screen: String,
        ) {
            // Only home and pdp screens report this CTA, and anything else returns without
            // tracking.
            val currentLocation = when (screen) {
                "home" -> "homepage"
                "pdp" -> "pdp"
                else -> return
            }
            val optionsArray = listOf("bmpb", currentLocation)
            val stringValue = joinAnalyticsParts(optionsArray)
            val params = HashMap<String, String>()
            params["myapp.ctaname"] = stringValue
            params["myapp.linkpagename"] = joinAnalyticsParts(listOf("bmpb", currentLocation, "go to bag"))
            params["myapp.ctaName"] = "Go to Bag"
            params["myapp.newLinkPageName"] = "buy more progress bar"
            params["myapp.subSection"] = "Buy more progress bar"
            params["myapp.newAssetType"] = "buy more progress bar"

            pageLocation.letIfNotBlank {
                params["myapp.pageLocation"] = it
            }
            params.putAll(
                buildBaseParams("buy more progress bar", "")
            )
            trackEvent(stringValue, params, getCtaTrackingType())
        }

        @JvmStatic
        fun onBMSMCTAClick(
            pageLocation: String?,
        ) {
            val optionsArray = listOf("bmpb", "homepage")
            val stringValue = joinAnalyticsParts(optionsArray)
            val params = HashMap<String, String>()
            params["myapp.ctaname"] = stringValue
            params["myapp.linkpagename"] = joinAnalyticsParts(listOf("bmpb", "homepage", "shop now"))
            params["myapp.ctaName"] = "shop now"
            params["myapp.newLinkPageName"] = "buy more progress bar"
            params["myapp.subSection"] = "Save Big Nudge"
            params["myapp.newAssetType"] = "buy more progress bar"

            pageLocation.letIfNotBlank {
                params["myapp.pageLocation"] = it
            }
            params.putAll(
                buildBaseParams("buy more progress bar", "")
            )
            trackEvent(stringValue, params, getCtaTrackingType())
        }

        @JvmStatic
        fun onBountyShuffleContactsClick() {
            val param = HashMap<String, String>()
            val name = "${getPagePrefix()}|bounty|landing"
            param["myapp.linkName"] = name
            param["myapp.linkpagename"] = "bounty landing"
            param["myapp.ctaName"] = "bounty shuffle contacts"
            param["myapp.newLinkPageName"] = "bounty landing"
            param["myapp.subSection"] = "bounty landing"
            param["myapp.assetType"] = "bounty"
            param["myapp.newAssetType"] = "bounty"
            param["myapp.pageLocation"] = "bounty landing"
            param["&&events"] = "event147"
            val assetType = param["myapp.assetType"] ?: ""
            param.putAll(buildBaseParams(assetType, ""))
            trackEvent(name, param, getCtaTrackingType())
        }

        @JvmStatic
        fun onFoundationFinderMiniPdpAddToBag(
            product: ProductResponse,
            hasCustomPrice: Boolean,
            isPriceVisible: Boolean,
        ) {
            val pageName = "Foundation Finder|Mini PDP Add to Bag"
            val param = HashMap<String, String>()
            val completeName = "${getPagePrefix()}|$pageName"
            param["myapp.linkName"] = completeName
            param["myapp.linkpagename"] = "Foundation Finder"
            param["myapp.ctaName"] = "Foundation Finder Mini PDP Add to Bag"
            param["myapp.newLinkPageName"] = "Foundation Finder Recommended Shade Mini PDP"
            param["myapp.subSection"] = "Foundation Finder Recommended Shade Mini PDP"
            param["myapp.assetType"] = "Foundation Finder"
            param["myapp.newAssetType"] = "Foundation Finder"
            param["myapp.pageLocation"] = "Foundation Finder Recommended Shade Mini PDP"
            // On the mini PDP a product is always present, so the product string is always sent
            // with scAdd.
            param["&&products"] = CheckoutCartProductsModel.buildProductString(product)
            param["&&events"] = "scAdd"
            // The default params are merged before the pricing key is written, so the pricing
            // value below wins over any default with the same key.
            param.putAll(buildDefaultParams())
            // The value is four colon-separated parts: club price flag, newLinkPageName, custom
            // price flag and visibility. For example "true:Foundation Finder Recommended Shade
            // Mini PDP:false:true". newLinkPageName has to be set before this line.
            param["myapp.glammclubpricing"] = "${FirebaseFlags.getGlammClubPrice()}:${param["myapp.newLinkPageName"]}:${hasCustomPrice}:$isPriceVisible"

            val assetType = param["myapp.assetType"] ?: ""
            param.putAll(buildBaseParams(assetType, ""))
            trackEvent(completeName, param, getCtaTrackingType())
        }

        @JvmStatic
        fun onFoundationFinderPdpAddToBag(
            product: ProductResponse?,
            hasCustomPrice: Boolean,
            isPriceVisible: Boolean,
        ) {
            val pageName = "Foundation Finder|PDP Add to Bag"
            val param = HashMap<String, String>()
            val completeName = "${getPagePrefix()}|$pageName"
            param["myapp.linkName"] = completeName
            param["myapp.linkpagename"] = "Foundation Finder"
            param["myapp.ctaName"] = "Foundation Finder PDP Add to Bag"
            param["myapp.newLinkPageName"] = "Foundation Finder Recommended Shade PDP"
            param["myapp.subSection"] = "Foundation Finder Recommended Shade PDP"
            param["myapp.assetType"] = "Foundation Finder"
            param["myapp.newAssetType"] = "Foundation Finder"
            param["myapp.pageLocation"] = "Foundation Finder Recommended Shade PDP"

            // A null product still sends scAdd, but without a product string.
            product?.let {
                param["&&products"] = CheckoutCartProductsModel.buildProductString(it)
            }
            param["&&events"] = "scAdd"
            param.putAll(buildDefaultParams())
            param["myapp.glammclubpricing"] = "${FirebaseFlags.getGlammClubPrice()}:${param["myapp.newLinkPageName"]}:${hasCustomPrice}:$isPriceVisible"
            val assetType = param["myapp.assetType"] ?: ""
            param.putAll(buildBaseParams(assetType, ""))
            trackEvent(completeName, param, getCtaTrackingType())
        }

        @JvmStatic
        fun trackGlammInsiderPage() {
            val pageName = "rewards|glammInsider"
            val completeName = "${getPagePrefix()}|$pageName"
            val param = HashMap<String, String>()
            param["myapp.pageName"] = completeName
            param["myapp.newPageName"] = "glammInsider"
            param["myapp.subSection"] = "glammInsider"
            param["myapp.newAssetType"] = "reward and referral"
            // An empty page location is sent explicitly rather than leaving the key out.
            param["myapp.pageLocation"] = ""

            // The asset type goes only to the base params. This page sets no "myapp.assetType" key
            // itself.
            val assetType = "reward and referral"
            param.putAll(buildBaseParams(assetType, ""))
            trackEvent(completeName, param, getPageViewTrackingType())
        }

        @JvmStatic
        fun onBountyPlayClick() {
            val pageName = "bounty|onboarding|about bounty"
            val param = HashMap<String, String>()
            val completeName = "${getPagePrefix()}|$pageName"
            param["myapp.linkName"] = completeName
            param["myapp.linkpagename"] = "bounty onboarding about us"
            param["myapp.ctaName"] = "play bounty"
            param["myapp.newLinkPageName"] = "bounty onboarding"
            param["myapp.subSection"] = "bounty onboarding"
            param["myapp.assetType"] = "bounty"
            param["myapp.newAssetType"] = "bounty"
            param["myapp.pageLocation"] = ""
            param["&&events"] = "event35"

            val assetType = param["myapp.assetType"] ?: ""
            param.putAll(buildBaseParams(assetType, ""))
            trackEvent(completeName, param, getCtaTrackingType())
        }

        @JvmStatic
        fun onBountySyncContactsClick() {
            val pageName = "bounty|landing"
            val param = HashMap<String, String>()
            val completeName = "${getPagePrefix()}|$pageName"
            param["myapp.linkName"] = completeName
            param["myapp.linkpagename"] = "bounty landing"
            param["myapp.ctaName"] = "bounty sync contacts"
            param["myapp.newLinkPageName"] = "bounty landing"
            param["myapp.subSection"] = "bounty landing"
            param["myapp.assetType"] = "bounty"
            param["myapp.newAssetType"] = "bounty"
            param["myapp.pageLocation"] = "bounty landing"
            param["&&events"] = "event35"

            val assetType = param["myapp.assetType"] ?: ""
            param.putAll(buildBaseParams(assetType, ""))
            trackEvent(completeName, param, getCtaTrackingType())
        }

        @JvmStatic
        fun trackSharePopupPage(
            productName: String,
        ) {
            val pageName = "share popup"
            val param = HashMap<String, String>()
            // The product name is inserted raw into the page path. A name containing "|" adds
            // extra path segments.
            val completeName = "${getPagePrefix()}|$productName|$pageName"
            param["myapp.newPageName"] = "share popup"
            param["myapp.subSection"] = "share popup"
            param["myapp.assetType"] = "product"
            param["myapp.newAssetType"] = "product"
            param["myapp.pageLocation"] = "product"

            val assetType = param["myapp.assetType"] ?: ""
            param.putAll(buildBaseParams(assetType, ""))
            trackEvent(completeName, param, getPageViewTrackingType())
        }

        @JvmStatic
        fun trackShadeFinderPage() {
            val pageName = "shade finder"
            val param = HashMap<String, String>()
            val completeName = "${getPagePrefix()}|$pageName"
            param["myapp.pageName"] = completeName
            param["myapp.newPageName"] = pageName
            param["myapp.subSection"] = "shade finder"
            param["myapp.newAssetType"] = "shade finder"
            param["myapp.pageLocation"] = ""

            // The page name is also used as the asset type here.
            param.putAll(buildBaseParams(pageName, ""))
            trackEvent(completeName, param, getPageViewTrackingType())
        }

        @JvmStatic
        fun trackPeriodTrackerEditCyclePage() {
            val completeName = "${getPagePrefix()}|Period Tracker|Dashboard|Edit Cycle"
            val assetType = "Edit Cycle"
            val pageLocation = "Period Tracker Dashboard"
            val param = HashMap<String, String>()
            param["myapp.pageName"] = completeName
            param["myapp.newPageName"] = "Edit Cycle"
            param["myapp.subSection"] = "Period tracker Dashboard Edit Cycle"
            param["myapp.assetType"] = assetType
            param["myapp.newAssetType"] = assetType
            param["myapp.pageLocation"] = pageLocation

            // This page sends an empty asset type to the base params, even though assetType is set
            // in the map above.
            param.putAll(
                buildBaseParams("", "")
            )
            trackEvent(completeName, param, getPageViewTrackingType())
        }

        @JvmStatic
        fun onGlammStudioAddToBag(
            category: String,
            ctaName: String,
            widgetName: String,
            productString: String,
            pageName: String,
            assetType: String,
            subSectionName: String,
            subscriptionOptInStatus: String,
            hasCustomPrice: String,
            isPriceVisible: String,
        ) {
            val param = HashMap<String, String>()
            // The CTA label is lowercased with Locale.ROOT so the value does not depend on the
            // device locale. For example "Add To Bag" becomes "add to bag" everywhere.
            param["myapp.ctaname"] =
                "${getPagePrefix()}|glammstudio|$category|$pageName|${ctaName.lowercase(Locale.ROOT)}"
            param["myapp.linkpagename"] = "${getPagePrefix()}|glammstudio|$category"
            param["myapp.ctaName"] = ctaName.lowercase(Locale.ROOT)

            param["myapp.newLinkPageName"] = "content"
            param["myapp.subSection"] = subSectionName
            param["myapp.newAssetType"] = "content"
            param["myapp.pageLocation"] = ""

            param["myapp.subscriptionoptinstatus"] = subscriptionOptInStatus

            param["&&products"] = productString

            // The widget name is sent only when it is not the "NA" placeholder, matched
            // case-insensitively.
            if (!widgetName.equals("NA", true))
                param["myapp.widgetName"] = widgetName
            param["&&events"] = "scAdd"
            param["myapp.addtocartsource"] =
                AdobeSingleton.ADD_TO_CART_SOURCE
            // Unlike the Foundation Finder events, default params are merged after the pricing key
            // here. A default with the same key would replace it.
            param["myapp.glammclubpricing"] = "${FirebaseFlags.getGlammClubPrice()}:${param["myapp.newLinkPageName"]}:${hasCustomPrice}:$isPriceVisible"
            param.putAll(buildDefaultParams())

            param.putAll(buildBaseParams(assetType, ""))
            // The event is named by a fixed action key instead of the page path. The path travels
            // in the ctaname param.
            trackEvent("myapp.ctaclick", param, getCtaTrackingType())
        }

        @JvmStatic
        fun onGlammQuickiesShareClick(
            category: String,
            cardName: String,
            sharingPlatform: String,
        ) {
            val param = HashMap<String, String>()
            // Category and card name are joined with a hyphen, for example "lipstick-card1". The
            // same pair is used in the page name and in subSection.
            param["myapp.ctaname"] =
                "${getPagePrefix()}|glammstudio|glammquickies|card|$category-$cardName|share and earn"
            param["myapp.linkpagename"] = "${getPagePrefix()}|glammstudio|glammquickies|card|$category-$cardName"
            param["myapp.ctaName"] = "share and earn"
            param["myapp.newLinkPageName"] = "glammquickies card"
            param["myapp.subSection"] = "$category-$cardName"
            param["myapp.assetType"] = "glammquickies card"
            param["myapp.newAssetType"] = "content"
            param["myapp.pageLocation"] = "glammquickies card"
            param["&&events"] = "event52"
            param["myapp.quickiesCardName"] = cardName
            param["myapp.quickiesCategory"] = category
            param["myapp.sharingPlatform"] = sharingPlatform
            param["myapp.sharingProperty"] = "glammquickies card"
            val assetType = param["myapp.assetType"] ?: ""
            param.putAll(
                buildBaseParams(assetType, "")
            )
            trackEvent("myapp.ctaclick", param, getCtaTrackingType())
        }

        @JvmStatic
        fun onOrderCheckoutLoginCtaClick(
            linkPageName: String,
            ctaName: String,
            email: String?,
            mobile: String?,
            loginOrSignUp: String,
        ) {
            // Only the exact lowercase values "login" and "sign up" are appended to the page name.
            // Any other value falls back to the bare checkout page, while ctaName is still
            // appended to it.
            val pageConstructed = if (loginOrSignUp == "login" || loginOrSignUp == "sign up")
                "${getPagePrefix()}|order checkout|$loginOrSignUp"
            else
                "${getPagePrefix()}|order checkout"
            val param = HashMap<String, String>()
            param["myapp.linkpagename"] = pageConstructed
            param["myapp.ctaname"] = "$pageConstructed|$ctaName"
            param["myapp.platform"] = getPagePrefix()
            // Null contact details are sent as empty strings rather than leaving the keys out.
            param["myapp.email"] = email ?: ""
            param["myapp.mobileNo"] = mobile ?: ""
            param["&&events"] = "event27"
            param.putAll(
                buildBaseParams("", "")
            )
            trackEvent("myapp.ctaclick", param, getCtaTrackingType())
        }

        @JvmStatic
        fun trackLoginOtpPage(
            loginFrom: DrawerActivity.LOGIN_FROM?,
            userExists: Boolean?,
        ) {
            val pageConstructed: String
            val param = HashMap<String, String>()
            // G3 logins split on whether the user already exists. A null userExists is treated as
            // a new user and gets the signup page name and keys.
            if (loginFrom == DrawerActivity.LOGIN_FROM.G3) {
                if (userExists == true) {
                    pageConstructed = "${getPagePrefix()}|good points login|otp screen"
                    param["myapp.pageName"] = pageConstructed
                    param["myapp.newPageName"] = "Good Points enter OTP "
                    param["myapp.subSection"] = "login"
                    param["myapp.assetType"] = "login"
                    param["myapp.newAssetType"] = "login"
                    param["myapp.pageLocation"] = "login"
                    param["myapp.platform"] = getPagePrefix()
                } else {
                    pageConstructed = "${getPagePrefix()}|good points signup|otp screen"
                    param["myapp.pageName"] = pageConstructed
                    param["myapp.newPageName"] = "Good Points enter otp screen"
                    param["myapp.subSection"] = "signup"
                    param["myapp.assetType"] = "signup"
                    param["myapp.newAssetType"] = "registration"
                    param["myapp.pageLocation"] = "registration"
                    param["myapp.platform"] = getPagePrefix()
                }
            } else {
                // When loginFrom is null, the page segment collapses to an empty part, giving
                // "prefix||login|enter otp". Subsection and location are sent as empty strings.
                pageConstructed =
                    "${getPagePrefix()}|${loginFrom?.pageNameValue ?: ""}|login|enter otp"
                param["myapp.pageName"] = pageConstructed
                param["myapp.newPageName"] = "login enter OTP"
                param["myapp.subSection"] = loginFrom?.subSection ?: ""
                param["myapp.newAssetType"] = "login"
                param["myapp.pageLocation"] = loginFrom?.pageLocation ?: ""
                // Only the non-G3 OTP path carries an event. Both G3 branches are reported as
                // plain page views with no event.
                param["&&events"] = "event104"
            }
            val assetType = when (loginFrom) {
                DrawerActivity.LOGIN_FROM.QUIZ_BUY_NOW,
                DrawerActivity.LOGIN_FROM.LOYALTY_POINT_BUY_NOW,
                DrawerActivity.LOGIN_FROM.COD_MODEL,
                -> loginFrom?.assetType ?: ""
                DrawerActivity.LOGIN_FROM.G3 -> if (userExists == true) "login" else "signup"
                else -> ""
            }
            param.putAll(
                buildBaseParams(assetType, "")
            )
            trackEvent(pageConstructed, param, getPageViewTrackingType())
        }

        @JvmStatic
        fun onFoundationFinderGetStartedClick() {
            val pageName = "Foundation Finder|Get Started Instruction Page"
            val param = HashMap<String, String>()
            val completeName = "${getPagePrefix()}|$pageName"
            param["myapp.linkName"] = completeName
            param["myapp.linkpagename"] = "Foundation Finder"
            param["myapp.ctaName"] = "Foundation Finder Instruction Page - Get Started"
            param["myapp.newLinkPageName"] = "Foundation Finder Instruction Page"
            param["myapp.subSection"] = "Foundation Finder Instruction Page"
            param["myapp.assetType"] = "Foundation Finder"
            param["myapp.newAssetType"] = "Foundation Finder"
            param["myapp.pageLocation"] = "Foundation Finder Instruction Page"

            val assetType = param["myapp.assetType"] ?: ""
            param.putAll(buildBaseParams(assetType, ""))
            trackEvent(completeName, param, getCtaTrackingType())
        }
    }
}
