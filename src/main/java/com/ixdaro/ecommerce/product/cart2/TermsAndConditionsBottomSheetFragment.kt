/*
 * Shows an offer's terms in a bottom sheet built by newInstance: a minimum cart amount read from
 * the arguments and formatted as a price. The accept button appears only when newInstance was
 * given a callback, and tapping it closes the sheet and then runs that callback. The view binding
 * exists from onCreateView to onDestroyView, and code in between reads it through a null check.
 */
package com.ixdaro.ecommerce.product.cart2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.FragmentTermsAndConditionsBinding

/**
 * The terms of an offer (a gift card's minimum cart amount) in a bottom sheet; with an accept action the sheet offers
 * to accept them, and accepting runs it (the upsell product then goes into the bag).
 */
class TermsAndConditionsBottomSheetFragment : BottomSheetDialogFragment() {

    private var binding: FragmentTermsAndConditionsBinding? = null

    /**
     * Kept in a field rather than in the arguments bundle, so only newInstance sets it; while it
     * is null the accept button stays hidden.
     */
    private var onAccept: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentTermsAndConditionsBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val prefs = App.sharedPreferencesManager
        // Bundle.getInt gives 0 when the key is absent, so a sheet built without newInstance shows
        // a zero amount; with 500 the text gets formatPrice(500.0).
        val minCartAmount = requireArguments().getInt(ARG_MIN_CART_AMOUNT)
        binding?.run {
            tvTermsTitle.text = prefs.getLocalizedString("termsAndConditions", R.string.terms_and_conditions)
            tvTerms.text = prefs.getFormattedString(
                "giftCardTermsMinAmount", R.string.gift_card_terms_min_amount,
                "amount" to IxdaRoUtility.formatPrice(minCartAmount.toDouble())
            )
            btnAccept.text = prefs.getLocalizedString("addToBag", R.string.add_to_bag)
            btnAccept.visibility = if (onAccept != null) View.VISIBLE else View.GONE
            btnAccept.setOnClickListener {
                // Dismissing first means the sheet is already closing when the callback puts the
                // product into the bag.
                dismiss()
                onAccept?.invoke()
            }
        }
    }

    override fun onDestroyView() {
        // Cleared so the fragment holds no views once they are destroyed, since the fragment
        // itself can outlive its view.
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_MIN_CART_AMOUNT = "minCartAmount"
        private const val ARG_IS_PARENT_LUXE = "isParentLuxe"

        fun newInstance(minCartAmount: Int, isParentLuxe: Boolean, onAccept: (() -> Unit)? = null) =
            TermsAndConditionsBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_MIN_CART_AMOUNT, minCartAmount)
                    putBoolean(ARG_IS_PARENT_LUXE, isParentLuxe)
                }
                this.onAccept = onAccept
            }
    }
}
