/*
 * Declares the Retrofit service interface through which the app reaches its backend services:
 * search, reviews, orders, cart, payments, members, rewards, community and more, most of them
 * addressed by a service prefix at the start of a relative path. Retrofit turns each annotated
 * method into an HTTP request. @Path fills URL segments, @Query and @QueryMap append parameters,
 * @Body and @Field build the request body, and @Url replaces the path. Single and Observable
 * methods return lazy RxJava streams that send the request on subscribe. Suspend methods send it
 * when called and return the decoded body. Kotlin default arguments are worked out at each call,
 * before Retrofit sees the values.
 */
package com.ixdaro.ecommerce.common.data.remote

import com.ixdaro.ecommerce.product.response.tag.TagResponse
import com.ixdaro.ecommerce.common.request.CheckGlammPointsRequest
import com.ixdaro.ecommerce.common.response.CheckGlammPointsResponse
import io.reactivex.Observable
import com.ixdaro.ecommerce.product.model.LookbookCategory
import com.ixdaro.ecommerce.product.model.Party
import com.ixdaro.ecommerce.product.model.PartyTheme
import com.ixdaro.ecommerce.product.request.RequestCreateParty
import com.ixdaro.ecommerce.product.response.ResponseMemberParty
import com.ixdaro.ecommerce.product.response.glammstudio.BlogDataItem
import com.g3.buyMoreSaveMore.BuyMoreSaveMoreDiscount
import com.g3.buyMoreSaveMore.DiscountConfig
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.bounty.BountyContactsSync
import com.ixdaro.ecommerce.common.bounty.BountyDetailResponse
import com.ixdaro.ecommerce.common.bounty.BountyGiftResponse
import com.ixdaro.ecommerce.common.bounty.BountyNonRegisteredResponse
import com.ixdaro.ecommerce.common.bounty.BountyRewardResponse
import com.ixdaro.ecommerce.common.bounty.BountyTransactionResponse
import com.ixdaro.ecommerce.common.bounty.BuzzContactListRequest
import com.ixdaro.ecommerce.common.bounty.BuzzContactRequest
import com.ixdaro.ecommerce.common.bounty.BuzzedContactResponse
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardData
import com.ixdaro.ecommerce.common.payment.suggestedPaymentMethod.models.SuggestedPaymentMethodsRequest
import com.ixdaro.ecommerce.common.periodtracker.QuestionnaireAnswerResponse
import com.ixdaro.ecommerce.common.periodtracker.QuestionnaireResponse
import com.ixdaro.ecommerce.common.request.InsertOrUpdateSkinPrefRequestBody
import com.ixdaro.ecommerce.common.request.RequestVerifySignature
import com.ixdaro.ecommerce.common.request.SimplEligibilityRequest
import com.ixdaro.ecommerce.common.request.SkinPrefAnswerResponse
import com.ixdaro.ecommerce.common.request.SkinPrefQuestionResponse
import com.ixdaro.ecommerce.common.request.contacts.RequestContactsSync
import com.ixdaro.ecommerce.common.response.BaseResponse
import com.ixdaro.ecommerce.common.response.ResponseAddress
import com.ixdaro.ecommerce.common.response.address.CityResponse
import com.ixdaro.ecommerce.common.response.contacts.SyncContactResponse
import com.ixdaro.ecommerce.common.response.product.ProductReviewsResponse
import com.ixdaro.ecommerce.country.model.CountryAndLanguageResponseItem
import com.ixdaro.ecommerce.common.response.ResponseOfferProduct
import com.ixdaro.ecommerce.v2.product.models.location.CountryLanguages
import com.ixdaro.ecommerce.v2.product.models.location.LanguageResponse
import com.ixdaro.ecommerce.g3.models.G3SurveyData
import com.ixdaro.ecommerce.product.category.multipleFilter.FilterResponse
import com.ixdaro.ecommerce.product.model.TrackingDataResponse
import com.ixdaro.ecommerce.product.productdetails.models.PDPSwipeProductModel
import com.ixdaro.ecommerce.product.productdetails.models.PDPSwipeRecommendationRequest
import com.ixdaro.ecommerce.product.productdetails.models.SubscriptionAndCouponModel
import com.ixdaro.ecommerce.product.productdetails.shadeselection.modelClasses.ShadeFamilyData
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.product.response.filter.FilterCategoryResponse
import com.ixdaro.ecommerce.product.response.filter.FilterSubCategoryCountResponse
import com.ixdaro.ecommerce.product.response.filter.FilterTagResponse
import com.ixdaro.ecommerce.skinanalyser.models.HistoryResponse
import com.ixdaro.ecommerce.skinanalyser.models.SkinAnalyserHistoryRequestBody
import com.ixdaro.ecommerce.superMaria.models.OrderStreakContestResponse
import com.ixdaro.ecommerce.superMaria.models.UserOrderStreak
import com.ixdaro.ecommerce.v2.GenericResponse
import com.ixdaro.ecommerce.v2.KnowledgeBaseDataModel
import com.ixdaro.ecommerce.v2.KnowledgeBaseQuestionBaseModel
import com.ixdaro.ecommerce.v2.activereviews.models.ActiveReviewsData
import com.ixdaro.ecommerce.v2.activereviews.models.AverageRatingResponseData
import com.ixdaro.ecommerce.v2.activereviews.models.ProductQuestionsRequestModel
import com.ixdaro.ecommerce.v2.activereviews.models.ProductQuestionsResponseModel
import com.ixdaro.ecommerce.v2.activereviews.models.QuestionsPDPModel
import com.ixdaro.ecommerce.v2.activereviews.models.SubRatingResponse
import com.ixdaro.ecommerce.v2.article.ArticleCategoryDetailResponse
import com.ixdaro.ecommerce.v2.article.ArticleCategoryListResponse
import com.ixdaro.ecommerce.v2.article.ArticleHeaderResponse
import com.ixdaro.ecommerce.v2.article.ArticleResponse
import com.ixdaro.ecommerce.v2.bitesizedcontent.models.BiteSizedContentTagListRequest
import com.ixdaro.ecommerce.v2.bitesizedcontent.models.BiteSizedContentTagListResponse
import com.ixdaro.ecommerce.v2.bitesizedcontent.models.BiteSizedContentTagResponse
import com.ixdaro.ecommerce.v2.bitesizedcontent.models.SingleBiteSizedContentTagListResponse
import com.ixdaro.ecommerce.v2.cart.models.BankOfferResponse
import com.ixdaro.ecommerce.v2.cart.models.BuyRewardRequest
import com.ixdaro.ecommerce.v2.cart.models.BuyRewardResponse
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.cart.models.CommissionResponse
import com.ixdaro.ecommerce.v2.cart.models.CouponList
import com.ixdaro.ecommerce.v2.cart.models.DSBucketUpsellRequest
import com.ixdaro.ecommerce.v2.cart.models.DSUpsellResponse
import com.ixdaro.ecommerce.v2.cart.models.DeleteSavedCardResponse
import com.ixdaro.ecommerce.v2.cart.models.EditSavedCardRequest
import com.ixdaro.ecommerce.v2.cart.models.EditSavedCardResponse
import com.ixdaro.ecommerce.v2.cart.models.GetBankOffersRequest
import com.ixdaro.ecommerce.v2.cart.models.GetOrderStatusData
import com.ixdaro.ecommerce.v2.cart.models.GetUserTokenRequest
import com.ixdaro.ecommerce.v2.cart.models.GetUserTokenResponse
import com.ixdaro.ecommerce.v2.cart.models.JusPayCardOffersRequest
import com.ixdaro.ecommerce.v2.cart.models.JusPayCardOffersResponse
import com.ixdaro.ecommerce.v2.cart.models.JuspayCardTokenResponse
import com.ixdaro.ecommerce.v2.cart.models.MemberResponse
import com.ixdaro.ecommerce.v2.cart.models.ProductCommissionEarningRequest
import com.ixdaro.ecommerce.v2.cart.models.RetryPaymentResponseData
import com.ixdaro.ecommerce.v2.cart.models.SavedCardsResponse
import com.ixdaro.ecommerce.v2.cart.models.ShadeChangesResponseData
import com.ixdaro.ecommerce.v2.cart.models.SubscriptionResponse
import com.ixdaro.ecommerce.v2.cart.models.UpdateOrderWrapperRequest
import com.ixdaro.ecommerce.v2.cart.models.V2OrderDataResponse
import com.ixdaro.ecommerce.v2.checkout.AddressServiceableData
import com.ixdaro.ecommerce.v2.checkout.CreateOrderAPIResponse
import com.ixdaro.ecommerce.v2.checkout.GuestUserTokenResponse
import com.ixdaro.ecommerce.v2.collection.models.CollectionMasterResponse
import com.ixdaro.ecommerce.v2.community.models.InfluencersListItem
import com.ixdaro.ecommerce.v2.contest.ContestUserVoteParentModel
import com.ixdaro.ecommerce.v2.contest.ContestantListModel
import com.ixdaro.ecommerce.v2.contest.ContestantListParentModel
import com.ixdaro.ecommerce.v2.contest.ContestantVoteRequest
import com.ixdaro.ecommerce.v2.creditpoints.request.V2CreditPointsRequest
import com.ixdaro.ecommerce.v2.creditpoints.response.V2CreditPointsResponse
import com.ixdaro.ecommerce.v2.gamification.models.GamificationContestData
import com.ixdaro.ecommerce.v2.gamification.models.UserGamificationAvailResponse
import com.ixdaro.ecommerce.v2.gamification.models.UserGamificationData
import com.ixdaro.ecommerce.v2.lookbook.models.LookbookMasterResponse
import com.ixdaro.ecommerce.v2.offers.models.response.BaseOffersResponse
import com.ixdaro.ecommerce.v2.orderlisting.OrderInvoice
import com.ixdaro.ecommerce.v2.orderlisting.OrderListingResponse
import com.ixdaro.ecommerce.v2.orderlisting.SingleOrderListResponse
import com.ixdaro.ecommerce.v2.orderlisting.models.response.ExchangeOrderRequestModel
import com.ixdaro.ecommerce.v2.orderlisting.models.response.ExchangeOrderResponseModel
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderCancellationResponse
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingDataResponse
import com.ixdaro.ecommerce.v2.otp.models.GenerateOtpResponse
import com.ixdaro.ecommerce.v2.otp.models.ValidateEmailResponse
import com.ixdaro.ecommerce.v2.otp.models.VerifyOtpResponse
import com.ixdaro.ecommerce.v2.pincode.models.CitiesBasedOnPincodeResponse
import com.ixdaro.ecommerce.v2.product.models.AddWishlistProductRequest
import com.ixdaro.ecommerce.v2.product.models.AutoSuggestionsResponse
import com.ixdaro.ecommerce.v2.product.models.CardBinResponse
import com.ixdaro.ecommerce.v2.product.models.ChildProductModel
import com.ixdaro.ecommerce.v2.product.models.DailyTipResponse
import com.ixdaro.ecommerce.v2.product.models.EligibilityResponseObject
import com.ixdaro.ecommerce.v2.product.models.FingerprintResponse
import com.ixdaro.ecommerce.v2.product.models.FrequentlyBoughtTogetherDSBaseResponse
import com.ixdaro.ecommerce.v2.product.models.GetGiftCardBalanceRequest
import com.ixdaro.ecommerce.v2.product.models.GoodPointsDataResponse
import com.ixdaro.ecommerce.v2.product.models.HasShadesRequest
import com.ixdaro.ecommerce.v2.product.models.HasShadesResponse
import com.ixdaro.ecommerce.v2.product.models.IsCod
import com.ixdaro.ecommerce.v2.product.models.PaymentMethodData
import com.ixdaro.ecommerce.v2.product.models.PaymentMethodEligibilityRequest
import com.ixdaro.ecommerce.v2.product.models.PaymentMethodResponse
import com.ixdaro.ecommerce.v2.product.models.PhotoslurpResponse
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.v2.product.models.SearchResult
import com.ixdaro.ecommerce.v2.product.models.SimplEligibilityResponse
import com.ixdaro.ecommerce.v2.product.models.ValidateVPAResponse
import com.ixdaro.ecommerce.v2.product.models.WarehouseResponse
import com.ixdaro.ecommerce.v2.product.models.WishlistProductResponse
import com.ixdaro.ecommerce.v2.product.models.WishlistedProductIdsResponse
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuResponse
import com.ixdaro.ecommerce.v2.product.models.searchsuggestions.SearchSuggestionsResponse
import com.ixdaro.ecommerce.v2.profile.models.EditUserInfoRequest
import com.ixdaro.ecommerce.v2.profile.models.ProfilePictureUploadResponse
import com.ixdaro.ecommerce.v2.profile.models.ProfileRewardLevelResponse
import com.ixdaro.ecommerce.v2.profile.models.RewardPointsResponse
import com.ixdaro.ecommerce.v2.referral.models.ReferralResponse
import com.ixdaro.ecommerce.v2.request.CreateOrderRequest
import com.ixdaro.ecommerce.v2.request.GeneratOtpRequest
import com.ixdaro.ecommerce.v2.request.IsCodApplicableGuestRequest
import com.ixdaro.ecommerce.v2.request.RegisterUserRequest
import com.ixdaro.ecommerce.v2.request.RequestMergeCartV2
import com.ixdaro.ecommerce.v2.request.VerifyOtpRequest
import com.ixdaro.ecommerce.v2.request.WhereLookbookRequest
import com.ixdaro.ecommerce.v2.community.models.YoutubeDetail
import com.ixdaro.ecommerce.v2.single_blog_category.models.GlammStudioItemDataResponse
import com.ixdaro.ecommerce.v2.single_blog_category.models.request.GlammStudioItemRequest
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import com.ixdaro.ecommerce.v2.socials.models.GuestUserResponse
import com.ixdaro.ecommerce.v2.socials.models.UserResponse
import com.ixdaro.ecommerce.v2.community.models.PhotoslurpTagResponse
import com.ixdaro.ecommerce.v2.popxo.CreateTextPollRequest
import com.ixdaro.ecommerce.v2.popxo.PopXoTopicTitleResponse
import com.ixdaro.ecommerce.v2.popxo.PostQuestionRequest
import com.ixdaro.ecommerce.v2.popxo.PostQuestionResponse
import com.ixdaro.ecommerce.v2.popxo.model.CreatePollResponseV2
import com.ixdaro.ecommerce.v2.popxo.model.PollsResponse
import com.ixdaro.ecommerce.v2.popxo.model.PopXoGenericResponse
import com.ixdaro.ecommerce.v2.popxo.model.PostAnswerRequest
import com.ixdaro.ecommerce.v2.popxo.model.QuestionsResponse
import com.ixdaro.ecommerce.v2.profile.models.EditUserDobGender
import com.ixdaro.ecommerce.v2.unusedcoupon.models.UnusedReferralCouponResponse
import com.ixdaro.ecommerce.v2.unusedcoupon.models.UsedRefCouponMainDataResponse
import com.ixdaro.ecommerce.v2.widget.WidgetResponse

