/*
 * A presenter contract with one method, refresh, which takes no arguments.
 */
package com.ixdaro.android.shared

@Suppress("NotStateless", "VariableNaming")
interface BasePresenter {
    fun refresh()

}
