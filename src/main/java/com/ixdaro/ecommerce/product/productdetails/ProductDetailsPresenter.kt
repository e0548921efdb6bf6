/*
 * Loads one product by slug and feeds an attached view everything the product page shows: title,
 * media, price, tag offers, coupons, shades, stock, reviews and wishlist state. It also adds that
 * product, or a list of ids, to the bag. Every network call runs on the io scheduler, returns on
 * the main thread and is held in one CompositeDisposable that unsubscribe clears. A fetch ends in
 * processV2ProductResponse, which stores productResponse and product and then runs the display
 * steps in a fixed order. Later getters, bag adds, wishlist and review calls read those stored
 * fields, so they return empty or do nothing until a product has loaded.
 */
package com.ixdaro.ecommerce.product.productdetails

import com.g3.buyMoreSaveMore.DiscountConfig
import com.google.gson.Gson
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeSingleton
import com.ixdaro.ecommerce.common.analytics.adobe.COUPON_TYPE
import com.ixdaro.ecommerce.common.analytics.snowplow.SnowplowAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.Features
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.common.utility.SlugType
import com.ixdaro.ecommerce.common.utility.convertToLowerCase
import com.ixdaro.ecommerce.common.utility.findTagOffer
import com.ixdaro.ecommerce.common.utility.getApplicableCouponCode
import com.ixdaro.ecommerce.common.utility.getJsonPreference
import com.ixdaro.ecommerce.common.utility.ifNotNullOrBlank
import com.ixdaro.ecommerce.common.utility.isIn
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.v2.activereviews.models.ActiveReviewsData
import com.ixdaro.ecommerce.v2.activereviews.models.AverageRatingResponseData
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.cart.models.ProductCommissionEarningRequest
import com.ixdaro.ecommerce.v2.cart.models.isNewToBrand
import com.ixdaro.ecommerce.v2.getImageUrl
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.ContentDataResponse
import com.ixdaro.ecommerce.v2.product.models.GenericAssetResponse
import com.ixdaro.ecommerce.v2.product.models.GenericUrlShortnerResponse
import com.ixdaro.ecommerce.v2.product.models.ImageSize
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductCmsResponse
import com.ixdaro.ecommerce.v2.product.models.ProductMasterDataDiscountDetailsResponse
import com.ixdaro.ecommerce.v2.product.models.ProductMetaPreOrderDetailsResponse
import com.ixdaro.ecommerce.v2.product.models.ProductMetaResponse
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.v2.product.models.WarehouseResponse
import com.ixdaro.ecommerce.v2.product.models.getFreeProductType
import com.ixdaro.ecommerce.v2.product.models.getImagesAndVideos
import com.ixdaro.ecommerce.v2.socials.models.UserResponse
import com.orhanobut.logger.Logger
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Holds per-page state in the mutable fields below. A reload through getProductDetailsForSlugV2
 * resets the cart, shade and label flags. It keeps the cached shades, reviews and gathered review
 * ids.
 */
