package com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.utility.livedatautil.Resource
import com.ixdaro.ecommerce.v2.product.models.ChildProductModel
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import javax.inject.Inject

/** Holds the bundle whose shades are chosen and the child products built from it. */
class BundleProductShadeSelectionViewModel @Inject constructor(
    private val bundleProductShadeSelectionRepository: BundleProductShadeSelectionRepository
) : BaseViewModel() {

    var productResponse: ProductResponse? = null

    var childProducts: ArrayList<Product> = arrayListOf()

    fun isCombo(): Boolean = productResponse?.product?.type == COMBO_PRODUCT_TYPE

    /** The other products (shades) offered for the child row being changed. */
    var similarProducts: ArrayList<Product> = arrayListOf()

    /** The combo's child slots as the variant service answers them, each with the products it may hold. */
    var childProductModels: List<ChildProductModel>? = null

    /** The child products the variant service put in the slots (each slot's first product). */
    var fetchedChildProducts: ArrayList<Product> = arrayListOf()

    private val childProductsData = MutableLiveData<Resource<ArrayList<ChildProductModel>>>()
    val childProductsLiveData: LiveData<Resource<ArrayList<ChildProductModel>>> = childProductsData

    private val similarProductsData = MutableLiveData<Resource<ProductResponse?>>()
    val similarProductsLiveData: LiveData<Resource<ProductResponse?>> = similarProductsData

    /** Loads the combo's child slots starting from its pre-selected product; the slots' products become the children. */
    fun fetchChildProducts(comboProductSku: String, productId: String) {
        childProductsData.value = Resource.loading(true)
        bundleProductShadeSelectionRepository.getComboChildProducts(comboProductSku, productId) { result ->
            if (result.status == Result.Status.SUCCESS) {
                childProductModels = result.data
                fetchedChildProducts = ArrayList(result.data.orEmpty().mapNotNull { it.productDetails?.firstOrNull() })
                childProducts = ArrayList(fetchedChildProducts)
                childProductsData.value = Resource.success(result.data)
            } else {
                childProductsData.value = Resource.failure(result.message, result.throwable)
            }
        }
    }

    /** The other products of a child's tag (the child's own ids left out), for its shade pop-up. */
    fun fetchSimilarProducts(productTag: String, productIds: ArrayList<String>, vendorCode: String?) {
        similarProductsData.value = Resource.loading(true)
        bundleProductShadeSelectionRepository.fetchSimilarProducts(productTag, productIds, vendorCode) {
            similarProductsData.value = it
        }
    }

    /** The product whose shade a row changes: the row's child product, else the given sku; null for no row. */
    fun getChangeShadeProductResponse(index: Int, sku: String): String? =
        childProducts.getOrNull(index)?.let { child -> child.sku?.takeIf { it.isNotBlank() } ?: sku.takeIf { it.isNotBlank() } }

    /** Whether a child slot still has no product chosen. */
    fun hasProductWithoutSelection(): Boolean =
        childProducts.size < (childProductModels?.size ?: 0) || childProducts.any { it.productKey.isNullOrBlank() }

    private companion object {
        const val COMBO_PRODUCT_TYPE = 2
    }

    override fun onCleared() {
        bundleProductShadeSelectionRepository.clear()
        super.onCleared()
    }
}
