package com.ixdaro.ecommerce.product.productdetails

/**
 * Adds the products picked in a frequently-bought-together widget to the bag, on behalf of the page
 * that shows the widget.
 */
interface FBTAddProductsInteractor {
    fun addFbtProducts(productIds: List<String>)
}
