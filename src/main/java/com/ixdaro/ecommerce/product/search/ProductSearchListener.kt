package com.ixdaro.ecommerce.product.search

import com.ixdaro.ecommerce.v2.product.models.ProductResponse

/** What the product search results tell their screen about an add to the bag. */
interface ProductSearchListener {
    /** The product was chosen for the bag from a search section (its category and sub-category). */
    fun onProductAddedToCart(productDetails: ProductResponse, source: String, category: String, subCategory: String)

    /** The product is invite-only and the member has no invite code yet. */
    fun onInviteCodeRequired(productKey: String)

    /** The pre-order quantity is used up (whether the user is signed in decides the message). */
    fun onPreOrderQuantityExhausted(isUserLoggedIn: Boolean)

    fun onError()
}