import io.reactivex.Single

import java.util.ArrayList
import java.util.HashMap

import okhttp3.MultipartBody

import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Retrofit reads every method's annotations when it parses that method. A method without an
 * HTTP-method annotation, or with two, fails at that point rather than at compile time. Several
 * endpoints are declared more than once under different names with the same path and parameters,
 * for example getConfig and getConfiguration, or sendGoldenBuzz and buzzGoldenContact. A route
 * changed in one method therefore stays unchanged in its counterpart.
 */
interface V2Client {

    //region search ms
    @GET("search-ms/wishlist")
    fun getWishlistForUser(
        @Query("skip") skip: Int,
        @Query("limit") limit: Int,
        @Query("filter") filterObject: JSONObject,
        @Header("apikey") apikey: String,
        @Query("vendorCode") vendorCode: String?=null
    ): Single<ApiResponseProduct<WishlistProductResponse>>

    @GET("search-ms/wishlist")
    fun getWishlistProductsData(
        @Query("skip") skipValue: Int,
        @Query("limit") limit: Int,
        @Query("filter") filter: JSONObject,
        @Header("apikey") apikey: String = App.instance?.getApiKey() ?: "",
        @Query("vendorCode") vendorCode: String?=null
    ): Single<ApiResponseProduct<WishlistProductResponse>>

    /**
     * Retrofit percent-encodes userId before placing it in {identifier}, so a value containing a
     * slash stays one path segment. A null value cannot be passed, because the parameter type is
     * non-null.
     */
    @GET("search-ms/wishlist/{identifier}/products")
    fun getWishlistedProductIds(
        @Path("identifier") userId: String
    ): Single<ApiResponseProduct<WishlistedProductIdsResponse>>

    /** The products an offer lets the shopper pick from (the cart's gift picker). */
    @GET("search-ms/offers/{id}/products")
    fun getOfferProducts(@Path("id") offerId: Long): Observable<List<ResponseOfferProduct>>

    /**
     * Offers are chosen only by the filter JSON. The method has no separate paging or vendor
     * parameters, so any limits must be set inside the filter object.
     */
    @GET("search-ms/offers")
    fun getOffers(@Query("filter") filter: JSONObject): Single<ApiResponseProduct<BaseOffersResponse>>

    /**
     * When the caller leaves them out, Kotlin fills active=true, expiry=false and available=true.
     * Retrofit writes Booleans as the text true or false. searchText and sortDiscount have no
     * default and are non-null, so both are sent on every call, even when empty.
     */
    @GET("search-ms/member/discounts")
    fun getOffersForUser(
        @Query("skip") skip: Int,
        @Query("limit") limit: Int,
        @Query("searchText") searchText: String,
        @Query("active") active: Boolean = true,
        @Query("expiry") expiry: Boolean = false,
        @Query("available") available: Boolean = true,
        @Query("sortDiscount") sortDiscount: String
    ): Single<ApiResponseProduct<BaseOffersResponse>>

    /**
     * As a suspend function it returns the decoded body and throws Retrofit's HttpException on a
     * non-2xx response, instead of emitting an error through a Single. A null requestBody leaves
     * the filter parameter off entirely.
     */
    @GET("search-ms/plp/filter")
    suspend fun getPlpFilters(@Query("filter") requestBody: String?): ApiResponseProduct<FilterResponse>

    /**
     * The tag list comes back nested in two ApiResponseProduct layers, so callers unwrap twice
     * before reaching the list. Unlike getFilterCategory, the filter is passed as a ready-made
     * String, so the caller serializes it.
     */
    @GET("search-ms/plp/tags")
    fun getFilterTabWithTagsSlug(@Query("filter") filter: String,
        @Query("vendorCode") vendorCode: String?=null): Single<ApiResponseProduct<ApiResponseProduct<List<FilterTagResponse>>>>

    /**
     * Has the same doubly wrapped result shape as the tag and subcategory filters, but takes the
     * filter as a JSONObject, which is converted to text on each call.
     */
    @GET("search-ms/indices/search/product-category")
    fun getFilterCategory(
        @Query("filter") filter: JSONObject,
        @Query("vendorCode") vendorCode: String?=null
    ): Single<ApiResponseProduct<ApiResponseProduct<List<FilterCategoryResponse>>>>

    /**
     * Has no vendorCode parameter, unlike its neighbouring filter endpoints, so the brand list is
     * scoped only by what the filter JSON contains.
     */
    @GET("search-ms/plp/brand")
    fun getBrandFilters(@Query("filter") filter: JSONObject): Single<ApiResponseProduct<ApiResponseProduct<List<FilterCategoryResponse>>>>

    /**
     * searchText is URL-encoded by Retrofit. An empty string is still sent as an empty parameter
     * value, because the type is non-null.
     */
    @GET("search-ms/productCategorySearch")
    fun searchProductCategories(@Query("searchText") searchText: String): Single<ApiResponseProduct<ApiResponseProduct<List<FilterCategoryResponse>>>>

    /**
     * Here the list of counts sits inside a single ApiResponseProduct layer. The other filter
     * endpoints in this region nest two layers.
     */
    @GET("search-ms/indices/multiple-search")
    fun getFilterSubCategoryCount(
        @Query("filter") filter: JSONObject,
        @Query("vendorCode") vendorCode: String?=null
    ): Single<ApiResponseProduct<List<FilterSubCategoryCountResponse>>>

    /**
     * Has the same result shape and String filter as getFilterTabWithTagsSlug, but reads
     * subcategories instead of tags.
     */
    @GET("search-ms/plp/subCategory")
    fun getFilterTabWithSubcategoriesSlug(
        @Query("filter") filter: String,
        @Query("vendorCode") vendorCode: String?=null
    ): Single<ApiResponseProduct<ApiResponseProduct<List<FilterTagResponse>>>>

    /**
     * Nine methods in this interface target search-ms/indices/search/products and differ only in
     * their query parameters and in whether they are suspend. A change to this route has to be
     * made in each of them.
     */
    @GET("search-ms/indices/search/products")
    fun getProductsForShade(
        @Query("filter") request: JSONObject,
        @Query("vendorCode") vendorCode: String?=null
    ): Single<ApiResponseProduct<ProductResponse>>

    /**
     * A suspend variant that sends only the filter. Its failures surface as thrown exceptions in
     * the calling coroutine rather than as Single errors.
     */
    @GET("search-ms/indices/search/products")
    suspend fun getProductsByFilterWithFlow(
        @Query("filter") filter: JSONObject,
    ): ApiResponseProduct<ProductResponse>

    /**
     * getRelationalData is a String, so the caller supplies the exact text placed in the URL, for
     * example "true".
     */
    @GET("search-ms/indices/search/products")
    suspend fun getProductsWithRelationalData(
        @Query("filter") filter: JSONObject,
        @Query("getRelationalData") getRelationalData: String
    ): ApiResponseProduct<ProductResponse>

    /**
     * The Kotlin parameter plpRanking is sent as variant. With the null default, the variant
     * parameter is left off and the request carries only the filter.
     */
    @GET("search-ms/indices/search/products")
     fun getMultipleProducts(
        @Query("filter") filter: JSONObject,
        @Query("variant") plpRanking: String? = null
    ): Single<ApiResponseProduct<ProductResponse>>

    /**
     * The defaults send content=both and getRelationalData=true. The five nullable flags default
     * to null and appear in the URL only when a caller sets them. They are Strings, so a caller
     * passes "true" rather than a Boolean. Passing withCount="true" alone adds just that one
     * parameter beside the two defaults.
     */
    @GET("search-ms/indices/search/products")
    fun getProductDetails(
        @Query("content") content: String = "both",
        @Query("filter") filter: JSONObject,
        @Query("getRelationalData") getRelationalData: String = "true",
        @Query("vendorCode") vendorCode: String? = null,
        @Query("withCount") withCount: String? = null,
        @Query("isFromApp") isFromApp: String? = null,
        @Query("shouldFilterMarketPlaceRatings") shouldFilterMarketPlaceRatings: String? = null,
        @Query("includeAll") includeAll: String? = null
    ): Single<ApiResponseProduct<ProductResponse>>

    /**
     * All three parameters are non-null and always sent. The typed text goes in text, and the
     * JSONObject filter is serialized through Retrofit's string conversion.
     */
    @GET("search-ms/search/suggestion")
    fun getSearchSuggestion(
        @Query("text") searchText : String,
        @Query("filter") filter: JSONObject,
        @Query("variant") variant: String
    ): Single<ApiResponseProduct<SearchSuggestionsResponse>>

    /**
     * isAutoSuggest defaults to true. Three methods share this path: this one, getProductByQuery
     * and searchProducts. They are told apart only by their parameters and the type each decodes
     * into.
     */
    @GET("search-ms/search/products")
    fun getSuggestionsForQuery(
        @Query("searchText") searchText: String,
        @Query("isAutoSuggest") isAutoSuggest: Boolean = true,
        @Query("filter") filter: JSONObject,
        @Query("variant") variant: String
    ): Single<ApiResponseProduct<AutoSuggestionsResponse>>

