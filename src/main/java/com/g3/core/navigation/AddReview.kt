package com.g3.core.navigation

import com.g3.core.data.model.product.ProductResponse

/**
 * Opens the review form for [product]: the sheet's transaction id, short URL, ids, names and tag; from an order also the
 * product's image, the cart line, vendor and cart it was bought in and where the form was opened.
 */
data class AddReview(
    val transactionId: String,
    val shortUrl: String,
    val productId: String,
    val productName: String,
    val productCategoryName: String,
    val productSubCatName: String,
    val productTag: String,
    val product: ProductResponse,
    val productImage: String = "",
    val cartProductId: String = "",
    val productVendorCode: String = "",
    val cartId: String = "",
    val entryLocation: String = ""
) : NavigationDestination()
