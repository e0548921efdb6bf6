package com.ixdaro.ecommerce.product.response.filter

/**
 * The collection screen's name for one price condition of a filter's where clause (offerPrice: range); the same
 * shape as [PriceFilterRequest], which the category screens name.
 */
typealias NewPriceFilterRequest = PriceFilterRequest

/** The collection screen's name for a price range [min, max]; the same shape as [PriceOffer]. */
typealias OfferPrice = PriceOffer
