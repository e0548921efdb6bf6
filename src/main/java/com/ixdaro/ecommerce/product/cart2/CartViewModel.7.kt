package com.ixdaro.ecommerce.product.cart2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jakewharton.rxrelay2.PublishRelay
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.base.CustomToast
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.analytics.snowplow.SnowplowAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore
import com.ixdaro.ecommerce.common.data.local.Features
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.findWithIndex
import com.ixdaro.ecommerce.common.utility.getImageUrl
import com.ixdaro.ecommerce.common.utility.isNotNullOrEmpty
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.common.utility.safeLet
import com.ixdaro.ecommerce.domain.GetCartUseCase
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.product.cart.AddToCartData
import com.ixdaro.ecommerce.product.cart2.repository.GiftCardRepository
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionRepository
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.v2.cart.models.BestOffer
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.cart.models.CommonOfferData
import com.ixdaro.ecommerce.v2.cart.models.getAppliedCouponCode
import com.ixdaro.ecommerce.v2.cart.models.getCartAmountInt
import com.ixdaro.ecommerce.v2.cart.models.hasCartFlag
import com.ixdaro.ecommerce.v2.cart.models.hasPositiveAmount
import com.ixdaro.ecommerce.v2.product.models.Product
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.async
import kotlinx.coroutines.Deferred
import org.json.JSONObject

