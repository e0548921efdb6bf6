package com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection

/** Told which shade of a combo row was tapped, and its index in the row. */
interface ShadeSelectionAdapterDelegate<T> {
    fun onShadeSelected(index: Int, shade: T)
}
