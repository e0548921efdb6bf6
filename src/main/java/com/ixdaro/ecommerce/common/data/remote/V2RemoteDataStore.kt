package com.ixdaro.ecommerce.common.data.remote

import com.ixdaro.ecommerce.common.request.CheckGlammPointsRequest
import com.ixdaro.ecommerce.common.response.CheckGlammPointsResponse
import com.ixdaro.ecommerce.v2.lookbook.models.LookbookMasterResponse
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuResponse
import com.g3.buyMoreSaveMore.DiscountConfig
import com.google.gson.Gson
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.socials.models.UserResponse
import com.ixdaro.ecommerce.social.communityxo.PollAction
import com.ixdaro.ecommerce.v2.community.models.PhotoslurpTagResponse
import com.ixdaro.ecommerce.v2.popxo.CreateTextPollRequest
import com.ixdaro.ecommerce.v2.popxo.PopXoTopicTitleResponse
import com.ixdaro.ecommerce.v2.popxo.PostQuestionRequest
import com.ixdaro.ecommerce.v2.popxo.PostQuestionResponse
import com.ixdaro.ecommerce.v2.popxo.model.CreatePollResponseV2
import com.ixdaro.ecommerce.v2.profile.models.ProfilePictureUploadResponse
import com.ixdaro.ecommerce.v2.popxo.model.PollsResponse
import com.ixdaro.ecommerce.v2.popxo.model.PopXoGenericResponse
import com.ixdaro.ecommerce.v2.popxo.model.PostAnswerRequest
import com.ixdaro.ecommerce.v2.popxo.model.QuestionsResponse
import com.ixdaro.ecommerce.v2.profile.models.EditUserDobGender
import com.ixdaro.ecommerce.superMaria.models.SameCountException
import com.ixdaro.ecommerce.superMaria.models.SuperMariaData
import com.ixdaro.ecommerce.superMaria.models.UserOrderStreak
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.cart.models.getFirstProductTitle
import com.ixdaro.ecommerce.v2.product.models.Product
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import retrofit2.Retrofit
import javax.inject.Inject
import com.google.gson.reflect.TypeToken
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.RecaptchaException
import com.ixdaro.ecommerce.common.utility.intOrDefault
import com.ixdaro.ecommerce.product.productdetails.v2files.AddToBagRequest
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import com.ixdaro.ecommerce.v2.cart.models.V2OrderDataResponse
import com.ixdaro.ecommerce.v2.single_blog_category.models.GlammStudioItemDataResponse
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.retryWhen
import org.json.JSONException
import org.json.JSONObject
import org.reactivestreams.Publisher
import com.ixdaro.ecommerce.common.request.InsertOrUpdateSkinPrefRequestBody
import com.ixdaro.ecommerce.common.utility.luxeTheme
import com.ixdaro.ecommerce.skinanalyser.models.HistoryResponse
import com.ixdaro.ecommerce.skinanalyser.models.SkinAnalyserHistoryRequestBody
import com.ixdaro.ecommerce.v2.cart.models.ShadeChangesResponseData
import com.ixdaro.ecommerce.v2.contest.ContestantListParentModel
import com.ixdaro.ecommerce.v2.gamification.models.GamificationContestData
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.v2.product.models.location.Language
import com.ixdaro.ecommerce.v2.product.models.location.LanguageResponse
import com.ixdaro.ecommerce.v2.checkout.AddressServiceableData
import com.ixdaro.ecommerce.v2.cart.models.SubscriptionResponse
import com.ixdaro.ecommerce.v2.product.models.HasShadesResponse
import com.ixdaro.ecommerce.v2.profile.models.EditUserInfoRequest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform
import android.net.Uri
import com.g3.core.util.widget.WidgetApiType
import com.google.gson.JsonElement
import com.ixdaro.ecommerce.common.payment.suggestedPaymentMethod.models.SuggestedPaymentMethodsRequest
import com.ixdaro.ecommerce.common.response.BaseResponse
import com.ixdaro.ecommerce.product.productdetails.models.PDPSwipeProductModel
import com.ixdaro.ecommerce.product.productdetails.models.PDPSwipeRecommendationRequest
import com.ixdaro.ecommerce.superMaria.models.OrderStreakContestResponse
import com.ixdaro.ecommerce.v2.contest.ContestantListModel
import com.ixdaro.ecommerce.v2.contest.ContestantVoteRequest
import com.ixdaro.ecommerce.v2.orderlisting.OrderListingResponse
import com.ixdaro.ecommerce.v2.GenericResponse
import com.ixdaro.ecommerce.v2.cart.models.RetryPaymentResponseData
import com.ixdaro.ecommerce.v2.orderlisting.OrderInvoice
import com.ixdaro.ecommerce.v2.orderlisting.SingleOrderListResponse
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderCancellationResponse
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingDataResponse
import com.ixdaro.ecommerce.v2.product.models.SearchResult
import com.ixdaro.ecommerce.v2.product.models.DailyTipResponse
import com.ixdaro.ecommerce.v2.product.models.PaymentMethodEligibilityRequest
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import com.google.gson.JsonSyntaxException
import com.ixdaro.ecommerce.common.analytics.adobe.Screen
import com.ixdaro.ecommerce.common.data.local.Features
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.getBrandMode
import com.ixdaro.ecommerce.common.utility.isEmptyOrBlank
import com.ixdaro.ecommerce.product.response.filter.FilterSubCategoryCountRequest
import com.ixdaro.ecommerce.product.response.filter.FilterTagResponse
import com.ixdaro.ecommerce.v2.cart.models.UpdateOrderWrapperRequest
import com.ixdaro.ecommerce.v2.product.models.PhotoslurpQueryKeys
import com.ixdaro.ecommerce.v2.product.models.PhotoslurpResponse
import com.ixdaro.ecommerce.v2.request.GeneratOtpRequest
import com.google.gson.JsonObject
import com.ixdaro.ecommerce.common.bounty.BountyGiftResponse
import com.ixdaro.ecommerce.common.bounty.BountyRewardResponse
import com.ixdaro.ecommerce.common.bounty.BountyTransactionResponse
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.request.RequestSocialShareGlammPoints
import com.ixdaro.ecommerce.common.response.ResponseAddress
import com.ixdaro.ecommerce.common.response.address.CityResponse
import com.ixdaro.ecommerce.v2.otp.models.ValidateEmailResponse
import com.ixdaro.ecommerce.v2.profile.models.ProfileRewardLevelResponse
import com.ixdaro.ecommerce.common.utility.findDefaultAddress
import com.ixdaro.ecommerce.v2.checkout.CreateOrderAPIResponse
import com.ixdaro.ecommerce.v2.unusedcoupon.models.UsedRefCouponMainDataResponse
import com.ixdaro.ecommerce.v2.profile.models.RewardPointsResponse
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeProductType
import com.ixdaro.ecommerce.v2.cart.models.DSBucketUpsellRequest
import com.ixdaro.ecommerce.v2.cart.models.DSUpsellResponse
import com.ixdaro.ecommerce.v2.cart.models.ProductCommissionEarningRequest
import com.ixdaro.ecommerce.v2.cart.models.CommissionResponse
import com.ixdaro.ecommerce.v2.cart.models.CouponList
import com.ixdaro.ecommerce.v2.creditpoints.request.V2CreditPointsRequest
import com.ixdaro.ecommerce.v2.product.models.GetGiftCardBalanceRequest
import com.orhanobut.logger.Logger
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.request.SimplEligibilityRequest
import com.ixdaro.ecommerce.v2.product.models.SimplEligibilityResponse
import com.ixdaro.ecommerce.v2.cart.models.GetUserTokenRequest
import com.ixdaro.ecommerce.v2.product.models.AddWishlistProductRequest
import com.ixdaro.ecommerce.v2.single_blog_category.models.request.GlammStudioItemRequest
import java.io.File
import kotlinx.coroutines.flow.catch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import android.os.Build
import com.ixdaro.ecommerce.common.request.RequestVerifySignature
import com.ixdaro.ecommerce.common.utility.capitalizeWords
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.v2.bitesizedcontent.models.BiteSizedContentTagListRequest
import com.ixdaro.ecommerce.v2.bitesizedcontent.models.SingleBiteSizedContentTagListResponse
import com.ixdaro.ecommerce.v2.cart.models.GetBankOffersRequest
import com.ixdaro.ecommerce.v2.cart.models.JusPayCardOffersRequest
import com.ixdaro.ecommerce.v2.otp.models.VerifyOtpResponse
import com.ixdaro.ecommerce.v2.product.models.HasShadesRequest
import com.ixdaro.ecommerce.v2.request.IsCodApplicableGuestRequest
import com.ixdaro.ecommerce.v2.cart.models.JuspayCardTokenResponse
import com.ixdaro.ecommerce.v2.checkout.GuestUserTokenResponse
import com.ixdaro.ecommerce.v2.cart.models.GetOrderStatusData
import com.ixdaro.ecommerce.v2.product.models.ValidateVPAResponse
import com.ixdaro.ecommerce.v2.product.models.IsCod
import com.ixdaro.ecommerce.v2.product.models.EligibilityResponseObject
import com.ixdaro.ecommerce.v2.request.VerifyOtpRequest
import com.ixdaro.ecommerce.v2.widget.WidgetResponse
import com.ixdaro.ecommerce.common.response.home.ResponseHomeScreen
import androidx.compose.runtime.internal.StabilityInferred
import com.g3.buyMoreSaveMore.BuyMoreSaveMoreDiscount
import com.ixdaro.ecommerce.common.bounty.BountyDetailResponse
import com.ixdaro.ecommerce.common.bounty.BuzzContactListRequest
import com.ixdaro.ecommerce.common.bounty.BuzzedContactResponse
import com.ixdaro.ecommerce.v2.article.ArticleHeaderResponse
import kotlinx.coroutines.flow.onEach
import com.google.gson.JsonArray
import com.ixdaro.ecommerce.common.periodtracker.QuestionnaireResponse
import com.ixdaro.ecommerce.v2.activereviews.models.ProductQuestionsRequestModel
import com.ixdaro.ecommerce.v2.cart.models.BuyRewardRequest
import com.ixdaro.ecommerce.v2.contest.ContestUserVoteParentModel
import com.ixdaro.ecommerce.v2.product.models.ChildProductModel
import com.ixdaro.ecommerce.v2.product.models.GoodPointsDataResponse
import com.ixdaro.ecommerce.v2.request.RequestMergeCartV2
import com.ixdaro.ecommerce.v2.request.WhereLookbookRequest
import kotlinx.coroutines.flow.mapNotNull
import com.ixdaro.ecommerce.common.bounty.BuzzContactRequest
import com.ixdaro.ecommerce.common.request.contacts.RequestContactsSync
import com.ixdaro.ecommerce.common.response.product.ProductReviewsResponse
import com.ixdaro.ecommerce.v2.request.CreateOrderRequest
import com.ixdaro.ecommerce.v2.request.RegisterUserRequest
import com.ixdaro.ecommerce.v2.request.WherePincodeRequest
import com.ixdaro.ecommerce.v2.request.SearchRequest
import com.ixdaro.ecommerce.v2.community.models.YoutubeDetail
import com.ixdaro.ecommerce.product.search.SEARCH_CATEGORY
import com.ixdaro.ecommerce.common.bounty.BountyContactsSync
import com.ixdaro.ecommerce.common.bounty.BountyNonRegisteredResponse
import com.ixdaro.ecommerce.v2.cart.models.EditSavedCardRequest
import com.ixdaro.ecommerce.v2.gamification.models.UserGamificationData
import com.ixdaro.ecommerce.v2.orderlisting.models.response.ExchangeOrderRequestModel
import com.ixdaro.ecommerce.v2.product.models.WishlistedProductIdsResponse
import com.ixdaro.ecommerce.v2.product.models.WarehouseResponse
import com.ixdaro.ecommerce.v2.activereviews.models.ActiveReviewsData
import com.ixdaro.ecommerce.product.productdetails.models.SubscriptionAndCouponModel
import com.ixdaro.ecommerce.v2.referral.models.ReferralResponse
import com.ixdaro.ecommerce.v2.unusedcoupon.models.UnusedReferralCouponResponse

/**
 * Remote data source for the v2 APIs, backed by several Retrofit instances.
 */
