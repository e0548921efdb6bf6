/*
 * Fetches widget listings, dynamic widget JSON, member offers, expert reviews and reward data with
 * Ktor GET requests, each body decoded into the declared return type. Every call goes through the
 * shared NetworkClient. The widget listing uses its apiKeyClient, and the other calls use
 * accessTokenClient. Only fetchDynamicWidget reads global state: it reads Settings on each call to
 * choose how to identify the caller.
 */
package com.g3.core.data.remote.widget

import com.g3.core.data.model.generic.BaseResponse
import com.g3.core.data.model.goodpoints.GoodPointsDataResponse
import com.g3.core.data.model.offer.ActiveOffersResponse
import com.g3.core.data.model.product.expertreview.ExpertReviewResponse
import com.g3.core.data.model.widget.WidgetBaseResponse
import com.g3.core.data.model.widget.WidgetFilterRequest
import com.g3.core.data.model.widget.WidgetRequestParameter
import com.g3.core.data.remote.HttpRoutes
import com.g3.core.data.remote.NetworkClient
import com.g3.core.util.json.json
import com.g3.core.util.settings.Settings
import com.g3.core.util.widget.WidgetApiType
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.formData
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.http.appendPathSegments
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement

class WidgetService(private val networkClient: NetworkClient) {

    companion object {}

    suspend fun fetchWidget(
        widgetFilterRequest: WidgetFilterRequest,
        widgetRequestParameter: WidgetRequestParameter
    ): BaseResponse<WidgetBaseResponse> {
        return networkClient.apiKeyClient.get(HttpRoutes.widgetUrl) {
            // The form builder only serves as a scope; the values go into the request's query parameters.
            formData {
                // The whole filter object is serialized to one JSON string and sent as a single
                // query value, not as separate parameters.
                parameter("filter", json.encodeToString(widgetFilterRequest))
                parameter("limit", widgetRequestParameter.limit)
                parameter("skip", widgetRequestParameter.skip)
                parameter("isLoggedIn", widgetRequestParameter.isUserLoggedIn)
                parameter("orderBySegment", widgetRequestParameter.orderBySegment)
            }
        }.body()
    }

    suspend fun fetchDynamicWidget(url: String, apiKey: String): JsonElement {
        // A throwaway request builder parses the URL only to read its apitype query value. The
        // result is null when that value is absent.
        val widgetId = HttpRequestBuilder().apply { url(url) }.url.parameters["apitype"]
        val widgetType = WidgetApiType.fromString(widgetId)
        val memberId = Settings.memberId
        // The member branch needs all three conditions. For example, a LOGIN widget with a
        // logged-in user whose memberId is blank falls through to the apikey header branch.
        return if (widgetType == WidgetApiType.LOGIN && Settings.isLoggedIn && !memberId.isNullOrBlank()) {
            networkClient.accessTokenClient.get(url) {
                parameter("memberID", memberId)
            }.body()
        } else {
            networkClient.accessTokenClient.get(url) {
                // The caller-supplied key is sent only in this fallback branch. The member branch
                // sends memberID instead.
                header("apikey", apiKey)
            }.body()
        }
    }


    suspend fun fetchOfferForUser(
        skip: Int,
        limit: Int,
        searchText: String?,
        active: Boolean,
        expiry: Boolean,
        available: Boolean,
        sortDiscount: String?
    ): BaseResponse<BaseResponse<List<ActiveOffersResponse>>> {
        return networkClient.accessTokenClient.get("search-ms/member/discounts") {
            parameter("skip", skip)
            parameter("limit", limit)
            // Ktor's parameter() adds nothing for a null value, so a null searchText or
            // sortDiscount is simply left out of the query.
            parameter("searchText", searchText)
            parameter("active", active)
            parameter("expiry", expiry)
            parameter("available", available)
            parameter("sortDiscount", sortDiscount)
        }.body()
    }

    suspend fun fetchExpertReview(
        productSKU: String
    ): BaseResponse<BaseResponse<List<ExpertReviewResponse>>> {
        return networkClient.accessTokenClient
            .get(HttpRoutes.expertReviewsUrl) {
                // The SKU is added as an encoded path segment after the base reviews route.
                url { appendPathSegments(productSKU) }
            }.body()

    }

    suspend fun fetchPopularRewards(): BaseResponse<GoodPointsDataResponse> {
        return networkClient.accessTokenClient.get(HttpRoutes.popularRewardsUrl) {
            // The flag is sent as the literal string "true".
            parameter("getRelationalData", "true")
        }.body()
    }

    suspend fun fetchGoodPoints(url: String): BaseResponse<GoodPointsDataResponse> {
        // The URL is requested exactly as given, with no added parameters or headers.
        return networkClient.accessTokenClient.get(url).body()
    }

    suspend fun fetchRedeemedRewards(): BaseResponse<GoodPointsDataResponse> {
        return networkClient.accessTokenClient.get(HttpRoutes.unlockRewardsUrl) {
            parameter("getRelationalData", "true")
        }.body()
    }
}
