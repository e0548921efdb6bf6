/*
 * Drives the virtual makeup camera screens by loading the products to try on, exposing them with
 * guide and selection state as StateFlows, and sending one-off UI events (cart, free gift,
 * download, dialog, menu refresh) through SharedFlows. Single-product loads fill
 * productResponseFlow and tryOnProductsFlow, while SKU-list loads add to productList and
 * productsFlow, whose SKUs feed orboSkus. Adding to the bag runs handleProductInteraction, then
 * addProductToBag, then addProductToShoppingBag, which picks a pre-order, combo or trial add and
 * then branches on the response's free-gift discount details. makeupCamType is read at the moment
 * of each call to choose analytics and some branches. Rx subscriptions go into
 * compositeDisposable, or the base class through addDisposable, and onCleared clears the two
 * composite containers.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.g3.base_ui.GlammClubPricingData
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.base.ToastString
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.emptyIfNull
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.getImageUrl
import com.ixdaro.ecommerce.v2.activereviews.models.AverageRatingResponseData
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.ChildProductModel
import com.ixdaro.ecommerce.v2.product.models.ImageSize
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuResponse
import com.ixdaro.ecommerce.virtualmakeup.fulltryon.TryOnGuideEnum
import com.ixdaro.ecommerce.virtualmakeup.renvivel.utility.ShadeFinderGuideEnum
import com.orhanobut.logger.Logger
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Holds the try-on screens' state for their lifetime: the cart use case adds to the bag,
 * MakeupProductUseCase returns Flows of products, V2RemoteDataStore answers with Rx Singles,
 * mPrefs supplies localized strings and pricing context, and firebaseRemoteConfig names the shop
 * navigation slug.
 */
