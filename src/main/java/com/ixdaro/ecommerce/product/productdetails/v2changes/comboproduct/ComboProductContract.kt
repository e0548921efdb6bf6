/*
 * Declares the view side of the combo slider: showing combos, hiding progress, and handling a
 * combo added or the bag tapped.
 */
package com.ixdaro.ecommerce.product.productdetails.v2changes.comboproduct

import com.ixdaro.ecommerce.v2.product.models.ComboProductDataResponse

class ComboProductContract {

    interface View {
        fun requestAddToBag(comboProduct: ComboProductDataResponse)
        fun onBagClicked()
        fun showComboProducts(comboProductsList: MutableList<ComboProductDataResponse>)
        fun hideProgress()
    }
}
