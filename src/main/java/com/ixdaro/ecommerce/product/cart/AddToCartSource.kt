/*
 * Keeps a pending list of add-to-cart origins per product id in one process-wide map. Calling
 * store for the same id replaces the earlier list, and reading joins the list into one tag string
 * and removes the entry.
 */
package com.ixdaro.ecommerce.product.cart

object AddToCartSource {

    private val pendingValues: HashMap<String, List<AddToCartData>> = hashMapOf()

    private fun clearProduct(productId: String) {
        pendingValues.remove(productId)
    }

    // A stored source is read once and then dropped
    fun getAddToCartSourceValue(productId: String): AddToCartSourceValue? {
        var value: AddToCartSourceValue? = null

        // For two stored entries the tags read key1,key2, and an empty stored list gives an empty
        // tags string rather than null.
        pendingValues[productId]?.let {
            value = AddToCartSourceValue(
                    tags = it.joinToString(",") { addToCartData ->
                        addToCartData.toKey()
                    }
            )
        }

        clearProduct(productId)

        return value
    }

    fun store(productId: String, addToCartData: List<AddToCartData>) {
        pendingValues[productId] = addToCartData
    }

}