    /**
     * Unlike getSuggestionsForQuery, the filter is a String and no isAutoSuggest flag is sent. The
     * result decodes into ProductResponse rather than AutoSuggestionsResponse.
     */
    @GET("search-ms/search/products")
    fun getProductByQuery(
        @Query("searchText") searchText: String,
        @Query("filter") filter: String,
        @Query("variant") variant: String,
        @Query("vendorCode") vendorCode: String?=null
    ):Single<ApiResponseProduct<ProductResponse>>

    /**
     * The Single form of the child-product lookup. getChildProduct sends the same two query
     * parameters from a coroutine.
     */
    @GET("search-ms/childProduct")
    fun getChildProducts(
        @Query("sku") productSku: String,
        @Query("selectedProductId") selectedProductId: String
    ): Single<ApiResponseProduct<ArrayList<ChildProductModel>>>

    /**
     * The suspend counterpart of getChildProducts. It throws on a non-2xx response instead of
     * emitting an error.
     */
    @GET("search-ms/childProduct")
    suspend fun getChildProduct(
        @Query("sku") productSku: String,
        @Query("selectedProductId") selectedProductId: String
    ): ApiResponseProduct<ArrayList<ChildProductModel>>

    /**
     * filter is nullable and dropped when null. userAttributes (default true) and
     * getMarketPlaceReviews (default false, passed through the parameter getMarketPlaceReview) are
     * non-null Booleans, so both are always sent. useRevampedApi is a Boolean? defaulting to null,
     * so it appears only when a caller sets it.
     */
    @GET("customer-reviews-ms/v2/activeReviews")
    fun getProductActiveReviews(
        @Query("filter") filter: String?,
        @Query("vendorCode") vendorCode: String?=null,
        @Query("userAttributes") userAttributes: Boolean = true,
        @Query("getMarketPlaceReviews") getMarketPlaceReview: Boolean = false,
        @Query("useRevampedApi") useRevampedApi: Boolean? = null
    ): Single<ActiveReviewsData>

    /**
     * Mirrors getPlpFilters on the collection route. A null requestBody removes the filter
     * parameter.
     */
    @GET("search-ms/collection/filter")
    suspend fun getCollectionFilter(@Query("filter") requestBody: String?): ApiResponseProduct<FilterResponse>

    /**
     * Returns CollectionMasterResponse directly, without the ApiResponseProduct wrapper.
     * getCollectionData is always sent. variant is nullable with no default, so callers must pass
     * it explicitly, using null to omit it.
     */
    @GET("search-ms/search/collection")
    suspend fun getCollection(
        @Query("filter") filter: String,
        @Query("getCollectionData") getCollectionData: Boolean,
        @Query("variant") variant: String?
    ): CollectionMasterResponse

    /**
     * itemType defaults to "product". getMarketPlaceRating has no default, so each caller must
     * choose it. The Kotlin parameter shouldFilterNegativeReviews is sent as
     * filterNegativeReviews, and it and variant are left off when null.
     */
    @GET("customer-reviews-ms/item/avgRating")
    fun getAverageRatingOfProductsByProductTag(
        @Query("itemTag") itemTag: String,
        @Query("itemType") itemType: String = "product",
        @Query("getMarketPlaceRating") getMarketPlaceRating: Boolean,
        @Query("variant") variant: String? = null,
        @Query("filterNegativeReviews") shouldFilterNegativeReviews: Boolean? = null
    ): Single<AverageRatingResponseData>

    /**
     * productId is URL-encoded into the path. This reads the per-aspect ratings for one item,
     * while getAverageRatingOfProducts reads the overall average.
     */
    @GET("customer-reviews-ms/subRating/item/{productId}")
    fun getSubRating(
        @Path("productId") productId: String,
        @Query("vendorCode") vendorCode: String?=null
    ): Single<ApiResponseProduct<List<SubRatingResponse>>>

    /**
     * Takes no parameters, so the response depends only on the path and whatever headers the
     * client adds.
     */
    @GET("search-ms/offerCategories")
    fun getOfferCategories(): Single<ApiResponseProduct<ProductResponse>>

    /**
     * limit and skip page the widgets: limit 5 with skip 10 asks for the five after the first ten.
     * orderBySegment and vendorCode are nullable but have no defaults, so every caller passes
     * them, using null to leave them off.
     */
    @GET("search-ms/widget")
    fun getWidget(
        @Query("filter") filterObject: JSONObject,
        @Query("limit") limit: Int,
        @Query("skip") skip: Int,
        @Query("isLoggedIn") isLoggedIn: Boolean,
        @Query("orderBySegment") orderBySegment: String?,
        @Query("vendorCode") vendorCode: String?
    ): Single<WidgetResponse>

    /**
     * Sends the same request as getWidget with the same parameters, as a suspend function that
     * returns WidgetResponse or throws.
     */
    @GET("search-ms/widget")
    suspend fun getWidgetWithFlow(
        @Query("filter") filterObject: JSONObject,
        @Query("limit") limit: Int,
        @Query("skip") skip: Int,
        @Query("isLoggedIn") isLoggedIn: Boolean,
        @Query("orderBySegment") orderBySegment: String?,
        @Query("vendorCode") vendorCode: String?
    ):WidgetResponse

    /**
     * Goes to product-catalog-ms rather than search-ms. Its filter is a ready-made String.
     */
    @GET("product-catalog-ms/categories/products")
    fun getCategoryProducts(@Query("filter") filter: String):Single<ApiResponseProduct<ProductResponse>>

    /**
     * Takes no parameters. The tip list is nested in two ApiResponseProduct layers.
     */
    @GET("search-ms/community/dailyTips")
    suspend fun getDailyTips() : ApiResponseProduct<ApiResponseProduct<List<DailyTipResponse>>>

    /**
     * productTag is required. vendorCode defaults to null and is then left off.
     */
    @GET("search-ms/aggregate/shades")
    fun getShadeFamilies(
        @Query("productTag") productTag: String,
        @Query("vendorCode") vendorCode: String? = null
    ): Single<ApiResponseProduct<ShadeFamilyData>>

    /**
     * Unlike most search calls here, the query is sent as a POST body serialized by the converter.
     * searchBiteSizedContent sends the same request.
     */
    @POST("search-ms/indices/search/bitesize")
    fun getBiteSizedContentList(@Body biteSizedContentTagListRequest: BiteSizedContentTagListRequest): Single<ApiResponseProduct<BiteSizedContentTagListResponse>>

    /**
     * biteSizeID is URL-encoded into a single path segment. getBiteSizedContentTag sends the same
     * request.
     */
    @GET("search-ms/indices/bitesize/{biteSizeID}")
    fun getBiteSizedContentById(@Path("biteSizeID") biteSizeID: String): Single<ApiResponseProduct<SingleBiteSizedContentTagListResponse>>

    /**
     * limit and skip page the tag list: limit 20, skip 0 asks for the first twenty.
     */
    @GET("bit-sized-ms/bitesizeImage/tag")
    fun getBiteSizedContentTags(
        @Query("limit") limit: Int,
        @Query("skip") skip: Int
    ): Single<ApiResponseProduct<BiteSizedContentTagResponse>>

    /**
     * defaultCountryId is an Int? defaulting to null, so a call with no argument sends no query
     * parameter at all.
     */
    @GET("location-ms/g3CountryLanguageDetailsLive")
    fun getCountryLanguageDetails(@Query("defaultCountryId") defaultCountryId: Int? = null): Single<ApiResponseProduct<List<CountryAndLanguageResponseItem>>>

    /** The country of [countryCode] (its 2- or 3-letter code) with the languages it is offered in. */
    @GET("location-ms/g3CountrySelectionsLive")
    fun getCountryLanguages(@Query("countryCode") countryCode: String): Single<LanguageResponse>

    /**
     * vendorCode defaults to "mgp" rather than null, so it is sent unless a caller passes null
     * explicitly. This is the same path as getCountryLanguages, but it decodes a wrapped list
     * instead of LanguageResponse.
     */
    @GET("location-ms/g3CountrySelectionsLive")
    fun getCountryAndLanguage(@Query("vendorCode") vendorCode:String? = "mgp"): Single<ApiResponseProduct<List<CountryAndLanguageResponseItem>>>
    //endregion search ms

    //region contest ms
    @GET("search-ms/contestant/list")
    suspend fun getContestantList(
        @Query("skip") skip: Int,
        @Query("limit") limit: Int
    ): ApiResponseProduct<ContestantListParentModel>

    /**
     * contestantSlug is required and URL-encoded. The result is the same list model that
     * getContestantList returns.
     */
    @GET("search-ms/contestant")
    suspend fun getContestantBySlug(
        @Query("contestantSlug") contestantSlug: String
    ): ApiResponseProduct<ContestantListParentModel>

    /**
     * Takes no parameters, so the server decides whose vote to return from the request's headers
     * or session.
     */
    @GET("search-ms/contestant/yourVote")
    suspend fun getUserContestVote(): ApiResponseProduct<ContestUserVoteParentModel>

    /**
     * Pages the leaderboard with skip and limit, in the same way as getContestantList.
     */
    @GET("search-ms/contestant/leaderBoard")
    suspend fun getContestLeaderBoard(
        @Query("skip") skip: Int,
        @Query("limit") limit: Int
    ): ApiResponseProduct<ContestantListParentModel>

    @POST("voter-ms/vote")
    suspend fun submitContestantVote(@Body contestantVoteRequest: ContestantVoteRequest?): ApiResponseProduct<ApiResponseProduct<ContestantListModel>>

    //endregion contest ms

    //region order ms
    @GET("search-ms/order/cancelReasons")
    fun getOrderCancelReasons(@Query("experimentValue") experimentValue: String?):
            Single<OrderCancellationResponse>

    @GET("order-ms/member/{member_id}/splitOrder/{orderId}")
    suspend fun getSplitOrder(@Path("member_id") memberId: String?, @Path("orderId") orderId: String?) : ApiResponseProduct<OrderListingResponse>

    /**
     * Has the same null rule as getSplitOrder: a null memberId or orderId fails inside Retrofit
     * instead of producing a request.
     */
    @GET("order-ms/shadeChange/member/{member_id}/order/{orderId}")
    suspend fun getShadeChange(@Path("member_id") memberId : String?, @Path("orderId") orderId: String?) : ApiResponseProduct<ShadeChangesResponseData>

    /**
     * The same order-ms/contests path is read by three methods. This one sends no key, while
     * getContestsWithFlow and getOrderContests pass one.
     */
    @GET("order-ms/contests")
    fun getGamificationContests():Single<ApiResponseProduct<List<GamificationContestData>>>

    /**
     * key is nullable and left off when null, which makes the request identical to
     * getGamificationContests.
     */
    @GET("order-ms/contests")
    suspend fun getContestsWithFlow(@Query("key") key:String?):ApiResponseProduct<List<GamificationContestData>>

    /**
     * Sends the same path and key as getContestsWithFlow but decodes the body as
     * OrderStreakContestResponse, so the caller must pick the method whose type matches the key.
     */
    @GET("order-ms/contests")
    suspend fun getOrderContests(@Query("key") key:String?): ApiResponseProduct<OrderStreakContestResponse>

    /**
     * memberId fills the path. key, limit and skip are non-null and always sent.
     */
    @GET("order-ms/contests/dashboard/members/{member_id}")
    fun getContestDashboard(
        @Path("member_id") memberId: String,
        @Query("key") key: String,
        @Query("limit") limit: Int,
        @Query("skip") skip: Int
    ): Single<UsedRefCouponMainDataResponse>

    /**
     * The exchange request goes as a POST body and the response decodes into
     * ExchangeOrderResponseModel.
     */
    @POST("order-ms/order/replace")
    fun replaceOrder(@Body replaceOrderRequestModel : ExchangeOrderRequestModel): Single<ExchangeOrderResponseModel>

