/*
 * Serves as a (String) -> Boolean callback that appends each variant it receives to the list the
 * caller passed in.
 */
package com.ixdaro.ecommerce.product.checkout

import com.ixdaro.ecommerce.v2.request.CreateOrderRequest

internal class MarketplaceRatingsVariant(private val variants: MutableList<CreateOrderRequest.ExperimentVariants>): (String) -> Boolean {

    override fun invoke(pdpRatingVariant: String): Boolean {
        // Each entry gets the fixed name marketplaceratings, and the Boolean returned is add's
        // result.
        return variants.add(CreateOrderRequest.ExperimentVariants("marketplaceratings",pdpRatingVariant))
    }
}
