/*
 * A bottom sheet that injects itself through the app component and uses its layout binding's root
 * as its whole view. It sets up no state or listeners of its own.
 */
package com.ixdaro.ecommerce.product.productdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.databinding.FragmentBestPriceBinding

/** The cart's best price sheet, opened from CartFragment. */
class BestPriceFragment : BaseBottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so injected members are present when the view is built.
        App.appComponent().injectBestPriceFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentBestPriceBinding.inflate(inflater, container, false).root

    companion object {
        /**
         * Takes no arguments, so every sheet built this way starts out the same.
         */
        fun newInstance() = BestPriceFragment()
    }
}
