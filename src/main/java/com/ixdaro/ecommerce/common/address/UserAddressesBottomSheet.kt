package com.ixdaro.ecommerce.common.address

import android.os.Bundle
import androidx.core.os.bundleOf
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import javax.inject.Inject

/** The sheet an order's delivery address is changed from (order summary, order cancel). */
class UserAddressesBottomSheet : BaseBottomSheetDialogFragment() {

    @Inject
    lateinit var addressListPresenter: AddressListPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectUserAddressesBottomSheet(this)
    }

    companion object {
        fun newInstance(orderId: String, address: AddressResponse?) = UserAddressesBottomSheet().apply {
            arguments = bundleOf("orderId" to orderId, "address" to address)
        }
    }
}
