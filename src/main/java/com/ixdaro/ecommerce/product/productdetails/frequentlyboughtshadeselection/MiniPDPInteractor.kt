/*
 * Host callbacks for sheet closing and slug selection. onSlugSelected may be skipped.
 */
package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection

interface MiniPDPInteractor {
    fun miniPDPBottomSheetClosed(shadeChangedSuccessfully: Boolean = true)
    fun onSlugSelected(slug: String?) {}
}
