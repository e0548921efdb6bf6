/*
 * Holds the state of a page that lists one collection's products. getCollectionData loads a page
 * using the current skip, limit, filters, sort and price ranges, and handleCollectionMaster
 * publishes the header and products through StateFlows. When a link discount applies, the page's
 * product ids are sent for a coupon list, and matching products are re-emitted with coupon prices.
 * Wishlist and cart actions run repository flows in viewModelScope, switch the loading state
 * around them and report results through SharedFlows. A filter sheet edits a copy of the category
 * chips; applying turns the picks into filter tags, and dismissing the sheet reloads from the
 * first page only when something changed.
 */
package com.ixdaro.ecommerce.product.collection.viewmodel

import androidx.lifecycle.viewModelScope
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.DSPayLoad
import com.ixdaro.ecommerce.common.analytics.snowplow.SnowplowAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.SlugType
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.product.category.sort_filter.sort.SortModel
import com.ixdaro.ecommerce.product.collection.repository.CollectionDetailsRepository
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponBottomSheetRepository
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.product.response.filter.FilterPriceResponse
import com.ixdaro.ecommerce.product.response.filter.FilterTagResponse
import com.ixdaro.ecommerce.product.response.filter.NewPriceFilterRequest
import com.ixdaro.ecommerce.product.response.filter.OfferPrice
import com.ixdaro.ecommerce.repository.personalizedpage.PersonalizedPageRepository
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.cart.models.Coupon
import com.ixdaro.ecommerce.v2.cart.models.CouponList
import com.ixdaro.ecommerce.v2.collection.models.CollectionMasterResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupProductRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class CollectionDetailsViewModel(
    private val personalizedPageRepository: PersonalizedPageRepository,
    private val collectionDetailsRepository: CollectionDetailsRepository,
    private val makeupProductRepository: MakeupProductRepository,
    internal val partnershipCouponBottomSheetRepository: PartnershipCouponBottomSheetRepository,
    private val mPrefs: SharedPreferencesManager,
    internal val firebaseRemoteConfig: FirebaseRemoteConfig,
) : BaseViewModel() {

    companion object {
        /**
         * Returns the products in their original order. Each product that has a coupon with the
         * same productId becomes a copy carrying that coupon's payableAmount as
         * priceAfterCouponCode, with hideOfferPrice off; only the first matching coupon is used.
         * Products with no coupon are returned as they are, so an empty coupon list gives back an
         * equal list.
         */
        fun applyCouponPrices(coupon: List<Coupon>, listOfProducts: List<Product>): List<Product> {
            return listOfProducts.map { product ->
                val coupon = coupon.firstOrNull { product.id == it.productId }
                coupon?.let {
                    product.copy(
                        priceAfterCouponCode = it.payableAmount,
                        hideOfferPrice = false,
                        isVideoWidgetDataAvailable = true
                    )
                } ?: product
            }
        }
    }

    /**
     * Outcome label set by handleCollectionMaster, such as "1- with discount" or "0- without
     * discount", and "1- coupon error" when the coupon request fails on a first page.
     */
    internal var switchLastResult: String? = null

    /**
     * Null until the first response, and set back to null when a first-page load starts, so
     * observers can tell a new collection from an old one.
     */
    internal val mutableCollectionMaster: MutableStateFlow<CollectionMasterResponse?> =
        MutableStateFlow(null)
    val collectionMaster: StateFlow<CollectionMasterResponse?> = mutableCollectionMaster.asStateFlow()

    /**
     * Holds the products of the latest response only, with coupon prices applied when a discount
     * is active; earlier pages are not merged in here.
     */
    internal val mutableProductList: MutableStateFlow<List<Product>?> = MutableStateFlow(null)
    val productList: StateFlow<List<Product>?> = mutableProductList.asStateFlow()

    /**
     * No replay or buffer, so a response emitted while nothing is collecting is dropped, and emit
     * suspends until the current collectors take it.
     */
    private val mutableCartFlow = MutableSharedFlow<CartMasterResponse?>()
    val cartFlow = mutableCartFlow.asSharedFlow()

    internal val mutableWishlistUpdate: MutableSharedFlow<ProductResponse?> = MutableSharedFlow()
    val wishlistUpdate: SharedFlow<ProductResponse?> = mutableWishlistUpdate.asSharedFlow()

    /**
     * Carries (position, productId) after a successful add, preceded each time by a null emission.
     */
    private val mutableAddWishlist: MutableSharedFlow<Pair<Int, String>?> = MutableSharedFlow()
    val addWishlist: SharedFlow<Pair<Int, String>?> = mutableAddWishlist.asSharedFlow()

    private val mutableRemoveWishlist: MutableSharedFlow<Pair<Int, String>?> = MutableSharedFlow()
    val removeWishlist: SharedFlow<Pair<Int, String>?> = mutableRemoveWishlist.asSharedFlow()

    /**
     * Cleared by clearAllData; getProductsInCollection hands out this same mutable list, so
     * callers' changes to it are seen here.
     */
    private val productsInCollection: MutableList<Product> = mutableListOf()

    /**
     * Offset sent with each fetch; 0 marks the first page, the only case in which the collection
     * header is emitted again.
     */
    internal var skip: Int = 0
    private var lowerLimit: Int = 0
    private var upperLimit: Int = 10
    private var slug: String? = null
    internal var dsSubtitle: String? = null
    internal var pageTitle: String? = null
    internal var dsPayLoad: DSPayLoad? = null
    internal var showDiscountedPrice = false

    // Filters
    private var appliedCoupons: List<Coupon> = listOf()
    private var filterTags: List<FilterTagResponse> = listOf()
    private var priceFilters: List<FilterPriceResponse> = listOf()
    private var appliedFilters: List<FilterTagResponse> = listOf()
    private var sortModel: SortModel? = null

    internal var isDataLoaded = false

    /**
     * Page size sent with every fetch; clearAllData leaves it unchanged.
     */
    private var limit = 10


    /**
     * Turns each selected range into an offer-price pair, with open ends widened: minPrice 500 and
     * a null maxPrice give [500, Int.MAX_VALUE], and a null minPrice becomes 0.
     */
    private fun getPriceFilterRequests(selectedPriceFilter: List<FilterPriceResponse>): List<NewPriceFilterRequest> {
        return selectedPriceFilter.map {
            val minValue = it.minPrice ?: 0
            val maxValue = it.maxPrice ?: Int.MAX_VALUE
            val offerPriceFilter = OfferPrice(
                listOf(minValue, maxValue)
            )
            return@map NewPriceFilterRequest(offerPriceFilter)
        }
    }

    private fun setLastResult(result: String?) {
        switchLastResult = result
    }

    fun setShowDiscountedPrice(flag: Boolean) {
        showDiscountedPrice = flag
    }

    fun setSkip(skip: Int) {
        this.skip = skip
    }

    fun setSlug(slug: String?) {
        this.slug = slug
    }

    fun setSortModel(sort: SortModel) {
        // Toggles the sort: passing the sort that is already set clears it to null, and any other
        // sort replaces it.
        this.sortModel = if (this.sortModel == sort) {
            null
        } else {
            sort
        }
    }

    fun setUpperLimit(upperLimit: Int) {
        this.upperLimit = upperLimit
    }

    /**
     * True only when the UTM source is not blocked, the deep link's collection slug matches this
     * page's slug (ignoring case), the remote flag "showDiscountedPriceFromURL" is on, and a
     * discount code is present. Every other case returns false.
     */
    fun shouldShowDiscountedPrice(): Boolean {
        val utmParameters = App.utmParameters
        if (mPrefs.isBlockedUtmSource(utmParameters?.utmSource)) {
            return false
        } else {
            val collectionSlug = IxdaRoUtility.getSlugFromUrl(App.getDeepLinkUrl(), SlugType.COLLECTION)
            // This local shadows the field and is built from the field's slug.
            val slug = IxdaRoUtility.getSlugFromUrl(slug, SlugType.COLLECTION)
            if (collectionSlug.equals(slug, ignoreCase = true) && firebaseRemoteConfig.getBoolean("showDiscountedPriceFromURL")) {
                if (App.getDiscountCode().isNullOrEmpty()) {
                    return false
                } else {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Emitting happens in a new coroutine, so the caller does not wait for the loading state to
     * reach collectors.
     */
    fun showProgressBar(isLoading: Boolean) {
        viewModelScope.launch {
            getLoadingState().emit(BaseViewModel.LoadingViewState(isLoading))
        }
    }

    /**
     * Keeps the coupons, then reapplies them to the current list. A null list is treated as empty,
     * so an empty list is emitted. Because this is a StateFlow, a result equal to the current list
     * does not notify collectors.
     */
    fun updatePrice(coupon: List<Coupon>) {
        this.appliedCoupons = coupon
        viewModelScope.launch {
            mutableProductList.emit(
                (mutableProductList.value ?: listOf()).let { listOfProducts ->
                    Companion.applyCouponPrices(coupon, listOfProducts)
                }
            )
        }
    }

    /**
     * Writes each matching product's offerPrice into its coupon's productOfferPrice, changing the
     * caller's coupons in place; nothing is emitted.
     */
    fun applyCouponToProducts(coupon: List<Coupon>) {
        mutableProductList.value?.map { product ->
            coupon.forEach { couponItem ->
                if (product.id == couponItem.productId) {
                    couponItem.productOfferPrice = product.offerPrice
                }
            }
        }
    }

    fun setLowerLimit(lowerLimit: Int) {
        this.lowerLimit = lowerLimit
    }

    fun removeProductFromWishlistWithFlow(productId: String, position: Int) {
        // A missing user or wishlist id is sent as an empty string.
        val userId = mPrefs.getUserId() ?: ""
        val empId = App.wishlistId ?: ""
        collectionDetailsRepository.removeProductFromWishlist(userId, empId, productId)
            .onStart {
                showProgressBar(true)
            }
            .onEach {
                showProgressBar(false)
                // The app-wide wishlist ids and wishlist id are replaced with the server's values
                // before observers are told.
                App.setWishlistedProductIds(it.productIds)
                App.setWishlistId(it.wishlistId)
                // Observers always see null first and then (position, productId) for each removal.
                mutableRemoveWishlist.emit(null)
                mutableRemoveWishlist.emit(Pair(position, productId))
            }
            .catch {
                handleError(it)
            }
            .launchIn(viewModelScope)
    }

    fun addProductInWishlistWithFlow(productId: String, position: Int) {
        collectionDetailsRepository.addProductInWishlist(
            mPrefs.getUserId(),
            productId
        )
            .onStart {
                showProgressBar(true)
            }
            .onEach {
                showProgressBar(false)
                App.setWishlistedProductIds(it.productIds)
                App.setWishlistId(it.wishlistId)
                // Emits in the same null-then-pair order as a removal.
                mutableAddWishlist.emit(null)
                mutableAddWishlist.emit(Pair(position, productId))
            }
            .catch {
                handleError(it)
            }
            .launchIn(viewModelScope)
    }

    fun addProductToCart(
        productId: String,
        type: Int = 1,
        subProductType: Int = 1,
        shouldCheckForAutoApply: Boolean,
        product: Product?,
        offerId: String? = null,
        dsVariant: String? = null,
        vendorCode: String? = null,
        dsTagValue: String? = null,
        platform: String? = null // the mini listing names the page's platform; the cart request carries none
    ) {
        // The loading state is shown when collection starts and hidden on the response, which
        // cartFlow then carries; errors go to handleError.
        collectionDetailsRepository.addProductToCart(
            productId,
            type,
            subProductType,
            shouldCheckForAutoApply,
            product,
            offerId,
            dsVariant,
            vendorCode,
            dsTagValue
        )
            .onStart { showProgressBar(true) }
            .onEach {
                showProgressBar(false)
                mutableCartFlow.emit(it)
            }
            .catch {
                handleError(it)
            }
            .launchIn(viewModelScope)
    }


    /**
     * Returns paging, filters, sort, coupons and the discount flag to their defaults for a new
     * collection. The header becomes null and the product list becomes empty rather than null.
     */
    suspend fun clearAllData() {
        skip = 0
        lowerLimit = 0
        upperLimit = 10
        isDataLoaded = false
        this.productsInCollection.clear()
        mutableCollectionMaster.emit(null)
        mutableProductList.emit(listOf())
        appliedCoupons = listOf()
        showDiscountedPrice = false
        priceFilters = listOf()
        appliedFilters = listOf()
        filterTags = listOf()
        this.sortModel = null
    }

    fun getFilterTags() = filterTags

    fun getAppliedFilters() = appliedFilters

    fun getPriceFilters() = priceFilters

    /**
     * Only filter tags with a non-null id are sent. The sort order is sent only when the stored
     * sort is selected, otherwise an empty string. The flow is launched in viewModelScope, so this
     * returns before the response arrives, and results reach observers through
     * handleCollectionMaster.
     */
    suspend fun getCollectionData(slug: String?, isLuxeCollection: Boolean = false) {
        collectionDetailsRepository.fetchCollectionProducts(
            slug,
            skip,
            limit,
            filterTags.mapNotNull {
                it.id
            },
            appliedFilters,
            sortModel?.takeIf {
                it.isSelected
            }?.sortOrder?.value.orEmpty(),
            getPriceFilterRequests(priceFilters),
            isLuxeCollection
        ).onStart {
            // On the first page (skip 0) observers receive null first, so a previous collection is
            // cleared before the new response arrives.
            if (skip == 0) {
                emitCollectionMaster(null)
            }
        }.onEach {
            handleCollectionMaster(it, slug.orEmpty())
        }.catch {
            handleError(it)
        }.launchIn(viewModelScope)
    }


    /**
     * Collection starts with onDSCollectionStarted and each response goes to
     * handleDsCollectionData; like the other loaders, this returns once the flow is launched.
     */
    suspend fun getDSCollectionData(url: String?, header: String?) {
        personalizedPageRepository.getDSCollectionData(url, header)
            .onStart { onDSCollectionStarted(this) }
            .onEach {
                handleDsCollectionData(it)
            }
            .catch {
                handleError(it)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Gives the app's discount code only when a discount is enabled, by link or by the flag, and
     * the current product list has at least one item; otherwise null.
     */
    fun getDiscountedPriceSource(): String? {
        return run {
            if (shouldShowDiscountedPrice() || showDiscountedPrice) {
                if (mutableProductList.value.isNullOrEmpty().not()) {
                    App.getDiscountCode()
                } else {
                    null
                }
            } else {
                null
            }
        }
    }


    fun getDsPayLoad(): DSPayLoad? {
        return dsPayLoad
    }

    fun getDsSubtitle(): String? {
        return dsSubtitle
    }

    fun getPageTitle(): String? {
        return pageTitle
    }

    fun getLimit(): Int {
        return limit
    }

    fun getLowerLimit(): Int {
        return lowerLimit
    }

    /**
     * A null id is sent as an empty string, and null responses are skipped.
     */
    suspend fun getProductById(id: String?, updatedOfferPrice: Boolean) {
        makeupProductRepository.loadProductById(id.orEmpty())
            .onStart { startProductLoad() }
            .onEach {
                // The pieces ProductLoadStartHandler/ProductResponseHandler hold these two steps' bodies.
                it?.let { response -> handleProductResponse(response, updatedOfferPrice) }
            }
            .catch {
                handleError(it)
            }
            .launchIn(viewModelScope)
    }

    fun getProductsInCollection() = productsInCollection

    fun getSkip() = skip

    fun getSlug() = slug


    fun getSortModel() = sortModel

    fun getUpperLimit() = upperLimit

    fun getLastResult() = switchLastResult

    fun isDataLoaded() = isDataLoaded

    fun trackProductView(productResponse: ProductResponse) {
        // Nothing is tracked when the response has no product; otherwise the product is sent
        // alone, as a one-element array, with its price total.
        productResponse.product?.let { product ->
            val (productString, totalProductPrice) = SnowplowAnalytics.getProductsAndTotalPrice(
                products = arrayOf(product)
            )

            SnowplowAnalytics.trackProductViewed(mPrefs, productString, totalProductPrice)
        }
    }

    suspend fun emitCollectionMaster(masterResponse: CollectionMasterResponse?) {
        mutableCollectionMaster.emit(masterResponse)
    }

    fun setFilterTags(applied: List<FilterTagResponse>) {
        filterTags = applied
    }


    fun setAppliedFilters(applied: List<FilterTagResponse>) {
        appliedFilters = applied
    }

    fun setPriceFilters(applied: List<FilterPriceResponse>) {
        priceFilters = applied
    }

    fun setDataLoaded(loaded: Boolean) {
        isDataLoaded = loaded
    }

    fun setDsPayLoad(payLoad: DSPayLoad?) {
        dsPayLoad = payLoad
    }

    fun setLimit(limit: Int) {
        this.limit = limit
    }

    /**
     * Runs for every loaded page. It hides the loading state, marks data as loaded and records the
     * outcome label, then takes one of three paths: a coupon request, a plain emit of the
     * products, or a plain emit because no discount applies. In each path the header is emitted
     * only when skip is 0.
     */
    internal suspend fun handleCollectionMaster(
        masterResponse: CollectionMasterResponse,
        collectionSlug: String
    ) {

        showProgressBar(false)
        isDataLoaded = true
        masterResponse.data?.products?.onEach { it.applyTrialOfferDefaults() }
        // Example: with discount code "X" and a pending slug that matches this collection's slug
        // (ignoring case), the label is "with discount"; with no code it is "without discount"
        // whatever the slug.
        val destination = when {
            App.getDiscountCode().isNullOrEmpty() -> "without discount"
            IxdaRoUtility.toSlug(
                App.getPendingSlug(),
                SlugType.COLLECTION
            ).equals(
                IxdaRoUtility.toSlug(collectionSlug, SlugType.COLLECTION),
                true
            ) -> "with discount"

            else -> "without discount"
        }
        // Prefix reflects whether the remote flag for URL discounted prices is on
        switchLastResult = if (firebaseRemoteConfig.getBoolean("showDiscountedPriceFromURL")) {
            "1- $destination"
        } else {
            "0- $destination"
        }
        if (shouldShowDiscountedPrice() || showDiscountedPrice) {
            if (masterResponse.data?.products?.isNotEmpty() == true) {
                // The page's non-null product ids are joined with commas, for example "12,15", and
                // sent with the discount code.
                partnershipCouponBottomSheetRepository
                    .getCouponList(
                        masterResponse.data?.products?.mapNotNull { it.productId }?.joinToString(",") { it }
                            ?: "",
                        App.getDiscountCode() ?: ""
                    )
                    .onStart {
                        showProgressBar(true)
                    }
                    .onEach { response: ApiResponseProduct<CouponList> ->
                        showProgressBar(false)
                        // The header is emitted only after the coupon response, so the header and
                        // coupon-priced products arrive together on a first page.
                        if (skip == 0) {
                            mutableCollectionMaster.emit(masterResponse)
                        }
                        // When success is not true, the products are shown at their plain prices.
                        if (response.data.success == true) {
                            mutableProductList.emit(
                                CollectionDetailsViewModel.applyCouponPrices(
                                    response.data.couponList ?: listOf(),
                                    masterResponse.data?.products?.toList() ?: listOf()
                                )
                            )
                            setPrioritizeTrialProducts(response.data.couponList ?: listOf())
                            App.setAppliedCoupons(response.data.couponList ?: listOf())
                        } else {
                            mutableProductList.emit(masterResponse.data?.products)
                        }
                    }
                    .catch {
                        // The label is overwritten only on a first page reached through the link
                        // rather than through the showDiscountedPrice flag.
                        if (!showDiscountedPrice && skip == 0)
                            switchLastResult = "1- coupon error"
                        if (skip == 0) {
                            mutableCollectionMaster.emit(masterResponse)
                        }
                        // On failure the page still shows its products at their plain prices
                        // before the error is reported.
                        mutableProductList.emit(masterResponse.data?.products)
                        handleError(it)
                    }
                    .launchIn(viewModelScope)
            } else {
                // With a discount active but no products, there is nothing to price, so the
                // response is emitted as it is.
                if (skip == 0) {
                    mutableCollectionMaster.emit(masterResponse)
                }
                mutableProductList.emit(masterResponse.data?.products)
            }
        } else {
            if (skip == 0) {
                mutableCollectionMaster.emit(masterResponse)
            }
            mutableProductList.emit(masterResponse.data?.products)
        }

    }

    /** The collection's categories as chips (a Product each, selected or not): the page's, and the filter sheet's working copy. */
    private var filterCategories: List<Product> = listOf()
    /**
     * Working copy shown by the sheet; it reaches filterCategories only through applyTempFilters
     * or clearAllFilters.
     */
    private val mutableTempFiltered: MutableStateFlow<List<Product>> = MutableStateFlow(listOf())
    /**
     * Set by apply or clear and consumed by onFiltersSheetDismissed, so the collection reloads at
     * most once per change.
     */
    private var filtersChanged = false

    /** The categories the page offers to filter by, as it shows them. */
    fun setFilterCategories(categories: List<Product>) {
        filterCategories = categories
    }

    /** The filter sheet opens on the page's selection; what is picked there stays in the sheet until applied. */
    fun initTempFilters() {
        // Each chip is copied, so toggling in the sheet leaves the page's chips untouched until
        // the picks are applied.
        mutableTempFiltered.value = filterCategories.map { it.copy() }
    }

    fun getTempFilteredFlow(): StateFlow<List<Product>> = mutableTempFiltered.asStateFlow()

    /** Picks or unpicks [product]'s category in the sheet. */
    fun selectTempFilter(product: Product) {
        mutableTempFiltered.value = mutableTempFiltered.value.map {
            // Every chip with the same id as product is flipped, and the others are kept as they
            // are.
            if (it.id == product.id) it.copy(isSelected = !it.isSelected) else it
        }
    }

    /** The sheet's picks become the page's: the collection is filtered by the picked categories (their ids). */
    fun applyTempFilters() {
        filterCategories = mutableTempFiltered.value
        // Only the selected chips become tags, each marked selected and applied. If nothing is
        // picked, the list is empty and the next fetch sends no tag ids.
        filterTags = filterCategories.filter { it.isSelected }.map { FilterTagResponse(id = it.id, isSelected = true, isApplied = true) }
        filtersChanged = true
    }

    /** No category picked: the whole collection again. */
    fun clearAllFilters() {
        filterCategories = filterCategories.map { it.copy(isSelected = false) }
        // The sheet's flow is updated too, so the open sheet shows nothing selected.
        mutableTempFiltered.value = filterCategories
        filterTags = listOf()
        filtersChanged = true
    }

    /** The sheet closed: the collection is loaded again from its first page when its filters changed. */
    fun onFiltersSheetDismissed() {
        if (!filtersChanged) return
        // The flag is reset before reloading, so a second dismissal without changes does nothing.
        // skip goes back to 0 so the reload replaces the header and products.
        filtersChanged = false
        skip = 0
        viewModelScope.launch { getCollectionData(slug) }
    }

    /** The coupons the link's coupon priced the collection's products with (the trial products first), kept as updatePrice keeps them. */
    private fun setPrioritizeTrialProducts(coupons: List<Coupon>) {
        // Replaces the earlier list of coupons rather than adding to it.
        appliedCoupons = coupons
    }
}