class ProductDetailsPresenter (
    private val mPrefs: SharedPreferencesManager,
    private val mSessionManager: SessionManager,
    private val gson: Gson,
    private val facebookAnalytics: FacebookAnalytics,
    private val firebaseRC: FirebaseRemoteConfig,
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val addV2ProductToCartUsecase: AddV2ProductToCartUsecase
): ProductScreenContract.Presenter {

    /**
     * A presenter made by hand (the page's presenterLazy) from the remote settings and the prefs it is given; what
     * else it stands on is the running app's (the graph's single instances the app holds).
     */
    constructor(firebaseRC: FirebaseRemoteConfig, mPrefs: SharedPreferencesManager) : this(
        mPrefs,
        requireNotNull(App.instance).sessionManager,
        requireNotNull(App.instance).gson,
        FacebookAnalytics(requireNotNull(App.instance)),
        firebaseRC,
        requireNotNull(App.instance).v2RemoteDataStore,
        AddV2ProductToCartUsecase(requireNotNull(App.instance).v2RemoteDataStore, mPrefs)
    )

    companion object

    /**
     * Null until setView (attachView on the JVM). Every call to it goes through ?., so a response
     * that arrives with no view attached does nothing on screen.
     */
    private var view: ProductScreenContract.View? = null
    /**
     * Public and reassignable: the skin concern, discount label, URL discount and widget tag reads
     * use whatever value it holds. getCoupons reads the constructor's firebaseRC instead.
     */
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    // The remote config comes in through the constructor as firebaseRC; the presenter's reads use this name.
    init {
        firebaseRemoteConfig = firebaseRC
    }
    /**
     * The last response that carried a product; a response without one leaves it unchanged. Most
     * getters derive from it and return "" or null before the first load.
     */
    private var productResponse: ProductResponse? = null
    /**
     * The same product as productResponse.product, stored by setProduct. The wishlist, review
     * paging, combo and category reads use this field.
     */
    private var product: Product? = null
    /**
     * A copy of productResponse with the similar shades appended to its products and their
     * discount details merged in. It is built on the first shade fetch and rebuilt from the cache
     * on later loads.
     */
    private var variantResponse: ProductResponse? = null
    /**
     * The raw by-tag response. Once set, later product loads reuse the cached shades list instead
     * of asking the server again.
     */
    private var similarShades: ProductResponse? = null
    /**
     * Null until loadMoreReviews first runs. Its size is the offset of the next page, and while it
     * is null a product load opens the reviews on its own.
     */
    private var reviews: ArrayList<Any?>? = null
    private var averageRating: AverageRatingResponseData? = null
    private var cashbackOfferImageUrl: String = mPrefs.getStringOrDefault("cashbackOfferImgUrl", "")
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Reviews asked for per page in loadMoreReviews.
     */
    private val reviewPageSize = 3
    /**
     * Ids handed to the reviews page. setReviewProducts appends to this list and nothing here
     * clears it, so ids from earlier loads stay in it.
     */
    private val productIds: ArrayList<String> = ArrayList()
    /**
     * The images from the last processAssets. A product with no assets leaves the previous
     * product's images here.
     */
    private var mediaAssets: ArrayList<GenericAssetResponse> = ArrayList()
    private var selectedQuantity: Int = 0
    /**
     * Set at the start of every fetch, before the request returns. It is compared with the deep
     * link's slug when deciding the discount label and isDiscountFromUrl.
     */
    private var slug: String? = null
    private var pageIndex: Int = 0
    /**
     * Result of buildSkinConcernFilter: first says whether to show the concerns. Second holds the
     * avoid-ingredient list and the skin-concern list, or null when hidden or empty.
     */
    private var skinConcernFilter: Pair<Boolean, Pair<List<String>, List<String>>?>?=null
    /**
     * The main product first, then the fetched similar shades. Set in fetchSimilarShades or by
     * setShades and reused on later loads.
     */
    private var shades: MutableList<Product>?=null
    /**
     * Reset to false by each product load and set true after a successful add. While true,
     * addToCart reports progress instead of adding, and the one-argument addMultipleProductsToCart
     * does nothing.
     */
    private var addingToCart: Boolean = false
    /** Set by the pager when the add comes from the page's own add-to-bag button. */
    private var addToBagClicked: Boolean = false
    /**
     * Cleared on every load and set by the view through setProductLoaded. After a successful add
     * it picks between the plain notify path and the widget/free-gift path.
     */
    private var productLoaded: Boolean = false
    /**
     * Cleared on every load. selectedShade returns the product only while this is true.
     */
    private var shadeSelected = false
    /**
     * Passed with the similar-shades request.
     */
    private var pageTag: String? = null
    /**
     * Used by addToCart for pre-order and single adds; when null, the Adobe page name is sent
     * instead.
     */
    private var trackingId: String? = null
    /**
     * Chooses which override offers the session manager returns for the free-gift offer texts.
     */
    private var overrideOfferEnabled: Boolean = false
    /**
     * Lets a logged-out shopper receive tag offers, and is sent as isUserOverrideOn by addToCart.
     */
    private var dynamicOfferEnabled: Boolean = false
    /**
     * Carried by addToCart's pre-order and single adds; the combo add does not take it.
     */
    private var couponCode: String? = null
    /**
     * Two "True"/"False" parts joined by "|", written by buildSkinConcernFilter and sent with the
     * product-view tracking.
     */
    private var offerFlags: String? = null
    /**
     * Cleared at each load and rebuilt by setResultCoupon, for example "1- with discount".
     */
    private var discountLabel:String? = null


    /**
     * Only a logged-in user with a non-blank consumer id is fetched. Their tags for the current
     * vendor code go into App.userTags, or an empty array when there are none; a failure is only
     * logged.
     */
    fun fetchUserData() {
        if(mPrefs.isLoggedIn()){
            val userId = mPrefs.consumerId
            if(userId.isNullOrBlank().not()){
                // subscribeOn takes effect wherever it sits in the chain, so the request still
                // runs on io although observeOn comes first.
                disposables.add(v2RemoteDataStore.getUserDetails(mPrefs.consumerId.toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        val userResponse = it.data as UserResponse
                        val userTags = userResponse.getUserTags(mPrefs.vendorCode)
                        Logger.d( "getUserTags:$userTags")
                        App.userTags = userTags?.toTypedArray() ?: emptyArray()
                    }, {
                        ExceptionLogger.logException(it)
                    }))
            }
        }
    }

    /** The product's image url at [size] (getProductImageUrl), as the page's share reads it. */
    fun getImageUrl(size: ImageSize): String = getProductImageUrl(size)

    /**
     * "" when nothing is loaded or the product has no assets.
     */
    override fun getProductImageUrl(size: ImageSize): String {
        return this.productResponse?.product?.assets?.getImageUrl(size) ?: ""
    }

    /**
     * Changes the product in place and runs before updatePrice and showProductDetails so the view
     * sees the offer fields. The pair from findTagOffer gives the discounted price first and the
     * tag text second. originalOfferPrice keeps the old offer price as an Int, so 499.9 becomes
     * 499.
     */
    private fun applyProductTagOffer(product: Product) {
        if (!product.isEligibleForOffer(mPrefs)) return

        val tempCouponsList = App.getAppliedCoupons()?.filter { it.productTag == product.productTag } ?: emptyList()

        // Any applied coupon with the same product tag leaves the product without a tag offer.
        if (tempCouponsList.isNotEmpty()) return
        if (mPrefs.isLoggedIn() || dynamicOfferEnabled) {
            val productTagObject = mPrefs.getJsonPreference("productTags")
            val pair = productTagObject.findTagOffer(product.productTag)
            pair?.let {
                product.originalOfferPrice = product.offerPrice?.toInt()
                product.discountedOfferPrice = pair.first.toDouble()
                product.offerTag = pair.second
                product.isOfferApplied = true
            }
        }
    }

    /**
     * Makes the same checks as applyProductTagOffer but returns only the tag text and leaves the
     * product alone. It returns null when there is no product, the product is not eligible, a
     * coupon for its tag is applied, the user is logged out without dynamic offers, or the tag has
     * no match.
     */
    private fun findProductTag(prodRes: ProductResponse): String? {
        prodRes.product?.let { product ->

            if (!product.isEligibleForOffer(mPrefs)) return null

            val tempCouponsList = App.getAppliedCoupons()?.filter { it.productTag == product.productTag } ?: emptyList()

            if (tempCouponsList.isNotEmpty()) return null
            if (mPrefs.isLoggedIn() || dynamicOfferEnabled) {
                val productTagObject = mPrefs.getJsonPreference("productTags")
                val pair = productTagObject.findTagOffer(product.productTag)
                pair?.let {
                    return pair.second
                }
            } else {
                return null
            }
        }
        return null
    }
    /**
     * The tag offer's text when there is one, otherwise the saved default coupon code, which may
     * itself be null.
     */
    private fun resolveCouponCode(prodRes: ProductResponse) = findProductTag(prodRes) ?: mPrefs.getDefaultCouponCode()
    
    /**
     * The product page's fetch by slug (ProductDetailsFragment): the V2 product details. [ignoreDynamicBundle] marks the
     * page's first load; the details request does not take it.
     */
    fun getProductDetailsForSlug(slug: String, siteWide: Boolean, ignoreDynamicBundle: Boolean, vendorCode: String?) =
        getProductDetailsForSlugV2(slug, siteWide, false, vendorCode)

    /**
     * isShadeSelection is only passed on to the coupon callbacks. A failure goes to
     * NetworkUtil.handleError with this method's name, and nothing else changes.
     */
    override fun getProductDetailsForSlugV2(slug: String, displaySiteWide: Boolean, isShadeSelection: Boolean, vendorCode: String?) {
        this.slug = slug
        val product = v2RemoteDataStore.getProductDetails(slug, displaySiteWide, vendorCode)
        view?.showLoading()
        product.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ProductResponse> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(productResponse: ProductResponse) {
                    Logger.d( "V2 productDetails success: $productResponse")
                    view?.hideLoading()
                    processV2ProductResponse(productResponse, isShadeSelection)
                }

                override fun onError(e: Throwable) {
                    Logger.d( "V2 productDetails error: ${e.localizedMessage}")
                    view?.let {
                        NetworkUtil.handleError(e, it, "getProductDetailsForSlugV2", mPrefs.consumerId)
                    }
                }

            })
    }
    /**
     * Resets the cart, loaded, shade and label state first, even for a response without a product,
     * in which case nothing more happens. productResponse is stored before the display steps
     * because setReviewProducts and the view's getters read it.
     */
    private fun processV2ProductResponse(productMaster: ProductResponse?, isShadeSelection: Boolean){

        shadeSelected = false
        addingToCart = false
        this.productLoaded = false
        discountLabel = null

        productMaster?.product?.let { product ->
            Logger.d("processing product response ${productMaster.product?.sku}")
            productResponse = productMaster
            // A fetch that set no slug falls back to the product's sku.
            if (this.slug == null) this.slug = product.sku
            setProduct(product)
            updateWishlistState(product)
            processAssets(product.assets)

            showProductInfo(productMaster)

            setSearchTags(product.cms?.firstOrNull()?.content?.searchTags)

            processImageTag(product)

            showCmsContent(product.cms?.firstOrNull())
            // Runs after the price-independent steps but before updatePrice and
            // showProductDetails, so both see the tag offer fields.
            applyProductTagOffer(product)

            // Missing prices count as 0.0; the view gets the offer price minus the instant
            // discount.
            updatePrice(
                product.offerPrice ?: 0.0,
                product.price ?: 0.0,
                product.instantDiscount
            )

            showDiscountDetails(productMaster.discountDetails, product.id)

            showPreOrderDetails(
                product.productMeta?.isPreOrder ?: false,
                product.productMeta?.preOrderDetails,
                product.isInStock
            )

            // Without a URL discount, finalList keeps applied codes found inside the deep link or
            // saved coupon code, case-insensitively. Recommended coupons are fetched only when
            // none match, the PDP dynamic offer feature is on, and the user is logged out without
            // dynamic offers or the product is not eligible. Example: applied SAVE10 with deep
            // link code "save10" gives NO_COUPON.
            if (!isDiscountFromUrl(product)) {
                // coupons that are already applied through the deep link or the saved coupon
                val finalList = mPrefs.getAppliedCouponCodes().filter { couponCode ->
                    (App.getDeepLinkCouponCode() ?: "").contains(couponCode, ignoreCase = true) ||
                        (mPrefs.getSavedCouponCode() ?: "").contains(couponCode, ignoreCase = true)
                }
                // The label is rebuilt on this path whichever coupon callback follows.
                setResultCoupon()
                if (finalList.isEmpty() && mPrefs.isFeatureEnabled(Features.IS_DYNAMIC_OFFER_ON_PDP, false) &&
                        ((!mPrefs.isLoggedIn() && !dynamicOfferEnabled) || !product.isEligibleForOffer(mPrefs))) {
                    getCoupons(product, mPrefs.getUserId(), firebaseRC.isDynamicOffersEnabled(), isShadeSelection)
                } else {
                    view?.onCouponSelected(COUPON_TYPE.NO_COUPON.ordinal.toString(), isShadeSelection )
                }
            } else {
                // With a URL discount, the view gets NO_COUPON only for a product deep link or an
                // applied coupon matching this tag; otherwise no coupon callback is sent.
                if (IxdaRoUtility.isProductDeepLink(App.getDeepLinkUrl() ?: "") ||
                        App.getAppliedCoupons()?.filter {
                            it.productTag == productResponse?.product?.productTag
                        }.isNullOrEmpty().not()) {
                    setResultCoupon()
                    view?.onCouponSelected(COUPON_TYPE.NO_COUPON.ordinal.toString(),isShadeSelection )
                }
            }

            // First load for this presenter. A product with neither shade name nor shade image
            // hides the shades and opens reviews with just itself. A product with either one shows
            // its shade label and fetches shades by tag, but only when it has a tag.
            if (similarShades == null) {
                if (product.shadeName.isNullOrEmpty() && product.shadeImage.isNullOrEmpty()) {
                    if (reviews == null && averageRating == null) {
                        setReviewProducts(arrayListOf(product))
                    }
                    view?.hideShades()
                } else {
                    view?.onLabelChanged(product.shadeLabel)
                    product.productTag?.let {
                        fetchSimilarShades(it, product.id, productMaster)
                    }
                }
            } else {
                // Shades are cached. The variant list is rebuilt from a copy of the new response
                // plus the cached shades, minus the loaded sku. The main product is moved first
                // and the cached discount details are merged in. Example: shades [A, B, C] with B
                // loaded gives [B, A, C].
                Logger.d("poiu we already have similar shades")
                if (product.shadeName.isNullOrEmpty() && product.shadeImage.isNullOrEmpty()) {
                    view?.hideShades()
                } else {
                    view?.onLabelChanged(product.shadeLabel)
                    shades?.let { shadeList ->
                        variantResponse = null
                        variantResponse = this.productResponse?.copy()
                        val tempList = ArrayList<Product>()
                        tempList.addAll(shadeList)
                        tempList.removeAll { it.sku == this.productResponse?.product?.sku }
                        //Retaining the main products details even if it is same as the similar shades data received from backend
                        variantResponse?.products?.addAll(tempList)
                        variantResponse = getSortedVariantResponse()

                        similarShades?.let {
                            val tempMap = it.discountDetails?.toMutableMap()
                            tempMap?.let { map ->
                                if (variantResponse?.discountDetails == null) {
                                    variantResponse?.discountDetails = hashMapOf()
                                }
                                variantResponse?.discountDetails?.putAll(map)
                            }
                        }
                        showShades(shadeList)
                    }
                }
                // Reopens the reviews with the ids gathered so far and the current id.
                setReviewProducts(null)
            }
            productMaster.discountDetails?.let { prodMap ->
                if (prodMap.containsKey(product.id) && prodMap[product.id] != null) {
                    prodMap[product.id]?.discountValue?.let {
                        prodMap[product.id]?.discountValue?.value?.let {
                            prodMap[product.id]!!.discountValue!!.value!!
                        }
                    }
                }
            }
            // Must run before notifySkinConcernData, because the tracking call sends the
            // offerFlags this step writes.
            skinConcernFilter = buildSkinConcernFilter(productMaster)

            notifySkinConcernData(productMaster)
            // The stock check, Snowplow tracking and the view's full details call come last, after
            // every field above is set.
            checkWarehouseStock(productMaster)
            trackProductViewed(productMaster)
            view?.showProductDetails(productMaster)
        }
    }

    private fun showPreOrderDetails(isPreOrder: Boolean, preOrderDetails: ProductMetaPreOrderDetailsResponse?, isProductInStock: Boolean) {
        view?.showPreOrderDetails(isPreOrder, preOrderDetails, isProductInStock)
    }

    /**
     * The helper splits assets into images (first) and video urls (second). Nothing changes when
     * the list is null or empty.
     */
    private fun processAssets(assets: List<GenericAssetResponse?>?) {
        if (assets.isNullOrEmpty().not()) {
            val genericResponse = getImagesAndVideos(assets)
            showVideos(genericResponse.second)
            mediaAssets = genericResponse.first
            view?.showProductImages(genericResponse.first)
        }
    }

    /**
     * Merges the signed-in user's affinity lists with the product's comma-split attributes after
     * convertToLowerCase. With no affinity data both lists end up empty, even when the product
     * lists concerns. Example: affinity [acne] and a product list [dryness, acne] give [acne,
     * dryness].
     */
    private fun buildSkinConcernFilter(prodRes: ProductResponse): Pair<Boolean, Pair<List<String>, List<String>>?> {
        val hideSkinConcern = firebaseRemoteConfig.getBoolean("showSkinConcernOnPDP").not()
        val (boolValue, userAvoidConcerns, userSkinConcerns) = prodRes.product?.cms?.
                firstOrNull()?.attributes?.let { attributes ->
            val affinityData = mPrefs.getUser()?.getAffinity(mPrefs.vendorCode)
            val entireTypeList = attributes.skinConcern?.split(",").convertToLowerCase()
            val skinConcerns = affinityData?.skinConcerns?.union(entireTypeList.toSet())?.toList()
            val ingredientTypeList = attributes.avoidIngredients?.split(",").convertToLowerCase()
            val avoidConcerns = affinityData?.avoidIngredients?.union(ingredientTypeList.toSet())?.toList()
            val avoidList = if (avoidConcerns.isNullOrEmpty()) emptyList() else avoidConcerns
            val skinList = if (skinConcerns.isNullOrEmpty()) emptyList() else skinConcerns
            Triple(
                avoidList.isNotEmpty() || skinList.isNotEmpty(),
                avoidList,
                skinList
            )
        } ?: Triple(false, emptyList(), emptyList())

        // First part: "True" when showSkinConcernOnPDP is on. Second part: whether either list is
        // non-empty. Flag on and no concerns gives "True|False"; the flags are written even when
        // the concerns stay hidden.
        val sb = StringBuilder()
        if (hideSkinConcern) {
            sb.append("False")
        } else {
            sb.append("True")
        }
        sb.append("|")
        if (boolValue) {
            sb.append("True")
        } else {
            sb.append("False")
        }
        offerFlags = sb.toString()

        // Hidden or empty both give (false, null); only shown concerns carry the two lists.
        if(hideSkinConcern) return Pair(false, null)
            else if(boolValue) {
            return Pair(true, Pair(userAvoidConcerns, userSkinConcerns))
        }
        return Pair(false, null)
    }

    /**
     * "with discount" needs the loaded slug to match the deep link's product slug, or an applied
     * coupon for this tag, and the utm source must not be blocked. The prefix is 1 or 0 from
     * showDiscountedPriceFromURL. Example: flag on, matching slug, unblocked source gives "1- with
     * discount".
     */
    private fun setResultCoupon(){
        val isSameProduct = (slug ?: "").equals(
            IxdaRoUtility.getSlugFromUrl(App.getDeepLinkUrl(), SlugType.PRODUCT_SLUG), ignoreCase = true)
        val withOutDiscount = if ((isSameProduct
                    || App.getAppliedCoupons()?.filter { it.productTag == productResponse?.product?.productTag }.isNullOrEmpty().not()) &&
            mPrefs.isUtmSourceBlocked(App.utmParameters?.utmSource).not()) {
            "with discount"
        } else "without discount"
        discountLabel =
            if (firebaseRemoteConfig.getBoolean("showDiscountedPriceFromURL"))
                "1- $withOutDiscount"
            else "0- $withOutDiscount"
    }

    /**
     * "10,20" becomes ["10", "20"], with no trimming; a blank pref gives an empty list.
     */
    private fun getStaticValuePriceList(): List<String> {
        val list = emptyList<String>()
        val staticValuePrice = mPrefs.getStaticValuePrice()
        return if (!staticValuePrice.isBlank()) staticValuePrice.split(",") else list
    }

    /**
     * Stock is asked for by productId, or "" when it is missing. Both outcomes reach
     * view.trackProductViewed, with the stock on success and null on error, so the view event
     * fires either way.
     */
    private fun checkWarehouseStock(productData: ProductResponse){
        //This will check the availability of the product in all warehouses using product id
        view?.onStockCheckStarted()
        v2RemoteDataStore.getWarehouseStock(
                productData.product?.productId ?: "",
                productData.product?.vendorCode
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<WarehouseResponse>{
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onSuccess(warehouseResponse: WarehouseResponse) {
                        val stockValue = warehouseResponse.stock
                        showStock(productData, stockValue)
                        stockValue?.let { stock ->
                            val product = productData.product
                            product?.let {
                                val isOutOfStock = !it.isInStock
                                val isPreOrder = it.productMeta?.isPreOrder ?: false
                                val stockThreshold = mPrefs.getStockThreshold()
                                Logger.d("Stock: $stock, StockThreshold: $stockThreshold, isOutOfStock: $isOutOfStock, isPreOrder: $isPreOrder")
                                // The remaining count shows only for an in-stock, non-pre-order
                                // product below the threshold. Example: threshold 5 shows a stock
                                // of 3 but not a stock of 5.
                                if (!isOutOfStock && !isPreOrder && stock < stockThreshold) {

                                    view?.showRemainingStock(stock)
                                }
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        showStock(productData)
                    }

                })

    }

    private fun showStock(product: ProductResponse, stock: Int? = null) {
        view?.trackProductViewed(product, stock)
    }

    /**
     * For a logged-in user the heart is on only when the app's wishlist ids contain this product's
     * id; a missing list or id gives false. Guests get the guest wishlist UI instead.
     */
    private fun updateWishlistState(product: Product){
        if (mPrefs.isLoggedIn()){
            App.getWishlistProductIds()?.let { wishListIds ->
                product.id?.let {
                    view?.updateWishlistState(wishListIds.contains(it))
                } ?: view?.updateWishlistState(false)
            } ?: run {
                view?.updateWishlistState(false)
            }
        }else{
            view?.showGuestWishlist()
        }
    }

    /**
     * A free gift shows only when the product's discount entry has both offerProducts and
     * offerText. A missing map, key or entry, or either field null, hides the offer view.
     */
    private fun showDiscountDetails(
        discountDetails: HashMap<String, ProductMasterDataDiscountDetailsResponse>?,
        productId: String?
    ) {
        val offerData = IxdaRoUtility.getOverrideOfferData(gson, mPrefs, mSessionManager.getOverrideOffers(overrideOfferEnabled))
        if (discountDetails != null && discountDetails.containsKey(productId)) {
            discountDetails[productId]?.let { details ->
                if (details.offerProducts != null && details.offerText != null){
                    view?.showFreeGift(
                            details.offerProducts, getFreeProductType(details.discountValue?.freeProducts?.type),
                            details.offerText, offerData
                    )
                } else {
                    view?.hideOfferView()
                }
            } ?: kotlin.run {
                view?.hideOfferView()
            }
        } else {
            view?.hideOfferView()
        }
    }

    /**
     * Null adds no ids. The call opens reviews with every id gathered so far plus a list holding
     * the current id. It reports the error message only when both lists are empty.
     */
    private fun setReviewProducts(productMasterList: List<Product>?) {
        productMasterList?.forEach {product ->
            product.id?.let {
                productIds.add(it)
            }
        }
        val skuList = productIds
        val productType = this.getCurrentId()?.let { arrayListOf(it) } ?: arrayListOf()
        if (skuList.isEmpty() && productType.isEmpty()) {
            view?.showErrorMessage("No reviews available for the selected product")
        } else {
            view?.openReviews(skuList, productType)
        }
    }

    /**
     * Sends offerFlags as set by the latest buildSkinConcernFilter.
     */
    private fun notifySkinConcernData(product: ProductResponse){
        view?.trackProductView(product, offerFlags)
    }

    /**
     * Asks for products sharing the tag, excluding the loaded id, and applies the dynamic offer
     * flag to each result. A non-empty result caches the shades with the main product first,
     * builds variantResponse and opens reviews over the shades when none are loaded. An empty,
     * null or failed result opens reviews over the response's products list instead and hides the
     * shades.
     */
    private fun fetchSimilarShades(productTag: String, id: String?, productData: ProductResponse) {
        v2RemoteDataStore.getProductsByTag(
            productTag,
            listOf(id ?: ""),
            V2RemoteDataStore.getDefaultProductFields(),
            vendorCode = productData.product?.vendorCode,
            pageTag = pageTag
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ProductResponse> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(productMasterList: ProductResponse) {
                    productMasterList.products?.forEach { product ->
                        product.applyDynamicOffer(isDynamicOfferEnabled())
                    }
                    if (productMasterList.products != null) {
                        val products = productMasterList.products
                        if (products != null && products.size > 0) {
                            val mainProduct = productData.product
                            // Without a main product nothing is cached and the shades hide, with
                            // no reviews opened.
                            if (mainProduct != null) {
                                similarShades = null
                                similarShades = productMasterList
                                shades = arrayListOf()
                                shades?.add(mainProduct)
                                shades?.addAll(productMasterList.products ?: emptyList())
                                shades?.let { showShades(it) }
                                variantResponse = productResponse?.copy()
                                productMasterList.discountDetails?.toMutableMap()?.let { map ->
                                    if (variantResponse?.discountDetails == null) {
                                        variantResponse?.discountDetails = hashMapOf()
                                    }
                                    variantResponse?.discountDetails?.putAll(map)
                                }
                                variantResponse?.products?.addAll(productMasterList.products ?: emptyList())

                                if (reviews == null && averageRating == null) {
                                    setReviewProducts(shades)
                                }
                                return
                            }
                            view?.hideShades()
                            return
                        }
                    }
                    if (reviews == null && averageRating == null) {
                        setReviewProducts(productData.products)
                    }
                    view?.hideShades()
                }

                override fun onError(e: Throwable) {
                    Logger.d("similar shades error: ${e.localizedMessage}")
                    if (reviews == null && averageRating == null) {
                        setReviewProducts(productData.products)
                    }
                    view?.hideShades()
                }
            })
    }

    /**
     * The title is the product tag and the description is the first CMS block's short description;
     * missing values become "".
     */
    private fun showProductInfo(productData: ProductResponse) {
        view?.showProductTitle(
            productData.product?.productTag ?: "",
            productData.product?.cms?.firstOrNull()?.content?.shortDescription ?: ""
        )
        view?.showSubtitle(productData.product?.subtitle ?: "")
    }

    private fun showShades(shades: List<Product>) {
        view?.showShades(shades)
    }

    /**
     * key is the user id. On success the view gets the coupon list, empty when null; on failure it
     * gets NO_COUPON. Either way, exactly one coupon callback follows the request.
     */
    private fun getCoupons(product: Product, key: String?, dynamicOffers: Boolean, isShadeSelection: Boolean) {
        v2RemoteDataStore.getRecommendedCoupons(product.productId ?: "", key, dynamicOffers )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.onCouponsLoaded(it.coupons ?: listOf(), product, isShadeSelection)
            }, {
                Logger.d("Failed to fetch recommended coupons: ${it.message}")
                view?.onCouponSelected(COUPON_TYPE.NO_COUPON.ordinal.toString(),isShadeSelection )
            })?.let {
                disposables.add(it)
            }
    }

    /**
     * An empty video list sends nothing, so the view keeps its previous state.
     */
    private fun showVideos(videos: ArrayList<String>) {
        if (videos.size > 0) {
            view?.onVideosLoaded(videos)
        }
    }

    /**
     * Needs a loaded product with an id and a logged-in user, otherwise nothing happens. The app's
     * wishlist ids are replaced only when the response has a non-empty list, and the wishlist id
     * only when one is present.
     */
    override fun addProductInWishlist() {
        product?.id?.let {
            productId ->
            if(mPrefs.isLoggedIn()){
                view?.showLoading()
                disposables.add(v2RemoteDataStore.addToWishlist(
                    mPrefs.consumerId,
                    productId
                ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        view?.hideLoading()
                        if (it.productIds.isNullOrEmpty().not()) {
                            App.setWishlistedProductIds(it.productIds)
                        }
                        it.wishlistId?.let {
                            App.setWishlistId(it)
                        }
                        view?.onWishlistAdded()
                    }, { e ->
                        view?.hideLoading()
                        view?.let {
                            NetworkUtil.handleError(e, it, "Add product to wishlist", mPrefs.consumerId)
                        }
                    })
                )
            }
        }
    }

    /**
     * Same preconditions as adding. Here the response's product ids are stored as they come, so
     * removing the last item can leave the app's list empty.
     */
    override fun removeProductFromWishlist() {
        product?.id?.let {
                productId ->
            if(mPrefs.isLoggedIn()){
                view?.showLoading()
                disposables.add(v2RemoteDataStore.removeFromWishlist(
                    mPrefs.consumerId ?: "",
                    productId = productId
                ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        view?.hideLoading()
                        it.wishlistId?.let {
                            App.setWishlistId(it)
                        }
                        App.setWishlistedProductIds(it.productIds)
                        view?.onWishlistRemoved()
                    }, { e ->
                        view?.hideLoading()
                        view?.let {
                            NetworkUtil.handleError(e, it, "Remove Product from Wishlist", mPrefs.consumerId)
                        }
                    })

                )

            }
        }
    }

    /**
     * Missing content sends nothing, so the view keeps whatever it showed before.
     */
    private fun showCmsContent(cmsData: ProductCmsResponse?) {
        cmsData?.content?.let { cms ->
            view?.showProductContent(cms)
        }
    }

    /**
     * The Snowplow view event takes the productId ("" when missing), relationships, meta and
     * category names.
     */
    private fun trackProductViewed(productResponse: ProductResponse) {
        productResponse.product?.let { product ->
            SnowplowAnalytics.trackProductView(
                mPrefs,
                product.productId ?: "", productResponse.relationships, productResponse.meta, product.categoryNames
            )
        }
    }

    fun isProductLoaded() = productLoaded

    /**
     * Tracking runs before the view callback, which always names "PDP" as the source. The success
     * toast shows only when the shopper stays on the page and DiscountConfig is enabled; its text
     * comes from the prefs, with a default.
     */
    private fun addToBagAndNotify(
        product: ProductResponse,
        shouldRedirectToCart: Boolean = true,
        isShippingApplicable: Boolean = false,
        isFirstUser: Boolean = false
    ) {
        trackAddToCart(product)

        view?.onProductAddedToCart(product, "PDP", shouldRedirectToCart, isShippingApplicable, isFirstUser)

        if (!shouldRedirectToCart) {
            if (DiscountConfig.isEnabled()) {
                view?.showSuccessMessage(mPrefs.getStringOrDefault("succesfullyAdded", "Successfully added product to bag"))

            }
        }
    }

    /**
     * The image loads only when getImageTag's flag is set and the image is non-blank. A null
     * result from ifNotNullOrBlank falls through to hiding the tag.
     */
    private fun processImageTag(product: Product) {
        val (isImageTag, imageTag) = product.getImageTag(mPrefs, mSessionManager.getUserSegment())
        if (isImageTag){
            imageTag.image.ifNotNullOrBlank { tag ->
                view?.loadTagImage(tag)
            } ?: kotlin.run {
                view?.hideImageTag()
            }
        }else{
            view?.hideImageTag()
        }
    }

    /**
     * With the search-tags remote flag off, nothing is sent and the view keeps its current state.
     * With it on, a null or empty list hides the tags.
     */
    private fun setSearchTags(searchTagList: List<String>?){
        if (firebaseRemoteConfig.isSearchTagsEnabled()) {
            searchTagList?.let {
                if (searchTagList.isNotEmpty()) {
                    view?.showSearchTags(searchTagList)
                } else {
                    view?.hideSearchTags()
                }
            } ?: kotlin.run {
                view?.hideSearchTags()
            }
        }
    }

    /**
     * "" before a product loads.
     */
    override fun getCategoryName(type: CategoryType): String {
        return productResponse?.getCategoryName(type) ?: ""
    }

    fun setCouponCode(couponCode: String?) {
        this.couponCode = couponCode
    }

    fun setPageTag(pageTag: String?) {
        this.pageTag = pageTag
    }

    fun setTrackingId(trackingId: String?) {
        this.trackingId = trackingId
    }

    fun setOverrideOfferEnabled(override: Boolean) {
        overrideOfferEnabled = override
    }

    fun setDynamicOfferEnabled(dynamicOfferEnabled: Boolean) {
        this.dynamicOfferEnabled = dynamicOfferEnabled
    }

    fun setAddToBagClicked(clicked: Boolean) {
        addToBagClicked = clicked
    }

    fun isDynamicOfferEnabled(): Boolean {
        return dynamicOfferEnabled
    }

    fun setDiscountLabel(discountLabel: String?){
        this.discountLabel = discountLabel
    }

    fun getDiscountLabel() = discountLabel

    private fun trackAddToCart(productResponse: ProductResponse) {
        productResponse.product?.let { product ->
            val skuData = SnowplowAnalytics.getSkuAndRevenue(product)
            SnowplowAnalytics
                .trackAddToCart(
                    mPrefs,
                    skuData.first,
                    skuData.second.toDouble()
                )
        }
    }

    /**
     * Needs a loaded product and no add in progress. Each id is mapped to the current Adobe page
     * name. The coupon is the product's applied code when non-blank, else the default code, else
     * "". The outcome is handled as an add of the loaded product.
     */
    fun addMultipleProductsToCart(fbtProductList: List<String>) {
        val currentResponse = productResponse
        if (currentResponse != null && !addingToCart) {
            view?.showLoading()
            val adobeContext = HashMap<String, String>()
            fbtProductList.forEach {
                adobeContext[it] = AdobeSingleton.getPageName()
            }

            val appliedCouponCode = currentResponse.product?.appliedCouponCode.ifNotNullOrBlank { it }
                ?: mPrefs.getDefaultCouponCode() ?: ""
            doAPICallToAddProductsToCart(
                addV2ProductToCartUsecase.addProductsToCart(
                    fbtProductList,
                    hideOutOfStock = false,
                    vendorCode = null,
                    adobeContext = adobeContext,
                    appliedCouponCode = appliedCouponCode
                ),
                currentResponse
            )
        }
    }

    /**
     * Same as the overload above, but for the given response and without the addingToCart guard; a
     * null response does nothing.
     */
    fun addMultipleProductsToCart(fbtProductList: List<String>, product: ProductResponse?) {
        product?.let {productResponse->
            view?.showLoading()
            val adobeContext = HashMap<String, String>()
            fbtProductList.forEach {
                adobeContext[it] = AdobeSingleton.getPageName()
            }
            val appliedCouponCode = productResponse.product?.appliedCouponCode.ifNotNullOrBlank { it }
                ?: mPrefs.getDefaultCouponCode() ?: ""
            doAPICallToAddProductsToCart(
                addV2ProductToCartUsecase.addProductsToCart(
                    fbtProductList,
                    hideOutOfStock = false,
                    vendorCode = null,
                    adobeContext = adobeContext,
                    appliedCouponCode = appliedCouponCode
                ),
                productResponse
            )
        }
    }

    /**
     * Picks one of three adds: pre-order (productType defaults to 1), combo when productType is 2
     * (with the child map), otherwise a single product. The page coupon and trackingId go only
     * with the pre-order and single adds; the combo always sends the page name.
     */
    override fun addToCart(childProductsHashmap: HashMap<String, Any?>){
        productResponse?.let { product ->
            if(addingToCart.not()) {
                view?.showLoading()

                product.product?.let { productMasterData ->
                    productMasterData.id?.let { productId ->
                        val appliedCouponCode = getApplicableCouponCode(product, mPrefs)
                        val staticValuePrices = getStaticValuePriceList()

                        val single = when {
                            product.product?.productMeta?.isPreOrder == true -> {
                                addV2ProductToCartUsecase
                                    .addPreOrderProductToCart(
                                        productId,
                                        product.product?.productType ?: 1,
                                        true,
                                        product.product,
                                        product.product?.vendorCode,
                                        couponCode,
                                        trackingId = trackingId ?: AdobeSingleton.getPageName(),
                                        isUserOverrideOn = dynamicOfferEnabled,
                                        appliedCouponCode = appliedCouponCode,
                                        staticValuePrices = staticValuePrices
                                    )
                            }
                            product.product?.productType == 2 -> {
                                addV2ProductToCartUsecase
                                    .addComboProductToCart(
                                        productId,
                                        true,
                                        product.product,
                                        childProducts = childProductsHashmap,
                                        vendorCode = product.product?.vendorCode,
                                        trackingId = AdobeSingleton.getPageName(),
                                        isUserOverrideOn = dynamicOfferEnabled,
                                        appliedCouponCode = appliedCouponCode,
                                        staticValuePrices = staticValuePrices
                                    )
                            }
                            else -> {
                                addV2ProductToCartUsecase.addProductToCart(
                                    productId,
                                    isInlineUpsell = true,
                                    product = product.product,
                                    couponCode = couponCode,
                                    vendorCode = product.product?.vendorCode,
                                    trackingId = trackingId ?: AdobeSingleton.getPageName(),
                                    isUserOverrideOn = dynamicOfferEnabled,
                                    appliedCouponCode = appliedCouponCode,
                                    staticValuePrices = staticValuePrices
                                )
                            }

                        }
                        doAPICallToAddProductsToCart(single, product)
                    }
                }
            } else {
                view?.onAddToCartInProgress()
            }

        }
    }

    /** The Compose page's frequently-bought ids (g3 AddFBTProductToBag.products, typed Any there) added to the bag. */
    @JvmName("addMultipleProductIdsToCart")
    fun addMultipleProductsToCart(fbtProductList: List<Any>, product: ProductResponse?) =
        addMultipleProductsToCart(fbtProductList.map { it.toString() }, product)

    /**
     * Adds any response, not only the loaded one, with no in-progress guard. The coupon comes from
     * resolveCouponCode, and neither the user override flag nor the page coupon is sent.
     */
    fun addToCartForProduct(childProductsHashmap: HashMap<String, Any?>, product: ProductResponse?) {
        if(product != null){
            view?.showLoading()
            product.product?.let { productMasterData ->
                productMasterData.id?.let { productId ->

                    val effectiveCouponCode = resolveCouponCode(product)
                    val staticValuePrices = getStaticValuePriceList()
                    val single = when {
                        product.product?.productMeta?.isPreOrder == true -> addV2ProductToCartUsecase
                                .addPreOrderProductToCart(
                                    productId,
                                    product.product?.productType ?: 1,
                                    true,
                                    product.product,
                                    product.product?.vendorCode,
                                    trackingId = AdobeSingleton.getPageName(),
                                    appliedCouponCode = effectiveCouponCode,
                                    staticValuePrices = staticValuePrices
                                )
                        product.product?.productType == 2 -> addV2ProductToCartUsecase
                                .addComboProductToCart(
                                    productId,
                                    true,
                                    product.product,
                                    childProducts = childProductsHashmap,
                                    vendorCode = product.product?.vendorCode,
                                    trackingId = AdobeSingleton.getPageName(),
                                    appliedCouponCode = effectiveCouponCode,
                                    staticValuePrices = staticValuePrices
                                )
                        else -> addV2ProductToCartUsecase
                            .addProductToCart(
                                productId,
                                isInlineUpsell = true,
                                product = product.product,
                                vendorCode = product.product?.vendorCode,
                                trackingId = AdobeSingleton.getPageName(),
                                appliedCouponCode = effectiveCouponCode,
                                staticValuePrices = staticValuePrices
                            )
                    }
                    doAPICallToAddProductsToCart(single, product)
                }
            }
        }
    }


    /**
     * Subscribe to the add to cart api
     * @param apiObject: single object of observable
     */
    private fun doAPICallToAddProductsToCart(apiObject: Single<CartMasterResponse?>, productData: ProductResponse){
        // A product without an id is never subscribed.
        val productId = productData.product?.id ?: return
        disposables.add(
            apiObject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    response?.let {
                        // Set only on a non-null response. From then on addToCart reports progress
                        // until the next product load resets it.
                        addingToCart = true
                        // When the view has not marked the product loaded, the plain path runs:
                        // hide loading and notify with redirect to the cart.
                        if (!isProductLoaded()) {
                            addProductToCartFor(productData)
                        } else {
                            setProductLoaded(false)
                            view?.setAddToBagText(mPrefs.getLocalizedString("goToBag", R.string.go_to_bag))
                            view?.hideLoading()
                            // Widget tag "1" or "3" notifies without redirect. Tag "2" does the
                            // same only when the product shows the offer widget and the cart has
                            // no free gift and no coupon, and also passes shipping and
                            // new-to-brand flags. Anything else falls to the free-gift check
                            // below.
                            val widgetTag =
                                firebaseRemoteConfig.getString("showWidgetPostAddToBagInvalid")
                            if (widgetTag.isIn("1", "3")) {
                                addToBagAndNotify(productData, false)
                            } else if (widgetTag == "2" &&
                                        productData.product?.showOfferWidget == true &&
                                        it.hasFreeGift.not() &&
                                        it.hasCoupon.not()) {
                                addToBagAndNotify(productData, false,
                                    it.cartData?.isShippingApplicable == true,
                                    it.isNewToBrand())
                            } else {
                                // A discount entry keyed by this product's id goes to the
                                // free-gift flow. Otherwise the page redirects to the cart only
                                // when DiscountConfig is disabled.
                                if (productData.discountDetails?.containsKey(productId) == true) {
                                    showFreeGiftProducts(productData, productId)
                                }
                                else {
                                    addToBagAndNotify(productData,
                                            DiscountConfig.isEnabled().not())
                                }
                            }
                        }
                    }
                }, {
                    ExceptionLogger.logException(it)
                    view?.let {view ->
                        NetworkUtil.handleError(it, view, "addProductToCart", mPrefs.consumerId)
                    }
                }))
    }

    /**
     * Clears the loaded flag before notifying with the default redirect to the cart.
     */
    private fun addProductToCartFor(response: ProductResponse) {
        productLoaded = false
        view?.hideLoading()
        addToBagAndNotify(response)
    }

    // shows the free gift sheet when the product's discount carries free product ids
    private fun showFreeGiftProducts(nonNullProduct: ProductResponse, nonNullId: String) {
        // Any missing level (no entry, no free products, null or empty ids) notifies with
        // redirect. When ids exist, the page notifies without redirect and then opens the sheet
        // with the offer text and the override title and message.
        nonNullProduct.discountDetails?.get(nonNullId)?.discountValue?.freeProducts?.let { freeProducts ->
            freeProducts.productIds?.let { freeProductIds ->
                if (freeProductIds.size > 0) {
                    freeProducts.productIds?.let { productIds ->
                        addToBagAndNotify(nonNullProduct, false)
                        val offerData = IxdaRoUtility.getOverrideOfferData(
                            gson, mPrefs, mSessionManager.getOverrideOffers(overrideOfferEnabled)
                        )
                        view?.showFreeGiftBottomSheet(
                            productIds,
                            getFreeProductType(freeProducts.type),
                            nonNullProduct.discountDetails?.get(nonNullId)?.offerText ?: "",
                            false,
                            nonNullId,
                            offerData?.title,
                            offerData?.message
                        )
                    } ?: run {
                        Logger.d("FreeProductId not available")
                        addToBagAndNotify(nonNullProduct)
                    }
                } else {
                    Logger.d("Free product ids is blank array")
                    addToBagAndNotify(nonNullProduct)
                }
            } ?: run {
                Logger.d("FreeProduct id variable is null")
                addToBagAndNotify(nonNullProduct)
            }
        } ?: addToBagAndNotify(nonNullProduct)
    }

    /**
     * Example: offer 500.0 with an instant discount of 50 shows 450.0 against the price.
     */
    private fun updatePrice(offerPrice: Double, price: Double, instantDiscountPrice: Int) {
        view?.applyCouponOffer(offerPrice - instantDiscountPrice, price)
    }

    override fun unsubscribe() {
        // The view's calls in flight end with it; the page's next view (shown again after a screen
        // over it) makes its calls anew.
        if (disposables.isDisposed.not()) {
            // clear, unlike dispose, leaves the container accepting the calls that later
            // subscriptions add.
            disposables.clear()
        }
    }

    fun isShadeSelected() = shadeSelected

    /**
     * false before a product loads.
     */
    fun isCombo() = product?.isCombo ?: false

    // Named apart on the JVM from the view property's own setter.
    @JvmName("attachView")
    fun setView(mView: ProductScreenContract.View?) {
        this.view = mView
    }

    fun setShadeSelected(isShadeSelected: Boolean) {
        this.shadeSelected = isShadeSelected
    }

    fun setProductLoaded(productLoaded: Boolean) {
        this.productLoaded = productLoaded
    }

    private fun setProduct(productData: Product?) {
        product = productData
    }

    fun getProduct() = product

    /**
     * Only with showDiscountedPriceFromURL on. True when an applied coupon has this product's tag,
     * or the deep link's product slug equals the loaded slug (both run through getSlugFromUrl,
     * compared ignoring case).
     */
    fun isDiscountFromUrl(nonNullData: Product?): Boolean {
        return if (firebaseRemoteConfig.getBoolean("showDiscountedPriceFromURL")) {
            val tempCouponsList = App.getAppliedCoupons()?.filter { it.productTag == nonNullData?.productTag } ?: emptyList()
            tempCouponsList.isNotEmpty() || IxdaRoUtility.getSlugFromUrl(App.getDeepLinkUrl(), SlugType.PRODUCT_SLUG).equals(
                IxdaRoUtility.getSlugFromUrl(slug, SlugType.PRODUCT_SLUG),
                ignoreCase = true)
        } else {
            false
        }
    }

    fun getSelectedQuantity(): Int {
        return selectedQuantity
    }

    fun setSelectedQuantity(quantity: Int) {
        selectedQuantity = quantity
    }

    /**
     * Serviceable only when data is present and flagged true. Any error is logged and shown as not
     * serviceable.
     */
    override fun checkDelivery(pincode: String) {
        disposables.add(v2RemoteDataStore.fetchLocationByZipcode(pincode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view?.showDeliveryStatus(it.data?.isServiceable == true) }, {
                ExceptionLogger.logException(it)
                view?.showDeliveryStatus(false)
            }))
    }


    /**
     * Returns the first index whose sku matches the loaded product, and 0 when none matches or
     * nothing is loaded. Example: [A, B, C] with B loaded gives 1.
     */
    fun getSelectedShadePosition(allShades: List<Product>): Int{
        var selectedIndex = 0
        val selectedSku = productResponse?.product?.sku ?: ""
        allShades.forEachIndexed { index, product ->
            if(product.sku == selectedSku) {
                selectedIndex = index
                Logger.d("poiu calculated selected position is $index ${product.sku}, $selectedSku")

                return selectedIndex
            }
        }
        Logger.d("poiu returning calculated selected position is 0")

        return 0
    }

    /**
     * id keys the wishlist, discount details and cart adds; productId (below) is the field sent
     * for stock, coupons and Snowplow.
     */
    override fun getCurrentId(): String? {
        return productResponse?.product?.id
    }

    fun getCurrentProductId(): String? {
        return productResponse?.product?.productId
    }

    /**
     * When several categories have type "parent", the last one wins; with none the result is "".
     */
    fun getParentCategoryName(): String {
        var parentCategory = ""
        product?.categories?.forEach {
            if (it?.type == "parent") {
                parentCategory = it.name ?: ""
            }
        }
        return parentCategory
    }

    fun getVariantResponse() = variantResponse

    fun setVariantResponse(v: ProductResponse?) {
        variantResponse = v
    }

    /**
     * variantClone is the same object as variantResponse, so its products list is rewritten in
     * place and then returned. The main product is removed by equality and put first. Examples:
     * [B, A, C] with main A gives [A, B, C], and [B, C] gives [A, B, C]. An empty list is left as
     * is.
     */
    fun getSortedVariantResponse(): ProductResponse?{
        val variantClone = variantResponse
        val productsList = ArrayList<Product>()

        val clonedProductList = variantResponse?.products ?: ArrayList()

        productsList.addAll(clonedProductList)

        if (productsList.isNotEmpty()) {
            val mainProduct = productResponse?.product
            mainProduct?.let {
                productsList.remove(mainProduct)
                productsList.add(0,mainProduct)
            }
            variantClone?.products?.clear()
            variantClone?.products?.addAll(productsList)
        }
        return variantClone
    }

    fun getProductResponse() = productResponse

    fun setShades(shades: MutableList<Product>?) {
        this.shades = shades
    }

    fun getShades(): MutableList<Product>? {
        return shades
    }

    /**
     * Both the remote flag and the user's GOOD_POINTS feature must be on.
     */
    fun isGoodPointsEnabled() = firebaseRemoteConfig.isGoodPointsEnabled() && mPrefs.hasFeature(Features.GOOD_POINTS)

    override fun getContentData(): ContentDataResponse? = productResponse?.product?.cms?.firstOrNull()?.content

    override fun getProductMeta(): ProductMetaResponse? = productResponse?.product?.productMeta

    override fun getShareUrl(): String = productResponse?.product?.genericUrlShortner?.shortUrl ?: ""

    override fun getUrlShortner(): GenericUrlShortnerResponse? = productResponse?.product?.genericUrlShortner

    fun getSlug() = slug

    /** The slug of the product the page shows, as the fragment reads it. */
    val productSlug: String? get() = slug

    /** The product's code, its sku (the reviews page takes it). */
    fun getProductCode(): String? = product?.sku

    /** The product's page address (its url, else its slug) that a shared link points at. */
    fun getProductUrl(): String = product?.urlOrSlug ?: ""

    fun getSkinConcernFilter() = skinConcernFilter

    fun getOfferFlags() = offerFlags

    fun setPageIndex(x: Int) {
        this.pageIndex = x
    }

    fun getMediaAssets(): ArrayList<GenericAssetResponse> {
        return mediaAssets
    }

    /** The banner's items: the product's images (the media the banner shows). */
    fun getBannerItems(): ArrayList<GenericAssetResponse> = getMediaAssets()

    /** The presenter's setup before the page has a view: the signed-in user's tags. */
    fun initialize() = fetchUserData()

    /** Opens the reviews again with the products gathered so far. */
    fun loadReviews() = setReviewProducts(null)

    /** The coupon the shopper applied on the page; the add to bag carries it. */
    fun applyCoupon(couponCode: String?) = setCouponCode(couponCode)

    /** Whether the loaded product can be picked for the bag (it is in stock). */
    fun isProductSelectable(): Boolean = product?.isInStock == true

    /** The shade the shopper picked (the loaded product, once a shade was selected), and its response with the shades fetched for it. */
    val selectedShade: Product? get() = if (shadeSelected) product else null
    val shadesResponse: ProductResponse? get() = variantResponse

    /**
     * Asks for reviewPageSize reviews starting at the number already loaded, so after 6 the next
     * request starts at 6. Creating the list makes reviews non-null, so later product loads stop
     * opening the reviews on their own. Results are appended here and passed to the view; errors
     * are only logged.
     */
    fun loadMoreReviews() {
        // The list of reviews loaded here starts empty on the first call.
        val reviewList = reviews ?: ArrayList<Any?>().also { reviews = it }
        v2RemoteDataStore.getActiveReviews(
            reviewPageSize,
            reviewList.size,
            product?.productTag ?: "",
            country = product?.vendorCode
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ActiveReviewsData> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(productReviewsResponses: ActiveReviewsData) {
                    reviews?.addAll(productReviewsResponses.data?.reviews!!)
                    view?.let {
                        it.addReviews(productReviewsResponses.data?.reviews!!)
                    }
                }

                override fun onError(e: Throwable) {
                    Logger.d( "error: $e")
                }
            })
    }

    /**
     * A blank consumer id is sent as "" with the third request flag true. The view hears back only
     * when the response has data; errors are only logged.
     */
    override fun getGoodPointsToBeEarned(price: Int) {
        val userId = mPrefs.consumerId ?: ""
        disposables.add(
            v2RemoteDataStore
                .getCommissionEarning(
                    ProductCommissionEarningRequest(
                        price,
                        userId,
                        userId.isBlank()
                    )
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it?.data?.let { commissionCredit ->
                        view?.onCommissionLoaded(commissionCredit)
                    }
                },{
                    ExceptionLogger.logException(it)

                }
                )
        )
    }
}

/**
 * The Compose page's shade choice (g3 PDPAddToBag.shadeSelection: the same map, its values never null). An extension,
 * so that the given `addToCartForProduct(hashMapOf(), …)` calls still infer the member's map type.
 */
fun ProductDetailsPresenter.addToCartForProduct(childProductsHashmap: HashMap<String, Any>, product: ProductResponse?) {
    // Generic types are erased at runtime, so the cast neither checks nor copies the map: the
    // member receives the same map object.
    @Suppress("UNCHECKED_CAST")
    addToCartForProduct(childProductsHashmap as HashMap<String, Any?>, product)
}
