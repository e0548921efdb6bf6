package com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet

/** Logged (non-fatal) when a purchase-with-purchase gift of a parent product is out of stock. */
class PwpOutOfStockException(message: String) : Exception(message)

/** Logged (non-fatal) when a gift-with-purchase product is out of stock. */
class GwpOutOfStockException(message: String) : Exception(message)
