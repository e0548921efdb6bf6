/*
 * Builds a product detail page as a stream of rows, and works out the coupon code and discount
 * price shown on it. loadPdpRows starts every data load for the page at once as async tasks. It
 * then walks the use case's list of row names and, for each one, either emits a row itself or
 * launches a handler that awaits the loads it needs and emits into the shared producer. The
 * product on show sits in a Ref.ObjectRef box that the helpers read through
 * PdpRowEmitter.currentProduct, and the discount helpers replace that box's content with a copied
 * product carrying a coupon code or an offer price. The lock, flash-sale list, producer scope and
 * counter are passed unchanged to every emitter, so all rows go through the same channel and the
 * same tally.
 */
package com.g3.core.domain.pdp

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.generic.ContentDataResponse
import com.g3.core.data.model.offer.OfferDescriptionResponse
import com.g3.core.data.model.pdp.PDPPaymentOffer
import com.g3.core.data.model.pdp.PDPPaymentOfferDescription
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.pdp.PdpRowItemType
import com.g3.core.data.model.pdp.PdpShades
import com.g3.core.data.model.product.ProductBaseResponse
import com.g3.core.data.model.product.ProductRatingResponse
import com.g3.core.data.model.product.ProductResponse
import com.g3.core.data.model.product.ProductType
import com.g3.core.data.model.product.cms.ProductCmsResponse
import com.g3.core.util.config.Config
import com.g3.core.util.firebase.FirebaseRemoteConfig
import com.g3.core.util.offer.G3Coupon
import com.g3.core.util.product.SlugType
import com.g3.core.util.product.slugExtractor
import com.g3.core.util.settings.Settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref

/**
 * Looks up a coupon code for the current product in the config override for productSlug and writes
 * it into productDetails. The work runs in a coroutine launched on scope, so this returns before
 * the code is set, and a caller reading productDetails right afterwards may not see it yet.
 */
suspend fun getGlammClubCouponCode(
    scope: CoroutineScope,
    isTrialSplitFinal: Boolean,
    productSlug: String?,
    productDetails: Ref.ObjectRef<ProductBaseResponse?>
) {
    scope.launch {
        // A code is found only when the user is logged in or isTrialSplitFinal holds, and the
        // current product is level restricted. A product without a level restriction, or no
        // current product, gives null.
        val discountCode =
            if (isTrialSplitFinal || Settings.isLoggedIn()) {
                if (PdpRowEmitter.currentProduct(productDetails)?.isLevelRestricted() == true) {
                    Config.getConfigOverride(productSlug)?.discountCode
                } else {
                    null
                }
            } else {
                null
            }
        // A null code leaves productDetails untouched, so an earlier code is never cleared here.
        setProductCouponCode(
            productDetails = productDetails,
            couponCode = discountCode
        )
    }
}

/**
 * Waits for the product details request and stores its result in awaitedResult. It then works out
 * the discount for the link whose slug is urlSlug, applies it to productDetails and returns it.
 */
suspend fun <T> getUrlDiscountCode(
    awaitedResult: Ref.ObjectRef<T>,
    productDetailsRes: Deferred<T>,
    isTrialSplitFinal: Boolean,
    urlSlug: String?,
    productId: String?,
    productDetails: Ref.ObjectRef<ProductBaseResponse?>
): Double? {
    // The result is stored before anything else, so awaitedResult is filled even when no discount
    // is found.
    awaitedResult.element = productDetailsRes.await()
    var discount: Double? = null
    // Becomes isFromTrialCatalogue on the product copy that applyDiscountAmount makes.
    val hasTrialPrice = Ref.BooleanRef()

    // A match needs both the code equal to urlSlug and the same productId. A null productId
    // matches only coupons whose productId is also null.
    val coupon = G3Coupon.appliedCoupons.firstOrNull {
        it.couponCode == urlSlug && it.productId == productId
    }
    // A matching coupon marks a trial price even when its discountAmount is null. In that case no
    // discount is applied, because applyDiscountAmount does nothing for a null amount.
    if (coupon != null) {
        hasTrialPrice.element = true
    }
    val couponDiscount = coupon?.discountAmount
    // A coupon's amount wins over the config override, which is only asked for when no coupon
    // amount exists, under the same login and level rules as the coupon code above. Example: a
    // coupon with amount 299.0 gives 299.0 and a trial price. With no coupon, a logged-in user, a
    // level-restricted product and an override offerPrice of 199.0, the result is 199.0 and a
    // trial price.
    if (couponDiscount != null) {
        discount = couponDiscount
    } else if (isTrialSplitFinal || Settings.isLoggedIn()) {
        if (PdpRowEmitter.currentProduct(productDetails)?.isLevelRestricted() == true) {
            discount = Config.getConfigOverride(urlSlug)?.offerPrice
            if (discount != null) {
                hasTrialPrice.element = true
            }
        }
    }
    applyDiscountAmount(
        productDetails = productDetails,
        discountAmount = discount,
        hasTrialPrice = hasTrialPrice.element
    )
    // Returns the same value it applied, or null when no rule gave one.
    return discount
}

