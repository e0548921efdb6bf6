package com.g3.core.domain.pdp

import com.g3.core.analytics.PDPAnalytics
import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.generic.BaseResponse
import com.g3.core.data.model.generic.ContentDataResponse
import com.g3.core.data.model.generic.toAssetImageList
import com.g3.core.data.model.offer.OfferDescriptionResponse
import com.g3.core.data.model.offer.PaymentOfferCustomerRequest
import com.g3.core.data.model.offer.PaymentOfferOrderRequest
import com.g3.core.data.model.offer.PaymentOfferRequest
import com.g3.core.data.model.pdp.PDPInsight
import com.g3.core.data.model.pdp.PDPPaymentOffer
import com.g3.core.data.model.pdp.PDPPaymentOfferDescription
import com.g3.core.data.model.pdp.PDPTestimonials
import com.g3.core.data.model.pdp.PdpBundleProductContent
import com.g3.core.data.model.pdp.PdpBundleProductHeader
import com.g3.core.data.model.pdp.PdpDynamicOffer
import com.g3.core.data.model.pdp.PdpFinerDetails
import com.g3.core.data.model.pdp.PdpInfoData
import com.g3.core.data.model.pdp.PdpInnerPriceLayout
import com.g3.core.data.model.pdp.PdpKeyBenefits
import com.g3.core.data.model.pdp.PdpProductDetails
import com.g3.core.data.model.pdp.PdpProvenResultsItems
import com.g3.core.data.model.pdp.PdpProvenResultsTitle
import com.g3.core.data.model.pdp.PdpQuestionContent
import com.g3.core.data.model.pdp.PdpQuestionFooter
import com.g3.core.data.model.pdp.PdpQuestionHeader
import com.g3.core.data.model.pdp.PdpReviewContent
import com.g3.core.data.model.pdp.PdpReviewFooter
import com.g3.core.data.model.pdp.PdpReviewHeader
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.pdp.PdpRowItemType
import com.g3.core.data.model.pdp.PdpShades
import com.g3.core.data.model.product.ProductBaseResponse
import com.g3.core.data.model.product.ProductRatingResponse
import com.g3.core.data.model.product.ProductResponse
import com.g3.core.data.model.product.ProductShadesBaseResponse
import com.g3.core.data.model.product.ProductShadesResponse
import com.g3.core.data.model.product.ProductType
import com.g3.core.data.model.product.SkinConcernData
import com.g3.core.data.model.product.cms.ProductCmsResponse
import com.g3.core.data.model.product.coupon.CouponResponse
import com.g3.core.data.model.product.coupon.DynamicCouponOfferType
import com.g3.core.data.model.product.dynamicoffer.DynamicOfferRequest
import com.g3.core.data.model.product.dynamicoffer.DynamicOfferResponse
import com.g3.core.data.model.product.gpcommission.ProductCommissionResponse
import com.g3.core.data.model.product.productshade.ProductShadeRequest
import com.g3.core.data.model.product.productshade.ProductShadeWhereRequest
import com.g3.core.data.model.product.productstock.ProductStockResponse
import com.g3.core.data.model.product.question.ProductQuestionResponse
import com.g3.core.data.model.product.review.ProductReviewBaseResponse
import com.g3.core.data.model.product.review.ProductReviewRequest
import com.g3.core.data.model.product.review.ProductReviewResponse
import com.g3.core.data.model.product.review.ProductReviewWhereRequest
import com.g3.core.data.model.product.review.ReviewAIGenerated
import com.g3.core.data.model.widget.WidgetRequestParameter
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
import com.g3.core.shared.currencyCode
import com.g3.core.util.config.Config
import com.g3.core.util.firebase.FirebaseRemoteConfig
import com.g3.core.util.network.NetworkResult
import com.g3.core.util.offer.G3Coupon
import com.g3.core.util.price.calculateDiscountPercentage
import com.g3.core.util.price.currencySymbol
import com.g3.core.util.price.formatPrice
import com.g3.core.util.price.getPriceText
import com.g3.core.util.product.MarketplaceRatingVariant
import com.g3.core.util.product.SlugType
import com.g3.core.util.product.slugExtractor
import com.g3.core.util.settings.Settings
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

