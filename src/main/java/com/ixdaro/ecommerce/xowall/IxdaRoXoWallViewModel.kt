/*
 * Runs a wall that mixes personalized widgets with community social posts, loaded page by page.
 * fetchWidgetList resets or advances paging, prefetches social posts into pendingWidgets, then
 * requests a page of widget definitions. handleWidgetResponse reserves a null slot in widgetsList
 * for each definition, records the definition's slug in widgetsMap under that index, and hands it
 * to a per-type handler that fills the slot later through updateWidgetPosition. Actions on posts
 * elsewhere arrive through UserActionEventBus and patch matching posts. The UI re-reads
 * getAllWidgets when widgetResultLive fires and redraws a single row when widgetChangeLive fires.
 * setProductDetails, setWidgetSlug and setWatchAndLearnVideo supply inputs that the handlers read,
 * so they belong before fetchWidgetList.
 */
package com.ixdaro.ecommerce.xowall

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.g3.community_core.G3CommunityCore
import com.g3.community_core.data.model.block.BlockResponse
import com.g3.community_core.data.model.entity.EntityType
import com.g3.community_core.data.model.feed.CurrentUserInfo
import com.g3.community_core.data.model.follow.FollowRequest
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.meta.MetaResponse
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_core.data.model.post.PostType
import com.g3.community_core.data.model.report.ReportResponse
import com.g3.community_core.data.model.topic.TopicResponse
import com.g3.community_core.eventbus.BlockEvent
import com.g3.community_core.eventbus.CommentEvent
import com.g3.community_core.eventbus.FollowEvent
import com.g3.community_core.eventbus.ReactionEvent
import com.g3.community_core.eventbus.ShareEvent
import com.g3.community_core.eventbus.UserActionEventBus
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.base.CustomToast
import com.ixdaro.ecommerce.base.SnackString
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.response.home.WidgetV2
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.Utility
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetConversionParams
import com.ixdaro.ecommerce.newwidget.utility.WidgetType
import com.ixdaro.ecommerce.newwidget.utility.toComboWidget
import com.ixdaro.ecommerce.newwidget.utility.toLookbookWidget
import com.ixdaro.ecommerce.newwidget.utility.toPersonalizedWidget
import com.ixdaro.ecommerce.newwidget.utility.toPhotoslurpWidget
import com.ixdaro.ecommerce.newwidget.utility.toProductWidget
import com.ixdaro.ecommerce.newwidget.utility.toPromoWidget
import com.ixdaro.ecommerce.newwidget.utility.toSocialPostWidget
import com.ixdaro.ecommerce.newwidget.utility.toTopicWidget
import com.ixdaro.ecommerce.newwidget.utility.toTopicWidgetWithMore
import com.ixdaro.ecommerce.photoslurp.PhotoslurpActivity
import com.ixdaro.ecommerce.repository.personalizedpage.PersonalizedPageRepository
import com.ixdaro.ecommerce.social.RecyclerViewChangeType
import com.ixdaro.ecommerce.userdb.UserDatabase
import com.ixdaro.ecommerce.v2.lookbook.models.LookbookMasterResponse
import com.ixdaro.ecommerce.v2.product.models.ComboProductDataResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductMasterDataRelationalDataResponse
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.orhanobut.logger.Logger
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedList
import java.util.Queue

/**
 * Slots are filled by Rx callbacks observed on the main thread, by coroutines in viewModelScope,
 * and by callbacks passed to PersonalizedPageRepository, and all of them write the same
 * widgetsList and widgetsMap.
 */
