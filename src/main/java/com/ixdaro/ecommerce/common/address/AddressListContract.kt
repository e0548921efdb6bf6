/*
 * Groups the presenter and view interfaces for the address list screen. The presenter adds only a
 * way to dispose its running work. The view is told about the loaded list, cross-border duty
 * changes, an address that needs no extra charge, a finished delete, and error text.
 */
package com.ixdaro.ecommerce.common.address

import com.ixdaro.ecommerce.base.BasePresenter
import com.ixdaro.ecommerce.base.BaseView
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse

class AddressListContract {
    interface Presenter : BasePresenter {
        fun clearDisposables()
    }
    interface View : BaseView<Presenter> {
        fun showCrossBorderCharges(isCurrentDutyRaised: Boolean, deltaDutyCharge: Double)
        fun showAddressList(venueAddressResponses: List<AddressResponse>)
        /**
         * The address may be null; the presenter forwards whatever address it was given to the
         * duty check.
         */
        fun showAddressWithoutCharges(addressResponse: AddressResponse?)
        fun showDeleteSuccess(addressResponse: AddressResponse)
        fun showError(error: String)
        /** A plain message from the list's work (none is sent yet). */
        fun showMessage3(message: String) {}
    }
}
