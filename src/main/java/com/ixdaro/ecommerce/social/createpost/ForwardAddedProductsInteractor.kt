/*
 * Parcelable contract that takes a nullable product list and returns a non-null one.
 */
package com.ixdaro.ecommerce.social.createpost

import android.os.Parcelable
import com.ixdaro.ecommerce.v2.product.models.Product

interface ForwardAddedProductsInteractor : Parcelable {
    fun setProducts(products: List<Product>?)
    fun getProducts(): List<Product>
}
