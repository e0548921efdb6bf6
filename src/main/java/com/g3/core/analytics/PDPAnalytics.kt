/*
 * Builds product-detail-page analytics events and sends them in batches. Each public method reads
 * category, sub-category, prices and flags from a ProductBaseResponse and from remote config, or
 * takes a page name or slug. It builds one parameter map per provider (Adobe, Firebase, Facebook,
 * WebEngage, Snowplow), collects the providers in a fresh list and passes that list to
 * AnalyticsEvent.trackEvents in one call at the end. Most methods that take a response return
 * without tracking when it is null; onAddToCart still builds events from defaulted values.
 * productsParam and namesAndTotalPrice are the shared helpers, and no state is kept between calls.
 */
package com.g3.core.analytics

import com.g3.core.data.model.analytics.AdobeEventData
import com.g3.core.data.model.product.CategoryType
import com.g3.core.data.model.product.ProductBaseResponse
import com.g3.core.data.model.product.ProductResponse
import com.g3.core.data.model.product.ProductType
import com.g3.core.data.model.product.productDescriptor
import com.g3.core.events.AdobeAnalyticsProvider
import com.g3.core.events.AdobeAnalyticsType
import com.g3.core.events.AnalyticsProvider
import com.g3.core.events.AnalyticsEvent
import com.g3.core.events.FacebookAnalyticsProvider
import com.g3.core.events.FirebaseAnalyticsProvider
import com.g3.core.events.SnowplowAnalyticsProvider
import com.g3.core.events.WebEngageAnalyticsProvider
import com.g3.core.events.WebEngageAnalyticsType
import com.g3.core.shared.currencyCode
import com.g3.core.util.config.Config
import com.g3.core.util.firebase.FirebaseRemoteConfig
import com.g3.core.util.list.joinWithPrefix
import com.g3.core.util.settings.Settings
import com.g3.core.util.string.ifNotNull
import com.g3.core.util.string.orDefault

import java.util.Locale

object PDPAnalytics {
    /**
     * Returns the object itself, so PDPAnalytics.instance and PDPAnalytics name the same
     * singleton.
     */
    val instance: PDPAnalytics get() = this

    /**
     * Builds the comma-separated `&&products` descriptor of all products in the response.
     * Returns "" when there are no products.
     */
    private fun productsParam(product: ProductBaseResponse?): String {
        // A null response and a null products list both become an empty list, so the single
        // isEmpty check below handles both.
        val variants = product?.products.orEmpty()
        if (variants.isEmpty()) return ""

        // Joins each product's descriptor in list order with commas between them and no trailing
        // separator; for products A, B and C the result is "A,B,C".
        return buildString {
            variants.forEachIndexed { idx, p ->
                if (idx > 0) append(",")
                append(productDescriptor(p))
            }
        }
    }

    /**
     * Collects each product's SKU in list order, using "" for a null SKU. It sums one price per
     * product: the rounded regular price when it equals the offer price, otherwise the offer
     * price. For 500.0/400.0 and 300.0/300.0 the total is 400.0 + 300.0 = 700.0. When only the
     * offer price is null, that product adds 0.0 and not its regular price.
     */
    private fun namesAndTotalPrice(products: List<ProductResponse>): Pair<ArrayList<String>, Double> {
        val dataProduct = arrayListOf<String>()
        var totalPrice = 0.0
        for (i in products.indices) {
            val sku = products[i].sku ?: ""
            dataProduct.add(sku)
            totalPrice += if (products[i].priceRounded == products[i].offerPriceRounded) {
                products[i].priceRounded ?: 0.0
            } else {
                products[i].offerPriceRounded ?: 0.0
            }
        }
        return Pair(dataProduct, totalPrice)
    }

    /**
     * A null response gives a default AdobeEventData. Otherwise the positional fields get fixed
     * page labels plus a "child-subchild" pair built from the two category lookups, which are read
     * before the null check but used only inside let.
     */
    fun pdpAdobeEventData(productBaseResponse: ProductBaseResponse?): AdobeEventData {
        val category = productBaseResponse?.getCategory(CategoryType.CHILD)
        val subCategory = productBaseResponse?.getCategory(CategoryType.SUBCHILD)
        return productBaseResponse?.let {
            AdobeEventData(
                "PRODUCT_DETAILS",
                "${AnalyticsConstant.prefix}|$category-$subCategory|product description page",
                "product description page",
                "product",
                "$category-$subCategory",
                "product",
                "",
                "product",
                e21 = "product description"
            )
        } ?: AdobeEventData()
    }

    /**
     * Appends the flag as "-True" or "-False" to the resolved variant; ("v1", true) gives
     * "v1-True". onLoadPDP uses this to pair an experiment variant with whether its data was
     * fetched.
     */
    fun variantWithFlag(variant: String?, flag: Boolean): String {
        val resolved = variant?.orDefault("no-variant")
        return resolved + if (flag) "-True" else "-False"
    }