    /**
     * The leading slash makes the path start at the host root, so any path part of the client's
     * base URL is dropped for this call. showNewTracking is a Boolean? and is left off when null.
     */
    @GET("/order-ms/orders-trackings/{member_id}/{product-id}")
    fun getOrderTracking(
        @Path("member_id") memberId: String,
        @Path("product-id") productId: String,
        @Query("showNewTracking") showNewTracking: Boolean?
    ): Single<TrackingDataResponse>

    /**
     * The trailing comma after the last parameter is allowed by Kotlin. identifier and
     * orderPlacedDate are left off when null.
     */
    @GET("dump-ms/streak")
    suspend fun getOrderStreaks(
        @Query("key") key: String,
        @Query("identifier") identifier: String?,
        @Query("orderPlacedDate") orderPlacedDate: String?,
    ): ApiResponseProduct<List<UserOrderStreak>>
    //endregion order ms

    @GET
    fun getJsonFromUrl(
        @Url url: String,
        @Query("memberID") memberID: String?,
        @Header("apikey") apikey: String?
    ): Single<JsonElement>

    @GET
    suspend fun getJsonFromUrlWithFlow(@Url url:String?, @Header("apikey") apikey: String?):ApiResponseProduct<JsonElement>

    /**
     * All four filters are non-null and sent on every call. getConfiguration sends the identical
     * request.
     */
    @GET("configuration-ms/v3/config")
    fun getConfig(
        @Query("vendorCode") vendorCode: String,
        @Query("countryFilter") countryFilter: String,
        @Query("languageFilter") languageFilter: String,
        @Query("identifierFilter") identifierFilter: String
    ): Single<JsonElement>

    /**
     * page is always sent. searchIndex is dropped when null.
     */
    @GET("search-ms/searchSuggestions")
    fun getSearchSuggestions(
        @Query("searchText") searchText: String,
        @Query("page") page: Int,
        @Query("searchIndex") searchIndex: String?
    ): Single<ApiResponseProduct<SearchResult>>

    @GET
    fun fetchGoodPointsData(@Url url: String): Single<ApiResponseProduct<GoodPointsDataResponse>>

    @GET
    fun fetchGoodPointsFromUrl(@Url url: String): Single<ApiResponseProduct<GoodPointsDataResponse>>



    // region dump ms
    @POST("dump-ms/dump/claimReward")
    fun claimReward(@Body requestMap: HashMap<String, String>): Single<ApiResponseProduct<UserGamificationData>>

    /**
     * Five methods read dump-ms/dump with key and identifier and decode into different types. The
     * key sent must match the type of the method used.
     */
    @GET("dump-ms/dump")
    fun getUserGamificationData(
        @Query("key") key: String,
        @Query("identifier") identifier: String
    ): Single<ApiResponseProduct<List<UserGamificationData>>>

    /** The user's orders since [orderPlacedDate], counted for the order-streak levels. */
    @GET("dump-ms/dump")
    suspend fun getUserOrderStreak(
        @Query("key") key: String?,
        @Query("identifier") identifier: String?,
        @Query("orderPlacedDate") orderPlacedDate: String?
    ): ApiResponseProduct<List<UserOrderStreak>>

    /**
     * The suspend form of getUserGamificationData, with the same query and result type.
     */
    @GET("dump-ms/dump")
    suspend fun getUserGamificationDataList(
        @Query("key") key: String,
        @Query("identifier") identifier: String
    ): ApiResponseProduct<List<UserGamificationData>>

    /**
     * Uses the same dump endpoint as the gamification calls but decodes the list as G3SurveyData.
     */
    @GET("dump-ms/dump")
    fun getG3Surveys(
        @Query("key") key: String,
        @Query("identifier") identifier: String
    ): Single<ApiResponseProduct<List<G3SurveyData>>>

    /**
     * Uses the same dump endpoint again, decoded into FrequentlyBoughtTogetherDSBaseResponse.
     */
    @GET("dump-ms/dump")
    fun getFrequentlyBoughtTogether(
        @Query("key") key: String,
        @Query("identifier") identifier: String
    ): Single<ApiResponseProduct<List<FrequentlyBoughtTogetherDSBaseResponse>>>

    /**
     * mcvId is URL-encoded into {mcvid}, and the guest record decodes into GuestUserResponse.
     */
    @GET("dump-ms/guestDump/mcvid/{mcvid}")
    fun getGuestDumpByMcvId(@Path("mcvid") mcvId: String): Single<ApiResponseProduct<GuestUserResponse>>

    /**
     * Retrofit binds path values by name, not position. The second argument fills {discountCodes},
     * which comes first in the URL, and the first fills {identifier}. isUserValidForGamification
     * sends the same request.
     */
    @GET("discount-ms/discountUsage/{discountCodes}/members/{identifier}")
    fun getDiscountUsage(
        @Path("identifier") consumerId: String,
        @Path("discountCodes") discountCodes: String
    ): Single<ApiResponseProduct<UserGamificationAvailResponse>>
    // endregion dump ms

    // region order ms
    @GET("order-ms/member/{member_id}/order/{id}")
    fun getOrderDetail(
        @Path("member_id") memberId: String,
        @Path("id") orderId: String,
        @Query("getRelationalData") getRelationalData: String = "true"
    ): Single<SingleOrderListResponse>



    /**
     * statusId is written into the path as text, so 5 gives .../updateStatus/5. The HashMap body
     * is serialized by the converter with whatever keys the caller puts in it.
     */
    @PATCH("order-ms/member/{member_id}/order/{id}/updateStatus/{orderStatusId}")
    fun updateOrderStatus(
        @Path("member_id") memberId: String,
        @Path("id") orderId: String,
        @Path("orderStatusId") statusId: Int,
        @Body requestBody: HashMap<String, Any>
    ): Single<GenericResponse<OrderListingDataResponse>>

    /**
     * orderTab is always sent. myOrderTabView defaults to "grouped".
     */
    @GET("order-ms/order")
    fun getOrderListingData(@Query("filter") filterJson: String, @Query("myOrderTab") orderTab: Int,
                        @Query("myOrderTabView") orderTabView: String="grouped"): Single<OrderListingResponse>

    /**
     * orderId goes into the path and memberId into the query.
     */
    @GET("order-ms/getOrderInvoice/{id}")
    fun getOrderInvoice(
        @Path("id") orderId: String,
        @Query("memberId") memberId: String
    ): Single<GenericResponse<OrderInvoice>>

    /**
     * The map is sent as a JSON-style body, so the caller chooses the key that carries the order
     * id.
     */
    @POST("order-ms/myOrdersPayment/retry")
    fun retryPayment(@Body orderId: HashMap<String, String>): Single<ApiResponseProduct<RetryPaymentResponseData>>
   // endregion order ms

    // region cart ms api

    @GET("cart-manager-ms/buyMoreGetMoreDiscountConfig")
    suspend fun getBuyMoreSaveMoreDiscountConfig(): ApiResponseProduct<List<BuyMoreSaveMoreDiscount>>

    @POST("cart-manager-ms/add")
    suspend fun addProductToCartWithFlow(
        @Body requestBody: HashMap<String, @JvmSuppressWildcards Any>,
        @Query("missingProductFreeProducts") needPOP: Boolean = true,
        @Query("glammPointsFlag") glammPointsFlag: Boolean = true,
        @Query("maxGlammPoints") maxGlammPoints: Int = 0,
        @Query("checkForAutoApplyDiscounts") checkForAutoApplyDiscounts: Boolean,
        @Query("coupon") couponCode: String? = null,
        @Query("vendorCode") vendorCode: String? = null,
        @Query("pb") bmGmDiscount: String? = if (DiscountConfig.isBuyMoreSaveMoreEnabled()) "bmgmd" else null,
        @Query("glmcb") glammClubPricing: String?
    ): CartMasterResponse

    /**
     * Sends the same request as addProductToCartWithFlow, but here vendorCode comes before
     * couponCode. A caller passing these two positionally gets them swapped between the two
     * methods, so named arguments avoid the mix-up.
     */
    @POST("cart-manager-ms/add")
    fun addProductToCart(
        @Body requestBody: HashMap<String, @JvmSuppressWildcards Any>,
        @Query("missingProductFreeProducts") needPOP: Boolean = true,
        @Query("glammPointsFlag") glammPointsFlag: Boolean = true,
        @Query("maxGlammPoints") maxGlammPoints: Int = 0,
        @Query("checkForAutoApplyDiscounts") checkForAutoApplyDiscounts: Boolean,
        @Query("vendorCode") vendorCode: String? = null,
        @Query("coupon") couponCode: String? = null,
        @Query("pb") bmGmDiscount: String? = if (DiscountConfig.isBuyMoreSaveMoreEnabled()) "bmgmd" else null,
        @Query("glmcb") glammClubPricing: String?
    ): Single<CartMasterResponse>

    /**
     * The merge request body decodes into the same CartMasterResponse that add and checkout
     * return.
     */
    @POST("cart-manager-ms/merge")
    fun mergeCart(@Body requestMergeCartV2: RequestMergeCartV2): Single<CartMasterResponse>

    /**
     * Both identifier and showRewards are required and always sent.
     */
    @GET("cart-manager-ms/v2/recommendCouponList")
    fun getRecommendedCoupons(
        @Query("identifier") identifier: String,
        @Query("showRewards") showRewards: Boolean
    ): Single<ApiResponseProduct<CouponList>>

    /**
     * dynamicOffers is always sent as true or false. The Kotlin parameter sku is sent as
     * productSKU.
     */
    @GET("cart-manager-ms/subscriptions/offers")
    fun getSubscriptionOffers(
        @Query("productSKU") sku: String,
        @Query("key") key: String,
        @Query("dynamicOffers") dynamicOffers: Boolean
    ): Single<ApiResponseProduct<SubscriptionAndCouponModel>>

    /**
     * identifier, couponCode, glammPoints and parentReferenceCode are always sent. The other
     * parameters default to null and drop off. pb follows the same DiscountConfig rule as
     * addProductToCart. The path ends in a slash, which Retrofit keeps, and checkCodServiceability
     * uses this path with country fields in place of coupon and points.
     */
    @GET("cart-manager-ms/isCoDApplicable/")
    fun getCODStatusForPincode(
        @Query("identifier") identifier: String,
        @Query("pincode") pincode: String? = null,
        @Query("couponCode") couponCode: String,
        @Query("glammPoints") glammPoints: Int,
        @Query("addressId") addressId: String?,
        @Query("parentReferenceCode") parentRefCode: String,
        @Query("cityId") cityId: String? = null,
        @Query("utm_medium") utmMedium: String? = null,
        @Query("utm_source") utmSource: String? = null,
        @Query("mobileDevice") mobileDevice: String? = null,
        @Query("rtoRiskExperimentBucket") rtoRiskExperimentBucket: String? = null,
        @Query("variantValue") variantValue: String? = null,
        @Query("utm_campaign") utmCampaign: String? = null,
        @Query("pb") bmGmDiscount: String? = if (DiscountConfig.isBuyMoreSaveMoreEnabled()) "bmgmd" else null
    ): Single<ApiResponseProduct<IsCod>>

    /**
     * Combines a POST body with query parameters and a member id in the path. Only couponCode has
     * no default. The nullable ones, including pb when the discount config is off, are left out
     * when null.
     */
    @POST("cart-manager-ms/isCoDApplicableGuest/{member_id}")
    fun getIsCODApplicableForGuestUsers(
        @Path("member_id") memberId: String,
        @Body request: IsCodApplicableGuestRequest,
        @Query("pincode") pincode: String? = null,
        @Query("couponCode") couponCode: String,
        @Query("cityId") cityId: String? = null,
        @Query("utm_medium") utmMedium: String? = null,
        @Query("utm_source") utmSource: String? = null,
        @Query("mobileDevice") mobileDevice: String? = null,
        @Query("rtoRiskExperimentBucket") rtoRiskExperimentBucket: String? = null,
        @Query("variantValue") variantValue: String? = null,
        @Query("utm_campaign") utmCampaign: String? = null,
        @Query("pb") bmGmDiscount: String? = if (DiscountConfig.isBuyMoreSaveMoreEnabled()) "bmgmd" else null
    ): Single<ApiResponseProduct<IsCod>>

