/*
 * Builds and fills the widget section of a product details screen, and adds products, routine
 * products and combos to the bag. fetchWidgets gets the widget list, either from the cache or from
 * a remote call filtered by isValidHomeScreenWidgetTag. createWidgetHolder then runs on a
 * computation thread and splits the widgets into ones shown as-is and placeholders keyed by index.
 * loadThirdPartyWidgets fills each placeholder from its own source: looks, combos, a paged list,
 * Adobe Target, a configured HTTP endpoint or the local recently-viewed table. Every source
 * reports back through mView.updateWidget(position, ...). attachView must come first, because
 * mView and lifecycleScope are lateinit. setProductContext supplies the sku and screen values the
 * loaders read, and every Rx subscription is collected in one CompositeDisposable.
 */
package com.ixdaro.ecommerce.product.productdetails.v2changes.peoplealsobought

import android.content.Context
import android.net.Uri

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList

import com.adobe.marketing.mobile.Target
import com.adobe.marketing.mobile.TargetParameters
import com.adobe.marketing.mobile.TargetRequest
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ixdaro.android.shared.utility.Utility
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.local.model.WidgetDisplay
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.home.widgetviewholder.getCartWidgetProducts
import com.ixdaro.ecommerce.common.response.home.ResponseHomeScreen
import com.ixdaro.ecommerce.common.response.home.WidgetV2
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.photoslurp.InitialLoadStatus
import com.ixdaro.ecommerce.photoslurp.PhotoslurpActivity
import com.ixdaro.ecommerce.photoslurp.PhotoslurpDataSource
import com.ixdaro.ecommerce.photoslurp.PhotoslurpDataSourceFactory
import com.ixdaro.ecommerce.product.model.ProductBannerItem
import com.ixdaro.ecommerce.product.model.WidgetProductItem
import com.ixdaro.ecommerce.product.productdetails.trackAddToCart
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.userdb.UserDatabase
import com.ixdaro.ecommerce.userdb.recentlyviewedproducts.RecentlyViewedProductEntity
import com.ixdaro.ecommerce.v2.lookbook.models.LookbookMasterResponse
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.ComboProductDataResponse
import com.ixdaro.ecommerce.v2.product.models.ContentDataResponse
import com.ixdaro.ecommerce.v2.product.models.GenericAssetResponse
import com.ixdaro.ecommerce.v2.product.models.GenericUrlManagerResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductCmsResponse
import com.ixdaro.ecommerce.v2.product.models.ProductMasterDataDiscountDetailsResponse
import com.ixdaro.ecommerce.v2.product.models.ProductMasterDataRelationalDataResponse
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.v2.product.models.RelationalDataObjectResponse
import com.ixdaro.ecommerce.v2.product.models.Result
import com.ixdaro.ecommerce.v2.product.models.toFreeProductType
import com.orhanobut.logger.Logger

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Two AddV2ProductToCartUsecase instances are injected: addProductToBag uses
 * mAddProductToCartUseCase, while the routine and combo paths use addV2ProductToCartUseCase.
 */
