package com.g3.core.navigation

import com.g3.core.data.model.product.ProductBaseResponse

/** Adds the frequently-bought-together [products] (their ids) to the bag, from [screenName]. */
data class AddFBTProductToBag(val products: List<Any>?, val product: ProductBaseResponse, val screenName: String?) : NavigationDestination()