/**
 * True only when all of these hold: Config.isUtmEmpty says the UTM discount code is not empty; the
 * product slug taken from the vanity URL equals the current product's slug, ignoring case; the
 * remote PDP coupon flag is on; and the code is neither null nor blank.
 */
fun isUtmCouponApplicableFor(productDetails: Ref.ObjectRef<ProductBaseResponse?>): Boolean {
    return if (Config.isUtmEmpty(G3Coupon.utmParameters?.discountCode).not()) {
        val utmSlug = G3Coupon.vanityUrl
        val urlHandle = utmSlug.slugExtractor(SlugType.PRODUCT_SLUG)
        // Both slugs go through slugExtractor with PRODUCT_SLUG so they compare in the same form.
        // The comparison ignores case, so handles such as Lip-A and lip-a count as equal.
        val slug = PdpRowEmitter.currentProduct(productDetails)?.slug
            .slugExtractor(SlugType.PRODUCT_SLUG)
        if (
            urlHandle.equals(slug, ignoreCase = true)
            && FirebaseRemoteConfig.isPdpCouponEnabled
        ) {
            G3Coupon.utmParameters?.discountCode.isNullOrBlank().not()
        } else {
            false
        }
    } else {
        false
    }
}

/**
 * Sets discountCode on a copy of the current product and stores in productDetails a copy of the
 * response whose products list holds only that product, so any other products in the list are
 * dropped. A null code, a null current product or a null response leaves the box as it was.
 */
fun setProductCouponCode(
    productDetails: Ref.ObjectRef<ProductBaseResponse?>,
    couponCode: String?
) {
    if (couponCode != null) {
        val products = PdpRowEmitter.currentProduct(productDetails)
            ?.copy(discountCode = couponCode)

        products?.let {
            val productBaseResponse = productDetails.element
                ?.copy(products = listOf(it))
            productDetails.element = productBaseResponse
        }
    }
}

/**
 * Uses the same replace-by-copy as setProductCouponCode, but for offerPrice. isFromTrialCatalogue
 * is set through apply on the new copy, not on the product held before. A null amount changes
 * nothing, and hasTrialPrice is then ignored.
 */
private fun applyDiscountAmount(
    productDetails: Ref.ObjectRef<ProductBaseResponse?>,
    discountAmount: Double?,
    hasTrialPrice: Boolean
) {
    if (discountAmount != null) {
        val product = PdpRowEmitter.currentProduct(productDetails)
            ?.copy(offerPrice = discountAmount)?.apply { isFromTrialCatalogue = hasTrialPrice }

        product?.let {
            val productBaseResponse = productDetails.element
                ?.copy(products = listOf(it))
            productDetails.element = productBaseResponse
        }
    }
}

/**
 * The discount of the UTM link the user came by: when its code applies to this product (its
 * [productSlug]), the coupons it gives are held, tagged with the product, and the first one's
 * payable amount is the discount; otherwise the one found before ([urlDiscount]) stays.
 */
suspend fun loadUrlDiscountCode(
    urlDiscount: Ref.ObjectRef<Double?>,
    productSlug: String,
    useCase: PdpUseCase,
    productDetails: Ref.ObjectRef<ProductBaseResponse?>
): Double? {
    // A blank slug, or a UTM code that does not apply, returns the value already in urlDiscount
    // rather than null, so a discount found earlier survives.
    if (productSlug.isBlank() || !isUtmCouponApplicableFor(productDetails)) return urlDiscount.element
    val product = PdpRowEmitter.currentProduct(productDetails)
    // Coupons are fetched for the current product's id and the UTM code; with no current product,
    // a null id is passed.
    val coupons = useCase.fetchCouponsFor(product?.id, G3Coupon.utmParameters?.discountCode)
    // Each coupon takes the product's tag before it is stored, so the stored coupons carry that
    // tag.
    coupons.forEach { it.productTag = product?.productTag }
    G3Coupon.addCoupons(coupons, G3Coupon.CouponCodeFrom.WITHIN_LIBRARY)
    // When the code applies but no coupon comes back, the result is null even if urlDiscount held
    // a value.
    return coupons.firstOrNull()?.payableAmount
}

