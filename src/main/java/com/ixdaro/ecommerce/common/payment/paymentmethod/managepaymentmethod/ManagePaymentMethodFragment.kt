/*
 * Hosts the saved payment methods screen and receives its Glide image loader from the app
 * component.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod.managepaymentmethod

import android.os.Bundle
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import javax.inject.Inject

/** The saved payment methods screen, opened in ContainerActivity. */
class ManagePaymentMethodFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    /**
     * Injection follows super.onCreate, so until this line imageLoader is unset and reading it
     * throws; newInstance passes no arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectManagePaymentMethodFragment2(this)
    }

    companion object {
        fun newInstance() = ManagePaymentMethodFragment()
    }
}