    /**
     * Sends one Adobe click for a shade change. Its &&events value, "event39,prodView", is the
     * same one onLoadPDP sends. A null response tracks nothing.
     */
    fun onChangeShade(productBaseResponse: ProductBaseResponse?) {
        productBaseResponse ?: return
        val list = arrayListOf<AnalyticsProvider>()

        // Each run block confines one provider's params, so the local names can repeat for each
        // provider within a method.
        run {
            val products = productsParam(productBaseResponse)
            val pageName = "${AnalyticsConstant.prefix}|product description page|change shade"
            val params = hashMapOf<String, Any>(
                    "myapp.pageName" to pageName,
                    "&&products" to products,
                    "myapp.newPageName" to "change shade",
                    "myapp.subSection" to "product",
                    "myapp.assetType" to "product",
                    "myapp.newAssetType" to "product",
                    "myapp.pageLocation" to "",
                    "platform" to AnalyticsConstant.prefix,
                    "&&events" to "event39,prodView"
            )
            list.add(AdobeAnalyticsProvider(pageName, params, AdobeAnalyticsType.CLICK, "product"))
        }

        AnalyticsEvent.trackEvents(list)
    }

    /**
     * Tracks the combo try-on CTA as an Adobe click with event41. The page location key is added
     * after the map is built, so it can be left out.
     */
    fun onClickPDPComboTryOn(productBaseResponse: ProductBaseResponse?, pageLocation: String?) {
        productBaseResponse ?: return
        val list = arrayListOf<AnalyticsProvider>()

        run {
            val ctaName = listOf("product description page", "product-tryon").joinWithPrefix()
            val linkPageName = listOf("product description page").joinWithPrefix()
            val params = hashMapOf<String, Any>(
                    "ctaName" to ctaName,
                    "myapp.linkpagename" to linkPageName,
                    "myapp.ctaName" to "tryon",
                    "myapp.newLinkPageName" to "product description",
                    "myapp.subSection" to "combo product",
                    "myapp.newAssetType" to "product-tryon",
            )
            // pageLocation goes through ifNotNull, the same guard onPDPRatingsLoad uses, so both
            // methods handle a missing location the same way.
            pageLocation.ifNotNull { params.put("myapp.pageLocation", it) }
            params["&&events"] = "event41"
            list.add(AdobeAnalyticsProvider("myapp.ctaclick", params, AdobeAnalyticsType.CLICK, "product-tryon"))
        }

        AnalyticsEvent.trackEvents(list)
    }

    /**
     * Sends one try-on tap to four providers in a single batch: an Adobe CTA click, a WebEngage
     * track event, and Firebase and Facebook events whose maps leave out blank or non-positive
     * values.
     */
    fun onClickVirtualTryOn(productBaseResponse: ProductBaseResponse?) {
        productBaseResponse ?: return
        val list = arrayListOf<AnalyticsProvider>()
        val product = productBaseResponse.product
        val category = productBaseResponse.getCategory(CategoryType.CHILD)
        val subCategory = productBaseResponse.getCategory(CategoryType.SUBCHILD) ?: ""
        val productName = product?.cmsName ?: ""
        // Missing prices become 0.0. The Firebase and Facebook blocks then treat them as absent,
        // because they only add prices above zero.
        val price = product?.priceRounded ?: 0.0
        val offerPrice = product?.offerPriceRounded ?: 0.0

        // Adobe CTA click
        run {
            val ctaName = "${AnalyticsConstant.prefix}|$category-$subCategory|product description page|try it on"
            val params = hashMapOf<String, Any>(
                    "myapp.linkpagename" to "${AnalyticsConstant.prefix}|$category-$subCategory|product description page",
                    "ctaName" to ctaName,
                    "myapp.ctaName" to "tryon",
                    "&&products" to productsParam(productBaseResponse),
                    "&&events" to "event41"
            )
            list.add(AdobeAnalyticsProvider("myapp.ctaclick", params, AdobeAnalyticsType.CLICK, "product-tryon"))
        }

        // WebEngage
        run {
            // The WebEngage map is always sent in full, with "" and 0.0 standing in for missing
            // data, unlike the filtered Firebase and Facebook maps below.
            val params = hashMapOf<String, Any>(
                    "Product Name" to productName,
                    "Product SKU" to (product?.sku ?: ""),
                    "Shade" to (product?.shadeLabelWithFallback ?: ""),
                    "Product Price" to price
            )
            list.add(WebEngageAnalyticsProvider("Virtual Try On", params, WebEngageAnalyticsType.TRACK))
        }

        // Firebase
        run {
            val params = hashMapOf<String, Any>().apply {
                // The conditions match the Facebook block. Here both the keys and the event name
                // pass through analyticsKey, while Facebook gets the raw labels.
                if (productName.isNotBlank()) put(analyticsKey("Product Name"), productName)
                if (price > 0) put(analyticsKey("Price"), price)
                if (offerPrice > 0) put(analyticsKey("Offer Price"), offerPrice)
                if (!category.isNullOrBlank()) put(analyticsKey("Category"), category)
                if (!subCategory.isNullOrBlank()) put(analyticsKey("Sub Category"), subCategory)
            }
            list.add(FirebaseAnalyticsProvider(analyticsKey("Virtual Try On"), params))
        }

        // Facebook
        run {
            val params = hashMapOf<String, Any>().apply {
                if (productName.isNotBlank()) put("Product Name", productName)
                if (price > 0) put("Price", price)
                if (offerPrice > 0) put("Offer Price", offerPrice)
                if (!category.isNullOrBlank()) put("Category", category)
                if (!subCategory.isNullOrBlank()) put("Sub Category", subCategory)
            }
            list.add(FacebookAnalyticsProvider("Virtual TryOn", params))
        }

        AnalyticsEvent.trackEvents(list)
    }

