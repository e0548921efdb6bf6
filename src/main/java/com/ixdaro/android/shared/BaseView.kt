/*
 * Contract a screen implements so its presenter of type T can show progress, messages and errors.
 */
package com.ixdaro.android.shared

interface BaseView<T>  {
    fun setPresenter(presenter: T)
    fun showProgress()
    fun hideProgress()
    fun showToast(message: String)
    fun showMessage(message : String)
    fun showError(error : String)
    fun dismissDialog()
}
