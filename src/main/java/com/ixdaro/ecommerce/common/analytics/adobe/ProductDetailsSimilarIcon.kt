/*
 * Records in the referenced map, as a text flag, whether the similar-product icon applies.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

import com.ixdaro.ecommerce.product.productdetails.similarproducts.ViewSimilarVariant
import kotlin.jvm.internal.Ref

class ProductDetailsSimilarIcon(private val ref: Ref.ObjectRef<MutableMap<String, String>>) {
    fun updateSimilarProductIcon(it: String) {
        // Only an exact match with the single-widget variant gives "False", and any other string
        // gives "True".
        ref.element.put("myapp.similarproducticon", if (it == ViewSimilarVariant.SINGLE_WIDGET.variant) "False" else "True")
    }
}
