package com.g3.core.navigation

import com.g3.core.data.model.product.ProductResponse

/** Opens the review form for [product]: the sheet's transaction id, short URL, ids, names and tag. */
data class AddReview(
    val transactionId: String,
    val shortUrl: String,
    val productId: String,
    val productName: String,
    val productCategoryName: String,
    val productSubCatName: String,
    val productTag: String,
    val product: ProductResponse
) : NavigationDestination()