    /**
     * Tracks a video tap as an Adobe click. The page names here use only the child category, not
     * the "child-subchild" pair used by the wishlist and read-more events.
     */
    fun onClickVideo(productBaseResponse: ProductBaseResponse?, videoTitle: String?, videoIndex: Int?) {
        productBaseResponse ?: return
        val list = arrayListOf<AnalyticsProvider>()
        val category = productBaseResponse.getCategory(CategoryType.CHILD)
        val products = productsParam(productBaseResponse)
        run {
            // A null videoIndex is reported as position "0", and a null title is sent as "" in
            // myapp.videoTitle.
            val params = hashMapOf<String, Any>(
                    "myapp.linkpagename" to "${AnalyticsConstant.prefix}|$category|product description page",
                    "ctaName" to "${AnalyticsConstant.prefix}|$category|product description page|video-$videoTitle",
                    "&&products" to products,
                    "myapp.videoTitle" to (videoTitle ?: ""),
                    "myapp.position" to (videoIndex ?: 0).toString()
            )
            list.add(AdobeAnalyticsProvider("myapp.ctaclick", params, AdobeAnalyticsType.CLICK, ""))
        }
        AnalyticsEvent.trackEvents(list)
    }

    fun onAddToWishlist(productBaseResponse: ProductBaseResponse?) {
        productBaseResponse ?: return
        val list = arrayListOf<AnalyticsProvider>()
        val product = productBaseResponse.product
        var price = product?.priceRounded ?: 0.0
        var offerPrice = product?.offerPriceRounded ?: 0.0
        var discount = 0.0
        val productId = product?.id ?: ""
        val itemName = product?.cmsName ?: ""
        val brandTitle = product?.brandTitle ?: ""

        // When an offer price exists and differs from the regular price, the offer becomes the
        // reported price and the gap becomes the discount. Price 500.0 with offer 400.0 gives
        // price 400.0 and discount 100.0. With no offer (0.0) or equal prices, the discount stays
        // 0.0.
        if (price != offerPrice && offerPrice > 0) {
            discount = price - offerPrice
            price = offerPrice
        }
        val category = productBaseResponse.getCategory(CategoryType.CHILD)
        val subCategory = productBaseResponse.getCategory(CategoryType.SUBCHILD)

        // Facebook Wishlist
        run {
            val params = hashMapOf<String, Any>().apply {
                put("fb_content_id", productId)
                put("fb_content_type", "product")
                put("fb_currency", currencyCode())
            }
            // The value argument is the adjusted price, so the wishlist value is the offer price
            // whenever the branch above applied.
            list.add(FacebookAnalyticsProvider("fb_mobile_add_to_wishlist", params, price))
        }
        // Firebase add_to_wishlist
        run {
            val params = hashMapOf<String, Any>().apply {
                put("currency", currencyCode())
                put("value", price)

                // The item is sent as a one-element items list. The top-level value and the item's
                // Price both hold the adjusted price, and discount holds the gap.
                val item = hashMapOf<String, Any>().apply {
                    put("item_id", productId)
                    put("item_name", itemName)
                    put("Price", price)
                    put("currency", currencyCode())
                    put("item_brand", brandTitle)
                    put("discount", discount)
                }
                put("items", listOf(item))
            }
            list.add(FirebaseAnalyticsProvider("add_to_wishlist", params))
        }
        // Adobe CTA click (wishlist)
        run {
            val products = productsParam(productBaseResponse)

            val params = hashMapOf<String, Any>(
                    "ctaName" to "${AnalyticsConstant.prefix}|$category-$subCategory|product description page|add to wishlist",
                    "myapp.linkpagename" to "${AnalyticsConstant.prefix}|$category-$subCategory|product description page",
                    "myapp.ctaName" to "add to wishlist",
                    "myapp.newLinkPageName" to "product description",
                    "myapp.subSection" to "$category-$subCategory",
                    "myapp.assetType" to "product",
                    "myapp.newAssetType" to "product",
                    "myapp.pageLocation" to "product",
                    "&&events" to "event140",
                    "&&products" to products
            )

            list.add(AdobeAnalyticsProvider("myapp.ctaclick", params, AdobeAnalyticsType.CLICK, "myapp.ctaclick"))
        }
        AnalyticsEvent.trackEvents(list)
    }