// The row steps under the names loadPdpRows calls them by.

internal suspend fun pdpCommissionRows(
    useCase: PdpUseCase,
    productCommissionAsync: Deferred<ProductCommissionResponse?>,
    brandModePayload: BrandModePayload?,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    productDetails: Ref.ObjectRef<ProductBaseResponse?>,
    counter: Ref.IntRef
) = useCase.produceCommissionRow(productCommissionAsync, brandModePayload, lock, flashSaleList, producerScope, productDetails, counter)

internal suspend fun pdpFlashSaleRows(
    listOfFlashSaleWidgetAsync: Deferred<Collection<PdpRow<*>>>,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    productDetails: Ref.ObjectRef<*>,
    counter: Ref.IntRef,
    useCase: PdpUseCase
) = emitDeferredRows(listOfFlashSaleWidgetAsync, lock, flashSaleList, producerScope, productDetails, counter, useCase)

internal suspend fun pdpRatingRows(
    productRatingAsync: Deferred<ProductRatingResponse?>,
    useCase: PdpUseCase,
    productRatings: Ref.ObjectRef<Pair<Boolean, Pair<Double?, Boolean>>?>,
    completion: () -> Unit, callback: (CouponResponse?) -> Unit, productUrlDiscountCode: Ref.ObjectRef<Double?>, urlDiscountCodeAsync: Deferred<Double?>, showCoupon: Boolean, productSlug: String?, couponCode: String, productDetails: Ref.ObjectRef<ProductBaseResponse?>, lock: ReentrantLock, flashSaleList: MutableList<PdpRow<*>>, producerScope: ProducerScope<PdpRow<*>>, productPartialStock: Ref.ObjectRef<Pair<Boolean,
    Int>?>, productCombo: Ref.ObjectRef<Pair<Boolean,
    Boolean>?>, dynamicOfferResult: Ref.ObjectRef<Pair<Boolean,
    Int>?>, counter: Ref.IntRef
) = productRatingAndCouponRow(productRatingAsync, useCase, productRatings, completion, callback, productUrlDiscountCode, urlDiscountCodeAsync, showCoupon, productSlug, couponCode, productDetails, lock, flashSaleList, producerScope, productPartialStock, productCombo, dynamicOfferResult, counter)

internal fun pdpSearchTagRows(
    useCase: PdpUseCase,
    productDetails: Ref.ObjectRef<ProductBaseResponse?>,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    counter: Ref.IntRef
) = emitSearchTagRow(useCase, productDetails, lock, flashSaleList, producerScope, counter)

internal suspend fun pdpShadesRows(
    shadesFlow: List<ProductShadesResponse>?,
    skipInfo: Boolean,
    useCase: PdpUseCase,
    brandModePayload: BrandModePayload?,
    productStockAsync: Deferred<ProductStockResponse?>,
    productPartialStock: Ref.ObjectRef<Pair<Boolean, Int>?>,
    productDetails: Ref.ObjectRef<ProductBaseResponse?>,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    productRatings: Ref.ObjectRef<Pair<Boolean, Pair<Double?, Boolean>>?>,
    productCombo: Ref.ObjectRef<Pair<Boolean, Boolean>?>,
    dynamicOfferResult: Ref.ObjectRef<Pair<Boolean, Int>?>,
    counter: Ref.IntRef
) = emitShadesRows(useCase, shadesFlow, skipInfo, brandModePayload, productStockAsync, productPartialStock, productDetails, lock, flashSaleList, producerScope, productRatings, productCombo, dynamicOfferResult, counter)

internal suspend fun pdpDynamicOfferRows(
    dynamicOfferAsync: Deferred<DynamicOfferResponse?>,
    dynamicOfferResult: Ref.ObjectRef<Pair<Boolean, Int>?>,
    useCase: PdpUseCase,
    brandModePayload: BrandModePayload?,
    productUrlDiscountCode: Ref.ObjectRef<Double?>,
    urlDiscountCodeAsync: Deferred<Double?>,
    showCoupon: Boolean,
    productSlug: String,
    couponCode: String,
    productDetails: Ref.ObjectRef<ProductBaseResponse?>,
    productRatings: Ref.ObjectRef<Pair<Boolean, Pair<Double?, Boolean>>?>,
    productPartialStock: Ref.ObjectRef<Pair<Boolean, Int>?>,
    productCombo: Ref.ObjectRef<Pair<Boolean, Boolean>?>,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    counter: Ref.IntRef
) = emitCouponRows(dynamicOfferAsync, dynamicOfferResult, productUrlDiscountCode, urlDiscountCodeAsync, showCoupon, productSlug, couponCode, productDetails, productRatings, productPartialStock, productCombo, useCase, brandModePayload, lock, flashSaleList, producerScope, counter)

