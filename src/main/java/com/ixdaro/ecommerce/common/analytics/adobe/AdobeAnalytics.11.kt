package com.ixdaro.ecommerce.common.analytics.adobe

import com.google.gson.GsonBuilder
import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.joinToAnalyticsName
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.v2.cart.models.Cart
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import java.util.Locale

class AdobeAnalytics {

    companion object {

        private const val EVENT_TYPE_ACTION = "myapp.ctaclick"

        /* USED TO CHECK IF THE PRODUCT IS IN-STOCK OR NOT BASED ON ERROR MESSAGES GIVEN IN API RESPONSE */
        private const val OUT_OF_STOCK_ERROR = "stock"

        fun trackLuxToggle3(isLuxe: Boolean) {
            val eventName = "$pagePrefix|lux|toggle"

            val eventData = HashMap<String, Any?>().apply {
                put("myapp.ctaname", eventName)
                put("myapp.linkpagename", eventName)
                put("myapp.ctaName", "toggle")
                put("myapp.newLinkPageName", "home")
                put("myapp.subSection", "toggle")
                put("myapp.assetType", "home")
                put("myapp.newAssetType", "home")
                put("myapp.pageLocation", "home")
                put("myapp.storetheme", if (isLuxe) "lux" else "regular")
            }
            // Reads back the value put above, and buildBaseParams then writes the same value
            // again.
            val assetType = eventData["myapp.assetType"] as String?
            eventData.putAll(buildBaseParams(assetType ?: "", ""))

            trackEvent(
                eventName = eventName,
                mapData = eventData,
                trackingType = ctaTrackingType
            )
        }


        fun onGlammClubLandingPageLoad(widgetSlug: String?) {
            val eventData = HashMap<String, Any?>()
            val pName = "$pagePrefix|Glammclub|Trial Catalog"
            eventData["myapp.pageName"] = pName
            eventData["myapp.newPageName"] = "Glammclub Trial Catalog"
            eventData["myapp.subSection"] = "Glammclub Trial Catalog"
            eventData["myapp.assetType"] = "Trial Catalog"
            eventData["myapp.newAssetType"] = "Trial Catalog"
            eventData["myapp.pageLocation"] = ""
            // "myapp.pageLocation" is always present for this page view: it stays empty unless the
            // slug is non-blank.
            widgetSlug.letIfNotBlank { eventData["myapp.pageLocation"] = it }

            val assetType = eventData["myapp.assetType"] as String?
            eventData.putAll(
                buildBaseParams(
                    assetType ?: "",
                    ""
                )
            )

            trackEvent(
                eventName = pName,
                mapData = eventData,
                trackingType = pageViewTrackingType
            )
        }


        fun trackProductTryOn(productString: String) {
            val eventData = HashMap<String, Any?>()
            // The page name is fixed from "product-tryon" before the variable is reassigned, so
            // the reassignment affects only subSection.
            var assetType = "product-tryon"
            val pName = listOf(assetType).joinToAnalyticsName()

            eventData["myapp.pageName"] = pName
            eventData["&&products"] = productString
            assetType = "regular product"
            eventData["myapp.subSection"] = assetType
            eventData["myapp.newAssetType"] = "product-tryon"
            eventData["myapp.newPageName"] = "tryon"
            eventData["&&events"] = "event49"

            // The asset type is passed literally, so it stays "product-tryon" whatever subSection
            // holds.
            eventData.putAll(buildBaseParams("product-tryon", ""))

            trackEvent(
                eventName = pName,
                mapData = eventData,
                trackingType = pageViewTrackingType
            )
        }

        fun trackWishlistClick() {
            val eventData = HashMap<String, Any?>()
            // The empty middle segment yields a double separator, as in "<prefix>||wishlist".
            eventData["myapp.ctaname"] = "${pagePrefix}||wishlist"
            eventData["myapp.linkpagename"] = "$pagePrefix|"
            eventData["myapp.ctaName"] = "my wishlist"
            eventData["myapp.newLinkPageName"] = ""
            eventData["myapp.subSection"] = ""
            eventData["myapp.assetType"] = "wishlist"
            eventData["myapp.newAssetType"] = "wishlist"
            eventData["myapp.pageLocation"] = ""
            eventData["&&events"] = "event136"

            val assetType = eventData["myapp.assetType"] as String?
            eventData.putAll(
                buildBaseParams(
                    assetType ?: "",
                    ""
                )
            )

            trackEvent(
                eventName = EVENT_TYPE_ACTION,
                mapData = eventData,
                trackingType = ctaTrackingType
            )
        }

        fun trackPaymentSuccessCta() {
            val eventData = HashMap<String, Any?>()
            eventData["myapp.ctaname"] = "$pagePrefix|order checkout|payment success"
            eventData["myapp.linkpagename"] = "$pagePrefix|order checkout|payment success"
            eventData["myapp.ctaName"] = "get free makeup"
            eventData["myapp.newLinkPageName"] = "payment success"
            eventData["myapp.subSection"] = "order checkout step5"
            eventData["myapp.assetType"] = "payment success"
            eventData["myapp.newAssetType"] = "order summary"
            eventData["myapp.pageLocation"] = "order summary"

            val assetType = eventData["myapp.assetType"] as String?
            eventData.putAll(
                buildBaseParams(
                    assetType ?: "",
                    ""
                )
            )

            trackEvent(
                eventName = EVENT_TYPE_ACTION,
                mapData = eventData,
                trackingType = ctaTrackingType
            )
        }


        fun trackAddAddressSuccess() {
            val eventData = HashMap<String, Any?>()
            eventData["myapp.pageName"] = "and|order checkout|add address|success"
            eventData["myapp.newPageName"] = "order checkout - add address success"
            eventData["myapp.subSection"] = "order checkout step2"
            eventData["myapp.newAssetType"] = "checkout address"

            eventData.putAll(buildBaseParams("checkout address", ""))

            trackEvent(
                eventName = "and|order checkout|add address",
                mapData = eventData,
                trackingType = pageViewTrackingType
            )
        }

        fun trackAddAddressFailure() {
            val eventData = HashMap<String, Any?>()
            eventData["myapp.pageName"] = "and|order checkout|add address|failure"
            eventData["myapp.newPageName"] = "order checkout - add address failure"
            eventData["myapp.subSection"] = "order checkout step2"
            eventData["myapp.newAssetType"] = "checkout address"
            eventData.putAll(buildBaseParams("checkout address", ""))

            trackEvent(
                eventName = "and|order checkout|add address",
                mapData = eventData,
                trackingType = pageViewTrackingType
            )
        }

        fun trackAllReviewsView() {
            val pName = "$pagePrefix|product description page|all reviews"
            val eventData = HashMap<String, Any?>()
            eventData["myapp.newPageName"] = "reviews"
            eventData["myapp.subSection"] = "product-description"
            eventData["myapp.assetType"] = "reviews"
            eventData["myapp.newAssetType"] = "reviews"
            eventData["myapp.pageLocation"] = "product"

            // All-reviews and review-images views send identical data apart from the page name.
            eventData.putAll(buildBaseParams("reviews", ""))
            trackEvent(pName, eventData, pageViewTrackingType)
        }

        fun trackReviewImagesView() {
            val pName = "$pagePrefix|product description page|all review images"
            val eventData = HashMap<String, Any?>()
            eventData["myapp.newPageName"] = "reviews"
            eventData["myapp.subSection"] = "product-description"
            eventData["myapp.assetType"] = "reviews"
            eventData["myapp.newAssetType"] = "reviews"
            eventData["myapp.pageLocation"] = "product"

            // This matches the all-reviews payload, so the page name alone tells the two views
            // apart.
            eventData.putAll(buildBaseParams("reviews", ""))
            trackEvent(pName, eventData, pageViewTrackingType)
        }

        fun trackFilterOrSortClick(category : String,fromSearch: Boolean,
                                   showNewPLPFilters : Boolean,
            clickAction: String,
            type: String
        ) {
            val eventData = HashMap<String, Any?>()
            // The type text fills the page name suffix, the new page name, the sub-section and the
            // asset type alike.
            val pName = "$pagePrefix|$category|$type"
            eventData["myapp.pageName"] = pName
            eventData["myapp.newPageName"] = type
            eventData["myapp.subSection"] = type
            eventData["myapp.newAssetType"] = type
            eventData["myapp.pageLocation"] = ""
            // The category doubles as the search term when the filter was opened from search
            // results.
            if (fromSearch) {
                eventData["myapp.searchterm"] = category
            }
            eventData["&&events"] = "event79"
            eventData["myapp.filterorsortclicked"] = clickAction

            eventData.putAll(buildBaseParams(type, ""))
            trackEvent(pName, eventData, pageViewTrackingType)
        }


        fun onToolbarGlammClubCTAClick(pageLocation: String?) {
            val ctaName = listOf("homepage", "Glammclub Top nav").joinToAnalyticsName()
            val linkPageName = listOf("homepage", "Glammclub Top nav").joinToAnalyticsName()
            val eventData = HashMap<String, Any?>()
            eventData["myapp.ctaname"] = ctaName
            eventData["myapp.linkpagename"] = linkPageName
            eventData["myapp.ctaName"] = "Glammclub Top nav"
            eventData["myapp.newLinkPageName"] = "homepage"
            eventData["myapp.subSection"] = "homepage"
            eventData["myapp.newAssetType"] = "Glammclub"
            // Unlike the landing page view, a blank location leaves the key absent here.
            pageLocation.letIfNotBlank{
                eventData["myapp.pageLocation"] = it
            }
            eventData.putAll(buildBaseParams("Glammclub", ""))
            trackEvent(ctaName, eventData, ctaTrackingType)
        }

        fun onTryThisCTAClick(pageLocation: String?) {
            val ctaName =
                listOf("Glammclub", "Trial Catalog", "Try This").joinToAnalyticsName()
            val linkPageName =
                listOf("Glammclub", "Trial Catalog").joinToAnalyticsName()
            val eventData = HashMap<String, Any?>()
            eventData["myapp.ctaname"] = ctaName
            eventData["myapp.linkpagename"] = linkPageName
            eventData["myapp.ctaName"] = "Try This"
            eventData["myapp.newLinkPageName"] = "Trial Catalog"
            eventData["myapp.subSection"] = "Trial Catalog"
            eventData["myapp.newAssetType"] = "Glammclub"
            // A blank location leaves the key absent, so the field is only sent when there is a
            // real value.
            pageLocation.letIfNotBlank { eventData["myapp.pageLocation"] = it }
            eventData["&&events"] = "prodView"
            eventData.putAll(buildBaseParams("Glammclub", ""))
            trackEvent(ctaName, eventData, ctaTrackingType)
        }

        fun trackSearchNoResults(searchQuery: String) {
            val suggestionMessage = "no results found"
            // Capitalises only the first character with the default locale, so this becomes "No
            // results found".
            val formattedSuggestion = suggestionMessage.replaceFirstChar { char ->
                if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()
            }
            val pName = "$pagePrefix|search|search suggestion|no results found"

            val eventData = HashMap<String, Any?>()
            eventData["myapp.pageName"] = pName
            eventData["myapp.newPageName"] = formattedSuggestion
            eventData["myapp.subSection"] = "search"
            eventData["myapp.assetType"] = "search"
            eventData["myapp.newAssetType"] = "search"
            eventData["myapp.pageLocation"] = ""
            // A blank query leaves the search-term key out instead of sending it empty.
            if (searchQuery.isNotBlank()) {
                eventData["myapp.searchTerm"] = searchQuery
            }
            eventData.putAll(buildBaseParams("search", ""))
            trackEvent(
                eventName = pName,
                mapData = eventData,
                trackingType = pageViewTrackingType
            )
        }

        fun onTrialCatalogueWidgetClick(pageLocation: String?) {
            val ctaName =
                listOf("Glammclub", "Trial Catalog", "Product Tile").joinToAnalyticsName()
            val linkPageName =
                listOf("Glammclub", "Trial Catalog").joinToAnalyticsName()
            val eventData = HashMap<String, Any?>()
            eventData["myapp.ctaname"] = ctaName
            eventData["myapp.linkpagename"] = linkPageName
            eventData["myapp.ctaName"] = "Product Tile"
            eventData["myapp.newLinkPageName"] = "Trial Catalog"
            eventData["myapp.subSection"] = "Trial Catalog"
            eventData["myapp.newAssetType"] = "Glammclub"
            pageLocation.letIfNotBlank {
                eventData["myapp.pageLocation"] = it
            }
            eventData["&&events"] = "prodView"
            eventData.putAll(buildBaseParams("Glammclub", ""))
            trackEvent(ctaName, eventData, ctaTrackingType)
        }

        fun trackFoundationFinderAllProducts() {
            val foundationFinderAllProducts = "$pagePrefix|Foundation Finder|All Products"

            val eventData = HashMap<String, Any?>()
            eventData["myapp.linkName"] = foundationFinderAllProducts
            eventData["myapp.linkpagename"] = "Foundation Finder"
            eventData["myapp.ctaName"] = "Foundation Finder All Products"
            eventData["myapp.newLinkPageName"] = "Foundation Finder Quite Shade Finder Page"
            eventData["myapp.subSection"] = "Foundation Finder Quite Shade Finder Page"
            eventData["myapp.assetType"] = "Foundation Finder"
            eventData["myapp.newAssetType"] = "Foundation Finder"
            eventData["myapp.pageLocation"] = "Foundation Finder Quite Shade Finder Page"
            eventData.putAll(
                buildBaseParams(
                    eventData["myapp.assetType"] as String? ?: "",
                    ""
                )
            )
            trackEvent(foundationFinderAllProducts, eventData, ctaTrackingType)
        }

        fun trackFoundationFinderAddToBag(
            product: ProductResponse?,
            hasCustomPrice: Boolean,
            isPriceVisible: Boolean
        ) {
            val foundationFinderAddToBag = "$pagePrefix|Foundation Finder|Add to Bag"

            val eventData = HashMap<String, Any?>()
            eventData["myapp.linkName"] = foundationFinderAddToBag
            eventData["myapp.linkpagename"] = "Foundation Finder"
            eventData["myapp.ctaName"] = "Foundation Finder Add to Bag"
            eventData["myapp.newLinkPageName"] = "Foundation Finder Recommended Shade Page"
            eventData["myapp.subSection"] = "Foundation Finder Recommended Shade Page"
            eventData["myapp.assetType"] = "Foundation Finder"
            eventData["myapp.newAssetType"] = "Foundation Finder"
            eventData["myapp.pageLocation"] = "Foundation Finder Recommended Shade Page"
            product?.let {
                // With no product the "&&products" key is left out entirely rather than sent
                // empty.
                eventData["&&products"] = CheckoutCartProductsModel.buildProductString(it)
            }
            eventData["&&events"] = "scAdd"
            // The cart fields are merged before the base params, so a clashing key from the base
            // params would win.
            eventData.putAll(buildCartDataMap())

            // Built before the base params are merged and after newLinkPageName is set, giving
            // e.g. "<variant>:Foundation Finder Recommended Shade Page:true:false".
            eventData["myapp.glammclubpricing"] =
                "${
                    FirebaseFlags.glammClubPricingVariant()
                }:${eventData["myapp.newLinkPageName"]}:${hasCustomPrice}:${isPriceVisible}"
            // Merged last, so the base params override any earlier key with the same name,
            // including the asset type.
            eventData.putAll(
                buildBaseParams(
                    eventData["myapp.assetType"] as String? ?: "",
                    ""
                )
            )
            trackEvent(foundationFinderAddToBag, eventData, ctaTrackingType)
        }