/** The product's rating: asked with the member's session when [isLoggedIn], of the tag the page's [productDetailsShades] share. */
suspend fun loadProductRating(
    isLoggedIn: Boolean,
    useCase: PdpUseCase,
    productDetailsShades: List<*>?,
    productDetails: Ref.ObjectRef<ProductBaseResponse?>
): ProductRatingResponse? = useCase.loadProductRating(isLoggedIn, productDetailsShades, productDetails)

// The page's loads by the use case, as loadPdpRows calls them.
suspend fun loadDynamicOffer(useCase: PdpUseCase, productDetails: Ref.ObjectRef<ProductBaseResponse?>) =
    useCase.loadDynamicOffer(productDetails)

suspend fun loadProductCommission(useCase: PdpUseCase, productDetails: Ref.ObjectRef<ProductBaseResponse?>) =
    useCase.loadProductCommission(productDetails)

suspend fun loadProductStock(useCase: PdpUseCase, productDetails: Ref.ObjectRef<ProductBaseResponse?>) =
    useCase.loadProductStock(productDetails)

suspend fun loadPaymentOffers(useCase: PdpUseCase, productDetails: Ref.ObjectRef<ProductBaseResponse?>) =
    useCase.loadPaymentOffers(productDetails)

/** The product's first questions, asked with the member's session when [isLoggedIn]. */
suspend fun loadProductQuestions(isLoggedIn: Boolean, useCase: PdpUseCase, productSlug: String) =
    useCase.loadProductQuestions(productSlug, isLoggedIn)

/**
 * Only the reviews without images take brandModePayload.
 */
suspend fun loadReviewsWithoutImage(isLoggedIn: Boolean, useCase: PdpUseCase, productSlug: String, brandModePayload: BrandModePayload?) =
    useCase.loadReviewsWithoutImage(isLoggedIn, productSlug, brandModePayload)

suspend fun loadReviewsWithImage(isLoggedIn: Boolean, useCase: PdpUseCase, productSlug: String) =
    useCase.loadReviewsWithImage(isLoggedIn, productSlug)

/**
 * The widget loads also take listener, which is handed on to the use case unchanged.
 */
suspend fun loadFlashSaleWidgets(useCase: PdpUseCase, productDetails: Ref.ObjectRef<ProductBaseResponse?>, listener: (Any?) -> Unit) =
    useCase.loadFlashSaleWidgets(productDetails, listener)

suspend fun loadPersonalizationBannerWidgets(useCase: PdpUseCase, productDetails: Ref.ObjectRef<ProductBaseResponse?>, listener: (Any?) -> Unit) =
    useCase.loadPersonalizationBannerWidgets(productDetails, listener)

suspend fun loadExclusiveOfferWidgets(useCase: PdpUseCase, productDetails: Ref.ObjectRef<ProductBaseResponse?>, listener: (Any?) -> Unit) =
    useCase.loadExclusiveOfferWidgets(productDetails, listener)

suspend fun loadSocialProofingWidgets(useCase: PdpUseCase, productDetails: Ref.ObjectRef<ProductBaseResponse?>, listener: (Any?) -> Unit) =
    useCase.loadSocialProofingWidgets(productDetails, listener)

suspend fun loadBottomSectionWidgets(useCase: PdpUseCase, productDetails: Ref.ObjectRef<ProductBaseResponse?>, listener: (Any?) -> Unit) =
    useCase.loadBottomSectionWidgets(productDetails, listener)

/**
 * Starts the PDP data requests and hands every row of the use case's row sequence to the producer.
 */
