/*
 * Shows a bottom sheet whose title, message and button texts come from the preferences' localized
 * strings, with string resources as fallback, and closes when the button is tapped. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.ixdaro.ecommerce.common.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.databinding.ContactsSentBottomSheetBinding

/**
 * Tells the member that the invites to the contacts they picked went out (after the contacts screen
 * answers RESULT_OK, or a stored sent flag); OK closes it.
 */
class ContactsSentDialogFragment : BaseBottomSheetDialogFragment() {

    private var binding: ContactsSentBottomSheetBinding? = null

    companion object {
        fun newInstance(): ContactsSentDialogFragment = ContactsSentDialogFragment().apply { arguments = Bundle() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ContactsSentBottomSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            it.tvTitle.text = mPrefs.getLocalizedString("contactsSentTitle", R.string.contacts_sent_title)
            it.tvMessage.text = mPrefs.getLocalizedString("contactsSentMessage", R.string.contacts_sent_message)
            it.btnOk.text = mPrefs.getLocalizedString("ok", R.string.ok)
            // dismissAllowingStateLoss lets the tap close the sheet even after the host's state is
            // saved, where a plain dismiss would throw.
            it.btnOk.setOnClickListener { dismissAllowingStateLoss() }
        }
    }

    override fun onDestroyView() {
        // Dropping the binding lets the view tree be collected while the fragment itself may live
        // on.
        binding = null
        super.onDestroyView()
    }
}
