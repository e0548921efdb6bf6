/*
 * Shows a category page made of widgets. loadWidgets fetches one page of widgets by page token and
 * keeps the valid ones in the shared widgets list. loadWidgetHolder then wraps them off the main
 * thread and passes the ones with items to the view. For indexed widgets whose platform is
 * "adobe", loadAdobeTargetWidgets asks Target for the content named by the widget's algorithm and
 * turns the returned products into Product objects. It then pushes each filled widget back to the
 * view by its position. Results reach the screen only if setView has been called, since view is
 * nullable and every call on it is skipped while null.
 */
package com.ixdaro.ecommerce.product.glammstudio

import com.adobe.marketing.mobile.Target
import com.adobe.marketing.mobile.TargetParameters
import com.adobe.marketing.mobile.TargetRequest
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.model.WidgetDisplay
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.home.HomeScreenContract
import com.ixdaro.ecommerce.common.response.home.WidgetV2
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.product.model.MediaItem
import com.ixdaro.ecommerce.product.model.WidgetProductItem
import com.ixdaro.ecommerce.v2.product.models.ContentDataResponse
import com.ixdaro.ecommerce.v2.product.models.GenericAssetResponse
import com.ixdaro.ecommerce.v2.product.models.GenericUrlManagerResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductCmsResponse
import com.ixdaro.ecommerce.v2.widget.WidgetResponse

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.lang.reflect.Type

import javax.inject.Inject

