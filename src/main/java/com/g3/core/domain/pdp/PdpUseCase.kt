package com.g3.core.domain.pdp

import com.g3.core.analytics.PDPAnalytics
import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.offer.OfferDescriptionResponse
import com.g3.core.data.model.offer.PaymentOfferCustomerRequest
import com.g3.core.data.model.offer.PaymentOfferOrderRequest
import com.g3.core.data.model.offer.PaymentOfferRequest
import com.g3.core.data.model.widget.WidgetRequestParameter
import com.g3.core.shared.currencyCode
import com.g3.core.util.price.formatPrice
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.pdp.PdpRowItemType
import com.g3.core.data.model.product.ProductBaseResponse
import com.g3.core.data.model.product.ProductResponse
import com.g3.core.data.model.product.SkinConcernData
import com.g3.core.data.model.product.gpcommission.ProductCommissionResponse
import kotlin.jvm.internal.Ref
import com.g3.core.domain.comboproduct.ComboProductUseCase
import com.g3.core.domain.couponcode.CouponCodeUseCase
import com.g3.core.domain.paymentoffer.PaymentOfferUseCase
import com.g3.core.domain.productcommission.ProductCommissionUseCase
import com.g3.core.domain.productdynamicoffer.ProductDynamicOfferUseCase
import com.g3.core.domain.productquestion.ProductQuestionUseCase
import com.g3.core.domain.productrating.ProductRatingUseCase
import com.g3.core.domain.productreview.ProductReviewUseCase
import com.g3.core.domain.productstock.ProductStockUseCase
import com.g3.core.domain.widget.WidgetUseCase
import com.g3.core.repository.product.ProductRepository
import com.g3.core.util.firebase.FirebaseRemoteConfig
import com.g3.core.data.model.generic.toAssetImageList
import com.g3.core.data.model.pdp.PdpDynamicOffer
import com.g3.core.data.model.product.coupon.CouponResponse
import com.g3.core.data.model.pdp.PdpBundleProductContent
import com.g3.core.data.model.pdp.PdpBundleProductHeader
import com.g3.core.data.model.pdp.PdpInfoData
import com.g3.core.data.model.product.ProductType
import com.g3.core.data.model.pdp.PdpReviewContent
import com.g3.core.data.model.pdp.PdpReviewFooter
import com.g3.core.data.model.pdp.PdpReviewHeader
import com.g3.core.data.model.product.review.ProductReviewBaseResponse
import com.g3.core.data.model.product.review.ProductReviewRequest
import com.g3.core.data.model.product.review.ProductReviewResponse
import com.g3.core.data.model.product.review.ProductReviewWhereRequest
import com.g3.core.data.model.product.review.ReviewAIGenerated
import com.g3.core.data.model.pdp.PdpQuestionContent
import com.g3.core.data.model.pdp.PdpQuestionFooter
import com.g3.core.data.model.pdp.PdpQuestionHeader
import com.g3.core.data.model.generic.BaseResponse
import com.g3.core.data.model.product.question.ProductQuestionResponse
import com.g3.core.data.model.product.dynamicoffer.DynamicOfferRequest
import com.g3.core.data.model.product.dynamicoffer.DynamicOfferResponse
import com.g3.core.data.model.pdp.PdpInnerPriceLayout
import com.g3.core.data.model.pdp.PdpShades
import com.g3.core.data.model.product.ProductShadesResponse
import com.g3.core.util.price.getPriceText
import com.g3.core.data.model.product.ProductRatingResponse
import com.g3.core.data.model.product.ProductShadesBaseResponse
import com.g3.core.data.model.product.productshade.ProductShadeRequest
import com.g3.core.data.model.product.productshade.ProductShadeWhereRequest
import com.g3.core.data.model.product.productstock.ProductStockResponse
import com.g3.core.util.config.Config
import com.g3.core.util.network.NetworkResult
import com.g3.core.util.price.calculateDiscountPercentage
import com.g3.core.util.price.currencySymbol
import com.g3.core.util.product.MarketplaceRatingVariant
import com.g3.core.util.settings.Settings
import com.g3.core.util.offer.G3Coupon
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first