class CartViewModel(
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val addV2ProductToCartUsecase: AddV2ProductToCartUsecase,
    private val firebase: Firebase,
    private val getCartUseCase: GetCartUseCase,
    private val facebookAnalytics: FacebookAnalytics,
    private val remoteConfig: FirebaseRemoteConfig,
    private val bundleShadeRepository: BundleProductShadeSelectionRepository,
    private val sessionManager: SessionManager,
    private val localDataStore: AppLocalDataStore,
    private val giftCardRepository: GiftCardRepository
) : BaseViewModel() {

    private var cartUpdating = false
    private var cartLoaded = false

    private val router: PublishRelay<RouterState> = PublishRelay.create()
    private var adobeEventData : AdobeEventData? = null

    private val items : MutableList<PersonalizedWidgetChild> = ArrayList()

    private var isPromoValid: Boolean? = null

    fun getUpsellUnlockResult(): Boolean? = isPromoValid

    private val bucketCache: HashMap<String, Any?> = hashMapOf()

    private var cashbackFlag = false

    private val mutableLoadingFlow = MutableStateFlow(false)
    private val loadingStateFlow: StateFlow<Boolean> = mutableLoadingFlow.asStateFlow()

    private var isAddressSelected = false
    private var checkoutEnabled = false

    private var promoJson: JSONObject? = null
    private val cartItemsLiveData: MutableLiveData<List<PersonalizedWidget?>?> = MutableLiveData()

    fun <T> formatOfferAmount(offer: T?): String =
        getTotalDiscount().let { subtotal ->
            when (offer) {
                is CommonOfferData -> (offer.getAmount()?.toDouble()).let { amt ->
                    IxdaRoUtility.formatPrice(amt ?: 0.0)
                }
                is BestOffer -> (offer.getAmount() ?: 0.0).let { amtSafe ->
                    if (amtSafe == 0.0) {
                        // A BestOffer amount of exactly 0.0, or null, shows the total discount
                        // instead. For example, amount 0.0 with a total discount of 150.0 formats
                        // 150.0, while amount 40.0 formats 40.0.
                        IxdaRoUtility.formatPriceWithOptions(subtotal)
                    } else {
                        IxdaRoUtility.formatPrice(amtSafe)
                    }
                }
                else ->
                    IxdaRoUtility.formatPriceWithOptions(subtotal)
            }
        }

    fun getCoinDiscountAmount(): Double {
        // Passes true while a load is in progress or once the cart has loaded.
        return getCoinDiscount(sharedPreferencesManager, loadingStateFlow.value || cartLoaded)
    }

    fun isCartUpdating(): Boolean = cartUpdating

    fun persistCart() {
        localDataStore.saveCart(sharedPreferencesManager.getShoppingCartMaster())
    }

    fun getAppliedCouponStatus(): Pair<Boolean, Any?> =
        sharedPreferencesManager.getShoppingCartMaster().let { cartMaster ->
            cartMaster?.getCartData()?.getUserSpecificDiscount()?.getDiscountCode()?.let { key ->
                Pair(bucketCache.containsKey(key), bucketCache.getOrDefault(key, null))
            } ?: Pair(false, null)
        }

    fun isPromoCodeRejected() =
        sharedPreferencesManager.getShoppingCartMaster()
            .let {cartModel ->
                getAppliedCouponCode(cartModel).let {
                    // A blank or missing code is never rejected. Only a non-blank code missing
                    // from the allowed list is.
                    !it.isNullOrBlank() && !App.getAllowedPromoCodes().contains(it)
                }
            }

    fun getLoadingFlow(): StateFlow<Boolean> = loadingStateFlow

    fun trackAddToCartEvent(products: Array<Product>?) {
        // Nothing is tracked when products is null or the summary comes back null.
        products?.let { SnowplowAnalytics.summarizeProducts(it) }
            ?.let { (summary, totalValue) ->
                SnowplowAnalytics.trackAddToCart(
                    sharedPreferencesManager,
                    summary,
                    totalValue
                )
            }
    }

    fun setGlammPointsApplied(glammPoints: Double) {
        // Only a strictly positive amount sets the flag, so 0.0 or a negative amount clears it.
        cashbackFlag = glammPoints > 0.0
    }

    fun getFirstCartProduct(): Pair<Boolean, String?> =
        sharedPreferencesManager.getShoppingCartMaster().let { cartModel ->
            cartModel?.getCartData()?.getProduct()?.let {
                Pair(true, it.getProductId())
            } ?: Pair(false, null)
        }

    fun indexOfUpsellWidget(): Int =
        try {
            // Returns -1 when there is no list, when no widget matches, or when a meta string is
            // not valid JSON, because the JSONObject parse error is caught below.
            val indexOfFirst = cartItemsLiveData.value?.map { it }
                ?.indexOfFirst { (it?.getMeta()?.isNotNullOrEmpty() == true && JSONObject(it.getMeta() ?: "{}").optString("algorithm", "").equals("upsell", ignoreCase = true)) }
                ?: -1

            indexOfFirst
        } catch (e: Exception) {
            -1
        }

    // Runs both gift card phases, then re-applies glamm coins or saves and reloads the cart
    fun updatePaymentItemsOnCart() {
        viewModelScope.launch {
            setCouponApplied(true)
            // Phase 1 is awaited before phase 2 starts, so the two gift card phases never run at
            // the same time.
            val phase1GiftCardJob = async(Dispatchers.IO) {
                applyPhase1GiftCard()
            }
            phase1GiftCardJob.await()
            val phase2GiftCardJob: Deferred<Boolean> = async(Dispatchers.IO) {
                applyPhase2GiftCard()
            }
            // Coins are re-applied either when phase 2 reports true, or when the user is eligible
            // for coins, the cart has no cart flag, its amount is positive, and that amount
            // differs from the applicable glamm points (missing points count as 0.0).
            if (phase2GiftCardJob.await() ||
                (isGlammCoinsEligible(!sharedPreferencesManager.isUserLoggedIn(), sharedPreferencesManager) &&
                        !hasCartFlag(sharedPreferencesManager.getShoppingCartMaster()) &&
                        hasPositiveAmount(sharedPreferencesManager.getShoppingCartMaster()) &&
                        getCartAmountInt(sharedPreferencesManager.getShoppingCartMaster()) != (sharedPreferencesManager.getShoppingCartMaster()?.getCartData()?.getApplicableGlammPoints() ?: 0.0))) {
                if (cashbackFlag && sharedPreferencesManager.isFeatureEnabled(Features.GLAMM_COINS)
                  ) {
                    // Both apply branches return from the coroutine, so the cart is persisted and
                    // reloaded here only when no coins are applied.
                    applyGlammCoins(1.0)
                    return@launch
                }
                // A zero cart amount skips this call and falls through to persist and reload.
                if(getCartAmountInt(sharedPreferencesManager.getShoppingCartMaster()) != 0.0) {
                    applyGlammCoins(0.0)
                    return@launch
                }
            }
            // The cart is persisted before the reload, because a null argument makes updateV2Cart
            // read the stored cart.
            persistCart()
            this@CartViewModel.updateV2Cart(null)
        }
    }

    fun indexOfSpecialUnlockWidget(): Int =
        try {
            // A null widget name never matches, so with no list or no match this returns -1.
            cartItemsLiveData.value?.map { it }
                ?.indexOfFirst { (it?.getDesign()?.widgetName.equals("unlock-special-priced-upsell", ignoreCase = true)) }
                ?: -1
        } catch (e: Exception) {
            -1
        }


    fun resetLoadingState() {
        mutableLoadingFlow.value = false
    }

    fun getProductAt(position: Int): Product? = getCartItem(position)?.product

    fun addShownSpecialUnlockProducts(shownSpecialUnlockProducts: List<PersonalizedWidgetChild>?) {
        shownSpecialUnlockProducts?.let { items.addAll(it) }
    }

    fun getProductAnalyticsLabel(position: Int, productType: Int): String {
        val product = getCartItem(position)?.product
        // productType 2 is passed as true. A position with no cart item gives an empty label.
        return product?.let { CheckoutCartProductsModel.buildProductString(it, true, productType == 2) } ?: ""
    }

    fun updateV2Cart(cart: CartMasterResponse?) {
        (cart ?: sharedPreferencesManager.getShoppingCartMaster())?.run {
            Single.k {
                this
            }.m(
                getCartUseCase.getCartItems(true, false, cartLoaded)
            )
                .u(Schedulers.b())
                .n(AndroidSchedulers.mainThread())
                .subscribe(Consumer(::setCartItemsFromModel), Consumer { e -> handleError(e) }).run(::addDisposable)
        }
    }

    fun filterNewUnlockedProducts(
        recentlyUnlockedProducts: List<PersonalizedWidgetChild>
    ): List<PersonalizedWidgetChild> {

        val result = mutableListOf<PersonalizedWidgetChild>()

        for (child in recentlyUnlockedProducts) {

            // Matches by id only against the products already recorded as shown. Duplicates inside
            // the input are all kept, because this call does not add to that record.
            val exists = items.find { it.getId() == child.getId() }

            if (exists == null) {
                result.add(child)
            }
        }

        return result
    }

    fun onApplyPromoClicked(position: Int) {
        // A rejected code shows the error and does not open the promo code route.
        if (isPromoCodeRejected() == true)
            showFlashPromoRemoveError()
        else
            router.accept(
                RouterState(PromoCode(position))
            )
    }



    fun setCartItems(cartItems: List<PersonalizedWidgetChild?>) {
        handleCartResponseV2(cartItems)
    }

    fun isCheckoutEnabled(): Boolean {
        return checkoutEnabled
    }

    fun getPromoCodeSuggestionString(): String {
        val suggestion = remoteConfig.getString("suggestPromoCodeOnCart")
        return suggestion.safeLet { suggestion } ?: "no-variant"
    }

    fun checkDiscountBeforeCheckout() {
        // With no stored cart, checkout does not go ahead from here.
        val cart = sharedPreferencesManager.getShoppingCartMaster() ?: return

        if (sharedPreferencesManager.getAppliedPromoCode().isNullOrEmpty() && !isPhase1GiftCardEnabled(sharedPreferencesManager)) cart
            .getCartData()?.getDiscounts()?.getCartDiscount()?.let {
                // The free product prompt appears only when no promo code is applied, phase 1 gift
                // card is off, and the cart has a cart discount. The position defaults to 0 when
                // no matching widget is found.
                emitFreeProduct(getWidgetsLiveData().value?.findWithIndex(1016)?.first ?: 0, true, true)
            } ?: checkOutOfStockAndProceed() else checkOutOfStockAndProceed()
    }

    fun getCartSubtotal(): Double {
        return sharedPreferencesManager.getShoppingCartMaster()?.getCartData()?.let {
            it.calculateSubtotal()
        } ?: 0.0
    }

    fun routeProductAddToCart(
        product: Product,
        widgetTitle: String,
        isDSProduct: Boolean,
        dsKey: String?,
        dsVariant: String?,
        widgetPosition: Int?,
        widgetChildPosition: Int?,
        assetTypeForAddToCartSource: String,
        elementName: String,
    ) {
        val uniqueKey = buildCartItemKey(product, dsVariant)

        when {
            // This branch comes first, so a product that is both DS with a non-blank offer id and
            // display site-wide goes to the DS upsell page.
            isDSProduct && product.offerIdOrEmpty.isNotBlank() -> {
                val isBundleProduct = product.subProductType == 2
                router.accept(
                    RouterState(
                        MiniPDPForDsUpsellProduct(
                            productImages = arrayListOf(getImageUrl(product.getImage())),
                            offerId = product.offerIdOrEmpty,
                            offerPriceAmount = product.offerPriceAmount,
                            displaySiteWidePlacement = dsVariant ?: "",
                            displaySiteWideBucketId = if (!dsKey.isNullOrBlank()) dsKey else null,
                            alasqlCacheKey = widgetTitle,
                            uniqueKey = uniqueKey,
                            isBundleProduct = isBundleProduct,
                            productObject = product,
                            addToCartData = AddToCartData(
                                1,
                                sentToAdobe = adobeEventData?.getEventSource(),
                                assetTypeForAddToCartSource = assetTypeForAddToCartSource,
                                elementName = elementName,
                                widgetPosition = widgetPosition,
                                widgetChildPosition = widgetChildPosition
                            )
                        )
                    )
                )
            }
            product.isDisplaySiteWide() -> {
                when {
                    (product.type == 2 && product.metaDetail == true) -> {
                        navigateToComboUpsell(
                            product = product,
                            widgetTitle = widgetTitle,
                            uniqueKey = uniqueKey,
                            addToCartData = AddToCartData(
                                1,
                                sentToAdobe = adobeEventData?.getEventSource(),
                                assetTypeForAddToCartSource = assetTypeForAddToCartSource,
                                elementName = elementName,
                                widgetPosition = widgetPosition,
                                widgetChildPosition = widgetChildPosition
                            )
                        )
                    }
                    else -> {
                        router.accept(
                            RouterState(
                                MiniPDPForBucketCombo(
                                    productKey = product.productKey,
                                    isDS = product.isMetaFlagSet(),
                                    alasqlCacheKey = widgetTitle,
                                    uniqueKey = uniqueKey,
                                    addToCartData = AddToCartData(
                                        1,
                                        sentToAdobe = adobeEventData?.getEventSource(),
                                        assetTypeForAddToCartSource = assetTypeForAddToCartSource,
                                        elementName = elementName,
                                        widgetPosition = widgetPosition,
                                        widgetChildPosition = widgetChildPosition
                                    )
                                )
                            )
                        )
                    }
                }
            }
            else -> {
                // A product that takes neither route gets a toast instead of any navigation.
                getToastRelay().accept(
                    CustomToast(
                        sharedPreferencesManager.getPropValue(
                            "cantShowProductDetail",
                            R.string.cannot_show_product_details
                        )
                    )
                )
            }
        }
    }

    fun isPromoApplied(): Boolean {
        return isAddressSelected
    }

    data class RouterState(
        val router: Router
    )
}