class RecentlyViewedProductPresenter @Inject constructor(
    private val mAddProductToCartUseCase: AddV2ProductToCartUsecase,
    private val mPrefs: SharedPreferencesManager,
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val gson: Gson,
    private val userDatabase: UserDatabase,
    private val firebaseRC: FirebaseRemoteConfig,
    private val facebookAnalytics: FacebookAnalytics,
    private val addV2ProductToCartUseCase: AddV2ProductToCartUsecase
) : RecentlyViewedProductContract.Presenter {

    /**
     * Collects the Rx subscriptions made by the bag actions, prepareWidgets, fetchWidgets and
     * loadThirdPartyWidget. loadLooks and loadComboWidget add theirs from onSubscribe. unsubscribe
     * clears this composite without disposing it, so later calls can still add to it.
     */
    private val disposables = CompositeDisposable()

    fun setPageSource(pageSource: LiveData<PageKeyedDataSource<Int, Result>>?) {
    }

    /**
     * lateinit, so any call that reaches the view before attachView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mView: RecentlyViewedProductContract.View
    /**
     * Appended to the photoslurp widget meta, and used as the product part of the identifier that
     * loadThirdPartyWidget resolves.
     */
    private var productSku: String? = null
    /**
     * Passed as the product id for looks and combo loads, sent to fetchProductOfferWidgetData, and
     * used with screenName as the key for the recently viewed rows.
     */
    private var screenId: String? = null
    private var screenName: String? = null

    /**
     * Runs only the recently-viewed database read, so that work ends with the owner's lifecycle.
     */
    private lateinit var lifecycleScope: LifecycleCoroutineScope
    /**
     * Passed with analyticsSectionName to AdobeAnalytics.trackDynamicWidget when a dynamic widget
     * loads products.
     */
    private var analyticsPageName: String? = null
    private var analyticsSectionName: String? = null
    /**
     * Supplies the name, description, prices and image that loadComboWidget puts into the combo
     * widget's additional data map.
     */
    private var product: Product? = null

    /**
     * Replaced on each loadPhotoslurpWidget call, so pagedList and initialLoadStatus always follow
     * the most recently loaded photoslurp widget.
     */
    var photoslurpFactory: PhotoslurpDataSourceFactory? = null

    override var pagedList: LiveData<PagedList<Result>>? = null

    /**
     * Null until a photoslurp factory exists and its data source has been created.
     */
    override val initialLoadStatus: LiveData<InitialLoadStatus>?
        get() {
            return photoslurpFactory?.dataSource?.initialLoadStatus
        }

    /**
     * Set by onWidgetsFetched from the last remote fetch; fetchWidgets rebuilds from this list
     * instead of fetching when third-party loading is off.
     */
    private var widgets: List<WidgetV2>? = null
    /**
     * Read when loadThirdPartyWidgets reaches a design 64 widget; if this is empty or null at that
     * moment, that widget is not updated.
     */
    private var bannerItems: ArrayList<ProductBannerItem>? = null


    /**
     * Stores the values the loaders read later, so it has to run before fetchWidgets and
     * loadThirdPartyWidgets to take effect.
     */
    fun setProductContext(
        screenId: String?,
        screenName: String?,
        userDatabase: UserDatabase,
        productSku: String?,
        analyticsPageName: String?,
        analyticsSectionName: String?,
        product: Product?
    ) {
        this.screenId = screenId
        this.screenName = screenName
        this.productSku = productSku
        this.analyticsPageName = analyticsPageName
        this.analyticsSectionName = analyticsSectionName
        this.product = product
    }

    fun setBannerItems(bannerItems: ArrayList<ProductBannerItem>?) {
        this.bannerItems = bannerItems
    }

    /**
     * Must run before any other call that touches the view; it also supplies the scope used for
     * the recently-viewed read.
     */
    override fun attachView(
        view: RecentlyViewedProductContract.View,
        lifecycleScope: LifecycleCoroutineScope
    ) {
        this.mView = view
        this.lifecycleScope = lifecycleScope
    }

    /**
     * A product without an id does nothing: no dialog and no message. The quantity defaults to 1.
     * On success the view gets a toast and a callback, any free-product offer is shown, and the
     * add is tracked with the child category name as the widget id. Failures go to
     * NetworkUtil.handleError under the tag "addRecentlyViewedProductToBag".
     */
    override fun addProductToBag(productResponse: ProductResponse, context: Context) {
        val product = productResponse.product
        product?.id?.let {
            showProgressDialog()
            disposables.add(
                mAddProductToCartUseCase.addToCart(
                    productId = it,
                    quantity = product.quantity ?: 1,
                    isBundle = false,
                    sourceScreen = null
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        hideProgressDialog()
                        mView.displayCustomToast(mPrefs.getLocalizedString("succesfullyAdded", R.string.added_product_to_bag))
                        mView.onProductAddedToBag(product)
                        showFreeProductOffer(productResponse)
                        val widgetId = productResponse.getCategoryName(CategoryType.CHILD)
                        trackAddToCart(facebookAnalytics, product, widgetId, product.name ?: "", mPrefs)
                    }, {
                        hideProgressDialog()
                        NetworkUtil.handleError(
                            it,
                            mView,
                            "addRecentlyViewedProductToBag",
                            mPrefs.consumerId
                        )
                    })
            )
        }
    }

    /**
     * Differs from addProductToBag: it uses the non-blocking loading indicator, and a product
     * without an id shows a try-again snackbar instead of being ignored.
     */
    override fun addRoutineProductToBag(routineProduct: Product) {
        val disposable = routineProduct.id?.let {
            mView.showLoading()
            addV2ProductToCartUseCase.addToCart(
                productId = it,
                quantity = routineProduct.quantity ?: 1,
                isBundle = false,
                sourceScreen = null
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideLoading()
                    mView.displayCustomToast(mPrefs.getLocalizedString("succesfullyAdded", R.string.added_product_to_bag))
                    mView.onRoutineProductAddedToBag(routineProduct)
                }, { t ->
                    mView.hideLoading()
                    NetworkUtil.handleError(t, mView, "addProductToCart", mPrefs.consumerId)
                })
        }
        // let returns null only when the id is null, so a null disposable means no request was
        // started.
        disposable?.let { disposables.add(it) }
        if (disposable == null) {
            mView.displaySnackBar(mPrefs.getLocalizedString("plsTryAgainLater", R.string.try_again_later))
        }
    }

    /**
     * Only the progress dialog and the view callbacks mark the outcome; a failure reaches the view
     * twice, once as the handled error and once through onComboProductAddFailed.
     */
    override fun addComboProductToBag(comboProduct: ComboProductDataResponse) {
        if (comboProduct.productId != null) {
            mView.showProgressDialogBlocking()
            disposables.add(addV2ProductToCartUseCase.addComboProductToCart(comboProduct.productId ?: "", false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ cartMaster ->
                    Logger.d("ComboProduct added successfully to cart : $cartMaster")
                    mView.hideProgressDialogBlocking()
                    mView.onComboProductAddedToBag(comboProduct)
                }, { t ->
                    mView.hideProgressDialogBlocking()
                    NetworkUtil.handleError(
                        t,
                        mView,
                        "addFrequentlyBoughtComboProduct",
                        mPrefs.consumerId
                    )
                    mView.onComboProductAddFailed()
                }))
        }
    }

    /**
     * Looks up the look's name in relationalData.looks. For example, the map {"L1": look named
     * "Summer"} with id "L1" gives "Summer". A missing map, a missing key or a null name each give
     * "".
     */
    private fun getRelationalName(
        responseRelationalData: ProductMasterDataRelationalDataResponse?,
        id: String?
    ): String {
        return responseRelationalData?.looks?.let { map ->
                if (map.containsKey(id)) map[id]?.name else ""
            } ?: ""
    }

    /**
     * Does nothing for a null productId, and errors are only logged, so the placeholder stays
     * empty on failure. On success with at least one look, the looks become the widget items. The
     * lookbook name is set only when there is exactly one look; with two or more looks it is "".
     */
    private fun loadLooks(
        position: Int,
        productId: String?,
        display: WidgetDisplay<*>,
        isDefaultWidget: Boolean
    ) {
        productId?.let {
            v2RemoteDataStore.getLooks(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<LookbookMasterResponse> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onSuccess(it: LookbookMasterResponse) {
                        Logger.d("Successfully fetched looks $it")
                        if (it.data?.looks != null && it.data?.looks?.isNotEmpty() == true) {
                            val touchedLentrysku =
                                if (it.data?.looks?.size == 1)
                                    getRelationalName(
                                        it.data?.relationalData,
                                        it.data?.looks?.firstOrNull()?.id
                                    )
                                else ""
                            display.setItems(it.data?.looks)
                            display.setLookBookName(touchedLentrysku)
                            mView.updateWidget(position, display, isDefaultWidget)
                        } else {
                            Logger.d("no looks for this product")
                        }
                    }

                    override fun onError(e: Throwable) {
                        Logger.d("Error while fetching looks : $e")
                    }
                })
        }
    }

    /**
     * Without widget meta it returns before touching the view. Otherwise the current sku is
     * appended to the meta through PhotoslurpActivity.appendProductSkus, falling back to the
     * unchanged meta when that returns null. The page size is derived from the same meta, and
     * placeholders are off, so the list grows only as pages load.
     */
    private fun loadPhotoslurpWidget(position: Int, display: WidgetDisplay<*>, isDefaultWidget: Boolean) {
        val widgetMeta = display.getMeta()?.widgetMeta ?: return
        Logger.d("Creating pagedlist livedata for pdp photoslurp")
        val photoslurpQualifierValue = PhotoslurpActivity.appendProductSkus(widgetMeta, listOf(productSku))
        val getQualifiedWidgetMeta = photoslurpQualifierValue ?: widgetMeta
        photoslurpFactory = PhotoslurpDataSourceFactory(getQualifiedWidgetMeta)
        setPageSource(photoslurpFactory!!.sourceLiveData)
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(PhotoslurpDataSource.getPageSize(getQualifiedWidgetMeta))
            .build()
        // The view reads this field together with initialLoadStatus after showPhotoslurpWidget, so
        // it is assigned first.
        pagedList = LivePagedListBuilder(photoslurpFactory!!, config).build()
        mView.showPhotoslurpWidget(position, display, isDefaultWidget)
    }

    /**
     * Returns the first id in product.productIds that differs from productId. For example, ["A",
     * "B"] with "A" gives "B". ["A"] with "A", or a null list, gives "".
     */
    private fun getFirstOtherProductId(product: Product?, productId: String?): String {
        return product?.productIds
            ?.let { otherProductIds: List<String> ->
                otherProductIds.filter { it != productId }.getOrNull(0)
            } ?: return ""
    }

    private fun getRelationalDataMap(response: ProductResponse): HashMap<String, RelationalDataObjectResponse>? {
        return response.relationalData?.products
    }

    /**
     * Reads the discount details entry keyed by the product's own id. It returns without showing
     * anything when there is no entry or no free product ids. Only the first free product id is
     * offered, and a missing quantity is passed as "".
     */
    private fun showFreeProductOffer(response: ProductResponse) {
        val productMasterId = response.product?.id
        val freeProdId = response.discountDetails?.get(productMasterId)?.discountValue?.freeProducts?.productIds?.firstOrNull()
            ?: return
        val freeProductTag = response.discountDetails?.get(productMasterId)?.discountValue?.freeProducts?.type
        val freeProdType = freeProductTag.toFreeProductType()
        val freeProductQuantity = response.discountDetails?.get(productMasterId)?.quantity ?: ""
        mView.showFreeProductBottomSheet(freeProdId, freeProdType, freeProductQuantity, false, productMasterId)
    }

    private fun hideProgressDialog() = mView.hideProgressDialogBlocking()

    /**
     * Caches the list before building, so a later fetchWidgets that takes the local branch
     * rebuilds from this same list.
     */
    private fun onWidgetsFetched(presenter: RecentlyViewedProductPresenter, list: List<WidgetV2>?) {
        presenter.widgets = list
        presenter.prepareWidgets(list)
    }

    private fun printError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /**
     * createWidgetHolder runs on the computation scheduler. The two-argument subscribe gets either
     * the holder or the error, including any exception thrown inside the callable, and
     * onWidgetHolderReady handles both on the main thread.
     */
    private fun prepareWidgets(widgets: List<WidgetV2>?) {
        val presenter = this
        this@RecentlyViewedProductPresenter.disposables.add(
                Single.fromCallable {  buildWidgetHolderAsync(presenter, widgets)  }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { widgetList, error ->  onWidgetHolderReady(presenter, widgetList, error)  }
        )
    }

    private fun buildWidgetHolderAsync(
        presenter: RecentlyViewedProductPresenter,
        widgets: List<WidgetV2>?
    ): AllWidgetHolder {
        return presenter.createWidgetHolder(widgets)
    }

    /**
     * On success the loading indicator is hidden. showWidgets runs only for a non-empty display
     * list. The placeholder map, when non-empty, is handed to the view and then loaded as a first
     * load. loadThirdPartyWidgets is called without a category name, so the contract's default
     * value applies.
     */
    private fun onWidgetHolderReady(
        presenter: RecentlyViewedProductPresenter,
        widgetList: AllWidgetHolder?,
        error: Throwable?
    ) {
        if (error == null) {

            presenter.mView.hideLoading()
            widgetList?.displayList?.takeIf { it.isNotEmpty() }?.let {
                presenter.mView.showWidgets(it)
            }
            widgetList?.displayMap?.takeIf { it.isNotEmpty() }?.let {
                presenter.mView.setThirdPartyWidgets(it)
                presenter.loadThirdPartyWidgets(it, true)
            }
        } else {
            error.printStackTrace()
            NetworkUtil.handleError(error, presenter.mView, null, null)
        }
    }

    private fun getWidgetList(obj: ResponseHomeScreen): List<WidgetV2>? {
        return obj.getWidgets()
    }

    private fun toIterable(list: List<WidgetV2>?): Iterable<WidgetV2>? {
        return list
    }

    /**
     * Keeps only widgets whose tag passes isValidHomeScreenWidgetTag; fetchWidgets filters with
     * it.
     */
    private fun isValidWidget(obj: WidgetV2): Boolean {
        return obj.isValidHomeScreenWidgetTag()
    }

    private fun showProgressDialog() = mView.showProgressDialogBlocking()

    /**
     * displayList holds what the view shows, in order. displayMap is keyed by each widget's index
     * in the input list and holds the real widgets whose content is loaded later.
     */
    private inner class AllWidgetHolder {
        val displayList = ArrayList<WidgetDisplay<*>>()
        val displayMap = HashMap<Int, WidgetDisplay<*>>()
    }

    /**
     * A widget with neither items nor a single item is dropped. Third-party widgets, and carousels
     * matched by custom parameter, get an "empty-widget" placeholder in displayList while the real
     * widget goes into displayMap. Any other widget is shown as-is. The matching ignores case:
     * "PDP-Product-Carousel" with non-empty meta becomes a placeholder, but with empty meta it is
     * shown directly.
     */
    private fun createWidgetHolder(it: List<WidgetV2>?): AllWidgetHolder {
        val widgetHolder = AllWidgetHolder()
        it?.forEachIndexed { index, widget ->
            val newWidget = WidgetDisplay<Any?>(
                gson, widget
            )
            if (newWidget.getItems() != null || newWidget.getItem() != null) {
                if (!newWidget.getCustomParameter().isNullOrEmpty() && Constants.isThirdPartyWidget(
                        newWidget.getCustomParameter()
                    )
                ) {
                    widgetHolder.displayMap[index] = newWidget
                    widgetHolder.displayList.add(
                        WidgetDisplay<Any?>(
                            gson,
                            WidgetV2(customParameter = "empty-widget")
                        )
                    )
                } else if (
                    (!newWidget.getCustomParameter().isNullOrEmpty() &&
                        newWidget.getCustomParameter().equals("multiple-product-carousel", true)) ||
                    newWidget.getCustomParameter().equals(firebaseRC.getPdpWidgetCustomParameter(), true) ||
                    (newWidget.getCustomParameter().equals("pdp-product-carousel", true) &&
                        !newWidget.getMeta()?.widgetMeta.isNullOrEmpty())
                ) {
                    widgetHolder.displayMap[index] = newWidget
                    widgetHolder.displayList.add(
                        WidgetDisplay<Any?>(
                            gson,
                            WidgetV2(customParameter = "empty-widget")
                        )
                    )
                } else {
                    widgetHolder.displayList.add(newWidget)
                }
            }
        }
        return widgetHolder
    }

    /**
     * Errors and empty results are only logged. On success the loading indicator is hidden and the
     * combo items are set. The additional data map is filled from the current product, and its two
     * price entries can be null.
     */
    private fun loadComboWidget(
        position: Int,
        productId: String?,
        display: WidgetDisplay<*>,
        isDefaultWidget: Boolean,
        categoryId: String?
    ) {
        productId?.let {
            v2RemoteDataStore.getComboProducts(it, categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<ProductResponse> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onSuccess(productMasterList: ProductResponse) {
                        mView.hideLoading()
                        if (productMasterList.products != null && productMasterList.products
                                ?.isNotEmpty() == true
                        ) {
                            val comboProducts = buildComboProducts(productMasterList, productId)
                            display.setItems(comboProducts)
                            display.setAdditionalDataMap(
                                mapOf(
                                    Pair(
                                        "product_name",
                                        product?.name ?: ""
                                    ),
                                    Pair(
                                        "product_description",
                                        product?.description ?: ""
                                    ),
                                    Pair(
                                        "product_price",
                                        product?.displayPrice
                                    ),
                                    Pair(
                                        "product_image_url",
                                        product?.imageUrl ?: ""
                                    ),
                                    Pair(
                                        "product_offer_price",
                                        product?.displayOfferPrice
                                    )
                                )
                            )
                            mView.updateWidget(position, display, isDefaultWidget)
                        } else {
                            Logger.d("combo products: $productMasterList")
                        }
                    }

                    override fun onError(e: Throwable) {
                        Logger.d("error: $e")
                    }
                })
        }
    }

    /**
     * Because && binds tighter than ||, the cached list is used when it exists and third-party
     * loading is off, or whenever categoryId is blank. For example, (true, "123") fetches
     * remotely, and (false, "123") with a cached list rebuilds locally. A blank categoryId with no
     * cache builds an empty holder, so the view only gets hideLoading.
     */
    override fun fetchWidgets(enableLoadThirdParty: Boolean, categoryId: String?, catergoryName: String?) {
        mView.showLoading()
        if (widgets != null && !enableLoadThirdParty || (categoryId.isNullOrBlank())) {
            prepareWidgets(widgets)
        } else {
            val presenter = this
            // The chain unwraps the response into its widget list, streams the widgets one by one,
            // drops those failing the tag check and collects the rest back into one list.
            disposables.add(
                v2RemoteDataStore.fetchProductOfferWidgetData(screenId ?: "",categoryId, catergoryName)
                    .map { obj: ResponseHomeScreen -> getWidgetList(obj) }
                    .flattenAsObservable { list: List<WidgetV2>? -> toIterable(list) }
                    .filter { obj: WidgetV2 -> isValidWidget(obj) }
                    .toList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { list: List<WidgetV2>? ->
                            onWidgetsFetched(
                                presenter, list
                            )
                        },
                        { throwable: Throwable ->
                            printError(throwable)
                            mView.hideLoading()
                            NetworkUtil.handleError(throwable, mView, null, null)
                        }
                    )
            )
        }
    }


    /**
     * For each product, the partner is the first of its productIds that is not comboId, and
     * relational data is looked up under that partner's id. A product whose partner has no
     * relational data is skipped. For example, productIds ["C1", "P3"] with comboId "C1" gives
     * partner "P3". That entry pairs P3's title, name, first image and prices with the product's
     * own id and prices.
     */
    private fun buildComboProducts(
        response: ProductResponse,
        comboId: String?
    ): List<ComboProductDataResponse> {
        val comboProductsList = mutableListOf<ComboProductDataResponse>()
        val relationalDataMap = getRelationalDataMap(response)
        response.products?.forEach { productMasterData ->
            Logger.d("product master data $productMasterData")
            val relationalData = relationalDataMap?.get(getFirstOtherProductId(productMasterData, comboId)) ?: return@forEach
            val relationalDataCmsResponse = relationalData.cms?.firstOrNull()
            val content = relationalDataCmsResponse?.content
            val otherProduct = content?.title
            val otherProductName = content?.name
            val otherProductImageUrl =
                relationalData.assets?.firstOrNull()?.imageUrl?.url
            comboProductsList.add(
                ComboProductDataResponse(
                    getFirstOtherProductId(productMasterData, comboId),
                    productMasterData.id, //product Id to be added to bag
                    otherProduct,
                    otherProductName,
                    otherProductImageUrl,
                    productMasterData.price,
                    productMasterData.discountedPrice,
                    relationalData.price,
                    relationalData.offerPrice
                )
            )
            Logger.d("combo product data ${comboProductsList[comboProductsList.size - 1]}")
        }
        // Returns a new list, not the accumulator itself.
        return comboProductsList.toMutableList()
    }

    /**
     * The when branches are checked in order and the first match wins, so a design id match is
     * taken before the Adobe platform check and the custom parameter check. Entries that match no
     * branch keep their placeholder. Every branch reports back through updateWidget with the map
     * key as the position.
     */
    override fun loadThirdPartyWidgets(
        widgetMap: HashMap<Int, WidgetDisplay<*>>?,
        isFirstLoad: Boolean,
        categoryName: String?
    ) {
        widgetMap?.forEach { widget ->
            when {
                // Updates the widget only when getCartWidgetProducts returns a non-empty list; no
                // items are set on the widget here.
                widget.value.getDesignId() == 54 -> {
                    getCartWidgetProducts(mPrefs)?.takeIf { it.isNotEmpty() }?.let {
                        mView.updateWidget(widget.key, widget.value, isFirstLoad)
                    }
                }
                widget.value.getDesignId() == 58 || widget.value.getDesignId() == 59 -> {
                    loadPhotoslurpWidget(widget.key, widget.value, isFirstLoad)
                }
                widget.value.getDesignId() == 61 -> {
                    loadLooks(widget.key, screenId, widget.value, isFirstLoad)
                }
                widget.value.getDesignId() == 62 -> {
                    loadComboWidget(widget.key, screenId, widget.value, isFirstLoad, categoryName)
                }

                widget.value.getDesignId() == 64 -> {
                    if (!bannerItems.isNullOrEmpty()) {
                        widget.value.setItems(bannerItems)
                        mView.updateWidget(widget.key, widget.value, isFirstLoad)
                    }
                }

                (widget.value.getMeta()?.widgetPlatform != null &&
                    widget.value.getMeta()?.widgetPlatform.equals(
                        "adobe",
                        true
                    ) && !widget.value.getMeta()?.widgetMeta.isNullOrEmpty()) -> {

                    // This parse has no guard: meta that is not a JSON object throws out of
                    // loadThirdPartyWidgets, and the remaining map entries are not visited.
                    val jsonMeta =
                        JsonParser().parse(widget.value.getMeta()?.widgetMeta) as JsonObject

                    if (jsonMeta.has("algorithm")) {
                        // The "algorithm" value is used as the mbox name; both the request
                        // parameters and the global parameters are empty maps.
                        val mbox = jsonMeta.get("algorithm").getAsString()

                        val productParams: HashMap<String, String> = HashMap()

                        val params =
                            TargetParameters.Builder().parameters(productParams).build()

                        // The empty string is the default content. The callback passes the
                        // returned payload to handleThirdPartyResponse, which ignores it when it
                        // is empty.
                        val request = TargetRequest(
                            mbox,
                            params,
                            ""
                        ) { payload ->
                            handleThirdPartyResponse(
                                widget.value,
                                this@RecentlyViewedProductPresenter,
                                widget.key,
                                isFirstLoad,
                                payload
                            )
                        }

                        val requestList =
                            mutableListOf<TargetRequest>()
                        requestList.add(request)

                        val globalParams = HashMap<String, String>()

                        // Each Adobe widget sends its own one-request list.
                        Target.retrieveLocationContent(
                            requestList,
                            TargetParameters.Builder().parameters(globalParams).build()
                        )
                    }
                }
                // These comparisons are exact and case-sensitive, unlike the case-insensitive
                // matching in createWidgetHolder, so a placeholder whose parameter differs only in
                // case reaches no branch.
                widget.value.getCustomParameter() == "multiple-product-carousel" ||
                        widget.value.getCustomParameter() == firebaseRC.getPdpWidgetCustomParameter() ||
                        widget.value.getCustomParameter() == "pdp-product-carousel" -> {
                    Logger.d("widget position ${widget.key}")
                    Logger.d("Widget meta response ${widget.value.getMeta()?.widgetMeta}")
                    // Meta that does not parse to a JSON object skips this entry. The "pdp-product-carousel" entry
                    // in createWidgetHolder requires non-empty meta; the other two entries do not.
                    val json =
                        runCatching { JsonParser().parse(widget.value.getMeta()?.widgetMeta) }.getOrNull() as? JsonObject ?: return@forEach

                    if (json.has("algorithm")) {
                        // "api" loads from the endpoint described in the meta, and
                        // "recently-viewed" loads from the local table; any other algorithm value
                        // leaves the placeholder as it is.
                        if (json.get("algorithm").getAsString().equals("api", true)) {

                            loadThirdPartyWidget(
                                widget.value.getMeta()?.widgetMeta ?: "",
                                widget.value
                            ) { value ->
                                mView.updateWidget(widget.key, value, isFirstLoad)
                            }
                        } else if (json.get("algorithm").getAsString().equals("recently-viewed", true)) {
                            // The query runs on the IO dispatcher and the view is updated back in
                            // lifecycleScope. No rows means no update.
                            lifecycleScope.launch {
                                var recentlyViewedProducts: List<ProductResponse> = emptyList()
                                withContext(Dispatchers.IO){
                                    recentlyViewedProducts = userDatabase.recentlyViewedProductDao()
                                        .getRecentlyViewedProducts(screenId ?: "", screenName ?: "").map {
                                            // Each stored JSON string is parsed back into a
                                            // ProductResponse with the injected Gson.
                                            gson.fromJson(it.productResponseJson, ProductResponse::class.java)
                                        }
                                }
                                if(recentlyViewedProducts.isNotEmpty()){
                                    widget.value.setItems(recentlyViewedProducts)
                                    mView.updateWidget(widget.key, widget.value, isFirstLoad)
                                }
                            }


                        }
                    }
                }
            }
        }
    }

    /**
     * An empty payload is ignored. Newlines are stripped before parsing, and the "products" array
     * is read as WidgetProductItem entries. Items whose code is empty or starts with "$" are
     * skipped. Every other item becomes a Product with one asset, one cms entry and a url manager.
     * The list is shuffled before display, so the order can change on each load.
     */
    private fun handleThirdPartyResponse(
        widgetDisplay: WidgetDisplay<*>,
        presenter: RecentlyViewedProductPresenter,
        position: Int,
        isDefaultWidget: Boolean,
        payload: String
    ) {

        if (payload.isNotEmpty()) {

            val gson = Gson()
            val recProducts = mutableListOf<WidgetProductItem>()
            val json = gson.fromJson<JsonObject>(
                payload.replace("\n", ""),
                JsonObject::class.java
            )
                .getAsJsonArray("products")

            // Parse json object
            recProducts.addAll(
                gson.fromJson<List<WidgetProductItem>>(
                    json,
                    object : TypeToken<List<WidgetProductItem>>() {

                    }.type
                )
            )

            if (recProducts.isNotEmpty()) {
                val productsList = mutableListOf<Product>()
                recProducts.forEach { productItem ->

                    val imageUrl = productItem.imageUrl
                    val crowdItemCode = productItem.itemCode
                    val productId = productItem.price
                    val productName = productItem.name
                    val productUrl = productItem.url

                    // Only items passing this check are turned into products; if none pass, the
                    // widget is not updated.
                    if (crowdItemCode.isNotEmpty() && !crowdItemCode.startsWith("$")) {
                        val product = Product()
                        val asset = GenericAssetResponse()
                        asset.url = imageUrl
                        product.assets = arrayListOf(asset)

                        val contentData = ProductCmsResponse()
                        val content = ContentDataResponse()
                        content.code = crowdItemCode
                        content.name = productName
                        contentData.content = content
                        product.cms = arrayListOf(contentData)
                        product.urlManager = GenericUrlManagerResponse(productUrl)


                        // Non-numeric text gives 0. For example, "1,299" becomes 1299
                        // and is then multiplied by the price multiplier.
                        product.productPrice =
                            productId.replace(
                                ",",
                                ""
                            )
                                .toDoubleOrNull()?.times(App.getPriceMultiplier()) ?: 0

                        // The offer price parses the same field as a whole number and also falls
                        // back to 0. Both prices come from the item's `price` field.
                        product.productOfferPrice = productId.replace(",", "").toIntOrNull()
                            ?.times(App.getPriceMultiplier()) ?: 0



                        // For price text "1,299.50" the price becomes 1299.5 times the multiplier,
                        // while the offer price becomes 0 because the text is not a whole number.
                        productsList.add(product)

                    }

                }

                if (productsList.isNotEmpty()) {
                    // Shuffles in place before the copy is set as the widget's items.
                    productsList.shuffle()
                    widgetDisplay.setItems(productsList.toMutableList())
                    presenter.mView.updateWidget(position, widgetDisplay, isDefaultWidget)
                }

            }
        }
    }

    /**
     * The payload is the widget meta. Meta without a "url" key makes no request and never calls
     * responseLoaded. Meta that is not a JSON object lands in the outer catch, which calls
     * responseLoaded with the fallback items and tracks a fallback. Otherwise the URL's
     * "identifier" query value is resolved from the member id and sku, and the request is sent
     * with the header's apikey.
     */
    private fun loadThirdPartyWidget(
        payload: String,
        display: WidgetDisplay<*>,
        responseLoaded: (WidgetDisplay<*>) -> Unit
    ) {
        try {
            val json = JsonParser().parse(payload) as JsonObject

            var identifier: String? = ""

            if (json.has("url")) {
                var businessUrl = ""
                var apikey = ""
                try {
                    businessUrl = json.get("url").getAsString()

                    apikey = json.getAsJsonObject("header").get("apikey").getAsString()

                    val uri = Uri.parse(businessUrl)

                    val identifierParam = uri.getQueryParameter("identifier")

                    val userIdentifier = mPrefs.getUser()?.memberId ?: ""
                    val productId = productSku ?: ""

                    identifier = Utility.buildQueryValue(
                        identifierParam,
                        Utility.QueryParams(userIdentifier, productId)
                    )

                    // Swap the {{...}} placeholder in the query value for the resolved identifier
                    if (identifierParam != null && identifierParam.contains("{{")) {
                        // Replaces everything from the first '{' to the last '}'. For example, if
                        // buildQueryValue returns "V" for the value "x{{a}}y", the identifier
                        // becomes "xVy".
                        val start = identifierParam.indexOf('{')
                        val end = identifierParam.lastIndexOf('}')
                        identifier = identifierParam.replaceRange(
                            start..end,
                            identifier ?: ""
                        )
                    }

                    Logger.d("Identifier value $identifier")

                    // A null identifier makes this throw. Like any failure in this block, it is
                    // caught below, and the request still goes out with an empty URL and whatever
                    // apikey was read.
                    businessUrl = Utility.addQueryParam(uri, "identifier", identifier!!).toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                    businessUrl = ""
                }

                Logger.d("URI Value $businessUrl")

                // subscribeOn applies to the source wherever it appears in the chain, so the
                // request runs on the io scheduler and the results arrive on the main thread.
                disposables.add(
                    v2RemoteDataStore.getDynamicHomeScreenWidgets(businessUrl, apikey)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                            { element ->
                                onDynamicWidgetsLoaded(
                                    display,
                                    this,
                                    identifier,
                                    responseLoaded,
                                    element
                                )
                            },
                            { error ->
                                onDynamicWidgetsError(display, responseLoaded, error)
                            }
                        )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // For "pdp-product-carousel", each current Product item is wrapped in its own
            // ProductResponse, because the view expects ProductResponse items for that widget;
            // items of another type are dropped. Other widgets keep their items.
            if (display.getCustomParameter() == "pdp-product-carousel") {
                val list: MutableList<ProductResponse> = mutableListOf<ProductResponse>()
                (display.getItems() as? List<Product>)?.forEach {
                    list.add(
                        ProductResponse(
                            products = arrayListOf(it)
                        )
                    )
                }
                display.setItems(list)
                responseLoaded(display)
            } else {
                responseLoaded(display)
            }

            AdobeAnalytics.trackWidgetFallback(
                display.getLabel() ?: "",
                Constants.DS_WIDGET_TYPE.NONE.type,
                "HOME"
            )
        }
    }

    /**
     * Reads products from data[0].value.products. A missing key or an empty data array throws and
     * takes the catch path. Both prices are scaled by App.getPriceMultiplier(); for example, a
     * multiplier of 2 turns price 10.0 into 20.0. For "pdp-product-carousel", each product is
     * wrapped in its own ProductResponse. An empty result keeps the old items and tracks a
     * fallback. responseLoaded is called on every path.
     */
    private fun onDynamicWidgetsLoaded(
        display: WidgetDisplay<*>,
        presenter: RecentlyViewedProductPresenter,
        identifier: String?,
        responseLoaded: (WidgetDisplay<*>) -> Unit,
        element: JsonElement
    ) {
        try {
            val gson = Gson()
            val thirdPartyResponse = element.getAsJsonObject()
            val products = mutableListOf<Product>()
            // Parse json object
            products.addAll(
                gson.fromJson(
                    thirdPartyResponse.getAsJsonArray("data").first()
                        .getAsJsonObject()
                        .getAsJsonObject("value").getAsJsonArray("products"),
                    object : TypeToken<List<Product>>() {

                    }.type
                )
            )



            if (products.isNotEmpty()) {

                if (display.getCustomParameter() == "pdp-product-carousel") {
                    val list: MutableList<ProductResponse> = mutableListOf<ProductResponse>()
                    ArrayList<Product>(products).forEach {

                        val product = it.copy(
                            discountedPrice = it.discountedPrice?.times(App.getPriceMultiplier()),
                            price = it.price?.times(App.getPriceMultiplier())
                        )

                        list.add(
                            ProductResponse(
                                products = arrayListOf(product)
                            )
                        )
                    }
                    display.setItems(list)
                } else {
                    val newProducts = products.map {
                        it.copy(
                            discountedPrice = it.discountedPrice?.times(App.getPriceMultiplier()),
                            price = it.price?.times(App.getPriceMultiplier())
                        )
                    }

                    display.setItems(newProducts)
                }
                // The widget type is DYNAMIC when the resolved identifier is "sku", or when it is
                // "memberid" and the user is logged in; any other value gives DEFAULT.
                AdobeAnalytics.trackDynamicWidget(
                    presenter.analyticsPageName,
                    presenter.analyticsSectionName,
                    display.getLabel() ?: "",
                    when {
                        identifier == "memberid" && mPrefs.isLoggedIn() -> Constants.DS_WIDGET_TYPE.DYNAMIC.type
                        identifier == "sku" -> Constants.DS_WIDGET_TYPE.DYNAMIC.type
                        else -> Constants.DS_WIDGET_TYPE.DEFAULT.type
                    }
                )
            } else {
                // Keeps the existing items, rewrapped for the carousel the same way as the other
                // fallback paths.
                if (display.getCustomParameter() == "pdp-product-carousel") {
                    val list: MutableList<ProductResponse> = mutableListOf<ProductResponse>()
                    (display.getItems() as? List<Product>)?.forEach {
                        list.add(
                            ProductResponse(
                                products = arrayListOf(it)
                            )
                        )
                    }
                    display.setItems(list)
                }
                AdobeAnalytics.trackWidgetFallback(
                    display.getLabel() ?: "",
                    Constants.DS_WIDGET_TYPE.NONE.type,
                    "HOME"
                )
            }

            responseLoaded(display)
            Logger.d("Widget products list $products")
        } catch (e: Exception) {
            e.printStackTrace()

            // Same fallback as onDynamicWidgetsError: the existing items are kept, rewrapped for
            // the carousel, and the view still gets the widget.
            if (display.getCustomParameter() == "pdp-product-carousel") {
                val list: MutableList<ProductResponse> = mutableListOf<ProductResponse>()
                (display.getItems() as? List<Product>)?.forEach {
                    list.add(
                        ProductResponse(
                            products = arrayListOf(it)
                        )
                    )
                }
                display.setItems(list)
                responseLoaded(display)
            } else {
                responseLoaded(display)
            }

            AdobeAnalytics.trackWidgetFallback(
                display.getLabel() ?: "",
                Constants.DS_WIDGET_TYPE.NONE.type,
                "HOME"
            )
        }

    }

    /**
     * Whatever the error, the widget keeps its existing items, rewrapped as ProductResponse
     * entries for "pdp-product-carousel". responseLoaded is always called, and a fallback with
     * type NONE is tracked.
     */
    private fun onDynamicWidgetsError(
        display: WidgetDisplay<*>,
        responseLoaded: (WidgetDisplay<*>) -> Unit,
        error: Throwable
    ) {
        error.printStackTrace()

        if (display.getCustomParameter() == "pdp-product-carousel") {
            val list: MutableList<ProductResponse> = mutableListOf<ProductResponse>()
            (display.getItems() as? List<Product>)?.forEach {
                list.add(
                    ProductResponse(
                        products = arrayListOf(it)
                    )
                )
            }
            display.setItems(list)
            responseLoaded(display)
        } else {
            responseLoaded(display)
        }

        AdobeAnalytics.trackWidgetFallback(
            display.getLabel() ?: "",
            Constants.DS_WIDGET_TYPE.NONE.type,
            "HOME"
        )
    }

    override fun subscribe() {
    }

    /**
     * clear disposes every held subscription but leaves the composite usable. Coroutines in
     * lifecycleScope and Adobe Target callbacks are not held here.
     */
    override fun unsubscribe() {
        if (!disposables.isDisposed())
            disposables.clear()
    }

}

