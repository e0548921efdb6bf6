package com.ixdaro.ecommerce.common.drawer

/**
 * A host activity whose toolbar the screens inside it title.
 */
interface ToolbarProvider {

    fun setToolbarTitle(title: String)

    /** Activities get this from BaseActivityCustomer. */
    fun onTitleChanged(title: String?)

    fun setTitle(title: String) {
        setToolbarTitle(title)
    }

    /** The title of the page the host opened for itself (its navigation title); by default the toolbar's title. */
    fun updateToolbarTitle(title: String) {
        setToolbarTitle(title)
    }
}