        fun trackGlammCoinsToggle(
            isApplying: Boolean,
            coinsToApply: Int
        ) {
            val status = if (isApplying) "Add to Checkout" else "Remove to Checkout"
            val cta = "$pagePrefix|Glammcoins|$status"

            val events = HashMap<String, Any?>()
            events["myapp.ctaname"] = cta
            events["myapp.linkpagename"] = "$pagePrefix|Checkout|Glammcoins"
            events["myapp.ctaName"] = "Glammcoins checkbox"
            events["myapp.subSection"] = "Checkout"
            events["myapp.newAssetType"] = "Glammcoins"
            // When applying, the coin count rides on event5, e.g. 50 coins gives
            // "event84,event5=50". Removal sends event85 with no count.
            events["&&events"] = if (isApplying) "event84,event5=$coinsToApply" else "event85"
            events["myapp.newLinkPageName"] = "Glammcoins"
            events["myapp.pageLocation"] = "payment"
            events.putAll(buildBaseParams("Glammcoins", ""))

            // The literal event name here is the same text as EVENT_TYPE_ACTION.
            trackEvent("myapp.ctaclick", events, ctaTrackingType)
        }


        fun trackGlammPointsToggle(
            model: CheckoutCartProductsModel,
            isApplying: Boolean
        ) {
            val events = HashMap<String, Any?>()

            events["myapp.ctaName"] =
                if (isApplying) "apply glammpoints success" else "remove glammpoints success"
            events["myapp.newLinkPageName"] = "shopping bag"
            events["myapp.subSection"] = "order checkout step3"
            events["myapp.newAssetType"] = "shopping bag"
            // This reuses the glammcoins event ids, so applying and removing points are told apart
            // only by ctaName.
            events["&&events"] = if (isApplying) "event84" else "event85"

            events["&&products"] = model.product
            events["myapp.couponCode"] = model.coupon
            events["myapp.eligibleForOffer"] = model.offerAvailable
            events["myapp.numberOfProducts"] = model.numberOfItems
            events["myapp.gmv"] = model.gmv
            events["myapp.mrp"] = model.mrp
            events["myapp.cartDiscount"] = model.discountAmount
            events["myapp.glammPointsApplied"] = model.glammPoints
            events["myapp.netPayable"] = model.netPayable
            // The stock status is sent as a string form of the model's value rather than as the
            // raw value.
            events["myapp.stockStatus"] = model.cartStockStatus.toString()
            // An empty asset type is passed, so "myapp.assetType" is sent as an empty string for
            // this event.
            events.putAll(buildBaseParams("", ""))
            trackEvent(
                eventName = EVENT_TYPE_ACTION,
                mapData = events,
                trackingType = ctaTrackingType
            )
        }