    /**
     * Uses the same route shape as getOrderDetail, but sends no getRelationalData and decodes into
     * V2OrderDataResponse.
     */
    @GET("order-ms/member/{member_id}/order/{orderId}")
    suspend fun getOrderedProducts(@Path("member_id") memberId: String, @Path("orderId") orderId: String): ApiResponseProduct<V2OrderDataResponse>

    /**
     * The new address and shade go in the body. The response uses the same wrapped
     * V2OrderDataResponse as getOrderedProducts.
     */
    @POST("order-ms/updateOrderAddressAndShade/member/{member_id}/order/{orderId}")
    suspend fun updateOrderAddressAndShade(
        @Path("member_id") memberId: String,
        @Path("orderId") orderId: String,
        @Body orderWrapperRequest: UpdateOrderWrapperRequest
    ): ApiResponseProduct<V2OrderDataResponse>


    /**
     * The request map goes as the body, and the updated cart comes back as CartMasterResponse.
     */
    @POST("cart-manager-ms/replaceBundleProductShadeInCart")
    fun replaceBundleProductShade(@Body request: HashMap<String, Any>): Single<CartMasterResponse>

    /**
     * The Kotlin parameter isGlammPointProgram is sent as isGlammPointProgramm.
     * missingProductFreeProducts, isGlammPointProgramm and virtualSkip default to true.
     * shouldCheckForAutoApplyDiscounts has no default. glmcb and priceGroup default to null here,
     * unlike addProductToCart, where glmcb has no default. pb follows the DiscountConfig rule.
     */
    @POST("cart-manager-ms/checkout")
    fun useCheckoutWrapper(
        @Body requestBody: HashMap<String, Any>,
        @Query("missingProductFreeProducts") needPOP: Boolean = true,
        @Query("checkForAutoApplyDiscounts") shouldCheckForAutoApplyDiscounts: Boolean,
        @Query("isGlammPointProgramm") isGlammPointProgram: Boolean = true,
        @Query("virtualSkip") virtualSkip: Boolean = true,
        @Query("pb") bmGmDiscount: String? = if (DiscountConfig.isBuyMoreSaveMoreEnabled()) "bmgmd" else null,
        @Query("glmcb") glammClubPricing: String? = null,
        @Query("priceGroup") priceGroup: String? = null
    ): Single<CartMasterResponse>

    /**
     * Works like replaceBundleProductShade but on a different cart path. Both send an untyped
     * HashMap body.
     */
    @POST("cart-manager-ms/replaceProductInCart")
    fun replaceProductInCart(@Body request: HashMap<String, Any>): Single<CartMasterResponse>

    /**
     * Sends the same checkout request and defaults as useCheckoutWrapper, plus
     * removeErroredProducts in second position. Positional callers moving between the two
     * therefore shift every later argument by one.
     */
    @POST("cart-manager-ms/checkout")
    fun useCheckoutWrapperToRemoveErroredProduct(
        @Body requestBody: HashMap<String, Any>,
        @Query("removeErroredProducts") removeErroredProducts: Boolean,
        @Query("missingProductFreeProducts") needPOP: Boolean = true,
        @Query("checkForAutoApplyDiscounts") shouldCheckForAutoApplyDiscounts: Boolean,
        @Query("isGlammPointProgramm") isGlammPointProgram: Boolean = true,
        @Query("virtualSkip") virtualSkip: Boolean = true,
        @Query("pb") bmGmDiscount: String? = if (DiscountConfig.isBuyMoreSaveMoreEnabled()) "bmgmd" else null,
        @Query("glmcb") glammClubPricing: String? = null,
        @Query("priceGroup") priceGroup: String? = null
    ): Single<CartMasterResponse>


    /**
     * netPayableAmount is sent as an Int under netPayable, so 499 becomes netPayable=499.
     */
    @GET("cart-manager-ms/subscriptions/members/{member_id}")
    fun getSubscriptions(
        @Path("member_id") memberId: String,
        @Query("netPayable") netPayableAmount: Int
    ): Single<ApiResponseProduct<SubscriptionResponse>>

    /**
     * The request body is serialized by the converter. The result is a bare HasShadesResponse with
     * no wrapper.
     */
    @POST("cart-manager-ms/checkProductShade")
    fun checkProductShades(@Body hasShadesRequest: HasShadesRequest):
            Single<HasShadesResponse>

    /**
     * Order creation uses PUT on order-ms/order, the same path that getOrderListingData reads with
     * GET.
     */
    @PUT("order-ms/order")
    fun createOrder(@Body createOrderRequest: CreateOrderRequest): Single<ApiResponseProduct<CreateOrderAPIResponse>>

    /**
     * The suspend form of getPLPWithTagAndCategory. Its trailing comma is allowed by Kotlin.
     */
    @GET("search-ms/plp")
    suspend fun getPLPWithTagAndCategoryWithFlow(
        @Query("filter") filter: String,
        @Query("variant") variant: String,
        @Query("vendorCode") vendorCode: String?=null,
    ): ApiResponseProduct<ProductResponse>

    /**
     * The filter is a ready-made String and variant is required, while vendorCode is dropped when
     * null.
     */
    @GET("search-ms/plp")
    fun getPLPWithTagAndCategory(
        @Query("filter") filter: String,
        @Query("variant") variant: String,
        @Query("vendorCode") vendorCode: String?=null
    ): Single<ApiResponseProduct<ProductResponse>>

    // endregion cart ms api

    //region customer profile ms api
    @GET("customer-profile-ms/questionnaire?filter={\"tag\":\"myprofile\",\"status\":\"1\"}")
    fun getSkinPrefQuestions(): Single<SkinPrefQuestionResponse>

    /**
     * The response nests three ApiResponseProduct layers around the questionnaire list.
     * submitQuestionnaireAnswer posts the same body and decodes only BaseResponse.
     */
    @POST("customer-profile-ms/questionnaireAnswer")
    fun submitSkinPrefAnswer(@Body requestBody: InsertOrUpdateSkinPrefRequestBody): Single<ApiResponseProduct<ApiResponseProduct<ApiResponseProduct<List<QuestionnaireResponse>>>>>

    /**
     * All three queries are required Strings and always sent.
     */
    @GET("customer-profile-ms/questionnaireAnswer")
    fun getSkinPrefAnswers(
        @Query("identifier") identifier: String,
        @Query("tag") tag: String,
        @Query("version") version: String
    ): Single<ApiResponseProduct<SkinPrefAnswerResponse>>

    /**
     * The Kotlin parameter status is sent as identifier. version defaults to "v2".
     */
    @GET("customer-profile-ms/questionnaireAnswer")
    fun getQuestionnaireAnswer(
        @Query("tag") tag: String,
        @Query("identifier") status: String,
        @Query("version") version: String = "v2"
    ): Single<ApiResponseProduct<ApiResponseProduct<QuestionnaireAnswerResponse>>>

    /**
     * Both tag and status are required. The list arrives in two wrapper layers.
     */
    @GET("customer-profile-ms/questionnaire")
    fun getQuestionnaireByTag(
        @Query("tag") tag: String,
        @Query("status") status: String
    ): Single<ApiResponseProduct<ApiResponseProduct<List<QuestionnaireResponse>>>>

    /**
     * The filter JSONObject is converted to text by Retrofit's string conversion. The result has
     * the same double wrapper as getQuestionnaireByTag.
     */
    @GET("customer-profile-ms/questionnaire")
    suspend fun getQuestionnaires(@Query("filter") filter: JSONObject):
            ApiResponseProduct<ApiResponseProduct<List<QuestionnaireResponse>>>

    /**
     * updateQuestionnaireAnswer sends the same PATCH and body. This variant decodes only
     * BaseResponse.
     */
    @PATCH("customer-profile-ms/questionnaireAnswer/{answer_id}")
    fun updateSkinPrefAnswer(
        @Path("answer_id") answerId: String,
        @Body requestBody: InsertOrUpdateSkinPrefRequestBody
    ): Single<BaseResponse>

    /**
     * Sends the same PATCH as updateSkinPrefAnswer but decodes the triple-wrapped questionnaire
     * list.
     */
    @PATCH("customer-profile-ms/questionnaireAnswer/{answer_id}")
    fun updateQuestionnaireAnswer(
        @Path("answer_id") answerId: String,
        @Body requestBody: InsertOrUpdateSkinPrefRequestBody
    ): Single<ApiResponseProduct<ApiResponseProduct<ApiResponseProduct<List<QuestionnaireResponse>>>>>

    /**
     * Posts to the same path and body as submitSkinPrefAnswer but decodes only BaseResponse.
     */
    @POST("customer-profile-ms/questionnaireAnswer")
    fun submitQuestionnaireAnswer(@Body requestBody: InsertOrUpdateSkinPrefRequestBody): Single<BaseResponse>
    //endregion customer profile ms api

    @GET
    suspend fun getArticles(@Url url: String): List<ArticleResponse>

    @GET
    suspend fun getArticleCategoryDetails(@Url url: String): List<ArticleCategoryDetailResponse>

    /**
     * Unlike the other article calls, this body is wrapped in ApiResponseProduct.
     */
    @GET
    suspend fun getArticleHeaders(@Url url: String): ApiResponseProduct<List<ArticleHeaderResponse>>

    @GET
    suspend fun getArticleCategories(@Url url: String): List<ArticleCategoryListResponse>

    //region knowledgebase ms
    @GET("knowledgebase-ms/category/{kb-key}")
    fun getKnowledgeBaseCategory(@Path("kb-key")knowledgeBaseKey: String):Single<ApiResponseProduct<KnowledgeBaseDataModel>>

    /**
     * catId fills the path and filter is a ready-made String.
     */
    @GET("knowledgebase-ms/questions/getQuestions/{category-id}")
    fun getKnowledgeBaseQuestions(@Path("category-id") catId: String, @Query("filter") filter: String):Single<ApiResponseProduct<KnowledgeBaseQuestionBaseModel>>
    //endregion knowledgebase ms

    //region payment v2 ms
    @GET("payment-v2-ms/v1/juspay/getPaymentMethods")
    fun getPaymentMethods(): Single<ApiResponseProduct<PaymentMethodResponse>>

    /**
     * orderId is URL-encoded into the path.
     */
    @GET("payment-v2-ms/v1/juspay/getOrderStatus/{orderId}")
    fun getJusPayOrderStatus(@Path("orderId") orderId: String): Single<ApiResponseProduct<GetOrderStatusData>>

    /**
     * enabledCardsOnly is always sent as true or false.
     */
    @GET("payment-v2-ms/v1/juspay/cards")
    fun getSavedCards(@Query("enabledCardsOnly") enabledCardsOnly: Boolean):
            Single<ApiResponseProduct<ApiResponseProduct<SavedCardsResponse>>>

