/*
 * Shows a bottom sheet titled with the available-offers string and one plain text line per bank
 * offer. newInstance flattens the offers to their texts in the arguments bundle, so only strings
 * cross into the fragment. onViewCreated reads that list back and adds a TextView for each text.
 * The view binding exists only between onCreateView and onDestroyView.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.databinding.FragmentAllBankOffersBottomSheetBinding
import com.ixdaro.ecommerce.v2.cart.models.BankOfferItem

/** Every bank offer of the payment page ("view all" of the offers banner), one line each. */
class AllBankOffersBottomSheet : BottomSheetDialogFragment() {

    /**
     * Null outside the view's lifetime, which is why both uses go through a safe call.
     */
    private var binding: FragmentAllBankOffersBottomSheetBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAllBankOffersBottomSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            it.tvTitle.setText(R.string.available_offers)
            arguments?.getStringArrayList(ARG_OFFERS)?.forEach { offerText ->
                it.llOffers.addView(TextView(view.context).apply { text = offerText })
            }
        }
    }

    override fun onDestroyView() {
        // Cleared so the fragment holds no reference to a view hierarchy that has been torn down.
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_OFFERS = "offers"

        fun newInstance(offers: List<BankOfferItem>): AllBankOffersBottomSheet = AllBankOffersBottomSheet().apply {
            arguments = Bundle().apply {
                // Offers without text are dropped: of three offers where one has a null offerText,
                // the list holds two and the sheet shows two lines.
                putStringArrayList(ARG_OFFERS, ArrayList(offers.mapNotNull { it.offerText }))
            }
        }
    }
}
