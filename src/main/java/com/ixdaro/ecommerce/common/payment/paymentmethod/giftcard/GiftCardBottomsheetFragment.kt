/*
 * Trims the typed number and PIN, passes them to the view model, then follows its result LiveData.
 * Loading hides the error line, an error shows it, and a success with data notifies the interactor
 * and closes the sheet. The binding exists only between onCreateView and onDestroyView.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.databinding.FragmentGiftCardBottomsheetBinding

/**
 * Applies a gift card: its number and PIN are checked by the checkout's GiftCardViewModel (the one the payment
 * methods screen made for the activity); once a card is applied the host refreshes its amounts and the sheet closes.
 */
class GiftCardBottomsheetFragment : BottomSheetDialogFragment() {

    private var binding: FragmentGiftCardBottomsheetBinding? = null
    private var interactor: GiftCardBottomsheetInteractor? = null

    /**
     * Resolved on first use from the activity's ViewModelProvider, so the sheet gets the instance
     * and result stream other fragments of that activity get.
     */
    private val giftCardViewModel: GiftCardViewModel by lazy {
        ViewModelProvider(requireActivity()).get(GiftCardViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentGiftCardBottomsheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            it.tvTitle.setText(R.string.apply_gift_card)
            it.etCardNumber.setHint(R.string.gift_card_number)
            it.etPin.setHint(R.string.gift_card_pin)
            it.btnApply.setText(R.string.apply)
            // The fields are read at tap time, so whatever is typed then is sent, even when it is
            // empty.
            it.btnApply.setOnClickListener { _ ->
                giftCardViewModel.applyGiftCard(it.etCardNumber.text.toString().trim(), it.etPin.text.toString().trim())
            }
        }
        // Observed with the view's lifecycle owner, so each new view attaches a fresh observer,
        // which LiveData at once hands its latest result.
        giftCardViewModel.getGiftCardResult().observe(viewLifecycleOwner) { result ->
            when (result.status) {
                Result.Status.SUCCESS -> if (result.data != null) {
                    interactor?.onGiftCardRefresh()
                    dismiss()
                }
                // The card's own message wins over the result's message, and with neither the line
                // shows empty.
                Result.Status.ERROR -> binding?.tvError?.apply {
                    text = result.data?.message ?: result.message
                    visibility = View.VISIBLE
                }
                Result.Status.LOADING -> binding?.tvError?.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * The interactor lives in a plain field, not in arguments, so a sheet built any other way
         * has none and the refresh call is skipped.
         */
        fun newInstance(interactor: GiftCardBottomsheetInteractor): GiftCardBottomsheetFragment =
            GiftCardBottomsheetFragment().apply { this.interactor = interactor }
    }
}
