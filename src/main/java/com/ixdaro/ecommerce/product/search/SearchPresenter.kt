/*
 * Drives the search screen: it fetches paged search results and hands them to a view method chosen
 * by category and page, and it loads promotional widgets for a filter tag. A fetched widget list
 * is filtered to valid tags and cached in widgets. It is then split off the main thread into plain
 * widgets, shown at once, and indexed widgets, whose products arrive later from Target location
 * requests and are applied by position. Every Rx subscription goes into one CompositeDisposable,
 * which unsubscribe and clearDisposables clear but never dispose, so later calls can still add
 * work. Rx results are observed on the Android main thread before they reach the view.
 */
package com.ixdaro.ecommerce.product.search

import com.adobe.marketing.mobile.Target
import com.adobe.marketing.mobile.TargetParameters
import com.adobe.marketing.mobile.TargetRequest
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.data.local.model.WidgetDisplay
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.response.home.WidgetV2
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.product.model.WidgetProductItem
import com.ixdaro.ecommerce.v2.product.models.ContentDataResponse
import com.ixdaro.ecommerce.v2.product.models.GenericAssetResponse
import com.ixdaro.ecommerce.v2.product.models.GenericUrlManagerResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductCmsResponse
import com.ixdaro.ecommerce.v2.product.models.SearchResult
import com.orhanobut.logger.Logger
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type

