package com.ixdaro.ecommerce.common.payment.paymentmethod.managepaymentmethod

import android.os.Bundle
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.app.App

/**
 * The sheet a saved card is edited from, on the saved payment methods screen; DaggerAppComponent injects its
 * base members (its view model, EditSavedCardBottomSheetViewModel, is in the app's view model map). Nothing in
 * the tree opens it yet.
 */
class EditSavedCardBottomSheetFragment : BaseBottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }
}