    /**
     * Uses the same cards path as getSavedCards and deleteSavedCard, with PATCH carrying the edit
     * request body.
     */
    @PATCH("payment-v2-ms/v1/juspay/cards")
    fun updateSavedCard(@Body editSavedCardRequest: EditSavedCardRequest):
            Single<ApiResponseProduct<ApiResponseProduct<EditSavedCardResponse>>>

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "payment-v2-ms/v1/juspay/cards", hasBody = true)
    fun deleteSavedCard(@Field("card_reference") cardReference: String):
            Single<ApiResponseProduct<ApiResponseProduct<DeleteSavedCardResponse>>>

    /**
     * The first nine digits are placed in the path and URL-encoded. The query name
     * options.check_tokenize_support is sent as written, with a true or false value.
     */
    @GET("cardbins/{first_nine_digit_card_number}")
    fun getCardBin(
        @Path("first_nine_digit_card_number") firstNineDigitCardNumber: String,
        @Query("merchant_id") merchantId: String,
        @Query("options.check_tokenize_support") checkTokenizeSupport: Boolean
    ): Single<CardBinResponse>

    @FormUrlEncoded
    @POST("card/tokenize")
    fun tokenizeCard(
        @Field("card_number") cardNumber: String,
        @Field("card_exp_year") expiryYear: String,
        @Field("card_exp_month") expiryMonth: String,
        @Field("card_security_code") cvv: String,
        @Field("merchant_id") merchantId: String,
        @Field("name_on_card") nameOnCard: String
    ): Single<JuspayCardTokenResponse>

    /**
     * The card number and auth token are sent form-encoded in the POST body, not in the URL.
     */
    @FormUrlEncoded
    @POST("card/fingerprint")
    fun getCardFingerprint(
        @Field("card_number") cardNumber: String,
        @Field("client_auth_token") clientAuthToken: String,
        @Field("customer_id") customerId: String
    ): Single<FingerprintResponse>

    /**
     * Sends the same request type as getMultipleBankOffers to a different path. This one decodes a
     * single BankOfferResponse.
     */
    @POST("payment-v2-ms/v1/juspay/getOffersList")
    fun getBankOffers(@Body getBankOffersRequest: GetBankOffersRequest): Single<ApiResponseProduct<BankOfferResponse>>

    /**
     * Decodes a list of BankOfferResponse, one per offer the server returns, from the same request
     * type as getBankOffers.
     */
    @POST("payment-v2-ms/v1/juspay/offers/multiple")
    fun getMultipleBankOffers(@Body getBankOffersRequest: GetBankOffersRequest): Single<ApiResponseProduct<List<BankOfferResponse>>>

    /**
     * The request body is serialized by the converter, and the token comes back wrapped in
     * ApiResponseProduct.
     */
    @POST("payment-v2-ms/v1/juspay/getUserToken")
    fun getJusPayUserToken(@Body request: GetUserTokenRequest): Single<ApiResponseProduct<GetUserTokenResponse>>

    @POST("v1/offers/list")
    fun getJusPayCardOffers(
        @Header("client_auth_token") token: String,
        @Header("Content-Type") type: String = "application/json",
        @Body jusPayCardOffersRequest: JusPayCardOffersRequest
    ): Single<JusPayCardOffersResponse>

    /**
     * The caller builds the request map with whatever keys it needs.
     */
    @POST("payment-v2-ms/v1/juspay/verifyVpa")
    fun verifyVpa(@Body vpaRequest: HashMap<String, String>): Single<ApiResponseProduct<ValidateVPAResponse>>

    /**
     * The balance comes back wrapped as GiftCardData.
     */
    @POST("gift-card-ms/gcBalance")
    fun getGiftCardBalance(@Body getGiftCardBalanceRequest: GetGiftCardBalanceRequest): Single<ApiResponseProduct<GiftCardData>>

    /**
     * verifyPaymentSignature sends the same request.
     */
    @POST("payment-ms/signature")
    fun verifySignature(@Body requestVerifySignature: RequestVerifySignature): Single<BaseResponse>
    //endregion payment v2 ms

    //region authentication ms
    @POST("guest-login")
    fun guestLogin(@Body requst: HashMap<String, Any>): Single<GuestUserTokenResponse>

    /**
     * The registration response decodes into VerifyOtpResponse, the same type loginWithOtp
     * returns, with no ApiResponseProduct wrapper.
     */
    @POST("members/registration")
    fun registerUser(@Body registerUserRequest: RegisterUserRequest): Single<VerifyOtpResponse>

    /**
     * Takes a String-valued map, while verifyTrueCaller takes values of any type. Both decode the
     * same wrapped VerifyOtpResponse.
     */
    @POST("members-ms/member/verifyTrueCallerOauth")
    fun verifyTrueCallerOauth(@Body request: HashMap<String, String>): Single<ApiResponseProduct<VerifyOtpResponse>>

    /**
     * The map values are typed Any, so the converter decides how each one is written into the
     * body.
     */
    @POST("members-ms/member/verifyTrueCaller")
    fun verifyTrueCaller(@Body request: HashMap<String, Any>): Single<ApiResponseProduct<VerifyOtpResponse>>

    /**
     * email is URL-encoded into the query, so characters such as + are escaped.
     */
    @GET("members-ms/members/checkEmailExists")
    fun checkEmailExists(@Query("email") email: String):
            Single<ApiResponseProduct<ValidateEmailResponse>>

    /**
     * RECAPTCHA is not a Retrofit annotation, and Retrofit ignores unknown method annotations when
     * it builds the request. Its action and shouldAddToken values stay on the method for any code
     * that reads them.
     */
    @RECAPTCHA(action = "sendOTP", shouldAddToken = true)
    @POST("v6/otp/generate/")
    fun generateOtp(@Body generatOtpRequest: GeneratOtpRequest): Single<GenerateOtpResponse>

    /**
     * Carries the same RECAPTCHA annotation as generateOtp, with the action "verifyOTP".
     */
    @RECAPTCHA(action = "verifyOTP", shouldAddToken = true)
    @POST("v6/members/login/")
    fun loginWithOtp(@Body verifyOtpRequest: VerifyOtpRequest): Single<VerifyOtpResponse>
    //endregion authentication ms

    //region tms ms api
    @GET("tms-v2-ms/isServiceable/pinCode/{pincode}")
    fun checkPincodeServiceable(@Path("pincode") pincode: String):
            Single<ApiResponseProduct<AddressServiceableData>>
    //endregion tms ms api

    //region location ms api
    @GET("location-ms/pincode/details")
    fun getCitiesByPincode(@Query("filter") filter: String?):
            Single<ApiResponseProduct<List<CitiesBasedOnPincodeResponse>>>

    /**
     * The filter is a JSONObject converted to text, while getCitiesByPincode takes a nullable
     * String filter.
     */
    @GET("location-ms/cities")
    fun getCities(@Query("filter") request: JSONObject): Single<ApiResponseProduct<List<CityResponse>>>

    //endregion location ms api

    //region member ms api
    @GET("members-ms/members/checkReference/{REFERENCE_CODE}")
    fun checkReferenceCode(@Path("REFERENCE_CODE") referenceCode: String): Single<MemberResponse>

    /**
     * A full PUT of the member. patchMember and editUserDobGender send partial updates with PATCH
     * to members-ms/members/{member_id}.
     */
    @PUT("members-ms/member/{member_id}")
    fun updateMember(
        @Path("member_id") memberId: String,
        @Body editUserInfoRequest: EditUserInfoRequest
    ): Single<UserResponse>

    /**
     * Cache-Control defaults to no-cache, so an HTTP cache on the client has to revalidate with
     * the server instead of serving a stored copy.
     */
    @GET("members-ms/members/{member_id}")
    fun getMemberDataBasedOnId(
        @Path("member_id") memberId: String,
        @Header("Cache-Control") cacheControl: String = "no-cache"
    ): Single<ApiResponseProduct<UserResponse>>

    /**
     * filter is dropped when null, which requests the addresses without a filter.
     */
    @GET("members-ms/membersAddresses")
    fun getAddresses(@Query("filter") filter: String?): Single<ApiResponseProduct<ResponseAddress>>

    /**
     * Replaces the address identified by addressId with the body. Only a BaseResponse comes back.
     */
    @PUT("members-ms/membersAddresses/{address-id}")
    fun updateAddress(
        @Path("address-id") addressId: String,
        @Body addressResponse: AddressResponse
    ): Single<BaseResponse>

    /**
     * Unlike updateAddress, the saved address is returned, wrapped in ApiResponseProduct.
     */
    @POST("members-ms/membersAddresses")
    fun addAddress(@Body addressResponse: AddressResponse): Single<ApiResponseProduct<AddressResponse>>

    /**
     * Both the member id and the address id are path segments, in that order.
     */
    @DELETE("members-ms/membersAddresses/{member_id}/{address-id}")
    fun deleteAddress(
        @Path("member_id") memberId: String,
        @Path("address-id") addressId: String
    ): Single<BaseResponse>

    /**
     * filterMap is a JSONObject sent as a single filter query value.
     */
    @GET("members-ms/membersRewardPoints/{member_id}")
    fun getRewardPoints(
        @Path("member_id") memberId: String,
        @Query("filter") filterMap: JSONObject
    ): Single<RewardPointsResponse>

    /**
     * Takes only the member id in the path.
     */
    @GET("members-ms/members/{member_id}/unused-referral-coupons")
    fun getUnusedReferralCoupons(
        @Path("member_id") memberId: String
    ): Single<UnusedReferralCouponResponse>

    /**
     * The Kotlin parameter fromGamification is sent as getDirectChild and is left off when null.
     */
    @GET("members-ms/members/{member_id}/referrals")
    fun getReferrals(
        @Path("member_id") memberId: String,
        @Query("getDirectChild") fromGamification: Boolean?
    ): Single<ReferralResponse>

    /**
     * As a suspend function it throws on a non-2xx response, and the bounty detail comes back
     * wrapped.
     */
    @GET("quiz-ms/bounty/{member_id}/detail")
    suspend fun getBountyDetail(@Path("member_id") memberId: String): ApiResponseProduct<BountyDetailResponse>

    /**
     * Sends a partial update with PATCH. editUserDobGender targets the same path with a different
     * body type.
     */
    @PATCH("members-ms/members/{member_id}")
    suspend fun patchMember(
        @Path("member_id") memberId: String,
        @Body details: EditUserInfoRequest
    ): BaseResponse

    @POST("{upload_image_endpoint}/services/upload?upload_flag=true&flag=1")
    @Multipart
    fun uploadProfileImage(
        @Path("upload_image_endpoint") uploadImageEndpoint: String,
        @Part file: MultipartBody.Part,
        @Query("vendorCode") vendorCode: String?=null,
        @Query("sizes") sizes: String? = "200x200,400x400,600x600,1200x1200",
        @Query("isCompression") isCompression: Boolean? = null
    ): Single<List<ProfilePictureUploadResponse>>

    /**
     * The influencer list comes back nested in two ApiResponseProduct layers.
     */
    @GET("members-ms/members/listing")
    fun getInfluencersListing(@Query("filter") filterQuery: JSONObject):
            Single<ApiResponseProduct<ApiResponseProduct<List<InfluencersListItem>>>>

    //endregion


    @POST("payment-v2-ms/v1/juspay/paymentMethodConsumer/eligibility")
    fun getPaymentMethodEligibility(@Body request: PaymentMethodEligibilityRequest):
            Single<ApiResponseProduct<List<EligibilityResponseObject>>>


    /** One look book category, with its sub-categories and look books. */
    @GET("search-ms/lookbook-category/{id}")
    fun getLookbookCategory(@Path("id") categoryId: Long): Observable<LookbookCategory>

    /** The products, look books and pages filed under a tag (the search index's hits), for the share screen. */
    @GET("search-ms/tags/{tag}")
    fun getTagItems(@Path("tag") tag: String): Observable<TagResponse>

    /** A page of one glammSTUDIO category's pages (the category with its page details). */
    @GET("search-ms/glamm-studio-category/{id}")
    fun getGlammStudioCategoryPages(@Path("id") categoryId: Long, @Query("page") page: Int): Observable<BlogDataItem>

    /** One party, by its slug (the party page). */
    @GET("party-ms/party/{slug}")
    fun getPartyDetailsWithSlug(@Path("slug") slug: String): Observable<Party>

    /** A member's party state: their party, or their earnings from parties so far. */
    @GET("party-ms/member/{memberId}/party")
    fun getMemberParty(@Path("memberId") memberId: String?): Observable<ResponseMemberParty>

    /** Creates a party for its host. */
    @POST("party-ms/party")
    fun createParty(@Body request: RequestCreateParty): Observable<Party>

    /** One party theme, by its id. */
    @GET("party-ms/theme/{id}")
    fun getPartyTheme(@Path("id") themeId: Long): Observable<PartyTheme>

    /**
     * getLookbooks sends the same request body to the same path.
     */
    @POST("search-ms/indices/search/lookbook-category")
    fun getWhereLookbook(@Body requestBody: WhereLookbookRequest): Single<ApiResponseProduct<ProductResponse>>

    /**
     * searchLookbookAlternate and getLookbookList send the same POST, body and getRelationalData
     * text.
     */
    @POST("search-ms/indices/search/lookbook")
    fun searchLookbook(
        @Body requestBody: HashMap<String, Any>,
        @Query("getRelationalData") getRelationalData: String
    ): Single<LookbookMasterResponse>

    /**
     * Sends the same request as searchLookbook.
     */
    @POST("search-ms/indices/search/lookbook")
    fun getLookbookList(
        @Body requestBody: HashMap<String, Any>,
        @Query("getRelationalData") getRelationalData: String
    ): Single<LookbookMasterResponse>

    // region wms ms
    @GET("wms-ms/sku/stock")
    fun getProductStock(
        @Query("sku") sku: String,
        @Query("vendorCode") vendorCode: String?=null
    ): Single<ApiResponseProduct<WarehouseResponse>>

    // endregion wms ms

    // region review ms
    @POST("customer-reviews-ms/reviews")
    fun postProductReview(@Body productReviewsResponse: ProductReviewsResponse): Single<BaseResponse>