    /**
     * Sends the same Adobe labels as the wishlist-add event, but with event141 and "remove from
     * wishlist". Removal sends no Facebook or Firebase event.
     */
    fun onRemoveFromWishlist(productBaseResponse: ProductBaseResponse?) {
        productBaseResponse ?: return
        val list = arrayListOf<AnalyticsProvider>()
        val category = productBaseResponse.getCategory(CategoryType.CHILD)
        val subCategory = productBaseResponse.getCategory(CategoryType.SUBCHILD)
        run {
            val products = productsParam(productBaseResponse)
            val params = hashMapOf<String, Any>(
                    "ctaName" to "${AnalyticsConstant.prefix}|$category-$subCategory|product description page|remove from wishlist",
                    "myapp.linkpagename" to "${AnalyticsConstant.prefix}|$category-$subCategory|product description page",
                    "myapp.ctaName" to "remove from wishlist",
                    "myapp.newLinkPageName" to "product description",
                    "myapp.subSection" to "$category-$subCategory",
                    "myapp.assetType" to "product",
                    "myapp.newAssetType" to "product",
                    "myapp.pageLocation" to "product",
                    "&&events" to "event141",
                    "&&products" to products
            )
            list.add(AdobeAnalyticsProvider("myapp.ctaclick", params, AdobeAnalyticsType.CLICK, "product"))
        }
        AnalyticsEvent.trackEvents(list)
    }

    /**
     * This is an Adobe-only click with event66. Here ctaName and linkpagename are the same string,
     * whereas the other CTA events append the action to ctaName.
     */
    fun onReadMoreClick(productBaseResponse: ProductBaseResponse?) {
        productBaseResponse ?: return
        val list = arrayListOf<AnalyticsProvider>()
        val category = productBaseResponse.getCategory(CategoryType.CHILD)
        val subCategory = productBaseResponse.getCategory(CategoryType.SUBCHILD)
        run {
            val products = productsParam(productBaseResponse)
            val params = hashMapOf<String, Any>(
                    "ctaName" to "${AnalyticsConstant.prefix}|$category-$subCategory|product description page",
                    "myapp.linkpagename" to "${AnalyticsConstant.prefix}|$category-$subCategory|product description page",
                    "myapp.ctaName" to "pdp read more",
                    "myapp.subSection" to "$category-$subCategory",
                    "myapp.newAssetType" to "product",
                    "&&events" to "event66",
                    "myapp.newLinkPageName" to "product description",
                    "myapp.pageLocation" to "product",
                    "&&products" to products
            )
            list.add(AdobeAnalyticsProvider("myapp.ctaclick", params, AdobeAnalyticsType.CLICK, "product"))
        }
        AnalyticsEvent.trackEvents(list)
    }

    fun onSubmitQuestion(productBaseResponse: ProductBaseResponse?) {
        productBaseResponse ?: return
        val list = arrayListOf<AnalyticsProvider>()
        val category = productBaseResponse.getCategory(CategoryType.CHILD)
        val subCategory = productBaseResponse.getCategory(CategoryType.SUBCHILD)
        val products = productsParam(productBaseResponse)
        // The product tag falls back to "" and is used in both link page names, so a product
        // without a tag still yields those keys.
        val productTag = productBaseResponse.product?.productTag ?: ""

        run {
            val params = hashMapOf<String, Any>(
                    "ctaName" to "${AnalyticsConstant.prefix}|{$category - $subCategory}|product description page|Submit question",
                    "myapp.linkpagename" to "${AnalyticsConstant.prefix}|{${subCategory}}|{${productTag}}|product description page",
                    "myapp.ctaName" to "Submit Question",
                    "myapp.newLinkPageName" to "$productTag|product description page",
                    "myapp.subSection" to "product description",
                    "myapp.assetType" to "product",
                    "myapp.newAssetType" to "product",
                    "myapp.pageLocation" to "product",
                    "&&events" to "event108",
                    "&&products" to products
            )
            list.add(AdobeAnalyticsProvider("myapp.ctaclick", params, AdobeAnalyticsType.CLICK, "product"))
        }
        AnalyticsEvent.trackEvents(list)
    }