class SearchPresenter(
    val view: SearchContract.View,
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val gson: Gson = Gson(),
    val disposable: CompositeDisposable = CompositeDisposable()
) : SearchContract.Presenter {
    /**
     * Result of buildWidgetHolder: widgets keeps source order for widgets shown directly, while
     * indexedWidgets maps each Target-backed widget to its index in the source list so the view
     * can place and later update it by that index.
     */
    private inner class AllWidgetHolder {
        val widgets: MutableList<WidgetDisplay<*>> = ArrayList()
        val indexedWidgets: HashMap<Int, WidgetDisplay<*>> = HashMap()
    }

    /**
     * Cache of the last fetched, tag-filtered widget list; it stays null until the first
     * successful fetch, and loadWidgets treats null as "must fetch".
     */
    private var widgets: List<WidgetV2>? = null

    init {
        // Registers with the view during construction, so the view holds a presenter before any
        // load call is made.
        view.setPresenter(this)
    }

    /**
     * Page 1 or lower replaces the list through a category-specific call that also gets the total
     * count, and later pages go to showProducts with the category. For example, PRODUCTS on page 1
     * calls showFilteredProducts(items, count), while PRODUCTS on page 2 calls showProducts(items,
     * PRODUCTS.ordinal). A missing data, section or items value shows nothing, a missing count
     * becomes 0, and an unmatched category only hides loading.
     */
    private fun handleSearchResult(
        presenter: SearchPresenter, category: Int, pageNum: Int, searchQueryModel: SearchResult
    ) {
        // Loading is hidden first, so the spinner ends even when no branch below shows anything.
        presenter.view.hideLoading()
        Logger.d("xnew Search Query Response Data $searchQueryModel")

        // The category int is compared with SEARCH_CATEGORY ordinals, so the enum's order must
        // match the values callers pass.
        if (category == SEARCH_CATEGORY.PRODUCTS.ordinal) {
            searchQueryModel.data?.products?.items?.let {
                if (pageNum > 1) {
                    presenter.view.showProducts(it, category)
                } else {
                    presenter.view.showFilteredProducts(
                        it, searchQueryModel.data.products.count ?: 0
                    )
                }
            }
        } else if (category == SEARCH_CATEGORY.LOOKS.ordinal) {
            searchQueryModel.data?.looks?.items?.let {
                if (pageNum > 1) {
                    presenter.view.showProducts(it, category)
                } else {
                    presenter.view.showInitialProducts(
                        it, searchQueryModel.data.looks.count ?: 0
                    )
                }
            }
        } else if (category == SEARCH_CATEGORY.BLOGS.ordinal) {
            searchQueryModel.data?.blogs?.items?.let {
                if (pageNum > 1) {
                    presenter.view.showProducts(it, category)
                } else {
                    presenter.view.showMoreProducts(
                        it, searchQueryModel.data.blogs.count ?: 0
                    )
                }
            }
        }
    }

    /**
     * Hides loading and passes the error to NetworkUtil with a tag that includes the category, so
     * failures can be told apart per tab.
     */
    private fun handleSearchError(
        presenter: SearchPresenter, category: Int, throwable: Throwable
    ) {
        presenter.view.hideLoading()
        Logger.d("error: $throwable")
        NetworkUtil.handleError(
            throwable, presenter.view, "Fetch Results Query $category", null
        )
    }

    override fun subscribe() {

    }

    /**
     * Clears rather than disposes, so the search stream the activity subscribes again on resume still runs.
     */
    override fun unsubscribe() {
        // Clearing keeps the container usable, because a disposed CompositeDisposable would
        // immediately dispose anything added to it later.
        if (!disposable.isDisposed) {
            disposable.clear()
        }
    }

    /**
     * Runs on the io scheduler through loadWidgetsAsync. Each WidgetV2 is wrapped in a
     * WidgetDisplay, and a wrapper with neither items nor item is dropped. For example, [A plain,
     * B empty, C Target, D plain] gives widgets [A, D] and indexedWidgets {2: C}. A null list
     * gives an empty holder.
     */
    private fun buildWidgetHolder(list: List<WidgetV2>?): AllWidgetHolder {
        val allWidgetHolder = AllWidgetHolder()
        list?.let { it ->
            for (i in it.indices) {
                val widget = it[i]
                val widgetDisplay = WidgetDisplay<Any>(gson, widget)
                if ((widgetDisplay.items != null || widgetDisplay.item != null)) {
                    // A widget is Target-backed only if its custom parameter is non-empty and
                    // accepted by Constants.isAdobeWidgetParameter.
                    if (widgetDisplay.customParameter != null && !widgetDisplay.customParameter.isNullOrEmpty() && Constants.isAdobeWidgetParameter(
                            widgetDisplay.customParameter
                        )
                    ) {
                        // The key is the widget's index in the input list, counting dropped
                        // widgets, so positions match the server order.
                        allWidgetHolder.indexedWidgets.put(i, widgetDisplay)
                    } else {
                        allWidgetHolder.widgets.add(widgetDisplay)
                    }
                }
            }
        }
        return allWidgetHolder
    }

    /**
     * Shows the empty state first. It fetches only when nothing is cached or forceReload is set,
     * and only for a non-blank filterTag. Otherwise it rebuilds from the cache, which may be null
     * and then yields an empty holder. A fetch asks for the first page of 20 widgets at offset 0.
     */
    override fun loadWidgets(forceReload: Boolean, filterTag: String?, sortCriteria: String?) {
        view.showEmptyState(true)
        val isWidgetListRefreshRequired = widgets == null || forceReload
        if (isWidgetListRefreshRequired && filterTag != null && !filterTag.isBlank()) {
            val presenter = this
            disposable.add(
                v2RemoteDataStore.fetchWidgetWithPagination(filterTag, 20, 0, null, null, null)
                    .map {
                        with(it) {
                            return@map data?.widgets
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            presenter.apply {
                                // The filtered list is cached even when empty, but it is only
                                // built when non-empty, so an empty result leaves the empty state
                                // showing.
                                widgets =
                                    it?.filter { widget -> widget.isValidHomeScreenWidgetTag() }
                                if (widgets?.isNotEmpty() == true) loadWidgetsAsync(widgets)
                            }
                        }, {
                            presenter.apply {
                                it.printStackTrace()
                                NetworkUtil.handleError(it, view, "loadHomeScreenWidget",null)
                            }
                        })
            )

        } else {
            // Reached with a usable cache, or when no fetch is possible because the tag is blank.
            loadWidgetsAsync(widgets)
        }


    }

    /**
     * Runs the query on the io scheduler and handles it on the main thread. page goes both to the
     * request and to handleSearchResult, which uses it to choose between replacing and appending.
     */
    override fun fetchSearchResults(query: String, page: Int, errId: String?, category: Int) {
        view.showLoading()

        val presenter = this
        disposable.add(v2RemoteDataStore.getSearchSuggestionResult(query, page, errId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                presenter.handleSearchResult(presenter, category, page, it)
            }, {
                presenter.handleSearchError(presenter, category, it)
            })
        )
    }

    /**
     * Clears the disposable, as unsubscribe does.
     */
    override fun clearDisposables() {
        if (!disposable.isDisposed) {
            disposable.clear()
        }
    }

    /**
     * For each indexed widget whose meta platform is "adobe" (ignoring case) and whose widgetMeta
     * is a non-empty JSON object with an "algorithm" key, sends one Target location request named
     * by that key's string value. Profile and mbox parameters are empty. A widget that fails any
     * check gets no request and keeps its initial content.
     */
    override fun loadAdobeTargetWidgets(
        adobeTargetWidgets: HashMap<Int, WidgetDisplay<*>>?, isAppend: Boolean, errId: String?
    ) {
        adobeTargetWidgets?.let { widgets ->
            for (widget in widgets) {
                val index: Int = widget.key
                val value: WidgetDisplay<*> = widget.value

                if (value.meta?.widgetPlatform.equals("adobe", true) && value.meta?.widgetMeta != null) {
                    val contentString: String? = value.meta?.widgetMeta
                    if (!contentString.isNullOrEmpty()) {
                        val parser = JsonParser()

                        // widgetMeta must parse to a JSON object, since the cast fails for an
                        // array or a primitive.
                        val rootObj: JsonObject = parser.parse(contentString) as JsonObject

                        if (rootObj.has("algorithm")) {
                            val profileParmas = HashMap<String, String>()
                            val targetParameters = TargetParameters.Builder()
                                .profileParameters(profileParmas)
                                .build()

                            // The default content is an empty string. The callback turns a null
                            // response into "" with orEmpty, and onProductsResponse ignores empty
                            // content, so the widget stays unchanged.
                            val targetRequest = TargetRequest(
                                rootObj["algorithm"].asString,
                                targetParameters,
                                ""
                            ) { response ->
                                onProductsResponse(value, this@SearchPresenter, index, isAppend, response.orEmpty())
                            }

                            val targetRequestList = ArrayList<TargetRequest>()
                            targetRequestList.add(targetRequest)

                            val mboxData = HashMap<String, String>()

                            val targetParmas = TargetParameters.Builder().parameters(mboxData).build()
                            Target.retrieveLocationContent(targetRequestList, targetParmas)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the "products" array from the Target content into WidgetProductItem objects. Each item
     * with a usable name becomes a Product with one asset carrying skuId, one CMS entry holding
     * name and short description, and a URL manager for the image. The surviving products are
     * shuffled, set as the widget's items, and pushed to the view at the widget's index. If no
     * item survives, the view is not updated.
     */
    private fun onProductsResponse(
        value: WidgetDisplay<*>, presenter: SearchPresenter, index: Int, append: Boolean,
        content: String
    ) {
        if (content.isNotEmpty() && content.isNotEmpty()) {
            val gson = Gson()
            val type: Type = object : TypeToken<List<WidgetProductItem?>?>() {}.getType()

            // Newlines are removed before parsing. A response without a "products" array leaves
            // products null, and the widget is skipped.
            val json = content.replace("\n", "")
            val jsonObject = gson.fromJson(json, JsonObject::class.java) as JsonObject
            val products: List<WidgetProductItem>? = gson.fromJson(
                jsonObject.getAsJsonArray("products"), type
            ) as List<WidgetProductItem>?
            val finalProductList = ArrayList<Product>()
            if (products != null && products.isNotEmpty()) {
                for (i in products.indices) {
                    val prodItem = products[i]
                    val skuId = prodItem.skuId
                    val name = prodItem.name
                    val sellingPrice = prodItem.sellingPrice
                    val shortDesc = prodItem.shortDesc
                    val imageUrl = prodItem.imageUrl

                    // Items whose name is empty or contains any "$" character are dropped.
                    if (name.isNotEmpty() && !name.contains("$")) {
                        val newProduct = Product()
                        val genericAssetResponse = GenericAssetResponse()
                        genericAssetResponse.skuId = skuId
                        val genericAssetResponseList = ArrayList<GenericAssetResponse>()
                        genericAssetResponseList.add(genericAssetResponse)
                        newProduct.assets = genericAssetResponseList

                        val cmsResponse = ProductCmsResponse()
                        val content = ContentDataResponse()
                        content.name = name
                        content.shortDescription = shortDesc
                        cmsResponse.content = content
                        val contentDataList = ArrayList<ProductCmsResponse>()
                        contentDataList.add(cmsResponse)
                        newProduct.cms = contentDataList

                        val genericUrlManagerResponse = GenericUrlManagerResponse(imageUrl)
                        newProduct.urlManager = genericUrlManagerResponse

                        // Commas are stripped and the fraction truncated before the multiplier is
                        // applied. For example, "1,299.50" becomes 1299.5, then 1299, then 1299 *
                        // App.priceMultiplier(). A non-numeric price throws NumberFormatException.
                        // Price and offer price always get the same value.
                        newProduct.price =
                            sellingPrice.replace(",", "").toDouble()
                                .toInt() * App.priceMultiplier()
                        newProduct.offerPrice =
                            sellingPrice.replace(",", "").toDouble()
                                .toInt() * App.priceMultiplier()
                        finalProductList.add(newProduct)
                    }
                }

                if (finalProductList.isNotEmpty()) {
                    // The order is randomized on every response, so the same widget can show a
                    // different order each time it loads.
                    finalProductList.shuffle()
                    val productsListFinal = ArrayList<Product>()
                    for (product in finalProductList) {
                        product?.let {
                            productsListFinal.add(it)
                        }
                    }
                    (value as WidgetDisplay<Product?>).items = productsListFinal
                    // index is the widget's source-list position from buildWidgetHolder, and
                    // append is passed through from loadAdobeTargetWidgets, which is true when
                    // called from loadWidgetsAsync.
                    presenter.view.updateWidget(index, value, append)

                }
            }
        }


    }

    /**
     * Builds the holder off the main thread. On success it hides the empty state even if both
     * collections are empty, shows plain widgets as a list, shows indexed widgets as a map, and
     * then starts their Target requests. The map must reach the view before the requests, because
     * responses update it by index.
     */
    private fun loadWidgetsAsync(list: List<WidgetV2>?) {
        val presenter = this
        disposable.add(Single.fromCallable {
            buildWidgetHolder(list)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { allWidgetHolder: AllWidgetHolder?, throwable: Throwable? ->
                if (throwable == null) {
                    presenter.view.showEmptyState(false);
                    // With a null throwable, the BiConsumer receives the built holder, which
                    // buildWidgetHolder never returns as null.
                    if (allWidgetHolder!!.widgets.isNotEmpty()) {
                        presenter.view.showWidgets(allWidgetHolder.widgets)
                    }
                    if (allWidgetHolder.indexedWidgets.isNotEmpty()) {
                        presenter.view.showWidgets(allWidgetHolder.indexedWidgets)
                        presenter.loadAdobeTargetWidgets(allWidgetHolder.indexedWidgets, true)
                    }
                } else {
                    throwable.printStackTrace()
                    NetworkUtil.handleError(throwable, view, null, null)
                }

            })

    }
}