//endregion review ms

    //region wishlist ms
    @PUT("wishlist-ms/wishlist")
    fun addWishlistProduct(@Body addWishlistProductRequest: AddWishlistProductRequest): Single<ApiResponseProduct<WishlistedProductIdsResponse>>

    /**
     * The suspend form of addWishlistProduct, with the same PUT body and result.
     */
    @PUT("wishlist-ms/wishlist")
    suspend fun addWishlistProductWithFlow(@Body addWishlistProductRequest: AddWishlistProductRequest): ApiResponseProduct<WishlistedProductIdsResponse>

    /**
     * Three path values identify the removal: the consumer, the wishlist and the product, in that
     * order.
     */
    @DELETE("wishlist-ms/wishlist/{identifier}/{wishlistId}/{productId}")
    fun removeWishlistProduct(
        @Path("identifier") consumerId: String,
        @Path("wishlistId") wishlistId: String,
        @Path("productId") productId: String
    ): Single<ApiResponseProduct<WishlistedProductIdsResponse>>

    /**
     * The suspend counterpart of removeWishlistProduct.
     */
    @DELETE("wishlist-ms/wishlist/{identifier}/{wishlistId}/{productId}")
    suspend fun removeWishlistProductWithFlow(
        @Path("identifier") consumerId: String,
        @Path("wishlistId") wishlistId: String,
        @Path("productId") productId: String
    ): ApiResponseProduct<WishlistedProductIdsResponse>

    // endregion wishlist ms

    @GET("members-ms/membersGenShareUrl/{member_id}")
    fun getShareUrl(@Path("member_id") memberId: String): Single<ApiResponseProduct<UserResponse>>

    /**
     * The body is a Gson JsonObject written by the converter. vendorCode is nullable with no
     * default, so callers pass it explicitly.
     */
    @PUT("members-ms/member/updateLanguage/{consumerId}")
    fun updateMemberLanguage(
        @Path("consumerId") consumerId: String,
        @Body requestMap: JsonObject,
        @Query("vendorCode") vendorCode:String?
    ): Single<BaseResponse>

    /**
     * The body is a Gson JsonObject. memberId is URL-encoded into its path segment.
     */
    @PUT("members-ms//updateCommunicationsData/{member_id}")
    fun updateCommunicationsData(
        @Path("member_id") memberId: String,
        @Body requestBody:JsonObject
    ): Single<BaseResponse>

    //region contacts
    @POST("members-ms/sync-contacts")
    fun syncContacts(@Body requestContactsSync: RequestContactsSync): Single<SyncContactResponse>

    /**
     * getNonRegisteredMember sends the same request.
     */
    @POST("members-ms/v2/members/nonRegistered/phoneNumbers")
    suspend fun syncNonRegisteredContacts(@Body bountyContactsSync: BountyContactsSync):
            ApiResponseProduct<BountyNonRegisteredResponse>

    /**
     * The contact to buzz goes in the body and the member goes in the path.
     */
    @POST("quiz-ms/bounty/{member_id}/buzz")
    suspend fun buzzContact(
        @Path("member_id") memberId: String,
        @Body contact: BuzzContactRequest
    ): ApiResponseProduct<BuzzedContactResponse>

    /**
     * Uses the v2 golden-buzz path with no body. buzzGoldenContact sends the same request.
     */
    @POST("quiz-ms/v2/bounty/{member_id}/goldenBuzz")
    suspend fun sendGoldenBuzz(@Path("member_id") memberId: String): ApiResponseProduct<BuzzedContactResponse>

    /**
     * Uses the golden-buzz path without v2 and takes a contact-list body. buzzGoldenContactList
     * sends the same request.
     */
    @POST("quiz-ms/bounty/{member_id}/goldenBuzz")
    suspend fun sendGoldenBuzzToContacts(
        @Path("member_id") memberId: String,
        @Body contactList: BuzzContactListRequest
    ): ApiResponseProduct<BuzzedContactResponse>
    //endregion

    //region share earn ms
    @POST("/share-and-earn-ms/credit/points")
    fun submitCreditPoints(@Body v2CreditPointsRequest: V2CreditPointsRequest): Single<V2CreditPointsResponse>

    /** The points a product scan credits the member (the scan's result page). */
    @POST("/share-and-earn-ms/scan/points")
    fun checkGlammPoints(@Body request: CheckGlammPointsRequest): Single<CheckGlammPointsResponse>
    //endregion

    //region skin analyser ms api
    @PUT("crud-ms/operation/skinAnalyserHistory")
    suspend fun updateSkinAnalyserHistory(@Body historyRequest: SkinAnalyserHistoryRequestBody):
            ApiResponseProduct<HistoryResponse>
    //endregion skin analyser ms api

    //region rewards ms api
    @GET("search-ms/burnCouponConfig/popularRewards")
    fun getPopularRewards(@Query("getRelationalData") getRelationalData: String):
            Single<ApiResponseProduct<GoodPointsDataResponse>>

    /**
     * page, limit and timeFrame are sent as numbers. balance and getRelationalData go out as true
     * or false, and the JSONObject filter is converted to text.
     */
    @GET("wallet-ms/wallet/consumerWalletDetail")
    suspend fun getWalletDetail(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("timeFrame") timeFrame: Int,
        @Query("balance") balance: Boolean,
        @Query("getRelationalData") getRelationalData: Boolean,
        @Query("filter") filter: JSONObject
    ): ApiResponseProduct<BountyTransactionResponse>

    /**
     * rewardsType fills a path segment. Passing "gifts" yields the same path that getBountyGifts
     * uses, but decodes into BountyRewardResponse instead.
     */
    @GET("quiz-ms/bounty/{member_id}/rewards/{rewardsType}")
    suspend fun getBountyRewards(
        @Path("member_id")memberId: String,
        @Path("rewardsType") rewardsType: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): ApiResponseProduct<BountyRewardResponse>

    /**
     * gifts is a fixed segment here. page and limit page the result.
     */
    @GET("quiz-ms/bounty/{member_id}/rewards/gifts")
    suspend fun getBountyGifts(
        @Path("member_id")memberId: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): ApiResponseProduct<BountyGiftResponse>

    /**
     * getRelationalData is a Boolean here, while getPopularRewards takes it as a String.
     */
    @GET("wallet-ms/wallet/getUnlockRewards/{member_id}")
    suspend fun getUnlockRewards(
        @Path("member_id") memberId: String,
        @Query("getRelationalData") getRelationalData: Boolean): ApiResponseProduct<GoodPointsDataResponse>

    /**
     * redeemFrom defaults to "cart" and is always sent.
     */
    @POST("wallet-ms/wallet/buyReward")
    fun buyGoodPointsReward(
        @Body buyRewardRequest: BuyRewardRequest,
        @Query("redeemFrom") redeemFrom: String = "cart"
    ): Single<ApiResponseProduct<BuyRewardResponse>>

    /**
     * getRewardLevel reads the same path and filter but decodes into a different response type.
     */
    @GET("members-ms/membersGlammCircles/{member_id}")
    fun getGlammCircleData(
        @Path("member_id") memberId: String,
        @Query("filter") filterMap: JSONObject
    ): Single<ProfileRewardLevelResponse>

    /**
     * includeCurrentOrder is always sent as true or false.
     */
    @GET("members-ms/members/{member_id}/reward-level")
    fun getMemberRewardLevel(
        @Path("member_id") memberId: String,
        @Query("includeCurrentOrder") includeCurrentOrder: Boolean
    ): Single<ProfileRewardLevelResponse>
    // endregion rewards ms api

    // region discount ms
    @GET("discount-v2-ms/v1/discounts/partnershipDiscount")
    suspend fun getPartnershipDiscount(
        @Query("productId") productId: String,
        @Query("couponCode") couponCode: String,
        @Query("memberId") memberId: String? = null,
        @Query("partnerId") partnerId: String? = null
    ): ApiResponseProduct<CouponList>
    // endregion discount ms

    // region suggested payment methods ms
    @POST("utility-ms/suggest/paymentMethod")
    fun suggestPaymentMethods(@Body request: SuggestedPaymentMethodsRequest):
            Single<ApiResponseProduct<List<PaymentMethodData>>>
    // endregion suggested payment methods ms

    // region simpl ms
    @POST("payment-ms/isSimplEligible")
    fun checkSimplEligibility(@Body request: SimplEligibilityRequest):
            Single<ApiResponseProduct<SimplEligibilityResponse>>

    // endregion simpl ms

    // region glammclub ms
    @GET("members-ms/members/{member_id}/commissionEarnings/{PAYABLE_AMOUNT}")
    fun getCommissionEarnings(
        @Path("member_id") consumerId: String,
        @Path("PAYABLE_AMOUNT") payableAmount: Int
    ): Single<CommissionResponse>

    /**
     * The products go in the request body. getCommissionEarnings instead takes one payable amount
     * in its path.
     */
    @POST("members-ms/members/productsCommissionEarnings")
    fun getProductsCommissionEarnings(
        @Body productCommissionEarningRequest: ProductCommissionEarningRequest
    ): Single<ApiResponseProduct<CommissionResponse>>
    // endregion glammclub ms

    @POST("post-ms/productQuestion")
    fun postProductQuestion(@Body productQuestionsRequestModel: ProductQuestionsRequestModel): Single<ProductQuestionsResponseModel>

    /**
     * filter is dropped when null, as is vendorCode.
     */
    @GET("search-ms/productQuestion/feed")
    fun getProductQuestions(
        @Query("filter") filter: String?,
        @Query("vendorCode") vendorCode: String?=null
    ): Single<QuestionsPDPModel>

    /**
     * Averages by product id in the path, while getAverageRatingOfProductsByProductTag averages by
     * a tag query.
     */
    @GET("customer-reviews-ms/reviews/item/{product-id}/product/avgRating")
    fun getAverageRatingOfProducts(
        @Path("product-id") productId: String,
        @Query("vendorCode") vendorCode: String?=null
    ): Single<AverageRatingResponseData>

    @POST
    fun postDsUpsell(
        @Url url: String,
        @Body dsBucketUpsellRequest: DSBucketUpsellRequest
    ): Single<ApiResponseProduct<DSUpsellResponse>>

    @POST
    suspend fun postDsUpsellWithFlow(
        @Url url: String?,
        @Body dsBucketUpsellRequest: DSBucketUpsellRequest?):
            ApiResponseProduct<DSUpsellResponse>

    /**
     * sku is required here. getPdpProductSwipe sends the same request with a nullable sku, which
     * is dropped when null.
     */
    @POST("upsell-personalization-ms/pdpProductSwipe")
    suspend fun getPdpSwipeRecommendations(
        @Query("sku") sku: String,
        @Body pdpSwipeRecommRequest: PDPSwipeRecommendationRequest
    ): ApiResponseProduct<ApiResponseProduct<List<PDPSwipeProductModel>>>

    /**
     * indice picks the search index by path segment. searchGlammStudioItems sends the same
     * request.
     */
    @POST("search-ms/indices/search/{indice}")
    fun searchGlammStudio(
        @Path("indice") indice: String,
        @Body requestBody: GlammStudioItemRequest
    ): Single<ApiResponseProduct<GlammStudioItemDataResponse>>

    /**
     * fetchBottomNavMenus uses the same path and adds an optional vendorCode.
     */
    @GET("navigation-ms/navigations")
    fun getNavigationMenus(
        @Query("filter") filterObject: JSONObject
    ): Single<ApiResponseProduct<List<BottomNavMenuResponse>>>

    /**
     * With vendorCode left as null, this sends the same request as getNavigationMenus.
     */
    @GET("navigation-ms/navigations")
    fun fetchBottomNavMenus(
        @Query("filter") filterObject: JSONObject,
        @Query("vendorCode") vendorCode: String? = null
    ): Single<ApiResponseProduct<List<BottomNavMenuResponse>>>

    /**
     * Each entry in options becomes its own query parameter, and Retrofit rejects a null key or
     * value in the map. vendorCode is appended after them when it is not null.
     */
    @GET("communication-ms/photoslurp")
    fun getPhotoSlurpData(@QueryMap options: HashMap<String, String>,
                      @Query("vendorCode") vendorCode: String?=null
    ): Single<PhotoslurpResponse>

    //region methods V2RemoteDataStore calls, on the routes of their siblings
    @GET("cart-manager-ms/isCoDApplicable/")
    fun checkCodServiceability(
        @Query("identifier") identifier: String,
        @Query("pincode") pincode: String?,
        @Query("countryCode") countryCode: String,
        @Query("countryId") countryId: Int,
        @Query("addressId") addressId: String?,
        @Query("parentReferenceCode") parentRefCode: String,
        @Query("cityId") cityId: String?,
        @Query("utm_source") utmSource: String?,
        @Query("utm_medium") utmMedium: String?,
        @Query("mobileDevice") mobileDevice: String?,
        @Query("rtoRiskExperimentBucket") rtoRiskExperimentBucket: String?,
        @Query("variantValue") variantValue: String?,
        @Query("utm_campaign") utmCampaign: String?
    ): Single<ApiResponseProduct<IsCod>>

    /**
     * Sends the same request as getConfig.
     */
    @GET("configuration-ms/v3/config")
    fun getConfiguration(
        @Query("vendorCode") vendorCode: String,
        @Query("countryFilter") countryFilter: String,
        @Query("languageFilter") languageFilter: String,
        @Query("identifierFilter") identifierFilter: String
    ): Single<JsonElement>

    /**
     * Sends the same request as syncNonRegisteredContacts.
     */
    @POST("members-ms/v2/members/nonRegistered/phoneNumbers")
    suspend fun getNonRegisteredMember(@Body bountyContactsSync: BountyContactsSync):
            ApiResponseProduct<BountyNonRegisteredResponse>

    /**
     * A null sku is dropped from the URL, but a null body is rejected by Retrofit.
     */
    @POST("upsell-personalization-ms/pdpProductSwipe")
    suspend fun getPdpProductSwipe(
        @Query("sku") sku: String?,
        @Body pdpSwipeRecommRequest: PDPSwipeRecommendationRequest?
    ): ApiResponseProduct<ApiResponseProduct<List<PDPSwipeProductModel>>>

    /**
     * Selects the product by an id query instead of a filter JSON.
     */
    @GET("search-ms/indices/search/products")
    suspend fun getProductDetailsByIdWithFlow(@Query("id") id: String): ApiResponseProduct<ProductResponse>

    /**
     * Selects the product by an sku query instead of a filter JSON.
     */
    @GET("search-ms/indices/search/products")
    suspend fun getProductDetailsBySkuWithFlow(@Query("sku") sku: String): ApiResponseProduct<ProductResponse>

    /**
     * The same search as getMultipleProducts, except that variant is non-null here and always
     * sent.
     */
    @GET("search-ms/indices/search/products")
    fun getProductsByFilterVariant(
        @Query("filter") filter: JSONObject,
        @Query("variant") plpRanking: String
    ): Single<ApiResponseProduct<ProductResponse>>

    /**
     * Sends only the filter, in the same way as getProductsByFilterWithFlow.
     */
    @GET("search-ms/indices/search/products")
    suspend fun getSimilarProductsBySku(@Query("filter") filter: JSONObject): ApiResponseProduct<ProductResponse>

    /**
     * Uses the same path and filter as getGlammCircleData but decodes into
     * GlammCircleMembersResponse.
     */
    @GET("members-ms/membersGlammCircles/{member_id}")
    fun getRewardLevel(
        @Path("member_id") memberId: String,
        @Query("filter") filterMap: JSONObject
    ): Single<GlammCircleMembersResponse>

    /**
     * Sends the same request as getDiscountUsage. As there, the path values bind by name, not by
     * argument order.
     */
    @GET("discount-ms/discountUsage/{discountCodes}/members/{identifier}")
    fun isUserValidForGamification(
        @Path("identifier") memberId: String,
        @Path("discountCodes") discountCodes: String
    ): Single<ApiResponseProduct<UserGamificationAvailResponse>>

    /**
     * POSTs to the path that the dump GET methods read. The JSONObject body goes through the
     * configured body converter.
     */
    @POST("dump-ms/dump")
    fun postJsonObject(@Body jsonObject: JSONObject): Single<ApiResponseProduct<JsonElement>>

    /**
     * Sends the same request as getBiteSizedContentList.
     */
    @POST("search-ms/indices/search/bitesize")
    fun searchBiteSizedContent(@Body biteSizedContentTagListRequest: BiteSizedContentTagListRequest): Single<ApiResponseProduct<BiteSizedContentTagListResponse>>

    /**
     * Sends the same request as getBiteSizedContentById.
     */
    @GET("search-ms/indices/bitesize/{biteSizeID}")
    fun getBiteSizedContentTag(@Path("biteSizeID") biteSizeID: String): Single<ApiResponseProduct<SingleBiteSizedContentTagListResponse>>

    /**
     * Sends the same request as searchLookbook.
     */
    @POST("search-ms/indices/search/lookbook")
    fun searchLookbookAlternate(
        @Body requestBody: HashMap<String, Any>,
        @Query("getRelationalData") getRelationalData: String
    ): Single<LookbookMasterResponse>

    /**
     * Sends the same request as getWhereLookbook.
     */
    @POST("search-ms/indices/search/lookbook-category")
    fun getLookbooks(@Body requestBody: WhereLookbookRequest): Single<ApiResponseProduct<ProductResponse>>

    /**
     * The index is sent under the query name index, while getSearchSuggestions uses searchIndex. A
     * null value is dropped.
     */
    @GET("search-ms/search/products")
    fun searchProducts(
        @Query("searchText") searchText: String,
        @Query("page") page: Int,
        @Query("index") searchIndex: String?
    ): Single<ApiResponseProduct<ProductResponse>>

    /**
     * Sends the same request as verifySignature.
     */
    @POST("payment-ms/signature")
    fun verifyPaymentSignature(@Body requestVerifySignature: RequestVerifySignature): Single<BaseResponse>

    /**
     * Sends the same request as sendGoldenBuzz.
     */
    @POST("quiz-ms/v2/bounty/{member_id}/goldenBuzz")
    suspend fun buzzGoldenContact(@Path("member_id") memberId: String): ApiResponseProduct<BuzzedContactResponse>

    /**
     * Sends the same request as sendGoldenBuzzToContacts.
     */
    @POST("quiz-ms/bounty/{member_id}/goldenBuzz")
    suspend fun buzzGoldenContactList(
        @Path("member_id") memberId: String,
        @Body contactList: BuzzContactListRequest
    ): ApiResponseProduct<BuzzedContactResponse>

    /**
     * Sends the same request as searchGlammStudio.
     */
    @POST("search-ms/indices/search/{indice}")
    fun searchGlammStudioItems(
        @Path("indice") indice: String,
        @Body request: GlammStudioItemRequest
    ): Single<ApiResponseProduct<GlammStudioItemDataResponse>>
    //endregion

    // region community-ms (polls, questions, answers)
    @POST("community-ms/polls/{pollId}/view")
    fun postPollViewCount(@Path("pollId") pollId: String): Single<JsonElement>

    /**
     * The body map is serialized as a flat object with the keys the caller puts in it. The raw
     * JsonElement is returned undecoded.
     */
    @POST("community-ms/polls/{pollId}/action")
    fun actionOnPoll(@Path("pollId") pollId: String, @Body body: Map<String, String>): Single<JsonElement>

    /**
     * Has the same body and result shape as actionOnPoll, on the vote path.
     */
    @POST("community-ms/polls/{pollId}/vote")
    fun addVoteForPoll(@Path("pollId") pollId: String, @Body body: Map<String, String>): Single<JsonElement>

    /**
     * Every parameter is nullable and dropped when null, so a call with all nulls requests
     * community-ms/polls with no query.
     */
    @GET("community-ms/polls")
    fun getPopxoPolls(
        @Query("pollId") pollId: String?,
        @Query("limit") limit: Int?,
        @Query("skip") skip: Int?,
        @Query("consumerId") consumerId: String?,
        @Query("memberId") memberId: String?
    ): Single<PollsResponse>

    /**
     * skip and limit are always sent. The two ids are dropped when null.
     */
    @GET("community-ms/questions")
    fun getPopxoQuestions(
        @Query("skip") skip: Int,
        @Query("limit") limit: Int,
        @Query("consumerId") consumerId: String?,
        @Query("memberId") memberId: String?
    ): Single<List<QuestionsResponse>>

    /**
     * Returns a list even though the path names a single post.
     */
    @GET("community-ms/questions/{postId}")
    fun getPopxoQuestionDetails(@Path("postId") postId: String): Single<List<QuestionsResponse>>

    /**
     * All three queries are required. offset is sent as a number.
     */
    @GET("community-ms/answers")
    fun fetchAnswerFeed(@Query("postId") postId: String, @Query("type") type: String, @Query("offset") offset: Int): Single<List<QuestionsResponse>>

    /**
     * The answer body is serialized by the converter and decodes into PopXoGenericResponse.
     */
    @POST("community-ms/answers")
    fun postAnswer(@Body request: PostAnswerRequest): Single<PopXoGenericResponse>

    /**
     * The body map carries whatever keys the caller supplies.
     */
    @POST("community-ms/likes")
    fun likePopxoPost(@Body body: Map<String, String>): Single<PopXoGenericResponse>

    /**
     * Uses the same PATCH path as patchMember with an EditUserDobGender body, and decodes into
     * UserResponse.
     */
    @PATCH("members-ms/members/{member_id}")
    fun editUserDobGender(@Path("member_id") memberId: String, @Body body: EditUserDobGender): Single<UserResponse>

    /**
     * Takes no parameters.
     */
    @GET("community-ms/topics")
    fun getPopxoTopics(): Single<PopXoTopicTitleResponse>

    /**
     * The new question comes back wrapped in ApiResponseProduct.
     */
    @POST("community-ms/questions")
    fun postQuestion(@Body request: PostQuestionRequest): Single<ApiResponseProduct<PostQuestionResponse>>

    /**
     * The new poll decodes into CreatePollResponseV2 with no wrapper.
     */
    @POST("community-ms/polls")
    fun createPoll(@Body request: CreateTextPollRequest): Single<CreatePollResponseV2>

    /** What the asset service found out about a YouTube link (the link is one path segment, encoded). */
    @GET("asset-manager-ms/youTubeVideoDetails/{pathYoutubeUrl}")
    fun getYoutubeDetail(@Path(value = "pathYoutubeUrl") youtubeUrl: String): Single<ApiResponseProduct<YoutubeDetail>>

    /**
     * identity is URL-encoded into a single path segment.
     */
    @GET("communication-ms/photoslurp/tags/{identity}")
    fun getPhotoslurpTag(@Path("identity") identity: String): Single<PhotoslurpTagResponse>
    //endregion
}
