/*
 * Asks for a pre-order invite code, stores it through the injected PreOrderViewModel, then tells
 * the host to add to bag and closes. The host is whichever of the parent fragment or the activity
 * implements OnInviteCodeApplicable, checked in that order. The view model is injected in
 * onCreate, before any view exists, so the Apply button always finds it set.
 */
package com.ixdaro.ecommerce.product.productdetails.preorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.databinding.DialogPreOrderInviteCodeBinding
import javax.inject.Inject

/**
 * Asks for the pre-order invite code of a product; the code is kept for the add-to-bag call, which the
 * host (OnInviteCodeApplicable) then makes.
 */
class PreOrderDialogFragment : BaseDialogFragment() {

    interface OnInviteCodeApplicable {
        fun onAddToBagClicked()
    }

    @Inject
    lateinit var preOrderViewModel: PreOrderViewModel

    private var binding: DialogPreOrderInviteCodeBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogPreOrderInviteCodeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            tvTitle.text = getLocalizedString("preOrderInviteCodeTitle", R.string.pre_order_invite_code_title)
            btnApply.text = getLocalizedString("apply", R.string.apply)
            btnApply.setOnClickListener {
                val code = etInviteCode.text.toString().trim()
                // Input is trimmed first, so a blank or spaces-only entry does nothing and the
                // dialog stays open; " ab1 " is stored as "ab1".
                if (code.isEmpty()) return@setOnClickListener
                // Stored before the host is called, so the add-to-bag request it starts can
                // already read the code.
                preOrderViewModel.applyInviteCode(code)
                (parentFragment as? OnInviteCodeApplicable ?: activity as? OnInviteCodeApplicable)?.onAddToBagClicked()
                // Dismissed even when no host implements the interface; in that case the code is
                // stored but nothing is added.
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        // Released so the fragment keeps no destroyed views; onCreateView inflates a fresh binding
        // each time.
        binding = null
        super.onDestroyView()
    }

    companion object {
        /** The code is the member's, not the product's: the callers' product id picks nothing here. */
        fun newInstance(@Suppress("UNUSED_PARAMETER") productId: String) = PreOrderDialogFragment()
    }
}