    /**
     * Page-load tracking. It sends one Adobe ON_LOAD event that carries experiment and
     * feature-flag variants from remote config. Firebase view_item, Facebook content view,
     * WebEngage Product Viewed and a Snowplow product view follow, all in one trackEvents call.
     * couponType, productRating, inventory and the two fetched flags come from the caller.
     */
    fun onLoadPDP(
            productBaseResponse: ProductBaseResponse?,
            couponType: Int,
            productRating: Double,
            inventory: Int?,
            isLuxe: Boolean,
            isMarketplaceFetched: Boolean,
            isPdpReviewSummaryFetched: Boolean,
    ) {
        productBaseResponse ?: return
        val list = arrayListOf<AnalyticsProvider>()

        val product = productBaseResponse.product
        val category = productBaseResponse.getCategory(CategoryType.CHILD)
        val subCategory = productBaseResponse.getCategory(CategoryType.SUBCHILD)
        val products = productsParam(productBaseResponse)
        val isBrandMode = product?.isBrandModeEnabled ?: false
        // This lookup is keyed by isBrandMode. The same sequence is sent as myapp.pdpwgvariant
        // and, when non-empty, again as myapp.fbtexperiment.
        val pdpBottomSectionSequence = FirebaseRemoteConfig.getThemedValue(
            "wgtPdpBottomSectionNew",
            isBrandMode
        )

        run {
            // The page name ends in "luxe" only when theming is on and the product is in brand
            // mode. For child "lips" and sub-child "matte" with theming off, it ends
            // "|lips-matte|product description page|default".
            val pageName = "${AnalyticsConstant.prefix}|$category-$subCategory|product description page|${if (FirebaseRemoteConfig.isEnableTheme && isBrandMode) "luxe" else "default"}"
            // This is true only when the first CMS entry has non-empty search text and search tags
            // are enabled. Later CMS entries are not checked.
            val isStoreNameAvailable = product?.cms?.firstOrNull()?.content?.searchText.isNullOrEmpty().not() && FirebaseRemoteConfig.isShowPdpSearchTags
            val showEarnGPOnPDP = if (FirebaseRemoteConfig.isPdpGoodPointsEarnable && Config.isGoodPointsEnabled) "1" else "0"
            val showAddToCartWidget = FirebaseRemoteConfig.showWidgetPostAddToBagDeprecated.toString()
            // With the flag on and couponType 2, the value is "True|2"; with the flag off, it is
            // "False|2".
            val showDynamicOfferOnPDP = if (FirebaseRemoteConfig.isShowDynamicOffersOnPDP) "True|$couponType" else "False|$couponType"
            val hasFiner = product?.cms?.firstOrNull()?.content?.finerDetails != null
            val hasKeyBenefits = product?.cms?.firstOrNull()?.content?.keyBenefits != null
            val showV1Pdp = FirebaseRemoteConfig.shouldShowNewPdp
            // Remote value "1" gives "v1|true" when the first CMS entry has finer details or key
            // benefits. Any value other than "1" or "0" reports "no-variant".
            val pdpRevampExperiment = when (showV1Pdp) {
                "1" -> "v1|${hasFiner || hasKeyBenefits}"
                "0" -> "v0|${hasFiner || hasKeyBenefits}"
                else -> "no-variant"
            }
            // With the subscription flag on, the value is "1|sticky:true" or "1|sticky:false",
            // depending on whether the product meta has non-blank subscription text. With the flag
            // off, it is "0".
            val subsExperiment = if (FirebaseRemoteConfig.isPdpSubScriptionMessage) {
                val hasSubMsgFromBff = !product?.productMeta?.subscriptionText.isNullOrBlank()

                "1|sticky:$hasSubMsgFromBff"
            } else "0"

            // isComboEligible is nullable, and null counts as no try-on, giving "no".
            val isTryOnAvailable = product?.isComboEligible == true
            val params = hashMapOf<String, Any>(
                    "myapp.pageName" to pageName,
                    "&&products" to products,
                    "&&events" to "event39,prodView",
                    "myapp.newPageName" to "product description",
                    "myapp.subSection" to "$category-$subCategory",
                    "myapp.newAssetType" to "product",
                    "myapp.pageLocation" to "",
                    "myapp.hasTryOn" to if (isTryOnAvailable) "yes" else "no",
                    "myapp.searchtagvisibility" to isStoreNameAvailable.toString(),
                    "myapp.pdpexperimentvariant" to FirebaseRemoteConfig.showDynamicPDPUi,
                    "myapp.subscriptionexperimentvariant" to subsExperiment,
                    "myapp.earngponpdpexperiment" to showEarnGPOnPDP,
                    "myapp.producttagpdp" to (product?.visibilityLabel ?: ""),
                    "myapp.pdpwgvariant" to pdpBottomSectionSequence,
                    "myapp.dynamicoffer" to showDynamicOfferOnPDP,
            )
            showAddToCartWidget.ifNotNull { params.put("myapp.addtocartwidget", it) }
            // The source comes from data held by AdobeAnalyticsInteractor, and is "" when there is
            // none.
            params["myapp.pdpsource"] = AdobeAnalyticsInteractor.getData()?.source ?: ""
            // A blank remote value leaves the key out. Only "1" maps to "True"; any other
            // non-blank value maps to "False".
            FirebaseRemoteConfig.viewSimilarVariant.takeIf { it.isNotBlank() }?.let {
                params["myapp.similarproducticon"] = if (it == "1") "True" else "False"
            }
            // This uses the same brand-mode flag as isBrandMode above. A blank result leaves
            // myapp.experimentvariant out.
            val pdpBannerVariant = FirebaseRemoteConfig.getThemedValue(
                "wgtPdpBannerPersonalization",
                product?.isBrandModeEnabled ?: false
            )
            pdpBannerVariant.takeIf { it.isNotBlank() }?.let {
                params["myapp.experimentvariant"] = it
            }
            // Affinity tags are sent only when non-empty.
            productBaseResponse.affinityTags.takeIf { it.isNotEmpty() }?.let {
                params["myapp.pdpaffinitytag"] = it
            }
            pdpBottomSectionSequence.takeIf { it.isNotEmpty() }?.let {
                params["myapp.fbtexperiment"] = it
            }
            // The combo UI experiment is reported only for combo products with the config flag on,
            // and the type of the remote value is what gets sent.
            if (product?.productType == ProductType.COMBO_PRODUCT && Config.isComboPdpUiEnabled) {
                params["myapp.combopdpuiexperiment"] = FirebaseRemoteConfig.showNewComboUIOnPDP.type
            }
            params["myapp.pdprevampexperiment"] = pdpRevampExperiment

            if (FirebaseRemoteConfig.isEnableTheme) {
                params["myapp.storetheme"] = if (!isBrandMode) "regular" else "luxe"
            }
            // A blank remote value becomes "no-variant", the same fallback used for the two
            // variant-with-flag keys below.
            params["myapp.buymoresavemore"] =
                    FirebaseRemoteConfig.enableBuyMoreSaveMore.takeIf { it.isNotBlank() } ?: "no-variant"
            // Variant "v2" with marketplace data fetched gives "v2-True". A blank variant that was
            // not fetched gives "no-variant-False".
            val marketplaceVariant = FirebaseRemoteConfig.enableMarketplaceRating.variant
                .takeIf { it.isNotBlank() } ?: "no-variant"
            params["myapp.marketplaceratings"] =
                variantWithFlag(marketplaceVariant, isMarketplaceFetched)
            val pdpReviewSummaryVariant = FirebaseRemoteConfig.enableAIGeneratedSummary.variant
                .takeIf { it.isNotBlank() } ?: "no-variant"
            params["myapp.pdpreviewsummary"] =
                variantWithFlag(pdpReviewSummaryVariant, isPdpReviewSummaryFetched)
            // Without pricing info both flags are reported as false
            val glammClubFlags = product?.glammClubPricing?.let {
                // The pair is reordered into (club flag, has discount): the second component is
                // used as the club flag, and a non-null first component counts as a discount.
                Pair(it.second, it.first != null)
            } ?: Pair(false, false)
            val hasGGClub = glammClubFlags.first
            val hasDiscountAvailable = glammClubFlags.second
            // This is sent as the remote value followed by ":product description:" and the two
            // flags, for example "<value>:product description:true:false".
            params["myapp.glammclubpricing"] = FirebaseRemoteConfig.glammClubPricing + ":product description:$hasGGClub:$hasDiscountAvailable"

            // The equality check only holds for a non-null product, so product is smart-cast and
            // used below without ?..
            if (product?.productType == ProductType.COMBO_PRODUCT) {
                // Under "v1", both beauty and combo eligibility are needed for True; under any
                // other value, either one is enough. The result is the remote string plus "-True"
                // or "-False", such as "v1-False".
                val cmbVal = if (FirebaseRemoteConfig.comboTryOn == "v1") {
                    product.isBeautyProduct && product.isComboEligible == true
                } else {
                    product.isBeautyProduct || product.isComboEligible == true
                }
                params["myapp.combovto"] = FirebaseRemoteConfig.comboTryOn + "-" + if (cmbVal) "True" else "False"
            }

            list.add(AdobeAnalyticsProvider(pageName, params, AdobeAnalyticsType.ON_LOAD, "product"))
        }

        var price = product?.priceRounded ?: 0.0
        val offerPrice = product?.offerPriceRounded ?: 0.0
        var discount = 0.0

        // If an offer is available, use offer price and a positive discount
        if (product?.offerPriceRounded != 0.0 && product?.priceRounded != product?.offerPriceRounded) {
            // Price 500.0 with offer 400.0 sends price 400.0 and discount 100.0. A null product
            // skips this branch, because both sides of the second comparison are then null.
            discount = price - offerPrice
            price = offerPrice
        }

        //Firebase analytics
        run {
            val params = hashMapOf<String, Any>().apply {
                put("currency", currencyCode())
                put("value", price)

                val item = hashMapOf<String, Any>().apply {
                    put("item_id", product?.id ?: "")
                    put("item_name", product?.cmsName ?: "")
                    put("price", price)
                    put("currency", currencyCode())
                    put("item_brand", product?.brandTitle ?: "")
                    put("discount", discount)
                    // isInStock is nullable; both null and false are reported as "out of stock".
                    put("inventory_status", if (product?.isInStock == true) "in stock" else "out of stock")
                }
                put("items", listOf(item))
            }
            list.add(FirebaseAnalyticsProvider("view_item", params))
        }
        //Facebook analytics
        run {
            val params = hashMapOf<String, Any>().apply {
                put("fb_content_type", "product")
                put("content_name", product?.cmsName ?: "")
                put("fb_content_id", product?.sku ?: "")
                put("fb_currency", currencyCode())
            }
            // Facebook gets the same adjusted price as the Firebase value, passed as a separate
            // argument rather than inside the map.
            list.add(FacebookAnalyticsProvider("fb_mobile_content_view", params, price))
        }
        //WebEngage analytics
        run {
            // The WebEngage attributes are built by WebEnagageAnalyticsUtil.productViewed from the
            // response, the rating and the inventory passed in.
            list.add(WebEngageAnalyticsProvider("Product Viewed", WebEnagageAnalyticsUtil.productViewed(productBaseResponse, productRating, inventory), WebEngageAnalyticsType.TRACK))
        }
        //Snowplow analytics
        run {
            // In this schema, parent_category holds the child category and category holds the
            // sub-child category.
            val params = hashMapOf<String, Any>().apply {
                put("sku", product?.sku ?: "")
                put("parent_category", category ?: "")
                put("category", subCategory ?: "")
                put("brand", product?.brandTitle ?: "")
            }
            list.add(SnowplowAnalyticsProvider("iglu:com.ixdaro/product_view_v2/jsonschema/3-0-0", params))
        }

        AnalyticsEvent.trackEvents(list)
    }