/**
 * The product page's rows: [productRowSequence] is the order of the page's row kinds (by
 * [com.g3.core.data.model.pdp.PdpRowItemType] name, from remote config); each row step emits its rows
 * through [PdpRowEmitter] and counts itself done against this sequence. The row loaders read the
 * product, its shades and combo parts, rating, reviews, questions, stock, commission, offers, coupon
 * and widgets through the use cases it is built with (by Koin, [com.g3.core.di.PdpUseCaseDefinition]).
 */
class PdpUseCase internal constructor(
    private val productRepository: ProductRepository,
    private val comboProductUseCase: ComboProductUseCase,
    private val productRatingUseCase: ProductRatingUseCase,
    private val productReviewUseCase: ProductReviewUseCase,
    private val productQuestionUseCase: ProductQuestionUseCase,
    private val productStockUseCase: ProductStockUseCase,
    private val productCommissionUseCase: ProductCommissionUseCase,
    private val productDynamicOfferUseCase: ProductDynamicOfferUseCase,
    private val paymentOfferUseCase: PaymentOfferUseCase,
    private val couponCodeUseCase: CouponCodeUseCase,
    private val widgetUseCase: WidgetUseCase,
    val productRowSequence: List<String>
) {
    /**
     * The search-tag row: the product's search texts, when remote config shows them; otherwise (or
     * with none) the row keeps its slot with null data.
     */
    fun buildSearchTagRowFor(product: ProductResponse?): PdpRow<List<String>> {
        val tags = product?.cms?.firstOrNull()?.content?.searchText.orEmpty().filterNotNull().filter { it.isNotBlank() }
        return PdpRow(
            PdpRowItemType.PDP_SEARCH_TAG,
            tags.takeIf { FirebaseRemoteConfig.isShowPdpSearchTags && it.isNotEmpty() }
        )
    }

    /**
     * The skin-concern row: the product's ingredients (its cms text, comma-separated) and its
     * data-science tags as its concerns, shown when remote config turns the row on.
     */
    fun buildConcernIngredientsRowFor(details: ProductBaseResponse?): PdpRow<SkinConcernData> {
        val product = details?.product
        return PdpRow(
            PdpRowItemType.PDP_CONCERN_INGREDIENTS,
            SkinConcernData(
                FirebaseRemoteConfig.isShowSkinConcernOnPDP,
                product?.cms?.firstOrNull()?.content?.ingredients?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty(),
                product?.dsProductTags.orEmpty(),
                product?.visibilityLabel ?: "false"
            )
        )
    }

    /** The good-points commission row, drawn in the brand's colours ([payload]). */
    fun buildCommissionRowFor(commission: ProductCommissionResponse?, payload: BrandModePayload?): PdpRow<ProductCommissionResponse> =
        PdpRow(PdpRowItemType.PDP_COMMISSION, commission?.copy(brandModePayload = payload))

    /** The title row: [product]'s name and prices, with its [rating] shown once [hasRating] (loaded) and [showRating]. */
    fun buildProductInfoRowFor(product: ProductResponse?, rating: ProductRatingResponse?, hasRating: Boolean, showRating: Boolean): PdpRow<PdpInfoData> =
        PdpRow(
            PdpRowItemType.PDP_INFO,
            PdpInfoData(
                title = product?.name.orEmpty(),
                price = product?.priceValue ?: 0.0,
                offerPrice = product?.offerPriceOrZero ?: 0.0,
                currencySymbol = currencySymbol(),
                discountPercentage = product?.takeIf { it.hasDiscount() }?.let { calculateDiscountPercentage(it.sellingPrice, it.mrp) }.orEmpty(),
                taxLabel = Config.taxLabel,
                hasRating = hasRating && showRating && rating?.hasRating() == true,
                productRating = rating,
            )
        )

    /** The shades of [product]: the products of its tag. */
    suspend fun fetchProductShadesFor(product: ProductResponse?): ProductShadesBaseResponse? =
        productRepository.fetchProductShades(
            ProductShadeRequest(where = ProductShadeWhereRequest(productTag = product?.productTag, id = null))
        ).result()

    /** The products a combo is made of. */
    suspend fun fetchComboProductsFor(product: ProductResponse?): List<ProductResponse?>? =
        product?.id?.let { productRepository.fetchComboProduct(it).result()?.products }

    suspend fun loadProductStock(productDetails: Ref.ObjectRef<ProductBaseResponse?>): ProductStockResponse? =
        productDetails.element?.product?.sku?.let { productStockUseCase(it).result() }

    suspend fun loadProductCommission(productDetails: Ref.ObjectRef<ProductBaseResponse?>): ProductCommissionResponse? =
        productDetails.element?.product?.let { productCommissionUseCase(it.id.orEmpty(), it.sellingPrice, !Settings.isLoggedIn()).result() }

    /** The product's rating (of the tag its [shades] share, when given), with the marketplaces' ratings when remote config shows them. */
    suspend fun loadProductRating(isLoggedIn: Boolean, shades: List<*>?, productDetails: Ref.ObjectRef<ProductBaseResponse?>): ProductRatingResponse? =
        productDetails.element?.product?.productTag?.let {
            productRatingUseCase(it, FirebaseRemoteConfig.enableMarketplaceRating != MarketplaceRatingVariant.VARIANT_0, isLoggedIn, shades).result()
        }

    /**
     * The shades row: [shades] with [product]'s marked selected (in stock as [stock] says, once it
     * has come), headed by its shade name, in the brand's colours.
     */
    fun buildShadesRowFor(shades: List<ProductShadesResponse>, stock: ProductStockResponse?, product: ProductResponse?, payload: BrandModePayload?): PdpRow<PdpShades> =
        PdpRow(
            PdpRowItemType.PDP_SHADES,
            PdpShades(
                shades.map { shade ->
                    shade.isSelected = shade.id == product?.id
                    stock?.stock?.takeIf { shade.isSelected }?.let { shade.copy(inStock = it > 0) } ?: shade
                },
                product?.shadeLabelWithFallback,
                payload
            )
        )

    /**
     * The price and add-to-bag bar: out of stock when [hasStock] counts and [stock] (else the
     * catalogue) says so, then offering the shades ([cachedRows]) still in stock; a combo is ready
     * once all its parts ([extraRows]) are known; the URL [coupon] saving labelled. [brandPayload]:
     * the brand's colours, which the page sets on its rows itself.
     */
    fun buildInnerPriceLayoutRowFor(
        product: ProductResponse?,
        stock: ProductStockResponse?,
        cachedRows: List<ProductShadesResponse>,
        extraRows: List<ProductResponse?>,
        hasStock: Boolean,
        coupon: Double?,
        brandPayload: BrandModePayload?,
    ): PdpRow<PdpInnerPriceLayout> {
        val isOutOfStock = hasStock && (stock?.stock?.let { it <= 0 } ?: (product?.isInStock == false))
        val hasSimilarProducts = cachedRows.any { it.id != product?.id && it.isInStock }
        return PdpRow(
            PdpRowItemType.PDP_INNER_PRICE_LAYOUT,
            PdpInnerPriceLayout(
                isOutOfStock = isOutOfStock,
                hasSimilarProducts = hasSimilarProducts,
                showSimilarProducts = isOutOfStock && hasSimilarProducts,
                isReadyToSubmit = extraRows.none { it == null },
                couponDiscountLabel = coupon?.takeIf { it > 0.0 }?.let { Config.couponDiscountLabel(getPriceText(it)) },
            )
        )
    }

    /** The bank offers on the product's price, for the member and the app's channel. */
    suspend fun loadPaymentOffers(productDetails: Ref.ObjectRef<ProductBaseResponse?>): List<OfferDescriptionResponse> =
        paymentOfferUseCase(
            PaymentOfferRequest(
                PaymentOfferCustomerRequest(Settings.user?.getUserId().orEmpty()),
                PaymentOfferOrderRequest(productDetails.element?.product?.sellingPrice?.let { formatPrice(it) }, currencyCode(), Config.getOfferChannel())
            )
        ).result().orEmpty()

    suspend fun loadFlashSaleWidgets(productDetails: Ref.ObjectRef<ProductBaseResponse?>, listener: (Any?) -> Unit) =
        loadWidgetRows(FirebaseRemoteConfig.wgPdpFlashSale, PdpRowItemType.PDP_FLASH_SALE_WIDGET, productDetails, listener)

    suspend fun loadPersonalizationBannerWidgets(productDetails: Ref.ObjectRef<ProductBaseResponse?>, listener: (Any?) -> Unit) =
        loadWidgetRows(themedSlot("wgtPdpBannerPersonalization", productDetails), PdpRowItemType.PDP_BANNER_PERSONALIZATION_WIDGET, productDetails, listener)

    suspend fun loadExclusiveOfferWidgets(productDetails: Ref.ObjectRef<ProductBaseResponse?>, listener: (Any?) -> Unit) =
        loadWidgetRows(FirebaseRemoteConfig.wgPdpExclusiveOffers, PdpRowItemType.PDP_EXCLUSIVE_OFFER_WIDGET, productDetails, listener)

    suspend fun loadSocialProofingWidgets(productDetails: Ref.ObjectRef<ProductBaseResponse?>, listener: (Any?) -> Unit) =
        loadWidgetRows(FirebaseRemoteConfig.wgPdpSocialProofing, PdpRowItemType.PDP_SOCIAL_PROOFING_WIDGET, productDetails, listener)

    suspend fun loadBottomSectionWidgets(productDetails: Ref.ObjectRef<ProductBaseResponse?>, listener: (Any?) -> Unit) =
        loadWidgetRows(themedSlot("wgtPdpBottomSectionNew", productDetails), PdpRowItemType.PDP_BOTTOM_SECTION_WIDGET, productDetails, listener)

    private fun themedSlot(key: String, productDetails: Ref.ObjectRef<ProductBaseResponse?>): String =
        FirebaseRemoteConfig.getThemedValue(key, productDetails.element?.product?.isBrandModeEnabled == true)

    /** The widgets of the page slot [slug] (none without one), one row of [type] each; [listener] gets the data-science query. */
    private suspend fun loadWidgetRows(
        slug: String?,
        type: PdpRowItemType,
        productDetails: Ref.ObjectRef<ProductBaseResponse?>,
        listener: (Any?) -> Unit
    ): List<PdpRow<*>> {
        if (slug.isNullOrBlank()) return emptyList()
        val request = WidgetRequestParameter(slug = slug, productResponse = productDetails.element?.product, items = null, name = null, dsQueryParametersCallback = listener)
        return widgetUseCase(request, PDPAnalytics.pdpAdobeEventData(productDetails.element)).result().orEmpty().map { PdpRow(type, it) }
    }

    /** The coupons the offer service gives on the product (the config's offer key). */
    suspend fun loadDynamicOffer(productDetails: Ref.ObjectRef<ProductBaseResponse?>): DynamicOfferResponse? =
        productDetails.element?.product?.sku?.let {
            productDynamicOfferUseCase(DynamicOfferRequest(it, Config.getString("dynamicOfferKey"), true)).result()
        }

    /** The coupon row of [offer] on the product's [price], whose stock is [isInStock]. */
    fun buildDynamicOfferRowFor(offer: DynamicOfferResponse?, price: Int, payload: BrandModePayload?, isInStock: Boolean?): Array<PdpRow<*>> =
        arrayOf(PdpRow(PdpRowItemType.PDP_DYNAMIC_OFFER_COUPON, PdpDynamicOffer(offer, price, isInStock ?: true, payload)))

    /** The product's pictures at the page's top: its video and image URLs. */
    fun buildBannerRowFor(product: ProductResponse?): PdpRow<Pair<List<String>, List<String>>> =
        PdpRow(PdpRowItemType.PDP_BANNER, product?.assets?.toAssetImageList())

    /** The coupons [couponCode] gives on the product [productId] (none when it gives none). */
    suspend fun fetchCouponsFor(productId: String?, couponCode: String?): List<CouponResponse> =
        couponCodeUseCase(productId, couponCode).result()?.couponList.orEmpty()

    /** The product's first questions (three), with the count of all; asked with the member's session when [isLoggedIn]. */
    suspend fun loadProductQuestions(productSlug: String, isLoggedIn: Boolean = false): BaseResponse<List<ProductQuestionResponse>>? =
        productQuestionUseCase(3, 0, productSlug, isLoggedIn).result()

    fun buildQuestionHeaderRow(brandPayload: BrandModePayload?): PdpRow<PdpQuestionHeader> =
        PdpRow(PdpRowItemType.PDP_QUESTION_HEADER, PdpQuestionHeader(brandModePayload = brandPayload))

    fun buildQuestionRows(questions: List<ProductQuestionResponse>, brandPayload: BrandModePayload?): List<PdpRow<PdpQuestionContent>> =
        questions.mapIndexed { index, question ->
            PdpRow(PdpRowItemType.PDP_QUESTION_CONTENT, PdpQuestionContent(question.toUIData(), index == 0, brandPayload))
        }

    fun buildQuestionFooterRow(totalQuestionCount: Int, brandPayload: BrandModePayload?, hasMoreQuestions: Boolean): PdpRow<PdpQuestionFooter> =
        PdpRow(PdpRowItemType.PDP_QUESTION_FOOTER, PdpQuestionFooter(totalQuestionCount, hasMoreQuestions, brandPayload))

    /** The reviews with images ([withImages]) or without, first page; the member's own answers when [isLoggedIn]. */
    private suspend fun loadReviews(isLoggedIn: Boolean, productSlug: String, withImages: Boolean): ProductReviewBaseResponse? =
        productReviewUseCase(
            ProductReviewRequest(ProductReviewWhereRequest(withImages.toString(), productSlug)),
            isLoggedIn,
            FirebaseRemoteConfig.enableMarketplaceRating != MarketplaceRatingVariant.VARIANT_0
        ).result()

    suspend fun loadReviewsWithImage(isLoggedIn: Boolean, productSlug: String): ProductReviewBaseResponse? =
        loadReviews(isLoggedIn, productSlug, true)

    /** The reviews without images, a content row each in the brand's colours. */
    suspend fun loadReviewsWithoutImage(isLoggedIn: Boolean, productSlug: String, payload: BrandModePayload?): PdpReviewContent {
        val reviews = loadReviews(isLoggedIn, productSlug, false)
        return PdpReviewContent(
            reviews?.productReviewResponseList.orEmpty().filterNotNull().map { PdpRow(PdpRowItemType.PDP_REVIEW_CONTENT, it.copy(g3Theme = payload)) },
            reviews?.totalCount ?: 0
        )
    }

    private fun buildReviewRow(
        type: PdpRowItemType, rating: ProductRatingResponse?, reviews: List<ProductReviewResponse>, viewsCount: Int,
        reviewsCount: Int, aiReviews: List<ReviewAIGenerated>, payload: BrandModePayload?
    ): PdpRow<PdpReviewHeader> = PdpRow(type, PdpReviewHeader(rating, reviews, viewsCount, reviewsCount, aiReviews, payload))

    fun buildReviewHeaderRowFor(
        rating: ProductRatingResponse?, reviews: List<ProductReviewResponse>, viewsCount: Int, reviewsCount: Int,
        aiReviews: List<ReviewAIGenerated>, payload: BrandModePayload?
    ) = buildReviewRow(PdpRowItemType.PDP_REVIEW_HEADER, rating, reviews, viewsCount, reviewsCount, aiReviews, payload)

    fun buildReviewSummaryRowFor(
        rating: ProductRatingResponse?, reviews: List<ProductReviewResponse>, viewsCount: Int, reviewsCount: Int,
        aiReviews: List<ReviewAIGenerated>, payload: BrandModePayload?
    ) = buildReviewRow(PdpRowItemType.PDP_REVIEW_SUMMARY, rating, reviews, viewsCount, reviewsCount, aiReviews, payload)

    fun buildReviewCustomersRowFor(
        rating: ProductRatingResponse?, reviews: List<ProductReviewResponse>, viewsCount: Int, reviewsCount: Int,
        aiReviews: List<ReviewAIGenerated>, payload: BrandModePayload?
    ) = buildReviewRow(PdpRowItemType.PDP_REVIEW_CUSTOMERS, rating, reviews, viewsCount, reviewsCount, aiReviews, payload)

    fun buildRatingRow(isReadyToPostRating: Boolean, payload: BrandModePayload?): PdpRow<PdpReviewFooter> =
        PdpRow(PdpRowItemType.PDP_REVIEW_FOOTER, PdpReviewFooter(isReadyToPostRating, payload))

    /** Whether the product is a combo made of other products. */
    fun hasRelatedProductsFor(details: ProductBaseResponse?): Boolean =
        details?.product?.let { it.productType == ProductType.COMBO_PRODUCT && !it.products.isNullOrEmpty() } == true

    fun buildComboProductHeaderRowFor(parts: List<ProductResponse>, payload: BrandModePayload?): PdpRow<PdpBundleProductHeader> =
        PdpRow(PdpRowItemType.PDP_BUNDLE_PRODUCT_HEADER, PdpBundleProductHeader(parts.size, payload))

    fun buildComboProductRowsFor(parts: List<ProductResponse>, payload: BrandModePayload?): List<PdpRow<PdpBundleProductContent>> =
        parts.map { PdpRow(PdpRowItemType.PDP_BUNDLE_PRODUCT_CONTENT, PdpBundleProductContent(it, payload)) }

    /** The free-gift row: the product itself when it is a free gift. */
    fun buildFreeGiftRowFor(details: ProductBaseResponse?): PdpRow<ProductResponse> =
        PdpRow(PdpRowItemType.PDP_FREE_GIFT, details?.product?.takeIf { it.productMeta?.isFreeProduct == true })

    /**
     * The product page's rows for [request]: the product's details first ([onProduct] gets them), then
     * the rows of [productRowSequence] in that order, again as each step adds its rows. On a refresh
     * ([isRefresh], the title row kept) the rows shown so far ([previousRows]) stay while loading;
     * the shades row shown ([shades]) is kept for a shade of the same product ([previousProductTag]).
     * [onCouponParsed] gets the coupons held once one applies to the product.
     */
    fun fetchProductDetailRows(
        request: ProductRepository.Companion.FetchProductDetail,
        onProduct: (ProductBaseResponse?) -> Unit,
        onCouponParsed: (G3Coupon.CouponData?) -> Unit,
        shades: PdpShades?,
        previousRows: List<PdpRow<Any?>>?,
        previousProductTag: String?,
        isRefresh: Boolean,
        dsQueryParametersCallback: (HashMap<String, String>) -> Unit,
    ): Flow<NetworkResult<List<PdpRow<Any?>>>> = channelFlow {
        send(NetworkResult.Loading(previousRows?.takeIf { isRefresh }))
        val fetched = productRepository.fetchProductDetail(request).first { it !is NetworkResult.Loading }
        val details = fetched.data
        val product = details?.product
        if (product == null) {
            send(NetworkResult.Error(fetched.message ?: "Product not found", fetched.code))
            return@channelFlow
        }
        onProduct(details)
        val lock = ReentrantLock()
        val rows = mutableListOf<PdpRow<*>>()
        val pageShades = shades?.takeIf { product.productTag == previousProductTag }
        channelFlow<PdpRow<*>> {
            loadPdpRows(
                pageShades, this@PdpUseCase, Ref.ObjectRef<ProductBaseResponse?>().apply { element = details },
                Settings.isLoggedIn(), pageShades?.shades, product.slug.orEmpty(),
                Config.getBrandModePayload(product.productMeta?.preferredTheme, product.isBrandModeEnabled),
                { @Suppress("UNCHECKED_CAST") (it as? HashMap<String, String>)?.let(dsQueryParametersCallback) },
                Ref.ObjectRef(), isRefresh, lock, rows, this, Ref.IntRef(), Ref.ObjectRef(),
                {}, { onCouponParsed(G3Coupon.couponData) },
                FirebaseRemoteConfig.isPdpCouponEnabled, G3Coupon.utmParameters?.discountCode.orEmpty(),
                Ref.ObjectRef(), Ref.ObjectRef(), Ref.ObjectRef()
            )
        }.collect {
            val shown = lock.withLock { rows.sortedBy { row -> productRowSequence.indexOf(row.type.name) } }
            @Suppress("UNCHECKED_CAST")
            send(NetworkResult.Success(shown as List<PdpRow<Any?>>))
        }
    }

    /** The answer of a request: its data once it is no longer loading (null on an error). */
    private suspend fun <T> Flow<NetworkResult<T>>.result(): T? = first { it !is NetworkResult.Loading }.data
}
