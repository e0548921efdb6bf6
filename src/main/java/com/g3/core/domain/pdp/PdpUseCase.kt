package com.g3.core.domain.pdp

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.pdp.PdpRowItemType
import com.g3.core.data.model.product.ProductBaseResponse
import com.g3.core.data.model.product.ProductResponse
import com.g3.core.data.model.product.SkinConcernData
import com.g3.core.data.model.product.gpcommission.ProductCommissionResponse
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
}
