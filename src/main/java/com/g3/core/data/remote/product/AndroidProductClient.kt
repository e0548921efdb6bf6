/*
 * Declares a Retrofit interface for product-page calls: details, shades, stock, reviews, ratings,
 * questions, offers, coupons, lookbook, payment offers and frequently-bought-together items. Each
 * method's @Url defaults to a HttpRoutes route, so callers usually pass only query values or a
 * request body. @Query arguments become query parameters, and @Body objects are serialized as the
 * request body. Most responses are wrapped in BaseResponse, and some are wrapped twice. Kotlin
 * default arguments are evaluated at each call site.
 */
package com.g3.core.data.remote.product

import com.g3.core.data.model.generic.BaseResponse
import com.g3.core.data.model.lookbook.LookBookBaseResponse
import com.g3.core.data.model.lookbook.LookBookRequest
import com.g3.core.data.model.offer.PaymentOfferRequest
import com.g3.core.data.model.offer.PaymentOfferResponse
import com.g3.core.data.model.offer.cred.CredEligibilityRequest
import com.g3.core.data.model.offer.cred.CredEligibilityResponse
import com.g3.core.data.model.product.ProductBaseResponse
import com.g3.core.data.model.product.ProductRatingResponse
import com.g3.core.data.model.product.ProductShadesBaseResponse
import com.g3.core.data.model.product.comboproduct.ChildProductModel
import com.g3.core.data.model.product.coupon.CouponListResponse
import com.g3.core.data.model.product.dynamicoffer.DynamicOfferResponse
import com.g3.core.data.model.product.fbt.FBTDSResponse
import com.g3.core.data.model.product.gpcommission.ProductCommissionRequest
import com.g3.core.data.model.product.gpcommission.ProductCommissionResponse
import com.g3.core.data.model.product.productstock.ProductStockResponse
import com.g3.core.data.model.product.question.AddQuestionRequest
import com.g3.core.data.model.product.question.ProductQuestionResponse
import com.g3.core.data.model.product.review.ProductReviewBaseResponse
import com.g3.core.data.remote.HttpRoutes
import com.g3.core.util.firebase.FirebaseRemoteConfig
import kotlinx.serialization.json.JsonObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface AndroidProductClient {

    /**
     * content defaults to "both" through ContentValue.BOTH. filter and getRelationalData are
     * passed through as already-built strings.
     */
    @GET
    suspend fun fetchProductDetail(
        @Url url: String = HttpRoutes.productSearchUrl,
        @Query("content") content: String = ContentValue.BOTH.value,
        @Query("filter") filter: String,
        @Query("getRelationalData") getRelationalData: String
    ): BaseResponse<ProductBaseResponse>

    /**
     * Uses the same search route as fetchProductDetail but sends only the filter, and decodes the
     * result as shade data.
     */
    @GET
    suspend fun fetchProductShades(
        @Url url: String = HttpRoutes.productSearchUrl,
        @Query("filter") productShadeRequest: String,
    ): BaseResponse<ProductShadesBaseResponse>

    /**
     * Looks up stock for a single SKU on the stock route.
     */
    @GET
    suspend fun fetchProductStock(
        @Url url: String = HttpRoutes.stockUrl,
        @Query("sku") productSku: String,
    ): BaseResponse<ProductStockResponse>

    /**
     * Fetches reviews from the active-reviews route. Retrofit sends each Boolean as the text
     * "true" or "false".
     */
    @GET
    suspend fun fetchProductRating(
        @Url url: String = HttpRoutes.activeReviewsUrl,
        @Query("filter") filter: String,
        @Query("userAttributes") fetchUserAttributes: Boolean,
        @Query("getMarketPlaceReviews") getMarketPlaceReview: Boolean
    ): BaseResponse<ProductReviewBaseResponse>

    /**
     * POSTs a commission request to the commission-earnings route.
     */
    @POST
    suspend fun fetchProductCommission(
        @Url url: String = HttpRoutes.productsCommissionEarningsUrl,
        @Body productCommissionRequest: ProductCommissionRequest
    ): BaseResponse<ProductCommissionResponse>

    /**
     * Sends the SKU, the key and the dynamicOffers flag to the subscription-offers route.
     */
    @GET
    suspend fun fetchDynamicOffer(
        @Url url: String = HttpRoutes.subscriptionOffersUrl,
        @Query("productSKU") productSku: String,
        @Query("key") key: String,
        @Query("dynamicOffers") dynamicOffers: Boolean
    ): BaseResponse<DynamicOfferResponse>

    /**
     * Fetches the child products of a combo SKU, with selectedProductId sent alongside.
     */
    @GET
    suspend fun fetchPdpComboProduct(
        @Url url: String = HttpRoutes.childProductUrl,
        @Query("sku") productSku: String,
        @Query("selectedProductId") selectedProductId: String
    ): BaseResponse<List<ChildProductModel>>

    /**
     * The response is kept as a raw JsonObject, so callers must read its fields themselves.
     */
    @POST
    suspend fun addQuestion(
        @Url url: String = HttpRoutes.productQuestionUrl,
        @Body addQuestionRequest: AddQuestionRequest
    ): BaseResponse<JsonObject>

    /**
     * The result is a BaseResponse nested inside another, so callers unwrap data twice to reach
     * the question list.
     */
    @GET
    suspend fun fetchProductQuestions(
        @Url url: String = HttpRoutes.productQuestionFeedUrl,
        @Query("filter") productQuestionRequestFilter: String
    ): BaseResponse<BaseResponse<List<ProductQuestionResponse>>>

    companion object {
        // Holds the allowed values for the content query. Only BOTH is used in this interface, as
        // fetchProductDetail's default.
        private enum class ContentValue(val value: String) {
            OLD(value = "old"),
            NEW(value = "new"),
            BOTH(value = "both")
        }
    }

    /**
     * getRelationalData defaults to the string "true", and the lookbook request is sent as the
     * POST body.
     */
    @POST
    suspend fun fetchLookBook(
        @Url url: String = HttpRoutes.lookbookUrl,
        @Query("getRelationalData") getRelationalData: String = "true",
        @Body lookBookRequest: LookBookRequest
    ): BaseResponse<LookBookBaseResponse>


    /**
     * Posts the payment-offer request to the offers route and receives a list of offers.
     */
    @POST
    suspend fun fetchPaymentOffers(
        @Url url: String = HttpRoutes.juspayOffersUrl,
        @Body paymentOfferRequest: PaymentOfferRequest
    ): BaseResponse<List<PaymentOfferResponse>>


    /**
     * Overloads the review-fetching fetchProductRating to get the average rating instead. Kotlin
     * chooses the overload from the argument names and types passed, and itemType defaults to
     * "product".
     */
    @GET
    suspend fun fetchProductRating(
        @Url url: String = HttpRoutes.avgRatingUrl,
        @Query("itemType") itemType: String = "product",
        @Query("itemTag") productTag: String,
        @Query("getMarketPlaceRating") getMarketPlaceRating: Boolean,
        @Query("variant") variant: String
    ): BaseResponse<ProductRatingResponse>

    @GET
    suspend fun validateCouponCode(
        @Url url: String = HttpRoutes.partnershipDiscountUrl,
        @Query("memberId") memberID: String?,
        @Query("productId") productID: String,
        @Query("couponCode") couponCode: String?
    ): BaseResponse<CouponListResponse>


    /**
     * Posts the eligibility request to the payment-method eligibility route and receives a list of
     * results.
     */
    @POST
    suspend fun fetchCredEligibility(
        @Url url: String = HttpRoutes.paymentMethodEligibilityUrl,
        @Body credEligibilityRequest: CredEligibilityRequest
    ): BaseResponse<List<CredEligibilityResponse>>


    /**
     * The key default is read from FirebaseRemoteConfig on every call. If it is null, Retrofit
     * leaves out the key parameter.
     */
    @GET
    suspend fun fetchFBTProductsDS(
        @Url url: String = HttpRoutes.dumpUrl,
        @Query("key") key: String? = FirebaseRemoteConfig.fbtDSRecommendationKey,
        @Query("identifier") productSku: String
    ): BaseResponse<List<FBTDSResponse>>
}
