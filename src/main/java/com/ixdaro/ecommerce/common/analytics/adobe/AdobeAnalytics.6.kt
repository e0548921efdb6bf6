package com.ixdaro.ecommerce.common.analytics.adobe

import androidx.compose.runtime.internal.StabilityInferred
import com.g3.community_core.util.extensions.orElseIfBlank
import com.g3.core.util.string.orDefaultIfBlank
import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.utility.capitalizeWords
import com.ixdaro.ecommerce.common.utility.getLuxTheme
import com.ixdaro.ecommerce.common.utility.joinPageSegments
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.product.category.sort_filter.sort.SortModel
import com.ixdaro.ecommerce.product.search.FilterAndSortAction
import kotlin.Pair

@StabilityInferred(parameters = 0)
class AdobeAnalytics {
    companion object {

        /**
         * Tracks a "View Details" CTA click from the Order Streak Reward page.
         */
        fun trackOrderStreakRewardViewDetailsClick(pageLocation: String?) {
            val ctaName = "view details"
            val newAssetType = "Super Maria Shopping Streak"

            // Shares the rewards page segment with the bottom sheet and popup events, followed by
            // the CTA name.
            val pageName = joinPageSegments(listOf("super maria rewards page", ctaName))

            val params = HashMap<String, String>().apply {
                this["myapp.ctaname"] = pageName
                this["myapp.linkpagename"] = pageName
                this["myapp.ctaName"] = ctaName
                this["myapp.newLinkPageName"] = "super maria rewards page"
                this["myapp.subSection"] = ctaName
                this["myapp.newAssetType"] = newAssetType
                // When pageLocation is null or blank the key is absent rather than empty.
                pageLocation.letIfNotBlank { this["myapp.pageLocation"] = it }
                // Merged last, so keys returned by the base params override those set above.
                putAll(buildBaseParams(assetType = newAssetType, collectionType = ""))
            }

            trackEvent(pageName, params, ctaTrackingType)
        }

        /**
         * Fires when the Refer and Earn landing screen is viewed.
         */
        fun trackReferAndEarnPageView() {
            val newTarget = "refer and earn"

            // Produces "<prefix>|rewards|refer and earn", which is also used as the tracked state
            // name.
            val targetLinkPageName = getPagePrefix() + "|rewards|" + newTarget
            val params = HashMap<String, String>().apply {
                this["myapp.pageName"] = targetLinkPageName
                this["myapp.newPageName"] = newTarget
                this["myapp.subSection"] = newTarget
                this["myapp.newAssetType"] = newTarget
                // Page location is sent as an empty string instead of being omitted.
                this["myapp.pageLocation"] = ""
                this["&&events"] = "event44"
                putAll(buildBaseParams(assetType = "reward and referral", collectionType = ""))
            }
            trackEvent(targetLinkPageName, params, pageViewTrackingType)
        }

        /**
         * Fires when the product is added to the bag from the product try-on screen.
         */
        fun trackProductTryOnAddToBag(
            ctaName: String,
            categorySubcategory: String,
            productString: String,
            hasCustomPrice: Boolean,
            isPriceVisible: Boolean
        ) {
            val params = HashMap<String, String>().apply {
                this["myapp.linkpagename"] = getPagePrefix() + "|" + categorySubcategory + "|product-tryon"
                this["myapp.ctaname"] = getPagePrefix() + "|" + categorySubcategory + "|product-tryon|" + ctaName
                this["myapp.ctaName"] = "${ctaName}-tryon"
                this["&&products"] = productString
                this["&&events"] = "scAdd,event41"
                this["myapp.addtocartsource"] = AdobeSingleton.getAddToCartSourceForAdobeTurbo()
                putAll(buildDefaultParams())
                // Set after the default params so a same-named key from them cannot replace it;
                // the middle segment is fixed to "product-tryon".
                this["myapp.glammclubpricing"] =
                    "${FirebaseFlags.glammClubPricingEnabled()}:product-tryon:${hasCustomPrice}:${isPriceVisible}"
                putAll(buildBaseParams(assetType = "product-tryon", collectionType = ""))
            }
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        /**
         * Records a collection page load, adding experiment and filter keys only for their
         * non-blank inputs.
         */
        fun trackCollectionPageOnLoad(
            collection: String,
            widgetSlug: String?,
            numOfProducts: String,
            shouldShowCollectionWidgets: Boolean,
            urlCouponResult: String?,
            showSearchBarOnCollection: Boolean,
            collectionRanking: String?,
            bestPriceUIVariant: String,
            showFilterAndSortOnCollection: String,
            appliedCategoryFilters: List<String>,
            appliedPriceFilter: List<String>,
            appliedBrandsFilter: List<String>,
            sortModel: SortModel?,
            action: FilterAndSortAction,
            luxeData: Pair<Boolean, Boolean>,
            isBMSMEnabled : String,
            isGCPricingEnabled : String
        ) {
            val newPageName = "product listing"
            // The lux theme is used only when both flags are true; any other pair yields
            // "default".
            val storeTheme = if (luxeData.first && luxeData.second) getLuxTheme() else "default"
            val pageName = "and|${collection}|product listing page|${storeTheme}"
            // Values are nullable here, unlike the other events, because collectionRanking may be
            // stored as null.
            val params = HashMap<String, String?>().apply {
                this["myapp.pageName"] = pageName
                this["myapp.categoryName"] = collection
                this["myapp.numberOfProducts"] = numOfProducts
                this["myapp.newPageName"] = newPageName
                this["myapp.subSection"] = collection
                this["myapp.newAssetType"] = "collection"
                this["myapp.pageLocation"] = ""
                this["&&events"] = "event38,event67"
                // The paid-traffic experiment is recorded only for a non-blank coupon result.
                urlCouponResult.letIfNotBlank { putPaidTrafficExperiment(it) }
                // The flag's text is only checked for blankness; filters and sort are recorded
                // only when it is non-blank.
                showFilterAndSortOnCollection.letIfNotBlank {
                    applyFilterAndSort(
                        appliedCategoryFilters = appliedCategoryFilters,
                        appliedPriceFilter = appliedPriceFilter,
                        appliedBrandsFilter = appliedBrandsFilter,
                        sortModel = sortModel,
                        action = action
                    )
                }
                bestPriceUIVariant.letIfNotBlank { putBestPriceOnCollection(it) }
                this["myapp.widgetvisibility"] = shouldShowCollectionWidgets.toString().capitalizeWords()
                this["myapp.searchbarexperiment"] = showSearchBarOnCollection.toString().capitalizeWords()
                // Only an empty string maps to "default"; null is stored as null (the map allows
                // null values) and a whitespace-only ranking is kept as given.
                if (collectionRanking?.isEmpty() == true) {
                    this["myapp.collectionranking"] = "default"
                } else {
                    this["myapp.collectionranking"] = collectionRanking
                }
                widgetSlug.letIfNotBlank { putCollectionWgVariant(it) }
                // The store theme key is written only when the first flag is true; otherwise it is
                // left out of the map.
                if (luxeData.first)
                    this["myapp.storetheme"] = if (luxeData.second) "lux" else "regular"
                // A blank BMSM value is reported as "no-variant" so the key is never empty.
                this["myapp.buymoresavemore"] =  isBMSMEnabled.orDefaultIfBlank("no-variant")
                // Reads back "myapp.newPageName" from the map, so this line must stay after it is
                // set; with a blank isGCPricingEnabled the value is "no-variant:product
                // listing:NA:NA".
                this["myapp.glammclubpricing"] =  "${isGCPricingEnabled.orElseIfBlank { "no-variant" }}:${get("myapp.newPageName")}:NA:NA"
                putAll(buildBaseParams(assetType = "collection", collectionType = ""))
            }
            trackEvent(pageName, params, pageViewTrackingType)
        }

        /**
         * Records an add to bag from the upsell payment step, with the page location fixed to
         * "payment".
         */
        fun trackUpsellPaymentAddToBag(hasCustomPrice: Boolean, isPriceVisible: Boolean) {
            val params = HashMap<String, String>().apply {
                this["myapp.ctaName"] = "add to bag"
                this["myapp.ctaname"] = getPagePrefix() + "|upsell payment"
                this["myapp.linkpagename"] = getPagePrefix() + "|upsell payment"
                this["myapp.newLinkPageName"] = "shopping bag"
                this["myapp.subSection"] = "shopping bag"
                this["myapp.assetType"] = "shopping bag"
                this["myapp.newAssetType"] = "shopping bag"
                this["myapp.pageLocation"] = "payment"
                this["&&events"] = "scAdd"
                this["myapp.addtocartsource"] = AdobeSingleton.getAddToCartSourceForAdobeTurbo()
                // Default params go in before glammclubpricing so the explicit value set next
                // replaces any same key they carry, since putAll overwrites existing keys.
                putAll(buildDefaultParams())
                this["myapp.glammclubpricing"] =
                    "${FirebaseFlags.glammClubPricingEnabled()}:${get("myapp.newLinkPageName")}:${hasCustomPrice}:${isPriceVisible}"
                // Base params are merged last, so any key they return overrides the values set
                // above; the asset type is read back from the map and is empty if that key is
                // absent.
                putAll(buildBaseParams(assetType = get("myapp.assetType").orEmpty(), collectionType = ""))
            }
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        /**
         * Fires when "Add to Bag" is tapped on the combo try-on screen.
         */
        fun trackComboTryOnAddToBagClick(pageLocation: String?) {
            val ctaName = "add to bag-tryon"
            val assetType = "product-tryon"
            val events = "scAdd,event41"
            val cta = "add to bag"

            val ctaLinkName = joinPageSegments(listOf(assetType, cta))
            // A single-segment list, so the page name carries only the "product-tryon" part plus
            // whatever joinPageSegments adds.
            val pageName = joinPageSegments(listOf("product-tryon"))

            val params = HashMap<String, String>().apply {
                this["myapp.ctaname"] = ctaLinkName
                this["myapp.linkpagename"] = pageName
                this["myapp.ctaName"] = ctaName
                this["myapp.newLinkPageName"] = "product-tryon"
                this["myapp.subSection"] = "combo product"
                this["myapp.newAssetType"] = assetType
                this["myapp.addtocartsource"] = AdobeSingleton.getAddToCartSourceForAdobeTurbo()
                // The page location key is omitted entirely when the argument is null or blank.
                pageLocation.letIfNotBlank { this["myapp.pageLocation"] = it }
                // Events are assigned after the default params, so this value replaces any
                // "&&events" those params carry.
                putAll(buildDefaultParams())
                this["&&events"] = events
                putAll(buildBaseParams(assetType = assetType, collectionType = ""))
            }

            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        /**
         * Records the shopping streak reward bottom sheet opening, with page location added only
         * when it is non-blank.
         */
        fun trackOrderStreakRewardsBottomSheetLoad(pageLocation: String?) {
            val pageNamePart = "reward bottom sheet"
            val assetType = "Super Maria Shopping Streak"

            // Uses the same rewards page segment as the popup event so both are reported under one
            // parent.
            val pageName = joinPageSegments(listOf("super maria rewards page", pageNamePart))

            val params = HashMap<String, String>().apply {
                this["myapp.pageName"] = pageName
                this["myapp.newPageName"] = pageNamePart
                this["myapp.subSection"] = pageNamePart
                this["myapp.assetType"] = assetType
                this["myapp.newAssetType"] = assetType
                pageLocation.letIfNotBlank { this["myapp.pageLocation"] = it }
                putAll(buildBaseParams(assetType = assetType, collectionType = ""))
            }

            trackEvent(pageName, params, pageViewTrackingType)
        }

        /**
         * Fires when a referrer selects/shares multiple contacts from the device contact list.
         */
        fun trackReferMultipleContacts(referralCode: String, noOfContacts: String) {
            val taget = "refer multiple contacts"
            val ctaName = "refer contacts"
            val targetpageLocation = "refer and earn"

            // Yields "<prefix>|rewards|refer and earn|refer multiple contacts", used for both cta
            // and link page names.
            val ctaLinkName = getPagePrefix() + "|rewards|refer and earn" + "|" + taget
            val params = HashMap<String, String>().apply {
                this["myapp.ctaname"] = ctaLinkName
                this["myapp.linkpagename"] = ctaLinkName
                this["myapp.ctaName"] = ctaName
                this["myapp.newLinkPageName"] = taget
                this["myapp.subSection"] = taget
                this["myapp.newAssetType"] = ctaName
                this["myapp.pageLocation"] = targetpageLocation
                this["myapp.referralCode"] = referralCode
                // The contact count is passed through as text, exactly as received.
                this["myapp.shareContactsNo"] = noOfContacts
                this["&&events"] = "event135"
                putAll(buildBaseParams(assetType = "reward and referral", collectionType = ""))
            }
            trackEvent("myapp.ctaclick", params, pageViewTrackingType)
        }

        /**
         * Fires when a product is added to the bag from any upsell widget.
         * Context is derived from the category and subcategory.
         */
        fun trackUpsellWidgetAddToBag(
            category: String?,
            subCategory: String?,
            addToCartSource: String?,
            hasCustomPrice: Boolean,
            isPriceVisible: Boolean
        ) {
            val params = HashMap<String, String>().apply {
                // Builds "category-subCategory" with a missing side left empty, e.g. category "a"
                // and null subCategory give "a-"; both null give "", making the cta name
                // "<prefix>||upsellwidget|add to bag".
                val categoryAcronym = if (category != null || subCategory != null) {
                    "${category ?: ""}-${subCategory ?: ""}"
                } else {
                    ""
                }
                // The cta name and link page name are built from identical segments.
                this["myapp.ctaname"] = getPagePrefix() + "|" + categoryAcronym + "|upsellwidget|add to bag"
                this["myapp.linkpagename"] = getPagePrefix() + "|" + categoryAcronym + "|upsellwidget|add to bag"
                this["myapp.ctaName"] = "add to bag"
                this["myapp.newLinkPageName"] = "upsell widget"
                this["myapp.subSection"] = categoryAcronym
                this["myapp.assetType"] = "shopping bag"
                this["myapp.newAssetType"] = "shopping bag"
                this["myapp.pageLocation"] = "shopping bag"
                this["&&events"] = "scAdd"
                // A null or blank source falls back to the shared add-to-cart source.
                this["myapp.addtocartsource"] = if (!addToCartSource.isNullOrBlank()) addToCartSource else AdobeSingleton.getAddToCartSourceForAdobeTurbo()
                // Default params are merged before glammclubpricing so this explicit value wins on
                // a key clash.
                putAll(buildDefaultParams())
                // Depends on "myapp.newLinkPageName" being set above, giving "<flag>:upsell
                // widget:<hasCustomPrice>:<isPriceVisible>".
                this["myapp.glammclubpricing"] =  "${FirebaseFlags.glammClubPricingEnabled()}:${get("myapp.newLinkPageName")}:${hasCustomPrice}:${isPriceVisible}"
                putAll(buildBaseParams(assetType = get("myapp.assetType").orEmpty(), collectionType = ""))
            }
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        /**
         * Records a wishlist add from a collection listing, with the product string passed in as
         * given.
         */
        fun trackAddToWishlist2(collectionName: String, productString: String) {
            val newLinkPageName = "product listing"
            val assetType = "category"
            val ctaName = "add to wishlist"
            val newAssetType = "collection"
            val events = "event140"

            val params = HashMap<String, String>().apply {
                // Cta and link page names differ only by the trailing CTA segment.
                this["myapp.ctaname"] = getPagePrefix() + "|" + collectionName + "|product listing page|" + ctaName
                this["myapp.linkpagename"] = getPagePrefix() + "|" + collectionName + "|product listing page"
                this["myapp.ctaName"] = ctaName
                this["myapp.newLinkPageName"] = newLinkPageName
                this["myapp.subSection"] = collectionName
                this["myapp.assetType"] = assetType
                this["myapp.newAssetType"] = newAssetType
                this["myapp.pageLocation"] = "collection"
                this["&&events"] = events
                this["&&products"] = productString
                // Asset type is read from the map, so it is "category" unless that assignment is
                // removed, in which case an empty string is passed.
                putAll(buildBaseParams(assetType = get("myapp.assetType").orEmpty(), collectionType = ""))
            }
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        /**
         * Tracks a CTA click directly with a pre-built parameter map.
         */
        fun trackCtaClickWithMap(map: HashMap<String, String>) {
            // The map is passed unchanged; the caller supplies every key, including any base
            // params.
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        /**
         * Fires when the "Product Change" CTA is tapped on the combo try-on screen.
         */
        fun trackComboTryOnChildProductChange(pageLocation: String?) {
            val ctaName = "combo product change"
            val assetType = "product-tryon"
            val events = "event41"
            val cta = "child product change"

            val ctaLinkName = joinPageSegments(listOf(assetType, cta))
            // Same single-segment page name as the other try-on events, keeping them grouped
            // together.
            val pageName = joinPageSegments(listOf("product-tryon"))

            val params = HashMap<String, String>().apply {
                this["myapp.ctaname"] = ctaLinkName
                this["myapp.linkpagename"] = pageName
                this["myapp.ctaName"] = ctaName
                this["myapp.newLinkPageName"] = assetType
                this["myapp.subSection"] = "combo product"
                this["myapp.newAssetType"] = assetType
                pageLocation.letIfNotBlank { this["myapp.pageLocation"] = it }
                this["&&events"] = events
                putAll(buildBaseParams(assetType = assetType, collectionType = ""))
            }

            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        /**
         * Records the shopping streak nudge popup opening, with page location added only when it
         * is non-blank.
         */
        fun trackOrderStreakRewardsPopupLoad(pageLocation: String?) {
            val pageNamePart = "nudge popup"
            val assetType = "Super Maria Shopping Streak"

            // Differs from the bottom sheet event only in the last segment, "nudge popup".
            val pageName = joinPageSegments(listOf("super maria rewards page", pageNamePart))

            val params = HashMap<String, String>().apply {
                this["myapp.pageName"] = pageName
                this["myapp.newPageName"] = pageNamePart
                this["myapp.subSection"] = pageNamePart
                this["myapp.assetType"] = assetType
                this["myapp.newAssetType"] = assetType
                pageLocation.letIfNotBlank { this["myapp.pageLocation"] = it }
                putAll(buildBaseParams(assetType = assetType, collectionType = ""))
            }

            trackEvent(pageName, params, pageViewTrackingType)
        }

        fun trackReferralRemindClick() {
            val ctaName = "remind"
            val newTarget = "refer and earn dashboard"

            // The cta name path includes "registered" while the link page name ends at
            // "dashboard".
            val ctaLinkName = getPagePrefix() + "|refer and earn|registered|" + ctaName
            val targetLinkPageName = getPagePrefix() + "|refer and earn|dashboard"
            val params = HashMap<String, String>().apply {
                this["myapp.ctaname"] = ctaLinkName
                this["myapp.linkpagename"] = targetLinkPageName
                this["myapp.ctaName"] = ctaName
                this["myapp.newLinkPageName"] = newTarget
                this["myapp.subSection"] = newTarget
                this["myapp.newAssetType"] = "referral dashboard"
                this["myapp.pageLocation"] = "referral dashboard"
                this["&&events"] = "event41"
                putAll(buildBaseParams(assetType = "reward and referral", collectionType = ""))
            }
            trackEvent("myapp.ctaclick", params, pageViewTrackingType)
        }

        /**
         * Records a wishlist removal from a collection listing, with the product string passed in
         * as given.
         */
        fun trackRemoveFromWishlist2(collectionName: String, productString: String) {
            val newLinkPageName = "product listing"
            val assetType = "category"
            val ctaName = "remove from wishlist"
            val newAssetType = "collection"
            val events = "event141"

            val params = HashMap<String, String>().apply {
                // Mirrors the add-to-wishlist names, with the remove CTA as the last segment.
                this["myapp.ctaname"] = getPagePrefix() + "|" + collectionName + "|product listing page|" + ctaName
                this["myapp.linkpagename"] = getPagePrefix() + "|" + collectionName + "|product listing page"
                this["myapp.ctaName"] = ctaName
                this["myapp.newLinkPageName"] = newLinkPageName
                this["myapp.subSection"] = collectionName
                this["myapp.assetType"] = assetType
                this["myapp.newAssetType"] = newAssetType
                this["myapp.pageLocation"] = "collection"
                this["&&events"] = events
                this["&&products"] = productString
                // Same read-back as the add-to-wishlist event; keep the asset type assignment
                // above this line.
                putAll(buildBaseParams(assetType = get("myapp.assetType").orEmpty(), collectionType = ""))
            }
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        /**
         * Records the "Get Started" tap on the skin analyser instruction page; every value is
         * fixed.
         */
        fun trackSkinAnalyserInstructionPage() {
            val pageName = "Skin Analyser Instruction Page"
            val ctaName = "Skin Analyser Instruction Page - Get Started"
            val assetType = "Skin Analyser"
            val pageLocation = "Instruction Page"

            val ctaLinkName = getPagePrefix() + "|skin analyser|Get Started Instruction Page"
            val linkPageName = assetType
            val params = HashMap<String, String>().apply {
                this["myapp.ctaname"] = ctaLinkName
                this["myapp.linkpagename"] = linkPageName
                this["myapp.ctaName"] = ctaName
                this["myapp.newLinkPageName"] = pageName
                this["myapp.subSection"] = pageName
                this["myapp.assetType"] = assetType
                this["myapp.newAssetType"] = assetType
                this["myapp.pageLocation"] = pageLocation
                // An empty events string is sent deliberately rather than omitting the key.
                this["&&events"] = ""
                // The asset type passed on is whatever was stored under "myapp.assetType", here
                // "Skin Analyser".
                putAll(buildBaseParams(assetType = get("myapp.assetType").orEmpty(), collectionType = ""))
            }
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        /**
         * Fires when "Download Image" is tapped on the combo try-on screen.
         */
        fun trackComboTryOnDownloadImageClick(pageLocation: String?, isCombo: Boolean) {
            val ctaName = "download image"
            val assetType = "product-tryon"
            val events = "event41"
            val cta = "download image"

            val ctaLinkName = joinPageSegments(listOf(assetType, cta))
            val pageName = joinPageSegments(listOf("product-tryon"))

            val params = HashMap<String, String>().apply {
                this["myapp.ctaname"] = ctaLinkName
                this["myapp.linkpagename"] = pageName
                this["myapp.ctaName"] = ctaName
                this["myapp.newLinkPageName"] = assetType
                // Only the sub section changes with isCombo; all other values are the same for
                // combo and regular products.
                this["myapp.subSection"] = if (isCombo) "combo product" else "regular product"
                this["myapp.newAssetType"] = assetType
                pageLocation.letIfNotBlank { this["myapp.pageLocation"] = it }
                this["&&events"] = events
                putAll(buildBaseParams(assetType = assetType, collectionType = ""))
            }

            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        /**
         * Records the lux toggle from the category screen.
         */
        fun trackLuxToggle2(isLuxe: Boolean) {
            val ctaName = "toggle"
            val newPageName = "category"
            val assetType = "category"
            val newAssetType = "category"
            val pageLocation = "category"

            val ctaLinkName = getPagePrefix() + "|lux|" + ctaName
            // Link page name is the same string as the cta name, and both end in the CTA "toggle".
            val linkPageName = ctaLinkName
            val params = HashMap<String, String>().apply {
                this["myapp.ctaname"] = ctaLinkName
                this["myapp.linkpagename"] = linkPageName
                this["myapp.ctaName"] = ctaName
                this["myapp.newLinkPageName"] = newPageName
                this["myapp.subSection"] = ctaName
                this["myapp.assetType"] = assetType
                this["myapp.newAssetType"] = newAssetType
                this["myapp.pageLocation"] = pageLocation
                // Records the theme the toggle was set to: "lux" when true, otherwise "regular".
                this["myapp.storetheme"] = if (isLuxe) "lux" else "regular"
                // Asset type is read back from the map after it is set to "category".
                putAll(buildBaseParams(assetType = get("myapp.assetType").orEmpty(), collectionType = ""))
            }
            trackEvent(ctaLinkName, params, ctaTrackingType)
        }

        /**
         * Records the start referring tap, with the bounty experiment variant added when it is
         * known.
         */
        fun trackStartReferring(variant: Int?) {
            val ctaName = "start referring"
            val newTarget = "refer and earn dashboard"

            // The cta path ends with "start referring now", while the link page ends at
            // "dashboard".
            val ctaLinkName = getPagePrefix() + "|rewards|refer and earn|dashboard|start referring now"
            val targetLinkPageName = getPagePrefix() + "|rewards|refer and earn|dashboard"
            val params = HashMap<String, String>().apply {
                this["myapp.ctaname"] = ctaLinkName
                this["myapp.linkpagename"] = targetLinkPageName
                this["myapp.ctaName"] = ctaName
                this["myapp.newLinkPageName"] = newTarget
                this["myapp.subSection"] = newTarget
                this["myapp.newAssetType"] = "referral dashboard"
                this["myapp.pageLocation"] = "referral dashboard"
                // The experiment key is sent only when a variant exists; null leaves it out.
                if (variant != null) this["myapp.bountymyrewardsexpt"] = variant.toString()
                putAll(buildBaseParams(assetType = "reward and referral", collectionType = ""))
            }
            trackEvent("myapp.ctaclick", params, pageViewTrackingType)
        }

        /**
         * Records the upsell page view from the shopping bag.
         */
        fun trackUpsellPageView() {
            val params = HashMap<String, String>().apply {
                // Built inside the apply block, so the name is recovered from the map when the
                // event is sent.
                val pageName = getPagePrefix() + "|upsell"
                this["myapp.pageName"] = pageName
                this["myapp.newPageName"] = "upsell"
                this["myapp.subSection"] = "cart"
                this["myapp.assetType"] = "shopping bag"
                this["myapp.newAssetType"] = "shopping bag"
                this["myapp.pageLocation"] = "shopping bag"
                putAll(buildBaseParams(assetType = get("myapp.assetType").orEmpty(), collectionType = ""))
            }
            // Page name is read back from the map; orEmpty guards the lookup, which is non-null
            // here because it is set above.
            trackEvent(params["myapp.pageName"].orEmpty(), params, pageViewTrackingType)
        }

    }
}
