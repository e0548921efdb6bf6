/*
 * Shows a one-button notice whose title, message and button label are each looked up by a text
 * key, with a string resource passed alongside. The button only dismisses, and nothing is injected
 * or passed in.
 */
package com.ixdaro.ecommerce.product.productdetails.preorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseDialogFragment
import com.ixdaro.ecommerce.databinding.DialogPreOrderIntimationBinding

/** Tells the user, before a pre-order product goes to the bag, that it ships once it is released (the product page). */
class PreOrderIntimationDialogFragment : BaseDialogFragment() {

    private var binding: DialogPreOrderIntimationBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogPreOrderIntimationBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            tvTitle.text = getLocalizedString("preOrderIntimationTitle", R.string.pre_order_intimation_title)
            tvMessage.text = getLocalizedString("preOrderIntimation", R.string.pre_order_intimation)
            btnOkay.text = getLocalizedString("ok", R.string.ok)
            btnOkay.setOnClickListener { dismiss() }
        }
    }

    override fun onDestroyView() {
        // Released so the fragment holds no views after they are destroyed; onCreateView inflates
        // a new binding each time.
        binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Takes no arguments, so the notice reads the same for every product.
         */
        fun newInstance() = PreOrderIntimationDialogFragment()
    }
}
