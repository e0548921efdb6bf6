package com.ixdaro.ecommerce.newwidget

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.g3.community_core.G3CommunityCore
import com.g3.community_core.data.model.entity.EntityType
import com.g3.community_core.data.model.follow.FollowRequest
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_core.data.model.post.PostType
import com.g3.community_core.data.model.report.ReportRequest
import com.g3.community_core.data.model.topic.TopicResponse
import com.g3.community_core.eventbus.FollowEvent
import com.g3.community_core.eventbus.ShareEvent
import com.g3.community_core.eventbus.UserActionEventBus
import com.g3.community_core.repository.FollowRepository
import com.g3.community_core.repository.ReportRepository
import com.g3.community_core.repository.ShareRepository
import com.g3.core.util.widget.applyTemplateParams
import com.google.gson.Gson
import com.google.gson.JsonArray
import androidx.compose.ui.text.AnnotatedString
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.OrderStreakConfig
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.utility.isUrl
import com.ixdaro.ecommerce.product.cart2.buildDsBucketUpsellRequest
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.response.home.WidgetV2
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.common.utility.toJsonObject
import com.ixdaro.ecommerce.contest.repository.ContestantListRepository
import com.ixdaro.ecommerce.domain.GetCartUseCase
import com.ixdaro.ecommerce.newwidget.utility.EventParams
import com.ixdaro.ecommerce.newwidget.utility.EventsData
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetConversionParams
import com.ixdaro.ecommerce.newwidget.utility.WidgetDesign
import com.ixdaro.ecommerce.newwidget.utility.toMostLovedWidget
import com.ixdaro.ecommerce.newwidget.utility.toPersonalizedWidget
import com.ixdaro.ecommerce.newwidget.utility.toProductWidget
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.repository.DailyTipRepository
import com.ixdaro.ecommerce.newwidget.utility.toOrderStreakWidget
import com.ixdaro.ecommerce.repository.personalizedpage.PersonalizedPageRepository
import com.ixdaro.ecommerce.superMaria.models.AnimationData
import com.ixdaro.ecommerce.superMaria.models.CombinedOrderStreakData
import com.ixdaro.ecommerce.superMaria.models.LocalStreakData
import com.ixdaro.ecommerce.superMaria.models.OrderStreakContest
import com.ixdaro.ecommerce.superMaria.models.OrderStreakContestResponse
import com.ixdaro.ecommerce.superMaria.models.SuperMariaData
import com.ixdaro.ecommerce.superMaria.models.SuperMariaTexts
import com.ixdaro.ecommerce.superMaria.models.UserOrderStreak
import com.ixdaro.ecommerce.userdb.UserDatabase
import com.ixdaro.ecommerce.userdb.recentsearches.UserSearch
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.cart.models.DSUpsellResponse
import com.ixdaro.ecommerce.v2.product.models.ComboProductDataResponse
import com.ixdaro.ecommerce.v2.cart.models.CartDataResponse
import com.ixdaro.ecommerce.v2.product.models.GoodPointsDataResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.v2.product.models.WishlistedProductIdsResponse
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The view model of a widget page (NewWidgetFragment): it pages the widgets of a slug from the
 * widget service, turns each into a [PersonalizedWidget], keeps them in page order in [widgetList]
 * and reports every change through [widgetListResult] (its data is the first position that
 * changed). It also runs the cart, wishlist and community actions the widgets start.
 */
