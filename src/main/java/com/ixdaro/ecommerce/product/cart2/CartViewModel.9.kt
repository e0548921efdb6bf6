package com.ixdaro.ecommerce.product.cart2

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxrelay2.PublishRelay
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.base.CustomToast
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeSingleton
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.getProductDisplayName
import com.ixdaro.ecommerce.common.utility.normalizeSku
import com.ixdaro.ecommerce.common.utility.remoteconfig.Price
import com.ixdaro.ecommerce.domain.GetCartUseCase
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.product.cart.AddToCartData
import com.ixdaro.ecommerce.product.cart.AddToCartSource
import com.ixdaro.ecommerce.product.cart2.repository.GiftCardRepository
import com.ixdaro.ecommerce.product.cart2.repository.PromoCodeRepo
import com.ixdaro.ecommerce.product.productdetails.trackProductDetails
import com.ixdaro.ecommerce.product.productdetails.models.AddToBagProductMeta
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.v2.cart.models.Coupon
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.productCategoryOf
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CartViewModel(
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val addV2ProductToCartUsecase: AddV2ProductToCartUsecase,
    private val promoCodeRepo: PromoCodeRepo,
    private val firebase: Firebase,
    private val getCartUseCase: GetCartUseCase,
    private val facebookAnalytics: FacebookAnalytics,
    private val sessionManager: SessionManager,
    private val localDataStore: AppLocalDataStore,
    private val giftCardRepository: GiftCardRepository
) : BaseViewModel() {
    private var coupon: Coupon? = null
    private var defaultUpsellBuckets: List<Price>? = null
    private var selectedAddress:AddressResponse?=null
    private var isAddressSelected:Boolean=false
    private var checkoutEnabled = false
    private var adobeEventData: AdobeEventData? = null
    private var cachedProducts: List<Product>? = null
    private val cartDataMap = HashMap<String, Any>()
    val viewState: StateFlow<ViewStateV2> = MutableStateFlow(ViewStateV2())
    private var  isOnlineBalanceUsed = false
    private var footerData = WidgetFooterData()
    private val upsellLiveData = MutableLiveData<Any>()
    /**
     * A PublishRelay keeps no last value, so a RouterState emitted while nothing is subscribed is
     * lost.
     */
    private val routerRelay: PublishRelay<RouterState> = PublishRelay.create()

    data class RouterState(val router: Router)

  private var cartLoaded2: Boolean = false
    val isCartLoaded: Boolean
        get() = cartLoaded2

    /**
     * Returns the upper bound of the upsell bucket that matches the current cart value,
     * or the last bucket's upper bound when the cart value is above all buckets.
     */
    fun getCartValueBucket(variant: String?): Int? {
        // Any failure, such as malformed JSON in the preference, is swallowed and reported as
        // null.
        try {
            val bucketsJson = sharedPreferencesManager.getLocalizedString("dsUpsellBuckets", R.string.empty_json_array)
            // Kotlin's nullable equals treats a null variant as not "Default", so a null variant
            // reads the JSON buckets. "Default" uses the in-memory list, which gives null until it
            // has been assigned.
            val buckets: List<Price>? = if (variant.equals("Default")) {
                defaultUpsellBuckets
            } else {
                gson().fromJson(bucketsJson, object : TypeToken<List<Price>>() {}.type)
            }
            val cartValue = IxdaRoUtility.toIntPrice(getCartTotal(sharedPreferencesManager))
            if (!buckets.isNullOrEmpty()) {
                // Both bounds are inclusive, and a null min or max counts as 0, so a bucket with
                // no max matches only a cart value of 0 or less. When ranges overlap, the earliest
                // bucket in the list wins.
                val bucket = buckets.firstOrNull { (it.min ?: 0) <= cartValue && (it.max ?: 0) >= cartValue }
                bucket?.max?.let { return IxdaRoUtility.toDisplayPrice(it).toInt() }
                // Only the last bucket is checked for the above-all case, so this relies on
                // buckets sorted ascending. Example: buckets 0–500 and 501–1000 with a cart value
                // of 1200 give 1000, returned as stored without toDisplayPrice. A value below
                // every min, or in a gap between buckets, gives null.
                buckets.last().max?.let { lastMax ->
                    if (cartValue > lastMax) return lastMax
                }
                return null
            }
        } catch (e: Exception) {
        }
        return null
    }

    fun updateStarWidgetPosition(widgetStarPos: Int, widgetItems: List<PersonalizedWidget?>) {
        // Reset before searching so a position from an earlier list is not reused.
        footerData.position=0
        for (i in widgetItems.indices) {
            if (
                widgetItems[i]?.id == footerData.widgetId) {
                checkoutEnabled = true
                // The position is absolute: the index within widgetItems offset by where the
                // widgets start. For example, index 2 with widgetStarPos 5 gives 7.
                footerData.position = i+widgetStarPos
                break
            }
        }
        // If the footer widget is not found, position stays 0. With widgetStarPos above 0 that
        // disables checkout, but with widgetStarPos 0 checkoutEnabled keeps whatever it held
        // before.
        if (footerData.position < widgetStarPos) {
            checkoutEnabled = false
        }


    }

    /**
     * Lazy, so the preference is read once per ViewModel instance and later changes to it are not
     * seen here.
     */
    val isAutoApplyEnabled: Boolean by lazy { sharedPreferencesManager.isAutoApplyCouponEnabled }

    fun addProductAtPosition(position: Int, productType: Int) {
        // -1 means no position, so nothing is done.
        if (position == -1) return
        val product = getCartItem(position)?.product
        val cartItem = getCartItem(position)
        if (product == null) return
        when (cartItem?.type) {
            // quantity out of stock
            1011 -> {
                // For an out-of-stock item, promoCodeProduct is cleared first, then the removal is
                // tracked and applyPromoCode is called with an empty code.
                sharedPreferencesManager.promoCodeProduct = null
                product.let {
                    // The stock flag is true only when errorMessage contains lowercase "stock".
                    WebEngageAnalytics.trackProductRemovedFromCart(
                        PrepareAnalyticsMap.outOfStockMap(
                            it,
                            it.errorMessage?.contains("stock") == true,
                            productType
                        )
                    )
                    firebase.trackRemoveFromCart(
                        it.productKey ?: "",
                        it.name ?: "",
                        it.shadeLabelOrCms,
                        it.price?.toInt() ?: 0,
                        it.quantity.toInt(), it.brandName
                    )
                    // The event takes the type of the first cart item, not the type of this one.
                    addCartItemEvent(product, getCartItem(0)?.type, true)
                    applyPromoCode("")
                }
            }
            else -> {
                // non-default auto-applied promo code
                if(cartItem?.type == 1007){
                    sharedPreferencesManager.removedAutoApplyCouponCode=""
                }
                // The second argument is 2 for type-2 products and 1 for every other type.
                product.addToBag(productType,(if(product.type==2) 2 else 1))
            }
        }
    }

    fun addBucketUpsellProduct(
        product: Product,
        bucketUpsellViewType: BucketUpsellViewTypeEnum,
        widgetTitle: String,
        isDSProduct: Boolean,
        dsKey: String?,
        dsVariant: String?
    ,specialUpsellSource: AddSpecialUpsellProductSource? = null
    ,widgetPosition: Int? = null,
     widgetChildPosition: Int? = null,
        assetTypeForAddToCartSource: String,
        elementName:String
    ) {
        val cartItemKey = buildCartItemKey(product = product, dsVariant = dsVariant)
        val priceData = product.getPricePairWithDefaults(sharedPreferencesManager)
        // The second value of the price pair says whether an offer is applied; a non-null first
        // value means an offer price exists.
        val (isOfferApplied, hasOfferPrice) = Pair(priceData.second, priceData.first != null)

        // View events are tracked only for regular upsell and personalised picks, never when a
        // special upsell source is given.
        if (specialUpsellSource == null) {
            when (bucketUpsellViewType) {
                BucketUpsellViewTypeEnum.UPSELL -> AdobeAnalytics.trackUpsellView(dsVariant)
                BucketUpsellViewTypeEnum.PERSONALISED_PICKS -> AdobeAnalytics.trackPersonalisedPicksView(
                    widgetTitle,
                    dsVariant ?: ""
                )

                else -> {}
            }
        }
        // Branch order decides the flow: metaDetail wins over everything, then type-2 products
        // with a key, then DS products with an offer id, and otherwise a plain add.
        if (product.metaDetail == true) {
            // Non-combo meta products open the mini PDP; type-2 meta products go through the
            // special upsell flow instead.
            if (product.type != 2) {
                routerRelay.accept(
                    RouterState(
                        MiniPDPForBucketCombo(
                            isMeta = product.isMeta,
                            productId = product.productKey,
                            screenName = widgetTitle,
                            cartKey = cartItemKey,
                            addToCartData = AddToCartData(
                                1,
                                adobeEventData?.eventId,
                                assetTypeForAddToCartSource,
                                elementName = elementName,
                                widgetPosition = widgetPosition,
                                widgetVariationPosition = widgetChildPosition
                            )
                        )
                    )
                )
            } else {
                addSpecialUpsellProduct(
                    product,
                    widgetTitle,
                    cartItemKey,
                    specialUpsellSource,
                    AddToCartData(
                        1,
                        adobeEventData?.eventId,
                        assetTypeForAddToCartSource,
                        elementName = elementName,
                        widgetPosition = widgetPosition,
                        widgetVariationPosition = widgetChildPosition
                    )
                )
            }
        } else if (product.type == 2 && !product.productKey.isNullOrBlank()) {
            // The loading state is raised only on this direct-add path.
            loadingStateRelay().accept(BaseViewModel.LoadingViewState(isLoading = true))
            val comboDisplayName = getProductDisplayName(product, sharedPreferencesManager)
            val offerData = product.upsellOfferData
            val comboOfferMeta = offerData?.amount?.let { amount ->
                AddToBagProductMeta(
                    bunPrice = amount.toInt()
                )
            }

            // The source data is stored under the same key that the add call receives, before the
            // request is made.
            AddToCartSource.store(
                product.productKey!!,
                listOf(
                    AddToCartData(
                        1,
                        adobeEventData?.eventId,
                        assetTypeForAddToCartSource,
                        elementName = elementName,
                        widgetPosition = widgetPosition,
                        widgetVariationPosition = widgetChildPosition
                    )
                )
            )

            // isLoggedIn is always false on this path.
            val productDetailReload = addV2ProductToCartUsecase.addProductToCartWithDefaults(
                productId =product.productKey!! ,
                isLoggedIn = false,
                product = product,
                adobeSessionId = AdobeSingleton.sessionId(),
                productDisplayName = comboDisplayName,
                comboOffer = comboOfferMeta
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    snackBarRelay().accept(
                        CustomToast(
                            sharedPreferencesManager.getLocalizedString(
                                "succesfullyAdded",
                                R.string.added_product_to_bag
                            )
                        )
                    )
                    // Coupon state is refreshed on both success and error.
                    setCouponAppliedOrDefault()
                    trackAddToCartEvent(arrayOf(product))
                    WebEngageAnalytics.trackProductAddedToCart(
                        PrepareAnalyticsMap.productMap(
                            product,
                            sharedPreferencesManager.getInviteCode(),
                            "Cart",
                            "",
                            2,
                            prefs = sharedPreferencesManager
                        )
                    )

                    facebookAnalytics.trackProductDetails(
                        product,
                        product.subChildCategory,
                        product.productTag ?: "",
                        sharedPreferencesManager
                    )

                    firebase.trackAddToCart(
                        product.productKey ?: "",
                        product.productTag ?: "",
                        product.parentCategoryValue,
                        product.variantCode,
                        if ((product.price
                                ?: 0.0) > (product.offerPrice ?: 0.0)
                        ) product.offerPriceNormalized else product.priceNormalized,
                        1,
                        "",
                        -1,
                        product.productTag ?: "", product.brandName
                    )
                    when (bucketUpsellViewType) {
                        BucketUpsellViewTypeEnum.UPSELL ->
                            AdobeAnalytics.trackUpsellAdded(
                                product.productCategory.productCategoryOf(
                                    CategoryType.CHILD
                                ),
                                product.productCategory.productCategoryOf(
                                    CategoryType.SUBCHILD
                                ),
                                widgetTitle,isOfferApplied,hasOfferPrice
                            )

                        BucketUpsellViewTypeEnum.PERSONALISED_PICKS ->
                            AdobeAnalytics.trackPersonalisedPicksAdded(
                                product.productCategory.productCategoryOf(
                                    CategoryType.CHILD
                                ),
                                product.productCategory.productCategoryOf(
                                    CategoryType.SUBCHILD
                                ),
                                widgetTitle,isOfferApplied,hasOfferPrice
                            )
                        else -> {}
                    }
                }, {
                    handleError(it)
                    setCouponAppliedOrDefault()
                })
            addDisposable(productDetailReload)
        } else if (isDSProduct && !product.offerIdOrEmpty.isBlank()) {
            val isStaticCombo = product.subProductType == 2
            // The product is added directly only when it has at most one shade and is not a static
            // combo; otherwise the shade or combo is chosen through the mini PDP.
            if (product.shadeCountOrOne <= 1 && !isStaticCombo) {
                product.dsProductId?.let { productId ->
                    val productList = hashMapOf(productId to product.offerIdOrEmpty)
                    // Add the product to CartSource
                    AddToCartSource.store(
                        productId,
                        listOf(
                            AddToCartData(
                                1,
                                adobeEventData?.eventId,
                                assetTypeForAddToCartSource,
                                elementName = elementName,
                                widgetPosition = widgetPosition,
                                widgetVariationPosition = widgetChildPosition
                            )
                        )
                    )
                    addProductToCart(
                       productId,
                        products = arrayOf(product),
                        productList = productList,
                        type = product.subProductType ?: 1,
                        dsVariant = dsVariant,
                        dynamicCartKeys = hashMapOf(productId to (dsKey ?: AdobeSingleton.sessionId())),
                        bucketVieWType = bucketUpsellViewType,
                        dsUpsellScreen = widgetTitle,
                        isDSUpsell = true
                    )
                }
            } else {
                val skuList = arrayListOf(product.sku.normalizeSku())
                val offerId = product.offerIdOrEmpty
                val offerPrice = product.offerPriceAmount
                val variantValue = dsVariant ?: ""
                // Unlike the direct-add path, a blank dsKey becomes null here.
                val key = dsKey?.takeIf { it.isNotBlank() }
                val staticComboProduct = if (isStaticCombo) {
                    product
                } else {
                    null
                }
                routerRelay.accept(
                    RouterState(
                        MiniPDPForDsUpsellProduct(
                            skuList = skuList,
                            offerIds = offerId,
                            offerPrice = offerPrice,
                            variant = variantValue,
                            key = key,
                            sourceForAnalytics = widgetTitle,
                            cartKey = cartItemKey,
                            isStaticCombo = isStaticCombo,
                            comboProduct = staticComboProduct,
                            addToCartData = AddToCartData(
                                1,
                                adobeEventData?.eventId,
                                assetTypeForAddToCartSource,
                                elementName = elementName,
                                widgetPosition = widgetPosition,
                                widgetVariationPosition = widgetChildPosition
                            )
                        )
                    )
                )
            }
        } else {
            // This runs even when productKey is null, storing the source under "", but the add
            // below is then skipped.
            AddToCartSource.store(
                product.productKey ?: "",
                listOf(
                    AddToCartData(
                        1,
                        adobeEventData?.eventId,
                        assetTypeForAddToCartSource,
                        elementName = elementName,
                        widgetPosition = widgetPosition,
                        widgetVariationPosition = widgetChildPosition
                    )
                )
            )
            product.productKey?.let { productKey ->
                addProductToCart(
                    productKey,
                    products = arrayOf(product),
                    dynamicCartKeys = hashMapOf(productKey to AdobeSingleton.sessionId()),
                    bucketVieWType = BucketUpsellViewTypeEnum.UPSELL
                )
            }
        }
    }
}
