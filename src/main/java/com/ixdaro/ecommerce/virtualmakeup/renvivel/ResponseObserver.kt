/*
 * Chooses the next step after a non-null product response from the view model's cam type. Combo
 * try-on fetches child products by the activity's productId, and every other type goes to
 * handleProductSelection. A null response is ignored.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

import com.ixdaro.ecommerce.v2.product.models.ProductResponse

class ResponseObserver(private val activity: MakeupCamActivity) :
    suspend (ProductResponse?) -> Unit {
    override suspend fun invoke(it: ProductResponse?) {
        if (it != null) {
            if (activity.viewModel.makeupCamType == MakeupCamType.COMBO_TRY_ON) {
                activity.viewModel
                    .getChildProductsBySKU(activity.productId)
            } else {
                activity.viewModel.handleProductSelection()
            }
        }
    }
}