class V2BlogCategoryPresenter @Inject constructor(
    private val remoteDataStore: V2RemoteDataStore,
    private val gson: Gson
) : HomeScreenContract.Presenter{

    /**
     * Cached widget list: a later loadWidgets call without refresh reuses it instead of fetching
     * again.
     */
    private val widgets = mutableListOf<WidgetV2>()

    private var view: HomeScreenContract.View? = null
    private var disposables = CompositeDisposable()

    override fun loadWidgets(isRefresh: Boolean, pageToken: String?, source: String?) {
        view?.showLoading()
        // Fetches only when nothing is cached or a refresh is asked for, and only with a non-blank
        // token. Otherwise the cached list is rebuilt, so a blank token with an empty cache shows
        // an empty list. hideLoading is called only on loadWidgetHolder's success path.
        if ((widgets.isEmpty() || isRefresh) && !pageToken.isNullOrBlank()) {
            disposables.add(remoteDataStore.fetchWidgetWithPagination(pageToken, 10, 0, null, null, null)
                .map { obj: WidgetResponse -> obj.data?.widgets.orEmpty() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Clearing first makes a refresh replace the cached widgets rather than append
                    // to them.
                    widgets.clear()
                    // Widgets that fail isValidHomeScreenWidgetTag are dropped before caching.
                    it?.filter { widget -> widget.isValidHomeScreenWidgetTag() }?.toMutableList()?.apply {
                        widgets.addAll(this)
                    }
                    // Build home screen items in background
                    loadWidgetHolder(widgets)
                }, {
                    it.printStackTrace()
                    view?.also { view ->
                        NetworkUtil.handleError(it, view, "loadHomeScreenWidget", null)
                    }
                }))
        } else {
            loadWidgetHolder(widgets)
        }
    }


    fun setView(mView: HomeScreenContract.View) {
        view = mView
    }


    private fun loadWidgetHolder(allWidgets: MutableList<WidgetV2>) {
        // toList takes a snapshot, so the io-thread build does not read the shared list while a
        // later response clears and refills it.
        disposables.add(Single.just(allWidgets.toList()).map { createHolder(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { holder, throwable ->
                if (throwable == null) {
                    view?.hideLoading()
                    view?.showWidgets(
                        holder?.getWidgetDisplays()
                            ?.filterTo(ArrayList()) {
                                // Widgets whose items are null or empty are left out of what the
                                // view receives.
                                !it.items.isNullOrEmpty()
                            }
                    )
                } else {
                    throwable.printStackTrace()
                    view?.also {
                        NetworkUtil.handleError(throwable, it, null, null)
                    }
                }
            })
    }

    /**
     * Wraps each widget in a WidgetDisplay built with the injected gson, one per widget and in
     * list order.
     */
    private fun createHolder(allWidgets:List<WidgetV2>):AllWidgetHolder{
        val widgetDisplays = ArrayList<WidgetDisplay<Any>>()
        val mediaItems = ArrayList<MediaItem>()
        allWidgets.forEach {
            widgetDisplays.add(WidgetDisplay(gson, it))
        }
        return AllWidgetHolder().apply {
            getMediaItems().addAll(mediaItems)
            getWidgetDisplays().addAll(widgetDisplays)
        }
    }

    /** The page's indexed widgets' data (their Target content) loaded again, as the page shows once more. */
    fun loadWidgetData(targetWidgets: HashMap<Int, WidgetDisplay<*>>?, isFromProductList: Boolean) =
        loadAdobeTargetWidgets(targetWidgets, isFromProductList, null)

    override fun loadAdobeTargetWidgets(
        targetWidgets: HashMap<Int, WidgetDisplay<*>>?,
        isFromProductList: Boolean,
        algorithmName: String?
    ) {
        // A null map does nothing. Each key is the position that is later handed to updateWidget
        // for that widget.
        targetWidgets?.forEach {
            val position = it.key
            // The cast lets the product list be assigned to items further down.
            @Suppress("UNCHECKED_CAST")
            val targetWidget = it.value as WidgetDisplay<Any>
            if(targetWidget.meta != null && targetWidget.meta?.widgetPlatform != null) {
                // The platform match ignores case, so "Adobe" also qualifies. widgetMeta must
                // parse as a JSON object; other JSON makes the cast below throw.
                if(targetWidget.meta?.widgetPlatform?.equals("adobe", true) == true &&
                    targetWidget.meta?.widgetMeta != null &&
                    targetWidget.meta?.widgetMeta?.isNotEmpty() == true){
                    val jsonObject = JsonParser().parse(targetWidget.meta?.widgetMeta!!) as JsonObject
                    if(jsonObject.has("algorithm")) {
                        // Builds one request per qualifying widget, named by the "algorithm"
                        // value, with empty profile parameters and an empty default content
                        // string. The lambda runs when Target answers.
                        val productRequest = TargetRequest(
                            jsonObject.get("algorithm").asString,
                            TargetParameters.Builder().profileParameters(HashMap()).build(),
                            "") { algorithmResponse ->
                            if (!algorithmResponse.isNullOrBlank()) {
                                val gson = Gson()
                                // Newlines are stripped from the response before it is parsed as
                                // one JSON object whose "products" array holds the items.
                                val jsonTutorialProduct = gson.fromJson(
                                    algorithmResponse?.replace("\n", ""),
                                    JsonObject::class.java
                                )
                                val productArray =
                                    jsonTutorialProduct.getAsJsonArray("products")

                                val type: Type? =
                                    object : TypeToken<List<WidgetProductItem?>?>() {}.type
                                val products: List<WidgetProductItem>? =
                                    gson.fromJson(productArray, type)
                                val sellableProducts = arrayListOf<Product?>()
                                // Fields are remapped: skuId becomes the asset url, type becomes
                                // the CMS name, image the CMS imageUrl, link the url manager, and
                                // name is read as the price.
                                for (product in products.orEmpty()) {
                                    val skuID = product.skuId
                                    val type = product.type
                                    val name = product.name
                                    val image = product.image
                                    val link = product.link
                                    // Items with an empty type, or a type containing "$", are
                                    // skipped.
                                    if(type.isNotEmpty() && !type.contains("$")){
                                        val sellable = Product()
                                        sellable.assets = arrayListOf(
                                            GenericAssetResponse().apply {
                                                url = skuID
                                            }
                                        )
                                        sellable.cms = arrayListOf(
                                            ProductCmsResponse().apply {
                                                content =
                                                    ContentDataResponse().apply {
                                                        this.name = type
                                                        imageUrl = image
                                                    }
                                            }
                                        )
                                        sellable.urlManager = GenericUrlManagerResponse(link)
                                        // Commas are removed before parsing. For example, "1,299"
                                        // gives 1299.0, and a non-numeric name gives 0.0. The
                                        // value is truncated to Int before multiplying by
                                        // App.currencyValue, so "12.5" counts as 12.
                                        val originalPrice = name.replace(",","").toDoubleOrNull() ?: 0.0
                                        // The same string is parsed again, so mrp always ends up
                                        // equal to offerPrice.
                                        val mrp = (name.replace(",","").toDoubleOrNull() ?: originalPrice).toInt()  * App.currencyValue
                                        sellable.offerPrice = originalPrice.toInt() * App.currencyValue
                                        sellable.price = mrp

                                        sellableProducts.add(sellable)
                                    }

                                }
                                // The view is updated only when at least one product survived.
                                // Their order is randomised on each load.
                                if (sellableProducts.isNotEmpty()) {
                                    sellableProducts.shuffle()
                                    targetWidget.items = sellableProducts
                                    view?.updateWidget(position, targetWidget, isFromProductList)
                                }
                            }
                        }
                        // Sends the single request with empty parameters. The widget is updated
                        // later, from the callback above.
                        Target.retrieveLocationContent(
                            arrayListOf(productRequest),
                            TargetParameters.Builder().parameters(HashMap()).build()
                        )
                    }
                }
            }
        }
    }



    /**
     * clear cancels pending work but keeps the composite usable, so later loads can still add to
     * it.
     */
    override fun unsubscribe() {
        if (!disposables.isDisposed) {
            disposables.clear()
        }
    }

    /**
     * Nothing needs to start on subscribe; loading begins in loadWidgets.
     */
    override fun subscribe() {

    }


    /**
     * Inner class, so each holder keeps a reference to the presenter. Both getters return the live
     * mutable lists, which createHolder fills directly.
     */
    inner class AllWidgetHolder{
        private val widgetDisplays: MutableList<WidgetDisplay<*>> = mutableListOf()
        private val mediaItems: MutableList<MediaItem> = mutableListOf()
        fun getMediaItems() = mediaItems
        fun getWidgetDisplays() = widgetDisplays
    }
}
