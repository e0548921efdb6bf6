package com.ixdaro.ecommerce.base

/**
 * A screen driven by a presenter of type T, which it is handed once.
 */
interface BaseView<T> {
    fun setPresenter(presenter: T) {}
}
