package com.ixdaro.ecommerce.product.orders.editorder

import android.os.Bundle
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import javax.inject.Inject

/**
 * The edit-order screen the order summary opens (its order id and the formatted amount paid in its
 * arguments); ContainerActivity treats it like the shade editor.
 */
class EditOrderWrapperFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    companion object {
        private const val ORDER_ID = "orderId"
        private const val TOTAL_PRICE = "totalPrice"

        fun newInstance(orderId: String, totalPrice: String?) = EditOrderWrapperFragment().apply {
            arguments = Bundle().apply {
                putString(ORDER_ID, orderId)
                putString(TOTAL_PRICE, totalPrice)
            }
        }
    }
}
