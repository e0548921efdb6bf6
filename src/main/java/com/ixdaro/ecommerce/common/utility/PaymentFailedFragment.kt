/*
 * Tells the user a payment failed in a bottom sheet with retry and cancel buttons. A host that
 * implements PaymentFailedListener hears each way out: onNoOp on retry, onNoOpTwo on cancel,
 * onNoOpThree when the sheet is cancelled by back or an outside tap. The callback passed to
 * newInstance runs on every one of those exits; it lives only in a field, not in the arguments, so
 * a sheet the system recreates has none.
 */
package com.ixdaro.ecommerce.common.utility

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.databinding.FragmentPaymentFailedBinding
import com.ixdaro.ecommerce.product.checkout.CheckoutActivity

/**
 * Tells the user the payment failed (checkout shows it when the gateway reports a failure): retrying goes back to
 * the payment methods; a one-click checkout gives a callback instead, run when the sheet is left.
 */
class PaymentFailedFragment : BottomSheetDialogFragment() {

    private var binding: FragmentPaymentFailedBinding? = null
    private var listener: PaymentFailedListener? = null
    private var onDismissCallback: (() -> Unit)? = null

    /** The host hears which way the sheet was left: retry, cancel, or dismissed otherwise. */
    interface PaymentFailedListener {
        fun onNoOp()

        fun onNoOpTwo()

        fun onNoOpThree()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface leaves this null, and the buttons then only
        // close the sheet.
        listener = context as? PaymentFailedListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPaymentFailedBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            it.tvPaymentFailed.setText(R.string.payment_failed)
            it.btnRetry.setText(R.string.retry_payment)
            it.btnCancel.setText(R.string.cancel)
            it.btnRetry.setOnClickListener {
                listener?.onNoOp()
                (activity as? CheckoutActivity)?.popBackToPaymentScreen()
                leave()
            }
            it.btnCancel.setOnClickListener {
                listener?.onNoOpTwo()
                leave()
            }
        }
    }

    private fun leave() {
        // Closing the sheet from code does not go through onCancel, so the callback is run here
        // for the buttons' exits.
        onDismissCallback?.invoke()
        // Allowing state loss lets a tap that lands after the host saved its state still close the
        // sheet.
        dismissAllowingStateLoss()
    }

    override fun onCancel(dialog: android.content.DialogInterface) {
        super.onCancel(dialog)
        listener?.onNoOpThree()
        onDismissCallback?.invoke()
    }

    override fun onDestroyView() {
        // The view is gone while the fragment may live on, so its binding is released.
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        // Dropped so the sheet keeps no reference to a host it has left.
        listener = null
        super.onDetach()
    }

    companion object {
        fun newInstance(onDismissCallback: (() -> Unit)?): PaymentFailedFragment =
            PaymentFailedFragment().apply { this.onDismissCallback = onDismissCallback }
    }
}
