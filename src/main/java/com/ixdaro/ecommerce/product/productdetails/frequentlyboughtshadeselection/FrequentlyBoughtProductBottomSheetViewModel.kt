package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeProductType
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** Adds the combo chosen in the sheet to the bag and loads the free product shown in its header. */
class FrequentlyBoughtProductBottomSheetViewModel @Inject constructor(
    private val repository: FrequentlyBoughtProductBottomSheetRepository
) : BaseViewModel() {

    private val comboAddToCart = MutableLiveData<Result<Any?>>()
    val comboAddToCartResult: LiveData<Result<Any?>> = comboAddToCart

    private val freeProduct = MutableLiveData<Result<Any?>>()
    val freeProductResult: LiveData<Result<Any?>> = freeProduct

    /**
     * type is the cart item type: 3 for a pre-order combo, else 1. [bucketProduct] is the bucket's combo product
     * when the sheet was opened for one: it then goes as the combo's product.
     */
    fun addComboProductToCart(
        comboProductId: String,
        type: Int,
        dsTagValue: String,
        childProducts: Map<String, List<String>>,
        product: Product,
        bucketProduct: Product? = null
    ) {
        repository.addProductToCart(
            productId = comboProductId,
            targetProducts = childProducts,
            quantity = 1,
            type = type,
            pDSTag = dsTagValue,
            pDSVariant = null,
            pDSOfferId = null,
            product = bucketProduct ?: product,
            upsellProduct = null,
            response = { comboAddToCart.postValue(it) }
        )
    }

    /** Off inside the bag's buy-more-save-more views: the combo's discounts are then not applied on its own add. */
    fun setStackedView(isStackedView: Boolean) = repository.setDiscountEnabled(isStackedView)

    fun fetchFreeProduct(ids: List<String>?, freeProductType: FreeProductType) {
        freeProduct.value = Result.loading()
        addDisposable(
            repository.getFreeProducts(ids, freeProductType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ freeProduct.value = Result.success(it) }, { freeProduct.value = Result.error(it.message, throwable = it) })
        )
    }

    /** The product just put in the bag joins the session's bag products (once). */
    fun onProductAddedToBag(@Suppress("UNUSED_PARAMETER") prefs: SharedPreferencesManager, productResponse: ProductResponse?) {
        val added = productResponse?.firstProduct() ?: return
        val cartProducts = App.getCartProducts()
        if (cartProducts.none { it.productIdText == added.productIdText }) cartProducts.add(added)
    }

    override fun onCleared() {
        repository.clear()
        super.onCleared()
    }
}