        /**
         * Adds up basePrice over products and preOrderProducts, counting a null price or null list
         * as 0, then divides by App.currencyDivisor(). For example, 10000 + 5000 + a pre-order at
         * 2500 with a divisor of 100 gives 175.0.
         */
        fun getPricetotal(cart: Cart): Double =
            cart.products.let {
                val priceTotal = it?.map { product ->
                    product.basePrice ?: 0.0
                }?.sum() ?: 0.0
                cart.preOrderProducts?.let { preOrderProducts ->
                    priceTotal.plus(preOrderProducts.map {
                        it.basePrice ?: 0.0
                    }.sum())
                } ?: priceTotal
            }.div(App.currencyDivisor())


        /* CHECKS IF THE ALL PRODUCTS IN THE CART ARE IN-STOCK IF IT ENCOUNTERS ANY ERROR RETURN FALSE*/
        fun isCartInStock(cart: Cart): Boolean {
            // Only cart.products is checked, and a null list counts as in stock. Pre-order
            // products are never inspected.
            cart.products?.forEach { product: Product ->
                if (product.errorFlag == true) {
                    product.errorMessage?.let {
                        // This is a case-sensitive substring match on the API message, and only
                        // for products whose errorFlag is true.
                        if (it.contains(OUT_OF_STOCK_ERROR))
                            return false
                    }
                }
            }
            return true
        }

