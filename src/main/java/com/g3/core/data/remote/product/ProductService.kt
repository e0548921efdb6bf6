/*
 * Wraps product-page HTTP endpoints in suspend functions built on the two Ktor clients held by
 * NetworkClient. Each method sends one request and deserializes the reply with body() into the
 * BaseResponse-wrapped type it declares. A request is either a GET whose arguments become URL
 * query parameters, with structured filters serialized to JSON under "filter", or a POST with a
 * JSON body. The class keeps no state beyond the injected client, so calls are independent and
 * need no order. Most endpoints use a fixed client; the question and rating fetches choose one
 * from isLoggedIn.
 */
package com.g3.core.data.remote.product

import com.g3.core.data.model.generic.BaseResponse
import com.g3.core.data.model.product.ProductBaseResponse
import com.g3.core.data.model.product.ProductRatingResponse
import com.g3.core.data.model.product.ProductRequest
import com.g3.core.data.model.product.ProductShadesBaseResponse
import com.g3.core.data.model.product.comboproduct.ChildProductModel
import com.g3.core.data.model.product.comboproduct.ComboProductFilterRequest
import com.g3.core.data.model.product.dynamicoffer.DynamicOfferRequest
import com.g3.core.data.model.product.dynamicoffer.DynamicOfferResponse
import com.g3.core.data.model.product.fbt.FBTDSResponse
import com.g3.core.data.model.product.gpcommission.ProductCommissionRequest
import com.g3.core.data.model.product.gpcommission.ProductCommissionResponse
import com.g3.core.data.model.product.pdpswipe.PdpSwipeResponse
import com.g3.core.data.model.product.productshade.ProductShadeRequest
import com.g3.core.data.model.product.productstock.ProductStockResponse
import com.g3.core.data.model.product.question.AddQuestionRequest
import com.g3.core.data.model.product.question.ProductQuestionRequest
import com.g3.core.data.model.product.question.ProductQuestionResponse
import com.g3.core.data.model.product.review.ProductReviewBaseResponse
import com.g3.core.data.model.product.review.ProductReviewRequest
import com.g3.core.data.remote.HttpRoutes
import com.g3.core.data.remote.NetworkClient
import com.g3.core.util.firebase.FirebaseRemoteConfig
import com.g3.core.util.json.json

import io.ktor.client.call.body
import io.ktor.client.request.forms.formData
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject

/**
 * Stateless apart from networkClient, so one instance can serve concurrent coroutines.
 */
class ProductService(private val networkClient: NetworkClient) {

    companion object {
        /**
         * Each entry carries the lowercase string sent as the "content" query value.
         */
        enum class ContentValue(val value: String) {
            OLD("old"), NEW("new"), BOTH("both")
        }
    }

    /**
     * Queries the product search route with a JSON-encoded ProductRequest filter;
     * fetchProductShades and fetchComboProduct reuse the same route with different filter types.
     */
    suspend fun fetchProductDetail(
        productRequest: ProductRequest,
        getRelationalData: String?,
    ): BaseResponse<ProductBaseResponse?> {
        return networkClient.apiKeyClient.get(HttpRoutes.productSearchUrl) {
            // Inside formData, parameter resolves to the enclosing request builder, so every value
            // here lands in the GET query string rather than in a form body.
            formData {
                parameter(
                    "filter", json.encodeToString(
                        ProductRequest.serializer(), productRequest
                    )
                )
                // Ktor's parameter skips null values, so a null getRelationalData leaves the key
                // out of the URL entirely.
                parameter("getRelationalData", getRelationalData)
                // Always "both" for this call, as BOTH.value.
                parameter("content", ContentValue.BOTH.value)
            }
        }.body()
    }

    /**
     * The SKU goes as a plain query parameter with no JSON filter.
     */
    suspend fun fetchProductStock(productSku: String): BaseResponse<ProductStockResponse> {
        return networkClient.apiKeyClient.get(HttpRoutes.stockUrl) {
            parameter("sku", productSku)
        }.body()
    }

    /**
     * Sends the request as a JSON POST body through the access-token client.
     */
    suspend fun addQuestion(addQuestionRequest: AddQuestionRequest?): BaseResponse<JsonObject> {
        return networkClient.accessTokenClient.post(HttpRoutes.productQuestionUrl) {
            contentType(ContentType.Application.Json)
            setBody(addQuestionRequest)
        }.body()
    }

    /**
     * The payload type nests BaseResponse twice, so callers unwrap two envelopes to reach the
     * list.
     */
    suspend fun fetchProductQuestions(productQuestionRequest: ProductQuestionRequest, isLoggedIn: Boolean = false): BaseResponse<BaseResponse<List<ProductQuestionResponse>>> {
        // A signed-in member's request goes with their session, as the rating's does.
        return (if (isLoggedIn) networkClient.accessTokenClient else networkClient.apiKeyClient).get(HttpRoutes.productQuestionFeedUrl) {
            formData {
                parameter(
                    "filter", json.encodeToString(
                        ProductQuestionRequest.serializer(), productQuestionRequest
                    )
                )
            }
        }.body()
    }

