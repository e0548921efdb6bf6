/*
 * Reorders a ChildProductModel's product details so the variant with a given SKU comes first, then
 * wraps them with the model's relational data in a ProductResponse.
 */
package com.ixdaro.ecommerce.v2.product.models

/**
 * Returns null when the receiver is null or has no details. For example, SKUs [a, b, c] with "b"
 * give [b, a, c], and an unmatched SKU keeps [a, b, c].
 */
fun ChildProductModel?.buildProductResponse(selectedProductSKU:String): ProductResponse? {
    val proList = ArrayList<Product>()
    val  productDetailsList = this?.productDetails
    val productList : ArrayList<Product> = ArrayList<Product>()
    productList.addAll(productDetailsList ?: ArrayList())

    val  selectedProductLocation = productList.indexOfFirst {
        it?.sku==selectedProductSKU
    }

        val selectedProduct = if(selectedProductLocation != -1){
            productList.elementAt(selectedProductLocation)
        }else null


    // the selected product goes first, the rest keep their order
    if(selectedProduct!=null) {
        proList.add(selectedProduct)
        productList.remove(selectedProduct)
    }

     proList.addAll(productList)

    var product : ProductResponse? = null
    if(proList.isNotEmpty()) {
        product = ProductResponse(
            productDetails = ArrayList(proList.toList()),
            relationalData = this?.relationalData
        )
    }
    return product

}