internal fun pdpConcernRows(
    useCase: PdpUseCase,
    productDetails: Ref.ObjectRef<out ProductBaseResponse?>,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    counter: Ref.IntRef
) = emitConcernRow(useCase, productDetails, lock, flashSaleList, producerScope, counter)

internal suspend fun pdpPersonalizationRows(
    listOfPersonalizationBannerWidgetAsync: Deferred<Collection<PdpRow<*>>>,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    productDetails: Ref.ObjectRef<*>,
    counter: Ref.IntRef,
    useCase: PdpUseCase
) = emitDeferredRows(listOfPersonalizationBannerWidgetAsync, lock, flashSaleList, producerScope, productDetails, counter, useCase)

internal fun pdpFreeGiftRows(
    useCase: PdpUseCase,
    productDetails: Ref.ObjectRef<out ProductBaseResponse?>,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    counter: Ref.IntRef
) = emitFreeGiftRow(useCase, productDetails, lock, flashSaleList, producerScope, counter)

internal suspend fun pdpExclusiveRows(
    listOfExclusiveOfferWidgetAsync: Deferred<Collection<PdpRow<*>>>,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    productDetails: Ref.ObjectRef<*>,
    counter: Ref.IntRef,
    useCase: PdpUseCase
) = emitDeferredRows(listOfExclusiveOfferWidgetAsync, lock, flashSaleList, producerScope, productDetails, counter, useCase)

internal suspend fun pdpBundleHeaderRows(
    useCase: PdpUseCase,
    productDetails: Ref.ObjectRef<ProductBaseResponse?>,
    comboProducts: List<ProductResponse?>?,
    brandModePayload: BrandModePayload?,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    counter: Ref.IntRef
) = useCase.produceComboProductHeader(productDetails, comboProducts, brandModePayload, lock, flashSaleList, producerScope, counter)

internal suspend fun pdpBundleContentRows(
    useCase: PdpUseCase,
    productDetails: Ref.ObjectRef<ProductBaseResponse?>,
    comboProducts: List<ProductResponse?>?,
    brandModePayload: BrandModePayload?,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    counter: Ref.IntRef
) = useCase.produceComboProductRows(productDetails, comboProducts, brandModePayload, lock, flashSaleList, producerScope, counter)

internal suspend fun pdpSocialProofingRows(
    listOfSocialProofingWidgetAsync: Deferred<Collection<PdpRow<*>>>,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    productDetails: Ref.ObjectRef<*>,
    counter: Ref.IntRef,
    useCase: PdpUseCase
) = emitDeferredRows(listOfSocialProofingWidgetAsync, lock, flashSaleList, producerScope, productDetails, counter, useCase)

internal suspend fun pdpReviewHeaderRows(
    isLoggedIn: Boolean,
    pdpReviewWithImage: Deferred<ProductReviewBaseResponse?>,
    useCase: PdpUseCase,
    productRatingAsync: Deferred<ProductRatingResponse?>,
    pdpReviewWithoutImage: Deferred<PdpReviewContent?>,
    brandModePayload: BrandModePayload?,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    productDetails: Ref.ObjectRef<ProductBaseResponse?>,
    counter: Ref.IntRef
) = useCase.pdpReviewHeaderRowsLoader(isLoggedIn, pdpReviewWithImage, productRatingAsync, pdpReviewWithoutImage, brandModePayload, lock, flashSaleList, producerScope, productDetails, counter)