    /** The product pager's add to bag through the free-gift sheet: only the page's slug is at hand there. */
    fun trackAddToBag(productSlug: String?) {
        // No response is needed here. A null slug is sent as "", and the event is scAdd under the
        // "free gift" sub-section.
        val list = arrayListOf<AnalyticsProvider>()
        run {
            val params = hashMapOf<String, Any>(
                    "myapp.ctaName" to "add to bag",
                    "myapp.newLinkPageName" to "product description",
                    "myapp.subSection" to "free gift",
                    "myapp.newAssetType" to "product",
                    "productSlug" to productSlug.orEmpty(),
                    "&&events" to "scAdd",
            )
            list.add(AdobeAnalyticsProvider("myapp.ctaclick", params, AdobeAnalyticsType.CLICK, "product"))
        }

        AnalyticsEvent.trackEvents(list)
    }

    fun onSharePopupLoad(productBaseResponse: ProductBaseResponse?) {
        productBaseResponse ?: return
        val list = arrayListOf<AnalyticsProvider>()
        run {
            // The share popup's page name embeds the product's CMS name, or "" when there is no
            // product name.
            val pageName = "${AnalyticsConstant.prefix}|${productBaseResponse.product?.cmsName ?: ""}|share popup"
            val params = hashMapOf<String, Any>(
                    "myapp.newPageName" to "share popup",
                    "myapp.subSection" to "share popup",
                    "myapp.assetType" to "product",
                    "myapp.newAssetType" to "product",
                    "myapp.pageLocation" to "product",
            )
            list.add(AdobeAnalyticsProvider(pageName, params, AdobeAnalyticsType.ON_LOAD, "product"))
        }

        AnalyticsEvent.trackEvents(list)
    }

