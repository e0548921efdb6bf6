package com.ixdaro.ecommerce.base

/**
 * A screen's presenter: subscribe starts its work when the screen shows, unsubscribe ends it.
 */
interface BasePresenter {
    fun subscribe() {}

    fun unsubscribe() {}
}
