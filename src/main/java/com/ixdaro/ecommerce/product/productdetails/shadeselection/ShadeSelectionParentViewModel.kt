/*
 * Holds the state of a shade picker for one product: the picked shade, the shade families and the
 * shades grouped by family, and it runs cart and wishlist requests for the picked shade. Results
 * reach the screen through LiveData. The caller sets the product tag before fetchShadeFamilies,
 * which records the family tag that fetchShadesForFamily then sends. Most getters and actions read
 * the shared selectedProductLiveData. Each request turns the loading state on, turns it off on
 * success, sends failures to handleError, and registers its subscription with addDisposable.
 */
package com.ixdaro.ecommerce.product.productdetails.shadeselection

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.getSubscriptionInfo
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.product.productdetails.ScreenName
import com.ixdaro.ecommerce.product.productdetails.shadeselection.modelClasses.ShadeFamily
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupCamActivity
import com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupCamType
import com.ixdaro.ecommerce.v2.product.models.ProductMasterDataDiscountDetailsResponse
import com.ixdaro.ecommerce.v2.product.models.ProductMetaResponse
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.v2.product.models.getFreeProductType
import com.ixdaro.ecommerce.wishlist.WishlistProductsRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * The four dependencies are copied into private vals; the wishlist repository is created here
 * rather than passed in.
 */
