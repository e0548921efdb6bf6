package com.ixdaro.ecommerce.common.analytics.adobe

import com.g3.community_core.util.extensions.orFallback
import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.utility.joinPageName
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPDPCalledFrom
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.ProductResponse

class AdobeAnalytics {

    companion object {

        fun trackReferralDashboardClick() {
            val referTabName = "$pagePrefix|refer and earn|dashboard"
            val referCopyCodeName = "$pagePrefix|refer and earn|free makeup|copy code"
            val params = hashMapOf<String, String>().apply {
                put("myapp.ctaname", referCopyCodeName)
                put("myapp.linkpagename", referTabName)
                put("myapp.ctaName", "copy code")
                put("myapp.newLinkPageName", "refer and earn dashboard")
                put("myapp.subSection", "refer and earn dashboard")
                put("myapp.newAssetType", "referral dashboard")
                put("myapp.pageLocation", "referral dashboard")
                put("&&events", "event41")
            }
            params.putAll(
                buildBaseParamsWithDefaults("reward and referral", "")
            )
            // This is a CTA click, yet it is sent with pageViewTrackingType, as are the two invite
            // trackers.
            trackEvent("myapp.ctaclick", params, pageViewTrackingType)
        }

        fun trackSignupUserDetails() {
            val signupUserDetailsPageName = "$pagePrefix|signupuserdetails"

            val params = hashMapOf<String, String>().apply {
                put("myapp.pageName", signupUserDetailsPageName)
                put("myapp.newPageName", "userdetails")
                put("myapp.subSection", "signup")
                put("myapp.assetType", "signup")
                put("myapp.newAssetType", "signup")
                put("myapp.pageLocation", "signup")
            }

            params.putAll(
                buildBaseParamsWithDefaults(params["myapp.assetType"] ?: "", "")
            )
            trackEvent(signupUserDetailsPageName, params, pageViewTrackingType)
        }

        fun trackProductDescriptionPage(productResponse: ProductResponse) {
            val params = hashMapOf<String, String>()
            val categoryName = productResponse.getCategoryName(CategoryType.CHILD)
            val subCategoryName = productResponse.getCategoryName(CategoryType.SUBCHILD)

            // A null category or subcategory name becomes the text "null" inside these strings,
            // for example "prefix|null-lipstick|product description page".
            val ctaName = "$pagePrefix|$categoryName-$subCategoryName|product description page"
            val linkPageName =
                "$pagePrefix|$subCategoryName|${productResponse.product?.productTag ?: ""}|product description page"

            params["myapp.ctaname"] = ctaName
            params["myapp.linkpagename"] = linkPageName
            params["myapp.ctaName"] = "Select Shade"
            params["myapp.newLinkPageName"] =
                (productResponse.product?.productTag ?: "") + "|product description page"
            params["myapp.subSection"] = "$categoryName|$subCategoryName"
            params["myapp.assetType"] = "product"
            params["myapp.newAssetType"] = "product"
            params["myapp.pageLocation"] = "product"
            // The products string is built from the same response so that the product view is tied
            // to this item.
            params["&&products"] = CheckoutCartProductsModel.buildProductsString(productResponse)

            params.putAll(
                buildBaseParamsWithDefaults(params["myapp.assetType"] ?: "", "")
            )
            // This is sent through the listing-click path and not through trackEvent, so the event
            // name and tracking type come from that method.
            trackProductListingClick(params)
        }

        fun trackShadeSelection(colorName: String, type: String) {
            val linkPageName = "$pagePrefix|$type"
            val ctaName = "$pagePrefix|$type|$colorName"
            val params = hashMapOf<String, String>().apply {
                put("myapp.ctaname", ctaName)
                put("myapp.linkpagename", linkPageName)
                put("myapp.ctaName", "shade: $colorName")
                put("myapp.subSection", type)
                put("myapp.newAssetType", type)
                put("myapp.newLinkPageName", type)
                put("myapp.pageLocation", type)
                put("&&events", "event69")
            }
            params.putAll(
                buildBaseParamsWithDefaults(type, "")
            )
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        fun onOrderStreakPopupCloseClick(pageLocation: String?) {
            // joinPageName builds the pipe-delimited name from the segments instead of
            // interpolating pagePrefix by hand.
            val orderStreakPopupPageName = listOf(
                "super maria rewards page",
                "close popup"
            ).joinPageName()
            val params = hashMapOf<String, String>().apply {
                put("myapp.ctaname", orderStreakPopupPageName)
                put("myapp.linkpagename", orderStreakPopupPageName)
                put("myapp.ctaName", "close")
                put("myapp.newLinkPageName", "super maria rewards page")
                put("myapp.subSection", "close")
                put("myapp.newAssetType", "Super Maria Shopping Streak")
            }
            // Location is only added when it is non-blank, so a null or empty pageLocation leaves
            // the key out entirely.
            pageLocation.letIfNotBlank {
                params["myapp.pageLocation"] = it
            }
            params.putAll(
                buildBaseParamsWithDefaults("Super Maria Shopping Streak", "")
            )
            trackEvent(orderStreakPopupPageName, params, ctaTrackingType)
        }

        fun trackInviteFriendClick(referralCode: String) {
            val referTabName = "$pagePrefix|rewards|refer and earn"
            val inviteFriendName = "$pagePrefix|rewards|refer and earn|invite friend"
            val params = hashMapOf<String, String>().apply {
                put("myapp.ctaname", inviteFriendName)
                put("myapp.linkpagename", referTabName)
                put("myapp.ctaName", "invite friend")
                put("myapp.newLinkPageName", "refer and earn")
                put("myapp.subSection", "refer and earn")
                put("myapp.newAssetType", "reward and referral")
                put("myapp.pageLocation", "refer and earn")
                put("myapp.referralCode", referralCode)
                put("&&events", "event133")
            }
            params.putAll(
                buildBaseParamsWithDefaults("reward and referral", "")
            )
            trackEvent("myapp.ctaclick", params, pageViewTrackingType)
        }

        fun trackSignupSuccess() {
            val signupSuccessPageName = "$pagePrefix|signupsuccess"

            val params = hashMapOf<String, String>().apply {
                put("myapp.pageName", signupSuccessPageName)
                put("myapp.newPageName", "signupsuccess")
                put("myapp.subSection", "signup")
                put("myapp.assetType", "signup")
                put("myapp.newAssetType", "signup")
                put("myapp.pageLocation", "signup")
                put("&&events", "event71")
            }

            params.putAll(
                buildBaseParamsWithDefaults(params["myapp.assetType"] ?: "", "")
            )
            trackEvent(signupSuccessPageName, params, pageViewTrackingType)
        }

        fun trackChooseAddressClick(pagename: String, ctaname: String) {
            // The trailing pipe lets ctaname be appended straight on, for example "and|order
            // checkout|choose address|home". The pagename argument is not used.
            val selectAddressParameter = "and|order checkout|choose address|"
            val params = hashMapOf<String, String>().apply {
                put("myapp.linkpagename", selectAddressParameter)
                put("myapp.ctaname", selectAddressParameter + ctaname)
                put("&&events", "event27")
            }
            params.putAll(
                buildBaseParamsWithDefaults("pageType", "")
            )
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        fun logMiniPDPOnLoad(
            productResponse: ProductResponse?, calledFrom: MiniPDPCalledFrom?,
            dsWidgetTitle: String,
            dsVariantKey: String?, dsVariantValue: String?,
            areSearchTagsVisible: Boolean,
            hasSkinConcernTags: String,
            cartWidgetTracking: String?,
            addToCartSource: String?,
            category: String?,
            subCategory: String?,
            productName: String?,
            isGCPricingEnabled: String,
            hasCustomPrice: Boolean,
            isPriceVisible: Boolean
        ) {
            val params = hashMapOf<String, String>()

            // The loaded product response takes precedence over the caller's category, subcategory
            // and name; the arguments are only fallbacks when the response or its field is null,
            // and a null left over shows up as "null" in the strings.
            val category = productResponse?.getCategoryName(CategoryType.CHILD) ?: category
            val subCategory =
                productResponse?.getCategoryName(CategoryType.SUBCHILD) ?: subCategory
            val productName = productResponse?.product?.nameFromCms ?: productName
            val pageName = "$pagePrefix|$productName|minipdp"

            params["myapp.pageName"] = pageName
            params["myapp.newPageName"] = "Mini PDP"
            params["myapp.subSection"] = "$category-$subCategory"
            // The branches are checked in order and the first match wins. The change-shade flows
            // set only assetType, so newAssetType and pageLocation stay absent for them.
            when {
                (calledFrom == MiniPDPCalledFrom.CONTEST_LANDING || calledFrom == MiniPDPCalledFrom.CONTEST_REWARDS)  -> {
                    params["myapp.assetType"] = "big boss"
                    params["myapp.newAssetType"] = "big boss"
                    if(calledFrom == MiniPDPCalledFrom.CONTEST_LANDING) params["myapp.pageLocation"] = "landing"
                    if(calledFrom == MiniPDPCalledFrom.CONTEST_REWARDS) params["myapp.pageLocation"] = "rewards"
                }
                (calledFrom == MiniPDPCalledFrom.CHANGE_SHADE_FLOW || calledFrom == MiniPDPCalledFrom.CHANGE_SHADE_COMBO_CHILD_FLOW) -> {
                    params["myapp.assetType"] = "shopping bag"
                }
                calledFrom == MiniPDPCalledFrom.SHADE_FINDER -> {
                    params["myapp.assetType"] = "Foundation Finder"
                    params["myapp.newAssetType"] = "Foundation Finder"
                }
                else -> {
                    params["myapp.assetType"] = "product"
                    params["myapp.newAssetType"] = "product"
                }
            }

            // An explicit addToCartSource from the caller wins, and the shared singleton value is
            // used only when the caller passes null.
            params["myapp.pdpsource"] = addToCartSource ?: AdobeSingleton.getAddToCartSource()

            params["&&events"] = "event39,prodView"

            if (!dsVariantKey.isNullOrBlank() && !dsVariantValue.isNullOrBlank()){
                // The experiment key comes from the caller, so it can match and overwrite a fixed
                // key set above; it is only added when both key and value are non-blank.
                params[dsVariantKey] = dsVariantValue
            }

            // "NA", in any case, marks a widget title that is not to be reported, so the key is
            // left out rather than sent as NA.
            if (!dsWidgetTitle.equals("NA", ignoreCase = true)){
                params["myapp.dsRecommendationWidgetTitle"] = dsWidgetTitle
            }

            if (hasSkinConcernTags.isNotEmpty()){
                params["myapp.pdpaffinitytag"] = hasSkinConcernTags
            }

            // Visibility is always sent as the literal "True" or "False" with a capital letter,
            // not Kotlin's lowercase Boolean text.
            params["myapp.searchtagvisibility"] = if(areSearchTagsVisible) "True" else "False"

            if (!cartWidgetTracking.isNullOrBlank()){
                params["myapp.cartwidgettracking"] = cartWidgetTracking
            }

            // orFallback supplies the remote flag when isGCPricingEnabled gives no usable value,
            // so a caller can override the flag for this event alone.
            params["myapp.glammclubpricing"] = isGCPricingEnabled.orFallback {
                FirebaseFlags.isGlammClubPricingEnabled()
            } + ":" + params["myapp.newPageName"] + ":" + hasCustomPrice + ":" + isPriceVisible

            // The glammclubpricing value is built from the final params["myapp.newPageName"], so
            // this line must stay after "Mini PDP" is set; it reads as flag:Mini
            // PDP:hasCustomPrice:isPriceVisible, for example "true:Mini PDP:false:true".
            params.putAll(buildBaseParamsWithDefaults(params["myapp.assetType"] ?: "", ""))

            trackEvent(pageName, params, pageViewTrackingType)
        }

        fun onOrderStreakRewardCopyCodeClick(pageLocation: String?) {
            val orderStreakRewardCopyCodePageName = listOf(
                "super maria rewards page",
                "copy code"
            ).joinPageName()
            val params = hashMapOf<String, String>().apply {
                put("myapp.ctaname", orderStreakRewardCopyCodePageName)
                put("myapp.linkpagename", orderStreakRewardCopyCodePageName)
                put("myapp.ctaName", "copy code")
                put("myapp.newLinkPageName", "super maria rewards page")
                put("myapp.subSection", "copy code")
                put("myapp.newAssetType", "Super Maria Shopping Streak")
            }
            pageLocation.letIfNotBlank {
                params["myapp.pageLocation"] = it
            }
            params.putAll(
                buildBaseParamsWithDefaults("Super Maria Shopping Streak", "")
            )
            trackEvent(orderStreakRewardCopyCodePageName, params, ctaTrackingType)
        }

        fun trackInviteMultipleFriendsClick(referralCode: String) {
            val referTabName = "$pagePrefix|rewards|refer and earn"
            val inviteMultipleFriendName = "$pagePrefix|rewards|refer and earn|invite multiple friend"
            val params = hashMapOf<String, String>().apply {
                put("myapp.ctaname", inviteMultipleFriendName)
                put("myapp.linkpagename", referTabName)
                put("myapp.ctaName", "invite multiple friend")
                put("myapp.newLinkPageName", "refer and earn")
                put("myapp.subSection", "refer and earn")
                put("myapp.newAssetType", "reward and referral")
                put("myapp.pageLocation", "refer and earn")
                put("myapp.referralCode", referralCode)
                put("&&events", "event134")
            }
            params.putAll(
                buildBaseParamsWithDefaults("reward and referral", "")
            )
            trackEvent("myapp.ctaclick", params, pageViewTrackingType)
        }

        fun trackSuggestedPaymentInitiated(spmExperimentString: String?) {
            val paymentInitiatedPageName = "$pagePrefix|order checkout|suggested payment|payment initiated"
            val params = hashMapOf<String, String>().apply {
                put("myapp.ctaname", paymentInitiatedPageName)
                put("myapp.linkpagename", paymentInitiatedPageName)
                put("myapp.ctaName", "Pay Now suggested payment")
                put("myapp.newLinkPageName", "and|order checkout|select payment method")
                put("myapp.subSection", "order checkout step4")
                put("myapp.assetType", "and|order checkout|select payment method")
                put("myapp.newAssetType", "payment")
                put("myapp.pageLocation", "shopping bag")
                put("&&events", "event55")
            }

            // An empty experiment string is still sent; only null leaves the key out.
            if (spmExperimentString != null) {
                params["myapp.suggestedpaymentexperiment"] = spmExperimentString
            }

            params.putAll(
                buildBaseParamsWithDefaults(params["myapp.assetType"] ?: "", "")
            )
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        fun trackCartSummaryBack() {
            val expressSummaryScreen = "$pagePrefix|cart summary page"
            val backBtnClickName = "$pagePrefix|cart summary page|back"
            val params = hashMapOf<String, String>().apply {
                put("myapp.ctaname", backBtnClickName)
                put("myapp.linkpagename", "$expressSummaryScreen|shopping bag")
            }
            // The asset type is empty because this event sets no asset type.
            params.putAll(buildBaseParamsWithDefaults("", ""))
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        fun trackTryOnClick(
            src: String, category: String,
            subCategory: String
        ) {
            val params = hashMapOf<String, String>()

            val categoryName = "$category-$subCategory"

            val ctaName = "$pagePrefix|$categoryName|$src|TRY ON"
            val linkPageName = "$pagePrefix|$src"

            // The three lookups share their keys but differ for the listing page: asset types say
            // "product" and the subsection says "category". Any src not listed maps to empty
            // strings, which are still sent.
            val assetType = when (src) {
                "collection" -> "collection"
                "product listing page" -> "product"
                "search page" -> "search"
                else -> ""
            }

            val newAssetType = when (src) {
                "collection" -> "collection"
                "product listing page" -> "product"
                "search page" -> "search"
                else -> ""
            }

            val subSection = when (src) {
                "collection" -> "collection"
                "product listing page" -> "category"
                "search page" -> "search"
                else -> ""
            }

            params["myapp.linkpagename"] = linkPageName
            params["myapp.ctaname"] = ctaName
            params["myapp.ctaName"] = "tryon"
            params["myapp.assetType"] = assetType
            params["myapp.newLinkPageName"] = src
            params["myapp.newAssetType"] = newAssetType
            params["myapp.subSection"] = subSection

            params.putAll(
                buildBaseParamsWithDefaults(params["myapp.assetType"] ?: "", "")
            )

            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        fun onOrderStreakRewardPageLoad(pageLocation: String?) {
            // A single segment is given, so the page name holds only that one segment.
            val orderStreakRewardPageName = listOf(
                "super maria rewards page"
            ).joinPageName()
            val params = hashMapOf<String, String>().apply {
                put("myapp.pageName", orderStreakRewardPageName)
                put("myapp.newPageName", "super maria rewards page")
                put("myapp.subSection", "super maria rewards page")
                put("myapp.assetType", "Super Maria Shopping Streak")
                put("myapp.newAssetType", "Super Maria Shopping Streak")
            }

            pageLocation.letIfNotBlank {
                params["myapp.pageLocation"] = it
            }

            params.putAll(
                buildBaseParamsWithDefaults("Super Maria Shopping Streak", "")
            )
            trackEvent(orderStreakRewardPageName, params, pageViewTrackingType)
        }

        fun trackReferMultipleContacts() {
            val referMultipleContactsPageName = "$pagePrefix|rewards|refer and earn|refer multiple contacts"

            val params = hashMapOf<String, String>().apply {
                put("myapp.pageName", referMultipleContactsPageName)
                put("myapp.newPageName", "refer multiple contacts")
                put("myapp.subSection", "refer multiple contacts")
                put("myapp.newAssetType", "refer contacts")
                put("myapp.pageLocation", "refer and earn")
                put("&&events", "event44")
            }

            params.putAll(
                buildBaseParamsWithDefaults("reward and referral", "")
            )
            trackEvent(referMultipleContactsPageName, params, pageViewTrackingType)
        }

        fun trackPaymentSuccess() {
            val paymentSuccessParameter = "$pagePrefix|order checkout|payment success"
            val params = hashMapOf<String, String>().apply {
                put("myapp.ctaname", paymentSuccessParameter)
                put("myapp.linkpagename", paymentSuccessParameter)
                put("myapp.ctaName", "track my order")
                put("myapp.newLinkPageName", "payment success")
                put("myapp.subSection", "order checkout step5")
                put("myapp.assetType", "payment success")
                put("myapp.newAssetType", "order summary")
                put("myapp.pageLocation", "order summary")
                put("&&events", "event28")
            }
            params.putAll(
                buildBaseParamsWithDefaults(params["myapp.assetType"] ?: "", "")
            )
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        fun trackCodHandlingCharges() {
            val params = hashMapOf<String, String>()
            val codHandlingChargesPageName = listOf("order checkout", "COD Handling Charges").joinPageName()
            params["myapp.pageName"] = codHandlingChargesPageName
            params["myapp.newPageName"] = "COD Handling Charges"
            params["myapp.subSection"] = "COD Handling Charges"
            params["myapp.assetType"] = "COD Handling Charges"
            params["myapp.newAssetType"] = "shopping bag"
            params["myapp.pageLocation"] = "payment"

            params.putAll(buildBaseParamsWithDefaults(params["myapp.assetType"] ?: "", ""))
            trackEvent(codHandlingChargesPageName, params, pageViewTrackingType)
        }

        fun trackSkinAnalyserAddToBag(
            productString: String,
            hasCustomPrice: Boolean,
            isPriceVisible: Boolean
        ) {
            val params = hashMapOf<String, String>().apply {
                put("myapp.ctaname", "$pagePrefix|skin analyser|Add To Bag")
                put("myapp.linkpagename", "Skin Analyser")
                put("myapp.ctaName", "Skin Analyser Add To Bag")
                put("myapp.newLinkPageName", "Skin Analyser Recommended Product Page")
                put("myapp.subSection", "Skin Analyser Recommended Product Page")
                put("myapp.assetType", "Skin Analyser")
                put("myapp.newAssetType", "Skin Analyser")
                put("myapp.pageLocation", "Result Page")
                put("&&events", "scAdd")
                put("&&products", productString)
                put("myapp.addtocartsource", AdobeSingleton.getAddToCartSource())
            }
            // buildAddToBagParams runs before the base params, so any key both of them set takes
            // the base value, since putAll overwrites.
            params.putAll(buildAddToBagParams())
            // This must run after newLinkPageName is put, because that value is read back into the
            // composite string, for example "true:Skin Analyser Recommended Product
            // Page:false:true".
            params["myapp.glammclubpricing"] =
                FirebaseFlags.isGlammClubPricingEnabled() + ":" + params["myapp.newLinkPageName"] + ":" + hasCustomPrice + ":" + isPriceVisible
            // The base params are merged last in every tracker, so for keys they share they
            // overwrite what was set above; put event-specific keys that must win after this call.
            params.putAll(buildBaseParamsWithDefaults(params["myapp.assetType"] ?: "", ""))
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        fun trackLuxToggle(isLuxe: Boolean) {
            val params = hashMapOf<String, String>()
            val pageName = "$pagePrefix|lux|toggle"
            params["myapp.ctaname"] = pageName
            params["myapp.linkpagename"] = pageName
            params["myapp.ctaName"] = "toggle"
            params["myapp.newLinkPageName"] = "collection"
            params["myapp.subSection"] = "toggle"
            params["myapp.assetType"] = "collection"
            params["myapp.newAssetType"] = "collection"
            params["myapp.pageLocation"] = "collection"
            // The store theme records the new toggle state: "lux" when isLuxe is true, otherwise
            // "regular".
            params["myapp.storetheme"] = if (isLuxe) "lux" else "regular"
            params.putAll(buildBaseParamsWithDefaults(params["myapp.assetType"] ?: "", ""))
            trackEvent(pageName, params, ctaTrackingType)
        }
    }
}