    /**
     * Sends an ON_LOAD event for the ratings section with event41. The location is added only
     * through ifNotNull, as in onClickPDPComboTryOn.
     */
    fun onPDPRatingsLoad(pageLocation: String?) {
        val list = arrayListOf<AnalyticsProvider>()
        run {
            val pageName = listOf("product description page", "ratings review section").joinWithPrefix()
            val params = hashMapOf<String, Any>(
                "myapp.pageName" to pageName,
                "myapp.newPageName" to "ratings review section",
                "myapp.subSection" to "ratings review section",
                "myapp.newAssetType" to "product",
            )
            pageLocation.ifNotNull { params.put("myapp.pageLocation", it) }
            params["&&events"] = "event41"
            list.add(AdobeAnalyticsProvider(pageName, params, AdobeAnalyticsType.ON_LOAD, "product"))
        }

        AnalyticsEvent.trackEvents(list)
    }

    /**
     * A blank pageName leaves myapp.pageLocation out. ctaName doubles as the event name passed to
     * the Adobe provider.
     */
    fun onTrialProductTileClick(pageName: String) {
        val list = arrayListOf<AnalyticsProvider>()
        run {
            val ctaName = "${AnalyticsConstant.prefix}|Glammclub|Trial Catalog|Product Tile"
            val params = hashMapOf<String, Any>(
                    "ctaName" to ctaName,
                    "myapp.linkpagename" to "${AnalyticsConstant.prefix}|Glammclub|Trial Catalog",
                    "myapp.ctaName" to "Product Tile",
                    "myapp.newLinkPageName" to "Trial Catalog",
                    "myapp.subSection" to "Trial Catalog",
                    "myapp.newAssetType" to "Glammclub",
            )
            if (pageName.isNotBlank()) {
                params["myapp.pageLocation"] = pageName
            }
            params["&&events"] = "prodView"

            list.add(AdobeAnalyticsProvider(ctaName, params, AdobeAnalyticsType.CLICK, "Glammclub"))
        }

        AnalyticsEvent.trackEvents(list)
    }

    /**
     * This follows the trial tile methods but sets no &&events key, so only the CTA labels and the
     * optional page location are sent.
     */
    fun onResolvedProductClick(pageName: String) {
        val list = arrayListOf<AnalyticsProvider>()
        run {
            val ctaName = "${AnalyticsConstant.prefix}|product description page|Resolved Product Tile"
            val params = hashMapOf<String, Any>(
                    "ctaName" to ctaName,
                    "myapp.linkpagename" to "${AnalyticsConstant.prefix}|product description page",
                    "myapp.ctaName" to "Resolved Product Tile",
                    "myapp.newLinkPageName" to "product description page",
                    "myapp.subSection" to "Resolved Product",
                    "myapp.newAssetType" to "product",
            )
            if (pageName.isNotBlank()) {
                params["myapp.pageLocation"] = pageName
            }
            list.add(AdobeAnalyticsProvider(ctaName, params, AdobeAnalyticsType.CLICK, "product"))
        }

        AnalyticsEvent.trackEvents(list)
    }