class ShadeSelectionParentViewModel(
    mPrefs: SharedPreferencesManager,
    addV2ProductToCartUsecase: AddV2ProductToCartUsecase,
    shadeSelectionRepository: ShadeSelectionRepository,
    mSessionManager: SessionManager,
) : BaseViewModel() {

    /**
     * This is a lateinit field, so it must be injected before getSkinConcernFlag runs, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig
    private var masterResponse: ProductResponse? = null
    /**
     * Keyed by product id; addProductToCart looks up the picked shade's id here to decide whether
     * to offer free products.
     */
    private var discountDetails: HashMap<String, ProductMasterDataDiscountDetailsResponse>? = null
    private var productTag: String? = null
    /**
     * Set only by a fetchShadeFamilies response that has families; until then fetchShadesForFamily
     * sends "" in its place.
     */
    private var shadeFamilyTag: String? = null
    private val prefs = mPrefs
    private val addProductToCartUsecase = addV2ProductToCartUsecase
    private val shadeSelectionRepository = shadeSelectionRepository
    private val sessionManager = mSessionManager
    private val wishlistProductsRepository = WishlistProductsRepository()
    /**
     * Grows through addShades and is never cleared; this same list instance is stored under
     * allLabel in shadesByFamily.
     */
    private val shades: ArrayList<Product> = ArrayList()
    /**
     * Maps a family name to its shades; shadesLiveData is posted this whole map, not one entry.
     */
    private val shadesByFamily: HashMap<String, ArrayList<Product>> = HashMap()
    /**
     * -1 marks the amount as not loaded yet; initMinOrderAmount loads it only while it is still
     * -1.
     */
    private var minOrderAmount = -1

    private val shadeFamiliesMLD: MutableLiveData<List<ShadeFamily>> by lazy { MutableLiveData<List<ShadeFamily>>() }

    private val selectedProductLiveData = MutableLiveData<Product?>()
    /**
     * Typed Any because it carries different event objects: LogAddToBag, and ShowPWP when a
     * free-product offer applies.
     */
    private val eventLiveData: MutableLiveData<Any> = MutableLiveData()
    private val shadesLiveData: MutableLiveData<HashMap<String, ArrayList<Product>>> = MutableLiveData()
    private val wishlistStatusLiveData:MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The localized "all" text is both the display name of the first family and the shadesByFamily
     * key for the full shade list.
     */
    private val allLabel = mPrefs.getLocalizedString("all", R.string.all)
    private val allShadeFamily = ShadeFamily(allLabel)
    private var selectedShadeFamily: String = allLabel
    /**
     * When families load, this holds "all" first and then the server's families; the list itself
     * is posted, so observers get this mutable instance.
     */
    private val shadeFamilies: MutableList<ShadeFamily> = mutableListOf()

    fun setMasterResponse(masterResponse: ProductResponse) {
        this.masterResponse = masterResponse
    }

    fun setDiscountDetails(discountDetails: HashMap<String, ProductMasterDataDiscountDetailsResponse>?) {
        this.discountDetails = discountDetails
    }

    /** The discount details as the shade page holds them (by product id); entries of another kind are skipped. */
    @JvmName("setDiscountDetailsOfAny")
    fun setDiscountDetails(discountDetails: HashMap<String, Any>?) {
        // Keeps only the values of the discount type. For example, {"a" to a discount response,
        // "b" to "x"} becomes {"a" to the response}; a null map stays null.
        this.discountDetails = discountDetails?.let { details ->
            HashMap(details.filterValues { it is ProductMasterDataDiscountDetailsResponse }
                .mapValues { it.value as ProductMasterDataDiscountDetailsResponse })
        }
    }

    /** The screen the shade page's offers are set for: the product page's. */
    private fun getScreenSource(): String = ScreenName.PDP.value

    /** The family the shades open on: every shade ("all"). */
    fun defaultShadeFamily(): String = allLabel

    /** The try-on camera on the picked shade: the make-up try-on, or the shade finder for an AR product. */
    fun onTryOnClick(fragment: Fragment) {
        // Without a picked shade nothing is launched.
        val product = selectedProductLiveData.value ?: return
        // The variant code list is empty when the shade has no variant code; the product id goes
        // along as the "productId" extra.
        fragment.startActivity(
            MakeupCamActivity.createIntent(
                fragment.requireContext(),
                if (product.isArProduct()) MakeupCamType.SHADE_FINDER else MakeupCamType.TRY_ON,
                listOfNotNull(getSelectedProductCode())
            ).putExtra("productId", getSelectedProductId())
        )
    }

    fun setProductTag(productTag: String?) {
        this.productTag = productTag
    }

    fun getSelectedProductMeta(): ProductMetaResponse? {
        return selectedProductLiveData.value?.productMeta
    }

    fun getSelectedProductCode(): String? {
        return selectedProductLiveData.value?.variantCode
    }

    /**
     * Same source as getSelectedProductCode, but gives "" instead of null.
     */
    fun getSelectedProductVariant(): String {
        return selectedProductLiveData.value?.variantCode ?: ""
    }

    fun getSelectedProductSku(): String? {
        return selectedProductLiveData.value?.sku
    }

    fun getSelectedProductId(): String {
        return selectedProductLiveData.value?.productId ?: ""
    }

    /** Where sign-in returns to: the selected shade's page. */
    fun loginRedirectUrl(): String = selectedProductLiveData.value?.urlOrSlug.orEmpty()

    fun getSelectedProductName(): String? {
        return selectedProductLiveData.value?.name
    }

    fun setSelectedProduct(selectedProduct: Product) {
        selectedProductLiveData.value = selectedProduct
    }

    fun selectShadeFamilyAt(position: Int) {
        // position must be a valid index into shadeFamilies, or the list throws; a family with a
        // null name selects "".
        selectedShadeFamily  = shadeFamilies[position].getName() ?: ""
    }

    fun fetchShadeFamilies(vendorCode: String?) {
        // Nothing happens, not even the loading state, when the tag is null or blank.
        productTag?.let {
            if (it.isNotBlank()) {
                loadingState().accept(LoadingViewState(isLoading = true))
                val disposable = shadeSelectionRepository.getShadeFamilies(it, vendorCode)
                    .subscribe({
                        loadingState().accept(LoadingViewState(isLoading = false))
                        // With families, "all" is put in front of them; with none, an empty list
                        // is posted and shadeFamilyTag keeps its old value.
                        if (!it.getShadeFamilies().isNullOrEmpty()) {
                            shadeFamilyTag = it.getShadeFamilyTag()
                            shadeFamilies.add(allShadeFamily)
                            shadeFamilies.addAll(it.getShadeFamilies() ?: listOf())
                            // postValue works from any thread, and no observeOn is set on this
                            // chain.
                            shadeFamiliesMLD.postValue(shadeFamilies)
                        } else {
                            shadeFamiliesMLD.postValue(listOf())
                        }
                    }, {
                        handleError(it)
                    })
                addDisposable(disposable)
            }
        }
    }

    fun fetchShadesForFamily(shadeFamilyName: String?, vendorCode: String?) {
        loadingState().accept(LoadingViewState(isLoading = true))
        // Null product tag, family name or family tag are sent as "".
        val disposable = shadeSelectionRepository.getShadesForFamily(productTag ?: "",
            shadeFamilyName ?: "",
            shadeFamilyTag ?: "", vendorCode)
            .subscribe({ response ->
                loadingState().accept(LoadingViewState(isLoading = false))
                // Only a non-empty shade list for a non-blank family name is stored and posted;
                // otherwise only the loading state changes.
                response.products?.let { shades ->
                    if (shades.isNotEmpty() && shadeFamilyName?.isNotBlank() == true) {
                        putShadesForFamily(shadeFamilyName, shades as ArrayList<Product>)
                        // Posts the entire map, including the "all" entry from addShades.
                        shadesLiveData.postValue(shadesByFamily)
                    }
                }
            }, {
                handleError(it)
            })
        addDisposable(disposable)
    }

    fun addProductToCart() {
        // With no picked shade, the loading state is not shown and no request is sent.
        selectedProductLiveData.value?.let {cartProduct ->
            loadingState().accept(LoadingViewState(isLoading = true))

            val id = cartProduct.productId
            // Only a shade with a product id is sent to the cart.
            if (id != null) {
                val cartItemIsSubscribed = getSubscriptionInfo(cartProduct, prefs)
                // Products with quantity enabled are added with their own quantity; others go
                // through addToCart with no quantity and with their linked ids as compositeids.
                val single = if (cartProduct.productMeta?.isQuantityEnabled() == true) {
                    val productQty = cartProduct.quantity.toInt() ?: 1
                    addProductToCartUsecase.addToCartWithQuantity(id = id,
                        qty= productQty,
                        isGiftProduct = false,
                        product = cartProduct,
                        freeWithIds = cartProduct.getLinkedProductIds(),
                        isProductSubscribed = cartItemIsSubscribed)
                } else {
                    addProductToCartUsecase.addToCart(id = id,
                        isGiftProduct = false,
                        product = cartProduct,
                        compositeids = cartProduct.getLinkedProductIds(),
                        isProductSubscribed = cartItemIsSubscribed)
                }
                // Runs on the IO scheduler and delivers on the main thread, which is why the
                // events below can be set with value instead of postValue.
                val disposable = single.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response ->
                            loadingState().accept(LoadingViewState(isLoading = false))
                            response?.let {
                                // The discount entry is found by the product id that was sent to
                                // the cart.
                                val discountDetail: ProductMasterDataDiscountDetailsResponse? =
                                    if (discountDetails?.containsKey(id) == true) {
                                        discountDetails?.get(id)
                                    } else null
                                val pwpProducts = discountDetail?.discountValue?.freeProducts
                                val pwpFreeProducts = pwpProducts?.productIds
                                // A free-product offer applies only when the discount has free
                                // products with at least one product id; then
                                // LogAddToBag(cartProduct, false) is set first and ShowPWP second.
                                if (pwpProducts != null && (pwpFreeProducts != null && pwpFreeProducts.size > 0)) {
                                    eventLiveData.value = LogAddToBag(cartProduct, false)
                                    // Screen name and section for the offer come from the override
                                    // offer data for the product page source; both are null when
                                    // that data is null.
                                    val overrideOfferData = IxdaRoUtility.getOverrideOfferData(
                                        getScreenSource(), getPrefs(), sessionManager.getUserSession())
                                    eventLiveData.value =
                                        ShowPWP(freeProducts = pwpFreeProducts,
                                            freeProductType = getFreeProductType(pwpProducts.type),
                                            discountId = discountDetails?.get(id)?.getDiscountId() ?: "",
                                            isStrikeout = false,
                                            productId = getSelectedProductId(),
                                            screenName = overrideOfferData?.getScreenName(),
                                            screenSection = overrideOfferData?.getScreenSection())
                                } else {
                                    // With no free-product offer, only the add-to-bag event is
                                    // sent.
                                    eventLiveData.value = LogAddToBag(product = cartProduct)
                                }
                            }
                        },
                        { t: Throwable ->
                            handleError(t)
                        })
                addDisposable(disposable)
            }
        }
    }

    fun addProductToWishlist() {
        selectedProductLiveData.value?.let {product ->
            val productId = product.productId
            // Nothing is sent for a guest or for a shade without an id.
            if (productId != null && prefs.isUserLoggedIn) {
                loadingState().accept(LoadingViewState(isLoading = true))
                val disposable = wishlistProductsRepository.addToWishlist(productId)
                    .subscribe(
                        { response ->
                            loadingState().accept(LoadingViewState(isLoading = false))
                            // The app's wishlisted ids are replaced only by a non-empty list; the
                            // wishlist id is stored when present; the status then becomes true.
                            if (!response.productIds.isNullOrEmpty()) {
                                App.setWishlistedProductIds(response.productIds)
                            }
                            response.wishlistId?.let { App.setWishlistId(it) }
                            wishlistStatusLiveData.postValue(true)
                        },
                        { t: Throwable ->
                            handleError(t)
                        })
                addDisposable(disposable)
            }

        }
    }

    fun removeProductFromWishlist() {
        // The id is "" when no shade is picked, and it is still sent.
        val productId = getSelectedProductId()
        if (prefs.isUserLoggedIn) {
            loadingState().accept(LoadingViewState(isLoading = true))
            val disposable = wishlistProductsRepository.removeFromWishlist(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        loadingState().accept(LoadingViewState(isLoading = false))
                        response.wishlistId?.let { App.setWishlistId(it) }
                        // Unlike the add path, this stores the returned ids even when they are
                        // empty, so removing the last item clears the list.
                        App.setWishlistedProductIds(response.productIds)
                        wishlistStatusLiveData.postValue(false)
                    },
                    { t: Throwable ->
                        handleError(t)
                    })
            addDisposable(disposable)
        }
    }

    fun getSkinConcernFlag(): String {
        // A true config value gives "True|NA"; a false one gives "False|NA".
        return "${if (!firebaseRemoteConfig.getBoolean("showSkinConcernOnPDP")) "False" else "True"}|NA"
    }

    fun initMinOrderAmount() {
        if (minOrderAmount == -1) {
            // A missing preference gives "-1", which keeps the not-loaded marker, so a later call
            // tries again; a non-numeric stored value makes toInt throw NumberFormatException.
            minOrderAmount = prefs.getStringOrDefault("firstOrderMinAmount", "-1").toInt()
        }
    }

    /**
     * Replaces the master response's product list with just the picked shade; it does nothing if
     * that list is null or no shade is picked.
     */
    fun updateMasterResponseProduct() {
        if (masterResponse?.products != null) {
            selectedProductLiveData.value?.let {
                val list = masterResponse!!.products
                list?.clear()
                list?.add(it)
            }
        }
    }

    /**
     * Appends to the running list and stores that list again under allLabel; nothing is posted to
     * shadesLiveData here.
     */
    fun addShades(shades: List<Product>) {
        this.shades.addAll(shades)
        putShadesForFamily(allLabel, this.shades)
    }
    fun getEventLiveData(): LiveData<Any> = eventLiveData
    fun getAllLabel(): String = allLabel
    fun getSelectedShadeFamily(): String = selectedShadeFamily
    fun getShadeFamilyCount() : Int = shadeFamilies.size
    fun getShadeFamilies(): List<ShadeFamily> = shadeFamilies
    fun getShades(): List<Product> = shades
    fun getShadesForFamily(shadeFamily: String): List<Product>? = shadesByFamily[shadeFamily]
    fun getMasterResponse(): ProductResponse? = masterResponse
    fun getSelectedProductLiveData(): LiveData<Product?> = selectedProductLiveData
    fun getShadeFamiliesLiveData(): LiveData<List<ShadeFamily>> = shadeFamiliesMLD
    fun getPrefs(): SharedPreferencesManager = prefs
    fun getShadesLiveData(): LiveData<HashMap<String, ArrayList<Product>>> = shadesLiveData
    fun getWishlistStatusLiveData():LiveData<Boolean> = wishlistStatusLiveData
    /**
     * A second call for the same family replaces the earlier list rather than merging with it.
     */
    private fun putShadesForFamily(shadeFamilyName: String, shades: ArrayList<Product>) {
        shadesByFamily[shadeFamilyName] = shades
    }

}
