package com.ixdaro.ecommerce.product.cart2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdaro.ecommerce.databinding.FragmentCardCvvBottomSheetBinding

/**
 * Asks for the CVV of the saved card the bag suggests paying with ([ARG_CARD_TOKEN], its token): proceeding with
 * three or four digits closes the sheet and hands the CVV on (the bag then shows the payment summary).
 */
class CardCvvBottomSheetFragment : BottomSheetDialogFragment() {

    private var binding: FragmentCardCvvBottomSheetBinding? = null
    private var onCvvEntered: ((String) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCardCvvBottomSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            btnProceed.setOnClickListener {
                val cvv = etCvv.text?.toString().orEmpty().trim()
                if (cvv.length in 3..4 && cvv.all { it.isDigit() }) {
                    dismiss()
                    onCvvEntered?.invoke(cvv)
                } else {
                    etCvv.error = getString(com.ixdaro.ecommerce.R.string.enter_cvv)
                }
            }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_CARD_TOKEN = "cardToken"

        fun newInstance(cardToken: String?, onCvvEntered: (String) -> Unit) = CardCvvBottomSheetFragment().apply {
            this.onCvvEntered = onCvvEntered
            arguments = Bundle().apply { putString(ARG_CARD_TOKEN, cardToken) }
        }
    }
}
