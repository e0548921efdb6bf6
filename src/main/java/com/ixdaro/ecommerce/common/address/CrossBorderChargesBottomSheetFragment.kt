/*
 * Shows the duty and the amount payable before and after an address change, read from the four
 * doubles that newInstance puts in the arguments, plus a proceed button. Proceeding dismisses the
 * sheet and then calls the interactor. The caller sets the interactor with setInteractor after
 * creating the sheet.
 */
package com.ixdaro.ecommerce.common.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.FragmentCrossBorderChargesBottomSheetBinding

/**
 * Shows how the duty and the amount payable change for a cross-border address (new against old);
 * proceeding closes the sheet and ends the address flow of the screen that opened it.
 */
class CrossBorderChargesBottomSheetFragment : BaseBottomSheetDialogFragment() {

    private var binding: FragmentCrossBorderChargesBottomSheetBinding? = null
    /**
     * Kept only in this field, not in the arguments, so a sheet the system re-creates has no
     * interactor, and proceeding then only closes it.
     */
    private var interactor: CrossBorderChargesBottomSheetInteractor? = null

    companion object {
        fun newInstance(
            newAmountPayable: Double,
            oldAmountPayable: Double,
            newDutyCharges: Double,
            oldDutyCharges: Double
        ): CrossBorderChargesBottomSheetFragment = CrossBorderChargesBottomSheetFragment().apply {
            // The arguments survive re-creation, unlike the interactor; getDouble returns 0.0 for
            // a missing key.
            arguments = Bundle().apply {
                putDouble("newAmountPayable", newAmountPayable)
                putDouble("oldAmountPayable", oldAmountPayable)
                putDouble("newDutyCharges", newDutyCharges)
                putDouble("oldDutyCharges", oldDutyCharges)
            }
        }
    }

    fun setInteractor(interactor: CrossBorderChargesBottomSheetInteractor) {
        this.interactor = interactor
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCrossBorderChargesBottomSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        binding?.let {
            it.tvTitle.text = getLocalizedString("crossBorderCharges", R.string.payment_cross_border_charges)
            // Each of these two texts passes the new value first and the old value second.
            it.tvDutyCharges.text = getString(R.string.cross_border_duty_changed,
                IxdaRoUtility.getFormattedPrice(args.getDouble("newDutyCharges")),
                IxdaRoUtility.getFormattedPrice(args.getDouble("oldDutyCharges")))
            it.tvAmountPayable.text = getString(R.string.cross_border_amount_changed,
                IxdaRoUtility.getFormattedPrice(args.getDouble("newAmountPayable")),
                IxdaRoUtility.getFormattedPrice(args.getDouble("oldAmountPayable")))
            it.btnProceed.text = getLocalizedString("proceed", R.string.proceed)
            it.btnProceed.setOnClickListener {
                // The sheet is dismissed before the interactor is told, so it is already closing
                // when the address flow ends.
                dismissAllowingStateLoss()
                interactor?.finishAddressFlow()
            }
        }
    }

    override fun onDestroyView() {
        // Cleared here so the fragment holds no views between onDestroyView and a later
        // onCreateView.
        binding = null
        super.onDestroyView()
    }
}