// The models under the names this presenter reads them by.

/** A typed list of items set on a widget this presenter holds as WidgetDisplay<*>. */
@Suppress("UNCHECKED_CAST")
private fun WidgetDisplay<*>.setItems(items: List<*>?) = (this as WidgetDisplay<Any?>).setItems(items as List<Any?>?)

/** A related look's (or product's) name: its first cms entry's. */
private val RelationalDataObjectResponse.name: String?
    get() = cms?.firstOrNull()?.content?.name

/** The price the product sells at after its discount: its offer price. */
private val Product.discountedPrice: Double?
    get() = offerPrice

/** A copy with its discounted (offer) price and its price replaced. */
private fun Product.copy(discountedPrice: Double?, price: Double?): Product =
    copy(offerPrice = discountedPrice, price = price)

/** A recommendation's price and offer price as they are parsed (numbers scaled by the price multiplier). */
private var Product.productPrice: Number?
    get() = price
    set(value) {
        // Any Number is stored as a Double, so the Int 1299 becomes 1299.0; null clears the price.
        price = value?.toDouble()
    }

/**
 * Reads offerPrice directly. Writes store the value as a Double, and handleThirdPartyResponse
 * writes an Int-based value or 0.
 */
private var Product.productOfferPrice: Number?
    get() = offerPrice
    set(value) {
        offerPrice = value?.toDouble()
    }

/** How many of the free product the offer gives, as the free product sheet shows it. */
private val ProductMasterDataDiscountDetailsResponse.quantity: String?
    get() = discountValue?.freeProducts?.quantity?.toString()

/** The stored product's JSON. */
private val RecentlyViewedProductEntity.productResponseJson: String
    get() = productResponse
