/*
 * Hosts one EditShadesFragment in editOrderContainer. It passes on the order id and amount from
 * its own arguments and marks the call as coming from order editing. newInstance is the way to
 * build it with those arguments, and onViewCreated requires them.
 */
package com.ixdaro.ecommerce.product.orders.editorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentEditOrderWrapperBinding
import com.ixdaro.ecommerce.product.shadepicker.EditShadesFragment
import javax.inject.Inject

/**
 * The edit-order screen the order summary opens (its order id and the formatted amount paid in its
 * arguments); ContainerActivity treats it like the shade editor, which it holds.
 */
class EditOrderWrapperFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens here, before any view is built.
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentEditOrderWrapperBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a configuration change the fragment manager restores the child itself. Adding only
        // when the container is empty keeps a second shade editor from being stacked on the first.
        if (childFragmentManager.findFragmentById(R.id.editOrderContainer) == null) {
            // requireArguments throws if the fragment was built without arguments, for example by
            // its no-argument constructor instead of newInstance. A missing id becomes an empty
            // string, while a missing price stays null.
            childFragmentManager.beginTransaction().replace(
                R.id.editOrderContainer,
                EditShadesFragment.newInstance(
                    requireArguments().getString(ORDER_ID).orEmpty(),
                    requireArguments().getString(TOTAL_PRICE),
                    EditShadesFragment.EditShadeCalledFrom.EDIT_ORDER
                )
            ).commit()
        }
    }

    companion object {
        /**
         * These keys are shared by newInstance and onViewCreated. Changing one without the other
         * loses the value.
         */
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
