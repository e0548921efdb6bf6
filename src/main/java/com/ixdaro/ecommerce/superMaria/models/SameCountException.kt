package com.ixdaro.ecommerce.superMaria.models

import com.ixdaro.ecommerce.product.response.ApiResponseProduct

/**
 * Thrown when a retried order-streak fetch finds the level count unchanged; it carries the answer
 * fetched so that the caller can still use it.
 */
class SameCountException(
    message: String,
    val orders: ApiResponseProduct<List<UserOrderStreak>>
) : Exception(message)
