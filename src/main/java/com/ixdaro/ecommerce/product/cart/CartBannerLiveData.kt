package com.ixdaro.ecommerce.product.cart

/** The cart banner's text (the price code the cart's banner shows), as the cart's live data carries it. */
typealias CartBannerLiveData = String
