/*
 * Puts widget products into the bag and loads widget page content for the widget screens. The
 * three add methods check for an id, then route the usecase's cart call through add, which reports
 * loading at once and later success or error on the main thread. The other fetches answer through
 * callbacks, via Rx or coroutine flows. All Rx subscriptions join one CompositeDisposable that
 * clearDisposables empties.
 */
package com.ixdaro.ecommerce.repository.personalizedpage

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.response.home.WidgetV2
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.utility.WidgetDataType
import com.ixdaro.ecommerce.newwidget.utility.WidgetDesign
import com.ixdaro.ecommerce.newwidget.utility.WidgetType
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.product.models.ComboProductDataResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.PhotoslurpResponse
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import javax.inject.Inject

/** The widget pages' (home, xo wall, PDP, collections) way to put a widget's product into the bag. */
class PersonalizedPageRepository @Inject constructor(
    private val remoteDataStore: V2RemoteDataStore,
    private val addV2ProductToCartUsecase: AddV2ProductToCartUsecase,
    private val prefs: SharedPreferencesManager,
    private val facebookAnalytics: FacebookAnalytics
) {

    /**
     * Clearing it disposes every pending subscription here, so their blocks are no longer called.
     */
    private val disposables = CompositeDisposable()

    fun addProductToCart(product: Product, widgetTitle: String, block: (Result<Product>) -> Unit) =
        addProductToCart(product, null, widgetTitle, block)

    /** [dsTagValue]: the tracking id of the recommendation the product came from, sent with the bag line. */
    fun addProductToCart(product: Product, dsTagValue: String?, widgetTitle: String, block: (Result<Product>) -> Unit) {
        // Without an id the block gets an error carrying the product at once, with no loading
        // state and no cart call; returning the block's Unit ends the method.
        val id = product.id ?: return block(Result.error("No product id", product))
        // Quantity 1 is sent; on success the add is logged to analytics before the product is
        // reported as added.
        add(addV2ProductToCartUsecase.addProductToCart(id, null, 1, true, product, dsTagValue = dsTagValue), product, block) {
            logAddToCart(product)
            Result.success(product)
        }
    }

    fun addComboProductToCart(comboProduct: ComboProductDataResponse, widgetTitle: String, block: (Result<String>) -> Unit) {
        val id = comboProduct.productId ?: return block(Result.error("No product id"))
        // The combo passes no data, so its loading and error states carry null; success carries
        // the cart reply's message instead of a product.
        add(addV2ProductToCartUsecase.addComboProductToCart(id, true, null), null, block) { Result.success(it.getMessage()) }
    }

    fun addProductResponseToCart(productResponse: ProductResponse, widgetTitle: String, block: (Result<ProductResponse>) -> Unit) {
        val product = productResponse.product
        // A null product and a product with no id both count as a missing id; the error carries
        // the whole response.
        val id = product?.id ?: return block(Result.error("No product id", productResponse))
        add(addV2ProductToCartUsecase.addProductToCart(id, null, 1, true, product), productResponse, block) {
            logAddToCart(product)
            Result.success(productResponse)
        }
    }

    /** A data-source collection (its url and api key): the answer's data, a list whose first entry's value holds the products. */
    suspend fun getDSCollectionData(url: String?, header: String?): Flow<JsonElement> =
        remoteDataStore.getDSData(url, header).map { it.data }

    /** The widget page of [slug], [limit] widgets from [offset] (the xo wall's paging); nothing when the call fails. */
    suspend fun fetchPersonalizedWidgets(
        slug: String,
        limit: Int,
        offset: Int,
        itemName: String?,
        productId: String?,
        block: (List<WidgetV2>) -> Unit
    ) {
        // catch only sees failures of the upstream flow and ends it with an empty list, while
        // widgets already passed to block stay with the caller; a null reply or null widgets also
        // give an empty list.
        remoteDataStore.getWidgetWithFlow(slug, limit, offset, itemName, productId)
            .catch { block(emptyList()) }
            .collect { block(it?.data?.widgets.orEmpty()) }
    }

    /**
     * An API-populated widget: GET [url] with the header apikey [apiKey]; the answer's data, a list whose first entry's
     * value holds the products, as a product widget; null when it holds none or the call fails.
     */
    fun fetchApiWidgetData(url: String, apiKey: String, block: (PersonalizedWidget?) -> Unit) {
        // Fetched on the io scheduler and observed on the main thread, so block runs on the main
        // thread for both success and failure.
        disposables.add(remoteDataStore.fetchWidgetData(url, apiKey).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ answer ->
                val products = try {
                    // A break anywhere in data, first entry, value, products throws and becomes
                    // null below: a reply that isn't a JsonElement, an empty data array or a
                    // missing key.
                    Gson().fromJson<List<Product>>(
                        (answer as JsonElement).asJsonObject.getAsJsonArray("data").first().asJsonObject
                            .getAsJsonObject("value").getAsJsonArray("products"),
                        object : TypeToken<List<Product>>() {}.type
                    )
                } catch (e: Exception) {
                    null
                }
                // Example: an empty products array gives null, the same as a parse failure; two
                // products give a product widget with two product children.
                block(products?.takeIf { it.isNotEmpty() }?.let { list ->
                    PersonalizedWidget(
                        items = list.map { PersonalizedWidgetChild(actualItem = it, widgetDataType = WidgetDataType.PRODUCT) },
                        designId = WidgetDesign.PRODUCT,
                        widgetType = WidgetType.API_POPULATED_WIDGET
                    )
                })
            }, { block(null) }))
    }

    /** The [page]th further page of a photoslurp widget's query ([widgetMeta]): its photos, null when the call fails. */
    fun fetchPhotoslurpChildItem(widgetMeta: String, page: Int, block: (List<*>?) -> Unit) {
        // A reply that isn't a PhotoslurpResponse, or that has no data, gives null just as a
        // failed call does.
        disposables.add(remoteDataStore.getPhotoslurpData(widgetMeta, page, null).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ block((it as? PhotoslurpResponse)?.data?.items) }, { block(null) }))
    }

    fun clearDisposables() = disposables.clear()

    /**
     * data is what the loading and error states carry back, and onAdded turns the cart reply into
     * the success result.
     */
    private fun <T> add(call: Single<CartMasterResponse>, data: T?, block: (Result<T>) -> Unit, onAdded: (CartMasterResponse) -> Result<T>) {
        // Sent synchronously on the caller's thread, before the call is subscribed.
        block(Result.loading(data))
        // Errors reach block with the message NetworkUtil derives, the same data and the
        // throwable.
        disposables.add(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ block(onAdded(it)) }, { block(Result.error(NetworkUtil.getErrorMessage(it), data, it)) }))
    }

    /**
     * A product with no price is logged at 0.0, and a member with no consumer id is logged with an
     * empty one.
     */
    private fun logAddToCart(product: Product) = facebookAnalytics.logAddToCart(
        product.name, product.category, product.sku, product.price ?: 0.0, prefs.consumerId.orEmpty(), product.offerPrice, product.shadeLabel
    )
}
