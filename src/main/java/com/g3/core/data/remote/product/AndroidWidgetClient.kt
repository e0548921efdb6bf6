/*
 * Declares a Retrofit interface for widget and member data: widgets, member details, good points,
 * offers, rewards and Photoslurp media. Routes default to HttpRoutes entries where one is given,
 * and the responses are mostly wrapped in BaseResponse.
 */
package com.g3.core.data.remote.product

import com.g3.core.data.model.generic.BaseResponse
import com.g3.core.data.model.goodpoints.GoodPointsDataResponse
import com.g3.core.data.model.offer.ActiveOffersResponse
import com.g3.core.data.model.photoslurp.PhotoslurpResponse
import com.g3.core.data.model.widget.WidgetBaseResponse
import com.g3.core.data.remote.HttpRoutes
import com.g3.core.util.constants.StringConstants
import kotlinx.serialization.json.JsonElement
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url
import java.util.HashMap

interface AndroidWidgetClient {

    /**
     * Pages widgets with skip and limit, and store defaults to StringConstants.store. A null
     * orderBySegment is left out of the query.
     */
    @GET
    suspend fun fetchWidget(
        @Url url: String = HttpRoutes.widgetUrl,
        @Query("filter") widgetFilterRequest: String,
        @Query("limit") limit: Int,
        @Query("skip") skip: Int,
        @Query("isLoggedIn") isUserLoggedIn: Boolean,
        @Query("orderBySegment") orderBySegment: String?,
        @Query("store") store: String = StringConstants.store
    ): BaseResponse<WidgetBaseResponse>

    /**
     * Has no default URL, so the caller supplies the route. The apikey header is set per call and
     * is left out when null, and the reply stays as raw JsonElement.
     */
    @GET
    suspend fun fetchMemberData(
        @Url url: String,
        @Query("memberID") memberID: String?,
        @Header("apikey") apiKey: String?
    ): JsonElement


    @GET
    suspend fun fetchGoodPoints(@Url url: String): BaseResponse<GoodPointsDataResponse>

    /**
     * The default URL is a relative literal rather than a HttpRoutes entry. The response is nested
     * twice, like the question feed.
     */
    @GET
    suspend fun fetchOfferForUser(
        @Url url: String = "search-ms/member/discounts",
        @Query("skip") skip: Int,
        @Query("limit") limit: Int,
        @Query("searchText") searchText: String,
        @Query("active") active: Boolean,
        @Query("expiry") expiry: Boolean,
        @Query("available") available: Boolean,
        @Query("sortDiscount") sortDiscount: String
    ): BaseResponse<BaseResponse<List<ActiveOffersResponse>>>

    /**
     * Unlocked rewards and popular rewards use different routes but decode into the same
     * GoodPointsDataResponse.
     */
    @GET
    suspend fun fetchRedeemedRewards(
        @Url url: String = HttpRoutes.unlockRewardsUrl,
        @Query("getRelationalData") getRelationalDataResponse: String = "true"
    ): BaseResponse<GoodPointsDataResponse>

    @GET
    suspend fun fetchPopularRewards(
        @Url url: String = HttpRoutes.popularRewardsUrl,
        @Query("getRelationalData") getRelationalDataResponse: String = "true"
    ): BaseResponse<GoodPointsDataResponse>

    @GET
    suspend fun fetchPhotoSlurpData(
        @Url url: String = HttpRoutes.photoslurpUrl,
        @QueryMap queryParam: HashMap<String, String>
    ): BaseResponse<PhotoslurpResponse>

    companion object
}