class IxdaRoXoWallViewModel(
    private val personalizedPageRepository: PersonalizedPageRepository,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val mPrefs: SharedPreferencesManager,
    private val mSessionManager: SessionManager,
    private val userDatabase: UserDatabase,
    private val v2RemoteDataStore: V2RemoteDataStore
) : BaseViewModel() {
    /**
     * Offset passed to fetchPersonalizedWidgets: 0 after a refresh, then 20, 40 and so on for each
     * later fetchWidgetList call.
     */
    private var pageOffset = 0
    private var pageLimit = 0
    private var pageIndex = 0
    private var isLoadingMore = false
    /**
     * True only while fetchSocialData is suspended in getDSFeed; handleSocialWidget,
     * displayRemainingSocialList and fetchWidgetList check it so that a second feed request does
     * not start on top of the first.
     */
    private var isFetchingSocial = false

    /**
     * These three flags are reset together by clearFlags.
     */
    private var isSocialLoaded = false
    private var isFeedLoaded = false
    private var isTopicsLoaded = false

    /**
     * Set by setProductDetails. The combo, lookbook, recently viewed, photoslurp carousel and API
     * widget handlers read it, and the combo and lookbook handlers make no request while it is
     * null.
     */
    private var selectedProduct: Product? = null

    /**
     * Sent with every personalized widget page request.
     */
    private var itemName: String? = null
    /**
     * The YOUTUBE_VIDEO slot is filled only when this list is non-null and non-empty at the moment
     * the widget is handled.
     */
    private var watchAndLearnVideo: List<PromoMediaData>? = null

    /**
     * collectLatest cancels an unfinished handler when a new event arrives. The handlers below do
     * not suspend, so each one finishes before the next event is handled.
     */
    init {
        // Keep the wall in sync with actions taken on posts elsewhere in the app
        viewModelScope.launch {
            // The when has no else branch, so event types not listed here are ignored.
            UserActionEventBus.events().collectLatest { event ->
                when (event) {
                    is BlockEvent -> removeBlockedPosts(event)
                    is CommentEvent -> updateCommentCount(event)
                    is FollowEvent -> updateFollow(event)
                    is ReactionEvent -> updateReaction(event)
                    is ShareEvent -> updateShare(event)
                }
            }
        }
    }

    /**
     * Holds the page slug from setWidgetSlug. It is sent to fetchPersonalizedWidgets and passed to
     * several widget conversions, which receive an empty string while it is unset.
     */
    private val widgetLiveData = MutableLiveData<String>()
    /**
     * Starts as true, so the first fetchWidgetList call takes the reset path; refreshWidgets sets
     * it back to true.
     */
    private val loadingLiveData = MutableLiveData(true)
    /**
     * Carries no payload. Result.loading is posted when a fetch starts, and Result.success(null)
     * after any change to the list, which tells observers to read getAllWidgets again.
     */
    private val widgetResultLiveData = MutableLiveData<Result<Any>>()
    val widgetResultLive: LiveData<Result<Any>> = widgetResultLiveData

    /**
     * Carries Pair(ITEM_CHANGED, index) for an item changed in place. It is set with value rather
     * than postValue, so it must be written on the main thread.
     */
    private val widgetChangeLiveData = MutableLiveData<Result<Any>>()
    val widgetChangeLive: LiveData<Result<Any>> = widgetChangeLiveData

    /**
     * Maps a slot index in widgetsList to the slug of the widget meant to fill it. Keys must stay
     * equal to the slot's current index, which is why removeBlockedPosts and postResponseAdd
     * re-key the map when they shift items.
     */
    private val widgetsMap = HashMap<Int, String?>()
    /**
     * The wall's items in display order. A null entry is a reserved slot whose handler has not
     * filled it yet or never will.
     */
    private val widgetsList = ArrayList<PersonalizedWidget?>()
    private val socialWidgets = ArrayList<PersonalizedWidget?>()
    /**
     * Receives the ProductResponse returned by a successful addProductResponseToCart.
     */
    private val cartProductLiveData = MutableLiveData<ProductResponse>()
    val cartProductLive: LiveData<ProductResponse> = cartProductLiveData

    /**
     * Social posts prefetched by fetchSocialData. handleSocialWidget drains them one per
     * SOCIAL_POST slot, and displayRemainingSocialList appends all of them at once.
     */
    private val pendingWidgets: Queue<PersonalizedWidget?> = LinkedList()

    /**
     * Becomes false once a getDSFeed call gets nothing from both the DS feed and the latest feed;
     * after that getDSFeed returns empty without any request until a refresh.
     */
    private var hasMoreData = true
    /**
     * True until the first getDSFeed call completes; an empty DS feed on that call switches to the
     * latest feed.
     */
    private var isFirstLoad = true
    /**
     * Once false, every getDSFeed call also queries the latest feed, until a refresh sets it back
     * to true.
     */
    private var useDsFeed = true
    private var currentSlug: String = ""

    /** Flows */
    private val feedEventFlow = MutableSharedFlow<NetworkResult<JsonElement>>()
    private val feedEventSharedFlow: SharedFlow<NetworkResult<JsonElement>> = feedEventFlow.asSharedFlow()

    /**
     * Starts in InitialState and then holds only the latest result of reportPost, which is exposed
     * through reportStateReadOnly.
     */
    private val reportStateFlow =
        MutableStateFlow<NetworkResult<ReportResponse>>(NetworkResult.InitialState())
    val reportStateReadOnly: StateFlow<NetworkResult<ReportResponse>> = reportStateFlow.asStateFlow()

    /**
     * Holds the latest result of a blockPost call, starting from InitialState.
     */
    private val blockStateFlow =
        MutableStateFlow<NetworkResult<BlockResponse>>(NetworkResult.InitialState())
    val blockStateReadOnly: StateFlow<NetworkResult<BlockResponse>> = blockStateFlow.asStateFlow()

    /**
     * Collects the core's share flow in viewModelScope and forwards every result it emits to
     * feedEventFlow.
     */
    fun postShareLink(postType: PostType, postId: String, shareUrl: String?) {
        G3CommunityCore.getInstance().postShareLink(postType, postId, shareUrl)
            .onEach {
                feedEventFlow.emit(it)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Raises the count only for a first share; a null flag counts as not shared. For example,
     * shareCount 4 with null emits ShareEvent(…, 5), while true emits nothing. The event comes
     * back through the init collector to updateShare.
     */
    fun incrementShareCount(entityId: String, isAlreadySharedByUser: Boolean?, shareCount: Int) {
        viewModelScope.launch {
            if (isAlreadySharedByUser != true) {
                UserActionEventBus.emitEvent(ShareEvent(entityId, EntityType.POST, shareCount + 1))
            }
        }
    }

    /**
     * Every state the core emits for the report is forwarded to reportStateReadOnly.
     */
    fun reportPost(post: PostResponse) {
        G3CommunityCore.getInstance().reportPost(post)
            .onEach {
                reportStateFlow.emit(it)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Returns a new list holding the same widget objects, so a caller can iterate it while
     * widgetsList changes, but changes made to a widget's fields are visible through both.
     */
    fun getAllWidgets(): List<PersonalizedWidget?> = widgetsList.toList()

    /**
     * For each definition, the slot index is the list size before the null is added; a list of 5
     * items gives slot 5. Most handlers fill their slot later, but updateSocialPostWidget and
     * handlePromoWidget fill it at once, and handleSocialWidget is awaited, so the loop pauses
     * while a social fetch runs.
     */
    private fun handleWidgetResponse(widgetList: List<WidgetV2>) {
        viewModelScope.launch {
            widgetList.forEach { widgetV2 ->
                // Reserve a slot that the widget handlers fill in once their data arrives
                val position = widgetsList.size
                // A null slug is stored as a null value, and updateWidgetPosition for a definition
                // whose slug is null would match any slot stored that way.
                widgetsMap[position] = widgetV2.slug
                widgetsList.add(null)
                when (widgetV2.widgetType) {
                    // This call suspends the loop until the slot is filled from the queue or the
                    // social fetch gives up.
                    WidgetType.SOCIAL_POST -> handleSocialWidget(position)
                    WidgetType.TOPICS_FOR_YOU -> handleInterestedTopicsWidget(widgetV2)
                    WidgetType.CAROUSEL_WIDGET_ACTION_CARDS -> handleActionCardsWidget(widgetV2)
                    WidgetType.INTERESTED_TOPICS_SOCIAL_POST -> updateSocialPostWidget(widgetV2)
                    WidgetType.PHOTOSLURP_CAROUSEL -> handlePhotoslurpCarouselData(widgetV2)
                    WidgetType.PDP_COMBO -> handleComboWidget(widgetV2)
                    WidgetType.PDP_LOOKBOOK -> handleLookbookWidget(widgetV2)
                    WidgetType.YOUTUBE_VIDEO -> handlePromoWidget(widgetV2)
                    WidgetType.API_POPULATED_WIDGET -> handleApiWidget(widgetV2)
                    WidgetType.CAROUSEL_WIDGET_RECENTLY_VIEWED -> handleRecentlyViewWidget(widgetV2)
                    WidgetType.GRID_WIDGET_PHOTOSLURP -> handlePhotoslurpGridData(widgetV2)
                    else -> {
                    }
                }
            }
            // Posted after every handler has started, so the UI shows the slots filled so far;
            // later handlers post again as they finish.
            widgetResultLiveData.postValue(Result.success(null))
        }
    }

    /**
     * Each product's partner id, chosen by productIdFor, is looked up in relationalData.products.
     * A product with no entry there is skipped, so the result can be shorter than products or
     * empty.
     */
    private fun comboProductsFor(
        productMasterList: ProductResponse,
        curProductId: String?
    ): List<ComboProductDataResponse> {
        val comboProducts = mutableListOf<ComboProductDataResponse>()
        val productRelationalData = productMasterList.relationalData?.products
        productMasterList.products?.forEach { product ->
            Logger.d("product master data $product")
            val comboProductData =
                productRelationalData?.get(productIdFor(product, curProductId))

            comboProductData?.let {
                val comboProductObj = it.cms?.firstOrNull()?.content
                val comboProduct = ComboProductDataResponse(
                    productIdFor(product, curProductId),
                    product.id,
                    comboProductObj?.name,
                    comboProductObj?.description,
                    it.assets?.firstOrNull()?.image?.url,
                    product.price,
                    product.offerPrice,
                    it.discount,
                    it.rating?.avgRating
                )
                Logger.d("combo product data $comboProduct")
                comboProducts.add(comboProduct)
            }
        }
        return comboProducts.toList()
    }

    /**
     * Picks the first id that differs from the current product. With ids [A, B] and current A the
     * result is B; with [A] and current A, or with no ids at all, the result is an empty string.
     */
    private fun productIdFor(productData: Product?, curProductId: String?): String {
        if (productData?.productIds.isNullOrEmpty()) return ""
        else {
            val comboProducts = productData?.productIds?.filter { id ->
                id != curProductId
            }
            return if (comboProducts?.isNotEmpty() == true) {
                comboProducts[0]
            } else {
                ""
            }
        }
    }

    /**
     * meta.data must parse to a JSON object with a "url" key; otherwise nothing is fetched and the
     * slot stays null. The apikey is read from the "header" object, and the url's identifier query
     * value is rebuilt before the request.
     */
    private fun handleApiWidget(widget: WidgetV2) {
        // If any step in the try block throws, the exception is logged and the fetch below still
        // runs with whatever uriValue and apiKey held when the failure happened.
        var uriValue: Any = ""
        val jsonObject = JsonParser().parse(widget.meta?.data) as? JsonObject
        if (jsonObject != null && jsonObject.has("url")) {
            var apiKey = ""
            try {
                val url = jsonObject.get("url").asString
                apiKey = jsonObject.getAsJsonObject("header").get("apikey").asString
                val uri = Uri.parse(url)
                val queryParameter = uri.getQueryParameter("identifier")
                // Utility.buildQueryValue receives the stored user id and the selected product's
                // SKU, with an empty string for whichever is missing.
                var identifierValue = Utility.buildQueryValue(
                    queryParameter,
                    Utility.QueryParams(
                        mPrefs.getUser()?.id ?: "",
                        selectedProduct?.sku ?: ""
                    )
                )
                // Replace the {{...}} placeholder inside the identifier with the resolved value
                if (queryParameter != null && queryParameter.contains("{{")) {
                    // The range runs from the first opening brace to the last closing brace. For
                    // "sku_{{sku}}", start is 4 and end is 10, so the whole template is replaced
                    // and the result is "sku_" followed by the resolved value.
                    val start = queryParameter.indexOfFirst { it == '{' }
                    val end = queryParameter.indexOfLast { it == '}' }
                    identifierValue = queryParameter.replaceRange(start..end, identifierValue)
                }
                Logger.d("Identifier value $identifierValue")
                uriValue = Utility.replaceQueryParam(uri, "identifier", identifierValue)
            } catch (e: Exception) {
                ExceptionLogger.logException(e)
            }
            Logger.d("URI Value $uriValue")

            // The repository's callback fills the slot reserved under this widget's slug.
            personalizedPageRepository.fetchApiWidgetData(uriValue.toString(), apiKey) { personalizedWidget ->
                updateWidgetPosition(personalizedWidget, widget)
            }
        }
    }

    /**
     * A MEMBER block removes every post whose identifier matches, while POST and POLL blocks
     * remove the post whose id matches. Any other type, including null, removes nothing, and items
     * that are not posts, including empty slots, are always kept.
     */
    private fun removeBlockedPosts(blockResponse: BlockEvent) {
        val listAfterRemoval =
            getAllWidgets().filterNot { personalizedWidgetResponse ->
                val postResponse =
                    personalizedWidgetResponse?.actualItem as? PostResponse
                postResponse != null && when (blockResponse.entityType) {
                    EntityType.MEMBER -> postResponse.identifier == blockResponse.entityId
                    EntityType.POST -> postResponse.id == blockResponse.entityId
                    EntityType.POLL -> postResponse.id == blockResponse.entityId
                    else -> false
                }
            }
        // The list is rebuilt from the filtered copy, and widgetsMap indexes are moved to the
        // positions their slots now hold.
        val removedIndexes = widgetsList.indices.filter { i -> listAfterRemoval.none { it === widgetsList[i] } }
        val shiftedMap = widgetsMap.filterKeys { it !in removedIndexes }
            .mapKeys { (key, _) -> key - removedIndexes.count { it < key } }
        widgetsMap.clear()
        widgetsMap.putAll(shiftedMap)
        widgetsList.clear()
        widgetsList.addAll(listAfterRemoval)
        widgetResultLiveData.postValue(Result.success(null))
    }

    /**
     * Only the first post with the matching id is updated. Its new copy is stored on the same
     * widget object, so widgetsMap needs no change, and a missing meta is replaced by a default
     * MetaResponse before the total is set.
     */
    private fun updateCommentCount(commentEvent: CommentEvent) {
        val list = getAllWidgets().toMutableList()
        val index = list.indexOfFirst {
            val postResponse = it?.actualItem as? PostResponse
            postResponse?.id == commentEvent.postId
        }
        if (index != -1) {
            val personalizedWidget = list[index]
            val originalResponse = personalizedWidget?.actualItem as? PostResponse
            // The snapshot was taken from widgetsList just above, so the index found in it points
            // at the same widget.
            val widgetInList = widgetsList[index]
            widgetInList?.actualItem = originalResponse?.copy(
                commentCount = commentEvent.commentCount,
                meta = (originalResponse.meta
                    ?: MetaResponse()).copy(
                    commentCount = commentEvent.totalComments
                )
            )
            widgetChangeLiveData.value =
                Result.success(Pair(RecyclerViewChangeType.ITEM_CHANGED, index))
        }

    }

    /**
     * CommunityUtils.updateFollowStatus returns the whole new list. widgetsMap is left untouched,
     * so its slot indexes stay correct only if that list keeps the same length and order.
     */
    private fun updateFollow(followEvent: FollowEvent) {
        val listAfterUpdate = CommunityUtils.updateFollowStatus(getAllWidgets(), followEvent)
        widgetsList.clear()
        widgetsList.addAll(listAfterUpdate)
        widgetResultLiveData.postValue(Result.success(null))
    }

    /**
     * No request is made without a selected product id. The result is observed on the main thread,
     * and the subscription is handed to addDisposable in onSubscribe.
     */
    private fun handleComboWidget(c: WidgetV2) {
        val productId = selectedProduct?.id
        productId?.let {

            v2RemoteDataStore.getComboProducts(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    SingleObserver<ProductResponse> {
                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onSuccess(productMasterList: ProductResponse) {
                        // This is true only when products is non-null and non-empty; otherwise the
                        // response is logged and the slot stays null.
                        if (productMasterList.products?.isNullOrEmpty() == false) {
                            val comboProducts =
                                comboProductsFor(productMasterList = productMasterList, curProductId = productId)
                            // Describes the selected product for the combo widget; the price
                            // fields are passed as they are and may be null.
                            val sourceFrom = hashMapOf(
                                "product_name" to (selectedProduct?.name ?: ""),
                                "product_description" to (selectedProduct?.description ?: ""),
                                "product_price" to selectedProduct?.priceValue,
                                "product_image_url" to (selectedProduct?.imageUrl ?: ""),
                                "product_offer_price" to selectedProduct?.offerPriceValue
                            )
                            val widget = c.toComboWidget(
                                comboProducts,
                                sourceFrom,
                                gson
                            )
                            updateWidgetPosition(widget, c)
                        } else {
                            Logger.d("combo products: $productMasterList")
                        }
                    }

                    // On failure the error is only logged, so the slot stays null.
                    override fun onError(e: Throwable) {
                        Logger.d("error: $e")
                    }

                })
        }
    }

    /**
     * A null or blank product id skips the request. When exactly one look comes back, its category
     * image is used as the widget image; with more looks the image is an empty string.
     */
    private fun handleLookbookWidget(b: WidgetV2) {
        val productId = selectedProduct?.id
        if (!productId.isNullOrBlank()) {
            v2RemoteDataStore.getLooks(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    SingleObserver<LookbookMasterResponse> {
                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onSuccess(lookbookMasterResponse: LookbookMasterResponse) {
                        Logger.d("Successfully fetched looks $lookbookMasterResponse")
                        if (lookbookMasterResponse.data?.looks
                                ?.isNullOrEmpty() == false
                        ) {
                            // For example, one look with categoryId X takes the imageUrl of
                            // category X from relationalData; if X is missing, the image is empty.
                            val imageURL = if (lookbookMasterResponse.data?.looks?.size == 1) {
                                imageUrlFor(
                                    lookbookMasterResponse.data?.relationalData,
                                    lookbookMasterResponse.data?.looks?.firstOrNull()?.categoryId
                                )
                            } else {
                                ""
                            }
                            lookbookMasterResponse.data?.looks?.let {
                                if(it.isNotEmpty()) {
                                    val widget = b.toLookbookWidget(
                                        it,
                                        gson,
                                        imageURL
                                    )
                                    updateWidgetPosition(widget, b)
                                }
                            }
                        } else {
                            Logger.d("no looks for this product")
                        }
                    }

                    // The error is only logged, and the slot stays null.
                    override fun onError(e: Throwable) {
                        Logger.e("Error while fetching looks : $e")
                    }

                })
        }

    }

    /**
     * The slot is found by slug. When no slot has that slug the list is unchanged, but success is
     * still posted. A null item sets the slot back to null. If several slots share a slug, the key
     * chosen follows HashMap iteration order, not list position.
     */
    private fun updateWidgetPosition(item: PersonalizedWidget?, widgetV2: WidgetV2) {
        val widgetMap = widgetsMap.filterValues {
            it == widgetV2.slug
        }
        val itemPositionInMap = widgetMap.keys.firstOrNull()
        itemPositionInMap?.let {
            if (it >= 0)
                widgetsList[it] = item

        }
        Logger.d("Log Position Widget Map $widgetsMap")
        widgetResultLiveData.postValue(Result.success(null))
    }

    /**
     * Returns an empty string when there is no relational data, the category is absent, or it has
     * no image.
     */
    private fun imageUrlFor(
        relationalData: ProductMasterDataRelationalDataResponse?,
        categoryId: String?
    ): String =
        if (relationalData?.categories?.containsKey(categoryId) == true) {
            val response = relationalData.categories?.get(categoryId)
            response?.imageUrl ?: ""
        } else {
            ""
        }

    /**
     * Only for a logged-in user. The user's details are fetched with the stored community user id,
     * and topics are requested only when the user has none, so users who already follow topics get
     * no widget here.
     */
    private fun handleInterestedTopicsWidget(d: WidgetV2) {
        val communityCore = G3CommunityCore.getInstance()
        if (communityCore.isLoggedIn()) {
            communityCore
                .getUserDetails(mPrefs.getCommunityUserId() ?: "")
                .onEach {
                    if (it is NetworkResult.Success) {
                        val userResponse = it.data
                        // Only suggest topics to users who have not picked any yet
                        if (userResponse?.topics.isNullOrEmpty()) {
                            fetchTopicsAndAddToWidgets(d)
                        }
                    }
                }
                .launchIn(viewModelScope)
        }
    }

    /**
     * Built from the definition itself with no network call, so the slot is filled during
     * handleWidgetResponse's loop.
     */
    private fun updateSocialPostWidget(widgetV2: WidgetV2) {
        val ws = widgetV2.toPersonalizedWidget(
            PersonalizedWidgetConversionParams(
                gson = gson,
                mSessionManager = mSessionManager,
                widgetSlug = widgetLiveData.value ?: ""
            )
        )
        updateWidgetPosition(ws, widgetV2)
    }

    /**
     * Without videos the slot stays null.
     */
    private fun handlePromoWidget(widgetV2: WidgetV2) {
        if (watchAndLearnVideo?.isNullOrEmpty() == false) {
            val ws = widgetV2.toPromoWidget(
                gson,
                watchAndLearnVideo.orEmpty()
            )
            updateWidgetPosition(ws, widgetV2)
        }

    }

    /**
     * Only for a logged-in user. Each emission of the followed-topics flow is checked, and only a
     * Success with at least one selected topic fills the slot; any later success fills it again.
     */
    private fun handleActionCardsWidget(d: WidgetV2) {
        val communityCore = G3CommunityCore.getInstance()
        if (communityCore.isLoggedIn()) {
            communityCore.getTopics(isFollowedOnly = true)
                .onEach { networkResult ->
                    val items = networkResult.data?.filter {
                        it.isSelected == true
                    } ?: emptyList()
                    if ((networkResult is NetworkResult.Success) && items.isNotEmpty()) {
                        updateWidgetPosition(
                            d.toTopicWidget(
                                mPrefs,
                                gson,
                                widgetLiveData.value ?: "",
                                items
                            ),
                            d
                        )
                    }
                }
                .launchIn(viewModelScope)
        }
    }

    /**
     * When meta.data contains a "queryparams" object, only that object is sent; otherwise the
     * whole JSON is sent. appendProductSkus adds the selected SKU when it returns a value. Without
     * meta data the body is an empty string.
     */
    private fun handlePhotoslurpCarouselData(b: WidgetV2) {
        var body = b.meta?.data
        if (body != null) {
            val jsonObject = JSONObject(body)
            if (jsonObject.has("queryparams")) {
                body = jsonObject.getJSONObject("queryparams").toString()
            }
            selectedProduct?.let { product ->
                PhotoslurpActivity.appendProductSkus(body, arrayListOf(product.sku))?.let {
                    body = it
                }
            }
        } else {
            body = ""
        }
        // The error callback is empty, so a failed request leaves the slot null.
        addDisposable(
            v2RemoteDataStore.getPhotoslurpData(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.d("PhotoSlurpResponse: $it")
                    val tagPhotos = it.data?.items
                    if (!tagPhotos.isNullOrEmpty()) {
                        updateWidgetPosition(b.toPhotoslurpWidget(gson, tagPhotos), b)
                    }
                }, {

                })
        )
    }

    /**
     * A request is made only for non-blank meta data that parses and contains "queryparams". A
     * JSON error is logged. Unlike the carousel, no product SKU is added.
     */
    private fun handlePhotoslurpGridData(b: WidgetV2) {
        b.meta?.data?.let {
            if (it.isNotBlank()) {
                try {
                    val jsonObject = JSONObject(it)
                    if (jsonObject.has("queryparams")) {
                        val photoslurpQueryParams = jsonObject.getJSONObject("queryparams").toString()
                        addDisposable(
                            v2RemoteDataStore.getPhotoslurpData(photoslurpQueryParams)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    Logger.d("PhotoSlurpResponse: $it")
                                    val tagPhotos = it.data?.items
                                    if (!tagPhotos.isNullOrEmpty()) {
                                        updateWidgetPosition(
                                            b.toPhotoslurpWidget(gson, tagPhotos),
                                            b
                                        )
                                    }
                                }, {

                                })
                        )
                    }
                } catch (e: JSONException) {
                    ExceptionLogger.logException(e)
                }
            }
        }
    }

    /**
     * isLiked becomes true only for reaction type 1. For example, type 1 with count 12 gives
     * reactions 12 and isLiked true, and any other type clears the like. A missing currentUserInfo
     * starts from a default whose isAlreadyShared is false.
     */
    private fun updateReaction(reactionEvent: ReactionEvent) {
        val list = getAllWidgets().toMutableList()
        val index = list.indexOfFirst {
            val postResponse = it?.actualItem as? PostResponse
            postResponse?.id == reactionEvent.postId
        }
        if (index != -1) {
            val personalizedWidget = list[index]
            val originalResponse = personalizedWidget?.actualItem as? PostResponse
            val currentUserInfo =
                originalResponse?.currentUserInfo
                    ?: CurrentUserInfo(isFollowing = null, isLiked = null, isAlreadyShared = false)
            val widgetInList = widgetsList[index]
            // As in updateCommentCount, the copy is stored on the existing widget object and only
            // that row is redrawn.
            widgetInList?.actualItem =
                originalResponse?.copy(
                    reactions = reactionEvent.count,
                    currentUserInfo = currentUserInfo.copy(isLiked = reactionEvent.type == 1)
                )
            widgetChangeLiveData.value =
                Result.success(Pair(RecyclerViewChangeType.ITEM_CHANGED, index))
        }

    }

    /**
     * Recently viewed products are queried with the selected product's id and parent id, or empty
     * strings when no product is set. Each stored JSON becomes a ProductResponse holding one
     * Product. Any exception, from the database or from Gson, is logged and the slot stays null.
     */
    private fun handleRecentlyViewWidget(c: WidgetV2) {
        viewModelScope.launch {
            try {
                val parentId = selectedProduct?.parentId
                val id = selectedProduct?.id
                val widget = userDatabase.recentlyViewedProductDao().getRecentlyViewedProducts(
                    id ?: "",
                    parentId ?: ""
                ).map {
                    ProductResponse(
                        products = arrayListOf(
                            gson.fromJson(
                                it.productResponse,
                                Product::class.java
                            )
                        )
                    )
                }

                if (widget.isNotEmpty()) {
                    val updatedWidget = c.toProductWidget(widget, gson, mPrefs)
                    updateWidgetPosition(updatedWidget, c)
                }

            } catch (e: Exception) {
                ExceptionLogger.logException(e)
            }


        }
    }


    /**
     * Unlike comments and reactions, a share swaps in a new widget built from the updated post by
     * toSocialPostWidget, rebuilds widgetsList from the snapshot and posts a full refresh. The
     * length is unchanged, so widgetsMap stays valid; a null currentUserInfo stays null.
     */
    private fun updateShare(shareEvent: ShareEvent) {
        val list = getAllWidgets().toMutableList()
        val index = list.indexOfFirst { personalizedWidgetResponse ->
            (personalizedWidgetResponse?.actualItem as? PostResponse)?.id == shareEvent.postId
        }
        if (index != -1) {
            val personalizedWidget = list[index]

            val originalResponse = personalizedWidget?.actualItem as? PostResponse

            val updateData = originalResponse?.copy(
                shareCount = shareEvent.shareCount,
                currentUserInfo = originalResponse.currentUserInfo?.copy(isAlreadyShared = true)
            )
            val pr = updateData?.let { r ->
                r.toSocialPostWidget()
            }
            list[index] = pr
            widgetsList.clear()
            widgetsList.addAll(list)
            widgetResultLiveData.postValue(Result.success(null))
        }
    }

    /**
     * The next prefetched social post fills this slot, and the slot's map entry is re-keyed to
     * that post's slug so updateWidgetPosition can find it. When the queue is empty, one fetch is
     * made and the call runs again if it queued anything. If a fetch is already running, the call
     * returns and the slot stays null.
     */
    private suspend fun handleSocialWidget(position: Int) {
        if (pendingWidgets.peek() != null) {
            val item = pendingWidgets.poll()
            // A definition is made that carries only the post's slug, so updateWidgetPosition
            // finds the slot that the line below re-keys. For example, with queue [p1, p2] and
            // slot 7, p1 fills slot 7 and p2 stays queued.
            val data = WidgetV2(widgetSlug = item?.slug)
            widgetsMap[position] = data.slug
            updateWidgetPosition(item, data)
            return
        }
        if (isFetchingSocial) return
        // The fetch runs on the main dispatcher and adds a whole page to pendingWidgets.
        withContext(Dispatchers.Main) {
            fetchSocialData()
        }
        // After a fetch, the queue is non-empty unless the feed returned nothing. In that case the
        // call stops and the slot stays null, so the recursion ends.
        if (pendingWidgets.isEmpty()) return
        handleSocialWidget(position)
    }

    /**
     * Requests all topics. A Success fills the slot even when the data is null, using an empty
     * list; an Error is only logged, and other states are ignored.
     */
    private fun fetchTopicsAndAddToWidgets(d: WidgetV2) {
        G3CommunityCore.getInstance().getTopics()
            .onEach { networkResult ->
                if (networkResult is NetworkResult.Success) {
                    updateWidgetPosition(
                        d.toTopicWidgetWithMore(
                            mPrefs,
                            gson,
                            widgetLiveData.value ?: "",
                            networkResult.data ?: emptyList()
                        ),
                        d
                    )
                } else if (networkResult is NetworkResult.Error) {
                    Logger.d("Failed to handle interested topics widget. Error: ${networkResult.message}")
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * The flag is set before the suspending feed call and cleared after the queue is filled. When
     * xoWallItemsToDisplay holds neither "ALL" nor "WIDGET", fetchWidgetList requests no widgets,
     * so the queue is appended straight to the wall. With either value, posts wait for SOCIAL_POST
     * slots. The result is always true.
     */
    private suspend fun fetchSocialData(): Boolean {
        isFetchingSocial = true
        val itemToShow = mPrefs.xoWallItemsToDisplay
        Logger.d("Items to display on XOWall: $itemToShow")
        val s = getDSFeed()
        pendingWidgets.addAll(s)
        isFetchingSocial = false
        // Without personalized widgets the social feed is shown directly
        if (!itemToShow.contains("ALL") && !itemToShow.contains("WIDGET")) {
            displayRemainingSocialList()
        }
        return true
    }

    /**
     * This appends every queued post at the end of the list and empties the queue. It fetches once
     * only when the queue is empty, no fetch is in flight and more data remains.
     */
    private suspend fun displayRemainingSocialList() {
        if (pendingWidgets.isNotEmpty()) {
            widgetsList.addAll(pendingWidgets)
            widgetResultLiveData.postValue(Result.success(null))
            pendingWidgets.clear()
            return
        }
        // When fetchSocialData calls this right after a fetch, an empty queue means getDSFeed
        // found nothing and has already set hasMoreData to false, so the call returns here.
        if (isFetchingSocial || !hasMoreData) return
        withContext(Dispatchers.Main) {
            fetchSocialData()
        }
        displayRemainingSocialList()
    }

    /**
     * A new post goes to the top, or to index 1 when the first item has displayOrder 0, which
     * keeps that item first. An empty list gives index 0. With map {0: a, 1: b} and index 1, the
     * map becomes {0: a, 2: b}.
     */
    fun postResponseAdd(postResponse: PostResponse) {
        val index = if (getAllWidgets().firstOrNull()?.meta?.displayOrder == 0) 1 else 0
        try {
            widgetsList.add(index, postResponse.toSocialPostWidget())
            val shiftedMap = widgetsMap.mapKeys { (key, _) -> if (key >= index) key + 1 else key }
            widgetsMap.clear()
            widgetsMap.putAll(shiftedMap)
            // Set with value, so the call must be made on the main thread.
            widgetResultLiveData.value = Result.success(null)
        } catch (e: Throwable) {
            ExceptionLogger.logException(e)
        }
    }

    /**
     * The cursor is the slug of the last social post, poll or article already in widgetsList;
     * items still in pendingWidgets are not counted. The community is authorized first when
     * needed.
     */
    private suspend fun getDSFeed(): List<PersonalizedWidget?> {
        if (!hasMoreData) return emptyList()
        val items = getAllWidgets().toList().filter { personalizedWidgetResponse ->
            personalizedWidgetResponse?.widgetType == WidgetType.SOCIAL_POLL ||
                personalizedWidgetResponse?.widgetType == WidgetType.SOCIAL_ARTICLE ||
                personalizedWidgetResponse?.widgetType == WidgetType.SOCIAL_POST
        }
        val afterId = items.lastOrNull()?.slug

        if (!G3CommunityCore.getInstance().isAuthorized()) {
            App.instance?.authorizeCommunity()
        }
        val dsFeed = fetchDSFeed(afterId)
        var latestFeed: List<PersonalizedWidget?> = emptyList()
        // Fall back to the latest feed once the DS feed comes back empty on the first load
        if (isFirstLoad && dsFeed.isEmpty() || !useDsFeed) {
            useDsFeed = false
            if (!G3CommunityCore.getInstance().isAuthorized()) {
                App.instance?.authorizeCommunity()
            }
            // The count of social items already shown is used as the skip; 40 social items give
            // getFeed(20, 40, …).
            latestFeed = getLatestFeed(items.size)
        }
        // For example, an empty DS feed with 20 latest items keeps hasMoreData true, while empty
        // results from both feeds set it to false.
        hasMoreData = !(dsFeed.isEmpty() && latestFeed.isEmpty())
        isFirstLoad = false
        return if (dsFeed.isEmpty()) latestFeed else dsFeed
    }


    private suspend fun fetchDSFeed(feedAfterId: String?): List<PersonalizedWidget> {
        // Only the first value the flow emits is used; a null result or null data yields an empty
        // list.
        val feedResult = G3CommunityCore.getInstance().getDsFeed(feedAfterId).firstOrNull()
        return (feedResult?.data?.items ?: emptyList()).map { feedItem -> feedItem.toSocialPostWidget() }
    }

    /**
     * Requests pages of 20 items, skipping the given number.
     */
    private suspend fun getLatestFeed(skip: Int): List<PersonalizedWidget> {
        val feedResult = G3CommunityCore.getInstance()
            .getFeed(20, skip, null, null, null, null)
            .firstOrNull()
        return (feedResult?.data?.items ?: emptyList()).map { feedItem -> feedItem.toSocialPostWidget() }
    }

    /**
     * The repository's subscriptions are cleared before the base class cleans up.
     */
    override fun onCleared() {
        personalizedPageRepository.clearDisposables()
        super.onCleared()
    }

    /**
     * Resets only the three loaded flags; paging and list state are reset by fetchWidgetList after
     * refreshWidgets.
     */
    fun clearFlags() {
        // Clear Flags
        isSocialLoaded = false
        isFeedLoaded = false
        isTopicsLoaded = false
    }
    /**
     * Must be called before fetchWidgetList for the product-based handlers to find a product.
     */
    fun setProductDetails(product: Product, itemName: String) {
        selectedProduct = product
        this.itemName = itemName
    }

    fun setWatchAndLearnVideo(watchAndLearnVideo: List<PromoMediaData>?) {
        this.watchAndLearnVideo = watchAndLearnVideo
    }

    /**
     * Set with value, so the call must be made on the main thread; the slug is read by the next
     * fetchWidgetList.
     */
    fun setWidgetSlug(widgetSlug: String) {
        widgetLiveData.value = widgetSlug
    }

    /** The wall's opening items, shown before its first page (widgets only). */
    fun setInitialItems(items: List<Any>?) {
        // Non-widget items are dropped. These items have no widgetsMap entry, and a
        // fetchWidgetList call that takes the reset path clears them with the rest of widgetsList.
        items?.filterIsInstance<PersonalizedWidget>()?.let { widgetsList.addAll(it) }
    }

    /** Hides the post from the member's feeds (the community blocks it for them). */
    /**
     * The user's own post taken off the wall. The community services have no delete call (G3CommunityApi,
     * V2Client), so the post leaves only this wall, as a post the user blocked does.
     */
    fun deletePost(post: PostResponse) = removeBlockedPosts(BlockEvent(post.id.orEmpty(), null))

    /**
     * The result of the block is reported through blockStateReadOnly.
     */
    fun hidePost(postId: String) = blockPost(postId)

    fun blockPost(post: PostResponse) = blockPost(post.id.orEmpty())

    /**
     * Every state the core emits for the block is forwarded to blockStateReadOnly; this method
     * does not change widgetsList.
     */
    fun blockPost(postId: String) {
        G3CommunityCore.getInstance().blockPost(postId)
            .onEach {
                blockStateFlow.emit(it)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Acts as a toggle on the post's identifier: action 2 when the user already follows, otherwise
     * 1. The flow's results are not read here.
     */
    fun followMember(post: PostResponse) {
        val request = FollowRequest(
            entityId = post.identifier ?: "",
            entityType = EntityType.MEMBER.value,
            followAction = if (post.currentUserInfo?.isFollowing == true) 2 else 1
        )
        G3CommunityCore.getInstance()
            .follow(
                request
            )
            .launchIn(viewModelScope)
    }

    /**
     * Acts as a toggle in the same way, using isSelected to choose action 2 or 1, and also sends
     * the topic name.
     */
    fun followTopic(topic: TopicResponse) {
        val request = FollowRequest(
            entityId = topic.id ?: "",
            entityType = EntityType.TOPIC.value,
            followAction = if (topic.isSelected == true) 2 else 1,
            topicName = topic.name
        )
        G3CommunityCore.getInstance()
            .follow(
                request
            )
            .launchIn(viewModelScope)
    }

    /**
     * The flow is launched only so the request runs; its results are not read here.
     */
    fun reactOnPost(post: PostResponse) {
        G3CommunityCore.getInstance().reactOnPost(post).launchIn(viewModelScope)
    }

    /**
     * Only marks a refresh; the reset happens on the next fetchWidgetList call.
     */
    fun refreshWidgets() {
        loadingLiveData.value = true
    }

    /**
     * A success clears the loading state and shows the returned message as a CustomToast; an error
     * goes to handleError. Other statuses change nothing.
     */
    fun addComboProductToCart(comboProduct: ComboProductDataResponse, widgetTitle: String) {
        loadingState().accept(BaseViewModel.LoadingViewState(true))
        personalizedPageRepository.addComboProductToCart(comboProduct, widgetTitle) {
            when (it.status) {
                Result.Status.SUCCESS -> {
                    loadingState().accept(BaseViewModel.LoadingViewState(false))
                    (it.data as String?)?.let { message -> snackBarRelay().accept(CustomToast(message)) }
                }

                Result.Status.ERROR -> handleError(it.message)

                else -> {
                }
            }
        }
    }

    /**
     * Follows the same pattern as addComboProductToCart, but shows the message as a SnackString.
     */
    fun addProductToCart(product: Product, widgetTitle: String) {
        loadingState().accept(BaseViewModel.LoadingViewState(true))
        personalizedPageRepository.addProductToCart(product, widgetTitle) {
            when (it.status) {
                Result.Status.SUCCESS -> {
                    loadingState().accept(BaseViewModel.LoadingViewState(false))
                    (it.data as String?)?.let { s ->
                        snackBarRelay().accept(
                            SnackString(s)

                        )
                    }
                }

                Result.Status.ERROR -> handleError(it.message)

                else -> {
                }
            }
        }
    }

    /**
     * On success the returned ProductResponse is published on cartProductLive, set with value.
     */
    fun addProductResponseToCart(productResponse: ProductResponse, widgetTitle: String) {
        loadingState().accept(BaseViewModel.LoadingViewState(true))
        personalizedPageRepository.addProductResponseToCart(productResponse, widgetTitle) {
            when (it.status) {
                Result.Status.SUCCESS -> {
                    loadingState().accept(BaseViewModel.LoadingViewState(false))
                    (it.data as ProductResponse?)?.let { productResponseId ->
                        cartProductLiveData.value = productResponseId
                    }
                }

                Result.Status.ERROR -> handleError(it.message)
                else -> {
                }

            }
        }
    }

    /**
     * Passes the repository's result straight to block.
     */
    fun fetchPhotoslurpChildItem(widgetMeta: String, page: Int, block: (List<*>?) -> Unit) {
        personalizedPageRepository.fetchPhotoslurpChildItem(widgetMeta, page) {
            block(it)
        }
    }
    /** The wall's list scrolled to its end: the page it loads next. */
    fun incrementPage() {
        pageIndex++
    }

    fun fetchWidgetList() {
        viewModelScope.launch {
            // A pending refresh resets paging, the feed-source flags, the queues, the slots and
            // the map before reloading. Otherwise this call loads the next page, with pageOffset
            // advanced by 20.
            if (loadingLiveData.value == true) {
                pageOffset = 0
                pageLimit = 0
                pageIndex = 0

                hasMoreData = true
                isFirstLoad = true
                useDsFeed = true

                loadingLiveData.value = false
                socialWidgets.clear()
                widgetsList.clear()
                pendingWidgets.clear()
                currentSlug = ""

                isLoadingMore = false
                widgetsMap.clear()

            } else {
                // The second call uses offset 20 and the third uses 40; a refresh sets it back to
                // 0.
                pageOffset += 20
            }

            // Set with value before any fetch, so the UI can show loading.
            widgetResultLiveData.value = Result.loading()

            // The prefetch is awaited before widgets are requested, so the first SOCIAL_POST slots
            // can take posts from the queue.
            if (pendingWidgets.isEmpty() && !isFetchingSocial) {
                fetchSocialData()
            }

            val itemsToShow = mPrefs.xoWallItemsToDisplay
            // Widget definitions are requested in pages of 20 only when either value is set;
            // otherwise the wall shows social posts alone through fetchSocialData.
            if (itemsToShow.contains("ALL") || itemsToShow.contains("WIDGET")) {
                personalizedPageRepository.fetchPersonalizedWidgets(
                    widgetLiveData.value ?: "",
                    20,
                    pageOffset,
                    itemName,
                    selectedProduct?.id
                ) { widgets ->
                    handleWidgetResponse(widgets)
                }
            }
        }

    }

}
