/*
 * Shows a bottom sheet that asks for contacts access, with localized texts and two buttons.
 * onAttach keeps a typed reference to the parent fragment when it is a ReferEarnUpdateFragment or
 * an OrderConfirmationGameFragment. onAllowClicked checks the parent's type again and calls the
 * matching callback on it, so Allow does something only when the sheet is a child of one of the
 * handled hosts. Not now only dismisses the sheet, and Allow does not dismiss it here.
 */
package com.ixdaro.ecommerce.common.contacts

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.terms.IxdaRoWebViewFragment
import com.ixdaro.ecommerce.common.utility.Debounce
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.databinding.ContactsPermissionBottomSheetBinding
import com.ixdaro.ecommerce.product.booking.OrderConfirmationGameFragment
import com.ixdaro.ecommerce.product.referearn.ReferEarnUpdateFragment

class ContactPermissionDialogFragment : BaseBottomSheetDialogFragment(){

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated reaches the views
     * through it with a safe call.
     */
    private var binding: ContactsPermissionBottomSheetBinding? = null

    companion object {
        /**
         * Sets an empty arguments Bundle, and the sheet reads no arguments.
         */
        fun newInstance(): ContactPermissionDialogFragment {
            val args = Bundle()
            val fragment = ContactPermissionDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var referEarnFragment: ReferEarnUpdateFragment? = null
    private var orderConfirmationFragment: OrderConfirmationGameFragment? = null

    /**
     * Caches the parent by type. Any other parent, or none, leaves both fields null, and an
     * exception from this check is logged rather than thrown out of onAttach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            if (parentFragment is ReferEarnUpdateFragment) {
                referEarnFragment = parentFragment as ReferEarnUpdateFragment
            }else if (parentFragment is OrderConfirmationGameFragment) {
                orderConfirmationFragment = parentFragment as OrderConfirmationGameFragment
            }
        } catch (ignored: Exception) {
            ExceptionLogger.logException(ignored)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ContactsPermissionBottomSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Cleared before super so the binding does not keep the view hierarchy alive after the
        // view is destroyed, since the fragment can outlive its view.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each text is looked up in mPrefs by a key together with a string resource.
        binding?.let {
            it.tvDialPermission.text = mPrefs.getLocalizedString("contactsPermission", R.string.contacts_permission)
            it.tvDialWarning.text = mPrefs.getLocalizedString("contactsWarning", R.string.contacts_warning)
            it.tvSubtitle.text = mPrefs.getLocalizedString("contactsPermissionDescription", R.string.contacts_permission_description)
            it.btnCancel.text = mPrefs.getLocalizedString("notNow", R.string.not_now)
            it.btnSubmit.text = mPrefs.getLocalizedString("allow", R.string.allow)

            it.btnCancel.setOnClickListener(object : Debounce() {
                override fun click(v: View) {
                    onNotNowClicked()
                }
            })

            it.btnSubmit.setOnClickListener(object : Debounce() {
                override fun click(v: View) {
                    onAllowClicked()
                }
            })
        }
    }

    /**
     * Dispatches on the current parent's type. The ReferEarnUpdateFragment branch calls through
     * the reference cached in onAttach, while the other two call the parent directly.
     * IxdaRoWebViewFragment is never cached, so it is reached only through this check, and any
     * other parent makes the call a no-op.
     */
    fun onAllowClicked() {
        val parent = parentFragment
        if (parent is ReferEarnUpdateFragment) {
            referEarnFragment?.onPermissionDialogSkipped()
        }else if (parent is IxdaRoWebViewFragment) {
            parent.onContactPermissionAllowed()
        }else if (parent is OrderConfirmationGameFragment) {
            parent.onContactsPermissionAllowed()
        }
    }

    fun onNotNowClicked() {
        dismiss()
    }


}
