/*
 * Bundles two variant strings into one immutable value that has data-class equality and copy
 * support.
 */
package com.g3.core.data.model.analytics

data class PutOrderCallVariants(
    val pdpReviewVariant : String,
    val pdpMarketPlaceRatingVariant : String
)