    suspend fun fetchProductRating(
        productTag: String,
        getMarketplaceRating: Boolean,
        isLoggedIn: Boolean = false
    ): BaseResponse<ProductRatingResponse> {
        // A signed-in member's request goes with their session, as the reviews' does.
        return (if (isLoggedIn) networkClient.accessTokenClient else networkClient.apiKeyClient).get(HttpRoutes.avgRatingUrl) {
            formData {
                // Fixed to "product"; only the tag varies between calls.
                parameter("itemType", "product")
                parameter("itemTag", productTag)
                parameter("getMarketPlaceRating", getMarketplaceRating)
                // The variant is read from remote config at the moment of each call, so a config
                // refresh changes later requests without rebuilding this service.
                parameter("variant", FirebaseRemoteConfig.enableMarketplaceRating.variant)
            }
        }.body()
    }

    suspend fun fetchProductShades(productShadeRequest: ProductShadeRequest): BaseResponse<ProductShadesBaseResponse> {
        return networkClient.apiKeyClient.get(HttpRoutes.productSearchUrl) {
            formData {
                parameter(
                    "filter", json.encodeToString(
                        ProductShadeRequest.serializer(), productShadeRequest
                    )
                )
            }
        }.body()
    }

    /**
     * This overload differs from the rating fetch by its argument types and calls the
     * active-reviews route through the access-token client regardless of login state.
     */
    suspend fun fetchProductRating(
        productReviewRequest: ProductReviewRequest,
        fetchUserAttributes: Boolean,
        getMarketplaceReview: Boolean,
    ): BaseResponse<ProductReviewBaseResponse> {
        return networkClient.accessTokenClient.get(HttpRoutes.activeReviewsUrl) {
            formData {
                parameter(
                    "filter", json.encodeToString(
                        ProductReviewRequest.serializer(), productReviewRequest
                    )
                )
                // The key is sent only when true; false omits it rather than sending "false".
                if (fetchUserAttributes) parameter("userAttributes", fetchUserAttributes)
                // Sent on every call, as "true" or "false", unlike userAttributes.
                parameter("getMarketPlaceReviews", getMarketplaceReview)
            }
        }.body()
    }

    suspend fun fetchComboProduct(
        comboProductFilterRequest: ComboProductFilterRequest,
    ): BaseResponse<ProductBaseResponse> {
        return networkClient.apiKeyClient.get(HttpRoutes.productSearchUrl) {
            formData {
                // The serializer is inferred from the argument's static type here, not passed
                // explicitly as in the other filter calls.
                parameter("filter", json.encodeToString(comboProductFilterRequest))
                // Hard-coded to true, so combo results always request relational data.
                parameter("getRelationalData", true)
            }
        }.body()
    }

    /**
     * A null selectedProductId is dropped from the query, leaving only the SKU.
     */
    suspend fun fetchPdpComboProduct(
        productSku: String,
        selectedProductId: String?,
    ): BaseResponse<List<ChildProductModel>> {
        return networkClient.apiKeyClient.get(HttpRoutes.childProductUrl) {
            parameter("sku", productSku)
            parameter("selectedProductId", selectedProductId)
        }.body()
    }

    suspend fun fetchFBTProductsDS(productSku: String): BaseResponse<List<FBTDSResponse>> {
        return networkClient.apiKeyClient.get(HttpRoutes.dumpUrl) {
            formData {
                // The lookup key comes from remote config and the SKU is the identifier, so
                // changing the config switches which recommendation set is read.
                parameter("key", FirebaseRemoteConfig.fbtDSRecommendationKey)
                parameter("identifier", productSku)
            }
        }.body()
    }

    /**
     * Returns a doubly wrapped list, as with the question feed.
     */
    suspend fun fetchDsSwipeProducts(sku: String): BaseResponse<BaseResponse<List<PdpSwipeResponse>>> {
        return networkClient.apiKeyClient.get(HttpRoutes.pdpProductSwipeUrl) {
            formData {
                parameter("sku", sku)
            }
        }.body()
    }

    /**
     * POSTs the request as JSON through the API-key client.
     */
    suspend fun fetchProductCommission(productCommissionRequest: ProductCommissionRequest?): BaseResponse<ProductCommissionResponse> {
        return networkClient.apiKeyClient.post(HttpRoutes.productsCommissionEarningsUrl) {
            contentType(ContentType.Application.Json)
            setBody(productCommissionRequest)
        }.body()
    }

    suspend fun fetchDynamicOffer(
        dynamicOfferRequest: DynamicOfferRequest
    ): BaseResponse<DynamicOfferResponse> {
        // Each request field is sent as its own query parameter rather than as one JSON filter.
        return networkClient.accessTokenClient.get(HttpRoutes.subscriptionOffersUrl) {
            formData {
                parameter("productSKU", dynamicOfferRequest.productSKU)
                parameter("key", dynamicOfferRequest.key)
                parameter("dynamicOffers", dynamicOfferRequest.dynamicOffers)
            }
        }.body()
    }

}
