/*
 * Defines the two sides of the product page's lower widgets. The View extends the home screen's
 * view and forwards each home screen callback it overrides, and the three helpers that have
 * bodies, to the screen's own handler names. A screen implementing it therefore writes only those
 * handlers plus the toast, progress and add-to-bag callbacks. The Presenter is attached to a View
 * together with a lifecycle coroutine scope. It loads widgets, optionally with third-party ones
 * kept in a map keyed by integers, and adds plain, routine and combo products to the bag.
 */
package com.ixdaro.ecommerce.product.productdetails.v2changes.peoplealsobought

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.ixdaro.ecommerce.base.BasePresenter
import com.ixdaro.ecommerce.common.data.local.model.WidgetDisplay
import com.ixdaro.ecommerce.common.home.HomeScreenContract
import com.ixdaro.ecommerce.photoslurp.InitialLoadStatus
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeProductType
import com.ixdaro.ecommerce.v2.product.models.ComboProductDataResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.v2.product.models.Result

/**
 * The product page's lower widgets (people also bought, looks, combos, photos) and the presenter that loads them and
 * adds their products to the bag.
 */
interface RecentlyViewedProductContract {

    /**
     * An implementing class gets the overridden home screen callbacks and the three default
     * helpers without writing them, but it must implement every abstract handler they forward to.
     */
    interface View : HomeScreenContract.View {
        fun displayCustomToast(message: String)
        fun showProgressDialogBlocking()
        fun hideProgressDialogBlocking()
        fun onProductAddedToBag(product: Product)
        fun onRoutineProductAddedToBag(routineProduct: Product)
        fun onComboProductAddedToBag(comboProduct: ComboProductDataResponse)
        fun onComboProductAddFailed()
        /**
         * Both this and the map form of showWidgets end in onWidgetMapUpdated, so a screen handles
         * a widget map in one place.
         */
        fun setThirdPartyWidgets(widgetMap: HashMap<Int, WidgetDisplay<*>>) = onWidgetMapUpdated(widgetMap)
        /**
         * Arguments pass through by position, so the handler receives quantity as its offerText
         * and productId as its swatchId.
         */
        fun showFreeProductBottomSheet(freeProductId: String, freeProductType: FreeProductType, quantity: String, isSelected: Boolean, productId: String?) =
            onFreeProductSelected(freeProductId, freeProductType, quantity, isSelected, productId)
        /**
         * The third flag arrives in loadPhotoslurpWidget as isPhotoslurp.
         */
        fun showPhotoslurpWidget(position: Int, display: WidgetDisplay<*>, isDefaultWidget: Boolean) =
            loadPhotoslurpWidget(position, display, isDefaultWidget)

        // The screen's own names for what its widgets and presenter report; the widget page's and the
        // presenter's names for the same reports lead to them.
        fun onAddToCart(productResponse: ProductResponse)
        fun onCategoryClicked(productCategoryId: String)
        fun onCollectionClicked(collectionSlug: String)
        fun onComboProductLoaded(comboProductDataResponse: ComboProductDataResponse?)
        fun onComboProductSelected(comboProduct: ComboProductDataResponse)
        fun onComboProductsRequested()
        fun onDeepLinkReceived(deepLink: String?)
        fun onFreeProductSelected(freeProductId: String, freeProductType: FreeProductType, offerText: String, isSelected: Boolean, swatchId: String?)
        fun loadPhotoslurpWidget(position: Int, value: WidgetDisplay<*>, isPhotoslurp: Boolean)
        fun onLinkClicked(link: String?)
        fun onPeopleAlsoBoughtProductClicked(product: Product)
        fun onProductSlugClicked(productSlug: String)
        fun onRefreshed()
        fun onRoutineProductAdded(routineProduct: Product)
        fun onRoutineProductSelected(routineProduct: Product)
        fun onShareRequested(title: String?, description: String?, sourceUrl: String?, imageUrl: String?, contentType: String?)
        fun onWidgetsLoaded(widgetDisplays: List<WidgetDisplay<*>?>?)
        fun onWidgetMapUpdated(map: HashMap<Int, WidgetDisplay<*>>?)

        /**
         * Both showWidgets overloads take nullable input and forward it unchanged, so the handlers
         * must accept a null list or map.
         */
        override fun showWidgets(widgets: List<WidgetDisplay<*>?>?) = onWidgetsLoaded(widgets)
        override fun showWidgets(widgetMap: HashMap<Int, WidgetDisplay<*>>?) = onWidgetMapUpdated(widgetMap)
        override fun openProductCategory(productCategoryId: String) = onCategoryClicked(productCategoryId)
        override fun openCollection(collectionSlug: String) = onCollectionClicked(collectionSlug)
        override fun openDeepLink(action: String?) = onDeepLinkReceived(action)
        override fun navigateToRoute(routeData: String?) = onLinkClicked(routeData)
        /**
         * Unlike the other forwards, this one drops a null slug, so onProductSlugClicked is called
         * only with a non-null slug.
         */
        override fun openProductDetail(productSlug: String?) {
            productSlug?.let { onProductSlugClicked(it) }
        }
        override fun refreshScreen() = onRefreshed()
        /**
         * The label becomes the title and the share URL the source URL, the widget type becomes
         * the content type, the description is always null, and the slug is not passed on.
         */
        override fun shareWidget(shareUrl: String?, imageUrl: String?, label: String?, slug: String?, widgetType: String?) =
            onShareRequested(label, null, shareUrl, imageUrl, widgetType)
    }

    interface Presenter : BasePresenter {
        /**
         * Paged results and the status of their first load, both nullable LiveData that observers
         * read from the presenter.
         */
        var pagedList: LiveData<PagedList<Result>>?
        val initialLoadStatus: LiveData<InitialLoadStatus>?
        fun attachView(view: View, lifecycleScope: LifecycleCoroutineScope)
        fun addProductToBag(productResponse: ProductResponse, context: Context)
        fun addRoutineProductToBag(routineProduct: Product)
        fun addComboProductToBag(comboProduct: ComboProductDataResponse)
        /**
         * catergoryName defaults to null, so callers may omit it; a named argument must use that
         * spelling.
         */
        fun fetchWidgets(enableLoadThirdParty: Boolean, categoryId: String?, catergoryName: String? = null)
        /**
         * widgetMap is nullable and categoryName defaults to null, so this can be called with just
         * a map, or null, and the first-load flag.
         */
        fun loadThirdPartyWidgets(widgetMap: HashMap<Int, WidgetDisplay<*>>?, isFirstLoad: Boolean, categoryName: String? = null)
    }
}
