package com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection

import com.ixdaro.ecommerce.base.BaseViewModel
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

    private companion object {
        const val COMBO_PRODUCT_TYPE = 2
    }

    override fun onCleared() {
        bundleProductShadeSelectionRepository.clear()
        super.onCleared()
    }
}