class NewWidgetViewModel @Inject constructor(
    private val personalizedPageRepository: PersonalizedPageRepository,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val sessionManager: SessionManager,
    private val userDatabase: UserDatabase,
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val contestRepository: ContestantListRepository,
    private val dailyTipRepository: DailyTipRepository,
    private val firebase: Firebase,
    private val ioDispatcher: CoroutineDispatcher,
    private val getCartUseCase: GetCartUseCase,
    gson: Gson
) : BaseViewModel() {

    init {
        this.gson = gson
    }

    private var slug: String? = null
    private var isFree = false
    private var pageOffset = 0
    private var isLoading = false
    private var hasMore = true
    private var loadJob: Job? = null
    private var widgetGeneration = 0

    private var product: Product? = null
    private var itemName: String? = null
    private var collectionId: String? = null
    private var categoryId: String? = null
    private var categoryName: String? = null
    private var pageName: String? = null
    private var combineWidget = false
    private var searchCategory = 0
    private var syncApiCall = false
    private var skinProblems: HashMap<String, Int>? = null
    private var adobeEventData: AdobeEventData? = null
    private var entrySource: String? = null
    private var isPendingOrder = false
    private var orderedDiscountCode: String? = null
    private var orderCreatedAt: String? = null
    private var isOrderSummaryFlow = false
    private var cartMasterResponse: CartMasterResponse? = null
    private var orderAmount: Double? = null
    private var orderProductList: List<String> = emptyList()
    private var orderDetailsList: List<String> = emptyList()
    private var userLevelUpdated = false
    private var showUserLevelDialog = false
    private val recentSearches = mutableListOf<UserSearch>()

    /** The widgets given by the opener; when set they are shown instead of the slug's pages. */
    private var givenWidgets: List<PersonalizedWidget?>? = null

    /** The page's widgets in order; a slot is null until its widget has data. */
    private val widgets = mutableListOf<PersonalizedWidget?>()
    private val widgetSlots = mutableMapOf<String, Int>()

    val widgetList: List<PersonalizedWidget?>
        get() = widgets.toList()

    val isLuxe: Boolean
        get() = sessionManager.isLuxeThemeActive()

    var couponCode: String? = null
        private set

    var discountCodeData: String? = null
        private set

    val widgetListResult = MutableLiveData<Result<Any>>()
    val widgetProductsResult = MutableLiveData<Result<Any>>()
    val productDetailsResult = MutableLiveData<Result<*>>()
    val addToCartResult = MutableLiveData<Result<Any>>()
    val comboAddToCartResult = MutableLiveData<Result<Any>>()
    val cartMessageResult = MutableLiveData<Result<Any>>()
    val userSegmentResult = MutableLiveData<Result<Any>>()
    val guestUserResult = MutableLiveData<Result<Any>>()
    val preOrderResult = MutableLiveData<Result<Any>>()
    val wishlistResult = MutableLiveData<Result<Any>>()
    val updatedWishlistResult = MutableLiveData<Result<Any>>()
    val selectedProductPair = MutableLiveData<Pair<Product, String>>()

    /** The page is the bag's upsell widgets (they load with the bag's products, and a special upsell may unlock). */
    private var isFromCart = false
    private var isSpecialUpsellEnabled = false
    /** The special upsell products already offered in the unlock popup (it offers each once). */
    private val offeredSpecialUpsellIds = mutableSetOf<String>()

    fun setFromCart(isFromCart: Boolean) { this.isFromCart = isFromCart }
    fun setSpecialUpsellEnabled(enabled: Boolean) { isSpecialUpsellEnabled = enabled }
    fun setCartProducts(cart: CartMasterResponse?) { cartMasterResponse = cart }

    /** The widget page's loading state (as getWidgetListResult; the bag observes it under this name). */
    fun getWidgetsLiveData(): LiveData<Result<Any>> = widgetListResult

    /** The widgets that have their data, in page order. */
    fun getLoadedWidgets(): List<PersonalizedWidget?> = widgets.filterNotNull()

    fun hasWidgets(): Boolean = widgets.any { it != null }

    /** Loads the widget page of [slug] (the bag's upsell slug when [isFromCart]), afresh when [refresh]. */
    fun loadWidgets(slug: String, refresh: Boolean, isFromCart: Boolean = false) {
        this.slug = slug
        this.isFromCart = isFromCart
        loadWidgets(refresh)
    }

    /** Each loaded widget reported once the page's widgets are in (the bag's upsell widgets). */
    fun trackWidgetsLoaded() {
        widgets.filterNotNull().forEach { widget ->
            AdobeAnalytics.trackWidgetImpression(
                widget.title.orEmpty(), widget.designId?.widgetName.orEmpty(), "", adobeEventData,
                widget.eventData?.variant, widget.eventData?.subVariant, widget.eventData?.widgetId
            )
        }
    }

    /** The title of the page's special upsell widget (blank when it has none). */
    fun getSpecialUpsellWidgetTitle(): String =
        widgets.firstOrNull { it?.isUnlockSpecialPricedUpsell() == true }?.title.orEmpty()

    /**
     * When the special upsell is on, the products of its widget (among [widgets]) that the bag's amount has now
     * unlocked (their milestone reached) and were not offered yet go to [onUnlocked] with the widget's asset type.
     */
    fun checkSpecialUpsellUnlock(widgets: List<PersonalizedWidget?>, onUnlocked: (List<Product>?, String) -> Unit) {
        if (!isSpecialUpsellEnabled) return
        val widget = widgets.firstOrNull { it?.isUnlockSpecialPricedUpsell() == true } ?: return
        val cartAmount = cartMasterResponse?.getData()?.cart?.subTotal ?: return
        val unlocked = widget.items.orEmpty().mapNotNull { it.actualItem as? Product }.filter { product ->
            (product.meta?.milestone?.toDouble() ?: Double.MAX_VALUE) <= cartAmount &&
                product.id != null && product.id !in offeredSpecialUpsellIds
        }
        if (unlocked.isEmpty()) return
        unlocked.mapNotNullTo(offeredSpecialUpsellIds) { it.id }
        val assetType = widget.widgetMeta?.let { runCatching { org.json.JSONObject(it).optString("assetType") }.getOrNull() }
        onUnlocked(unlocked, assetType.orEmpty())
    }

    fun getAddToCartResult(): LiveData<Result<Any>> = addToCartResult
    fun getWidgetListResult(): LiveData<Result<Any>> = widgetListResult
    fun getWidgets(): List<PersonalizedWidget?> = widgetList

    fun setProduct(product: Product) { this.product = product }
    fun setItemName(itemName: String) { this.itemName = itemName }
    fun setCollectionId(collectionId: String) { this.collectionId = collectionId }
    fun setCategoryId(categoryId: String) { this.categoryId = categoryId }
    fun setCategoryName(categoryName: String) { this.categoryName = categoryName }
    fun setPageName(pageName: String) { this.pageName = pageName }
    fun setCombineWidget(combineWidget: Boolean) { this.combineWidget = combineWidget }
    fun setSearchCategory(searchCategory: Int) { this.searchCategory = searchCategory }
    fun setSyncApiCall(syncApiCall: Boolean) { this.syncApiCall = syncApiCall }
    fun setSkinProblems(skinProblems: HashMap<String, Int>) { this.skinProblems = skinProblems }
    fun setAdobeEventData(adobeEventData: AdobeEventData?) { this.adobeEventData = adobeEventData }
    fun setEntrySource(entrySource: String?) { this.entrySource = entrySource }
    fun setPendingOrder(isPendingOrder: Boolean) { this.isPendingOrder = isPendingOrder }
    fun setOrderCreatedAt(orderCreatedAt: String?) { this.orderCreatedAt = orderCreatedAt }
    fun setOrderSummaryFlow(isOrderSummaryFlow: Boolean) { this.isOrderSummaryFlow = isOrderSummaryFlow }
    fun setCartMasterResponse(cartMasterResponse: CartMasterResponse) { this.cartMasterResponse = cartMasterResponse }
    fun setOrderAmount(orderAmount: Double) { this.orderAmount = orderAmount }
    fun setOrderProductList(orderProductList: List<String>) { this.orderProductList = orderProductList }
    fun setOrderDetailsList(orderDetailsList: List<String>) { this.orderDetailsList = orderDetailsList }
    fun setUserLevelUpdated(userLevelUpdated: Boolean) { this.userLevelUpdated = userLevelUpdated }
    fun setShowUserLevelDialog(showUserLevelDialog: Boolean) { this.showUserLevelDialog = showUserLevelDialog }
    /** A widget's product tapped on a listing page: held, with its widget's title, for the mini product page. */
    fun handleWidgetProductClick(product: Product, widgetTitle: String) {
        setItemName(widgetTitle)
        setMiniPdpProduct(product)
    }
    fun setMiniPdpProduct(product: Product) { selectedProductPair.value = Pair(product, product.getSlugForWidget()) }

    /** The discount code of the order just placed; it is also the coupon the streak checks read. */
    fun setOrderedDiscountCode(orderedDiscountCode: String?) {
        this.orderedDiscountCode = orderedDiscountCode
        couponCode = orderedDiscountCode
        discountCodeData = orderedDiscountCode?.takeIf { it.isNotBlank() }
    }

    fun setWidgetsList(widgetsList: List<PersonalizedWidget?>?) {
        givenWidgets = widgetsList
    }

    /** Starts the page of [slug] afresh (the opener's widgets when it gave some). */
    fun fetchWidgets(slug: String?, isFree: Boolean = false) {
        this.slug = slug
        this.isFree = isFree
        loadWidgets(true)
    }

    fun resetWidgetState() {
        widgets.clear()
        widgetSlots.clear()
        widgetGeneration++
        pageOffset = 0
        hasMore = true
    }

    /** Loads the next page of widgets, or the first one again when [refresh] is set. */
    fun loadWidgets(refresh: Boolean) {
        if (refresh) {
            loadJob?.cancel()
            isLoading = false
            resetWidgetState()
        }
        givenWidgets?.let { given ->
            widgets.clear()
            widgets.addAll(given)
            hasMore = false
            widgetListResult.value = Result.success(0)
            return
        }
        val pageSlug = slug
        if (pageSlug.isNullOrBlank() || isLoading || !hasMore) return
        isLoading = true
        val firstPosition = widgets.size
        if (refresh) widgetListResult.value = Result.loading()
        loadJob = viewModelScope.launch {
            // The store hands its second argument to the client's limit and its third to skip (as the super
            // Maria popup asks for one widget: 1, 0).
            v2RemoteDataStore.getWidgetWithFlow(pageSlug, PAGE_SIZE, pageOffset, itemName, product?.id)
                .catch { error ->
                    isLoading = false
                    widgetListResult.postValue(Result.error(error.message, throwable = error))
                }
                .collect { response ->
                    val page = response?.data?.widgets.orEmpty()
                    pageOffset += page.size
                    hasMore = page.size >= PAGE_SIZE
                    page.forEach { addWidget(it) }
                    isLoading = false
                    widgetListResult.postValue(Result.success(firstPosition))
                }
        }
    }

    private fun addWidget(widget: WidgetV2) {
        if (widget.customParam.equals(WidgetDesign.GOOD_POINTS_REWARDS.widgetName, true)) return addRewardsWidget(widget)
        if (widget.customParam.equals(WidgetDesign.ORDER_STREAK_DASHBOARD.widgetName, true) ||
            widget.customParam.equals(WidgetDesign.ORDER_STREAK_REWARDS.widgetName, true)
        ) return addOrderStreakWidget(widget)
        if (widget.meta?.getCTAName().toJsonObject()?.optString("algorithm") == "normalSkinProblem") return addSkinProblemWidget(widget)
        if (widget.meta?.getCTAName().toJsonObject()?.optString("algorithm") == "upsell") return addUpsellWidget(widget)
        val params = PersonalizedWidgetConversionParams(
            gson = gson,
            widgetSlug = slug.orEmpty(),
            mSessionManager = sessionManager
        )
        val personalizedWidget = widget.toPersonalizedWidget(params) ?: return
        widget.id?.let { widgetSlots[it] = widgets.size }
        widgets.add(personalizedWidget)
    }

    /**
     * The good points rewards widget holds its slot until its rewards come from the API its meta names ("APIUrl"): the
     * popular rewards, or a signed-in member's list at that path; without rewards it leaves the page.
     */
    private fun addRewardsWidget(widget: WidgetV2) {
        val position = widgets.size
        widget.id?.let { widgetSlots[it] = position }
        widgets.add(null)
        val apiUrl = widget.meta?.getCTAName().toJsonObject()?.optString("APIUrl").orEmpty()
        val request = when {
            apiUrl.startsWith("burnCouponConfig/popularRewards") -> v2RemoteDataStore.fetchUserStatus()
            apiUrl.isNotBlank() && sessionManager.isLoggedIn() ->
                v2RemoteDataStore.fetchByUrlPath(apiUrl.replace("{memberId}", sessionManager.getCustomerId().orEmpty()))
            else -> return
        }
        val generation = widgetGeneration
        addDisposable(request.subscribe({ response ->
            if (generation != widgetGeneration) return@subscribe
            val rewards = (response as? ApiResponseProduct<*>)?.data as? GoodPointsDataResponse
            val additionalData = hashMapOf<String, Any>()
            rewards?.relationalData?.let { additionalData["relationalData"] = it }
            widgets[position] = rewards?.child?.takeIf { it.isNotEmpty() }?.let { widget.toMostLovedWidget(gson, additionalData, it) }
            widgetListResult.postValue(Result.success(position))
        }, ExceptionLogger::logException))
    }

    /** An order streak widget holds its slot until the member's streak and its rewards come ([orderStreakData]). */
    private fun addOrderStreakWidget(widget: WidgetV2) {
        val position = widgets.size
        widget.id?.let { widgetSlots[it] = position }
        widgets.add(null)
        val isRewardListing = widget.customParam.equals(WidgetDesign.ORDER_STREAK_REWARDS.widgetName, true)
        val generation = widgetGeneration
        orderStreakData().onEach { data ->
            if (generation != widgetGeneration) return@onEach
            if (position < widgets.size) widgets[position] = widget.toOrderStreakWidget(gson, data, isRewardListing)
            widgetListResult.postValue(Result.success(position))
        }.launchIn(viewModelScope)
    }

    /**
     * The member's order streak with its rewards: the campaign of the streak config's key (the config loaded first when
     * it is not yet) and the member's streak in it (none for a guest), joined by [SuperMariaCombiner]; an error is
     * logged ([SuperMariaErrorHandler]) and ends the flow.
     */
    fun orderStreakData(): Flow<CombinedOrderStreakData> = flow {
        if (SuperMariaData.orderStreakConfig == null) SuperMariaData.fetchData(viewModelScope).join()
        val key = SuperMariaData.orderStreakConfig?.key.orEmpty()
        val isGuestUser = !sessionManager.isLoggedIn()
        val streak = if (isGuestUser) flowOf(Pair<Boolean, UserOrderStreak?>(false, null))
            else v2RemoteDataStore.getOrderStreaks(key, sessionManager.getCustomerId(), orderCreatedAt)
        val combiner = SuperMariaCombiner(this@NewWidgetViewModel, mapOf(IS_GUEST_USER to isGuestUser))
        emitAll(v2RemoteDataStore.getOrderStreakContests(key).combine(streak) { contests, userStreak -> combiner.invoke(contests, userStreak) })
    }.catch { SuperMariaErrorHandler().invoke(this, it) }.flowOn(ioDispatcher)

    /** The campaign's reward levels, the fewest orders first. */
    fun handleOrderStreakContestResult(contestResponse: OrderStreakContestResponse): List<OrderStreakContest> =
        contestResponse.levels.orEmpty().sortedBy { it.orderCount ?: 0 }

    /**
     * The streak page's data: each level of [contestResult] with the member's progress (unlocked, its reward's code to
     * copy, once the member's orders reach its count; else its stock line, or the orders it still takes), the order
     * count, the days left and the end of the campaign, its texts (the config's, else the app's) and buttons.
     */
    fun buildCombinedOrderStreakData(
        contestResponseV: OrderStreakContestResponse,
        isOrderBypassUsed: Boolean,
        userStreakResponse: UserOrderStreak?,
        contestResult: List<OrderStreakContest>,
        map: Map<String, Any?>
    ): CombinedOrderStreakData {
        val config = SuperMariaData.orderStreakConfig ?: OrderStreakConfig()
        val orderCount = userStreakResponse?.levelData?.count ?: 0
        val endDate = contestResponseV.endDate?.let { runCatching { LocalDate.parse(it.take(10)) }.getOrNull() }
        val today = LocalDate.now()
        val validTillDate = endDate?.format(DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.ENGLISH)).orEmpty()
        val text = { key: String, default: Int -> sharedPreferencesManager.getStringResource(key, default) }
        val contests = contestResult.map { contest ->
            val needed = contest.orderCount ?: 0
            val isUnlocked = orderCount >= needed
            val quantityLeft = contest.quantityData?.quantityLeft
            val progress = when {
                isUnlocked -> ""
                quantityLeft != null && !contest.quantityLeftShortText.isNullOrBlank() ->
                    contest.quantityLeftShortText.replace("{{quantityLeft}}", quantityLeft.toString())
                else -> sharedPreferencesManager.getFormattedString("superMariaOrdersToUnlock", R.string.sm_orders_to_unlock, "orders" to needed - orderCount)
            }
            contest.copy(
                localStreakData = LocalStreakData(
                    couponCode = contest.quantityData?.code?.takeIf { isUnlocked },
                    isUnlocked = isUnlocked,
                    isOrderDelivered = isUnlocked,
                    formattedText = AnnotatedString(progress)
                )
            )
        }
        return CombinedOrderStreakData(
            contestList = contests,
            orderCount = orderCount,
            daysLeft = endDate?.let { ChronoUnit.DAYS.between(today, it).coerceAtLeast(0).toString() } ?: "-",
            validTillDate = validTillDate,
            hasAllMilestoneAchieved = contests.isNotEmpty() && contests.all { it.localStreakData.isUnlocked },
            hasEventEnded = endDate?.isBefore(today) == true,
            isGuestUser = map[IS_GUEST_USER] as? Boolean ?: !sessionManager.isLoggedIn(),
            superMariaTexts = SuperMariaTexts(
                prefix = text("superMariaUpdates", R.string.sm_lbl_updates),
                validTillText = AnnotatedString(
                    sharedPreferencesManager.getFormattedString("superMariaValidTill", R.string.sm_lbl_valid_till, "date" to validTillDate)
                ),
                closeText = text("superMariaClose", R.string.sm_lbl_close),
                viewDetailsText = text("superMariaViewDetails", R.string.sm_lbl_view_details),
                copyText = text("superMariaCopy", R.string.sm_lbl_copy),
                allMilestonesAchievedText = config.allMilestoneCompletedMsg.ifBlank { text("superMariaAllMilestones", R.string.sm_lbl_all_milestones) },
                eventEndedText = text("superMariaEventEnded", R.string.sm_lbl_event_ended),
                rewardAfterDeliveryText = config.rewardAfterDeliveryMsg
            ),
            animationData = AnimationData(contests.count { it.localStreakData.isUnlocked }, 0.0, 0.0),
            leftBtnText = config.leftBtnText,
            leftBtnLink = config.leftBtnLink,
            rightBtnText = config.rightBtnText,
            rightBtnLink = config.rightBtnLink,
            isPrefixCouponApplied = isOrderBypassUsed
        )
    }

    /**
     * The skin analyser's recommendations (algorithm "normalSkinProblem", fetched as the core's widget repository fetches
     * them): the products its meta's url answers (data.data) once the analysed skin problems fill the url's placeholders
     * ({{Redness}}: its score), sent with the meta header's apikey; the widget holds its slot until they come.
     */
    private fun addSkinProblemWidget(widget: WidgetV2) {
        val position = widgets.size
        widget.id?.let { widgetSlots[it] = position }
        widgets.add(null)
        val meta = widget.meta?.getCTAName().toJsonObject() ?: return
        val url = applyTemplateParams(meta.optString("url"), HashMap<String, Any?>(skinProblems.orEmpty()))
        if (url.isBlank()) return
        val generation = widgetGeneration
        addDisposable(v2RemoteDataStore.getDynamicHomeScreenWidgets(url, meta.optJSONObject("header")?.optString("apikey").orEmpty())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (generation != widgetGeneration) return@subscribe
                val products = response.asJsonObject.getAsJsonObject("data")?.getAsJsonArray("data")
                    ?.map { ProductResponse(product = gson.fromJson(it, Product::class.java)) }.orEmpty()
                widgets[position] = widget.toProductWidget(products, gson, sharedPreferencesManager)
                widgetListResult.value = Result.success(position)
            }, ExceptionLogger::logException))
    }

    /**
     * The bag's upsell widget (algorithm "upsell"): a dynamic widget whose products the upsell service at its meta's url
     * answers for the bag the page was given ([setCartProducts]); [UpsellWidgetResultHandler] hands them to its slot
     * (getUpsellWidgetData), or takes the widget off the page when none come.
     */
    private fun addUpsellWidget(widget: WidgetV2) {
        val meta = widget.meta?.getCTAName().toJsonObject() ?: return
        val url = meta.optString("url").takeIf { it.isNotBlank() }?.let { if (it.isUrl()) it else "${App.instance?.getBaseUrl().orEmpty()}$it" } ?: return
        widget.id?.let { widgetSlots[it] = widgets.size }
        widgets.add(
            PersonalizedWidget(
                id = widget.id, title = widget.label, designId = WidgetDesign.values().find { it.widgetName.equals(widget.customParam.orEmpty(), true) },
                commonDetails = widget.commonDetails, widgetMeta = widget.meta?.getCTAName(), meta = widget.meta,
                eventData = EventsData(type = Constants.DS_WIDGET_TYPE.DYNAMIC, widgetId = widget.id, widgetName = widget.label)
            )
        )
        val request = cartMasterResponse?.getData()?.buildDsBucketUpsellRequest(null, sharedPreferencesManager, 0.0, null) ?: return
        val handler = UpsellWidgetResultHandler(meta.optString("variant"), this, widget, url)
        addDisposable(v2RemoteDataStore.getBucketUpsell(url, request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ handler.handleUpsellResult(Result.success(it)) }, { handler.handleUpsellResult(Result.error(it.message, throwable = it)) }))
    }

    /** The recent searches of the page's search category, newest first as the database gives them. */
    fun setRecentSearchList(searches: List<UserSearch>) {
        recentSearches.addAll(searches)
    }

    fun clearRecentSearchList() {
        recentSearches.clear()
    }

    fun addToCart(product: Product, widgetTitle: String? = null, eventsData: EventsData? = null) {
        addToCartResult.value = Result.loading()
        personalizedPageRepository.addProductToCart(product, widgetTitle.orEmpty()) { result ->
            addToCartResult.postValue(result)
        }
    }

    fun addToCartWithCallbacks(product: Product, onSuccess: ((Product) -> Unit)?, onFailure: ((Throwable) -> Unit)?) {
        addToCartResult.value = Result.loading()
        personalizedPageRepository.addProductToCart(product, product.name.orEmpty()) { result ->
            addToCartResult.postValue(result)
            when (result.status) {
                Result.Status.SUCCESS -> onSuccess?.invoke(product)
                Result.Status.ERROR -> onFailure?.invoke(result.throwable ?: IllegalStateException(result.message))
                else -> {}
            }
        }
    }

    fun addProduct(product: Product, widgetTitle: String) = addToCart(product, widgetTitle)

    fun addBucketProductToCart(
        product: Product,
        widgetTitle: String,
        eventsData: EventsData?,
        frequentlyBoughtFormula: String?,
        bucketDetails: Any?,
        source: String?
    ) = addToCart(product, widgetTitle, eventsData)

    fun addComboProductToCart(comboProduct: ComboProductDataResponse, widgetTitle: String) {
        comboAddToCartResult.value = Result.loading()
        personalizedPageRepository.addComboProductToCart(comboProduct, widgetTitle) { result ->
            comboAddToCartResult.postValue(result)
        }
    }

    fun addToWishlist(productId: String, onDone: () -> Unit) {
        updatedWishlistResult.value = Result.loading()
        var failed = false
        v2RemoteDataStore.addProductInWishlistWithFlow(sessionManager.getCustomerId(), productId)
            .catch {
                failed = true
                updatedWishlistResult.postValue(Result.error(it.message, throwable = it))
            }
            .launchIn(viewModelScope)
            .invokeOnCompletion { cause ->
                if (cause == null && !failed) {
                    updatedWishlistResult.postValue(Result.success(null))
                    onDone()
                }
            }
    }

    fun removeFromWishlist(productId: String, onDone: () -> Unit) {
        val consumerId = sessionManager.getCustomerId() ?: return
        val wishlistId = App.wishlistId ?: return
        updatedWishlistResult.value = Result.loading()
        viewModelScope.launch {
            v2RemoteDataStore.removeProductFromWishlistWithFlow(consumerId, wishlistId, productId)
                .catch { updatedWishlistResult.postValue(Result.error(it.message, throwable = it)) }
                .collect { response: WishlistedProductIdsResponse ->
                    updatedWishlistResult.postValue(Result.success(response))
                    onDone()
                }
        }
    }

    fun fetchPhotoslurpItems(queryParams: String, page: Int, vendorCode: String?, onItems: (List<*>) -> Unit) {
        val handler = PhotoslurpItemsHandler(onItems)
        addDisposable(
            v2RemoteDataStore.getPhotoslurpData(queryParams, page, vendorCode)
                .subscribe(
                    { handler.handleResponse(Result.success(it)) },
                    { handler.handleResponse(Result.error<Any>(it.message, throwable = it)) }
                )
        )
    }

    fun followTopic(topic: TopicResponse) {
        val request = FollowRequest(
            entityId = topic.id ?: "",
            entityType = EntityType.TOPIC.value,
            followAction = if (topic.isSelected == true) 2 else 1,
            topicName = topic.name
        )
        val core = G3CommunityCore.getInstance()
        FollowRepository(core.communityApi, core.gson).changeFollowStatus(request).launchIn(viewModelScope)
    }

    fun onFollowEvent(event: FollowEvent) {
        widgetListResult.postValue(Result.success(0))
    }

    /** Hides the post from the member's feeds (the community blocks it). */
    fun hidePost(postId: String) {
        ReportRepository(G3CommunityCore.getInstance().communityApi).block(postId, EntityType.POST).launchIn(viewModelScope)
    }

    fun reportPost(post: PostResponse) {
        val request = ReportRequest(
            entityId = post.id,
            entityType = EntityType.POST.value,
            reportReason = "Not appropriate",
            reportedTo = post.identifier
        )
        ReportRepository(G3CommunityCore.getInstance().communityApi).report(request).launchIn(viewModelScope)
    }

    /** Follows the post's author, or unfollows them when the member follows them already. */
    fun followPostAuthor(post: PostResponse) {
        val request = FollowRequest(
            entityId = post.identifier ?: "",
            entityType = EntityType.MEMBER.value,
            followAction = if (post.currentUserInfo?.isFollowing == true) 2 else 1
        )
        val core = G3CommunityCore.getInstance()
        FollowRepository(core.communityApi, core.gson).changeFollowStatus(request).launchIn(viewModelScope)
    }

    fun sharePostLink(postType: PostType, postId: String, shareUrl: String?) {
        val core = G3CommunityCore.getInstance()
        ShareRepository(core.communityApi, core.vendorApi, core.gson).postShareLink(postType, postId, shareUrl).launchIn(viewModelScope)
    }

    /** The share count rises only for the user's first share of the post. */
    fun updatePostShareCount(postId: String, isAlreadySharedByUser: Boolean?, shareCount: Int) {
        viewModelScope.launch {
            if (isAlreadySharedByUser != true) UserActionEventBus.emitEvent(ShareEvent(postId, EntityType.POST, shareCount + 1))
        }
    }

    /** Products of a dynamic widget arrived: they fill the widget's slot, with their tags and titles. */
    fun onDynamicWidgetProductsFetched(
        products: JsonArray?,
        widget: WidgetV2,
        fromApi: Boolean,
        showTags: Boolean,
        tags: List<String>,
        showBestPrice: Boolean,
        title: String?,
        subtitle: String,
        eventParams: EventParams
    ) {
        val position = widget.id?.let { widgetSlots[it] } ?: return
        val current = widgets.getOrNull(position) ?: return
        val children = products?.let { gson.fromJson(it, Array<Product>::class.java).toList() }.orEmpty()
            .map { com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild(name = it.name, price = it.price, offerPrice = it.offerPrice, url = it.getSlugForWidget(), actualItem = it) }
        widgets[position] = current.copy(
            title = title,
            shortDescription = subtitle,
            items = children,
            dsFilterTags = tags,
            shouldShowTags = showTags,
            showBestPrice = showBestPrice
        )
        widgetProductsResult.postValue(Result.success(position))
        widgetListResult.postValue(Result.success(position))
    }

    fun onUpsellResponseV2List(
        products: JsonArray,
        widget: WidgetV2,
        tags: List<String>?,
        response: DSUpsellResponse?,
        showTags: Boolean,
        analyticTag: String?,
        algoVersion: String
    ) = onDynamicWidgetProductsFetched(
        products, widget, true, showTags, tags.orEmpty(), false, widget.label, "", EventParams(algoVersion, analyticTag, null)
    )

    /** An upsell widget without products leaves the page. */
    fun onUpsellWidgetError(widget: WidgetV2) {
        val position = widget.id?.let { widgetSlots.remove(it) } ?: return
        if (position < widgets.size) widgets[position] = null
        widgetListResult.postValue(Result.success(position))
    }

    /** Whether an upsell widget's experiment variant is switched on (its remote-config flag). */
    val experimentHelper = ExperimentHelper(firebaseRemoteConfig)

    class ExperimentHelper(private val firebaseRemoteConfig: FirebaseRemoteConfig) {
        fun isVariantEnabled(variant: String): Boolean = firebaseRemoteConfig.getBoolean(variant)
    }

    /** The parent category of each product, once, in product order. */
    fun getParentCategoryTags(products: List<Product>?): List<String> =
        products.orEmpty().mapNotNull { it.parentCategoryName }.distinct()

    /**
     * The product the order-success share shows (the first product of the order's cart among the ordered products)
     * and its picture; null when the cart holds none of them, and the share then follows the page's variant.
     */
    fun getBountySharePair(cartDetails: CartDataResponse?): Pair<Product, String?>? =
        cartDetails?.cart?.products?.firstOrNull { it.id != null && it.id in orderProductList }?.let { Pair(it, it.imageUrl) }

    fun getMQuestSharePair(cartDetails: Any?): Pair<Boolean, String?> =
        Pair(orderDetailsList.isNotEmpty(), orderCreatedAt)

    companion object {
        private const val PAGE_SIZE = 10
        private const val IS_GUEST_USER = "isGuestUser"
    }
}
