/*
 * Passed to getFreeProducts to choose which kind of free products the fetch requests.
 */
package com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet

enum class FreeProductType {
    SINGLE_PRODUCT,
    CATEGORY_FREE_PRODUCT,
}