        fun updateStoredValue(value: String?) {
            // Overwrites the stored value unconditionally, and null is accepted.
            storedValue = value
        }

        fun trackGamificationPageView() {
            val eventData = HashMap<String, Any?>()
            val pName = "$pagePrefix|StoreGamification"
            eventData["myapp.pageName"] = pName
            eventData["myapp.newPageName"] = "StoreGamification"
            eventData["myapp.subSection"] = "StoreGamification"
            eventData["myapp.assetType"] = "Gamification"
            eventData["myapp.newAssetType"] = "Gamification"
            eventData["myapp.pageLocation"] = "Gamification"

            // Taken from the map rather than a literal, so changing the asset type above also
            // changes what the base params send.
            val assetType = eventData["myapp.assetType"] as String?
            eventData.putAll(buildBaseParams(assetType ?: "", ""))
            trackEvent(pName, eventData, pageViewTrackingType)
        }

        // Common parameters for every event: user, platform and one-time attribution data
        // (UTM, ICID, referral code, referrer source), each attribution value sent only once.
        fun buildBaseParams(assetType: String, collectionType: String): HashMap<String, Any?> {
            val eventData = HashMap<String, Any?>()
            // Fails with a NullPointerException if called before App.appContext is set, so every
            // track method depends on the application having started.
            val context = App.appContext!!
            val gson = GsonBuilder().create()
            val manager = SharedPreferencesManager(context, gson)
            // The page URL is consumed on first use: it is sent with the next event only, then
            // cleared so later events do not repeat it.
            if (!AdobeSingleton.pageUrl.isBlank()) {
                eventData["myapp.pageurl"] = AdobeSingleton.pageUrl
                AdobeSingleton.pageUrl = ""
            }
            // Callers merge this map after their own fields, so this value replaces any
            // "myapp.assetType" they set themselves.
            eventData["myapp.assetType"] = assetType
            eventData["myapp.mcid"] = manager.mcid ?: ""
            if (manager.isLoggedIn) {
                eventData["myapp.loginStatus"] = "login"
                eventData["myapp.customerID"] = manager.customerId ?: ""
                val response = manager.userResponse
                if (response != null) {
                    eventData["myapp.email"] = response.email
                    eventData["myapp.mobileNo"] = response.mobileNumber
                    eventData["myapp.membershipLevel"] = (manager.membershipLevel ?: "").lowercase(Locale.ROOT)
                    eventData["myapp.gender"] = response.gender ?: ""
                }
            } else {
                eventData["myapp.loginStatus"] = "guest"
            }
            eventData["myapp.platform"] = pagePrefix
            // UTM values go out once per isUtmTracked reset. A missing part becomes an empty slot,
            // e.g. source "g", medium "cpc" and nothing else gives "g:cpc:::".
            if (App.utmParameters != null && !App.isUtmTracked) {
                val source = App.utmParameters?.source ?: ""
                val medium = App.utmParameters?.medium ?: ""
                val campaign = App.utmParameters?.campaign ?: ""
                val term = App.utmParameters?.term ?: ""
                val content = App.utmParameters?.content
                eventData["myapp.campaign"] = "$source:$medium:$campaign:$term:${content ?: ""}"
                eventData["myapp.sourcemediumcampaign"] = "source=$source:medium=$medium:campaign=$campaign"
                App.isUtmTracked = true
            }
            // The ICID is sent once and then dropped, so the next event carries none until
            // App.icidData is set again.
            if (App.icidData != null) {
                val data = App.icidData!!
                eventData["myapp.icid"] = data.icid
                App.icidData = null
            }
            if (App.referralCode != null) {
                val referralCode = App.referralCode
                // A blank referral code is neither sent nor marked as tracked, so a later
                // non-blank code can still be sent.
                if (referralCode != null && !referralCode.isBlank() && !App.isReferralCodeTracked) {
                    eventData["myapp.referralCode"] = App.referralCode!!
                    App.isReferralCodeTracked = true
                }
            }
            // The referrer source is sent on the first event even when null, as an empty string,
            // and is then marked tracked for good.
            if (!App.isReferrerSourceTracked) {
                eventData["myapp.referrersource"] = App.referrerSource ?: ""
                App.isReferrerSourceTracked = true
            }
            return eventData
        }
    }
}
