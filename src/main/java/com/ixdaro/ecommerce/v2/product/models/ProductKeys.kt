package com.ixdaro.ecommerce.v2.product.models

/** Keys of a product's data: the type an asset made from a bare image url is given. */
object ProductKeys {
    /** A picture: the product lists show every asset that is not a "video" as one. */
    fun defaultAssetType(): String = "image"
}
