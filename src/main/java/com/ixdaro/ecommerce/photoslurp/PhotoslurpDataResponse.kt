package com.ixdaro.ecommerce.photoslurp

import com.ixdaro.ecommerce.v2.product.models.Result

/** The wall's name for a photoslurp post (a shopper's photo or video of a product): the feed's Result. */
typealias PhotoslurpDataResponse = Result
