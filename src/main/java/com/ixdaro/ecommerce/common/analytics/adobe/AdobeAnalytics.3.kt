package com.ixdaro.ecommerce.common.analytics.adobe

import com.g3.community_core.util.extensions.ifNotBlank
import com.g3.core.util.string.orDefault
import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.utility.capitalizeWords
import com.ixdaro.ecommerce.common.utility.getLuxStoreTheme
import com.ixdaro.ecommerce.common.utility.joinWithSeparator
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.product.category.sort_filter.sort.SortModel
import com.ixdaro.ecommerce.product.category.sort_filter.sort.SortOrder
import com.ixdaro.ecommerce.product.search.FilterAndSortAction
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.ProductResponse

class AdobeAnalytics {

    companion object {

        /**
         * Analytics for the order streak description CTA click
         */
        fun onOrderStreakDescriptionCTAClick(ctaName: String?, pageLocation: String?) {
            // The same joined string serves as the action name, ctaname and linkpagename.
            val page = listOf("super maria rewards page", "redeem rewards").joinWithSeparator()
            val params = hashMapOf(
                "myapp.ctaname" to page,
                "myapp.linkpagename" to page,
                "myapp.ctaName" to ctaName.orEmpty(),
                "myapp.newLinkPageName" to "super maria rewards page",
                "myapp.subSection" to ctaName.orEmpty(),
                "myapp.newAssetType" to "Super Maria Shopping Streak"
            ).apply {
                // Page location is added only when it is non-blank. Otherwise the key is left out
                // rather than sent empty.
                pageLocation.letIfNotBlank { put("myapp.pageLocation", it) }
            }.apply {
                // Base params are merged after the event keys, so on a key collision the base
                // value wins.
                putAll(
                    buildBaseParams(
                        "Super Maria Shopping Streak",
                        ""
                    )
                )
            }
            trackEvent(page, params, ctaTrackingType)
        }


        /**
         * Analytics for removing products from wishlist
         */
        fun trackRemoveFromWishlist(categoryName: String, productString: String) {
            val params = hashMapOf(
                "myapp.ctaname" to "${getPagePrefix()}|$categoryName|product listing page|remove from wishlist",
                "myapp.linkpagename" to "${getPagePrefix()}|$categoryName|product listing page",
                "myapp.ctaName" to "remove from wishlist",
                "myapp.newLinkPageName" to "product listing",
                "myapp.subSection" to categoryName,
                "myapp.assetType" to "category",
                "myapp.newAssetType" to "category",
                "myapp.pageLocation" to "category",
                "&&events" to "event141",
                "&&products" to productString
            ).apply {
                // Reads back the assetType put above, "category", so the base asset label stays in
                // step with the map. It is empty only if that key were removed.
                val assetLabel = get("myapp.assetType")
                putAll(
                    buildBaseParams(
                        assetLabel.orEmpty(),
                        ""
                    )
                )
            }
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }


        /**
         * Analytics for product listing page on load
         *
         * @param category category name of the products on PLP
         * @param numOfProducts number of products on PLP
         */
        fun shopPageOnLoad(
            category: String,
            numOfProducts: String,
            canTagsBeShown: String,
            productTagVisibility: String?,
            shouldShowPLPWidgets: Boolean,
            plpRanking: String,
            plpBestPriceAndTagsVariant: String?,
            showSearchBarOnPLP: Boolean,
            showNewPLPFilters: Boolean,
            showTryOnFilter: String?,
            action: FilterAndSortAction,
            appliedFilters: List<String>,
            appliedPriceFilter: List<String>,
            appliedBrandsFilter: List<String>,
            sortModel: SortModel?,
            luxeData: Pair<Boolean, Boolean>,
            isBMSMEnabled: String,
            isGCPricingEnabled: String
        ) {

            // The lux theme suffix needs both flags true. The first flag alone only decides
            // whether a storetheme key is sent, as "lux" or "regular".
            val pageName = if (luxeData.first && luxeData.second) {
                // case when luxStoreTheme is enabled for the given user.
                "and|$category|product listing page|${getLuxStoreTheme()}"
            } else {
                "and|$category|product listing page|default"
            }

            val params = hashMapOf(
                "myapp.pageName" to pageName,
                "myapp.categoryName" to category,
                "myapp.numberOfProducts" to numOfProducts,
                "myapp.plpaffinitytag" to canTagsBeShown,
                "myapp.widgetvisibility" to shouldShowPLPWidgets.toString().capitalizeWords(),
                "myapp.plpranking" to plpRanking,
                "myapp.newPageName" to "product listing",
                "myapp.subSection" to category,
                "myapp.newAssetType" to "category",
                "myapp.pageLocation" to "",
                "&&events" to "event38,event66"
            ).apply {
                if (!productTagVisibility.isNullOrBlank()) {
                    put("myapp.producttagplp", productTagVisibility)
                }
                if (!plpBestPriceAndTagsVariant.isNullOrBlank()) {
                    put(
                        "myapp.tagsonplpexperiment",
                        plpBestPriceAndTagsVariant
                    )
                }
                put(
                    "myapp.allmakeuptryon",
                    showTryOnFilter.orEmpty()
                )
                put(
                    "myapp.searchbarexperiment",
                    showSearchBarOnPLP.toString().capitalizeWords()
                )
                put(
                    "myapp.filterexperiment",
                    if (showNewPLPFilters) "True" else "False"
                )
                // Filter or sort keys are sent only when at least one filter list is non-empty or
                // a sort model exists. With nothing applied, none of the filterorsortapplied,
                // filterandsortvalue or chip keys appear.
                if (appliedFilters.isNotEmpty() || appliedPriceFilter.isNotEmpty() || appliedBrandsFilter.isNotEmpty() || sortModel != null) {
                    when (action) {
                        FilterAndSortAction.FILTER -> {
                            put("myapp.filterorsortapplied", "Filter Applied")
                            put(
                                "myapp.chipfilterapplied",
                                FirebaseFlags.getChipFilterVariant().letIfNotBlank { it }
                                    ?: "Filter Applied"
                            )
                            // Filter groups are joined in the order general, price, brand. A comma
                            // goes between two groups only when the next group in that order is
                            // non-empty, so general plus brand with no price filter are joined
                            // with no comma between them.
                            var filterAppliedString = ""
                            if (appliedFilters.isNotEmpty()) {
                                filterAppliedString += appliedFilters.joinToString()
                                if (appliedPriceFilter.isNotEmpty()) {
                                    filterAppliedString += ","
                                }
                            }

                            if (appliedPriceFilter.isNotEmpty()) {
                                // Price filters go through priceString() before joining, so the
                                // reported text differs from the raw list entries.
                                filterAppliedString += appliedPriceFilter.joinToString { it.priceString() }
                                if (appliedBrandsFilter.isNotEmpty()) {
                                    filterAppliedString += ","
                                }
                            }

                            if (appliedBrandsFilter.isNotEmpty()) {
                                filterAppliedString += appliedBrandsFilter.joinToString()
                            }
                            put("myapp.filterandsortvalue", filterAppliedString)

                            //adding chip filter value
                            filterAppliedString = filterAppliedString
                                .lowercase()
                                .replace("(?<=\\w) (?=\\w)".toRegex(), "_") // replaces the space between words with an underscore
                                .replace("-", "_")
                                .replace("[^a-z0-9_,]".toRegex(), "")

                            put("myapp.chipfiltervalue", filterAppliedString)
                        }
                        FilterAndSortAction.SORT -> {
                            put("myapp.filterorsortapplied", "Sort Applied")
                            put("myapp.filterandsortvalue", sortModel?.label ?: "")
                        }
                        // With no explicit action, a sort is reported only when the sort model's
                        // order is RELEVANCE. Any other sort model under EMPTY adds nothing.
                        FilterAndSortAction.EMPTY -> {
                            // A non-null sortModel is implied by the equality check passing, which
                            // lets the next line read label without a null check.
                            if (sortModel?.sortOrder == SortOrder.RELEVANCE) {
                                put("myapp.filterorsortapplied", "Sort Applied")
                                put("myapp.filterandsortvalue", sortModel.label)
                            }
                        }
                        else -> {}
                    }
                }

                // Store theme is sent only when the first flag is set. Otherwise the key is left
                // out entirely rather than sent as "regular".
                if (luxeData.first) {
                    put(
                        "myapp.storetheme", if (luxeData.second) {
                            "lux"
                        } else {
                            "regular"
                        }
                    )
                }

                put(
                    "myapp.buymoresavemore",
                    isBMSMEnabled.orDefault("no-variant")
                )

                put("myapp.chipfilterexperiment", FirebaseFlags.getChipFilterVariant().orDefault("no-variant"))

                // Format is variant:pageType:NA:NA, with page type read back from the map. For
                // example "v1:product listing:NA:NA". Custom price and visibility are not known
                // here, so NA fills their slots.
                put("myapp.glammclubpricing",
                    "${isGCPricingEnabled.ifNotBlank { it }}:${get("myapp.newPageName")}:NA:NA")
            }.apply {
                // Base params are merged last, so any key they share with the event-specific map
                // overwrites the value set above.
                putAll(
                    buildBaseParams("category", "")
                )
            }
            trackEvent(pageName, params, pageViewTrackingType)
        }


        /**
         * Tracks a click on the upsell section of the shopping bag.
         *
         * @param widgetTitle title of the upsell widget
         */
        fun trackUpsellClick(widgetTitle: String) {
            val prefix = "upsell"
            val params = hashMapOf(
                "myapp.ctaname" to "${getPagePrefix()}|$prefix",
                "myapp.linkpagename" to prefix,
                "myapp.ctaName" to "$prefix top $widgetTitle",
                "myapp.newLinkPageName" to "shopping bag",
                "myapp.subSection" to "shopping bag",
                "myapp.assetType" to "shopping bag",
                "myapp.newAssetType" to "shopping bag",
                "myapp.pageLocation" to "shopping bag",
                "&&events" to "event70"
            ).apply {
                // Same read-back as elsewhere: the base asset label is "shopping bag", taken from
                // the map itself.
                val assetLabel = get("myapp.assetType")
                putAll(
                    buildBaseParams(
                        assetLabel.orEmpty(),
                        ""
                    )
                )
            }
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        fun trackFreeProductSelectionAddToBag(
            product: ProductResponse,
            productTag: String?,
            hasCustomPrice: Boolean,
            isPriceVisible: Boolean
        ) {
            val category = product.getCategoryName(CategoryType.CHILD)
            val subCategory = product.getCategoryName(CategoryType.SUBCHILD)
            val params = hashMapOf(
                "myapp.ctaname" to "${getPagePrefix()}|$category-$subCategory|choose your gift|${"add to bag".uppercase()}",
                "myapp.linkpagename" to "${getPagePrefix()}|$subCategory|${product.bestPrice?.productTag}",
                "myapp.ctaName" to "add to bag",
                "myapp.newLinkPageName" to "free product selection",
                "myapp.subSection" to "$category-$subCategory",
                "myapp.newAssetType" to "choose your gift",
                "&&events" to "event112,scAdd",
                "&&products" to CheckoutCartProductsModel.buildProductString(product)
            ).apply {
                // The add-to-cart source is whatever AdobeSingleton holds when this call runs, so
                // it must be set before the click is tracked.
                put("myapp.addtocartsource", AdobeSingleton.source)
            }.apply {
                // Extra params are applied before glammclubpricing and before base params. Later
                // puts win on shared keys.
                putAll(getExtraParams())
                // Format is variant:linkPageName:hasCustomPrice:isPriceVisible. For example
                // "v2:free product selection:true:false".
                put("myapp.glammclubpricing",
                    "${FirebaseFlags.getGlammClubPricingVariant()}:${get("myapp.newLinkPageName")}:$hasCustomPrice:$isPriceVisible")
            }.apply {
                putAll(
                    buildBaseParams("product", "")
                )
            }
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }


        /**
         * Analytics for PDP read more
         */
        fun trackPdpReadMore(
            categorySubCategory: String, productString: String
        ) {
            val pageName = "${getPagePrefix()}|$categorySubCategory|product description page"
            val params = hashMapOf(
                "myapp.ctaname" to pageName,
                "myapp.linkpagename" to pageName,
                "myapp.ctaName" to "pdp read more",
                "myapp.subSection" to categorySubCategory,
                "myapp.newAssetType" to "product",
                "&&events" to "event66",
                "myapp.newLinkPageName" to "product description",
                "myapp.pageLocation" to "product",
                "&&products" to productString
            ).apply {
                putAll(
                    buildBaseParams("product", "")
                )
            }
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        /**
         * Analytics for a click on the order streak home popup.
         */
        fun onOrderStreakHomePopupClick(
            sliderText: String?,
            pageLocation: String?) {
            // A null sliderText is passed into the join as is; how it renders depends on
            // joinWithSeparator.
            val page = listOf(sliderText, "homepage", "click").joinWithSeparator()
            val params = hashMapOf(
                "myapp.ctaname" to page,
                "myapp.linkpagename" to page,
                "myapp.ctaName" to "click",
                "myapp.newLinkPageName" to sliderText.orEmpty(),
                "myapp.subSection" to "click",
                "myapp.newAssetType" to sliderText.orEmpty()
            ).apply {
                pageLocation.letIfNotBlank { put("myapp.pageLocation", it) }
            }.apply {
                putAll(
                    buildBaseParams(
                        sliderText.orEmpty(),
                        ""
                    )
                )
            }
            trackEvent(page, params, ctaTrackingType)
        }

        fun productDetailsPageOnLoad(
            category: String?,
            subCategory: String?,
            productString : String,
            hasTryOn : Boolean,
            hasSearchTags : Boolean,
            hasSkinConcernTags : String,
            pdpVersion : String,
            subscriptionVariant : String,
            goodPointVariant : String,
            productTagVariant : String,
            newWidgetExperimentSlug : String,
            dynamicOfferType : String,
            slug : String,
            viewSimilarVariant : String?,
            urlCouponResult : String?,
            fbtExperiment : String,
            comboPDPUIType : String?,
            shouldShowNewPdp : String,
            showWidgetPostAddToBag : String?,
            hasFinerDetailsOrKeyBenefits : Boolean,
            luxeData: Pair<Boolean, Boolean>
        ) {
            // A null category or subCategory appears as "null" in the page name and the
            // subSection, because string templates render null that way.
            val pageName = if (luxeData.first && luxeData.second) {
                // case when luxStoreTheme is enabled for the given user.
                "${getPagePrefix()}|$category-$subCategory|product description page|${getLuxStoreTheme()}"
            } else {
                "${getPagePrefix()}|$category-$subCategory|product description page|default"
            }

            val params = hashMapOf<String, String>().apply {
                put("myapp.pageName", pageName)
                put("&&products", productString)
                put("&&events", "event39,prodView")
                put("myapp.newPageName", "product description")
                put("myapp.subSection", "$category-$subCategory")
                put("myapp.newAssetType", "product")
                // Page location is sent as an empty string on page loads, whereas CTA events fill
                // it in.
                put("myapp.pageLocation", "")
                put("myapp.hasTryOn", if (hasTryOn) "yes" else "no")
                put("myapp.searchtagvisibility", hasSearchTags.toString())
                put("myapp.pdpexperimentvariant", pdpVersion)
                put("myapp.subscriptionexperimentvariant", subscriptionVariant)
                put("myapp.earngponpdpexperiment", goodPointVariant)
                put("myapp.producttagpdp", productTagVariant)
                put("myapp.pdpwgvariant", newWidgetExperimentSlug)
                put("myapp.dynamicoffer", dynamicOfferType)
                // Records the PDP source as it stands at load time. It is read from shared state,
                // not passed in.
                put("myapp.pdpsource", AdobeSingleton.source)

                viewSimilarVariant.letIfNotBlank {
                    put("myapp.simillarproductsvariant", it)
                }
                urlCouponResult.letIfNotBlank {
                    put("myapp.pdpcouponcard",it)
                }

                if (slug.isNotBlank()) {
                    put("myapp.experimentvariant", slug)
                }
                // These optional keys use isNotEmpty, not isNotBlank, so a whitespace-only value
                // is still sent.
                if (hasSkinConcernTags.isNotEmpty()) {
                    put("myapp.pdpaffinitytag", hasSkinConcernTags)
                }

                if (fbtExperiment.isNotEmpty()) {
                    put("myapp.fbtexperiment", fbtExperiment)
                }

                // only sent when a combo PDP UI variant is present
                if (!comboPDPUIType.isNullOrEmpty()) {
                    put("myapp.combopdpuiexperiment", comboPDPUIType)
                }

                // Only the exact strings "1" and "0" map to v1 or v0, each with the benefits flag
                // appended, giving for example "v1|true". Any other value, including blank,
                // reports "no-variant".
                val pdpRevampValue = if (shouldShowNewPdp == "1") {
                    "v1|$hasFinerDetailsOrKeyBenefits"
                } else if (shouldShowNewPdp == "0") {
                    "v0|$hasFinerDetailsOrKeyBenefits"
                } else {
                    "no-variant"
                }
                put("myapp.pdprevampexperiment", pdpRevampValue)

                showWidgetPostAddToBag.letIfNotBlank {
                    put("myapp.combopaymentonpdp",it)
                }

                if (luxeData.first) {
                    put(
                        "myapp.storetheme", if (luxeData.second) {
                            "lux"
                        } else {
                            "regular"
                        }
                    )
                }

            }.apply {
                putAll(
                    buildBaseParams("product", "")
                )
            }
            trackEvent(pageName, params, pageViewTrackingType)
        }

    }

}