    /**
     * Same shape as onTrialProductTileClick, with "Try This" as the CTA label.
     */
    fun onTrialTryThisClick(pageName: String) {
        val list = arrayListOf<AnalyticsProvider>()
        run {
            val ctaName = "${AnalyticsConstant.prefix}|Glammclub|Trial Catalog|Try This"
            val params = hashMapOf<String, Any>(
                    "ctaName" to ctaName,
                    "myapp.linkpagename" to "${AnalyticsConstant.prefix}|Glammclub|Trial Catalog",
                    "myapp.ctaName" to "Try This",
                    "myapp.newLinkPageName" to "Trial Catalog",
                    "myapp.subSection" to "Trial Catalog",
                    "myapp.newAssetType" to "Glammclub",
            )
            if (pageName.isNotBlank()) {
                params["myapp.pageLocation"] = pageName
            }
            params["&&events"] = "prodView"
            list.add(AdobeAnalyticsProvider(ctaName, params, AdobeAnalyticsType.CLICK, "Glammclub"))
        }

        AnalyticsEvent.trackEvents(list)
    }

    /**
     * Sends a WebEngage screen-navigation event named "Product Details" with an empty attribute
     * map.
     */
    fun onProductDetailsScreenView() {
        val list = arrayListOf<AnalyticsProvider>()

        val params = hashMapOf<String, Any>(

        )

        list.add(WebEngageAnalyticsProvider("Product Details", params, WebEngageAnalyticsType.SCREEN_NAVIGATED))

        AnalyticsEvent.trackEvents(list)
    }

    /**
     * No null check here. With a null response, the Firebase and Facebook events are still built
     * from defaults, and the Snowplow event is added only when a product exists.
     */
    fun onAddToCart(productBaseResponse: ProductBaseResponse?) {
        val list = arrayListOf<AnalyticsProvider>()
        val product = productBaseResponse?.product

        //Firebase
        run {
            val params = hashMapOf<String, Any>().apply {
                put("currency", currencyCode())
                put("value", product?.priceRounded ?: 0.0)
                put("source", 0)

                // The item records a fixed quantity of 1 and the regular rounded price, not the
                // offer price.
                val item = hashMapOf<String, Any>().apply {
                    put("item_id", product?.id ?: "")
                    put("item_name", product?.cmsName ?: "")
                    put("item_category", productBaseResponse?.getCategory(CategoryType.CHILD) ?: "")
                    put("item_variant", product?.shadeLabelWithFallback ?: "")
                    put("price", product?.priceRounded ?: 0.0)
                    put("quantity", 1)
                    put("item_brand", product?.brandTitle ?: "")
                }

                put("items", listOf(item))
            }
            list.add(FirebaseAnalyticsProvider("add_to_cart", params))
        }
        //Facebook
        run {
            val params = hashMapOf<String, Any>().apply {
                put("fb_content_type", "product")
                put("fb_currency", currencyCode())
                put("fb_content_id", product?.sku ?: "")
                put("value", product?.priceRounded ?: 0.0)
                put("content_name", product?.cmsName ?: "")
                put("content_category", productBaseResponse?.getCategory(CategoryType.CHILD) ?: "")
                put("Identity", Settings.getIdentity() ?: "")
                put("OfferPrice", product?.offerPriceRounded ?: 0.0)
                put("shade", product?.shadeLabelWithFallback ?: "")

                // The brand label is chosen from substrings of the lowercased product name,
                // checked in order, with a fixed fallback label. Locale.ROOT keeps the lowercasing
                // independent of the device locale.
                val brand = when {
                    product?.cmsName?.lowercase(Locale.ROOT)?.contains("manish") == true -> "ManishMalhotra"
                    product?.cmsName?.lowercase(Locale.ROOT)?.contains("malhotra") == true -> "ManishMalhotra"
                    product?.cmsName?.lowercase(Locale.ROOT)?.contains("lit") == true -> "LIT"
                    else -> "HouseBrand"
                }
                put("Brand", brand)
            }
            // The value falls back to the regular price only when the offer price is exactly 0.0.
            // A null product or a null offer price gives null.
            val amount = if (product?.offerPriceRounded == 0.0) product.priceRounded else product?.offerPriceRounded
            list.add(FacebookAnalyticsProvider("fb_mobile_add_to_wishlist", params, amount))
        }

        //Snowplow
        run {
            productBaseResponse?.product?.let { item ->
                val namePrice = namesAndTotalPrice(listOf(item))
                val params = hashMapOf<String, Any>().apply {
                    put("items", namePrice.first)
                    put("cart_value", namePrice.second)
                }
                list.add(SnowplowAnalyticsProvider("iglu:com.ixdaro/add_to_cart_v2/jsonschema/4-0-0", params))
            }
        }

        AnalyticsEvent.trackEvents(list)
    }
}
