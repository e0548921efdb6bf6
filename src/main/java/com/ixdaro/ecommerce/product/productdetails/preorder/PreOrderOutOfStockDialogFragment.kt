package com.ixdaro.ecommerce.product.productdetails.preorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseDialogFragment
import com.ixdaro.ecommerce.databinding.DialogPreOrderOutOfStockBinding

/**
 * Tells the user that a pre-order product has no places left: the text its opener passes (the
 * configured message), else the config's "preOrderOutOfStock" text; its button closes it.
 */
class PreOrderOutOfStockDialogFragment : BaseDialogFragment() {

    private var binding: DialogPreOrderOutOfStockBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogPreOrderOutOfStockBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            tvTitle.text = getLocalizedString("preOrderOutOfStockTitle", R.string.pre_order_out_of_stock_title)
            tvMessage.text = arguments?.getString(ARG_MESSAGE).takeUnless { it.isNullOrBlank() }
                ?: getLocalizedString("preOrderOutOfStock", R.string.pre_order_out_of_stock)
            btnOkay.text = getLocalizedString("ok", R.string.ok)
            btnOkay.setOnClickListener { dismiss() }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_MESSAGE = "message"
        private const val ARG_LOGGED_IN = "isLoggedIn"

        fun newInstance(message: String?) = PreOrderOutOfStockDialogFragment().apply {
            arguments = Bundle().apply { putString(ARG_MESSAGE, message) }
        }

        /** Opened with whether the user is signed in; the config's message is shown. */
        fun newInstance(isLoggedIn: Boolean) = PreOrderOutOfStockDialogFragment().apply {
            arguments = Bundle().apply { putBoolean(ARG_LOGGED_IN, isLoggedIn) }
        }
    }
}
