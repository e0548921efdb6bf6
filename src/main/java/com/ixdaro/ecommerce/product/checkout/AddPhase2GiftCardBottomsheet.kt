package com.ixdaro.ecommerce.product.checkout

import android.os.Bundle
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.app.App

/**
 * The checkout's add-a-gift-card sheet; DaggerAppComponent injects it (injectAddPhase2GiftCardBottomsheet2).
 * Nothing in the tree opens it yet.
 */
class AddPhase2GiftCardBottomsheet : BaseBottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectAddPhase2GiftCardBottomsheet2(this)
    }
}
