/*
 * Declares Retrofit endpoints for vendor-side services: product search, reward credits, a
 * data-science feed, image upload, poll share links and remote configuration. Several calls fill
 * vendor, variant or config identifiers from fixed defaults. Some results come back without the
 * BaseApiResponse envelope.
 */
package com.g3.community_core.data.remote

import com.g3.community_core.data.model.deeplink.PollShareLinkRequest
import com.g3.community_core.data.model.feed.FeedResponse
import com.g3.community_core.data.model.generic.BaseApiResponse
import com.g3.community_core.data.model.image.ImageUploadResponse
import com.g3.community_core.data.model.product.ProductResponse
import com.g3.community_core.data.model.reward.CreditRewardsRequest
import com.g3.community_core.di.Timeout
import com.g3.community_core.util.remoteconfig.RemoteConfigResponse
import com.google.gson.JsonElement
import java.util.concurrent.TimeUnit
import okhttp3.MultipartBody
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface G3VendorApi {

    /**
     * The filter is a JSONObject that Retrofit turns into the query value through its string
     * conversion, normally the object's JSON text. getRelationalData is sent as a string here, not
     * a Boolean.
     */
    @GET("search-ms/indices/search/products")
    suspend fun searchProducts(
        @Query("filter") filter: JSONObject,
        @Query("getRelationalData") getRelationalData: String
    ): BaseApiResponse<BaseApiResponse<List<ProductResponse>>>

    @GET("search-ms/indices/search/products")
    suspend fun fetchProducts(@Query("filter") filter: JSONObject): BaseApiResponse<BaseApiResponse<List<ProductResponse>>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * part of the base URL.
     */
    @POST("/share-and-earn-ms/credit/points")
    suspend fun addCreditPoints(@Body creditRewardsRequest: CreditRewardsRequest): BaseApiResponse<BaseApiResponse<JsonElement>>

    /**
     * A null feedAfter is left out of the query string. Variant and limit default to default and
     * 10.
     */
    @GET("absurdity-ms/community/feed")
    suspend fun fetchDSFeed(
        @Query("feedAfter") feedAfter: String?,
        @Query("variant") variant: String = "default",
        @Query("limit") limit: Int = 10
    ): BaseApiResponse<BaseApiResponse<FeedResponse>>

    /**
     * The endpoint segment is supplied per call and substituted into the path. The fixed
     * upload_flag and flag query values are merged with vendorCode, which defaults to g3c, and
     * isCompression, which is omitted while null. The response is a bare list, not a
     * BaseApiResponse.
     */
    @Timeout(unit = TimeUnit.MINUTES, value = 5)
    @Multipart
    @POST("{upload_image_endpoint}/services/upload?upload_flag=true&flag=1")
    suspend fun uploadImage(
        @Path(value = "upload_image_endpoint") uploadImageEndpoint: String,
        @Part file: MultipartBody.Part,
        @Query("vendorCode") vendorCommunityApi: String = "g3c",
        @Query("isCompression") isCompression: Boolean? = null
    ): List<ImageUploadResponse>

    @PUT("poll-ms/sharelink")
    suspend fun updatePollShareLink(@Body creditRewardsRequest: PollShareLinkRequest): BaseApiResponse<JsonElement>

    /**
     * identifierFilter defaults to globalV3, so a call with no argument fetches that configuration
     * set.
     */
    @GET("configuration-ms/v3/config/")
    suspend fun fetchConfig(@Query("identifierFilter") identifierFilter: String = "globalV3"): BaseApiResponse<RemoteConfigResponse>


}