class MakeupCamViewModel(
    private val addV2ProductToCartUsecase: AddV2ProductToCartUsecase,
    private val makeupProductUseCase: MakeupProductUseCase,
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val mPrefs: SharedPreferencesManager,
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : BaseViewModel() {

    /**
     * The product handleProductInteraction reuses without a fetch when its sku matches productSku.
     * It is set to each product fetched there and reset to null when the product is out of stock
     * or the add fails, so the next interaction fetches again.
     */
    var selectedProduct: Product? = null
    /**
     * Mirrors productResponseFlow after single loads, but getProductsBySku replaces it with a
     * response holding every accumulated product without touching the flow. Checkout analytics,
     * product analytics and the free-gift check read this field, not the flow.
     */
    var productResponse: ProductResponse? = null
    /**
     * The SKU handleProductInteraction compares with selectedProduct and fetches for every cam
     * type except COMBO_TRY_ON.
     */
    private var productSku: String? = null
    var instances: Instances? = null
    var selectedCategory: String? = null
    var comboProductData: ComboProductData? = null
    /**
     * The combo shades sent as the child map of a combo add. When it is null or empty, a
     * COMBO_TRY_ON add falls through to the trial add.
     */
    var selectedShades: List<FilterTypesNew.FilterShades.FilterTags>? = null
    /**
     * Holds the cart, navigation and filter-tag subscriptions so onCleared can cancel them in one
     * call.
     */
    private var compositeDisposable: CompositeDisposable = CompositeDisposable()
    private var compositeSubscription: CompositeSubscription = CompositeSubscription()
    /**
     * Passed as fromLuxeMode to every analytics map and as a flag to fetchProductsByIds.
     * setAnalyticsEnabled and setProductLuxe both write it, so the last call wins.
     */
    private var isAnalyticsEnabled: Boolean = false
    /**
     * Starts as TRY_ON. It decides the analytics calls, the combo SKU source, the combo add and
     * whether SKU-list loads also become the tried-on products.
     */
    var makeupCamType: MakeupCamType = MakeupCamType.TRY_ON

    /**
     * Products the screen registers for a multi-add. addMultipleProduct sends only the values
     * whose isSelected is true.
     */
    val productMap: HashMap<String, Product> = hashMapOf()

    // region: Primary State Flows
    private val titleFlow = MutableStateFlow("")
    val titleStateFlow = titleFlow.asStateFlow()

    /**
     * Set only by getProductBySku and getProductBySlug with non-null responses. currentProduct,
     * glammClubPricing, handleProductSelection, comboSlots and getChildProductsBySKU all read it.
     */
    private val productResponseFlow = MutableStateFlow<ProductResponse?>(null)
    val productResponseStateFlow = productResponseFlow.asStateFlow()

    /**
     * Holds the productKey with its average rating, so a collector can tell which product the
     * rating belongs to. It stays null until the first successful rating fetch.
     */
    private val productRatingStateFlow = MutableStateFlow<Pair<String, Float?>?>(null)
    val productRatingState = productRatingStateFlow.asStateFlow()

    private val shadeListFlow =
        MutableStateFlow<List<FilterTypesNew.FilterShades.FilterTags>>(emptyList())
    val shadeListStateFlow = shadeListFlow.asStateFlow()

    /**
     * Written only by setSelectedProductState. It is separate from the selectedProduct field,
     * which the bag flow reads instead.
     */
    private val selectedProductFlow = MutableStateFlow<Product?>(null)
    val selectedProductStateFlow = selectedProductFlow.asStateFlow()

    /** The product the screen is on: the shade chosen (tried on), else the product loaded. */
    private val currentProductFlow = combine(selectedProductFlow, productResponseFlow) { selected, response ->
        selected ?: response?.product
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Examples: with shade X chosen and product Y loaded it gives X, with no shade it gives Y, and
     * with neither it gives null. Eager sharing keeps the value current even before any collector
     * subscribes.
     */
    fun currentProduct(): StateFlow<Product?> = currentProductFlow

    /**
     * Null until shades are known. It then holds either the one loaded product (a single shade) or
     * the products found by tag.
     */
    private val allShadesFlow =
        MutableStateFlow<List<Product>?>(null)
    val allShadesStateFlow = allShadesFlow.asStateFlow()

    /**
     * A plain visibility flag for the screen. It is independent of showProgressBar, which goes
     * through the base loading relay.
     */
    private val progressVisibleFlow = MutableStateFlow(false)
    val progressVisibleStateFlow = progressVisibleFlow.asStateFlow()
    // endregion

    // region: Guide State Flows
    private val shadeFinderGuideFlow =
        MutableStateFlow(ShadeFinderGuideEnum.STEP_ZERO)
    /**
     * Both guides start at STEP_ZERO and only move when the setters are called.
     */
    val shadeFinderGuideStateFlow = shadeFinderGuideFlow.asStateFlow()

    private val tryOnGuideFlow =
        MutableStateFlow(TryOnGuideEnum.STEP_ZERO)
    val tryOnGuideStateFlow = tryOnGuideFlow.asStateFlow()
    // endregion

    // region: Events (SharedFlow)
    private val updateProductFlow = MutableSharedFlow<Product?>()
    val updateProductStateFlow = updateProductFlow.asSharedFlow()

    private val showRatingFlow = MutableSharedFlow<Pair<Double?, Product?>>()
    val ratingStateFlow = showRatingFlow.asSharedFlow()

    private val showShadeFlow = MutableSharedFlow<ShadeFinderGuideEnum>()
    private val shadeSelectedFlow = showShadeFlow.asSharedFlow()

    /**
     * The picture URI the download screen opens; handleProductInteraction sends it instead of
     * adding to the bag when it receives a uri.
     */
    private val showDownloadFlow = MutableSharedFlow<Uri?>()
    val downloadEvents = showDownloadFlow.asSharedFlow()

    private val showProductFlow = MutableSharedFlow<Product?>()
    val productEvents = showProductFlow.asSharedFlow()

    private val showCartFlow = MutableSharedFlow<Boolean?>()
    val cartEvents = showCartFlow.asSharedFlow()

    private val showOrderCompleteFlow = MutableSharedFlow<Boolean?>()
    val orderCompleteEvents = showOrderCompleteFlow.asSharedFlow()

    /**
     * Carries the dialog message. Every bag path ends by sending an empty message once the work
     * finishes, whether it succeeded or failed.
     */
    private val showProgressDialogFlow = MutableSharedFlow<String?>()
    val progressDialogEvents = showProgressDialogFlow.asSharedFlow()

    /**
     * Emits true after each successful add so the menu, such as the bag count, can refresh.
     */
    private val updateMenuFlow = MutableSharedFlow<Boolean>()
    val menuUpdateEvents = updateMenuFlow.asSharedFlow()

    private val toastFlow = MutableSharedFlow<ToastString>()
    val toastEvents = toastFlow.asSharedFlow()

    /**
     * Emits the products found by tag at the same moment allShadesFlow takes them.
     */
    private val fetchedProductsByTagFlow = MutableSharedFlow<List<Product>?>()
    val fetchProductsByTagFlow = fetchedProductsByTagFlow.asSharedFlow()

    private val disposeProductFlow = MutableSharedFlow<Boolean>()
    private val disposeProductEvents = disposeProductFlow.asSharedFlow()
    // endregion

    private val productList = mutableListOf<Product>()
    /**
     * Replaced with a one-item list by each single load, with the accumulated SKU list in shade
     * finder mode, or wholesale by setProducts. bottomBarVisible is derived from it.
     */
    private val tryOnProductsFlow = MutableStateFlow<List<Product>>(emptyList())
    val tryOnProductsStateFlow = tryOnProductsFlow.asStateFlow()
    /**
     * Holds only the latest batch: the last SKU-list result or the child products of
     * getChildProductsBySKU. orboSkus reads it, so each new batch replaces the SKUs the engine
     * loads.
     */
    private val productsFlow = MutableStateFlow<List<Product>>(emptyList())
    private val addAllProductsFlow = MutableStateFlow<Boolean?>(null)
    val addAllProductsStateFlow = addAllProductsFlow.asStateFlow()

    /**
     * The result of adding the tried-on products to the bag: true when a free gift comes with them
     * (the free gift sheet opens), false for the bag. Read from addAllProductsFlow; nothing here
     * sets that flow yet (the single and combo adds answer through showCartFlow/showOrderCompleteFlow).
     */
    fun addToBagResult(): Flow<Boolean> = addAllProductsStateFlow.filterNotNull()

    /** A picture to try the products on (a photo instead of the camera); the try-on page shows it. */
    val cartProductFlow = MutableSharedFlow<Bitmap>()

    /** A try-on picture to share (emitShareScreenUri sends it; the camera screen shares it). */
    internal val shareScreenFlow = MutableSharedFlow<Uri>()

    /** A change of the tried-on products (emitProductMapUpdate sends it; the price bar sums them again). */
    internal val productMapFlow = MutableSharedFlow<Boolean>()
    /**
     * Read once when the view model is built: the localized text for the "tryOnNotSupported" key,
     * with the bundled string resource as the fallback.
     */
    val tryOnNotSupportedMessage = mPrefs.getLocalizedString(
        "tryOnNotSupported",
        R.string.not_supported_try_on
    )

    /**
     * Stays false until the screen reports the try-on engine ready through setSdkInitialized.
     */
    private val sdkInitializedFlow = MutableStateFlow(false)
    private val imageFlowActiveFlow = MutableStateFlow(false)

    fun setSdkInitialized(initialized: Boolean) {
        sdkInitializedFlow.value = initialized
    }

    /** Whether the try-on engine is ready, so a tried-on shade can go to the bag. */
    fun tryOnReady(): StateFlow<Boolean> = sdkInitializedFlow

    fun setImageFlowActive(active: Boolean) {
        imageFlowActiveFlow.value = active
    }

    /** Whether the bottom price bar shows: while there are products to try on (their prices are in it). */
    fun bottomBarVisible(): Flow<Boolean> = tryOnProductsStateFlow.map { it.isNotEmpty() }

    /** Whether a photo from the gallery is tried on instead of the camera. */
    fun imageFlowActive(): StateFlow<Boolean> = imageFlowActiveFlow

    /**
     * The SKUs the try-on engine loads: those of the products loaded by a SKU list, the try-on shop's categories
     * or a combo's children (productsFlow); nothing until some have loaded.
     */
    fun orboSkus(): Flow<List<String>> =
        productsFlow.map { products -> products.mapNotNull { it.sku } }.filter { it.isNotEmpty() }

    /** The club price of the product being tried on, for the club badge. */
    fun glammClubPricing(): Flow<GlammClubPricingData?> =
        productResponseStateFlow.map { it?.product?.getGlammClubPrice(mPrefs) }

    /**
     * Store this before handleProductInteraction runs; a null value makes a non-combo fetch
     * impossible, which ends in the failure toast.
     */
    fun setProductSku(sku: String?) {
        productSku = sku
    }

    /**
     * Replaces the tried-on list wholesale. A later single load or shade finder SKU load
     * overwrites it again.
     */
    fun setProducts(products: List<Product>) {
        tryOnProductsFlow.value = products
    }

    fun setTitle(title: String) {
        titleFlow.value = title
    }

    fun setTryOnGuideState(tryOnGuideEnum: TryOnGuideEnum) {
        viewModelScope.launch {
            tryOnGuideFlow.value = tryOnGuideEnum
        }
    }

    fun showCartScreen() {
        viewModelScope.launch {
            showCartFlow.emit(true)
        }
    }

    /**
     * Sends navigateToBag, so the free-gift screen knows whether to go on to the bag afterwards.
     */
    private fun showFreeGiftScreen(navigateToBag: Boolean) {
        viewModelScope.launch {
            showOrderCompleteFlow.emit(navigateToBag)
        }
    }

    fun showDownloadScreen(uri: Uri) {
        viewModelScope.launch {
            showDownloadFlow.emit(uri)
        }
    }

    fun setProgressVisible(visibility: Boolean) {
        progressVisibleFlow.value = visibility
    }

    /**
     * Posts to the base class loading relay. In this class the loaders only ever call it with
     * false, on their first result or on an error.
     */
    fun showProgressBar(show: Boolean) {
        viewModelScope.launch {
            loadingStateRelay().accept(BaseViewModel.LoadingViewState(show))
        }
    }

    fun showProgressDialog(message: String) {
        viewModelScope.launch {
            showProgressDialogFlow.emit(message)
        }
    }

    /**
     * Goes through the base snack bar relay, not toastFlow.
     */
    fun showToast(message: String) {
        viewModelScope.launch {
            snackBarRelay().accept(ToastString(message))
        }
    }

    fun updateMenu() {
        viewModelScope.launch {
            updateMenuFlow.emit(true)
        }
    }

    fun clearProductMap() {
        viewModelScope.launch {
            disposeProductFlow.emit(true)
        }
    }

    /**
     * Every emission hides the progress bar; an error hides it and is logged without reaching the
     * UI. A null response leaves all state unchanged.
     */
    fun getProductBySku(sku: String) {
        viewModelScope.launch {
            makeupProductUseCase.loadProductBySku(sku)
                .onEach {
                    showProgressBar(false)
                }
                .catch { throwable ->
                    showProgressBar(false)
                    ExceptionLogger.logException(throwable)
                }
                .collect { productResponse ->
                    if (productResponse != null) {
                        this@MakeupCamViewModel.productResponse = productResponse
                        productResponseFlow.value = productResponse
                        productResponse.product?.let {
                            tryOnProductsFlow.value = arrayListOf(it)
                        }
                    }
                }
        }
    }

    /**
     * The same pipeline as getProductBySku; forceRefresh is handed to the use case unchanged.
     */
    fun getProductBySlug(slug: String, forceRefresh: Boolean) {
        viewModelScope.launch {
            makeupProductUseCase.loadProductBySlug(slug, forceRefresh)
                .onEach {
                    showProgressBar(false)
                }
                .catch { throwable ->
                    showProgressBar(false)
                    ExceptionLogger.logException(throwable)
                }
                .collect { productResponse ->
                    if (productResponse != null) {
                        this@MakeupCamViewModel.productResponse = productResponse
                        productResponseFlow.value = productResponse
                        productResponse.product?.let {
                            tryOnProductsFlow.value = arrayListOf(it)
                        }
                    }
                }
        }
    }

    /**
     * Example: a first call returning [A, B] and a second returning [C] give productList [A, B,
     * C], productResponse holding [A, B, C] and productsFlow [C]. In shade finder mode the
     * tried-on list also becomes [A, B, C]. An empty result changes nothing. productList is only
     * ever appended to, so loading a SKU twice lists it twice.
     */
    fun getProductsBySku(sku: List<String>) {
        viewModelScope.launch {
            makeupProductUseCase.loadProductsBySkus(sku, true)
                .onEach {
                    showProgressBar(false)
                }
                .catch { throwable ->
                    showProgressBar(false)
                    ExceptionLogger.logException(throwable)
                }
                .collect { productsResponse ->
                    if (productsResponse.size > 0) {
                        productList.addAll(productsResponse)
                        productResponse = ProductResponse(products = ArrayList(productList))
                        productsFlow.value = productsResponse
                        // the shade finder's shades are the products tried on (the price bar shows for them)
                        if (makeupCamType == MakeupCamType.SHADE_FINDER) {
                            setProducts(ArrayList(productList))
                        }
                    }
                }
        }
    }

    /**
     * The remote config value under "navigationTryOn" is used as a slug, and the response's data
     * is cast to a list of navigation menus. Only the first menu's children are used; a null or
     * empty list ends the flow quietly, and errors are only logged.
     */
    fun getShopNavigation(vendorCode: String? = null) {
        val s = firebaseRemoteConfig.getString("navigationTryOn")
        val dis = (v2RemoteDataStore.getProductBySlug(s, vendorCode) as Single<ApiResponseProduct<List<BottomNavMenuResponse>>>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                Logger.d("response is $response")
                response.data?.firstOrNull()?.children?.let { list ->
                    if (list.isNotEmpty()) {
                        fetchFilterByCategory(list, vendorCode)
                    }
                }
            }, {
                ExceptionLogger.logException(it)
            })
        compositeDisposable.add(dis)
    }

    /**
     * Categories are fetched one after another, each awaiting its tag, and SKUs are collected in
     * menu order. Example: lips giving "a,b" and eyes failing give [a, b]. Menus with a null or
     * empty slug are skipped, and a single getProductsBySku then loads every SKU.
     */
    private fun fetchFilterByCategory(shopNavMenuResponse: List<BottomNavMenuResponse>, vendorCode: String?) {
        viewModelScope.launch {
            val skus = mutableListOf<String>()
            shopNavMenuResponse.forEach { menu ->
                val categorySlug = menu.slug
                if (!categorySlug.isNullOrEmpty()) {
                    fetchFilterTag(categorySlug, vendorCode)?.let { tag ->
                        skus.addAll(tag.split(","))
                    }
                }
            }

            getProductsBySku(skus)
        }
    }

    /**
     * Bridges the Rx Single to a suspend call. It resumes once with the SKUs joined by commas, or
     * with null on error, so a failing category is skipped and does not stop the loop.
     */
    private suspend fun fetchFilterTag(categorySlug: String, vendorCode: String?): String? = suspendCoroutine { result ->
        val dis =
            (v2RemoteDataStore.fetchProductsByIds(listOf(categorySlug), vendorCode, true, isAnalyticsEnabled) as Single<ProductResponse>)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ productResponse ->
                    val skus = productResponse.products?.mapNotNull { it.sku }
                    result.resume(skus?.joinToString(","))
                }, {
                    ExceptionLogger.logException(it)
                    result.resume(null)
                })
        compositeDisposable.add(dis)
    }

    /**
     * A response with null products changes nothing; otherwise the shade list is set before the
     * event is emitted, so collectors of both see the same list.
     */
    fun getSimilarProductsBySKU(productTag: String, productSKU: String) {
        viewModelScope.launch {
            makeupProductUseCase.loadProductsByTagAndSku(productTag, productSKU)
                .onEach {
                    showProgressBar(false)
                }
                .catch { throwable ->
                    showProgressBar(false)
                    ExceptionLogger.logException(throwable)
                }
                .collect { productResponse ->
                    productResponse.products?.let {
                        setAllShades(it)
                        fetchedProductsByTagFlow.emit(it)
                    }
                }
        }
    }

    fun setGuideState(shadeFinderGuideEnum: ShadeFinderGuideEnum) {
        viewModelScope.launch {
            shadeFinderGuideFlow.value = shadeFinderGuideEnum
        }
    }

    /**
     * Only the flow changes; the bag flow goes on reading the selectedProduct field.
     */
    fun setSelectedProductState(product: Product) {
        selectedProductFlow.value = product
    }

    fun setAllShades(allShades: List<Product>) {
        allShadesFlow.value = allShades
    }

    /**
     * Needs a loaded response and otherwise does nothing. A product without a tag leaves allShades
     * unchanged. A null sku is sent as an empty string alongside the tag.
     */
    fun handleProductSelection() {
        productResponseStateFlow.value?.product?.let { product ->
            // single shade available
            if (product.cmsTitle.isEmpty() && product.cmsCaption.isNullOrEmpty()) {
                setAllShades(listOf(product))
                return
            }
            product.productTag?.let { productTag ->
                getSimilarProductsBySKU(productTag, product.sku ?: "")
            }
        }
    }

    /**
     * isSuccess only matters for FULL_TRY_ON. TRY_ON fires only once a response is loaded, and
     * COMBO_TRY_ON fires every time.
     */
    fun trackTryOnAnalytics(isSuccess: Boolean) {
        when (makeupCamType) {
            MakeupCamType.TRY_ON -> {
                productResponseStateFlow.value?.let {
                    AdobeAnalytics.trackProductTryOn(CheckoutCartProductsModel.buildProductResponseString(it))
                }
            }

            MakeupCamType.COMBO_TRY_ON -> AdobeAnalytics.onComboTryOnPageLoad("")
            MakeupCamType.FULL_TRY_ON -> if (isSuccess) AdobeAnalytics.trackFullTryOn()
            else -> {
                // No analytics for the other cam types
            }
        }
    }

    /**
     * A product without a productKey is skipped. The subscription goes to the base class through
     * addDisposable, not into compositeDisposable. On success the rating is both tracked and
     * published as a productKey and rating pair; errors go to handleError.
     */
    fun fetchProductRating(product: Product) {
        product.productKey?.let { productKey ->
            (v2RemoteDataStore.getProductsByIds(arrayListOf(productKey), null) as Single<AverageRatingResponseData>)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<AverageRatingResponseData> {
                    override fun onSubscribe(mDisposable: Disposable) {
                        addDisposable(mDisposable)
                    }

                    override fun onSuccess(averageRatingResponse: AverageRatingResponseData) {
                        Logger.d("Average rating response $averageRatingResponse")
                        val averageRating = averageRatingResponse.data?.avgRating
                        trackShadeSelection(product, averageRating?.toDouble())
                        viewModelScope.launch {
                            productRatingStateFlow.value = Pair(productKey, averageRating)
                        }
                    }

                    override fun onError(e: Throwable) {
                        handleError(e)
                        trackShadeSelection()
                    }
                })
        }
    }

    /**
     * Only acts when a product is given. isOnSale example: price 500 with offer 400 gives true,
     * offer 0 gives false, and offer 500 gives false. A missing rating is sent as 0.0, and the
     * category names come from a response wrapping just this product.
     */
    fun trackShadeSelection(product: Product? = null, productRating: Double? = null) {
        if (product != null) {
            val productResponse = ProductResponse(products = arrayListOf(product))
            val isInStock = product.getIsInStock()
            val isOnSale = product.displayOfferPrice != 0.0 &&
                    product.displayPrice != product.displayOfferPrice
            val productMap = PrepareAnalyticsMap.productViewMap(
                productName = product.nameFromCms,
                productSku = product.sku,
                discounted = isOnSale,
                inStock = isInStock,
                virtualMakeup = product.effectiveMeta?.tryItOn ?: false,
                entryLocation = "Shade Selection",
                product = productResponse,
                productRating = productRating ?: 0.0,
                imageUrl = product.assets.getImageUrl(ImageSize.Img1200x1200),
                inventory = null,
                category = productResponse.getCategoryName(CategoryType.CHILD),
                subCategory = productResponse.getCategoryName(CategoryType.SUBCHILD),
                mPrefs = mPrefs,
                fromLuxeMode = isAnalyticsEnabled
            )

            WebEngageAnalytics.trackProductViewed(productMap.toMutableMap())
        }
    }

    /**
     * Products without a productKey are dropped from the request, and all the rest go in one cart
     * call. On success each product is tracked along with one checkout event, and the cart opens
     * only when navigateToBag is true. Failures are logged and passed to handleError.
     */
    fun addMultipleProduct(navigateToBag: Boolean = true) {
        val selectedProducts =
            productMap.filter { it.value.isSelected }
        val productList =
            selectedProducts.mapNotNull { it.value }
        compositeDisposable.add(
            addV2ProductToCartUsecase.addProductIdsToCart(
                productList.mapNotNull { it.productKey },
                shouldCheckForAutoApply = false,
                product = null
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        showToast("Product added to bag")
                        showProgressDialog("")
                        updateMenu()

                        productList.forEach { trackProductAnalytics(it) }
                        trackCheckoutAnalytics(navigateToBag)
                        if (navigateToBag) {
                            showCartScreen()
                        }
                    },
                    {
                        ExceptionLogger.logException(it)
                        handleError(it)
                    }
                )
        )
    }

    /**
     * With a uri the product is resolved as usual, but the download screen opens instead of an
     * add. needToCheckout becomes navigateToBag for the add.
     */
    fun handleProductInteraction(
        needToCheckout: Boolean = false,
        dialogMessage: String = "Adding Product...",
        uri: Uri? = null
    ) {
        showProgressDialog(dialogMessage)

        // The selected product is the one being tried on, so it can be used directly
        if (selectedProduct != null && selectedProduct?.sku?.equals(productSku) ?: true) {
            uri?.let {
                showProgressDialog("")
                showDownloadScreen(it)
            } ?: addProductToBag(selectedProduct, needToCheckout)
            return
        }

        // In combo try-on the sku comes from the loaded product response, not from setProductSku.
        // With a null target sku nothing is fetched; the dialog is dismissed and a toast is shown.
        val targetSku = if (makeupCamType == MakeupCamType.COMBO_TRY_ON) {
            productResponseFlow.value?.product?.sku
        } else {
            productSku
        }

        // A fetched product becomes both the productResponse field and selectedProduct, so the
        // next matching interaction skips the fetch. The response flow is left unchanged.
        targetSku?.let { sku ->
            compositeDisposable.add(
                (v2RemoteDataStore.getProductBySku(sku) as Single<ApiResponseProduct<ProductResponse>>)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ apiResponse ->
                        val productResponse = apiResponse.data
                        val product = productResponse.product
                        if (product != null) {
                            this@MakeupCamViewModel.productResponse = productResponse
                            selectedProduct = product
                            uri?.let {
                                showProgressDialog("")
                                showDownloadScreen(it)
                            } ?: addProductToBag(product, needToCheckout)
                        }
                    }, {
                        showToast("Sorry!! We could not add product into bag")
                        showProgressDialog("")
                        ExceptionLogger.logException(it)
                    })
            )
        } ?: run {
            showToast("Sorry!! We could not add product into bag")
            showProgressDialog("")
        }
    }

    /**
     * A null product or a missing productKey does nothing. Out of stock resets selectedProduct,
     * ends the dialog and shows the stock toast.
     */
    private fun addProductToBag(product: Product?, navigateToBag: Boolean) {
        if (product != null) {
            if (product.getIsInStock()) {
                product.productKey?.let { productKey ->
                    addProductToShoppingBag(
                        productKey, navigateToBag, product.effectiveMeta?.isPreOrder ?: false, product
                    )
                }
            } else {
                selectedProduct = null
                showProgressDialog("")
                showToast("Sorry!! We could not add product into bag since its out of stock")
            }
        }
    }

    /**
     * currentSku receives the caller's productKey and is sent as productId. Pre-order is checked
     * first, so a pre-order combo is added as an offer product. The success handler reads the
     * selectedProduct field rather than the product parameter.
     */
    private fun addProductToShoppingBag(
        currentSku: String,
        navigateToBag: Boolean,
        isPreOrder: Boolean,
        product: Product
    ) {
        // Falls back to productIdText for the combo map key when productKey is null.
        val productKey = product.productKey ?: product.productIdText
        val shades = selectedShades?.toList().emptyIfNull()
        val isComboProductWithShades =
            makeupCamType == MakeupCamType.COMBO_TRY_ON && shades.isNotEmpty() && !productKey.isNullOrBlank()
        val addToCartObservable = if (isPreOrder) {
            addV2ProductToCartUsecase.addOfferProductToCart(
                productId = currentSku,
                shouldCheckForAutoApply = false,
                product = product
            )
        } else if (isComboProductWithShades) {
            // Example: COMBO_TRY_ON with two shades and key "K" sends the map {K: [shade1,
            // shade2]}.
            val selectedShadesMap = HashMap<String, List<Any?>>()
            selectedShadesMap[productKey ?: ""] = shades
            addV2ProductToCartUsecase.addComboProductToCart(
                productId = currentSku,
                shouldCheckForAutoApply = false,
                product = product,
                childProductsHashMap = selectedShadesMap
            )
        } else {
            addV2ProductToCartUsecase.addTrialProductToCart(
                productId = currentSku,
                shouldCheckForAutoApply = false,
                product = product
            )
        }

        compositeDisposable.add(
            addToCartObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _: CartMasterResponse ->

                    selectedProduct?.let { addedProduct ->
                        productResponse?.discountDetails?.let { discountDetails ->
                            if (discountDetails.containsKey(addedProduct.productKey)) {
                                // The free-gift screen opens only when discountDetails has an
                                // entry for the product's key with a non-empty list of free
                                // product ids. Analytics run before it, and the screen gets
                                // navigateToBag. Every other branch shows the added toast, tracks
                                // checkout and product, and opens the cart only when navigateToBag
                                // is true.
                                discountDetails[addedProduct.productKey]?.discountValue?.freeProducts
                                    ?.let { freeProducts ->
                                        freeProducts.productIds?.let { ids ->
                                            if (ids.size > 0) {
                                                trackCheckoutAnalytics(navigateToBag)
                                                trackProductAnalytics(addedProduct)
                                                freeProducts.productIds?.let {
                                                    showFreeGiftScreen(navigateToBag)
                                                } ?: run {
                                                    Logger.d("FreeProductId not available")
                                                    showToast("Product Added to Bag")
                                                    if (navigateToBag) {
                                                        showCartScreen()
                                                    }
                                                }
                                            } else {
                                                Logger.d("Free product ids is blank array")
                                                showToast("Product Added to Bag")
                                                trackCheckoutAnalytics(navigateToBag)
                                                trackProductAnalytics(addedProduct)
                                                if (navigateToBag) {
                                                    showCartScreen()
                                                }
                                            }
                                        } ?: run {
                                            Logger.d("FreeProduct id variable is null")
                                            showToast("Product Added to Bag")
                                            trackCheckoutAnalytics(navigateToBag)
                                            trackProductAnalytics(addedProduct)
                                            if (navigateToBag) {
                                                showCartScreen()
                                            }
                                        }
                                    } ?: run {
                                    showToast("Product Added to Bag")
                                    trackCheckoutAnalytics(navigateToBag)
                                    trackProductAnalytics(addedProduct)
                                    if (navigateToBag) {
                                        showCartScreen()
                                    }
                                }
                            } else {
                                showToast("Product Added to Bag")
                                trackCheckoutAnalytics(navigateToBag)
                                trackProductAnalytics(addedProduct)
                                if (navigateToBag) {
                                    showCartScreen()
                                }
                            }
                        } ?: run {
                            showToast("Product Added to Bag")
                            trackCheckoutAnalytics(navigateToBag)
                            trackProductAnalytics(addedProduct)
                            if (navigateToBag) {
                                showCartScreen()
                            }
                        }
                    }
                    // Runs after every successful add, whichever branch ran, and even when
                    // selectedProduct is null.
                    showProgressDialog("")
                    updateMenu()
                }, {
                    // Resetting selectedProduct forces a fresh fetch on the next attempt.
                    selectedProduct = null
                    showToast("Sorry!! We could not add product into bag")
                    showProgressDialog("")
                    ExceptionLogger.logException(it)
                })
        )
    }

    private fun trackCheckoutAnalytics(navigateToNextScreen: Boolean) {
        // priceTag is true when the price pair holds club pricing, salePriceTag is its valid-price
        // flag. Without a product response both are false.
        val (priceTag, salePriceTag) = productResponse?.product?.getPricePair(mPrefs)
            ?.let { pair ->
                Pair(pair.first != null, pair.second)
            } ?: Pair(false, false)

        // SHADE_FINDER always tracks, even with a null response. Other types need a response:
        // navigateToNextScreen logs "buy now" for any type, including combos. Otherwise a combo
        // logs its add click and the rest log "add to bag", labeled as child and subchild
        // categories joined by a dash.
        when (makeupCamType) {
            MakeupCamType.SHADE_FINDER -> AdobeAnalytics.trackShadeFinderCheckout(
                productResponse,
                priceTag,
                salePriceTag
            )

            else -> productResponse?.let { response ->
                if (navigateToNextScreen) {
                    AdobeAnalytics.trackProductTryOnAddToBag(
                        "buy now",
                        response.getCategoryName(CategoryType.CHILD)
                                + "-"
                                + response.getCategoryName(CategoryType.SUBCHILD),
                        CheckoutCartProductsModel.buildProductResponseString(response),
                        priceTag,
                        salePriceTag
                    )
                } else if (makeupCamType == MakeupCamType.COMBO_TRY_ON) {
                    AdobeAnalytics.trackComboTryOnAddToBagClick("")
                } else {
                    AdobeAnalytics.trackProductTryOnAddToBag(
                        "add to bag",
                        response.getCategoryName(CategoryType.CHILD)
                                + "-"
                                + response.getCategoryName(CategoryType.SUBCHILD),
                        CheckoutCartProductsModel.buildProductResponseString(response),
                        priceTag,
                        salePriceTag
                    )
                }
            }
        }
    }

    fun setAnalyticsEnabled(value: Boolean) {
        isAnalyticsEnabled = value
    }

    /** The camera screen's luxe flag (MakeupCamActivity's name for it): the same flag as [setAnalyticsEnabled]. */
    fun setProductLuxe(value: Boolean) {
        isAnalyticsEnabled = value
    }

    /**
     * Clears both containers before the base cleanup. Subscriptions added through addDisposable
     * are left to the base class.
     */
    override fun onCleared() {
        compositeDisposable.clear()
        compositeSubscription.clear()
        super.onCleared()
    }

    private fun trackProductAnalytics(product: Product?) {
        // Tracks nothing without a productResponse. The return inside the map arguments leaves the
        // whole method when the product is null.
        productResponse?.let {
            val productMap = PrepareAnalyticsMap.productMap(
                product = product ?: return,
                inviteCode = mPrefs.inviteCode,
                source = "Other",
                mPrefs = mPrefs,
                fromLuxeMode = isAnalyticsEnabled
            )

            WebEngageAnalytics.trackProductAddedToCart(productMap.toMutableMap())
        }
    }

    /** The combo's slots (search-ms/childProduct): each of its products with that product's family's other shades. */
    fun comboSlots(): Flow<List<ChildProductModel>> = flow {
        // Suspends until a response is loaded, so collecting early simply waits. A null product
        // sends empty key and sku strings.
        val combo = productResponseStateFlow.filterNotNull().first().product
        emitAll(v2RemoteDataStore.getChildProductsBySKUWithFlow(combo?.productKey.orEmpty(), combo?.sku.orEmpty()))
    }

    /**
     * Needs a loaded product with a productKey. The children replace productsFlow, which changes
     * the SKUs from orboSkus; a null response or null products leave it unchanged.
     */
    fun getChildProductsBySKU(productSKU: String) {
        productResponseFlow.value?.product?.let { product ->
            product.productKey?.let { id ->
                viewModelScope.launch {
                    makeupProductUseCase.loadProduct(id, productSKU)
                        .onEach {
                            showProgressBar(false)
                        }
                        .catch { throwable ->
                            showProgressBar(false)
                            ExceptionLogger.logException(throwable)
                        }
                        .collect { productResponse ->
                            productResponse?.products?.let {
                                productsFlow.value = it
                            }
                        }
                }
            }
        }
    }
}
