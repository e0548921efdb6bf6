/*
 * Bottom sheet that titles itself with the localized "labelHowItWorks" label from mPrefs, falling
 * back to a bundled string, and lists the steps through OrderConfirmationHowItWorksAdapter. The
 * binding is set in onCreateView and cleared in onDestroyView, so the sheet holds no views after
 * they are destroyed.
 */
package com.ixdaro.ecommerce.product.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.databinding.FragmentHowItWorksBottomSheetBinding
import com.ixdaro.ecommerce.product.booking.adapter.OrderConfirmationHowItWorksAdapter

/**
 * The "how it works" steps of the order rewards (the widgets' how-it-works link opens it): a title and the numbered
 * steps of the config's "bottomsheetHowItWorksInstructions".
 */
class HowItWorksBottomSheet : BaseBottomSheetDialogFragment() {

    private var binding: FragmentHowItWorksBottomSheetBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentHowItWorksBottomSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.tvHowItWorksTitle?.text = mPrefs.getLocalizedString("labelHowItWorks", R.string.lbl_how_it_works_cap)
        binding?.rvHowItWorks?.apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter gets mPrefs rather than a ready-made list, so it reads the steps itself.
            adapter = OrderConfirmationHowItWorksAdapter(mPrefs)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
