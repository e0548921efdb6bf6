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

    interface View : HomeScreenContract.View {
        fun displayCustomToast(message: String)
        fun showProgressDialogBlocking()
        fun hideProgressDialogBlocking()
        fun onProductAddedToBag(product: Product)
        fun onRoutineProductAddedToBag(routineProduct: Product)
        fun onComboProductAddedToBag(comboProduct: ComboProductDataResponse)
        fun onComboProductAddFailed()
        fun setThirdPartyWidgets(widgetMap: HashMap<Int, WidgetDisplay<*>>)
        fun showFreeProductBottomSheet(freeProductId: String, freeProductType: FreeProductType, quantity: String, isSelected: Boolean, productId: String?)
        fun showPhotoslurpWidget(position: Int, display: WidgetDisplay<*>, isDefaultWidget: Boolean)
    }

    interface Presenter : BasePresenter {
        var pagedList: LiveData<PagedList<Result>>?
        val initialLoadStatus: LiveData<InitialLoadStatus>?
        fun attachView(view: View, lifecycleScope: LifecycleCoroutineScope)
        fun addProductToBag(productResponse: ProductResponse, context: Context)
        fun addRoutineProductToBag(routineProduct: Product)
        fun addComboProductToBag(comboProduct: ComboProductDataResponse)
        fun fetchWidgets(enableLoadThirdParty: Boolean, categoryId: String?, catergoryName: String?)
        fun loadThirdPartyWidgets(widgetMap: HashMap<Int, WidgetDisplay<*>>?, isFirstLoad: Boolean, categoryName: String? = null)
    }
}