internal suspend fun pdpReviewSummaryRows(
    isLoggedIn: Boolean,
    pdpReviewWithImage: Deferred<ProductReviewBaseResponse?>,
    productCombo: Ref.ObjectRef<Pair<Boolean, Boolean>?>,
    useCase: PdpUseCase,
    productRatingAsync: Deferred<ProductRatingResponse?>,
    pdpReviewWithoutImage: Deferred<PdpReviewContent?>,
    brandModePayload: BrandModePayload?,
    productRatings: Ref.ObjectRef<Pair<Boolean, Pair<Double?, Boolean>>?>,
    productPartialStock: Ref.ObjectRef<Pair<Boolean, Int>?>,
    productDetails: Ref.ObjectRef<ProductBaseResponse?>,
    dynamicOfferResult: Ref.ObjectRef<Pair<Boolean, Int>?>,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    counter: Ref.IntRef
) = useCase.pdpReviewSummaryRowsLoader(isLoggedIn, pdpReviewWithImage, productCombo, productRatingAsync, pdpReviewWithoutImage, brandModePayload, productRatings, productPartialStock, productDetails, dynamicOfferResult, lock, flashSaleList, producerScope, counter)

internal suspend fun pdpReviewCustomersRows(
    isLoggedIn: Boolean,
    pdpReviewWithImage: Deferred<ProductReviewBaseResponse?>,
    useCase: PdpUseCase,
    productRatingAsync: Deferred<ProductRatingResponse?>,
    pdpReviewWithoutImage: Deferred<PdpReviewContent?>,
    brandModePayload: BrandModePayload?,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    productDetails: Ref.ObjectRef<ProductBaseResponse?>,
    counter: Ref.IntRef
) = useCase.pdpReviewCustomersRowsLoader(isLoggedIn, pdpReviewWithImage, productRatingAsync, pdpReviewWithoutImage, brandModePayload, lock, flashSaleList, producerScope, productDetails, counter)

internal suspend fun pdpReviewContentRows(
    isLoggedIn: Boolean,
    pdpReviewWithoutImage: Deferred<PdpReviewContent?>,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    productDetails: Ref.ObjectRef<ProductBaseResponse?>,
    counter: Ref.IntRef,
    useCase: PdpUseCase
) = useCase.collectReviewRows(isLoggedIn, pdpReviewWithoutImage, lock, flashSaleList, productDetails, counter, producerScope)

internal suspend fun pdpReviewFooterRows(
    isLoggedIn: Boolean,
    pdpReviewWithoutImage: Deferred<*>,
    useCase: PdpUseCase,
    productRatingAsync: Deferred<ProductRatingResponse?>,
    brandModePayload: BrandModePayload?,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    productDetails: Ref.ObjectRef<ProductBaseResponse?>,
    counter: Ref.IntRef
) = useCase.collectRatingRow(isLoggedIn, pdpReviewWithoutImage, productRatingAsync, brandModePayload, lock, flashSaleList, productDetails, counter, producerScope)

internal suspend fun pdpQuestionHeaderRows(
    isLoggedIn: Boolean,
    productQuestionAsync: Deferred<*>,
    useCase: PdpUseCase,
    brandModePayload: BrandModePayload?,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    productDetails: Ref.ObjectRef<ProductBaseResponse?>,
    counter: Ref.IntRef
) = useCase.collectQuestionHeaderRow(isLoggedIn, productQuestionAsync, brandModePayload, lock, flashSaleList, productDetails, counter, producerScope)

internal suspend fun pdpQuestionContentRows(
    isLoggedIn: Boolean,
    useCase: PdpUseCase,
    productQuestionAsync: Deferred<BaseResponse<List<ProductQuestionResponse>>?>,
    brandModePayload: BrandModePayload?,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    productDetails: Ref.ObjectRef<ProductBaseResponse?>,
    counter: Ref.IntRef
) = useCase.collectQuestionContentRows(isLoggedIn, productQuestionAsync, brandModePayload, lock, flashSaleList, productDetails, counter, producerScope)

internal suspend fun pdpQuestionFooterRows(
    isLoggedIn: Boolean,
    productQuestionAsync: Deferred<BaseResponse<List<ProductQuestionResponse>>?>,
    useCase: PdpUseCase,
    brandModePayload: BrandModePayload?,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    productDetails: Ref.ObjectRef<ProductBaseResponse?>,
    counter: Ref.IntRef
) = useCase.collectQuestionFooterRow(isLoggedIn, productQuestionAsync, brandModePayload, lock, flashSaleList, productDetails, counter, producerScope)

