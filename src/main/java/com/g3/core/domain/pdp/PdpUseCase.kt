package com.g3.core.domain.pdp

import com.g3.core.data.model.config.BrandModePayload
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
import com.g3.core.data.model.pdp.PdpInfoData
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
import kotlinx.coroutines.flow.Flow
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

    /** The product's rating, with the marketplaces' ratings when remote config shows them. */
    suspend fun loadProductRating(productDetails: Ref.ObjectRef<ProductBaseResponse?>): ProductRatingResponse? =
        productDetails.element?.product?.productTag?.let {
            productRatingUseCase(it, FirebaseRemoteConfig.enableMarketplaceRating != MarketplaceRatingVariant.VARIANT_0).result()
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

    /** The answer of a request: its data once it is no longer loading (null on an error). */
    private suspend fun <T> Flow<NetworkResult<T>>.result(): T? = first { it !is NetworkResult.Loading }.data
}
