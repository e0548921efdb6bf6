package com.ixdaro.ecommerce.product.orders

import android.os.Bundle
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.app.App

/**
 * An order's tracking sheet; DaggerAppComponent injects its base members only. Nothing in the tree opens it yet.
 */
class OrderTrackingFragment : BaseBottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }
}
