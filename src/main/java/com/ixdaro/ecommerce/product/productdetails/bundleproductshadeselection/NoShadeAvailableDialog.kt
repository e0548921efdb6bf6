/*
 * Dialog fragment that shows localized title, message and OK texts, each falling back to a string
 * resource. The OK button dismisses the dialog. Every dismissal then calls the listener passed to
 * newInstance, whether it came from the button or elsewhere. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseDialogFragment
import com.ixdaro.ecommerce.databinding.DialogNoShadeAvailableBinding

/**
 * Says that the product has no shade to pick (the product page and the combo pager open it); when it closes,
 * the listener hides the page's shade picker.
 */
class NoShadeAvailableDialog : BaseDialogFragment() {

    /**
     * Non-null only while the view exists; it is cleared in onDestroyView so the fragment does not
     * keep the view alive.
     */
    private var binding: DialogNoShadeAvailableBinding? = null
    /**
     * Set only through newInstance.
     */
    private var listener: NoShadeAvailableDialogListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogNoShadeAvailableBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            tvTitle.text = getLocalizedString("noShadeAvailableTitle", R.string.no_shade_available_title)
            tvMessage.text = getLocalizedString("noShadeAvailable", R.string.no_shade_available)
            btnOkay.text = getLocalizedString("ok", R.string.ok)
            // Dismissing leads to onDismiss, which calls the listener.
            btnOkay.setOnClickListener { dismiss() }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener is optional; without one, dismissal has no further effect.
        listener?.onNoShadeSelected()
    }

    override fun onDestroyView() {
        // Cleared before the super call, so nothing reaches the destroyed view through this field.
        binding = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(listener: NoShadeAvailableDialogListener) = NoShadeAvailableDialog().apply {
            this.listener = listener
        }
    }
}