suspend fun CoroutineScope.loadPdpRows(
    shades: PdpShades?,
    useCase: PdpUseCase,
    productDetails: Ref.ObjectRef<ProductBaseResponse?>,
    isLoggedIn: Boolean,
    productDetailsShades: List<*>?,
    productSlug: String,
    brandModePayload: BrandModePayload?,
    listener: (Any?) -> Unit,
    productUrlDiscountCode: Ref.ObjectRef<Double?>,
    skipInfo: Boolean,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    counter: Ref.IntRef,
    productRatings: Ref.ObjectRef<Pair<Boolean, Pair<Double?, Boolean>>?>,
    completion: () -> Unit,
    callback: (Any?) -> Unit,
    showCoupon: Boolean,
    couponCode: String,
    productPartialStock: Ref.ObjectRef<Pair<Boolean, Int>?>,
    productCombo: Ref.ObjectRef<Pair<Boolean, Boolean>?>,
    dynamicOfferResult: Ref.ObjectRef<Pair<Boolean, Int>?>
) {
    // Shades are only looked up for a NORMAL_PRODUCT; any other type, or no current product, gives
    // null. Shades passed in win, and the use case is asked only when shades or its productShades
    // is null. This is worked out before any load below is started.
    val shadesFlow =
        if (PdpRowEmitter.currentProduct(productDetails)?.productType != ProductType.NORMAL_PRODUCT) {
            null
        } else {
            shades?.productShades
                ?: useCase.fetchProductShadesFor(PdpRowEmitter.currentProduct(productDetails))?.products
        }

    // Combo contents exist only for a COMBO_PRODUCT. With combos enabled in Config they are
    // fetched. Otherwise each url code in the product's products list is looked up in the
    // response's relational products and turned into a ProductResponse, so a code with no
    // relational entry leaves a null in the list.
    val comboProducts =
        if (PdpRowEmitter.currentProduct(productDetails)?.productType == ProductType.COMBO_PRODUCT) {
            if (Config.isComboEnabled()) {
                useCase.fetchComboProductsFor(PdpRowEmitter.currentProduct(productDetails))
            } else {
                PdpRowEmitter.currentProduct(productDetails)?.products
                    ?.map { urlCode: String ->
                        productDetails.element?.relationalData?.getProducts()
                            ?.get(urlCode)
                            ?.let { relational ->
                                ProductResponse(
                                    id = relational.id,
                                    urlManager = relational.urlManager,
                                    cms = relational.cms
                                        ?.map { cms ->
                                            ProductCmsResponse().apply {
                                                // Only the name and subtitle of each cms content are
                                                // carried over.
                                                content = ContentDataResponse().apply {
                                                    name = cms.content?.name
                                                    subtitle = cms.content?.subtitle
                                                }
                                            }
                                        },
                                    offerPrice = relational.offerPrice,
                                    price = relational.price,
                                    sku = relational.sku,
                                    productMeta = relational.productMeta,
                                    assets = relational.assets,
                                    productTag = relational.productTag,
                                    category = relational.category,
                                    subCategory = relational.subCategory,
                                    type = relational.type,
                                    inStock = relational.inStock,
                                    vendorCode = relational.vendorCode
                                )
                            }
                    }
            }
        } else {
            null
        }

    // Every load starts here, before the loop, as an async child of the receiver scope, so they
    // run at the same time and the row handlers await the same Deferred. Several handlers share
    // one: productRatingAsync serves the info, review header, summary, customers and footer rows,
    // and urlDiscountCodeAsync serves the info, coupon and inner price rows.
    val dynamicOfferAsync = async { loadDynamicOffer(useCase, productDetails) }
    val productCommissionAsync = async { loadProductCommission(useCase, productDetails) }
    val productRatingAsync = async {
        loadProductRating(isLoggedIn, useCase, productDetailsShades, productDetails)
    }
    val productStockAsync = async { loadProductStock(useCase, productDetails) }
    val paymentOffers: Deferred<List<OfferDescriptionResponse>> = async {
        loadPaymentOffers(useCase, productDetails)
    }
    val productQuestionAsync = async { loadProductQuestions(isLoggedIn, useCase, productSlug) }
    val pdpReviewWithoutImage = async {
        loadReviewsWithoutImage(isLoggedIn, useCase, productSlug, brandModePayload)
    }
    val pdpReviewWithImage = async { loadReviewsWithImage(isLoggedIn, useCase, productSlug) }
    val listOfFlashSaleWidgetAsync = async {
        loadFlashSaleWidgets(useCase, productDetails, listener)
    }
    val listOfPersonalizationBannerWidgetAsync = async {
        loadPersonalizationBannerWidgets(useCase, productDetails, listener)
    }
    val listOfExclusiveOfferWidgetAsync = async {
        loadExclusiveOfferWidgets(useCase, productDetails, listener)
    }
    val listOfSocialProofingWidgetAsync = async {
        loadSocialProofingWidgets(useCase, productDetails, listener)
    }
    val listOfPDPBottomSectionWidgetAsync = async {
        loadBottomSectionWidgets(useCase, productDetails, listener)
    }
    // productUrlDiscountCode is read when loadUrlDiscountCode runs, so whatever that box holds at
    // that moment is the fallback discount.
    val urlDiscountCodeAsync = async {
        loadUrlDiscountCode(productUrlDiscountCode, productSlug, useCase, productDetails)
    }

    // Rows are handled in the order the use case lists them. Only branches that emit without
    // launching keep that order; launched handlers emit when their data arrives, so the producer
    // can receive rows out of sequence. The launches are children of the receiver scope and are
    // not joined here, so this function returns once the loop ends.
    for (sequence in useCase.productRowSequence) {
        // Names must match the enum constants exactly, case included; a name with no matching
        // constant gives null.
        val rowItemType = PdpRowItemType.values().firstOrNull { it.name == sequence }

        // Constants not listed here fall to the final branch and are neither emitted nor counted.
        // Branches that emit in place call onRowProcessed themselves, while launched branches are
        // given counter instead.
        when (rowItemType) {
            // Unknown row names are only counted, like PDP_NONE
            null, PdpRowItemType.PDP_NONE -> {
                PdpRowEmitter.onRowProcessed(counter, useCase, producerScope)
            }

            PdpRowItemType.PDP_COMMISSION -> {
                launch {
                    useCase.produceCommissionRow(
                        productCommissionAsync, brandModePayload, lock, flashSaleList,
                        producerScope, productDetails, counter
                    )
                }
            }

            PdpRowItemType.PDP_FLASH_SALE_WIDGET -> {
                launch {
                    // Flash sale, personalization banner, exclusive offer, social proofing and
                    // bottom section rows all go through this helper; only the Deferred differs.
                    emitDeferredRows(
                        listOfFlashSaleWidgetAsync, lock, flashSaleList, producerScope,
                        productDetails, counter, useCase
                    )
                }
            }

            PdpRowItemType.PDP_BANNER -> {
                // Emitted within the loop itself, before the loop moves on to the next name.
                PdpRowEmitter.emitRow(
                    lock, flashSaleList, producerScope, productDetails,
                    useCase.buildBannerRowFor(PdpRowEmitter.currentProduct(productDetails))
                )
                PdpRowEmitter.onRowProcessed(counter, useCase, producerScope)
            }

            // With skipInfo the info row is not emitted, but the rating and coupon handler is
            // launched either way. This branch does not call onRowProcessed; the launched handler
            // is given counter.
            PdpRowItemType.PDP_INFO -> {
                if (skipInfo.not()) {
                    PdpRowEmitter.emitRow(
                        lock, flashSaleList, producerScope, productDetails,
                        useCase.buildProductInfoRowFor(
                            PdpRowEmitter.currentProduct(productDetails), null, false, false
                        )
                    )
                }
                launch {
                    productRatingAndCouponRow(
                        productRatingAsync, useCase, productRatings, completion, callback,
                        productUrlDiscountCode, urlDiscountCodeAsync, showCoupon, productSlug,
                        couponCode, productDetails, lock, flashSaleList, producerScope,
                        productPartialStock, productCombo, dynamicOfferResult, counter
                    )
                }
            }

            PdpRowItemType.PDP_SEARCH_TAG -> {
                launch {
                    emitSearchTagRow(useCase, productDetails, lock, flashSaleList, producerScope, counter)
                }
            }

            PdpRowItemType.PDP_SHADES -> {
                launch {
                    emitShadesRows(
                        useCase, shadesFlow, skipInfo, brandModePayload, productStockAsync,
                        productPartialStock, productDetails, lock, flashSaleList, producerScope,
                        productRatings, productCombo, dynamicOfferResult, counter
                    )
                }
            }

            PdpRowItemType.PDP_DYNAMIC_OFFER_COUPON -> {
                launch {
                    emitCouponRows(
                        dynamicOfferAsync, dynamicOfferResult,
                        productUrlDiscountCode, urlDiscountCodeAsync, showCoupon, productSlug,
                        couponCode, productDetails, productRatings, productPartialStock,
                        productCombo, useCase, brandModePayload, lock, flashSaleList, producerScope, counter
                    )
                }
            }

            PdpRowItemType.PDP_PAYMENT_OFFER -> {
                // Awaited inside the loop, so no later row of the sequence is handled until the
                // payment offers arrive.
                val offers = paymentOffers.await()
                // An empty list still emits a PDP_PAYMENT_OFFER row, with null data, and the row
                // is counted either way.
                val pdpOfferRow = if (offers.isNotEmpty()) {
                    // Each offer becomes a description whose missing text fields are set to empty
                    // strings. The card's title and subtitle come from Config, and
                    // brandModePayload goes on both the card and each description.
                    PdpRow<Any>(
                        type = PdpRowItemType.PDP_PAYMENT_OFFER,
                        data = PDPPaymentOffer(
                            title = Config.paymentOfferTitle,
                            subtitle = Config.paymentOfferSubTitle,
                            descriptions = offers.map { it: OfferDescriptionResponse ->
                                PDPPaymentOfferDescription(
                                    description = it.description.orEmpty(),
                                    title = it.title.orEmpty(),
                                    subtitle = it.subtitle.orEmpty(),
                                    imageUrl = it.imageURL.orEmpty(),
                                    brandModePayload = brandModePayload
                                )
                            },
                            brandModePayload = brandModePayload
                        )
                    )
                } else {
                    PdpRow<Any>(
                        type = PdpRowItemType.PDP_PAYMENT_OFFER,
                        data = null
                    )
                }
                PdpRowEmitter.emitRow(lock, flashSaleList, producerScope, productDetails, pdpOfferRow)
                PdpRowEmitter.onRowProcessed(counter, useCase, producerScope)
            }

            PdpRowItemType.PDP_CONCERN_INGREDIENTS -> {
                launch {
                    emitConcernRow(useCase, productDetails, lock, flashSaleList, producerScope, counter)
                }
            }

            PdpRowItemType.PDP_BANNER_PERSONALIZATION_WIDGET -> {
                launch {
                    emitDeferredRows(
                        listOfPersonalizationBannerWidgetAsync, lock, flashSaleList, producerScope,
                        productDetails, counter, useCase
                    )
                }
            }

            PdpRowItemType.PDP_FREE_GIFT -> {
                launch {
                    emitFreeGiftRow(useCase, productDetails, lock, flashSaleList, producerScope, counter)
                }
            }

            PdpRowItemType.PDP_EXCLUSIVE_OFFER_WIDGET -> {
                launch {
                    emitDeferredRows(
                        listOfExclusiveOfferWidgetAsync, lock, flashSaleList, producerScope,
                        productDetails, counter, useCase
                    )
                }
            }

            PdpRowItemType.PDP_BUNDLE_PRODUCT_HEADER -> {
                launch {
                    // The header and content handlers both use comboProducts from above, which is
                    // null for any product that is not a combo.
                    useCase.produceComboProductHeader(
                        productDetails, comboProducts, brandModePayload, lock,
                        flashSaleList, producerScope, counter
                    )
                }
            }

            PdpRowItemType.PDP_BUNDLE_PRODUCT_CONTENT -> {
                launch {
                    useCase.produceComboProductRows(
                        productDetails, comboProducts, brandModePayload, lock,
                        flashSaleList, producerScope, counter
                    )
                }
            }

            PdpRowItemType.PDP_SOCIAL_PROOFING_WIDGET -> {
                launch {
                    emitDeferredRows(
                        listOfSocialProofingWidgetAsync, lock, flashSaleList, producerScope,
                        productDetails, counter, useCase
                    )
                }
            }

            PdpRowItemType.PDP_REVIEW_HEADER -> {
                launch {
                    useCase.pdpReviewHeaderRowsLoader(
                        isLoggedIn, pdpReviewWithImage, productRatingAsync,
                        pdpReviewWithoutImage, brandModePayload, lock, flashSaleList,
                        producerScope, productDetails, counter
                    )
                }
            }

            PdpRowItemType.PDP_REVIEW_SUMMARY -> {
                launch {
                    // The summary handler is the only review handler given productCombo,
                    // productRatings, productPartialStock and dynamicOfferResult, the same boxes
                    // the info, shades and coupon handlers receive.
                    useCase.pdpReviewSummaryRowsLoader(
                        isLoggedIn, pdpReviewWithImage, productCombo, productRatingAsync,
                        pdpReviewWithoutImage, brandModePayload, productRatings,
                        productPartialStock, productDetails, dynamicOfferResult, lock,
                        flashSaleList, producerScope, counter
                    )
                }
            }

            PdpRowItemType.PDP_REVIEW_CUSTOMERS -> {
                launch {
                    useCase.pdpReviewCustomersRowsLoader(
                        isLoggedIn, pdpReviewWithImage, productRatingAsync,
                        pdpReviewWithoutImage, brandModePayload, lock, flashSaleList,
                        producerScope, productDetails, counter
                    )
                }
            }

            PdpRowItemType.PDP_REVIEW_CONTENT -> {
                launch {
                    useCase.collectReviewRows(
                        isLoggedIn, pdpReviewWithoutImage, lock, flashSaleList,
                        productDetails, counter, producerScope
                    )
                }
            }

            PdpRowItemType.PDP_REVIEW_FOOTER -> {
                launch {
                    useCase.collectRatingRow(
                        isLoggedIn, pdpReviewWithoutImage, productRatingAsync,
                        brandModePayload, lock, flashSaleList, productDetails, counter, producerScope
                    )
                }
            }

            PdpRowItemType.PDP_QUESTION_HEADER -> {
                launch {
                    useCase.collectQuestionHeaderRow(
                        isLoggedIn, productQuestionAsync, brandModePayload, lock,
                        flashSaleList, productDetails, counter, producerScope
                    )
                }
            }

            PdpRowItemType.PDP_QUESTION_CONTENT -> {
                launch {
                    useCase.collectQuestionContentRows(
                        isLoggedIn, productQuestionAsync, brandModePayload, lock,
                        flashSaleList, productDetails, counter, producerScope
                    )
                }
            }

            PdpRowItemType.PDP_QUESTION_FOOTER -> {
                launch {
                    useCase.collectQuestionFooterRow(
                        isLoggedIn, productQuestionAsync, brandModePayload, lock,
                        flashSaleList, productDetails, counter, producerScope
                    )
                }
            }

            PdpRowItemType.PDP_INNER_PRICE_LAYOUT -> {
                launch {
                    // this@loadPdpRows passes the outer scope, because inside launch this refers
                    // to the launched coroutine's own scope.
                    emitInnerPriceLayoutRow(
                        skipInfo, useCase, shadesFlow, comboProducts, brandModePayload,
                        productStockAsync, urlDiscountCodeAsync, this@loadPdpRows, showCoupon,
                        productSlug, productDetails, lock, flashSaleList, producerScope, counter
                    )
                }
            }

            PdpRowItemType.PDP_BOTTOM_SECTION_WIDGET -> {
                launch {
                    emitDeferredRows(
                        listOfPDPBottomSectionWidgetAsync, lock, flashSaleList, producerScope,
                        productDetails, counter, useCase
                    )
                }
            }

            PdpRowItemType.PDP_FINER_DETAILS -> {
                launch {
                    emitFinerDetailsRow(
                        brandModePayload, productDetails, lock, flashSaleList, producerScope,
                        counter, useCase
                    )
                }
            }

            PdpRowItemType.PDP_KEY_BENEFITS -> {
                launch {
                    emitKeyBenefitsRow(
                        brandModePayload, productDetails, lock, flashSaleList, producerScope,
                        counter, useCase
                    )
                }
            }

            PdpRowItemType.PDP_PRODUCT_DETAILS -> {
                launch {
                    emitProductDetailsRow(
                        brandModePayload, productDetails, lock, flashSaleList, producerScope,
                        counter, useCase
                    )
                }
            }

            PdpRowItemType.PDP_PROVEN_RESULTS_TITLE -> {
                launch {
                    provenResultsTitleRow(
                        brandModePayload, productDetails, lock, flashSaleList, producerScope,
                        counter, useCase
                    )
                }
            }

            PdpRowItemType.PDP_PROVEN_RESULTS_ITEMS -> {
                launch {
                    provenResultsItemsRow(
                        productDetails, brandModePayload, lock, flashSaleList, producerScope,
                        counter, useCase
                    )
                }
            }

            PdpRowItemType.PDP_TESTIMONIALS -> {
                launch {
                    testimonialsRow(productDetails, lock, flashSaleList, producerScope, counter, useCase)
                }
            }

            PdpRowItemType.PDP_INSIGHTS -> {
                launch {
                    insightsRow(
                        brandModePayload, productDetails, lock, flashSaleList, producerScope,
                        counter, useCase
                    )
                }
            }

            else -> Unit
        }
    }
}
