package com.ixdaro.ecommerce.common.analytics.adobe

import androidx.compose.runtime.internal.StabilityInferred
import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.capitalizeWords
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.product.category.sort_filter.sort.SortModel
import com.ixdaro.ecommerce.product.category.sort_filter.sort.SortOrder
import com.ixdaro.ecommerce.product.response.filter.FilterTagResponse
import com.ixdaro.ecommerce.product.search.FilterAndSortAction
import com.ixdaro.ecommerce.product.search.SEARCH_CATEGORY
import com.ixdaro.ecommerce.v2.cart.models.Cart
import com.ixdaro.ecommerce.v2.cart.models.CartDataResponse
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.ProductResponse

@StabilityInferred(parameters = 0)
class AdobeAnalytics private constructor() {
    companion object {
        private var currentPageName: String? = null

        fun trackProductDetail(
            product: ProductResponse, subScriptionStatus: String,
            widgetTitle: String? = null, dsTagValue: String? = null,
            variantKey: String? = null, variantValue: String? = null,
            addToCartSource: String? = null, unlockPayable: String? = null,
            hasCustomPrice: Boolean, isPriceVisible: Boolean
        ) {
            val category = product.categoryName(CategoryType.CHILD)
            val subCategory = product.categoryName(CategoryType.SUBCHILD)
            val productTags =
                product.product?.productTag ?: ""
            // widgetTitle falls back to "NA". Category and subcategory come from the CHILD and
            // SUBCHILD levels, and a missing product tag becomes "".
            trackProductEvent(
                category = category,
                subCategory = subCategory,
                productTags = productTags,
                deeplinkSource = null,
                widgetTitle = widgetTitle ?: "NA",
                checkoutCartProductModel = CheckoutCartProductsModel.fromProduct(product),
                dsTagValue = null,
                subscriptionStatus = subScriptionStatus,
                productVariantKey = variantKey,
                productVariantValue = variantValue,
                scEvar9 = null,
                scEvar16 = null,
                boolServicePaddingPrimaryFreeCart = null,
                addToCartSource = addToCartSource,
                unlockPayable = unlockPayable,
                hasCustomPrice = hasCustomPrice,
                isGlammclubCellVisible = isPriceVisible
            )
        }

        fun trackSearchSuggestionLoad(
            searchQuery: String,
            searchCount: Int,
            searchCategory: Int,
            searchType: String,
            searchAlgo: String,
            action: FilterAndSortAction,
            appliedFilters: List<FilterTagResponse>,
            appliedPriceFilter: List<Any>,
            sortModel: SortModel?,
            areFilterAndSortVisible: Boolean?,
            isNoSearchResult: Boolean
        ) {
            val currPageName =
                "$pagePrefix|search|search suggestion"
            val mapData = HashMap<String, Any>()
            // The no-results suffix goes only into the pageName value. The event name passed to
            // trackEvent stays the plain suggestion page name.
            mapData["myapp.pageName"] =
                currPageName + (if (isNoSearchResult) "|no results found" else "")
            mapData["&&events"] = "event111"
            mapData["myapp.searchTerm"] = searchQuery
            // A null visibility is reported as "False", the same as false.
            mapData["myapp.searchfiltervisibility"] =
                if (areFilterAndSortVisible == true) "True" else "False"
            // searchCategory is matched by enum ordinal, so reordering SEARCH_CATEGORY changes
            // which branch runs. Every non-product category is reported as tutorial and blogs.
            if (searchCategory == SEARCH_CATEGORY.PRODUCTS.ordinal) {
                mapData["myapp.searchResults"] = "product-$searchCount"

                // With no filters, no price filter and no sort, none of the filter or sort keys
                // are sent, even when an action is passed.
                if (appliedFilters.isNotEmpty() || appliedPriceFilter.isNotEmpty() || sortModel != null) {
                    when (action) {
                        FilterAndSortAction.FILTER -> {
                            mapData["myapp.filterorsortapplied"] = "Filter Applied"
                            // A blank remote flag falls back to the fixed "Filter Applied" label,
                            // so this key is always set in the FILTER branch.
                            mapData["myapp.chipfilterapplied"] = FirebaseFlags.searchChipFilterFlag().letIfNotBlank {
                                it
                            } ?: "Filter Applied"
                            var chipFilterValue = ""
                            if (appliedFilters.isNotEmpty()) {
                                // joinToString() uses ", " as its separator, so the raw value
                                // keeps a space after each comma and the sanitised chip value does
                                // not.
                                chipFilterValue += appliedFilters.map { it.name }.joinToString()
                                // The comma is added only when both lists are non-empty, so a
                                // value with a single source never starts or ends with a
                                // separator.
                                if (appliedPriceFilter.isNotEmpty()) chipFilterValue += ","
                            }
                            if (appliedPriceFilter.isNotEmpty())
                                chipFilterValue += appliedPriceFilter.joinToString {
                                    it.toString()
                                }

                            mapData["myapp.filterandsortvalue"] = chipFilterValue
                            // lowercase, join words with "_" and keep only [a-z0-9_,]
                            mapData["myapp.chipfiltervalue"] = chipFilterValue.lowercase()
                                .replace("(?<=\\w) (?=\\w)".toRegex(), "_")
                                .replace("-", "_").replace("[^a-z0-9_,]".toRegex(), "")
                        }
                        FilterAndSortAction.SORT -> {
                            mapData["myapp.filterorsortapplied"] = "Sort Applied"
                            mapData["myapp.filterandsortvalue"] = sortModel?.name ?: ""
                        }
                        FilterAndSortAction.EMPTY -> {
                            // An EMPTY action still reports a sort, but only for relevance order.
                            // Any other order set without an explicit action goes unreported.
                            if (sortModel?.order == SortOrder.RELEVANCE) {
                                mapData["myapp.filterorsortapplied"] = "Sort Applied"
                                mapData["myapp.filterandsortvalue"] = sortModel.name
                            }
                        }
                        else -> {}
                    }
                }

            } else {
                mapData["myapp.searchResults"] = "tutorial and blogs-${searchCount}"
            }
            mapData["myapp.searchType"] = searchType
            mapData["myapp.searchalgo"] = searchAlgo
            mapData["myapp.newPageName"] =
                if (isNoSearchResult) "no search results found" else "search suggestion"
            mapData["myapp.subSection"] = "search"
            mapData["myapp.newAssetType"] = "search"
            mapData["myapp.pageLocation"] = ""
            // Base params are merged after the per-event keys, so any key they share with this map
            // replaces the value set above.
            mapData.putAll(buildBaseParams("search", ""))
            trackEvent(currPageName, mapData, pageViewTrackingType)
        }

        fun trackAutoCompleteSuggestion(
            searchQuery: String,
            autoSuggestionCount: Int,
            variant: String,
            isShowNewSearchSuggestion: Boolean?
        ) {
            val currPageName =
                "$pagePrefix|search|search auto complete suggestion"
            val states = HashMap<String, Any>()
            states["myapp.pageName"] = currPageName
            states["myapp.newPageName"] = "search auto complete suggestion"
            states["myapp.subSection"] = "search"
            states["myapp.assetType"] = "search"
            states["myapp.newAssetType"] = "search"
            states["myapp.pageLocation"] = ""
            // The suggestion count travels inside the event string. For example, 5 suggestions
            // give "event113=5".
            states["&&events"] = "event113=$autoSuggestionCount"
            states["myapp.searchautocompleteterm"] = searchQuery
            // A null flag becomes the string "null" before capitalizing, so three distinct values
            // can be sent.
            states["myapp.searchsuggestion"] = isShowNewSearchSuggestion.toString().capitalizeWords()
            states["myapp.xosearchsuggestions"] = variant
            states.putAll(buildBaseParams("search", ""))
            trackEvent(currPageName, states, pageViewTrackingType)
        }

        fun trackSearchAddToWishlist() {
            val mapData = HashMap<String, Any>()
            mapData["&&events"] = "event140"
            mapData["myapp.pageLocation"] = "search page"
            mapData["myapp.assetType"] = "search page"
            mapData["myapp.ctaname"] = "$pagePrefix|search page|add to wishlist"
            mapData["myapp.newAssetType"] = "search page"
            mapData["myapp.ctaName"] = "add to wishlist"
            mapData["myapp.linkpagename"] = "$pagePrefix|search page"
            mapData["myapp.newLinkPageName"] = "search page"
            mapData["myapp.subSection"] = "search page"
            // The asset type is read back from the map so the base params match the value set
            // above. The cast is to a nullable String with a "" fallback.
            mapData.putAll(buildBaseParams(mapData["myapp.assetType"] as String? ?: "", ""))
            trackEvent(trackingType = ctaTrackingType, eventName = "myapp.ctaclick", mapData = mapData)
        }

        fun trackSearchRemoveFromWishlist() {
            val mapData = HashMap<String, Any>()
            mapData["&&events"] = "event141"
            mapData["myapp.ctaname"] = "$pagePrefix|search page|remove from wishlist"
            mapData["myapp.assetType"] = "search page"
            mapData["myapp.pageLocation"] = "search page"
            mapData["myapp.linkpagename"] = "$pagePrefix|search page"
            mapData["myapp.ctaName"] = "remove from wishlist"
            mapData["myapp.newLinkPageName"] = "search page"
            mapData["myapp.newAssetType"] = "search page"
            mapData["myapp.subSection"] = "search page"
            mapData.putAll(buildBaseParams(mapData["myapp.assetType"] as String? ?: "", ""))
            trackEvent(trackingType = ctaTrackingType, eventName = "myapp.ctaclick", mapData = mapData)
        }

        // Sums cart, pre-order and valid free product prices plus the promo code product, in currency units
        fun getCartTotalValue(
            cart: Cart,
            mpref: SharedPreferencesManager
        ): Double {
            // Prices are summed in the smallest currency unit and divided once at the end.
            // Example: with a denomination of 100, a raw sum of 12345 returns 123.45.
            var totalValue = 0.0
            if (!cart.products.isNullOrEmpty()) {
                // Each product adds its base price and its own valid free items. A missing price
                // adds 0.
                cart.products!!.forEach {
                    totalValue += (it.basePrice ?: 0.0)

                    if (!it.freeProducts.isNullOrEmpty()) {
                        it.freeProducts!!.forEach { freeProduct ->
                            if (freeProduct.errorFlag == false) {
                                totalValue += (freeProduct.basePrice ?: 0.0)
                            }
                        }
                    }
                }
            }

            if (!cart.preOrderProducts.isNullOrEmpty()) {
                cart.preOrderProducts!!.forEach {
                    totalValue += (it.basePrice ?: 0.0)
                    if (!it.freeProducts.isNullOrEmpty()) {
                        it.freeProducts!!.forEach { freeProduct ->
                            if (freeProduct.errorFlag == false) {
                                totalValue += (freeProduct.basePrice ?: 0.0)
                            }
                        }
                    }
                }
            }

            // Cart-level free products are summed apart from the per-product ones, with the same
            // errorFlag rule.
            if (!cart.freeProducts.isNullOrEmpty()) {
                cart.freeProducts!!.forEach {
                    if (it.errorFlag == false) totalValue += (it.basePrice ?: 0.0)
                }
            }

            mpref.getPromoCodeProduct().also {
                if (it != null) {
                    // The promo product price is cut to a whole number before it is added, so any
                    // fraction of the raw unit is dropped.
                    totalValue += (it.price?.toInt() ?: 0)
                }
            }

            // An empty cart with no promo product returns 0.0.
            return totalValue / App.currencyDenomination()

        }

        fun getDiscountValue(
            cartDataResponse: CartDataResponse
        ): Double? {
            // A missing discount counts as 0, so this returns 0.0 rather than null even though the
            // type allows null.
            return (cartDataResponse.userSpecificDiscount?.userDiscount
                ?: 0).toDouble() / App.currencyDenomination()
        }

        fun trackGiftCardPopupLoad(pageLocation: String) {
            val currPageName = "$pagePrefix|PWP GC|GC popup"
            val mapData = HashMap<String, Any>()
            mapData["myapp.pageName"] = currPageName
            mapData["myapp.newPageName"] = "GC PWP popup"
            mapData["myapp.subSection"] = "GC PWP popup"
            mapData["myapp.newAssetType"] = "product"
            pageLocation.letIfNotBlank {
                mapData["myapp.pageLocation"] = it
            }
            mapData.putAll(buildBaseParams("product", ""))
            trackEvent(currPageName, mapData, pageViewTrackingType)
        }

        fun trackGiftCardChecked(pageLocation: String) {
            val currPageName = "$pagePrefix|PWP GC"
            val mapData = HashMap<String, Any>()
            mapData["myapp.ctaname"] = currPageName
            mapData["myapp.linkpagename"] = "$currPageName|Check"
            mapData["myapp.ctaName"] = "Check GC"
            mapData["myapp.newLinkPageName"] = "PWP GC"
            mapData["myapp.subSection"] = "PWP GC"
            mapData["myapp.newAssetType"] = "product"
            mapData["&&events"] = "event177"
            pageLocation.letIfNotBlank {
                mapData["myapp.pageLocation"] = it
            }
            mapData.putAll(buildBaseParams("product", ""))
            // The first positional argument is the event name, so gift card CTA events are sent as
            // "myapp.ctaclick" rather than the page name.
            trackEvent("myapp.ctaclick", mapData, ctaTrackingType)
        }

        fun trackGiftCardUnchecked(pageLocation: String) {
            val currPageName = "$pagePrefix|PWP GC"
            val mapData = HashMap<String, Any>()
            mapData["myapp.ctaname"] = currPageName
            mapData["myapp.linkpagename"] = "$currPageName|Uncheck"
            mapData["myapp.ctaName"] = "Uncheck GC"
            mapData["myapp.newLinkPageName"] = "PWP GC"
            mapData["myapp.subSection"] = "PWP GC"
            mapData["myapp.newAssetType"] = "product"
            mapData["&&events"] = "event178"
            pageLocation.letIfNotBlank {
                mapData["myapp.pageLocation"] = it
            }
            mapData.putAll(buildBaseParams("product", ""))
            trackEvent("myapp.ctaclick", mapData, ctaTrackingType)
        }

        fun trackGiftCardViewDetails(pageLocation: String) {
            val currPageName = "$pagePrefix|PWP GC"
            val mapData = HashMap<String, Any>()
            mapData["myapp.ctaname"] = currPageName
            mapData["myapp.linkpagename"] = "$currPageName|View details"
            mapData["myapp.ctaName"] = "View details GC"
            mapData["myapp.newLinkPageName"] = "PWP GC"
            mapData["myapp.subSection"] = "PWP GC"
            mapData["myapp.newAssetType"] = "product"
            // Unlike the check and uncheck events, view details sends no "&&events" value.
            pageLocation.letIfNotBlank {
                mapData["myapp.pageLocation"] = it
            }
            mapData.putAll(buildBaseParams("product", ""))
            trackEvent("myapp.ctaclick", mapData, ctaTrackingType)
        }

        fun trackBagAddToWishlist(productString: String) {
            val mapData = HashMap<String, Any>()
            // The double "||" leaves an empty segment in the CTA and link page names, which
            // reporting will see as is.
            mapData["myapp.ctaname"] = "$pagePrefix||shopping bag|add to wishlist"
            mapData["myapp.linkpagename"] = "$pagePrefix||add to wishlist"
            mapData["myapp.ctaName"] = "add to wishlist"
            mapData["myapp.newLinkPageName"] = "add to wishlist"
            mapData["myapp.subSection"] = ""
            mapData["myapp.assetType"] = "add to wishlist"
            mapData["myapp.newAssetType"] = "add to wishlist"
            mapData["myapp.pageLocation"] = "shopping bag"
            mapData["&&events"] = "event140"
            mapData["&&products"] = productString
            mapData.putAll(buildBaseParams(mapData["myapp.assetType"] as String? ?: "", ""))
            trackEvent(trackingType = ctaTrackingType, eventName = "myapp.ctaclick", mapData = mapData)
        }

        fun trackWishlistAddPage() {
            val mapData = HashMap<String, Any>()
            val currPageName = "$pagePrefix|add to wishlist"
            mapData["myapp.pageName"] = currPageName
            mapData["myapp.newPageName"] = "add to wishlist"
            mapData["myapp.subSection"] = ""
            mapData["myapp.assetType"] = "add to wishlist"
            mapData["myapp.newAssetType"] = "add to wishlist"
            mapData["myapp.pageLocation"] = "shopping bag"
            mapData["&&events"] = "event137"
            mapData.putAll(buildBaseParams(mapData["myapp.assetType"] as String? ?: "", ""))
            trackEvent(currPageName, mapData, pageViewTrackingType)
        }

        fun trackWishlistMoveToBag(hasCustomPrice: Boolean, isPriceVisible: Boolean) {
            val currPageName = "$pagePrefix|wishlist summary page|my wishlist|move to bag"
            val map = HashMap<String, Any>()
            map["myapp.ctaname"] = currPageName
            map["myapp.linkpagename"] = "$pagePrefix|wishlist summary page|my wishlist"
            map["myapp.ctaName"] = "move to bag"
            map["myapp.newLinkPageName"] = "my wishlist"
            map["myapp.subSection"] = ""
            map["myapp.assetType"] = "wishlist"
            map["myapp.newAssetType"] = "wishlist"
            map["myapp.pageLocation"] = "wishlist"
            map["&&events"] = "scAdd"
            map["myapp.addtocartsource"] = AdobeSingleton.addToCartSource()
            // Default params go in before the pricing key and base params go in last, so a base
            // key with the same name replaces earlier values.
            map.putAll(buildDefaultParams())
            map["myapp.glammclubpricing"] =
                "${FirebaseFlags.glammClubPricingFlag()}:${map["myapp.newLinkPageName"]}:$hasCustomPrice:$isPriceVisible"
            map.putAll(buildBaseParams(map["myapp.assetType"] as String? ?: "", ""))
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        fun trackSkinPreferencesPage() {
            val currPageName = "$pagePrefix|hamburger|account"
            val mapData = HashMap<String, Any>()
            mapData["myapp.pageName"] = "$currPageName|skin preferences"
            mapData["myapp.newPageName"] = "skin preferences"
            mapData["myapp.subSection"] = "my profile"
            mapData["myapp.newAssetType"] = "myaccount"
            mapData.putAll(buildBaseParams("skin preference", ""))
            trackEvent(currPageName, mapData, pageViewTrackingType)
        }

        fun trackMyAddressPage() {
            val currPageName = "$pagePrefix|hamburger|account"
            val mapData = HashMap<String, Any>()
            mapData["myapp.pageName"] = "$currPageName|profile|my address"
            mapData.putAll(buildBaseParams("address", ""))
            trackEvent(currPageName, mapData, pageViewTrackingType)
        }

        fun trackMiniCollectionView(collection: String, numOfProducts: String) {
            // This page name uses the literal "and" prefix instead of pagePrefix, with the
            // collection name embedded.
            val currPageName = "and|$collection|product listing page"
            val mapData = HashMap<String, Any>()
            mapData["myapp.pageName"] = currPageName
            mapData["myapp.categoryName"] = collection
            mapData["myapp.numberOfProducts"] = numOfProducts
            mapData["myapp.newPageName"] = "minicollection"
            mapData["myapp.subSection"] = collection
            mapData["myapp.newAssetType"] = "collection"
            mapData["myapp.pageLocation"] = ""
            mapData["&&events"] = "event38,event67"
            mapData.putAll(buildBaseParams("collection", ""))
            trackEvent(currPageName, mapData, pageViewTrackingType)
        }

        fun trackSkinAnalyserAddToWishlist(productString: String) {
            val mapData = HashMap<String, Any>()
            mapData["myapp.ctaname"] = "$pagePrefix|skin analyser|add to wishlist"
            mapData["myapp.linkpagename"] = "Skin Analyser"
            mapData["myapp.ctaName"] = "Skin Analyser add to wishlist"
            mapData["myapp.newLinkPageName"] = "Skin Analyser Recommended Product Page"
            mapData["myapp.subSection"] = "Skin Analyser Recommended Product Page"
            mapData["myapp.assetType"] = "Skin Analyser"
            mapData["myapp.newAssetType"] = "Skin Analyser"
            mapData["myapp.pageLocation"] = "Result Page"
            mapData["&&events"] = "event140"
            mapData["&&products"] = productString
            mapData.putAll(buildBaseParams(mapData["myapp.assetType"] as String? ?: "", ""))
            trackEvent(trackingType = ctaTrackingType, eventName = "myapp.ctaclick", mapData = mapData)
        }

        fun trackShadeEdit() {
            val currPageName = "$pagePrefix|shade edit popup"
            val mapData = HashMap<String, Any>()
            mapData["myapp.pageName"] = currPageName
            mapData["myapp.newPageName"] = "post order shade edit - cancellation"
            // Empty asset type and location are passed, and no subsection or asset type keys are
            // set for this page view.
            mapData.putAll(buildBaseParams("", ""))
            trackEvent(currPageName, mapData, pageViewTrackingType)
        }

        fun trackShadeEditConfirm() {
            val ctaName = "$pagePrefix|shade edit screen|Confirm"
            val mapData = HashMap<String, Any>()
            mapData["myapp.ctaname"] = ctaName
            mapData["myapp.linkpagename"] = ctaName
            mapData["myapp.ctaName"] = "Confirm"
            mapData["myapp.newLinkPageName"] = "shade edit screen"
            // assetType is never set in this map, so base params always receive "" here.
            mapData.putAll(buildBaseParams(mapData["myapp.assetType"] as String? ?: "", ""))
            trackEvent(ctaName, mapData, ctaTrackingType)
        }

        fun trackShadeEditPage() {
            val currPageName = "$pagePrefix|shade edit"
            val mapData = HashMap<String, Any>()
            mapData["myapp.pageName"] = currPageName
            mapData["myapp.newPageName"] = "post order shade edit"
            mapData["myapp.subSection"] = "shade edit"
            mapData["myapp.assetType"] = "shade edit"
            mapData["myapp.newAssetType"] = "shade edit"
            mapData.putAll(buildBaseParams("shade edit", ""))
            trackEvent(currPageName, mapData, pageViewTrackingType)
        }
    }
}
