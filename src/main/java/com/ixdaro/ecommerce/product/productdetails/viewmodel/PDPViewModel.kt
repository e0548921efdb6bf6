/*
 * Backs a product details screen with two jobs: loading recommended products for swiping and
 * adding a recommended product to the cart. Swipe recommendations come from PDPRepository as a
 * flow. They are collected in viewModelScope and land in a state flow that the screen reads either
 * whole or as ids, with progress shown around the load through the base class's loading state.
 * Cart adds go through PersonalizedPageRepository with a callback that posts every result to a
 * LiveData and, on success, reports the add to Adobe and Firebase analytics.
 */
package com.ixdaro.ecommerce.product.productdetails.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.toLowerUnderscored
import com.ixdaro.ecommerce.newwidget.utility.EventsData
import com.ixdaro.ecommerce.product.productdetails.models.PDPSwipeProductModel
import com.ixdaro.ecommerce.product.productdetails.models.PDPSwipeRecommendationRequest
import com.ixdaro.ecommerce.product.productdetails.repository.PDPRepository
import com.ixdaro.ecommerce.ptscreens.util.SingleLiveEvent
import com.ixdaro.ecommerce.repository.personalizedpage.PersonalizedPageRepository
import com.ixdaro.ecommerce.v2.product.models.Product
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Shared preferences are read only to work out the analytics flags after a successful add.
 */
class PDPViewModel(
    private val pdpRepository: PDPRepository,
    private val personalizedPageRepository: PersonalizedPageRepository,
    private val firebase: Firebase,
    private val mPrefs: SharedPreferencesManager
) : BaseViewModel() {
    /**
     * Starts at null so readers can tell "not loaded" from a loaded list; as a state flow it hands
     * its latest list to each new collector, and emitting a list equal to the current one reaches
     * no one.
     */
    private val _swipeProducts = MutableStateFlow<List<PDPSwipeProductModel>?>(null)
    /**
     * Read-only view of the same state, so only this class can change it.
     */
    val swipeProductsFlow: SharedFlow<List<PDPSwipeProductModel>?> = _swipeProducts.asSharedFlow()

    /** The recommended products' ids (what the pager opens next), once loaded. */
    fun getSwipeProductsFlow(): Flow<List<String>> =
        swipeProductsFlow.filterNotNull().map { products -> products.mapNotNull { it.productId } }


    /**
     * Receives every add-to-cart result, success or not, before any tracking runs.
     */
    private val _addToCart = SingleLiveEvent<Result<Product>>()
    val addToCartLiveData: LiveData<Result<Product>> = _addToCart

    private var sku: String?=null
    fun addDSProductToCart(product: Product, widgetTitle: String, eventData: EventsData?){
        personalizedPageRepository.addProductToCart(product, eventData?.trackingId,widgetTitle){
            _addToCart.value = it
            // Only a SUCCESS carrying non-null data goes on to tracking; any other result is just
            // posted above.
            if(it.status == Result.Status.SUCCESS)
                it.data?.let { addedProduct->
                    val price = addedProduct.price
                    val offerPrice = addedProduct.offerPrice
                    // second of the price pair, and whether its first is present
                    val pricePair = addedProduct.getPricePairWithDefaults(
                        mPrefs
                    )
                    // A pair whose first is null turns the CleverTap flag off, whatever its second
                    // holds.
                    val (isEventAndAdobeAnalyticsActive, isClevertapAnalyticsActive)=
                        Pair(pricePair.second, pricePair.first != null)
                    // Category falls back to parentCategory and name to productTag when null, and
                    // absent Adobe event fields go out as empty strings; price and offer price
                    // pass through toInt for the product string, and a null stays null.
                    AdobeAnalytics.trackAddToBag(
                        category = addedProduct.category ?: addedProduct.parentCategory,
                        subCategory = addedProduct.subCategory,
                        productName = addedProduct.name ?: addedProduct.productTag,
                        section = widgetTitle,
                        productString = CheckoutCartProductsModel.buildProductString(
                            addedProduct,priceValue = price?.toInt(),offerPriceValue=offerPrice?.toInt()),
                        eventName = eventData?.adobeData?.eventName?:"",
                        pageName = eventData?.pageName,
                        sectionName = (eventData?.sectionName),
                        actionName = eventData?.adobeData?.actionName?:"",
                        linkName = eventData?.adobeData?.linkName?:"",
                        productId = eventData?.adobeData?.productId?:"",
                        isEventAndAdobeAnalyticsActive = isEventAndAdobeAnalyticsActive,
                        isClevertapAnalyticsActive = isClevertapAnalyticsActive)

                    // Id, name, variant and brand come from the product passed in, while category
                    // and price come from the added product; price falls back to the passed
                    // product's converted price, using 0.0 when that is null too. The list name is
                    // "ds_" plus the title after toLowerUnderscored, while the list id keeps the
                    // raw title.
                    firebase.trackAddToCart(
                        itemId = product.productKey,
                        itemName = product.nameFromCms,
                        itemCategory = addedProduct.category ?: addedProduct.parentCategory,
                        itemVariant = product.shadeLabelOrCms,
                        price = price ?: IxdaRoUtility.convertPrice(
                            product.price ?: 0.0
                        ),
                        quantity = 1,
                        currency = "",
                        value = 0,
                        coupon = "",
                        itemBrand = product.brandName,
                        bundle = PrepareAnalyticsMap.itemListBundle(
                            itemListName = "ds_${widgetTitle.toLowerUnderscored()}",
                            itemListId = widgetTitle
                        )
                    )

                }
        }
    }

    /**
     * Progress turns on when collection starts and off in onCompletion, which runs whether the
     * flow ends, fails or is cancelled; since catch sits after onCompletion, an upstream error
     * first hides progress and then goes to handleError, while errors thrown inside collect are
     * not caught there.
     */
    fun getDSSwipeProducts(sku: String, pdpSwipeRecommRequest: PDPSwipeRecommendationRequest){
        viewModelScope.launch {
            pdpRepository.getSwipeProducts(sku, pdpSwipeRecommRequest)
                .onStart {
                    showProgressBar(true)
                }
                .onCompletion {
                    showProgressBar(false)
                }
                .catch {
                    handleError(it)
                }.collect {
                    // A null or empty result is skipped, so the state keeps its earlier value and
                    // getSwipeProductsFlow emits nothing new.
                    if(!it.isNullOrEmpty()) {
                        val ids = arrayListOf<String>()
                        // The qualified name reads the class property sku, not this method's sku
                        // parameter, which shadows it.
                        val skuId = this@PDPViewModel.sku
                        if(skuId != null) {
                            ids.add(skuId)
                            it.forEach { it.productId?.run(ids::add)}
                        }
                        _swipeProducts.emit(it)
                    }
                }

        }

    }

    /** The loading state as a flow this view model emits into: each value goes to the base's loading state. */
    private fun getLoadingFlow(): FlowCollector<LoadingViewState> = FlowCollector { loadingState().accept(it) }

    /**
     * Each call launches its own coroutine in viewModelScope, so a pending update does not outlive
     * the view model.
     */
    fun showProgressBar(show: Boolean) {
        viewModelScope.launch {
            getLoadingFlow().emit(LoadingViewState(show = show))
        }
    }
}