class V2RemoteDataStore(
    private val retrofit: Retrofit,
    private val retrofitSecondary: Retrofit,
    private val checkoutRetrofit: Retrofit,
    private val paymentRetrofit: Retrofit,
    private val guestRetrofit: Retrofit,
    private val firebase: Firebase,
    private val facebookAnalytics: FacebookAnalytics,
    private val sessionManager: SessionManager
) {

    /**
     * Field lists and filter keys used when building API queries
     */
    companion object {
        /** How many products a make-up camera's tag query asks for at most. */
        const val APD_API_PAGE_SIZE = 50

        /**
         * Fields for a product query that also needs shade data. Dotted entries such as
         * cms.attributes.productAttributeSetThumbnail.name name nested properties instead of whole
         * objects.
         */
        val PRODUCT_WITH_SHADES_FIELDS = arrayOf(
            "id", "products", "price", "sku", "categories", "brand", "productMeta", "offerPrice", "type",
            "urlShortner.slug", "urlShortner.shortUrl", "urlManager.url", "cms.languages", "cms.attributes",
            "cms.attributes.productAttributeSetThumbnail.name", "cms.attributes.productAttributeSetShadeImage.name",
            "cms.content", "assets.imageUrl", "assets.name", "assets.type", "wms.warehouses",
            "assets.properties.thumbnailUrl", "assets.properties.videoId", "assets.url", "productTag", "inStock"
        )
        /**
         * Narrower field list for listing rows: SKU, categories, CMS languages and attributes,
         * slug, the pre-order flag, stock, type, the wms entry and the managed URL, with no prices
         * or assets.
         */
        private val PRODUCT_LIST_FIELDS = arrayOf(
            "sku", "categories", "cms.languages", "cms.attributes", "urlShortner.slug",
            "productMeta.isPreOrder", "inStock", "type", "wms", "urlManager.url"
        )
        /**
         * Just what a product card shows: price, tag, CMS content, assets, stock and type.
         */
        val CARD_PRODUCT_FIELDS = arrayOf("price", "productTag", "cms", "assets", "inStock", "type")
        private val PRODUCT_TILE_FIELDS = arrayOf(
            "price", "productTag", "productMeta", "type", "cms", "assets", "inStock", "categories", "sku",
            "offerPrice"
        )
        private val CATEGORY_FIELDS = arrayOf("cms", "meta", "urlManager", "parentId")
        private val CATEGORY_ITEM_FIELDS = arrayOf(
            "categoryId", "cms.languages", "cms.content", "assets.url", "assets.imageUrl", "assets.type",
            "urlShortner.slug"
        )
        private val WIDGET_PRODUCT_FIELDS = arrayOf(
            "sku", "cms.languages", "cms.content.name", "cms.content.subtitle", "urlShortner.slug",
            "offerPrice", "price", "assets", "cms.attributes", "productMeta.isPreOrder",
            "productMeta.displaySiteWide", "categories", "type", "wms", "inStock", "urlManager.url", "productTag"
        )
        /**
         * Sent as the include list of fetchCollectionDataWithFlow's collection query, so a
         * collection page gets its products, CMS text, images, slug, short URL and meta in one
         * answer.
         */
        val COLLECTION_FIELDS = arrayOf(
            "products", "type", "cms.content", "cms.languages", "assets.imageUrl", "assets.type",
            "urlShortner.slug", "urlShortner.shortUrl", "meta"
        )
        private val SUB_CATEGORY_FIELDS = arrayOf("cms", "urlManager", "id", "parentId")
        private val ID_FIELDS = arrayOf("id")
        val PRODUCT_SHADE_FIELDS = arrayOf(
            "id", "sku", "type", "cms.languages", "cms.attributes",
            "cms.attributes.productAttributeSetThumbnail.name", "cms.attributes.productAttributeSetShadeImage.name",
            "cms.content", "assets.imageUrl", "assets.name", "assets.type", "assets.properties.thumbnailUrl",
            "assets.properties.videoId", "assets.url", "productTag"
        )
        private val PRODUCT_PRICE_FIELDS = arrayOf("id", "sku", "price", "offerPrice", "urlManager", "cms")
        /**
         * URL_SHORTNER joined with slugKey gives the "urlShortner.slug" key that
         * fetchCollectionDataWithFlow uses to match a collection by its id.
         */
        val URL_SHORTNER = "urlShortner"
        val URL_MANAGER = "urlManager"
        val URL = "url"
        val SLUG = "slug"
        val WHERE = "where"
        val OR = "or"
        /**
         * Tag filters go under this key. getFilteredProducts, fetchPLPWithTagCategoryPriceWithFlow
         * and searchProductsByQuery wrap the tag list in an "inq" membership test, so a product
         * matches when its tag is any one of the list.
         */
        private val TAG_NAME = "tag.name"
        /**
         * The PLP flow sets this to true only when tryItOn is asked for. When tryItOn is false the
         * key is left out, so no filter is applied, rather than sending false.
         */
        private val META_TRY_IT_ON = "meta.tryItOn"
        /**
         * searchProductsByQuery filters categories by slug under this key, while the other
         * listings use the plain categories key.
         */
        val CATEGORIES_SLUG = "categories.slug"
        /**
         * fetchCollectionDataWithFlow filters brands by name under this key, taking each
         * FilterTagResponse's name.
         */
        val BRAND_NAME = "brand.name"
        /**
         * Price ranges go under this key exactly as the caller built the list; no builder here
         * wraps or reshapes them.
         */
        private val PRICE_OFFER = "priceOffer"
        /**
         * Joined with a field name into a descending sort, for example "createdAt DESC" in the
         * reviews order.
         */
        const val DSC = "DESC"
        private const val INCLUDE_OR_WHERE = "includeOrWhere"
        private const val VENDOR_CODE = "vendorCode"
        private const val ORDER = "order"
        /**
         * Holds the same text as URL_SHORTNER and SLUG joined. getFilters uses it as the filter
         * key on the collection screen.
         */
        private const val COLLECTION_SLUG_NEW = "urlShortner.slug"
        /**
         * RATING, CONTAIN_IMAGE, ITEM_TYPE, ITEM_TAG and VENDOR_CODE are the keys of
         * fetchProductReviews' where clause. The rating and the image flag go in as strings.
         */
        private const val RATING = "rating"
        private const val CONTAIN_IMAGE = "containImage"
        private const val ITEM_TYPE = "itemType"
        private const val ITEM_TAG = "itemTag"
        private const val PRODUCT = "product"
        private const val FIELDS = "fields"
        val INCLUDE_OR_WHERE_ATTRIBUTE = arrayOf("key","variant.key")
        val FIELDS_2 = arrayOf("shortTitle","title","image","price","shade","additionalImages","slug","type","item","offerLabel")
        /**
         * Sent as the include list of every category query here (fetchSubCategories and
         * fetchRootCategories).
         */
        val CATEGORY_INCLUDE_FIELDS = arrayOf("slug", "name", "status", "image", "displayName","parentId","categoryType","subFilters","isTileImage","tileImage")
        private val filterDefaultIncludes = arrayOf("slug", "name", "status", "image", "displayName")
        private const val CREATED_AT = "createdAt"
        private const val REFERRED = "referred"
        private val sortFields = arrayOf("usp", "rating", "status", "limitedOnline", "limitedStore", "createdAt")
        /**
         * Holds the same text as WHERE. The request builders use the two interchangeably for the
         * filter's where clause.
         */
        private val whereKey = "where"
        /**
         * fetchProductsByIds sets graph to true under this key when try-it-on products are asked
         * for.
         */
        private val graphKey = "graph"
        /**
         * The categories filter gets either an "inq" list or, in the subcategory structure of
         * fetchProductsByIds, a single id.
         */
        private val categoriesKey = "categories"
        /**
         * Brand filters go under this key as a bare list, not wrapped in "inq" like tags and
         * categories.
         */
        private val brandIdsKey = "brandId"
        private val sortFieldsKey = "sortFields"

        /**
         * Joined with slugKey into "defaultInclude.slug" by getProductBySlug(slugUrl) for its look
         * book search.
         */
        private val defaultValueKey: String = "defaultInclude"
        /**
         * Include list of the slug and SKU product-detail queries, getProductBySlug(slug,
         * displaySiteWide, ...) and getProductBySku(sku).
         */
        private val includeFields: Array<String> = arrayOf("alsoLikeProductIds", "productMeta", "variants", "productIngredients")
        private val  productDefaultIncludes: Array<String> = arrayOf("variants", "fileUpload")
        /**
         * The only included field of getProductsByIds(productId)'s look book search.
         */
        private val fieldKeys: Array<String> = arrayOf("idString")
        private val priceSortFields: Array<String> = arrayOf("discountedPrice ASC", "price ASC")
        /**
         * Included relations of getFreeProducts' query for both kinds of free product.
         */
        private val freeProductIncludes: Array<String> = arrayOf("productImage", "displayOrder", "price", "isOfferEnabled")
        /**
         * authKey and bucketKey join into "productAuthentication.bucket", the key that
         * getProductBySlug(slug, displaySiteWide, ...) matches the slug against.
         */
        private val authKey = "productAuthentication"
        private val bucketKey = "bucket"
        private val slugKey: String = "slug"
        val attributeFields: Array<String> = arrayOf(

        )
        val categoryFilterValues: Array<String> = arrayOf("order",
                "app_order",
                "dealOfTheDay", "dealOfTheDayPrice", "brand_order")
        /**
         * bundleIncludeFields and defaultIncludes currently list the same relations; they are used by
         * different request builders, so changing one does not change the other.
         */
        private val bundleIncludeFields: Array<String> = arrayOf(
            "products",
            "productTags",
            "bundleDetails",
            "assets",
            "reviewInfo",
            "categories"
        )
        /**
         * productIdQueryJson and productSkuQueryJson include this list when the caller gives none,
         * and getProductDetailBySlugWithFlow always includes it. getDefaultProductFields hands out
         * a copy made with the spread operator, so a caller that changes its array does not change
         * this one.
         */
        private val defaultIncludes: Array<String> = arrayOf(
            "products",
            "productTags",
            "bundleDetails",
            "assets",
            "reviewInfo",
            "categories"
        )

        /** The relations a product request includes by default (the product page's shade query). */
        fun getDefaultProductFields(): Array<String?> = arrayOf(*defaultIncludes)
        private val sortFieldLabels: Array<String> = arrayOf(
            "Latest",
            "Rating",
            "Low to High",
            "High to Low"
        )
        /**
         * productDetailBySkuBlock always adds this key with the caller's value.
         * getProductDetailBySlugWithFlow adds it as true only when asked and otherwise leaves it
         * out instead of sending false.
         */
        private val displaySiteWideKey: String = "displaySiteWide"
        /**
         * Sort orders are sent as "sortField <order>"; for example, sortOrder "DESC" becomes the
         * one-entry list ["sortField DESC"].
         */
        private val sortFieldKey: String = "sortField"
        const val OFFERID = "offerId"
        /**
         * SKIP and LIMIT are the paging keys of fetchLuxeBrandFilters (50 from 0); LIMIT is also
         * the page-size key of buildSimilarProductFilter.
         */
        private const val SKIP = "skip"
        private const val LIMIT = "limit"
        private const val SESSION_ERROR_MESSAGE = "Session Expired. Please Login Again"

        private const val ERROR_RESPONSE_CODE_403 = 403

        private const val COLLECTION_KEY = "collectionsName"
        private const val APPLY_OFFER = "applyOffer"
        private const val CART_KEY = "customFields.cartId"

        private const val KEY_COUPON_CODE = "coupon"
        private const val KEY_APPLY_AUTO_DISCOUNT = "ifAutoApplyDiscounts"
        private const val KEY_APPLY_GLAMMPOINT= "glammpoints"
        private const val KEY_CU19_TRIAL= "cldTrial"

        /**
         * Fixed where clause for fetchKnowledgeBaseQuestions: only records whose statusId is in
         * the list [1]. The backslash before $in stops Kotlin from reading it as a string
         * template.
         */
        private const val JSON_KNOWLEDGE_QUESTIONS_STRING = "{\"where\":{\"statusId\":{\"\$in\":[1]}}}"

    }

    /**
     * Filled by the init block's inject call, and filled again each time a 498 handler rebuilds
     * the app component and injects again. The retry and success classes below read it through
     * this store, so they see the replacement.
     */
    @Inject
    lateinit var appLocalDataStore: AppLocalDataStore

    /**
     * The request builders read coupon, glammpoint, consumer, vendor and login state from it when
     * each call is made. updateUserSpecificDiscount and the coupon recovery paths write the
     * applied promo code back to it.
     */
    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    /**
     * Used for the JSON round trips in applyProductTransformer and isOfferIdInRequest, and to
     * serialise the filter maps that are sent as strings.
     */
    @Inject
    lateinit var gson: Gson

    /**
     * The lateinit fields exist only after this runs; reading them earlier throws
     * UninitializedPropertyAccessException. The Retrofit instances come from the constructor, so
     * injecting again later never replaces them.
     */
    init {
        App.appComponent().inject(this)
    }

    /**
     * Update user-specific discount from cart master response
     * This method handles discount application and coupon management
     */
    private fun updateUserSpecificDiscount(
        cartMaster: CartMasterResponse,
        isSavingAfterAddToBagFromPDP: Boolean = false
    ) {
        // Set only inside the discount branch, which always ends with the non-local return below,
        // so the cleanup at the end runs only when there is no discount.
        var foundDiscount = false
        cartMaster.getData()?.let { cartData ->
            cartData.userSpecificDiscount?.let { discount ->
                foundDiscount = true

                // A discount that carries cms content is treated as a real applied coupon. Without
                // cms it means the stored coupon no longer applies, and the else branch clears it.
                if (discount.cms != null) {
                    // Check if this is a new coupon code
                    val isNewCoupon = sharedPreferencesManager.getAppliedPromoCode()?.couponCode != discount.couponCode

                    // A new code raises the free-gift flag when the discount has free products,
                    // drops the promo product tied to the old code, and stores the discount. The
                    // same code only stores the discount again, which refreshes its details.
                    when {
                        isNewCoupon -> {
                            if (discount.freeProducts != null) {
                                sharedPreferencesManager.setShouldShowFreeGiftSheet(true)
                            }
                            if (sharedPreferencesManager.getPromoCodeProduct() != null) {
                                sharedPreferencesManager.setPromoCodeProduct(null)
                            }
                            if (discount.cms != null) {
                                sharedPreferencesManager.setAppliedPromoCode(discount)
                            }
                        }
                        discount.cms != null -> {
                            sharedPreferencesManager.setAppliedPromoCode(discount)
                        }
                    }

                    // With autoAppliedCouponCode "SAVE10" and a discount code "save10", the
                    // case-insensitive match clears the auto-applied coupon. A save after an add
                    // to bag from the product page clears it in every case.
                    if (discount.couponCode.equals(App.autoAppliedCouponCode, ignoreCase = true) || isSavingAfterAddToBagFromPDP) {
                        App.updateAutoAppliedCoupon(null, true)
                    }
                } else {
                    if (sharedPreferencesManager.getAppliedPromoCode() != null) {
                        sharedPreferencesManager.setAppliedPromoCode(null)
                    }
                    if (sharedPreferencesManager.getPromoCodeProduct() != null) {
                        sharedPreferencesManager.setPromoCodeProduct(null)
                    }
                }
                // Returns from updateUserSpecificDiscount itself (a non-local return out of the
                // inline let), so the fallback below is skipped.
                return
            }
        }
        // Reached only when the response has no data or no user-specific discount; both stored
        // values are then cleared.
        if (!foundDiscount) {
            sharedPreferencesManager.setAppliedPromoCode(null)
            sharedPreferencesManager.setPromoCodeProduct(null)
        }
    }

    /**
     * Fetch the user's order streak for the super maria levels
     */
    private suspend fun fetchItemsFromApi(
        key: String?,
        userId: String?,
        orderPlacedDate: String?,
        shouldRetry: Boolean
    ): Pair<Boolean, List<UserOrderStreak>> {
        // The arguments pass through in order as the streak call's key, user id and order-placed
        // date. The call suspends until the order service answers.
        val orders = retrofit.create<V2Client>(V2Client::class.java).getUserOrderStreak(key, userId, orderPlacedDate)
        val response = orders.data
        // Level count of the first streak entry, or 0 when the list is empty or the entry has no
        // level data.
        val count = response.firstOrNull()?.levelData?.count ?: 0

        // Throw when retrying and there are no orders or the level count has not changed
        if (shouldRetry && (response.isEmpty() || !SuperMariaData.updateLevelCount(count))) {
            // The exception carries the response. applyCommonSideEffects treats SameCountException
            // like a 5xx and retries after 100 ms; with maxRetries unset that means up to three
            // more calls before getUserOrderStreak's catch clears SuperMariaData.
            throw SameCountException("Data haven't changed", orders)
        }

        // Records the count even on the first call, when shouldRetry is false and the change test
        // above is skipped.
        SuperMariaData.updateLevelCount(count)
        // The first value of the pair is always false on this path; a failure comes out as an
        // exception instead.
        return Pair(
            false,
            response
        )
    }

    /**
     * Reload the logged-in user's data in the background
     */
    private fun refreshLoggedInSession() {
        // Passing true bypasses the stored login flag, but getAddresses still needs a consumer id.
        // Its doAfterSuccess saves the addresses; both the result and any error are dropped, and
        // the Disposable is not kept.
        getAddresses(true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { })
    }

    /**
     * Unwraps the data of an API response
     */
    private fun <T> getTransformer(): SingleTransformer<ApiResponseProduct<T>, T> =
        SingleTransformer { apiResponseProductObservable ->
            apiResponseProductObservable.map { it.data }
        }

    /**
     * Unwraps the data of an API response nested three levels deep
     */
    private fun <T> getTripleNestedTransformer(): SingleTransformer<ApiResponseProduct<ApiResponseProduct<ApiResponseProduct<T>>>, T> =
        SingleTransformer { apiResponseProductObservable ->
            apiResponseProductObservable.map { it.data.data.data }
        }

    /**
     * Updates the Buy More Save More discount state when the feature is enabled
     */
    fun resetBuyMoreSaveMoreDiscount() {
        // Leaves the state untouched when the feature is off. Otherwise it assigns a copy with
        // isDiscountApplied set, instead of changing the object already held.
        if (DiscountConfig.isEnabled()) {
            DiscountConfig.discountState.value =
                DiscountConfig.discountState.value.copy(isDiscountApplied = true)
        }
    }

    /**
     * Handle add-to-cart API errors and implement fallback strategies
     *
     * Error handling strategies:
     * 1. 498 - Update the local session data, inject again and retry
     * 2. 422 with a known coupon error - Retry without the coupon or with the applied one
     * 3. Other errors - Return the original error
     */
    private fun handleCartError(
        throwable: Throwable,
        requestMap: HashMap<String, Any>,
        shouldCheckForAutoApplyDiscounts: Boolean,
        product: Product?,
        errorCode: String?
    ): Single<CartMasterResponse> {
        // Decides whether the retries below send the "cldp" pricing source: only for a request
        // that is not a single-offer request and whose product has a club price, and only while
        // FirebaseFlags.shouldSendClubPriceSource is on.
        val shouldHandleClubPricingError =
            !isOfferIdInRequest(requestMap) && product?.getGlammClubPrice(
                sharedPreferencesManager
            ) != null
        // A 498 carries the new token in its body. The token is stored, the component rebuilt and
        // the fields injected again before the single retry, which sends the same coupon as the
        // failed call (errorCode).
        if (NetworkUtil.getErrorCode(throwable) == 498) {
            appLocalDataStore.updateToken(NetworkUtil.getErrorBody(throwable))
            App.rebuildAppComponent()
            App.appComponent().inject(this)  // Inject dependencies again
            // The retry always goes through the primary retrofit, even when the failed call used
            // guestRetrofit. Its own failure reaches the subscriber without further recovery.
            return retrofit.create<V2Client>(V2Client::class.java)
                .addProductToCart(
                    requestMap,
                    maxGlammPoints = sharedPreferencesManager.appliedGlammpoints,
                    checkForAutoApplyDiscounts = sharedPreferencesManager.getAppliedCouponCode().isNullOrBlank(),
                    couponCode = errorCode,
                    glammClubPricing = if (FirebaseFlags.shouldSendClubPriceSource() && shouldHandleClubPricingError) "cldp" else null
                )
        }
        // Coupon recovery applies only to a 422, and only when a coupon was sent or the auto-apply
        // check was on; any other 422 fails as it came.
        if (NetworkUtil.getErrorCode(throwable) == 422 && (!errorCode.isNullOrBlank() || shouldCheckForAutoApplyDiscounts)) {
            // Handle coupon validation error - try recovery strategies
            val length = JSONArray(sharedPreferencesManager.getStringOrDefault("cartCouponErrors", "")).length()
            val cartCouponErrors = Array(length) { index ->
                JSONArray(sharedPreferencesManager.getStringOrDefault("cartCouponErrors", "")).getString(index)
            }.toMutableList()
            if (cartCouponErrors.isNotEmpty()) {
                val couponErrorMessage = NetworkUtil.getErrorMessage(throwable)
                // containsCouponError is a case-insensitive substring test. For example, the
                // fragment "invalid coupon" matches the message "Invalid Coupon code".
                if (containsCouponError(cartCouponErrors, couponErrorMessage)) {
                    // The analytics event describes the saved cart, not the request that just
                    // failed.
                    val cart = sharedPreferencesManager.shoppingCartMaster
                    val analyticsMap = PrepareAnalyticsMap.couponErrorMap(
                        cart,
                        errorCode.toString(),
                        couponErrorMessage,
                        false,
                        sharedPreferencesManager.getPromoCodeProduct()
                    )
                    WebEngageAnalytics.trackCouponApplicationFailed(analyticsMap.toMutableMap())
                    // When the saved cart's getFirstProductTitle is non-blank and equals the sent
                    // code, the code is added to App.failedCouponCodes and the add is retried with
                    // an empty coupon.
                    if (cart != null && cart.getFirstProductTitle()
                            .isNullOrBlank()
                            .not() && errorCode == cart.getFirstProductTitle()
                    ) {
                        // Remember the failed code and retry without a coupon
                        App.failedCouponCodes.add(errorCode.toString())
                        return retrofit.create<V2Client>(V2Client::class.java)
                            .addProductToCart(
                                requestMap,
                                maxGlammPoints = sharedPreferencesManager.appliedGlammpoints,
                                checkForAutoApplyDiscounts = sharedPreferencesManager.getAppliedCouponCode().isNullOrBlank(),
                                couponCode = "",
                                glammClubPricing = if (FirebaseFlags.shouldSendClubPriceSource() && shouldHandleClubPricingError) "cldp" else null
                            )
                    }
                    // An auto-applied code that differs from the user's own applied code is
                    // dropped. The add is then retried with the user's code, or with an empty
                    // coupon when the user's code is blank.
                    if (errorCode == App.autoAppliedCouponCode && sharedPreferencesManager.getAppliedCouponCode() != App.autoAppliedCouponCode) {
                        // Drop the auto-applied coupon and retry with the applied one
                        App.updateAutoAppliedCoupon(null, true)
                        val couponCode =
                            if (sharedPreferencesManager.getAppliedCouponCode()
                                    .isNullOrBlank()
                            ) "" else sharedPreferencesManager.getAppliedCouponCode()
                                ?: ""
                        return retrofit.create<V2Client>(V2Client::class.java)
                            .addProductToCart(
                                requestMap,
                                maxGlammPoints = sharedPreferencesManager.appliedGlammpoints,
                                checkForAutoApplyDiscounts = sharedPreferencesManager.getAppliedCouponCode()
                                    .isNullOrBlank(),
                                couponCode = couponCode,
                                glammClubPricing = if (FirebaseFlags.shouldSendClubPriceSource() && shouldHandleClubPricingError) "cldp" else null
                            )
                    }
                    // The user's own applied code failed: when it is non-blank, the stored promo
                    // product and code are cleared before the retry is built, so the
                    // checkForAutoApplyDiscounts argument reads the cleared state.
                    if (errorCode == sharedPreferencesManager.getAppliedCouponCode()) {
                        // Remove failed coupon and retry
                        return if (sharedPreferencesManager.getAppliedCouponCode()
                                .isNullOrBlank()
                                .not()
                        ) {
                            sharedPreferencesManager.setPromoCodeProduct(null)
                            sharedPreferencesManager.setAppliedPromoCode(null)
                            retrofit.create<V2Client>(V2Client::class.java).addProductToCart(
                                requestMap,
                                maxGlammPoints = sharedPreferencesManager.appliedGlammpoints,
                                checkForAutoApplyDiscounts = sharedPreferencesManager.getAppliedCouponCode()
                                    .isNullOrBlank(),
                                couponCode = "",
                                glammClubPricing = if (FirebaseFlags.shouldSendClubPriceSource() && shouldHandleClubPricingError) "cldp" else null
                            )
                        } else {
                            // Reached when the sent code and the stored applied code are both
                            // blank, so there is no coupon left to drop.
                            Single.error(throwable)
                        }
                    }
                    // Any other matched coupon error is retried once with an empty coupon.
                    return retrofit.create<V2Client>(V2Client::class.java)
                        .addProductToCart(
                            requestMap,
                            maxGlammPoints = sharedPreferencesManager.appliedGlammpoints,
                            checkForAutoApplyDiscounts = sharedPreferencesManager.getAppliedCouponCode().isNullOrBlank(),
                            couponCode = "",
                            glammClubPricing = if (FirebaseFlags.shouldSendClubPriceSource() && shouldHandleClubPricingError) "cldp" else null
                        )
                }
                // The configured fragments do not appear in the message, so the 422 is not treated
                // as a coupon error.
                return Single.error(throwable)
            }
            // With no configured fragments, no 422 is treated as a coupon error.
            return Single.error(throwable)
        }
        return Single.error(throwable)
    }

    /**
     * retryWhen resubscribes each time the returned publisher emits and fails when it errors. Both
     * branches build the same function and differ only in the guest flag passed to it.
     */
    private fun addCheckoutWrapperRetryFunction(requestMap: HashMap<String, Any>, isGuestCheckout: Boolean): Function<Flowable<Throwable>, Flowable<Any>> {
        return Function { it ->
            it.flatMap(
                if (isGuestCheckout) {
                    CheckoutWrapperRetryFunction(true, this@V2RemoteDataStore, requestMap)
                } else {
                    CheckoutWrapperRetryFunction(false, this@V2RemoteDataStore, requestMap)
                }
            )
        }
    }

    /**
     * The counter is created inside apply, which retryWhen calls once per subscription, so each
     * subscription starts counting from zero.
     */
    private fun addGuestCheckoutRetryFunction(): Function<Flowable<Throwable>, Flowable<Any>> {
        return Function { it ->
            val count = AtomicInteger()
            it.flatMap(GuestCheckoutRetryFunction(this@V2RemoteDataStore, count))
        }
    }

    /**
     * As above, each subscription gets its own counter for RetryV2Function's limit.
     */
    private fun retryFunctionv2(): Function<Flowable<Throwable>, Flowable<Any>> {
        return Function getRetryFunction@{ it ->
            val count = AtomicInteger()
            return@getRetryFunction it.flatMap(RetryV2Function(this@V2RemoteDataStore, count))
        }
    }

    /**
     * Runs the request on the io scheduler and delivers its result on the main thread.
     */
    private fun <T : Any> singleTransformer(): SingleTransformer<T, T> =
        SingleTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }

    /**
     * Same behaviour as singleTransformer: subscribe on io, deliver on the main thread.
     */
    private fun <T : Any> commonSingleTransformer(): SingleTransformer<T, T> = singleTransformer()

    /**
     * The checkout wrapper's answer on the main thread; the user-specific discount it carries (the coupon in force, or
     * none) is kept as the applied promo code, as an add to bag keeps it, so that the next pricing sends it again.
     */
    private val checkoutWrapperMapper = SingleTransformer<CartMasterResponse, CartMasterResponse> { upstream ->
        upstream.compose(singleTransformer()).doOnSuccess { updateUserSpecificDiscount(it) }
    }

    /**
     * Also the same as singleTransformer. When a chain composes it before retryWhen, the retry
     * decision runs on the main thread and each resubscription goes back through subscribeOn to
     * io.
     */
    private fun <T : Any> commonTransformer(): SingleTransformer<T, T> = singleTransformer()

    /**
     * Like singleTransformer, and retries the request itself (token refresh, 5xx) before the
     * result reaches the main thread.
     */
    private fun <T : Any> singleRetryTransformer(): SingleTransformer<T, T> =
        SingleTransformer { upstream ->
            upstream.retryWhen(retryFunctionv2())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }

    /**
     * retrySingleTransformer and retryTransformer both carry their own retryWhen. A chain that
     * also adds retryWhen(retryFunctionv2()) nests two limits: with maxRetries unset, a server
     * that keeps answering 5xx sees up to 4 × 4 = 16 calls.
     */
    private fun <T : Any> retrySingleTransformer(): SingleTransformer<T, T> = singleRetryTransformer()

    private fun <T : Any> retryTransformer(): SingleTransformer<T, T> = singleRetryTransformer()

    /**
     * Retries 498s only. Each one stores the new token and resubscribes, with no cap because the
     * counter is reset but never compared; every other error ends the chain at once.
     */
    private fun retryFunctionV2OnTrial(): Function<Flowable<Throwable>, Flowable<Any>> {
        return Function { it ->
            val count = AtomicInteger()
            it.flatMap(
                RetryV2OnTrialFunction(
                    count,
                    this@V2RemoteDataStore
                )
            )
        }
    }

    /**
     * Builds a flat JSONObject from the map. A value that put rejects, such as a NaN or infinite
     * number, is logged and left out. Callers pass nested values already built as JSONObject or
     * JSONArray so they serialise as nested JSON.
     */
    private fun toJsonString(map: Map<String, Any?>): String {
        val jsonObject = JSONObject()
        for (key in map.keys) {
            try {
                jsonObject.put(key, map[key])
            } catch (e: JSONException) {
                ExceptionLogger.logException(e)
            }
        }
        return jsonObject.toString()
    }

    /**
     * Used to decide whether club pricing may be sent: a single-offer request never gets it.
     */
    private fun isOfferIdInRequest(requestMap: Map<String, Any?>?): Boolean {
        if (requestMap == null) return false

        try {
            // Round-trips the loose map through Gson into AddToBagRequest so the products and
            // their offerIds can be read as typed fields.
            val stringAny = gson.toJson(requestMap)
            val typeToken = object: TypeToken<AddToBagRequest>(){}.type
            val addToBagRequest: AddToBagRequest = gson.fromJson(stringAny, typeToken)
            // True only for exactly one product with a non-blank offerId. For example,
            // {"products":[{"offerId":"X"}]} gives true, while two products or a blank offerId
            // give false. A payload that does not parse is logged and counts as false.
            return addToBagRequest.products.size == 1 && addToBagRequest.products[0].offerId
                .isNotBlank() == true
        } catch (ex: java.lang.Exception) {
            ExceptionLogger.logException(ex)
            return false
        }
    }

    /**
     * Flow.retry's default retry count is Long.MAX_VALUE, so this predicate is the only limit.
     * Each true answer collects the upstream flow again, and it re-reads couponCode() through the
     * lambda.
     */
    private fun <T> Flow<T>.addToBagFlowRetryFunction(
        couponCode: () -> String?,
        checkCouponErrors: Boolean,
        onCouponRemoved: (String) -> Unit
    ): Flow<T> {
        // A 498 always returns true here, with no cap. Re-injection replaces the injected fields,
        // but not the constructor's retrofit that builds the client.
        return retry { throwable ->
            if (NetworkUtil.getErrorCode(throwable) == 498) {
                // Token expired: store the new token and re-inject dependencies before retrying
                appLocalDataStore.updateToken(NetworkUtil.getErrorBody(throwable))
                App.rebuildAppComponent()
                App.appComponent().inject(this@V2RemoteDataStore)
                return@retry true
            }
            // Like handleCartError, coupon recovery needs a 422 plus either a sent coupon or the
            // auto-apply check.
            if (NetworkUtil.getErrorCode(throwable) == 422) {
                if (!couponCode().isNullOrBlank() || checkCouponErrors) {
                    var couponToApply = ""
                    val couponErrors = Array(
                        JSONArray(sharedPreferencesManager.getStringOrDefault("cartCouponErrors", "")).length()
                    ) {
                        JSONArray(sharedPreferencesManager.getStringOrDefault("cartCouponErrors", "")).getString(it)
                    }
                    val couponErrorList = ArrayList(couponErrors.toList())
                    if (couponErrorList.isNotEmpty()) {
                        val errorMessage = NetworkUtil.getErrorMessage(throwable)
                        // Unlike containsCouponError, blank fragments and blank messages never
                        // match here. With fragments ["", "expired"], only a message containing
                        // "expired" counts.
                        if (isCouponErrorMessage(couponErrorList, errorMessage)) {
                            val code = couponCode()
                            val cartResponse = sharedPreferencesManager.shoppingCartMaster
                            val analyticsMap = PrepareAnalyticsMap.couponErrorMap(
                                cartResponse,
                                code.toString(),
                                errorMessage,
                                false,
                                sharedPreferencesManager.getPromoCodeProduct()
                            )
                            WebEngageAnalytics.trackCouponApplicationFailed(analyticsMap.toMutableMap())
                            if (cartResponse != null) {
                                val cartCoupon = cartResponse.getFirstProductTitle()
                                if (!cartCoupon.isNullOrBlank() && code == cartResponse.getFirstProductTitle()) {
                                    // Adds the code to App.invalidCoupons, a different set from
                                    // the App.failedCouponCodes that handleCartError fills.
                                    // onCouponRemoved("") then makes the next attempt go without a
                                    // coupon.
                                    App.invalidCoupons.add(code.toString())
                                    onCouponRemoved("")
                                    return@retry true
                                }
                            }
                            // An auto-applied coupon that was sent and differs from the user-applied
                            // one is dropped, and the retry falls back to the user's own coupon, or
                            // to none when that is blank.
                            if (!code.isNullOrBlank() && code == App.autoAppliedCouponCode &&
                                sharedPreferencesManager.getAppliedCouponCode() != App.autoAppliedCouponCode
                            ) {
                                App.updateAutoAppliedCoupon(null, true)
                                if (!sharedPreferencesManager.getAppliedCouponCode().isNullOrBlank()) {
                                    sharedPreferencesManager.getAppliedCouponCode()?.let { couponToApply = it }
                                }
                                onCouponRemoved(couponToApply)
                                return@retry true
                            }
                            // Unlike handleCartError, this clears only the applied promo code and
                            // leaves the stored promo product as it is.
                            if (code == sharedPreferencesManager.getAppliedCouponCode()) {
                                if (!sharedPreferencesManager.getAppliedCouponCode().isNullOrBlank()) {
                                    sharedPreferencesManager.setAppliedPromoCode(null)
                                    onCouponRemoved("")
                                    return@retry true
                                }
                                // Both the sent code and the applied code are blank, so there is
                                // nothing to remove and retrying would repeat the same request.
                                return@retry false
                            }
                            // Any other matched coupon error retries with the coupon removed, when
                            // one was sent; with none sent the retry would repeat the same request.
                            onCouponRemoved("")
                            return@retry !code.isNullOrBlank()
                        }
                        return@retry false
                    }
                    return@retry false
                }
            }
            // Errors other than 498 and 422 end the flow without a retry.
            false
        }
    }

    /**
     * attempt counts from 0 across all retries, 498s included. A 498 always retries without
     * checking the count, and a RecaptchaException decides for itself through shouldRetry.
     */
    private fun <T> Flow<T>.applyCommonSideEffects(): Flow<T> {
        return retryWhen { cause, attempt ->
            if (NetworkUtil.getErrorCode(cause) == 498) {
                // Token expired: store the new token and re-inject dependencies before retrying
                appLocalDataStore.updateToken(NetworkUtil.getErrorBody(cause))
                App.rebuildAppComponent()
                App.appComponent().inject(this@V2RemoteDataStore)
                return@retryWhen true
            }
            if (cause is RecaptchaException) {
                return@retryWhen cause.shouldRetry
            }
            // Only SameCountException and HTTP 500–599 reach the counted retry; everything else
            // stops the flow.
            if (cause !is SameCountException && NetworkUtil.getErrorCode(cause) !in 500..599) {
                return@retryWhen false
            }
            // With maxRetries unset (3), attempts 0, 1 and 2 retry after 100 ms each, so a failing
            // call is made four times in all. flowOn moves the upstream flow, including the
            // request and these checks, onto Dispatchers.Default.
            delay(100)
            attempt < SuperMariaData.orderStreakConfig?.maxRetries.intOrDefault(3)
        }.flowOn(Dispatchers.Default)
    }

    private inline fun <reified T> Flow<T>.applyProductTransformer(): Flow<T> {
        // Round-trips through JSON to convert loosely typed response objects into the declared type; this
        // runs on Dispatchers.Default to keep the parsing off the collector's thread.
        // The type is taken here, outside the lambda: a TypeToken made inside it lost T (a LinkedTreeMap came back).
        val type = object : TypeToken<T>() {}.type
        // Serialises each value and parses it back as the reified T. In the chains that apply this
        // twice, the second pass converts the already converted value again with the same T.
        return map { gson.fromJson<T>(gson.toJson(it), type) }
            .flowOn(Dispatchers.Default)
    }

    private fun productIdQueryJson(
        productTag: String,
        productId: List<String?>,
        includeArray: Array<String?>? = null,
        inStock: Boolean = false,
        whereMap: HashMap<String, Any?>? = null,
        limit: Int = 200,
        isEditOrderFlow: Boolean = false
    ): JSONObject {
        // Worked example: productTag "t", ids ["a"], limit -1 give where {id:{nin:["a"]},
        // productMeta.displaySiteWide:true, productTag:"t"}, limit 200, include defaultIncludes.
        val queryMap = HashMap<String, Any?>()
        // A whereMap that is passed in is written to directly, not copied, so its caller sees
        // these keys added. The getProductsByTag flows hand in fresh copies for that reason.
        val where = whereMap ?: HashMap()
        // An empty id list adds no id clause. In the edit-order flow the ids are the only products
        // kept (inq); otherwise they are excluded (nin).
        if (productId.isNotEmpty()) {
            where["id"] = if (isEditOrderFlow) mapOf("inq" to productId) else mapOf("nin" to productId)
        }
        where["productMeta.displaySiteWide"] = true
        where["productTag"] = productTag
        if (inStock) {
            where["inStock"] = true
        }
        queryMap[WHERE] = where
        // A negative limit falls back to 200; zero passes through as zero.
        queryMap["limit"] = if (limit < 0) 200 else limit
        queryMap["include"] = includeArray ?: defaultIncludes
        // JSONObject(map) turns the nested maps, lists and arrays into JSON objects and arrays, so
        // the shared include array itself is not sent or changed.
        return JSONObject(queryMap)
    }

    /**
     * The child products of the combo [productSku] ([parentProductId] the one it starts from), as the child product
     * service answers a combo's slots (search-ms/childProduct): each slot's own product.
     */
    suspend fun getChildProductsBySku(parentProductId: String, productSku: String): Flow<ProductResponse> = flow {
        // A missing data list counts as no slots. Nothing here retries or switches threads,
        // because applyCommonSideEffects is not applied.
        val slots = retrofit.create(V2Client::class.java).getChildProduct(productSku, parentProductId).data.orEmpty()
        // Each slot keeps the detail whose productKey matches its productId, or else its first
        // detail. A slot with no details is dropped by mapNotNull.
        emit(ProductResponse(products = ArrayList(slots.mapNotNull { slot ->
            slot.productDetails?.firstOrNull { it.productKey == slot.productId } ?: slot.productDetails?.firstOrNull()
        })))
    }

    /** The products of [productTag] but those of [labelNames] (ids), [pageSize] at most, filtered by [productMeta] too. */
    suspend fun getProductsByTag(productTag: String, labelNames: List<String?>, pageSize: Int, productMeta: HashMap<String, Any>): Flow<ProductResponse> = flow {
        // productMeta is copied into a new map first, so productIdQueryJson's added keys never
        // reach the caller's map. The label ids are excluded through "nin".
        emit(retrofit.create(V2Client::class.java).getProductsByFilterWithFlow(
            productIdQueryJson(productTag, labelNames, whereMap = HashMap<String, Any?>(productMeta), limit = pageSize)
        ).data)
    }

    /** The products of [productTag] with the skus [skuCodes], [pageSize] at most, filtered by [productMeta] too. */
    suspend fun getProductsByTagAndSku(productTag: String, skuCodes: List<String>, pageSize: Int, productMeta: HashMap<String, Any>): Flow<ProductResponse> = flow {
        // SKUs go in as an "inq" list on a copy of productMeta. The empty id list means
        // productIdQueryJson adds no id clause.
        val where = HashMap<String, Any?>(productMeta).apply { this["sku"] = mapOf("inq" to skuCodes) }
        emit(retrofit.create(V2Client::class.java).getProductsByFilterWithFlow(
            productIdQueryJson(productTag, emptyList(), whereMap = where, limit = pageSize)
        ).data)
    }

    /** The products of these SKUs, as the product page's detail call reads them. */
    private suspend fun productDetailBySkuBlock(skus: List<String>?, displaySiteWide: Boolean, inStock: Boolean) =
        retrofit.create(V2Client::class.java).getProductsByFilterWithFlow(
            JSONObject(
                mapOf(
                    WHERE to mapOf("sku" to mapOf("inq" to skus.orEmpty()), displaySiteWideKey to displaySiteWide, "inStock" to inStock)
                )
            )
        )

    /** Products like the given SKUs: the collection's tags, the SKUs left out (only they, when an order is edited). */
    private fun buildSimilarProductFilter(
        consumerId: String,
        sku: List<String?>?,
        includes: Array<String?>,
        isEditOrderFlow: Boolean,
        collectionTag: HashMap<String, String?>,
        pageSize: Int
    ): JSONObject {
        // Copies the collection tags so the caller's map is not changed. A null or empty SKU list
        // adds no SKU clause, and the edit-order flow keeps only the listed SKUs instead of
        // excluding them.
        val where = HashMap<String, Any?>(collectionTag)
        if (!sku.isNullOrEmpty()) where["sku"] = mapOf((if (isEditOrderFlow) "inq" else "nin") to sku)
        where["identifier"] = consumerId
        return JSONObject(mapOf(WHERE to where, "include" to includes, LIMIT to pageSize))
    }

    private fun productSkuQueryJson(
        productTag: String?,
        productSKU: List<*>?,
        includeArray: Array<String>? = null,
        inStock: Boolean = false,
        whereMap: HashMap<String, Any>? = null,
        limit: Int = 200,
        isEditOrderFlow: Boolean = false
    ): JSONObject {
        // Unlike productIdQueryJson, this copies whereMap, so the caller's map never receives the
        // added keys.
        val queryMap = HashMap<String, Any?>()
        // A null whereMap starts an empty clause through orEmpty().
        val where = HashMap<String, Any?>(whereMap.orEmpty())
        if (!productSKU.isNullOrEmpty()) {
            where["sku"] = if (isEditOrderFlow) mapOf("inq" to productSKU) else mapOf("nin" to productSKU)
        }
        where["productMeta.displaySiteWide"] = true
        where["productTag"] = productTag
        if (inStock) {
            where["inStock"] = true
        }
        queryMap[WHERE] = where
        queryMap["limit"] = if (limit < 0) 200 else limit
        queryMap["include"] = includeArray ?: defaultIncludes
        return JSONObject(queryMap)
    }

    // Unwraps the payload of each product response
    private fun getNestedTransformer(): SingleTransformer<ApiResponseProduct<Any>, Any> =
        SingleTransformer { apiResponseProductObservable ->
            apiResponseProductObservable.map { response -> response.data }
        }

    /**
     * No scheduler is applied here or in the other calls without a transformer; the request runs
     * on the thread that subscribes.
     */
    fun updateUserInfo(memberId: String, editUserInfoRequest: EditUserInfoRequest): Single<*> {
        val v2Client = retrofit.create(V2Client::class.java)
        return v2Client.updateMember(memberId, editUserInfoRequest)
            .retryWhen(retryFunctionv2())
    }

    suspend fun getContestantLeaderBoard(skip: Int, limit: Int) : Flow<ApiResponseProduct<ContestantListParentModel>> {
        val flow = flow {
            val v2Client = retrofit.create(V2Client::class.java)
            val response = v2Client.getContestLeaderBoard(skip ,limit)
            emit(response)
        }
        // The flow is cold: the request runs on each collection and again on each retry.
        return flow.applyCommonSideEffects().applyProductTransformer()
    }

    fun getExperiment(experimentValue: String?): Single<OrderCancellationResponse> {
        val v2Client = retrofit.create(V2Client::class.java)
        // experimentValue is passed through unchanged as the call's only argument.
        return v2Client.getOrderCancelReasons(experimentValue)
            .retryWhen(retryFunctionv2())
    }

    /** Whether the cart's refusal names a coupon problem (its message holds one of the configured patterns). */
    private fun isCouponErrorMessage(couponErrors: List<String>, errorMessage: String?): Boolean =
        !errorMessage.isNullOrBlank() && couponErrors.any { it.isNotBlank() && errorMessage.contains(it, ignoreCase = true) }

    /** The navigation menus (bottom bar, side menu, a space's tabs) published under [slug]. */
    fun fetchBottomNavMenus(slug: String): Single<List<BottomNavMenuResponse>> =
        retrofit.create(V2Client::class.java)
            .fetchBottomNavMenus(JSONObject(mapOf(WHERE to mapOf(SLUG to slug))), sharedPreferencesManager.vendorCode)
            .map { it.data }
            .retryWhen(retryFunctionv2())

    /**
     * The where clause matches the slug with statusId 1 and is sent to fetchBottomNavMenus through
     * the secondary retrofit. nullableVendorCode is not used in building the request.
     */
    fun getProductBySlug(slugName: String, nullableVendorCode: String?): Single<Any> {
        val requestMap: HashMap<String, Any> = HashMap()
        val requestWhere: HashMap<String, Any> = HashMap()
        requestWhere[slugKey] = slugName
        requestWhere["statusId"] = 1
        requestMap[whereKey] = requestWhere

        // Because retryWhen comes before compose here, the retry decision runs wherever the error
        // arrives, before the hop to the main thread.
        val v2Client = retrofitSecondary.create(V2Client::class.java)
        return v2Client.fetchBottomNavMenus(JSONObject(requestMap))
            .retryWhen(retryFunctionv2())
            .compose(singleTransformer())
    }
    suspend fun getContestantRewards(contestId: String?): Flow<ApiResponseProduct<List<GamificationContestData>>> {
        val flow = flow {
            val v2Client = retrofit.create(V2Client::class.java)
            val response = v2Client.getContestsWithFlow(contestId)
            emit(response)
        }
        return flow.applyCommonSideEffects().applyProductTransformer()
    }
    /**
     * A missing consumer id is sent as an empty string.
     */
    fun getOrderDetails(orderId: String): Single<SingleOrderListResponse> {
        val v2Client = retrofit.create(V2Client::class.java)
        val consumerId = sharedPreferencesManager.consumerId ?: ""
        return v2Client.getOrderDetail(consumerId, orderId)
            .retryWhen(retryFunctionv2())
    }


    /**
     * The arguments fill productSkuQueryJson in order: attributeFilter is the product tag,
     * queryFields are SKUs to exclude, catalogKeys the include list, yesString the in-stock
     * filter, brandIds the extra where clause, and pageSize the limit.
     */
    suspend fun getSimilarProductsWithFlow(
        attributeFilter: String?,
        queryFields: List<*>?,
        catalogKeys: Array<String>?,
        yesString: Boolean,
        brandIds: HashMap<String, Any>?,
        pageSize: Int
    ): Flow<ApiResponseProduct<ProductResponse>> {
        val flow = flow {
            val v2Client = retrofit.create(V2Client::class.java)
            val queryTagList = productSkuQueryJson(
                attributeFilter,
                queryFields,
                catalogKeys,
                yesString,
                brandIds,
                pageSize
            )
            val response = v2Client.getProductsByFilterWithFlow(queryTagList)
            emit(response)
        }
        return flow.applyCommonSideEffects().applyProductTransformer()
    }

    suspend fun getContestantsList(page: Int, pageLimit: Int): Flow<ApiResponseProduct<ContestantListParentModel>>  {
        val flow =  flow {
            val v2Client = retrofit.create(V2Client::class.java)
            val response = v2Client.getContestantList(page,pageLimit)
            emit(response)
        }
        return flow.applyCommonSideEffects().applyProductTransformer()
    }

    fun getOrderByMember(orderId: String, memberId: String): Single<GenericResponse<OrderInvoice>> {
        val swiftClient = retrofit.create(V2Client::class.java)
        return swiftClient.getOrderInvoice(orderId, memberId).retryWhen(retryFunctionv2())
    }

    fun updateSkinPreferences(requestBody: InsertOrUpdateSkinPrefRequestBody): Single<*> {
        return retrofit.create(V2Client::class.java)
            .submitQuestionnaireAnswer(requestBody)
            .retryWhen(retryFunctionv2())
    }

    /**
     * The transformer comes before retryWhen, so retry decisions run on the main thread and each
     * resubscription goes back to io.
     */
    fun getDefaultProducts(): Single<*> {
        val v2Client = retrofit.create(V2Client::class.java)
        return v2Client.getCountryAndLanguage()
            .compose(singleTransformer())
            .retryWhen(retryFunctionv2())
    }

    /** The languages the country of [countryCode] is offered in (none when the code names no country). */
    fun fetchLanguagesForCountry(countryCode: String): Single<LanguageResponse> =
        retrofit.create(V2Client::class.java).getCountryLanguages(countryCode)
            .compose(singleTransformer())
            .retryWhen(retryFunctionv2())

    fun getMyOrders(memberId: String, limit: Int, offset: Int, myOrderTab: Int): Single<OrderListingResponse> {
        val v2Client = retrofit.create(V2Client::class.java)

        // JSONObject.quote adds the surrounding quotes and escapes quotes and backslashes in
        // memberId. For example, limit 10 and offset 20 produce
        // ...,"limit":10,"offset":20,"order":"orderPlaced DESC"}.
        return v2Client.getOrderListingData("{\"where\":{\"userInfo.identifier\":${JSONObject.quote(memberId)}},\"limit\":$limit,\"offset\":$offset,\"order\":\"orderPlaced DESC\"}", myOrderTab).retryWhen(
            retryFunctionv2()
        )
    }


    fun getBiteSize(biteSizeID: String): Single<Any> {
        val swiftClient = retrofit.create(V2Client::class.java)
        return swiftClient.getBiteSizedContentTag(biteSizeID).retryWhen(
            retryFunctionv2()
        ).compose(singleTransformer())
    }
    /**
     * Not suspend: the returned flow does nothing until it is collected.
     */
    fun sendSkinAnalyserHistory(historyRequest: SkinAnalyserHistoryRequestBody): Flow<ApiResponseProduct<HistoryResponse>> {
        val flow =  flow {
            val v2Client = retrofit.create(V2Client::class.java)
            val response = v2Client.updateSkinAnalyserHistory(historyRequest)
            emit(response)
        }
        return flow.applyCommonSideEffects().applyProductTransformer()

    }
    fun getFilteredProducts(skip: Int, limit: Int, tagList: List<*>, categoryList : List<*>, brandsList: List<*>,
    sortOrder: String, priceFilterRequest: List<*>, variant: String, isThemeEnabled: Boolean, isLuxeTheme: Boolean): Single<*> {
        // The where map is always attached, so a request with no filters sends an empty where
        // object.
        val requestMap = HashMap<String, Any>()
        val requestWhere = HashMap<String, Any>()
        requestMap["limit"] = limit
        requestMap["skip"] = skip
        requestMap[whereKey] = requestWhere
        if (priceFilterRequest.isNotEmpty()) {
            requestWhere[PRICE_OFFER] = priceFilterRequest
        }
        if(sortOrder.isNotEmpty()){
            // For example, sortOrder "DESC" sends order ["sortField DESC"]; an empty sortOrder
            // leaves the server's default order.
            requestMap["order"] = listOf("${sortFieldKey} $sortOrder")
        }
        if(tagList.isNotEmpty()){
            requestWhere[TAG_NAME] = hashMapOf("inq" to tagList)
        }
        if(categoryList.isNotEmpty()){
            requestWhere[categoriesKey] = hashMapOf("inq" to categoryList)
        }
        if(brandsList.isNotEmpty()){
            requestWhere[brandIdsKey] = brandsList
        }
        // The theme filter needs both flags; either one alone adds nothing.
        if(isThemeEnabled && isLuxeTheme){
            requestWhere["meta.theme"] = luxeTheme()
        }
        val v2Client = retrofitSecondary.create(V2Client::class.java)
        // The filter is sent as a Gson string, not as a JSONObject.
        val query = gson.toJson(requestMap)
        return v2Client.getPLPWithTagAndCategory(query, variant)
            .compose(this.singleTransformer())
            .retryWhen(retryFunctionv2())

    }
    fun getWishlistItems() : Single<*>{
        val v2Client = retrofit.create(V2Client::class.java)
        // The stored countryId is the call's only argument.
        return v2Client.getCountryLanguageDetails(sharedPreferencesManager.countryId)
            .compose(singleTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun getOrderTracking( orderId: String): Single<*> {
        val v2Client = retrofit.create(V2Client::class.java)
        return v2Client.getJusPayOrderStatus( orderId)
            .compose(singleTransformer())
            .retryWhen(retryFunctionv2())
    }

    /**
     * Returns its argument unchanged; the widget builders route the slug through it before it goes
     * in as slugOrId.
     */
    fun echoWidget (widget: String):String {
        return widget
    }

    suspend fun shadeChange(shadeId: String?, productId: String?): Flow<ApiResponseProduct<ShadeChangesResponseData>>{
        val flow = flow {
            val v2Client = retrofit.create(V2Client::class.java)
            val response = v2Client.getShadeChange(shadeId, productId)
            emit(response)
        }.applyCommonSideEffects().applyProductTransformer()


        // Emits each value unchanged, so the result matches the transformed flow above it.
        return flow.transform { response ->
            emit(response)
        }
    }

    fun fetchPLPWithTagCategoryPriceWithFlow(
        skip: Int,
        limit: Int,
        tagList: List<Any>,
        categoryList: List<Any>,
        brandsList: List<Any>,
        sortOrder: String,
        priceFilterRequest: List<Any>,
        variant: String,
        tryItOn: Boolean
    ): Flow<ApiResponseProduct<ProductResponse>> {
        // Empty lists and a false tryItOn add nothing, so an unfiltered listing sends an empty
        // where object.
        val whereMap = HashMap<String, Any>()

        if (tagList.isNotEmpty()) {
            whereMap[TAG_NAME] = hashMapOf("inq" to tagList)
        }

        if (categoryList.isNotEmpty()) {
            whereMap[categoriesKey] = hashMapOf("inq" to categoryList)
        }

        if (brandsList.isNotEmpty()) {
            whereMap[brandIdsKey] = brandsList
        }

        if (priceFilterRequest.isNotEmpty()) {
            whereMap[PRICE_OFFER] = priceFilterRequest
        }

        if (tryItOn) {
            whereMap[META_TRY_IT_ON] = tryItOn
        }

        val jsonMap = HashMap<String, Any>()
        jsonMap["limit"] = limit
        jsonMap["skip"] = skip
        jsonMap[whereKey] = whereMap

        if (sortOrder.isNotEmpty()) {
            jsonMap["order"] = listOf(sortFieldKey + " " + sortOrder)
        }

        // The JSON is built once when this function is called; each retry sends the same string
        // through the primary retrofit, whereas getFilteredProducts uses the secondary one.
        return flow {
            emit(retrofit.create(V2Client::class.java).getPLPWithTagAndCategoryWithFlow(gson.toJson(jsonMap), variant))
        }.applyCommonSideEffects().applyProductTransformer()
    }

    suspend fun getDSData(key: String?, query: String?): Flow<ApiResponseProduct<JsonElement>> = flow {
        emit(retrofit.create(V2Client::class.java).getJsonFromUrlWithFlow(key, query))
    }.applyCommonSideEffects().applyProductTransformer()

    suspend fun getOrderStreakContest(key: String?): Flow<ApiResponseProduct<OrderStreakContestResponse>> = flow {
        emit(retrofit.create(V2Client::class.java).getOrderContests(key))
    }.applyCommonSideEffects().applyProductTransformer()

    suspend fun getSplitOrder(key: String?, query: String?): Flow<ApiResponseProduct<OrderListingResponse>> = flow {
        emit(retrofit.create(V2Client::class.java).getSplitOrder(key,query))
    }.applyCommonSideEffects().applyProductTransformer()

    suspend fun submitVoteForContestant(request: ContestantVoteRequest?): Flow<ApiResponseProduct<ContestantListModel>> = flow {
        // Emits the inner response, whose data is itself the
        // ApiResponseProduct<ContestantListModel> the flow is typed to.
        emit(retrofit.create(V2Client::class.java).submitContestantVote(request).data)
    }.applyCommonSideEffects().applyProductTransformer()

    suspend fun getDSSwipeProducts(key: String?, request: PDPSwipeRecommendationRequest?): Flow<ApiResponseProduct<ApiResponseProduct<List<PDPSwipeProductModel>>>> = flow {
        // Applies the converter twice, once for each level of nesting in the declared type.
        emit(retrofit.create(V2Client::class.java).getPdpProductSwipe(key, request))
    }.applyCommonSideEffects().applyProductTransformer().applyProductTransformer()

    fun fetchTrackingStatus(memberId: String, productId: String, showNewTracking: Boolean?): Single<*> {
        // The Single is returned bare apart from the retry, so no thread is chosen here.
        return retrofit.create(V2Client::class.java).getOrderTracking(memberId, productId, showNewTracking).retryWhen(retryFunctionv2())
    }


    fun getDynamicOffers(sku: String, key: String, dynamicOffers: Boolean): Single<*> {
        // Two retry layers: retryWhen here, and the one inside retrySingleTransformer.
        return retrofit.create(V2Client::class.java).getSubscriptionOffers(sku, key, dynamicOffers)
            .retryWhen(retryFunctionv2()).compose(retrySingleTransformer())
    }

    // CheckoutPresenter's calls, typed as it reads their answers: the card token (addCard), the guest's token
    // (requestOtpForMobile), the order's status (getOrderTracking), the UPI id check (verifyVpa) and the cart's cash on
    // delivery (checkCodServiceability for a member's saved address, checkCodApplicable for a guest's address).
    @Suppress("UNCHECKED_CAST")
    fun getJuspayCardToken(cardNumber: String, expiryYear: String, expiryMonth: String, cvv: String, merchantId: String, nameOnCard: String): Single<JuspayCardTokenResponse> =
        addCard(cardNumber, expiryYear, expiryMonth, cvv, merchantId, nameOnCard) as Single<JuspayCardTokenResponse>

    /**
     * The cast is unchecked because of type erasure: the Single itself is not checked, and a wrong
     * item type fails with ClassCastException only when a subscriber uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    fun getGuestUserToken(mobileNumber: String): Single<GuestUserTokenResponse> =
        requestOtpForMobile(mobileNumber) as Single<GuestUserTokenResponse>

    /**
     * A response with no data maps to an empty GetOrderStatusData instead of failing.
     */
    @Suppress("UNCHECKED_CAST")
    fun getOrderStatus(orderId: String): Single<GetOrderStatusData> =
        (getOrderTracking(orderId) as Single<ApiResponseProduct<GetOrderStatusData>>).map { it.data ?: GetOrderStatusData() }

    /**
     * A response with no data maps to an empty ValidateVPAResponse.
     */
    @Suppress("UNCHECKED_CAST")
    fun validateVpa(vpa: String): Single<ValidateVPAResponse> =
        (verifyVpa(vpa) as Single<ApiResponseProduct<ValidateVPAResponse>>).map { it.data ?: ValidateVPAResponse() }

    /** A member's cart at a saved address ([addressId]); the server knows the address's pincode and phone. */
    @Suppress("UNCHECKED_CAST")
    fun isCodApplicable(
        identifier: String, fullPhoneNumber: String?, addressId: String?, parentRefCode: String, phoneNumber: String?,
        rtoRiskExperimentBucket: String?, codFeeVariantValue: String?
    ): Single<IsCod> =
        (checkCodServiceability(identifier, null, addressId, parentRefCode, null, rtoRiskExperimentBucket, codFeeVariantValue)
                as Single<ApiResponseProduct<IsCod>>).map { it.data ?: IsCod() }

    /** A guest's cart at the address in [request] (its pincode and phone go with it). */
    @Suppress("UNCHECKED_CAST")
    fun isCodApplicableForGuest(
        identifier: String, fullPhoneNumber: String?, request: IsCodApplicableGuestRequest, phoneNumber: String?,
        rtoRiskExperimentBucket: String?, codFeeVariantValue: String?
    ): Single<IsCod> =
        (checkCodApplicable(identifier, null, request, null, rtoRiskExperimentBucket, codFeeVariantValue)
                as Single<ApiResponseProduct<IsCod>>).map { it.data ?: IsCod() }

    /**
     * Card details go straight to the payment retrofit, with no retry and no scheduler.
     */
    fun addCard(cardNumber: String, expiryYear: String, expiryMonth: String, cvv: String, merchantId: String, nameOnCard: String): Single<*> {
        return paymentRetrofit.create(V2Client::class.java).tokenizeCard(cardNumber, expiryYear, expiryMonth, cvv, merchantId, nameOnCard)
    }

    /**
     * The gson parameter shadows the injected field, so the caller's instance is the one used for
     * the conversion below.
     */
    fun fetchSideNavMenus(slugName: String, gson: Gson): Single<*> {
        val where = hashMapOf(
            whereKey to hashMapOf(
                slugKey to (slugName),
                "statusId" to 1
            )
        )
        return retrofitSecondary
            .create(V2Client::class.java)
            .getNavigationMenus(JSONObject(where))
            .retryWhen(retryFunctionv2())
            .compose(retrySingleTransformer())
            .map { response -> gson.fromJson(gson.toJson(response), List::class.java) }
    }

    /**
     * No applyProductTransformer here, so the value keeps the type Retrofit produced.
     */
    suspend fun getDailyTips(): Flow<ApiResponseProduct<ApiResponseProduct<List<DailyTipResponse>>>> = flow {
        emit(retrofit.create(V2Client::class.java).getDailyTips())
    }.applyCommonSideEffects()

    /** Whether Simpl takes this payer for this amount (its answer unwrapped). */
    fun checkSimplEligibility(request: SimplEligibilityRequest): Single<SimplEligibilityResponse> =
        retrofit.create(V2Client::class.java).checkSimplEligibility(request)
            .compose(getTransformer())
            .retryWhen(retryFunctionv2())

    fun checkPaymentMethodEligibility(request: PaymentMethodEligibilityRequest): Single<List<EligibilityResponseObject>> {
        return retrofit.create(V2Client::class.java).getPaymentMethodEligibility(request)
            .compose(retrySingleTransformer())
            .retryWhen(retryFunctionv2())
            .map { it.data ?: emptyList() }
    }

    fun getPaymentOffers(memberId: String, netPayableAmount: Int): Single<ApiResponseProduct<SubscriptionResponse>> {
        return retrofit.create(V2Client::class.java).getSubscriptions(memberId, netPayableAmount)
            .compose(retrySingleTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun updateAddress(addressResponse: AddressResponse): Single<*> {
        // Without a login, a consumer id or an address id, no request is made and an empty
        // BaseResponse is returned.
        return if (sharedPreferencesManager.isUserLoggedIn && sharedPreferencesManager.consumerId != null && addressResponse.id != null) {
            // Changes the caller's object before sending: the identifier is set to the consumer id
            // and selected is cleared.
            addressResponse.identifier = (sharedPreferencesManager.consumerId)
            addressResponse.selected = (null)
            // A successful update reloads the address list in the background through
            // refreshLoggedInSession.
            retrofit.create(V2Client::class.java).updateAddress(addressResponse.id!!, addressResponse)
                .retryWhen(retryFunctionv2())
                .doOnSuccess { response: BaseResponse -> refreshLoggedInSession() }
        } else {
            Single.just(BaseResponse())
        }
    }

    fun fetchWidgetData(urlPath: String, header: String): Single<*> {
        // Reads the apitype query parameter of the widget URL; a URL whose apitype is login is the
        // case that may send the consumer id.
        val apiType = WidgetApiType.fromString(Uri.parse(urlPath).getQueryParameter("apitype"))
        val consumerId = sharedPreferencesManager.consumerId
        // Logged-in widgets are requested with the consumer id instead of the header
        return if (apiType == WidgetApiType.LOGIN && sharedPreferencesManager.isUserLoggedIn && !consumerId.isNullOrBlank()) {
            retrofit.create(V2Client::class.java).getJsonFromUrl(urlPath, consumerId, null)
                .retryWhen(retryFunctionv2())
        } else {
            // Guests, and logged-in widgets without a consumer id, send the header instead.
            retrofit.create(V2Client::class.java).getJsonFromUrl(urlPath, null, header)
                .retryWhen(retryFunctionv2())
        }
    }

    fun fetchCart(): Single<*> {
        return retrofit.create(V2Client::class.java).getPaymentMethods()
            .compose(retrySingleTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun getSuggestedPaymentMethods(request: SuggestedPaymentMethodsRequest): Single<*> {
        return retrofit.create(V2Client::class.java).suggestPaymentMethods(request)
            .compose(retrySingleTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun fetchMyProfile(identifier: String): Single<*> {
        return retrofit.create(V2Client::class.java)
            .getSkinPrefAnswers(identifier, "myprofile", "v2")
            .retryWhen(retryFunctionv2())
            .compose(commonTransformer())
    }

    fun fetchSubCategories(
        listOfParentCategory: List<String>,
        nullableVendorCode: String?
    ): Single<*> {
        // Builds {"include": CATEGORY_INCLUDE_FIELDS, "limit": 100, "where": {"parentId": {"inq":
        // [...]}}}, so at most 100 children across all the given parents.
        val filter = HashMap<String, Any>()
        val valueFilter = HashMap<String, Any>()
        val parentIdFilter = HashMap<String, Any>()

        filter["include"] = CATEGORY_INCLUDE_FIELDS
        filter["limit"] = 100
        filter[whereKey] = valueFilter
        valueFilter["parentId"] = parentIdFilter
        parentIdFilter["inq"] = listOfParentCategory
        return retrofitSecondary.create(V2Client::class.java)
            .getFilterCategory(JSONObject(filter))
            .compose(commonTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun fetchPeriodTracker(): Single<*> {
        return retrofit.create(V2Client::class.java)
            .getQuestionnaireByTag("periodtracker", "1")
            .compose(singleTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun searchProducts(
        query: String,
        limit: Int,
        variant: String
    ): Single<*> {
        val requestMap = HashMap<String, Any>()
        requestMap["limit"] = limit
        // Suggestions always start from the first result.
        requestMap["skip"] = 0
        return retrofitSecondary.create(V2Client::class.java)
            .getSuggestionsForQuery(query, filter = JSONObject(requestMap), variant = variant)
            .compose(commonTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun fetchConfig(): Single<*> =
        retrofit.create(V2Client::class.java)
            .getSkinPrefQuestions()
            .retryWhen(retryFunctionv2())

    fun fetchRootCategories(
        nullableVendorCode: String?,
    ): Single<*> {
        // Root categories are those whose parentId is the string "0", 100 at most.
        return retrofitSecondary.create(V2Client::class.java)
            .getFilterCategory(
                JSONObject(HashMap<String, Any>().apply {
                    put("limit", 100)
                    put(whereKey, HashMap<String, Any>().apply {
                        put("parentId", "0")
                    })
                    put("include", CATEGORY_INCLUDE_FIELDS)
                })
            )
            .compose(commonTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun fetchUserPeriodTracker(): Single<*> {
        // A missing user is sent as an empty user id.
        return retrofit.create(V2Client::class.java)
            .getQuestionnaireAnswer("periodtracker", sharedPreferencesManager.getUser()?.userId ?: "")
            .compose(singleTransformer())
            .retryWhen(retryFunctionv2())
    }

    /** A member's placed order with its products (the shade editor's start). */
    fun fetchOrderedProducts(memberId: String, orderId: String): Flow<ApiResponseProduct<V2OrderDataResponse>> =
        flow { emit(retrofit.create(V2Client::class.java).getOrderedProducts(memberId, orderId)) }
            .applyCommonSideEffects()
            .applyProductTransformer()

    suspend fun updateAddressShade(
        userId: String,
        orderId: String,
        data: UpdateOrderWrapperRequest
    ) =
        flow { emit(retrofit.create(V2Client::class.java).updateOrderAddressAndShade(userId, orderId, data)) }
            .applyCommonSideEffects()
            .applyProductTransformer()

    /**
     * Reads and updates global widget tag state on App each time it is called, before the request
     * is sent.
     */
    fun fetchWidgetWithPagination(
        slug: String,
        limit: Int,
        skip: Int,
        name: String?,
        productId: String?,
        nullableVendorCode: String?
    ): Single<WidgetResponse> {
        val filter = HashMap<String, Any>().apply {
            put(whereKey, HashMap<String, Any?>().apply {
                put("slugOrId", echoWidget(slug))
                if (!name.isNullOrBlank()) put("name", name)
                if (!productId.isNullOrBlank()) put("items", productId)
                // When tags are already cached or the user is logged in, the tags are recomputed
                // from the cached ones and stored back on App.widgetTags. Otherwise the default
                // tags are used, and with neither the tag key is left out.
                when {
                    !App.widgetTags.isNullOrEmpty() || sharedPreferencesManager.isUserLoggedIn -> {
                        App.widgetTags =
                            IxdaRoUtility.getWidgetTags(
                                sharedPreferencesManager,
                                App.widgetTags?.toList() ?: emptyList()
                            ).toTypedArray()
                        put("tag", App.widgetTags)
                    }
                    !App.defaultWidgetTags.isNullOrEmpty() -> put(
                        "tag",
                        App.defaultWidgetTags
                    )
                }
            })
        }

        // A segment is sent only for slugs listed in the "reorderWidgets" preference. For example,
        // ["home"] with slug "home" sends the user's vendor affinity segment, or the guest
        // personalisation segment when there is none.
        val orderBySegment: String? =
            if (sharedPreferencesManager.getStringOrDefault(
                    "reorderWidgets",
                    "[]"
                ).let {
                    // A preference that fails to parse counts as an empty list, so no segment is
                    // sent.
                    try {
                        (gson.fromJson(it, object : TypeToken<List<String>>() {}.type) as? List<String>)
                            ?: listOf()
                    } catch (e: Exception) {
                        listOf()
                    }
                }.contains(slug)
            )
                (sharedPreferencesManager.getUser()?.getAffinityForVendor(sharedPreferencesManager.vendorCode)
                    ?: sharedPreferencesManager.getGuestPersonalisationData())?.orderBySegment else null

        return retrofitSecondary.create(V2Client::class.java)
            .getWidget(
                JSONObject(filter),
                limit,
                skip,
                sharedPreferencesManager.isUserLoggedIn,
                orderBySegment,
                nullableVendorCode
            )
            .retryWhen(retryFunctionv2())
    }

    /**
     * The product page's widget page (the people-also-bought screen): the widgets of the page named by [categoryId]
     * (its slug) and [categoryName], for the product [productId].
     */
    fun fetchProductOfferWidgetData(productId: String, categoryId: String?, categoryName: String?): Single<ResponseHomeScreen> =
        fetchWidgetWithPagination(categoryId.orEmpty(), 50, 0, categoryName, productId, null)

    /** A third-party (data science) widget's answer from its own [url], sent with its [apiKey]. */
    fun getDynamicHomeScreenWidgets(url: String, apiKey: String): Single<JsonElement> =
        retrofit.create(V2Client::class.java).getJsonFromUrl(url, null, apiKey)
            .retryWhen(retryFunctionv2())

    fun fetchFilterSubCategoryCount(
        filterSubCategoryCountRequest: FilterSubCategoryCountRequest,
        nullableVendorCode: String?
    ): Single<*> {
        // The request object is serialised with Gson and parsed back into a JSONObject for the
        // call.
        return retrofitSecondary.create(V2Client::class.java)
            .getFilterSubCategoryCount(
                JSONObject(
                    gson.toJson(filterSubCategoryCountRequest)
                )
            )
            .compose(commonTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun getPhotoslurpData(
        meta: String,
        page: Int,
        nullableVendorCode: String?
    ): Single<*> {
        return try {
            val map = gson.fromJson(meta, object : TypeToken<HashMap<String, String>>() {}.type) as HashMap<String, String>
            // Shifts the page by the caller's offset. For example, meta {"page":"2"} with page 1
            // sends "3", and with no page key page 0 sends "1".
            map[PhotoslurpQueryKeys.PAGE.key] =
                if (!map.containsKey(PhotoslurpQueryKeys.PAGE.key)) {
                    (page + 1).toString()
                } else {
                    ((map[PhotoslurpQueryKeys.PAGE.key]?.toInt() ?: 1) + page).toString()
                }
            retrofitSecondary.create(V2Client::class.java).getPhotoSlurpData(map)
                .retryWhen(retryFunctionv2())
        } catch (ex: Exception) {
            ExceptionLogger.logException(ex)
            return Single.error<Any>(JsonSyntaxException("Invalid JSON"))
        }
    }

    /** A widget's photoslurp query, its first page for any vendor, typed as the widgets read it (data.items). */
    @Suppress("UNCHECKED_CAST")
    fun getPhotoslurpData(meta: String): Single<PhotoslurpResponse> =
        getPhotoslurpData(meta, 0, null) as Single<PhotoslurpResponse>

    /**
     * Only the shared retry policy is added; the response keeps the type Retrofit gave it.
     */
    suspend fun updateBabyDetails(
        userId: String,
        request: EditUserInfoRequest
    ) = flow { emit(retrofit.create(V2Client::class.java).patchMember(userId, request)) }
        .applyCommonSideEffects()

    fun fetchProductsByIds(
        ids: List<String>,
        nullableVendorCode: String?,
        tryItOn: Boolean,
        isLuxeTheme: Boolean
    ): Single<*> {
        val requestMap = HashMap<String, Any>()
        val filter = HashMap<String, Any>()
        requestMap[whereKey] = filter
        // The subcategory structure filters by the first id only, otherwise by all ids
        filter[categoriesKey] =
            if (FirebaseFlags.getCategoryStructure() == "subcategories" && ids.isNotEmpty()) {
                ids[0]
            } else {
                mapOf("inq" to ids)
            }

        if (tryItOn) {
            filter[graphKey] = true
        }

        // The theme filter needs the feature, the remote flag and isLuxeTheme together; the value
        // comes from getBrandMode().
        if(sharedPreferencesManager.isFeatureEnabled(Features.THEME_BASED_PLP_FILTERS) && FirebaseFlags.isThemeBasedFiltersEnabled() && isLuxeTheme){
            filter["meta.theme"] = getBrandMode()
        }
        // The flag is read a second time to pick the endpoint that matches the filter shape built
        // above.
        return if (FirebaseFlags.getCategoryStructure() == "subcategories") {
            retrofitSecondary.create(V2Client::class.java)
                .getFilterTabWithSubcategoriesSlug(gson.toJson(requestMap))
                .compose(commonTransformer())
                .retryWhen(retryFunctionv2())
        } else {
            retrofitSecondary.create(V2Client::class.java)
                .getFilterTabWithTagsSlug(gson.toJson(requestMap))
                .compose(commonTransformer())
                .retryWhen(retryFunctionv2())
        }
    }

    fun getWishlistedProducts(userId: String) =
        retrofit.create(V2Client::class.java)
            .getWishlistedProductIds(userId)
            .compose(commonTransformer())
            .retryWhen(retryFunctionv2())

    fun fetchUserStatus(): Single<*> =
        try {
            // The try covers only building the chain; request failures travel through the Single
            // and never reach this catch.
            retrofit.create(V2Client::class.java)
                .getPopularRewards("true")
                .retryWhen(retryFunctionv2())
                .compose(commonTransformer())
        } catch (ex: Exception) {
            ExceptionLogger.logException(ex)
            Single.error<Any>(JsonSyntaxException("Invalid JSON"))
        }

    /**
     * Sent bare: no retry and no scheduler.
     */
    fun submitRequest(request: HashMap<String, Any>) =
        retrofit.create(V2Client::class.java).replaceBundleProductShade(request)

    fun generateOtp(mobileNumber: String, countryCode: String): Single<*> {
        val request =GeneratOtpRequest(countryCode, mobileNumber, sharedPreferencesManager.vendorCode)
        return retrofitSecondary.create(V2Client::class.java)
            .generateOtp(request)
                .retryWhen(retryFunctionv2())
    }

    /**
     * A blank slug sends a null filter, which asks for the unfiltered filters.
     */
    fun getFilters(slug: String, openedFrom: String) =
        (if (!slug.isEmptyOrBlank()) {
            HashMap<String, Any>().apply {
                val value =
                    HashMap<String, Any>().apply {
                        // The collection screen matches by urlShortner.slug and calls
                        // getCollectionFilter; every other screen matches by category and calls
                        // getPlpFilters.
                        if (openedFrom == Screen.COLLECTION.screenName) {
                            put(COLLECTION_SLUG_NEW, slug)
                        } else {
                            put(categoriesKey, slug)
                        }
                    }
                put(whereKey, value)
            }
        } else null)
            .let { data ->
                if (openedFrom == Screen.COLLECTION.screenName) {
                    flow {
                        emit(
                            retrofitSecondary.create(V2Client::class.java)
                                .getCollectionFilter(
                                    if (data.isNullOrEmpty()) null else gson.toJson(data)
                                )
                        )
                    }
                        .applyCommonSideEffects()
                        .applyProductTransformer()
                } else {
                    flow {
                        emit(
                            retrofitSecondary.create(V2Client::class.java)
                                .getPlpFilters(
                                    if (data.isNullOrEmpty()) null else gson.toJson(data)
                                )
                        )
                    }
                        .applyCommonSideEffects()
                        .applyProductTransformer()
                }
            }

    fun fetchProductReviews(
        noOfReviews: Int,
        skip: Int,
        productTag: String,
        rating: Int,
        containImage: Boolean,
        nullableVendorCode: String?,
    ): Single<*> {
        val requestMap = HashMap<String, Any>()
        with(requestMap) mp@{
            val filter = HashMap<String, Any>().apply {
                put(ITEM_TYPE, PRODUCT)
                put(ITEM_TAG, productTag)
                // Rating 0 or less means any rating. The image filter is added only when it is
                // true, so false does not exclude reviews with images.
                if (rating > 0) put(RATING, rating.toString())
                if (containImage) put(CONTAIN_IMAGE, containImage.toString())
                put(VENDOR_CODE, sharedPreferencesManager.vendorCode)
            }
            // Newest reviews first, with ties broken by rating.
            put(ORDER, JSONArray(listOf("$CREATED_AT $DSC", "$RATING $DSC")))
            put("limit", noOfReviews)
            put("skip", skip)
            // Wrapped in JSONObject, like the JSONArray above, so toJsonString writes nested JSON.
            put(WHERE, JSONObject(filter))
        }
        // The revamped API is chosen when the remote reviews version is "v1".
        return retrofitSecondary.create(V2Client::class.java).getProductActiveReviews(
            toJsonString(requestMap),
            useRevampedApi = FirebaseFlags.getReviewsApiVersion() == "v1"
        ).retryWhen(retryFunctionv2())
    }

    fun updateCommunicationPreferences(
            email: Boolean?,
            whatsapp: Boolean?,
            sms: Boolean?,
            pushNotification: Boolean?
    ): Single<*> {
        // Only the channels passed as non-null are sent, so null leaves that preference unchanged.
        // WhatsApp goes under "whatsApp".
        val map = JsonObject().also {
            email?.let { enabled -> it.addProperty("email", enabled)}
            whatsapp?.let { enabled -> it.addProperty("whatsApp", enabled)}
            sms?.let { enabled -> it.addProperty("sms", enabled)}
            pushNotification?.let { enabled -> it.addProperty("pushNotification", enabled)} }
        Logger.i("Communication preference map $map")
        // A missing user is sent as an empty member id.
        return retrofit.create(V2Client::class.java).updateCommunicationsData(sharedPreferencesManager.getUser()?.id?:"", map).retryWhen(retryFunctionv2())
    }

    /** The checkout's WhatsApp opt-in: only the WhatsApp channel, as the members service answers it. */
    fun updateCommunicationPreferences(whatsApp: Boolean): Single<BaseResponse> = updateCommunicationPreference(whatsapp = whatsApp)

    /** updateCommunicationPreferences with only the channels named, as the members service answers it. */
    @Suppress("UNCHECKED_CAST")
    fun updateCommunicationPreference(
        email: Boolean? = null,
        whatsapp: Boolean? = null,
        sms: Boolean? = null,
        pushNotification: Boolean? = null
    ): Single<BaseResponse> = updateCommunicationPreferences(email, whatsapp, sms, pushNotification) as Single<BaseResponse>

    /** The member's data by id (getMemberProfile), as the WhatsApp sheet refreshes the stored user. */
    fun getMemberDataUsingMemberId(memberId: String): Single<ApiResponseProduct<UserResponse>> = getMemberProfile(memberId)

    /**
     * Calls getShareUrl with the member id and returns that response on the main thread.
     */
    fun getMemberById(memberId: String): Single<ApiResponseProduct<UserResponse>> {
        return retrofit.create(V2Client::class.java).getShareUrl(memberId)
                .retryWhen(retryFunctionv2()).compose(singleTransformer())
    }

    // the product page's calls (ProductDetailsPresenter)

    /** The member's profile (their tags and affinities). */
    fun getUserDetails(memberId: String): Single<ApiResponseProduct<UserResponse>> =
        retrofit.create(V2Client::class.java).getMemberDataBasedOnId(memberId).retryWhen(retryFunctionv2())

    /** The product page's product by its slug (the request of getProductBySlug), unwrapped. */
    @Suppress("UNCHECKED_CAST")
    fun getProductDetails(slug: String, displaySiteWide: Boolean, nullableVendorCode: String?): Single<ProductResponse> =
        (getProductBySlug(slug, displaySiteWide, nullableVendorCode) as Single<ApiResponseProduct<ProductResponse>>).map { it.data }

    /** A product by its id (the request of getProductsByIds), unwrapped, the product also under [ProductResponse.product]. */
    fun getProductDetailsByID(id: String): Single<ProductResponse> =
        getProductsByIds(listOf(id)).map { response -> response.data.apply { if (product == null) product = products?.firstOrNull() } }

    /** The listing's reload of a product by its id before adding it to the bag (getProductDetailsByID). */
    fun loadWithDefault(productId: String): Single<ProductResponse> = getProductDetailsByID(productId)

    /** The stock the warehouses hold of a product. */
    fun getWarehouseStock(productId: String, nullableVendorCode: String?): Single<WarehouseResponse> =
        retrofit.create(V2Client::class.java).getProductStock(productId, nullableVendorCode).map { it.data }.retryWhen(retryFunctionv2())

    /** The products of [productTag] but [excludedIds] (a product's other shades), with the relations [fields]. */
    fun getProductsByTag(productTag: String, excludedIds: List<String?>, fields: Array<String?>, vendorCode: String?, pageTag: String?): Single<ProductResponse> =
        retrofit.create(V2Client::class.java).getMultipleProducts(productIdQueryJson(productTag, excludedIds, fields), pageTag)
            .map { it.data }.retryWhen(retryFunctionv2())

    /** The coupons a product's offers give the shopper [key] (dynamic offers too when [dynamicOffers]). */
    fun getRecommendedCoupons(productId: String, key: String?, dynamicOffers: Boolean): Single<SubscriptionAndCouponModel> =
        retrofit.create(V2Client::class.java).getSubscriptionOffers(productId, key ?: "", dynamicOffers).map { it.data }.retryWhen(retryFunctionv2())

    /** Adds a product to the shopper's wishlist; answers the wishlist (its id and product ids). */
    fun addToWishlist(consumerId: String?, productId: String): Single<WishlistedProductIdsResponse> =
        retrofit.create(V2Client::class.java).addWishlistProduct(AddWishlistProductRequest(consumerId = consumerId, productId = productId))
            .map { it.data }.retryWhen(retryFunctionv2())

    /** Takes a product off the shopper's wishlist (the app's current wishlist); answers the wishlist. */
    fun removeFromWishlist(consumerId: String, productId: String): Single<WishlistedProductIdsResponse> =
        retrofit.create(V2Client::class.java).removeWishlistProduct(consumerId, App.wishlistId ?: "", productId)
            .map { it.data }.retryWhen(retryFunctionv2())

    /** A page of a product tag's reviews, newest first. */
    fun getActiveReviews(pageSize: Int, skip: Int, productTag: String, country: String?): Single<ActiveReviewsData> =
        fetchProductReviews(pageSize, skip, productTag, 0, false, country).map { it as ActiveReviewsData }

    /**
     * Both kinds of free product ask only for in-stock items and include freeProductIncludes.
     */
    fun getFreeProducts(
        ids: List<String>?,
        freeProductType: FreeProductType
    ): Single<*> {
        val requestMap = HashMap<String, Any>()
        val conditionMap = HashMap<String, Any>()
        conditionMap["inStock"] = true
        // a single product is fetched by its product ids, a category by the tag in the first id
        when(freeProductType) {
            // A null ids list is sent as an "inq" of null.
            FreeProductType.SINGLE_PRODUCT -> conditionMap["id"] = hashMapOf("inq" to ids)
            // A category free product is looked up by the tag held in the first id, or by "" when
            // there is none, with up to 100 results.
            FreeProductType.CATEGORY_FREE_PRODUCT-> {
                conditionMap["productTag"] = ids?.firstOrNull()?:""
                requestMap["limit"] = 100
            }
        }
        requestMap[whereKey] = conditionMap
        requestMap["include"] = freeProductIncludes
        // both fetches go through the secondary retrofit
        return retrofitSecondary.create<V2Client>(V2Client::class.java).getProductDetails(filter = JSONObject(requestMap),
                        withCount = "true")
                .compose(singleTransformer())
                .retryWhen(retryFunctionv2())
    }

    /**
     * Sends only phoneNumber to guestLogin; getGuestUserToken casts the answer to
     * GuestUserTokenResponse.
     */
    fun requestOtpForMobile(mobileNumber: String): Single<*> {
        val req = HashMap<String, Any>()
        req["phoneNumber"] = mobileNumber
        return retrofitSecondary.create(V2Client::class.java)
                .guestLogin(req)
                .retryWhen(retryFunctionv2())
    }


    fun getProductBySku(key: String, sku: String): Single<*> {
        return retrofitSecondary.create(V2Client::class.java).getFrequentlyBoughtTogether(key, sku)
            .compose(singleTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun searchProducts(searchText: String): Single<*> {
        return retrofit.create(V2Client::class.java).searchProductCategories(searchText)
                .compose(singleTransformer())
                .retryWhen(retryFunctionv2())
    }

    fun getPageByUrl(urlPath: String): Single<*> {
        return retrofit.create(V2Client::class.java).fetchGoodPointsData(urlPath)
                .compose(singleTransformer())
                .retryWhen(retryFunctionv2())
    }

    fun cancelOrder(orderId: String, statusId: Int, cancelReason: String?, cancelSubReason : String?): Single<GenericResponse<OrderListingDataResponse>> {
        val body = HashMap<String, Any>()
        // Without a reason the body stays empty. A sub-reason is sent only together with a reason.
        if (cancelReason != null) {
            val meta = hashMapOf("cancelReason" to cancelReason)
            cancelSubReason?.let {
                meta["cancelSubReason"] = cancelSubReason
            }
            body["meta"] = meta
        }
        // A missing user is sent as an empty member id.
        return retrofit.create(V2Client::class.java).updateOrderStatus(sharedPreferencesManager.getUser()?.id
                ?: "" , orderId, statusId, body).retryWhen(retryFunctionv2())
    }

        fun getCategoryProducts(skip: Int,
                            limit: Int,
                            categoryIds: List<String>): Single<*> {

        val requestMap = HashMap<String, Any>()
        val conditionMap = HashMap<String, Any>()
        // The category filter is skipped when the list is empty or its first id is empty, so the
        // where object is then empty.
        if (categoryIds.isNotEmpty() && categoryIds[0].isNotEmpty()) {
            conditionMap["categoryId"] = hashMapOf("inq" to categoryIds)
        }

        requestMap["limit"] = limit
        requestMap["skip"] = skip
        // Wrapped as a JSONObject so the where clause serialises as nested JSON.
        requestMap[whereKey] = JSONObject(conditionMap as Map<*, *>)
        Logger.i("Request params $requestMap")

        return retrofitSecondary.create(V2Client::class.java)
                .getOffers(JSONObject(requestMap))
                .retryWhen(retryFunctionv2())
                .compose(singleTransformer())
    }

    fun getUserDetailsByKey(key: String): Single<*>{
        return retrofit.create(V2Client::class.java).getG3Surveys(key, sharedPreferencesManager.getUser()?.userId?:"")
                .compose(singleTransformer())
                .retryWhen(retryFunctionv2())
    }

    fun getCommissionEarning(productCommissionEarningRequest: ProductCommissionEarningRequest) : Single<ApiResponseProduct<CommissionResponse>> {
        return retrofit.create(V2Client::class.java).getProductsCommissionEarnings(productCommissionEarningRequest)
                .retryWhen(retryFunctionv2())
    }

    // community polls, questions and answers
    fun postPollViewCount(pollId: String): Single<JsonElement> =
        retrofit.create(V2Client::class.java).postPollViewCount(pollId).retryWhen(retryFunctionv2())

    /**
     * The action is sent under its enum name.
     */
    fun actionOnPoll(pollAction: PollAction, postId: String): Single<JsonElement> =
        retrofit.create(V2Client::class.java).actionOnPoll(postId, mapOf("action" to pollAction.name)).retryWhen(retryFunctionv2())

    fun addVoteForPoll(postId: String, optionId: String): Single<JsonElement> =
        retrofit.create(V2Client::class.java).addVoteForPoll(postId, mapOf("optionId" to optionId)).retryWhen(retryFunctionv2())

    fun editUserDobGender(id: String, body: EditUserDobGender): Single<UserResponse> =
        retrofit.create(V2Client::class.java).editUserDobGender(id, body).retryWhen(retryFunctionv2())

    /** One poll by [pollId], or a page of polls ([consumerId]'s own, or [otherUserMemberId]'s). */
    fun getPopxoPolls(
        pollId: String? = null,
        limit: Int? = null,
        skip: Int? = null,
        consumerId: String? = null,
        otherUserMemberId: String? = null
    ): Single<PollsResponse> =
        retrofit.create(V2Client::class.java).getPopxoPolls(pollId, limit, skip, consumerId, otherUserMemberId).retryWhen(retryFunctionv2())

    /** A page of polls ([limit] from [skip]), the member's own with [consumerId], another member's with [otherUsersId]. */
    fun getPopxoPolls(limit: Int, skip: Int, consumerId: String?, otherUsersId: String?): Single<PollsResponse> =
        getPopxoPolls(null, limit, skip, consumerId, otherUsersId)

    /**
     * The community calls here add only the shared retry policy; the subscriber chooses the
     * thread.
     */
    fun getPopxoQuestions(skip: Int, limit: Int, consumerId: String?, otherUserMemberId: String?): Single<List<QuestionsResponse>> =
        retrofit.create(V2Client::class.java).getPopxoQuestions(skip, limit, consumerId, otherUserMemberId).retryWhen(retryFunctionv2())

    fun getPopxoQuestionDetails(postId: String): Single<List<QuestionsResponse>> =
        retrofit.create(V2Client::class.java).getPopxoQuestionDetails(postId).retryWhen(retryFunctionv2())

    fun fetchAnswerFeed(postId: String, type: String, offset: Int): Single<List<QuestionsResponse>> =
        retrofit.create(V2Client::class.java).fetchAnswerFeed(postId, type, offset).retryWhen(retryFunctionv2())

    fun postAnswer(request: PostAnswerRequest): Single<PopXoGenericResponse> =
        retrofit.create(V2Client::class.java).postAnswer(request).retryWhen(retryFunctionv2())

    fun likePopxoPost(postType: String, postId: String): Single<PopXoGenericResponse> =
        retrofit.create(V2Client::class.java).likePopxoPost(mapOf("postType" to postType, "postId" to postId)).retryWhen(retryFunctionv2())

    /** The board's topics a question or poll is filed under. */
    fun getPopxoTopics(): Single<PopXoTopicTitleResponse> =
        retrofit.create(V2Client::class.java).getPopxoTopics().retryWhen(retryFunctionv2())

    fun postQuestion(request: PostQuestionRequest): Single<ApiResponseProduct<PostQuestionResponse>> =
        retrofit.create(V2Client::class.java).postQuestion(request).retryWhen(retryFunctionv2())

    fun createPoll(request: CreateTextPollRequest): Single<CreatePollResponseV2> =
        retrofit.create(V2Client::class.java).createPoll(request).retryWhen(retryFunctionv2())

    /** The community profile type of the member signed in as [identity]. */
    fun getPhotoslurpTag(identity: String): Single<PhotoslurpTagResponse> =
        retrofit.create(V2Client::class.java).getPhotoslurpTag(identity).retryWhen(retryFunctionv2())

    /**
     * memberId is the call's only argument.
     */
    fun getMemberPoints(memberId : String): Single<UnusedReferralCouponResponse> {
        return retrofit.create(V2Client::class.java).getUnusedReferralCoupons(memberId)
                .retryWhen(retryFunctionv2())
    }

    /** The addresses of whoever is signed in (by the stored session). */
    fun getAddresses(): Single<ResponseAddress> = getAddresses(null)

    fun getAddresses(isLoggedIn : Boolean?) : Single<ResponseAddress> {
        // Parses as (isLoggedIn ?: isUserLoggedIn) && consumerId != null, because ?: binds tighter
        // than && and !=. So passing true still needs a stored consumer id, and passing false
        // always returns an empty ResponseAddress.
        return if(isLoggedIn ?: sharedPreferencesManager.isUserLoggedIn && sharedPreferencesManager.consumerId != null) {
            val requestMap =HashMap<String,Any>()
            val identifierRequestMap = HashMap<String,Any>()
            val inRequestMap = HashMap<String,Any>()
            identifierRequestMap["identifier"] = sharedPreferencesManager.consumerId ?: ""
            inRequestMap["inq"] = listOf(1)
            // Only addresses whose statusId is in [1], up to 50, newest first. The nested values
            // are built as JSONObject and JSONArray so toJsonString writes them as nested JSON.
            identifierRequestMap["statusId"] = JSONObject(inRequestMap as Map<*, *>)
            requestMap[whereKey] = JSONObject(identifierRequestMap as Map<*, *>)
            requestMap["limit"] = 50
            requestMap["order"] = JSONArray(listOf("createdAt DESC"))
            retrofit.create(V2Client::class.java).getAddresses(toJsonString(requestMap))
                    .retryWhen(retryFunctionv2())
                    .compose(getTransformer())
                    .doAfterSuccess {
                        // Runs after the subscriber has the result. It saves the unwrapped
                        // addresses and picks a default address only when none is set yet.
                        appLocalDataStore.saveAddresses(it)
                        if (App.defaultAddress == null && !it.addresses.isNullOrEmpty())
                            App.defaultAddress = it.addresses.findDefaultAddress()
                    }
        } else {
            Single.just(ResponseAddress())
        }
    }

    suspend fun getGpList(page: Int, pageSize: Int?)
            : Flow<ApiResponseProduct<BountyTransactionResponse>> =
        flow {
            // Built inside the flow, so each retry reads the consumer id again. The wallet is
            // sorted by updatedAt descending (-1), with page size 10 unless given and timeFrame 2.
            val conditionMap = HashMap<String, Any>()
            conditionMap["statusId"] = 1
            conditionMap["identifier"] = sharedPreferencesManager.consumerId ?: ""
            val orderMap = HashMap<String, Any>()
            orderMap["updatedAt"] = -1

            val reqMap = HashMap<String, Any>()
            reqMap["sort"] = orderMap
            reqMap[WHERE] = conditionMap

            emit(
                retrofit.create(V2Client::class.java).getWalletDetail(
                    page = page,
                    limit = pageSize ?: 10,
                    timeFrame = 2,
                    balance = false,
                    getRelationalData = false,
                    filter = JSONObject(reqMap)
                )
            )
        }.applyCommonSideEffects().applyProductTransformer()

    suspend fun getProductDetailBySkuWithFlow(skus: List<String>?,
                                              displaySiteWide: Boolean,
                                              inStock: Boolean): Flow<ApiResponseProduct<ProductResponse>> {
        return flow {
            emit(productDetailBySkuBlock(skus,displaySiteWide,inStock))
        }.applyCommonSideEffects().applyProductTransformer()
    }

    fun getBucketUpsell(url: String, dsBucketUpsellRequest: DSBucketUpsellRequest): Single<DSUpsellResponse> {
        return retrofit.create(V2Client::class.java).postDsUpsell(url, dsBucketUpsellRequest)
                .compose(getTransformer())
                .retryWhen(retryFunctionv2())
    }

    fun getProductsByQuery(request: HashMap<String, Any>): Single<*> {
        // Passes the query map to replaceProductInCart without retry or scheduler.
        return retrofit.create(V2Client::class.java).replaceProductInCart(request)
    }

    fun getBrandList(): Single<*> {
        return retrofit.create(V2Client::class.java).getGamificationContests()
                .compose(singleTransformer())
                .retryWhen(retryFunctionv2())
    }

    suspend fun getUpsellProductsWithFlow(url: String?, upsellRequest: DSBucketUpsellRequest?)
            : Flow<ApiResponseProduct<DSUpsellResponse>> =
        flow {
            emit(
                retrofit.create(V2Client::class.java)
                    .postDsUpsellWithFlow(url, upsellRequest)
            )
        }.applyCommonSideEffects().applyProductTransformer()

    fun saveSkinPreference(requestBody: InsertOrUpdateSkinPrefRequestBody,
                           answerId: String):Single<*>{
        return retrofit.create(V2Client::class.java)
                .updateSkinPrefAnswer(answerId,requestBody)
                .retryWhen(retryFunctionv2())
    }

    fun getGiftCardBalance(giftCardNumber: String, pin: String): Single<*> {
        return retrofit.create(V2Client::class.java).getGiftCardBalance(GetGiftCardBalanceRequest(giftCardNumber, pin))
                .compose(singleTransformer())
                .retryWhen(retryFunctionv2())
    }

    fun getProductBySlug(slug: String, displaySiteWide: Boolean, nullableVendorCode: String?): Single<*> {
        val requestMap = HashMap<String, Any>()
        val conditionMap = HashMap<String, Any>()
        // Matches the slug against "productAuthentication.bucket". displaySiteWide is always sent,
        // so false asks for products not shown site-wide.
        conditionMap["$authKey.$bucketKey"] = slug
        conditionMap["productMeta.displaySiteWide"] = displaySiteWide
        requestMap[whereKey] = conditionMap
        requestMap["include"] = includeFields
        Logger.i("v2 requestMap is $requestMap")
        // getProductDetails casts this Single's item to ApiResponseProduct<ProductResponse>.
        return retrofitSecondary.create<V2Client>(V2Client::class.java).getProductDetails(filter = JSONObject(requestMap),
                withCount = "true")
                .compose(singleTransformer())
                .retryWhen(retryFunctionv2())
    }


    /** The glamm points scanning a product credits the member ([request]: the member and the product). */
    fun checkGlammPoints(request: CheckGlammPointsRequest): Single<CheckGlammPointsResponse> =
        retrofit.create(V2Client::class.java).checkGlammPoints(request).retryWhen(retryFunctionv2())

    fun postSocialShareGlammPoints(requestSocialShareGlammPoints : RequestSocialShareGlammPoints) : Single<*> {
        // Members get a credit for the share: EARN module requests send no meta, and others send
        // the stored phone number and display name, empty when missing.
        return retrofit.create(V2Client::class.java)
                .submitCreditPoints(
                        V2CreditPointsRequest(
                                requestSocialShareGlammPoints.identifier,
                                if(requestSocialShareGlammPoints.module == Constants.GoodPointsModule.EARN.value) null
                                else{
                                    V2CreditPointsRequest.Meta(
                                            mobileNumber = sharedPreferencesManager.getUser()?.phoneNumber?:"",
                                            userName = sharedPreferencesManager.getUser()?.displayName?:""
                                    )
                                },
                                requestSocialShareGlammPoints.module,
                                requestSocialShareGlammPoints.activity,
                                requestSocialShareGlammPoints.platform,
                                "glammPoints",
                                sharedPreferencesManager.vendorCode,
                                ""
                        ).also { Logger.i("V2 Credit Points Request $it") }
        ).retryWhen(retryFunctionv2())
    }

    fun updateLanguage(languageCode: String, selectedVendorCode: String?): Single<*> {
        val id = sharedPreferencesManager.consumerId
        // Only currentLanguage is sent; a missing consumer id becomes an empty member id.
        val req = JsonObject().also { it.addProperty("currentLanguage",languageCode) }
        return retrofit.create(V2Client::class.java).updateMemberLanguage(id?:"",req,selectedVendorCode)
                .retryWhen(retryFunctionv2())
    }

    /** The member's bounty rewards of [rewardsType] (the coupons they won), with their vendors. */
    suspend fun getRewardList(rewardsType: String, page: Int, pageSize: Int?)
            : Flow<ApiResponseProduct<BountyRewardResponse>> =
        flow {
            // Built inside the flow, so a retry reads the consumer id again; the page size
            // defaults to 10.
            emit(
                retrofit.create(V2Client::class.java).getBountyRewards(
                    memberId = sharedPreferencesManager.consumerId ?: "",
                    rewardsType = rewardsType,
                    page = page,
                    limit = pageSize ?: 10
                )
            )
        }.applyCommonSideEffects().applyProductTransformer()

    suspend fun getGiftList(page: Int, pageSize: Int?)
            : Flow<ApiResponseProduct<BountyGiftResponse>> =
        flow {
            emit(
                retrofit.create(V2Client::class.java).getBountyGifts(
                    memberId = sharedPreferencesManager.consumerId ?: "",
                    page = page,
                    limit = pageSize ?: 10
                )
            )
        }.applyCommonSideEffects().applyProductTransformer()

    fun checkEligibility(eligibilityRequest: SimplEligibilityRequest) : Single<*> {
        return retrofit.create(V2Client::class.java)
            .checkSimplEligibility(request=eligibilityRequest)
            .retryWhen(retryFunctionv2())
            .compose(singleTransformer())
    }
    fun uploadImage(file: File, sizes: String?, isCompression: Boolean?) : Single<List<ProfilePictureUploadResponse>> {
        val reqFile: RequestBody =
            file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val body: MultipartBody.Part = MultipartBody.Part.createFormData("my_file", file.name, reqFile)
        // The upload endpoint is a localized string with a bundled default, passed as the call's
        // first argument.
        val inputStream: String = sharedPreferencesManager.getLocalizedString("uploadImageEndpoint", R.string.default_upload_image_endpoint)
        // the user id is left to its default value
        return retrofit.create(V2Client::class.java)
            .uploadProfileImage(
                inputStream,
                file = body,
                sizes = sizes,
                isCompression=isCompression
            )
            .retryWhen(retryFunctionv2())
    }
    fun getArticleCategoryListResponse(url:String): Flow<*> {
        return flow<Any> {
            // Not transformed by Gson, so the emitted value keeps Retrofit's type.
            val v0Client = retrofit.create(V2Client::class.java)
            emit(v0Client.getArticleCategories(url))
        }.applyCommonSideEffects()
    }

    fun submitGlammStudioItem(indice: String, requestBody: GlammStudioItemRequest): Single<GlammStudioItemDataResponse> {
        return retrofit.create(V2Client::class.java)
            .searchGlammStudioItems(indice, request = requestBody)
            .retryWhen(retryFunctionv2())
            .compose(getTransformer())
    }
    /** The items of a search index ([indice]) that the request's text and where clause find (the blog search's pages). */
    fun searchGlammStudio(indice: String, requestBody: GlammStudioItemRequest): Single<GlammStudioItemDataResponse> =
        retrofit.create(V2Client::class.java).searchGlammStudio(indice, requestBody)
            .retryWhen(retryFunctionv2())
            .compose(getTransformer())

    /** The looks that [searchText] finds (the look search). */
    fun searchLookbook(searchText: String): Single<LookbookMasterResponse> =
        retrofitSecondary.create(V2Client::class.java)
            .searchLookbook(hashMapOf<String, Any>("searchText" to searchText), "false")
            .retryWhen(retryFunctionv2())

    /**
     * getProductDetails returns a Single here. blockingGet holds a Dispatchers.Default thread,
     * given by applyCommonSideEffects' flowOn, until it answers.
     */
    suspend fun getProductDetailBySlugWithFlow(
        slug: String?,
        displaySiteWide: Boolean
    ): Flow<ApiResponseProduct<ProductResponse>> {
        return flow {
            val v0Client = retrofit.create(V2Client::class.java)
            emit(v0Client.getProductDetails(filter = JSONObject().apply {
                this.put(whereKey, JSONObject(hashMapOf<String, Any?>(
                    slugKey to slug
                ).apply {
                    // False leaves the key out instead of sending false, so it does not filter.
                    if (displaySiteWide) {
                        this[displaySiteWideKey] = true
                    }
                }))
                this.put("include", JSONArray(defaultIncludes))
            }, isFromApp = "true").blockingGet())
        }.applyCommonSideEffects().applyProductTransformer()
    }

    fun fetchUserByKey(key: String): Single<*> {
        return retrofit.create(V2Client::class.java)
            .getUserGamificationData(
                key = key,
                identifier = sharedPreferencesManager.getUser()?.userId
                    ?: ""
            ).compose(singleTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun addProductToWishlist(consumerId: String?, productId: String): Single<*> {
        return retrofit.create(V2Client::class.java)
            .addWishlistProduct(
                AddWishlistProductRequest(
                    consumerId = consumerId,
                    productId = productId
                )
            )
            .compose(singleTransformer())
            .retryWhen(retryFunctionv2())
    }
    fun getArticleList(url:String): Flow<*> {
        return flow<Any> {
            val v0Client = retrofit.create(V2Client::class.java)
            emit(v0Client.getArticles(url))
        }.applyCommonSideEffects()
    }
    /**
     * Matches one product by id among site-wide products and includes bundleIncludeFields.
     */
    fun getProductDetailWithCmsAssets(id: String, getOnlyCmsAssets: Boolean) : Single<*> {
        val requestMap = HashMap<String, Any>()
        requestMap[whereKey] = HashMap<String, Any>().apply {
            this["id"] = id
            this["productMeta.displaySiteWide"] = true
        }
        requestMap["include"] = bundleIncludeFields
        Logger.i("v2 requestMap is $requestMap")
        return retrofitSecondary.create(V2Client::class.java)
            .getProductDetails(filter = JSONObject(requestMap), isFromApp = "true")
            .compose(singleTransformer())
            .retryWhen(retryFunctionv2())
    }
    suspend fun getUserOrderStreak(slug: String?, startDate: String?, endDate: String?, isRfeRewards: Boolean): Flow<*> {
        return flow {
            // The arguments fill fetchItemsFromApi's key, user id, order-placed date and retry
            // flag in that order.
            emit(fetchItemsFromApi(slug, startDate, endDate, isRfeRewards))
        }.applyCommonSideEffects().catch {
            // Once the retries are used up, the stored streak data is cleared and the flow
            // completes without emitting; the error is not passed on.
            SuperMariaData.clear()
        }.map {
            it
        }
    }

    /** The order streak campaign of [key]: its dates and reward levels (order-ms contests). */
    fun getOrderStreakContests(key: String?): Flow<OrderStreakContestResponse> = flow {
        // Emits the unwrapped contest with no retry policy, so any error reaches the collector.
        emit(retrofit.create(V2Client::class.java).getOrderContests(key).data)
    }

    /**
     * The member's ([identifier]) streak in the campaign of [key] (dump-ms/streak), none when they have none; its level
     * count is recorded in SuperMariaData. The pair's first is false, as fetchItemsFromApi's.
     */
    fun getOrderStreaks(key: String, identifier: String?, orderPlacedDate: String?): Flow<Pair<Boolean, UserOrderStreak?>> = flow {
        // Unlike fetchItemsFromApi, this never throws SameCountException, so an unchanged count is
        // emitted like any other.
        val streak = retrofit.create(V2Client::class.java).getOrderStreaks(key, identifier, orderPlacedDate).data.firstOrNull()
        // Records 0 when the member has no streak.
        SuperMariaData.updateLevelCount(streak?.levelData?.count ?: 0)
        emit(Pair(false, streak))
    }
    fun checkEmailExists(emailId: String)  : Single<ApiResponseProduct<ValidateEmailResponse>>{
        return retrofitSecondary.create<V2Client>(V2Client::class.java )
            .checkEmailExists(emailId)
            .retryWhen(retryFunctionv2())
    }
    /** Adds [productId] to the member's wishlist; the answer is the wishlist's id and product ids after it. */
    fun addProductInWishlist(consumerId: String?, productId: String): Single<WishlistedProductIdsResponse> =
        retrofit.create(V2Client::class.java)
            .addWishlistProduct(AddWishlistProductRequest(consumerId = consumerId, productId = productId))
            .map { it.data }
            .compose(singleTransformer())
            .retryWhen(retryFunctionv2())

    /**
     * Takes [productId] off the member's wishlist ([wishlistId], the app's own wishlist when not given); the answer
     * is the wishlist's id and product ids after it.
     */
    fun removeProductFromWishlist(consumerId: String, wishlistId: String? = null, productId: String): Single<WishlistedProductIdsResponse> =
        retrofit.create(V2Client::class.java)
            .removeWishlistProduct(consumerId, wishlistId ?: App.wishlistId.orEmpty(), productId)
            .map { it.data }
            .compose(singleTransformer())
            .retryWhen(retryFunctionv2())

    fun addProductInWishlistWithFlow(consumerId: String?, productId: String): Flow<*> {
        // With T as Any, the Gson round trip gives untyped maps and lists, not a typed response.
        return flow<Any> {
            val v0Client = retrofit.create(V2Client::class.java)
            emit(
                v0Client.addWishlistProductWithFlow(
                    AddWishlistProductRequest(
                        consumerId = consumerId,
                        productId = productId
                    )
                )
            )
        }.applyCommonSideEffects().applyProductTransformer()
    }
    fun getSearchSuggestions(query: String, limit: Int, variant: String) : Single<*> {
        val requestMap = HashMap<String, Any>()
        requestMap["limit"] = limit
        // Suggestions always start from the first result.
        requestMap["skip"] = 0
        return retrofitSecondary.create(V2Client::class.java)
            .getSearchSuggestion(
                query,
                filter = JSONObject(requestMap),
                variant = variant
            ).compose(singleTransformer())
            .retryWhen(retryFunctionv2())
    }
    fun getMcvInfo(mcvId: String) : Single<*> {
        return retrofitSecondary.create<V2Client>(V2Client::class.java )
            .getGuestDumpByMcvId(mcvId)
            .retryWhen(retryFunctionv2())
    }
    /**
     * key picks the field matched against the ids, "id" unless given; results are site-wide
     * products, most recently updated first.
     */
    fun getProductsByIds(ids: List<*>, key: String = "id") : Single<ApiResponseProduct<ProductResponse>> {
        val requestMap = HashMap<String, Any>()
        requestMap[whereKey] = HashMap<String, Any>().apply {
            this[key] = mapOf("inq" to ids)
            this["productMeta.displaySiteWide"] = true
        }
        requestMap["include"] = bundleIncludeFields
        requestMap["order"] = arrayOf("updatedAt DESC")
        Logger.i("v2 requestMap is $requestMap")
        return retrofitSecondary.create(V2Client::class.java)
            .getProductDetails(filter = JSONObject(requestMap), isFromApp = "true")
            .compose(singleTransformer())
            .retryWhen(retryFunctionv2())
    }
    /** The products of [ids] (a collection's products, a post's tagged products). */
    fun getProductsDataForCollectionByIDs(ids: List<String>): Single<ArrayList<Product>> =
        getProductsByIds(ids).map { it.data.products ?: arrayListOf() }

    /**
     * The combos holding [productId] (a combo names its products in productIds), with their products' details in
     * the relational data; a [categoryId] keeps the combos of that category.
     */
    fun getComboProducts(productId: String, categoryId: String? = null): Single<ProductResponse> {
        // Matches combos whose productIds contain the product. A null categoryId leaves the
        // category filter out.
        val where = HashMap<String, Any>().apply {
            this["productIds"] = mapOf("inq" to listOf(productId))
            categoryId?.let { this["categoryId"] = it }
        }
        return retrofitSecondary.create(V2Client::class.java)
            .getProductDetails(filter = JSONObject(mapOf(whereKey to where)), isFromApp = "true")
            .compose(singleTransformer())
            .retryWhen(retryFunctionv2())
            .map { it.data }
    }

    /** The cities of a country (and state), for the address form. */
    fun getCities(countryId: Int?, stateId: Int?): Single<List<CityResponse>> {
        // A null country or state id is left out of the where clause.
        val where = JSONObject().apply {
            countryId?.let { put("countryId", it) }
            stateId?.let { put("stateId", it) }
        }
        return retrofit.create(V2Client::class.java).getCities(JSONObject().put(whereKey, where))
            .compose(getTransformer()).retryWhen(retryFunctionv2())
    }

    fun getUserToken(request: GetUserTokenRequest): Single<*> {
        return retrofit.create(V2Client::class.java).getJusPayUserToken(request)
            .compose(singleTransformer())
            .retryWhen(retryFunctionv2())
    }
    fun validatePartnershipCoupon(productId: String, couponCode: String): Flow<*> {
        return flow {
            val v1Client = retrofit
            val newClient = v1Client.create(V2Client::class.java)
            // the partner id is sent only when one is stored
            val partnershipId =
                if (sharedPreferencesManager.hasPartnershipId())
                    // The partner id is read only after hasPartnershipId confirms it exists.
                    sharedPreferencesManager.getPartnershipId()
                else null
            emit(
                newClient.getPartnershipDiscount(
                    productId = productId,
                    couponCode = couponCode,
                    partnerId = partnershipId
                )
            )
        }.applyCommonSideEffects()
    }

    /**
     * Builds one add-to-bag call whose errors go once through handleCartError. Its success updates
     * the stored cart and, for a non-blank coupon, the applied promo code.
     */
    fun addProductToCart(requestMap: HashMap<String, Any>, shouldCheckForAutoApplyDiscounts: Boolean,
                         product: Product?, nullableVendorCode: String?, isAddingTrialProduct: Boolean,
                         couponCode: String?, isGuestCheckout: Boolean, overrideAutoApplyDiscountFlag: Boolean): Single<CartMasterResponse> {
        // Without a coupon from the caller, fall back to the stored one when the discount config allows it
        val couponCodeToUse = if (DiscountConfig.isEnabled() && couponCode.isNullOrBlank()) {
            // When the caller gave no coupon and the discount config is on, the stored coupon code
            // is used; when the config is off, a null coupon stays null.
            sharedPreferencesManager.getCouponCode().letIfNotBlank { it }
        } else {
            couponCode
        }
        // The override replaces the caller's flag: the auto-apply check is made only when no
        // coupon is stored as applied.
        val shouldCheckForAutoApplyDiscountsRedefined = if (overrideAutoApplyDiscountFlag){
            sharedPreferencesManager.getAppliedCouponCode().isNullOrBlank()
        } else {
            shouldCheckForAutoApplyDiscounts
        }
        // Club pricing applies only to a product with a club price in a request that is not a
        // single-offer request. The request itself also needs
        // FirebaseFlags.isClientDiscountEnabled, while handleCartError's retries check
        // shouldSendClubPriceSource.
        val useClientPricingForProduct =
            if (isOfferIdInRequest(requestMap).not() && product != null) {
                product.getGlammClubPrice(sharedPreferencesManager) != null
            } else {
                false
            }
        // Guest checkout sends the first call through guestRetrofit; handleCartError's retries go
        // through the primary one.
        val retrofitUsed = if (isGuestCheckout) guestRetrofit else retrofit
        return retrofitUsed.create(V2Client::class.java)
            .addProductToCart(
                requestBody = requestMap,
                maxGlammPoints = sharedPreferencesManager.appliedGlammpoints,
                checkForAutoApplyDiscounts = shouldCheckForAutoApplyDiscountsRedefined,
                couponCode = couponCodeToUse,
                glammClubPricing = if (FirebaseFlags.isClientDiscountEnabled() && useClientPricingForProduct) "cldp" else null
            )
            .onErrorResumeNext {
                // Gets the original request and the coupon actually sent, so recovery can compare
                // that coupon with the stored ones.
                handleCartError(
                    it,
                    requestMap,
                    shouldCheckForAutoApplyDiscountsRedefined,
                    product,
                    couponCodeToUse
                )
            }
            .doOnSuccess {
                // Runs for a first-try success and for a recovered retry alike, since it comes
                // after onErrorResumeNext.
                appLocalDataStore.saveCartMaster(it)
                appLocalDataStore.saveCartId(it.getData()?.cart?.identifier)
                App.setAddCommonFields(null)
                // The promo code is updated only when the cart names a non-blank coupon. Passing
                // true clears the auto-applied coupon; without a coupon the stored promo code is
                // left as it was.
                it.getData()?.userSpecificDiscount?.couponCode?.let { coupon ->
                    if (coupon.isNotBlank()) {
                        updateUserSpecificDiscount(it, true)
                    }
                }
                App.onCartUpdated(null)
            }
            .doOnError {
                // Logs only; the error still reaches the subscriber.
                Logger.i("addProductToCart failed for $requestMap")
            }
    }

    fun getProductsByIds(productIds: ArrayList<String>, nullableVendorCode: String?): Single<*> {
        var productSkus = " "
        // For example, ["a","b"] builds " a,b,". Dropping the last character and trimming gives
        // "a,b", and an empty list gives "".
        productIds.forEach {
            productSkus += "$it,"
        }
        // Drop the trailing comma and the surrounding spaces
        productSkus = productSkus.substring(0, productSkus.length - 1).trim { it <= ' ' }
        return retrofitSecondary.create(V2Client::class.java).getAverageRatingOfProducts(productSkus)
                .retryWhen(retryFunctionv2())
    }

    fun getProductShades(identifier: String, skusForShades: List<String>): Single<HasShadesResponse> {
        return retrofit.create(V2Client::class.java).checkProductShades(HasShadesRequest(identifier, skusForShades))
                .retryWhen(retryFunctionv2())
    }

    /**
     * Uses the trial retry policy, so only 498s retry.
     */
    fun getVendorByFilters(
        vendorCode: String,
        countryFilter: String,
        languageFilter: String,
        identifier: String
    ): Single<*> {
        return retrofitSecondary.create(V2Client::class.java).getConfiguration(
            vendorCode, countryFilter, languageFilter, identifier
        ).retryWhen(retryFunctionV2OnTrial())
    }

    /** The app's global configuration (configuration-ms v3) for a vendor, country and language; with none given, the vendor's default one. */
    fun getV3ConfigurationsData(
        vendorCode: String = sharedPreferencesManager.vendorCode,
        countryCode: String = "",
        language: String = ""
    ): Single<JsonElement> =
        retrofitSecondary.create(V2Client::class.java)
            .getConfiguration(vendorCode, countryCode, language, "globalV3")
            .retryWhen(retryFunctionv2())

    fun verifyVpa(vpa: String): Single<*> {
        return retrofit.create(V2Client::class.java).verifyVpa(hashMapOf("vpa" to vpa))
            .compose(singleTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun getItemRatings(
        itemTag: String,
        getMarketPlaceRating: Boolean
    ): Single<*> {
        return retrofitSecondary.create(V2Client::class.java).getAverageRatingOfProductsByProductTag(
            itemTag = itemTag,
            getMarketPlaceRating = getMarketPlaceRating,
            shouldFilterNegativeReviews = FirebaseFlags.shouldFilterNegativeReviews()
        ).retryWhen(retryFunctionv2())
    }

    fun searchProducts(limit: Int, skip: Int, search: String?, sortBy: String?): Single<*> {
        val parametersMap = HashMap<String, Any>()
        val modelMap = HashMap<String, Any>()
        parametersMap["limit"] = limit
        parametersMap["skip"] = skip
        val str = search
        // A sort is sent only when given, as a one-entry order list.
        sortBy?.let {
            parametersMap["order"] = arrayOf(sortBy)
        }
        if (str != null) {
            modelMap["search"] = str
        }
        // An empty or null search leaves the where clause out, so every influencer is listed.
        if (!str.isNullOrEmpty()) {
            parametersMap[whereKey] = modelMap
        }
        return retrofit.create(V2Client::class.java).getInfluencersListing(JSONObject(parametersMap))
                .retryWhen(retryFunctionv2())
                .compose(singleTransformer())
                .compose(singleTransformer())
    }

    suspend fun getProductDetailsByIDWithFlow(id: String): Flow<ApiResponseProduct<ProductResponse>> {
        return flow {
            emit(retrofit.create(V2Client::class.java)
                .getProductDetailsByIdWithFlow(id))
        }.applyCommonSideEffects().applyProductTransformer()
    }

    /**
     * The where clause, the tag state on App and the sort segment are all settled when this
     * function is called. Collection later only sends the request, with pageDepth as its page
     * size.
     */
    suspend fun getWidgetWithFlow(slug: String, skip: Int, pageDepth: Int, name: String?,
                          productId: String?, token: String? = null): Flow<WidgetResponse?> {
        val requestMap = hashMapOf<String, Any>()
        val whereMap = HashMap<String, Any?>()
        whereMap["slugOrId"] = echoWidget(slug)
        name?.let {
            if (!it.isBlank()) whereMap["name"] = it
        }
        productId?.let {
            if (!it.isBlank()) whereMap["items"] = it
        }

        // Recomputes the user tags and stores them back on App.userTags, like
        // fetchWidgetWithPagination does for widget tags.
        if (!App.userTags.isNullOrEmpty() || sharedPreferencesManager.isUserLoggedIn) {
            App.userTags = IxdaRoUtility.tags(sharedPreferencesManager, App.userTags?.toList() ?: emptyList()).toTypedArray()
            whereMap["tag"] = App.userTags
        } else if (!App.defaultTags.isNullOrEmpty()) whereMap["tag"] = App.defaultTags

        val cachedWidgets = sharedPreferencesManager.getStringOrDefault(
            "reorderWidgets",
            "[]"
        )
        // fromJson returns null for an empty string; the !! then throws inside the try, so empty
        // and bad preferences both count as an empty list.
        val reOrderingWidgets = try {
            gson.fromJson<List<String>>(
                cachedWidgets,
                object : TypeToken<List<String>>() {}.type
            )!!
        } catch (e: Exception) {
            emptyList<String>()
        }
        val sortOrder = if (reOrderingWidgets.contains(slug)) {
            (sharedPreferencesManager.getUser()?.getAffinityForVendor(
                sharedPreferencesManager.vendorCode
            ) ?: sharedPreferencesManager.getGuestPersonalisationData())?.orderBySegment
        } else null
        requestMap[whereKey] = whereMap
        return flow {
            emit(
                retrofit.create(V2Client::class.java)
                    .getWidgetWithFlow(
                        JSONObject(requestMap),
                        skip,
                        pageDepth,
                        sharedPreferencesManager.isUserLoggedIn,
                        sortOrder,
                        token
                    )
            )
        }.applyCommonSideEffects()
    }

    fun verifyOtp(verifyOtpRequest: VerifyOtpRequest): Single<VerifyOtpResponse> {
        return retrofitSecondary.create(V2Client::class.java)
            .loginWithOtp(verifyOtpRequest)
            .retryWhen(retryFunctionv2())
            .doOnSuccess {
                // Only a successful login passes the returned user to Facebook analytics.
                if (it.success) {
                    it.user?.let { user -> facebookAnalytics.setUserData(user) }
                }
            }
    }

    fun getBankOffers(request: GetBankOffersRequest): Single<*> {
        return retrofit.create(V2Client::class.java).getBankOffers(request)
                .compose(singleTransformer())
                .retryWhen(retryFunctionv2())
    }

    fun checkCodApplicable(
        identifier: String,
        pincode: String?,
        request: IsCodApplicableGuestRequest,
        cityId: String?,
        rtoRiskExperimentBucket: String?,
        codFeeVariantValue: String?
    ): Single<*> {
        // The stored applied coupon (or ""), the UTM source, medium and campaign, and a device
        // name go with the address. The device name is MANUFACTURER passed through
        // capitalizeWords, then MODEL in parentheses.
        return retrofit.create(V2Client::class.java).getIsCODApplicableForGuestUsers(
                identifier,
                request,
                pincode,
                sharedPreferencesManager.getAppliedCouponCode() ?: "",
                cityId,
                App.utmParameters?.utmSource,
                App.utmParameters?.utmMedium,
                Build.MANUFACTURER.capitalizeWords() + " (" + Build.MODEL + ")",
                rtoRiskExperimentBucket,
                codFeeVariantValue,
                App.utmParameters?.utmCampaign
        ).retryWhen(retryFunctionv2())
                .compose(singleTransformer())
    }

    fun getProductBySku(sku: String): Single<*> {
        val parametersMap = HashMap<String, Any>()
        val modelMap = HashMap<String, Any>()

        // Only the part before the first underscore is matched. For example, "ABC_12" is sent as
        // "ABC", and a SKU with no underscore is sent whole.
        modelMap["sku"] = sku.split("_")[0]
        modelMap["productMeta.displaySiteWide"] = true

        parametersMap[whereKey] = modelMap
        parametersMap["include"] = includeFields

        Logger.i("v2 requestMap is $parametersMap")
        return retrofitSecondary.create(V2Client::class.java)
                .getProductDetails(filter = JSONObject(parametersMap), shouldFilterMarketPlaceRatings = "true")
                .compose(singleTransformer())
                .retryWhen(retryFunctionv2())
    }

    fun getBiteSizedTabs(): Single<*> {
        // The limit comes from the "bite_tabs_limit" preference; an empty or non-numeric value
        // falls back to 50.
        return retrofit.create(V2Client::class.java).getBiteSizedContentTags(
            sharedPreferencesManager.getStringOrDefault("bite_tabs_limit", "").toIntOrNull()
                ?: 50,
            0
        )
            .retryWhen(retryFunctionv2())
            .compose(singleTransformer())
    }

    fun getCardOffers(token: String, jusPayCardOffersRequest: JusPayCardOffersRequest): Single<*> {
        // Sent through the payment retrofit with no retry and no scheduler.
        return paymentRetrofit.create(V2Client::class.java)
            .getJusPayCardOffers(token, jusPayCardOffersRequest = jusPayCardOffersRequest)
    }

    suspend fun getProductDetailsBySKUWithFlow(
        sku: String
    ): Flow<ApiResponseProduct<ProductResponse>> {
        return flow {
            emit(
                retrofit.create(V2Client::class.java).getProductDetailsBySkuWithFlow(sku)
            )
        }.applyCommonSideEffects().applyProductTransformer()
    }

    fun getWishlistProducts(identifier: String, wishlistStrings: List<String>, limit: Int, skip: Int, nullableVendorCode: String?): Single<*> {
        val parametersMap = HashMap<String, Any>()
        val modelMap = hashMapOf<String, Any>(
            "identifier" to identifier,
            "id" to hashMapOf("inq" to wishlistStrings)

        )
        // The stored mobile number, or "" when there is none, is sent as the call's last argument.
        val uuid = sharedPreferencesManager.getMobileNumber() ?: ""
        parametersMap[whereKey] = modelMap
        Logger.i("Where Wishlist map ${JSONObject(parametersMap)}")

        return retrofit.create(V2Client::class.java).getWishlistForUser(skip, limit, JSONObject(parametersMap), uuid)
                .retryWhen(retryFunctionv2())
                .compose(singleTransformer())
    }

    fun verifySignature(requestVerifySignature: RequestVerifySignature, selectedPayModeEcom: Constants.PayModeEcom): Single<BaseResponse> {
        // Changes the caller's request: the gateway is set to "IND" with the selected pay mode's
        // enum name.
        requestVerifySignature.gateway = RequestVerifySignature.Gateway("IND", selectedPayModeEcom.name)
        return retrofit.create(V2Client::class.java).verifyPaymentSignature(requestVerifySignature)
            .retryWhen(retryFunctionv2())
    }

    /** One bite-sized content item, by its id. */
    fun getBiteSizedContentById(id: String): Single<ApiResponseProduct<SingleBiteSizedContentTagListResponse>> =
        retrofit.create(V2Client::class.java).getBiteSizedContentById(id)
            .retryWhen(retryFunctionv2())

    fun getBiteSizedContentTags(biteSizedContentTagListRequest: BiteSizedContentTagListRequest
    ): Single<*> {
        return retrofit.create(V2Client::class.java).searchBiteSizedContent(biteSizedContentTagListRequest)
                .retryWhen(retryFunctionv2())
                .compose(singleTransformer())
    }

    fun getEnabledCards(enabledCardsOnly: Boolean): Single<*> {
        return retrofit.create(V2Client::class.java).getSavedCards(
                enabledCardsOnly
        ).compose(singleTransformer())
        .retryWhen(retryFunctionv2())
    }

    fun fetchProductQuestions(
        noOfQuestions: Int,
        skip: Int,
        productTag: String,
        nullableVendorCode: String?
    ): Single<*> {
        // Newest questions first, then by rating, limited to product questions of this tag for the
        // stored vendor.
        return toJsonString(
            hashMapOf(
                "order" to JSONArray(listOf("createdAt DESC", "rating DESC")),
                "limit" to noOfQuestions,
                "skip" to skip,
                "where" to JSONObject(
                    hashMapOf(
                        "productTag" to productTag,
                        "postType" to "productQuestion",
                        "vendorCode" to sharedPreferencesManager.vendorCode
                    )
                )
            )
        )
            .run {
                retrofitSecondary
                    .create(V2Client::class.java)
                    .getProductQuestions(this)
                    .retryWhen(retryFunctionv2())
            }
    }

    fun fetchConsumerWishlist(
        skipValue: Int,
        limit: Int,
        nullableVendorCode: String?
    ): Single<*>{
        val map: HashMap<String,Any?> = HashMap()
        val where: HashMap<String, String?> = HashMap()
        where["identifier"] = sharedPreferencesManager.consumerId.toString()
        map[WHERE] = where
        return retrofit.create(V2Client::class.java)
            .getWishlistProductsData(skipValue, limit, JSONObject(map))
            .compose(retryTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun verifyOauthCode(code: String, codeVerifier: String): Single<*> {
        val request: HashMap<String, String> = HashMap()
        request["code"] = code
        request["codeVerifier"] = codeVerifier
        return retrofit.create(V2Client::class.java)
            .verifyTrueCallerOauth(request)
            .compose(retryTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun addProductToCartFlow(
        requestMap: HashMap<String, Any>,
        shouldCheckForAutoApplyDiscounts: Boolean,
        product: Product?,
        isAddingTrialProduct: Boolean,
        overrideAutoApplyDiscountFlag: Boolean = false
    ): Flow<CartMasterResponse?>{

        // A var, because the retry callback below changes it. The flow reads it through a lambda
        // on each attempt, so a retry sends the updated value.
        var couponCode: String? =
            if (DiscountConfig.isEnabled()) sharedPreferencesManager.getCouponCode().letIfNotBlank { it } else null

        // Shadows the parameter: with the override, the auto-apply check is made only when no
        // coupon is stored as applied.
        val shouldCheckForAutoApplyDiscounts =
            if (overrideAutoApplyDiscountFlag)
                sharedPreferencesManager.getAppliedCouponCode().isNullOrBlank()
            else
                shouldCheckForAutoApplyDiscounts

        // Trial Product
        val couldBeTrialProduct =
            !isOfferIdInRequest(requestMap) && product?.getPricePair(
                sharedPreferencesManager
            )?.second != null

        // No guest retrofit and no applyCommonSideEffects here, so only 498s and coupon 422s are
        // retried, and nothing moves to another dispatcher.
        return flow {
            emit(
                retrofit
                    .create(V2Client::class.java)
                    .addProductToCartWithFlow(
                        requestMap,
                        maxGlammPoints = sharedPreferencesManager.appliedGlammpoints,
                        checkForAutoApplyDiscounts = shouldCheckForAutoApplyDiscounts,
                        couponCode = couponCode,
                        glammClubPricing = if(FirebaseFlags.isCldTrialEnabled() && couldBeTrialProduct) "cldp" else null
                    )
            )
        }.onEach { response ->
            appLocalDataStore.saveCartMaster(response)
            // Saves the cart before the retry step, so only successful responses are stored. Each
            // success also marks the buy more save more discount applied.
            appLocalDataStore.saveCartId(response.getData()?.cart?.identifier)
            App.onCartUpdated(null)
            resetBuyMoreSaveMoreDiscount()
        }.addToBagFlowRetryFunction({ couponCode }, shouldCheckForAutoApplyDiscounts) { couponCode = null }
    }

    suspend fun fetchBountyDetails(): Flow<BountyDetailResponse?> {
        return flow {
            emit(retrofit.create(V2Client::class.java).getBountyDetail(sharedPreferencesManager.consumerId ?: "").data)
        }.applyCommonSideEffects().applyProductTransformer()
    }

    fun fetchKnowledgeBaseCategory(key: String): Single<*> {
        return retrofit
            .create(V2Client::class.java)
            .getKnowledgeBaseCategory(key)
            .compose(retryTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun fetchProductStock(sku: String, nullableVendorCode: String?): Single<*> {
        return retrofit
            .create(V2Client::class.java)
            .getProductStock(sku)
            .compose(retryTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun fetchWishlistForIdentifier(
        identifier: String,
        skipValue: Int,
        limit: Int,
        nullableVendorCode: String?
    ): Single<*> {
        val map: HashMap<String,Any?> = HashMap()
        val where: HashMap<String, String?> = HashMap()
        where["identifier"] = identifier
        map[WHERE] = where
        return retrofit.create(V2Client::class.java)
            .getWishlistProductsData(skipValue, limit, JSONObject(map))
            .compose(retryTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun verifyTrueCallerRequest(request: HashMap<String, Any>): Single<*> {
        return retrofit
            .create(V2Client::class.java)
            .verifyTrueCaller(request)
            .compose(retryTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun fetchLuxeBrandFilters(isLuxeTheme: Boolean): Single<*>{
        val map: HashMap<String,Any?> = HashMap()
        val where: HashMap<String, String?> = HashMap()
        // Always the first 50 brands. The where object stays empty unless the luxe theme filter
        // applies.
        map[LIMIT] = 50
        map[SKIP] = 0
        if(FirebaseFlags.isLuxeThemeFilterEnabled() && isLuxeTheme)
            where["meta.theme"] = luxeTheme()
        map[WHERE] = where
        return retrofit.create(V2Client::class.java)
            .getBrandFilters(JSONObject(map))
            .compose(retryTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun fetchKnowledgeBaseQuestions(catId: String): Single<*> {
        return retrofit
            .create(V2Client::class.java)
            .getKnowledgeBaseQuestions(catId,JSON_KNOWLEDGE_QUESTIONS_STRING)
            .compose(retryTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun fetchSubRating(productId: String, nullableVendorCode: String?): Single<*> {
        return retrofitSecondary
            .create(V2Client::class.java)
            .getSubRating(productId)
            .compose(retryTransformer())
            .retryWhen(retryFunctionv2())
    }

    suspend fun goldenBuzz(consumerList: BuzzContactListRequest, addSinglePhoneNumber: Boolean = false): Flow<BuzzedContactResponse?>{
        return flow {
            // A single-number buzz calls buzzGoldenContact, which does not take consumerList.
            if (!addSinglePhoneNumber) {
                emit(
                    retrofit
                        .create(V2Client::class.java)
                        .buzzGoldenContactList(sharedPreferencesManager.consumerId ?: "", consumerList).data
                )
            } else {
                emit(
                    retrofit
                        .create(V2Client::class.java)
                        .buzzGoldenContact(sharedPreferencesManager.consumerId ?: "").data
                )
            }
        }.applyCommonSideEffects().applyProductTransformer()
    }

    suspend fun getBuyMoreSaveMoreDiscounts(): Flow<List<BuyMoreSaveMoreDiscount>> {
        return flow {
            emit(retrofit.create(V2Client::class.java).getBuyMoreSaveMoreDiscountConfig().data)
        }.applyCommonSideEffects().applyProductTransformer().map { it.orEmpty() }
    }

    fun fetchLifestageArticleList(url: String): Flow<List<ArticleHeaderResponse>?> = flow {
        emit(retrofit.create(V2Client::class.java).getArticleHeaders(url).data)
    }.applyCommonSideEffects()

    fun fetchShadeProducts(request: JSONObject, nullableVendorCode: String?): Single<*> {
        return retrofit
            .create(V2Client::class.java)
            .getProductsForShade(request)
            .compose(retryTransformer())
            .retryWhen(retryFunctionv2())
    }

    /**
     * This method can be used for any Api
     * Just pass APIType as API, it will return the api
     */
    inline fun <reified C> api(type: APIType): C = getV2Client(type)
        .create(C::class.java)

    /**
     * this method will be used to return the Retrofit based on passed APIType
     */
    @PublishedApi
    internal fun getV2Client(type : APIType) = when (type) {
        // getV2Client is @PublishedApi internal because the public inline api() is copied into
        // callers' code and must reach it from there. GUEST maps to guestRetrofit and DEFAULT to
        // the primary retrofit.
        APIType.GUEST ->  guestRetrofit
        APIType.DEFAULT -> retrofit
    }

    suspend fun hasUserVoted(): Flow<ApiResponseProduct<ContestUserVoteParentModel>>{
        return flow{
                val res = retrofit.create(V2Client::class.java).getUserContestVote()
                emit(res)
            }.applyCommonSideEffects().applyProductTransformer()
    }

    fun checkCodServiceability(
        identifier: String,
        pincode: String?,
        addressId: String?,
        parentRefCode: String,
        cityId: String?,
        rtoRiskExperimentBucket: String?,
        codFeeVariantValue: String?
    ): Single<*> {
        // The stored country code (or ""), country id, UTM values and device name go with the
        // request; the device name is built as in checkCodApplicable.
        val client = retrofit.create(V2Client::class.java)
        val countryCode = sharedPreferencesManager.countryCodeValue ?: ""
        val countryId = sharedPreferencesManager.countryId
        val utmSource = App.utmParameters?.utmSource
        val utmMedium = App.utmParameters?.utmMedium
        val deviceName = Build.MANUFACTURER.capitalizeWords() + " (" + Build.MODEL + ")"
        return client.checkCodServiceability(
            identifier, pincode, countryCode, countryId, addressId, parentRefCode, cityId, utmSource, utmMedium,
            deviceName, rtoRiskExperimentBucket, codFeeVariantValue, App.utmParameters?.utmCampaign
        ).retryWhen(retryFunctionv2()).compose(singleTransformer())
    }

    fun getProductsForContest(): Single<*> {
        // Asks for look books whose parentId is not "0".
        return retrofitSecondary.create(V2Client::class.java)
            .getLookbooks(WhereLookbookRequest(WhereLookbookRequest.Where(WhereLookbookRequest.Where.ParentIdNeq("0"))))
            .compose(singleTransformer()).retryWhen(retryFunctionv2())
    }

    /**
     * Returns true at the first fragment found in the message, ignoring case. An empty fragment
     * matches every message.
     */
    fun containsCouponError(couponErrors: List<String>, message: String): Boolean {
        for (couponError in couponErrors) {
            if (message.contains(couponError, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    fun getQuestionnaireForReview(): Flow<ApiResponseProduct<ApiResponseProduct<List<QuestionnaireResponse>>>> {
        // Asks the checkout retrofit for active (status 1) review questionnaires tagged
        // PDPCustomerReviews for the stored vendor. The JSON is built once and sent again on each
        // retry.
        val jsonObject = JSONObject()
        jsonObject.put("tag", "PDPCustomerReviews")
        jsonObject.put("status",1)
        jsonObject.put("vendorCode", sharedPreferencesManager.vendorCode)
        return flow {
            val res : ApiResponseProduct<ApiResponseProduct<List<QuestionnaireResponse>>>  = checkoutRetrofit.create(V2Client::class.java).getQuestionnaires(jsonObject)
            emit(res)
        }.applyCommonSideEffects().applyProductTransformer().applyProductTransformer()
    }

    fun getTokenizedCard(cardNumber: String, clientAuthToken: String, customerId: String): Single<*> {
        // Sent through the payment retrofit with no retry and no scheduler.
        return paymentRetrofit.create(V2Client::class.java).getCardFingerprint(cardNumber, clientAuthToken, customerId)
    }

    fun getProductsByCategory(categoryId: String?, limit: Int, skip: Int, sortOrder: String?): Single<*> {
        val map1 = HashMap<String, Any>()
        // Without a category id the where clause is left out; a sort order becomes a one-entry
        // Gson JsonArray.
        if (categoryId != null) {
            val map2 = HashMap<String, Any>()
            map2["categoryId"] = categoryId
            map1[whereKey] = map2
        }
        if (sortOrder != null ) {
            val jsonArray = JsonArray()
            jsonArray.add(sortOrder)
            map1["order"] = jsonArray
        }
        map1["limit"] = limit
        map1["skip"] = skip
        return retrofitSecondary.create(V2Client::class.java).searchLookbookAlternate(map1,"false").retryWhen(retryFunctionv2())
    }

    fun checkCardTokenization(firstNineDigitCardNumber: String, merchantId: String, checkTokenizeSupport: Boolean): Single<*> {
        // Sends the first nine card digits to the payment retrofit with no retry.
        return paymentRetrofit.create(V2Client::class.java).getCardBin(firstNineDigitCardNumber, merchantId, checkTokenizeSupport)
    }

    fun getProductBySlug(slugUrl: String): Single<*> {
        val map1 = HashMap<String, Any>()
        val map2 = HashMap<String, Any>()
        // Matches the slug against "defaultInclude.slug" in the look book search.
        map2["$defaultValueKey.$slugKey"] = slugUrl
        map1[whereKey] = map2
        return retrofitSecondary.create(V2Client::class.java).searchLookbookAlternate(map1,"true").retryWhen(retryFunctionv2())
    }

    /** The coupons recommended for the cart of [identifier] (its available and unavailable ones). */
    fun getCart(identifier: String, showRewards: Boolean): Single<CouponList> {
        // Unwraps data after the result reaches the main thread.
        val single = retrofit.create(V2Client::class.java).getRecommendedCoupons(identifier, showRewards).retryWhen(retryFunctionv2()).compose(singleTransformer())
        return single.map { it.data }
    }

    fun isUserValidForGamification(): Single<*> {
        val bucketString = sharedPreferencesManager.getStringOrDefault("gamificationDiscountCodes", "[]")
        // The preference holds a JSON list of codes. For example, ["A","B"] is sent as "A,B"; an
        // empty or bad value sends "".
        val bucketObjects: List<String>? = try {
            gson.fromJson(bucketString, object : TypeToken<List<String>>() {}.type)
        } catch (e: Exception) {
            emptyList()
        }
        val client = retrofit.create(V2Client::class.java)
        val memberId = sharedPreferencesManager.getUser()?.id ?: ""
        return client.isUserValidForGamification(memberId, bucketObjects?.joinToString(",") ?: "")
            .compose(singleTransformer()).retryWhen(retryFunctionv2())
    }

    fun applyCoupon(
        couponCode: String,
        glammPointsToApply: Double?,
        removeErroredProducts: Boolean,
        shouldCheckForAutoApplyDiscounts: Boolean,
        pinCode: String?,
        cityId: Int?
    ): Single<CartMasterResponse> {
        // The cart is named by the upsell analytics identifier, or else the stored hash.
        // Glammpoints default to 0, and the invalid-auto-apply message is requested only when a
        // coupon is given.
        val params = hashMapOf<String, Any>(
            "identifier" to (
                sharedPreferencesManager.getCartUpsellAnalytics("identifier")
                    ?: sharedPreferencesManager.hash
                ).toString(),
            "coupon" to couponCode,
            "maxGlammPoints" to (glammPointsToApply ?: 0),
            "showAutoApplyInvalidCouponMessage" to if(!couponCode.isBlank()){
                true
            }else{
                false
            }
        )
        // A blank pincode and a null city id are left out.
        if (!pinCode.isNullOrBlank()) {
            params["pincode"] = pinCode
        }
        if (cityId != null) {
            params["cityId"] = cityId
        }
        // With removeErroredProducts false, the manual-promo flag makes callCheckoutWrapper retry
        // 498s and 5xx through retryFunctionv2, and the cart is saved on success.
        return callCheckoutWrapper(
            params, removeErroredProducts, true, shouldCheckForAutoApplyDiscounts = shouldCheckForAutoApplyDiscounts,
            shouldSaveCartData = true, fetchingGuestCartData = false, isCalculatingBmGmDiscountOnPayment = false
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getRecommendedProducts(productId: String, categoryId: String): Single<*> {
        val map1 = HashMap<String, Any>()
        val map2 = HashMap<String, Any>()
        // Products of the same category, except the product itself.
        val map3 = hashMapOf("neq" to productId)
        map2["categoryId"] = categoryId
        map2["id"] = map3
        map1[whereKey] = map2
        Logger.i("Recommended Map $map1")
        return retrofitSecondary.create(V2Client::class.java).searchLookbookAlternate(map1,"false").retryWhen(retryFunctionv2())
    }

    suspend fun getRedeemedRewards(memberId: String): Flow<ApiResponseProduct<GoodPointsDataResponse>> {
        return flow{
                val res = retrofit.create(V2Client::class.java).getUnlockRewards(memberId, true)
                emit(res)
            }.applyCommonSideEffects().applyProductTransformer()
    }

    fun mergeCart(requestMergeCartV2: RequestMergeCartV2): Single<*> {
        // A successful merge stores the response both as the cart master and as the cart.
        return retrofit.create(V2Client::class.java).mergeCart(requestMergeCartV2).retryWhen(retryFunctionv2()).doOnSuccess{ response: CartMasterResponse ->
            appLocalDataStore.saveCartMaster(response)
            appLocalDataStore.saveCart(response)
        }
    }

    fun getProductsByIds(productId: String): Single<*> {
        val map = HashMap<String, Any>()
        val where = HashMap<String, Any>()
        where["products"] = productId
        map[whereKey] = where
        // Looks whose products contain this id, asking only for idString. getLooks casts the
        // answer to LookbookMasterResponse.
        map["include"] = fieldKeys
        return retrofitSecondary.create(V2Client::class.java).searchLookbook(map,"true").retryWhen(retryFunctionv2())
    }

    /** The looks that show the product (the look book search by its product id, with relational data). */
    @Suppress("UNCHECKED_CAST")
    fun getLooks(productId: String): Single<LookbookMasterResponse> =
        getProductsByIds(productId) as Single<LookbookMasterResponse>

    fun getMemberGamification(memberId: String, fromGamification: Boolean?): Single<ReferralResponse> {
        return retrofit.create(V2Client::class.java).getReferrals(memberId = memberId, fromGamification = fromGamification).retryWhen(retryFunctionv2())
    }

    fun getProductsByMinPrice(startPrice: Int): Single<*> {
        // The price bound sits at the top level beside where, not inside it.
        val map1 = mapOf(
            whereKey to mapOf(
                "all" to true
            ),
            "price" to mapOf("gte" to startPrice))
        return retrofitSecondary.create(V2Client::class.java).getCategoryProducts(JSONObject(map1).toString()).compose(singleTransformer())
                .retryWhen(retryFunctionv2())
    }


    fun updateSkinPreference(answerId: String, requestBody: InsertOrUpdateSkinPrefRequestBody): Single<*> {
        return retrofit.create(V2Client::class.java).updateSkinPrefAnswer(answerId, requestBody).retryWhen(retryFunctionv2()).compose(singleTransformer())
    }

    fun buyReward(buyRewardRequest: BuyRewardRequest): Single<*> {
        return retrofit.create(V2Client::class.java).buyGoodPointsReward(buyRewardRequest).retryWhen(retryFunctionv2()).compose(singleTransformer())
    }

    suspend fun getChildProductsBySKUWithFlow(parentSku: String, sku: String): Flow<ArrayList<ChildProductModel>> {
        return flow{
                val res = retrofit.create(V2Client::class.java).getChildProduct(sku, parentSku)
                emit(res)
            }.applyCommonSideEffects().applyProductTransformer().mapNotNull { it.data }
    }

    fun getMemberProfile(memberId: String): Single<ApiResponseProduct<UserResponse>> {
        return retrofit.create(V2Client::class.java).getMemberDataBasedOnId(memberId).retryWhen(retryFunctionv2())
    }

    fun postProductQuestions(productQuestionsRequestModel: ProductQuestionsRequestModel): Single<*> {
        return retrofit.create(V2Client::class.java).postProductQuestion(productQuestionsRequestModel).retryWhen(retryFunctionv2())
    }

    fun submitProductReview(productReviewsResponse: ProductReviewsResponse): Single<*> {
        return retrofit.create(V2Client::class.java).postProductReview(productReviewsResponse).retryWhen(retryFunctionv2())
    }

    fun fetchProductByTag(productTag: String, nullableVendorCode: String?): Single<*> {
        return retrofitSecondary.create(V2Client::class.java).getShadeFamilies(productTag).compose(commonSingleTransformer()).retryWhen(retryFunctionv2())
    }

    fun redeemReward(key: String, reward: String): Single<*> {
        // The stored user id, vendor code, country code and language go with the reward key.
        val map = HashMap<String, String>().apply {
            put("identifier", sharedPreferencesManager.getUser()?.userId ?: "")
            put("key", key)
            put("reward", reward)
            put("vendorCode", sharedPreferencesManager.vendorCode)
            put("country", sharedPreferencesManager.countryCodeValue)
            put("language", sharedPreferencesManager.countryLang)
        }
        return retrofit.create(V2Client::class.java).claimReward(map).compose(commonSingleTransformer()).retryWhen(retryFunctionv2())
    }

    suspend fun fetchCollectionDataWithFlow(
        collectionId: String,
        skip: Int,
        pageLimit: Int,
        variantGroup: String,
        categoriesArray: List<Any>?,
        brandArray: List<Any>?,
        ordering: String,
        range: List<Any>?,
        isExclusive: Boolean
    ) = flow {
        // Built inside the flow, so each retry builds the criteria again.
        val criteriaMap = HashMap<String, Any?>().apply {
            put("$URL_SHORTNER.$slugKey", collectionId)
        }
        if (range.isNullOrEmpty().not())
            criteriaMap[PRICE_OFFER] = range
        if (categoriesArray.isNullOrEmpty().not())
            // Categories are wrapped as an "inq" membership test. Brands go by their names (the
            // sheet's chosen brands), the price range as given.
            criteriaMap[categoriesKey] = mapOf("inq" to categoriesArray)
        if (brandArray.isNullOrEmpty().not())
            // Brands chosen in the filter sheet are sent by their names. Any other item is sent as
            // it is.
            criteriaMap[BRAND_NAME] = brandArray?.map { (it as? FilterTagResponse)?.name ?: it }
        if (isExclusive) {
            // Exclusive collections keep only products whose productMeta.theme is the luxe theme.
            criteriaMap["products"] = mapOf("productMeta.theme" to luxeTheme())
        }

        val filter = HashMap<String, Any>().apply {
            put("skip", skip)
            put("limit", pageLimit)
            put("include", COLLECTION_FIELDS)
            put(WHERE, criteriaMap)
            if (ordering.isNotEmpty())
                // Sent as a single string, not a list. For example, ordering "DESC" gives order
                // "offerPrice DESC".
                put("order", "offerPrice $ordering")
        }

        // The second argument is true only for the first page (skip 0).
        val response = retrofitSecondary.create(V2Client::class.java).getCollection(gson.toJson(filter), skip == 0, variantGroup)
        emit(response)
    }.applyCommonSideEffects()

    suspend fun sendBuzzContact(buzzContactRequest: BuzzContactRequest): Flow<ApiResponseProduct<BuzzedContactResponse>> {
        return flow {
            emit(retrofit.create(V2Client::class.java).buzzContact(sharedPreferencesManager.consumerId ?: "", buzzContactRequest))
        }.applyCommonSideEffects().applyProductTransformer()
    }

    fun addProductToWishlist(consumerId: String, wishlistId: String, productId: String): Single<*> {
        return retrofit.create(V2Client::class.java).removeWishlistProduct(consumerId, wishlistId, productId).compose(commonSingleTransformer()).retryWhen(retryFunctionv2())
    }

    fun createOrder(
        createOrderRequest: CreateOrderRequest,
        isGuestCheckout: Boolean
    ): Single<CreateOrderAPIResponse> {
        return when {
            // Guest orders retry only on 5xx, up to the configured limit, and never refresh a
            // token. Member orders use retryFunctionv2. Both unwrap data, and neither chooses a
            // thread.
            isGuestCheckout -> guestRetrofit.create(V2Client::class.java).createOrder(createOrderRequest).retryWhen(addGuestCheckoutRetryFunction()).compose(getTransformer())
            else -> retrofit.create(V2Client::class.java).createOrder(createOrderRequest).retryWhen(retryFunctionv2()).compose(getTransformer())
        }
    }

    fun fetchBankOffers(request: GetBankOffersRequest): Single<*> {
        return retrofit.create(V2Client::class.java).getMultipleBankOffers(request).compose(commonSingleTransformer()).retryWhen(retryFunctionv2())
    }

    fun fetchReferralDetails(referenceCode: String): Single<*> {
        return retrofit.create(V2Client::class.java).checkReferenceCode(referenceCode).retryWhen(retryFunctionv2())
    }

    fun searchProductsByQuery(
        query: String,
        skip: Int,
        variant: String,
        tagList: List<Any>?,
        categoryFilters: List<Any>?,
        priceFilterRequest: List<Any>?,
        sortOrder: String?
    ): Single<*> {
        val whereFilters = HashMap<String, Any?>()
        // A filter is added only when its list is non-empty; categories are matched by slug.
        if (tagList.isNullOrEmpty().not())
            whereFilters[TAG_NAME] = mapOf("inq" to tagList)
        if (priceFilterRequest.isNullOrEmpty().not())
            whereFilters[PRICE_OFFER] = priceFilterRequest
        if (categoryFilters.isNullOrEmpty().not())
            whereFilters[CATEGORIES_SLUG] = mapOf("inq" to categoryFilters)

        val sort = HashMap<String, Any>().apply {
            // Always asks for 10 results from skip.
            put("limit", 10)
            put("skip", skip)
            if (sortOrder.isNullOrBlank().not())
                put("order", listOf("$sortFieldKey $sortOrder"))
            if (whereFilters.isEmpty().not())
                put(whereKey, whereFilters)
        }

        return retrofitSecondary.create(V2Client::class.java).getProductByQuery(
            query,
            gson.toJson(sort),
            variant
        ).compose(commonSingleTransformer()).retryWhen(retryFunctionv2())
    }

    /**
     * The products matching a search filter ([request], sent as the index search's filter); only products are searched
     * this way, so another [category] (a SEARCH_CATEGORY ordinal) gives null.
     */
    fun getSearchQueryResults(request: SearchRequest, category: Int): Single<ProductResponse>? =
        if (category != SEARCH_CATEGORY.PRODUCTS.ordinal) null
        else retrofitSecondary.create(V2Client::class.java).getMultipleProducts(JSONObject(gson.toJson(request)))
            .retryWhen(retryFunctionv2()).map { it.data }

    /** What the asset service found out about a YouTube link (its title and thumbnail). */
    fun getYoutubeDetail(youtubeUrl: String): Single<YoutubeDetail> =
        retrofit.create(V2Client::class.java).getYoutubeDetail(youtubeUrl).retryWhen(retryFunctionv2()).map { it.data }

    fun getSearchSuggestionResult(query: String, page: Int, searchIndex: String?): Single<SearchResult> =
        retrofitSecondary.create(V2Client::class.java).getSearchSuggestions(query, page, searchIndex)
            .compose(getTransformer()).retryWhen(retryFunctionv2())

    fun searchProductsWithIndex(searchText: String, page: Int, searchIndex: String?) =
        retrofitSecondary.create(V2Client::class.java).searchProducts(searchText, page, searchIndex)
            .compose(commonSingleTransformer()).retryWhen(retryFunctionv2())

    fun callCheckoutWrapper(
        requestMap: HashMap<String, Any>,
        removeErroredProducts: Boolean,
        isPromoManuallyApplied: Boolean,
        shouldCheckForAutoApplyDiscounts: Boolean,
        shouldSaveCartData: Boolean,
        fetchingGuestCartData: Boolean,
        isCalculatingBmGmDiscountOnPayment: Boolean
    ): Single<CartMasterResponse> {
        // Guest cart data goes through guestRetrofit, everything else through the primary one.
        val baseUrlWrapper = if(fetchingGuestCartData)
            guestRetrofit
        else
            retrofit
        // Removing errored products uses its own endpoint and the checkout retry, which for
        // members retries every 498 without limit and for guests never retries.
        val responseObservable = if (removeErroredProducts) {
            baseUrlWrapper.create(V2Client::class.java)
                .useCheckoutWrapperToRemoveErroredProduct(
                requestMap,
                    removeErroredProducts,
                    shouldCheckForAutoApplyDiscounts = shouldCheckForAutoApplyDiscounts,
                    priceGroup = if (FirebaseFlags.inAppC360DynamicPrices && sharedPreferencesManager.isUserLoggedIn) {
                        "cldp"
                    } else {
                        null
                    }
                )
                .retryWhen(addCheckoutWrapperRetryFunction(requestMap, fetchingGuestCartData))
        } else if (isPromoManuallyApplied) {
            // A manually applied promo uses the standard retry: 498 and 5xx, up to the configured
            // limit.
            baseUrlWrapper.create(V2Client::class.java)
                .useCheckoutWrapper(requestMap, shouldCheckForAutoApplyDiscounts = shouldCheckForAutoApplyDiscounts, priceGroup = if (FirebaseFlags.inAppC360DynamicPrices && sharedPreferencesManager.isUserLoggedIn) "cldp" else null)
                .retryWhen(retryFunctionv2())
        } else {
            baseUrlWrapper.create(V2Client::class.java)
                .useCheckoutWrapper(requestMap, shouldCheckForAutoApplyDiscounts = shouldCheckForAutoApplyDiscounts, priceGroup = if (FirebaseFlags.inAppC360DynamicPrices && sharedPreferencesManager.isUserLoggedIn) "cldp" else null)
                .retryWhen(addCheckoutWrapperRetryFunction(requestMap, fetchingGuestCartData))
        }
        // The mapper's updateUserSpecificDiscount runs first and the success handler second, both
        // on the main thread because they come after observeOn.
        return responseObservable.compose(checkoutWrapperMapper)
            .doOnSuccess(CheckoutWrapperSuccessHandler(
                shouldSaveCartData,
                isCalculatingBmGmDiscountOnPayment,
                this
            ))
    }

    fun fetchPaymentOffers(
        payableAmount: Int,
        consumerId: String
    ): Single<*> {
        return retrofit
            .create(V2Client::class.java)
            .getCommissionEarnings(
                consumerId,
                payableAmount
            )
            .retryWhen(retryFunctionv2())
    }

    fun registerUser(registerUserRequest: RegisterUserRequest): Single<VerifyOtpResponse> {
        return checkoutRetrofit.create(V2Client::class.java).registerUser(registerUserRequest)
            .retryWhen(retryFunctionv2()).doOnSuccess { response ->
                response.user?.let {
                    facebookAnalytics.setUserData(it)
                }
            }
    }

    fun fetchGlammCircleMembers(skip: Int, limit: Int, memberId: String): Single<GlammCircleMembersResponse> {
        val jsonParam = HashMap<String, Any>().apply {
            put("skip", skip)
            put("limit", limit)
            put("directData", true)
        }
        Logger.i("Glamm Circle map ${JSONObject(jsonParam)}")
        // Sends skip, limit and directData true as the query object.
        return retrofit.create(V2Client::class.java).getRewardLevel(memberId, JSONObject(jsonParam))
            .retryWhen(retryFunctionv2())
    }

    fun fetchMemberRewardLevels(memberId: String, includeCurrentOrder: Boolean): Single<ProfileRewardLevelResponse> {
        return retrofit.create(V2Client::class.java).getMemberRewardLevel(memberId, includeCurrentOrder)
            .retryWhen(retryFunctionv2())
            .compose(singleTransformer())
    }

    fun fetchMemberRewardHistory(skip: Int, limit: Int, timeFrame: Int, id: String): Single<RewardPointsResponse> {
        val jsonParam = HashMap<String, Any>().apply {
            // The skip argument is sent under the "page" key.
            put("page", skip)
            put("limit", limit)
            put("timeFrame", timeFrame)
        }
        Logger.i("Member rewards map ${JSONObject(jsonParam)}")
        return retrofit.create(V2Client::class.java).getRewardPoints(id, JSONObject(jsonParam))
            .retryWhen(retryFunctionv2())
    }

    fun fetchLocationByZipcode(zipcode: String): Single<ApiResponseProduct<AddressServiceableData>> {
        return retrofit.create(V2Client::class.java).checkPincodeServiceable(zipcode)
            .retryWhen(retryFunctionv2()).compose(commonSingleTransformer())
    }

    fun syncContacts(requestContactsSync: RequestContactsSync): Single<*> {
        return retrofit.create(V2Client::class.java).syncContacts(requestContactsSync)
            .retryWhen(retryFunctionv2())
    }

    fun fetchOrderById(orderId: HashMap<String, String>): Single<ApiResponseProduct<RetryPaymentResponseData>> {
        return retrofit.create(V2Client::class.java).retryPayment(orderId)
            .compose(commonSingleTransformer()).retryWhen(retryFunctionv2())
    }

    fun fetchVariantDetails(productSku: String, selectedProductId: String): Single<*> {
        return retrofit.create(V2Client::class.java).getChildProducts(productSku, selectedProductId)
            .compose(commonSingleTransformer()).retryWhen(retryFunctionv2())
    }

    fun fetchRelatedProducts(productId: String, nullableVendorCode: String?): Single<*> {
        val andCriteria: MutableList<Map<String, Any?>> = mutableListOf()

        var productIdMap: MutableMap<String, Any?> = mutableMapOf()
        // Matches products whose products list contains this id and whose products list has length
        // 2. Only type 2, non-hidden products are kept, at most 10.
        productIdMap.put("products", productId)
        andCriteria.add(productIdMap)

        productIdMap = mutableMapOf()
        val lengthMap = HashMap<String, Any>().apply {
            put("length", 2)
        }
        productIdMap.put("products", lengthMap)
        andCriteria.add(productIdMap)

        val maps = HashMap<String, Any>().apply {
            put("type", 2)
            put("hidden", false)
            put("and", andCriteria.toTypedArray())
        }

        val query = HashMap<String, Any>().apply {
            put(whereKey, maps)
            put("limit", 10)
        }
        return retrofitSecondary.create(V2Client::class.java).getProductDetails(filter = JSONObject(query), includeAll = "true")
            .compose(commonSingleTransformer()).retryWhen(retryFunctionv2())
    }

    fun fetchPincodeLocations(pincode: Int): Single<*> {
        // Sends the one pincode as a plain where list, serialised with Gson.
        val pincodes = WherePincodeRequest.Where(wherePlainRequest = listOf(pincode))
        val pincodeRequest = WherePincodeRequest(whereConditions = pincodes)
        return retrofit.create(V2Client::class.java).getCitiesByPincode(gson.toJson(pincodeRequest)).retryWhen(retryFunctionv2())
            .compose(commonSingleTransformer())

    }

    fun sendJsonObject(jsonObject: JSONObject) =
        retrofit.create(V2Client::class.java).postJsonObject(jsonObject)
            .compose(commonSingleTransformer()).retryWhen(retryFunctionv2())

    fun submitSkinPreferences(requestBody: InsertOrUpdateSkinPrefRequestBody): Single<*> {
        return retrofit.create(V2Client::class.java).submitSkinPrefAnswer(requestBody)
            .retryWhen(retryFunctionv2()).compose(singleTransformer())
    }

    fun fetchMemberRecords(memberId: String, key: String, skip: Int, limit: Int): Single<UsedRefCouponMainDataResponse> {
        return retrofit.create(V2Client::class.java)
            .getContestDashboard(memberId, key, limit, skip)
            .retryWhen(retryFunctionv2())
    }

    fun fetchProductsByTag(
        productTag: String,
        productId: String,
        limit: Int,
        nullableVendorCode: String?
    ) =
        retrofit.create<V2Client>(V2Client::class.java).getMultipleProducts(
            productIdQueryJson(
                productTag,
                listOf(productId),
                limit = limit
            )
        )
            .compose(singleRetryTransformer())
            .retryWhen(retryFunctionv2())

    fun deleteAddress(addressId: String): Single<BaseResponse> {
        // Without a login or consumer id, no request is made and an empty BaseResponse is
        // returned. A successful delete reloads the address list.
        return if (sharedPreferencesManager.isUserLoggedIn && sharedPreferencesManager.consumerId != null) {
            retrofit.create(V2Client::class.java).deleteAddress(
                sharedPreferencesManager.consumerId ?: "",
                addressId
            ).retryWhen(retryFunctionv2())
                .doOnSuccess { refreshLoggedInSession() }
        } else
            Single.just(BaseResponse())

    }


    fun fetchProductListing(
        productTag: String,
        productId: List<String?>,
        includeArray: Array<String?>?,
        inStock: Boolean,
        limit: Int,
        nullableVendorCode: String?,
        plpRanking: String?,
        isEditOrderFlow: Boolean
    ) = retrofit.create(V2Client::class.java).getProductsByFilterVariant(
        productIdQueryJson(
            productTag,
            productId,
            includeArray,
            inStock,
            limit = limit,
            isEditOrderFlow = isEditOrderFlow
        ),
        plpRanking ?: "default"
    )
        .compose(singleRetryTransformer())
        .retryWhen(retryFunctionv2())

    fun removeProductFromWishlistWithFlow(
        consumerId: String,
        wishlistId: String,
        productId: String,
    ): Flow<WishlistedProductIdsResponse> {
        return flow {
            emit(
                retrofit.create(V2Client::class.java)
                    .removeWishlistProductWithFlow(consumerId, wishlistId, productId).data
            )
        }.applyProductTransformer().applyCommonSideEffects()
    }

    fun fetchByUrlPath(urlPath: String) =
        try {
            retrofit.create(V2Client::class.java).fetchGoodPointsFromUrl(urlPath)
                .retryWhen(retryFunctionv2())
                .compose(singleRetryTransformer())
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
            Single.error(JsonSyntaxException("Invalid JSON"))
        }
    suspend fun getNonRegisteredMember(sync: BountyContactsSync) : Flow<BountyNonRegisteredResponse>{
        return flow {
            emit (retrofit.create(V2Client::class.java).getNonRegisteredMember(sync).data)
        }.applyProductTransformer().applyCommonSideEffects()
    }

    fun exchangeOrder(exchangeOrderRequestModel: ExchangeOrderRequestModel): Single<*> {
        return retrofit.create(V2Client::class.java).replaceOrder(exchangeOrderRequestModel)
            .retryWhen(retryFunctionv2())
    }
    fun removeSavedCard(cardReference: String) =
        retrofit.create(V2Client::class.java).deleteSavedCard(cardReference).compose(singleTransformer()).retryWhen(retryFunctionv2())
    suspend fun getContestRewards(
        consumerId: String,
        month: String
    ): Flow<List<UserGamificationData>> {
        return flow {
            emit (retrofit.create(V2Client::class.java).getUserGamificationDataList(consumerId, month).data)
        }.applyProductTransformer().applyCommonSideEffects()
    }
    fun fetchUserSettings() =
        guestRetrofit.create(V2Client::class.java).getCountryLanguageDetails()
            .retryWhen(retryFunctionv2())
            .compose(singleRetryTransformer())

    fun saveAddress(addressResponse: AddressResponse): Single<*> {
        // Without a login or consumer id, no request is made and an empty AddressResponse is
        // returned, wrapped. Otherwise the caller's object gets the consumer id and loses selected
        // before it is sent.
        return if (sharedPreferencesManager.isUserLoggedIn && sharedPreferencesManager.consumerId != null) {
            addressResponse.identifier = sharedPreferencesManager.consumerId
            addressResponse.selected = null
            retrofit.create(V2Client::class.java).addAddress(addressResponse).retryWhen(retryFunctionv2())
                .doOnSuccess { refreshLoggedInSession() }
        } else
            Single.just(ApiResponseProduct(AddressResponse()))
    }
    fun editSavedCard(editSavedCardRequest: EditSavedCardRequest) =
        retrofit.create(V2Client::class.java).updateSavedCard(editSavedCardRequest).compose(singleTransformer())
            .retryWhen(retryFunctionv2())

    suspend fun getContestantDetails(contestant: String): Flow<ContestantListParentModel> {
        return flow {
            emit(retrofit.create(V2Client::class.java).getContestantBySlug(contestant).data)
        }.applyProductTransformer().applyCommonSideEffects()
    }

    fun searchDiscountCodes(skip: Int, limit: Int, searchText: String) =
        retrofit.create(V2Client::class.java).getOffersForUser(
            skip,
            limit,
            searchText = searchText,
            sortDiscount = sharedPreferencesManager.getLocalizedString("sortDiscountCodes", R.string.sort_discount_codes)
        ).retryWhen(retryFunctionv2())
            .compose(singleRetryTransformer())

    suspend fun getSimilarProductsBySku(consumerId: String ,sku :List<String?>?,includes: Array<String?>, isEditOrderFlow: Boolean, collectionTag: HashMap<String, String?>, pageSize: Int): Flow<ProductResponse>{
        return flow {
            // The filter is built once when collection starts; each retry rebuilds the client and
            // sends the same filter.
            emit(retrofit.create(V2Client::class.java).getSimilarProductsBySku(buildSimilarProductFilter(consumerId, sku, includes, isEditOrderFlow, collectionTag, pageSize)).data)
        }.applyProductTransformer().applyCommonSideEffects()
    }
}

/**
 * After a checkout-wrapper call: keeps the returned cart and its identifier (a member's first bag load names none) when
 * the caller asks for it, and marks the buy more save more discount applied when the call worked it out for the payment.
 */
private class CheckoutWrapperSuccessHandler(
    val shouldSaveCartData: Boolean,
    val isCalculatingBmGmDiscountOnPayment: Boolean,
    val v2RemoteDataStore: V2RemoteDataStore
) : Consumer<CartMasterResponse> {
    /**
     * Receives each successful checkout-wrapper response after the mapper has updated the promo
     * code.
     */
    override fun accept(response: CartMasterResponse) {
        if (shouldSaveCartData) {
            v2RemoteDataStore.appLocalDataStore.saveCartMaster(response)
            // Saves the cart id only when the response names one, so an earlier id is kept
            // otherwise.
            response.getData()?.cart?.identifier?.let { v2RemoteDataStore.appLocalDataStore.saveCartId(it) }
        }
        // Marks the buy more save more discount applied; resetBuyMoreSaveMoreDiscount does nothing
        // while the feature is off.
        if (isCalculatingBmGmDiscountOnPayment) v2RemoteDataStore.resetBuyMoreSaveMoreDiscount()
    }
}

private class CheckoutWrapperRetryFunction(
    val isGuestCheckout: Boolean,
    val v2RemoteDataStore: V2RemoteDataStore,
    val requestMap: HashMap<String, Any>
) : Function<Throwable, Publisher<*>> {
    /**
     * Emitting any item makes retryWhen resubscribe; emitting an error ends the chain.
     */
    override fun apply(throwable: Throwable): Publisher<*> {
        // Only members retry, and only on 498: the token is stored without rebuilding the
        // component, and there is no cap. Guest checkout never retries.
        if (!isGuestCheckout && NetworkUtil.getErrorCode(throwable) == 498) {
            v2RemoteDataStore.appLocalDataStore.updateToken(NetworkUtil.getErrorBody(throwable))
            return Flowable.just(requestMap)
        }
        return Flowable.error<Any>(throwable)
    }
}

private class GuestCheckoutRetryFunction(
    val v2RemoteDataStore: V2RemoteDataStore,
    val count: AtomicInteger
) : Function<Throwable, Publisher<*>> {
    /**
     * Gives up on any non-5xx error, or once the counter reaches the limit. The counter increments
     * only for 5xx errors, because || stops early.
     */
    override fun apply(throwable: Throwable): Publisher<*> {
        if (NetworkUtil.getErrorCode(throwable) !in 500..599 ||
            count.getAndIncrement() >= SuperMariaData.orderStreakConfig?.maxRetries.intOrDefault(3)
        ) {
            // Reset on giving up. With maxRetries unset (3), counts 0, 1 and 2 retry and the
            // fourth failure ends the chain.
            count.set(0)
            return Flowable.error<Any>(throwable)
        }
        return Flowable.just(throwable)
    }
}

private class RetryV2OnTrialFunction(
    val count: AtomicInteger,
    val v2RemoteDataStore: V2RemoteDataStore
) : Function<Throwable, Publisher<*>> {
    /**
     * Every 498 stores the token and retries, so only the server ending its 498 answers stops this
     * loop.
     */
    override fun apply(throwable: Throwable): Publisher<*> {
        if (NetworkUtil.getErrorCode(throwable) == 498) {
            v2RemoteDataStore.appLocalDataStore.updateToken(NetworkUtil.getErrorBody(throwable))
            count.set(0)
            return Flowable.just(throwable)
        }
        return Flowable.error<Any>(throwable)
    }
}

private class RetryV2Function(
    val v2RemoteDataStore: V2RemoteDataStore,
    val count: AtomicInteger
) : Function<Throwable, Publisher<*>> {
    /**
     * One limit covers 498s, 5xx errors and SameCountException alike. The cap comes from the
     * order-streak config, so it applies to every API that uses this function.
     */
    override fun apply(throwable: Throwable): Publisher<*> {
        val status = NetworkUtil.getErrorCode(throwable)
        // A 498 stores the new token and then falls through to the counter, so token refreshes use
        // up retries too.
        if (status == 498) {
            v2RemoteDataStore.appLocalDataStore.updateToken(NetworkUtil.getErrorBody(throwable))
        } else if (throwable !is SameCountException && status !in 500..599) {
            return Flowable.error<Any>(throwable)
        }
        // With maxRetries unset (3), the first three counted failures retry. The fourth resets the
        // counter and fails, so four calls are made in all.
        return if (count.getAndIncrement() < SuperMariaData.orderStreakConfig?.maxRetries.intOrDefault(3)) {
            Flowable.just(throwable)
        } else {
            count.set(0)
            Flowable.error<Any>(throwable)
        }
    }
}