internal suspend fun CoroutineScope.pdpInnerPriceRows(
    skipInfo: Boolean,
    useCase: PdpUseCase,
    shadesFlow: List<ProductShadesResponse>?,
    comboProducts: List<ProductResponse?>?,
    brandModePayload: BrandModePayload?,
    productStockAsync: Deferred<ProductStockResponse?>,
    urlDiscountCodeAsync: Deferred<Double?>,
    scope: CoroutineScope,
    showCoupon: Boolean,
    productSlug: String,
    productDetails: Ref.ObjectRef<ProductBaseResponse?>,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    counter: Ref.IntRef
) = pdpRowBlock22(skipInfo, useCase, shadesFlow, comboProducts, brandModePayload, productStockAsync, urlDiscountCodeAsync, scope, showCoupon, productSlug, productDetails, lock, flashSaleList, producerScope, counter)

internal suspend fun pdpBottomSectionRows(
    listOfPDPBottomSectionWidgetAsync: Deferred<Collection<PdpRow<*>>>,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    productDetails: Ref.ObjectRef<*>,
    counter: Ref.IntRef,
    useCase: PdpUseCase
) = emitDeferredRows(listOfPDPBottomSectionWidgetAsync, lock, flashSaleList, producerScope, productDetails, counter, useCase)

internal suspend fun CoroutineScope.pdpFinerDetailsRows(
    brandModePayload: BrandModePayload?,
    productDetails: Ref.ObjectRef<ProductBaseResponse?>,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    counter: Ref.IntRef,
    useCase: PdpUseCase
) = pdpRowBlock24(brandModePayload, productDetails, lock, flashSaleList, producerScope, counter, useCase)

internal suspend fun CoroutineScope.pdpKeyBenefitsRows(
    brandModePayload: BrandModePayload?,
    productDetails: Ref.ObjectRef<ProductBaseResponse?>,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    counter: Ref.IntRef,
    useCase: PdpUseCase
) = pdpRowBlock25(brandModePayload, productDetails, lock, flashSaleList, producerScope, counter, useCase)

internal suspend fun CoroutineScope.pdpProductDetailsRows(
    brandModePayload: BrandModePayload?,
    productDetails: Ref.ObjectRef<ProductBaseResponse?>,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    counter: Ref.IntRef,
    useCase: PdpUseCase
) = pdpRowBlock26(brandModePayload, productDetails, lock, flashSaleList, producerScope, counter, useCase)

internal suspend fun pdpProvenTitleRows(
    brandModePayload: BrandModePayload?,
    productDetails: Ref.ObjectRef<ProductBaseResponse?>,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    counter: Ref.IntRef,
    useCase: PdpUseCase
) = provenResultsTitleRow(brandModePayload, productDetails, lock, flashSaleList, producerScope, counter, useCase)

internal suspend fun pdpProvenItemRows(
    productDetails: Ref.ObjectRef<ProductBaseResponse?>,
    brandModePayload: BrandModePayload?,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    counter: Ref.IntRef,
    useCase: PdpUseCase
) = provenResultsItemsRow(productDetails, brandModePayload, lock, flashSaleList, producerScope, counter, useCase)

internal suspend fun pdpTestimonialRows(
    productDetails: Ref.ObjectRef<ProductBaseResponse?>,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    counter: Ref.IntRef,
    useCase: PdpUseCase
) = testimonialsRow(productDetails, lock, flashSaleList, producerScope, counter, useCase)

internal suspend fun pdpInsightRows(
    brandModePayload: BrandModePayload?,
    productDetails: Ref.ObjectRef<ProductBaseResponse?>,
    lock: ReentrantLock,
    flashSaleList: MutableList<PdpRow<*>>,
    producerScope: ProducerScope<PdpRow<*>>,
    counter: Ref.IntRef,
    useCase: PdpUseCase
) = insightsRow(brandModePayload, productDetails, lock, flashSaleList, producerScope, counter, useCase)
