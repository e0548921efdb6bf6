package com.ixdaro.ecommerce.base

/**
 * A screen driven by a presenter of type T, which it is handed once, and which shows its loading state.
 */
interface BaseView<T> {
    fun setPresenter(presenter: T) {}

    fun showLoading() {}

    fun hideLoading() {}
}
