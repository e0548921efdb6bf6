/*
 * Shows a redeemed reward in a sheet built through newInstance, which stores the name, description
 * and code in the fragment arguments. onCreateView inflates the layout and keeps its binding.
 * onViewCreated reads the arguments back and fills the views and the copy button, and
 * onDestroyView drops the binding again. Because the values live in the arguments rather than in
 * fields, they come back when the system recreates the sheet.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.redeemedRewards

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentRedeemedRewardsBottomsheetBinding
import javax.inject.Inject

/**
 * A reward the member redeemed: its name, what it gives and its coupon code, which the copy button
 * puts on the clipboard. A reward without a code shows no code row.
 */
class RedeemedRewardsBottomSheet : BaseBottomSheetDialogFragment() {

    /** Set by the app component, as for every sheet of the widget pages. */
    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    /**
     * These keys must match between newInstance and onViewCreated, or a value reads back as null.
     */
    companion object {
        private const val ARG_NAME = "name"
        private const val ARG_DESCRIPTION = "description"
        private const val ARG_CODE = "code"

        /**
         * Null values are allowed here; each one simply reads back as null later.
         */
        fun newInstance(name: String?, description: String?, couponCode: String?) =
            RedeemedRewardsBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(ARG_NAME, name)
                    putString(ARG_DESCRIPTION, description)
                    putString(ARG_CODE, couponCode)
                }
            }
    }

    /**
     * This is non-null only between onCreateView and onDestroyView; binding?.apply does nothing
     * outside that span.
     */
    private var binding: FragmentRedeemedRewardsBottomsheetBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = FragmentRedeemedRewardsBottomsheetBinding.inflate(inflater, container, false)
        binding = view
        return view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the sheet was created without arguments, which happens when newInstance is
        // bypassed.
        val args = requireArguments()
        val code = args.getString(ARG_CODE)
        binding?.apply {
            tvTitle.text = args.getString(ARG_NAME)
            tvDescription.text = args.getString(ARG_DESCRIPTION)
            tvCode.text = code
            val hasCode = !code.isNullOrBlank()
            tvCode.visibility = if (hasCode) View.VISIBLE else View.GONE
            btnCopy.visibility = if (hasCode) View.VISIBLE else View.GONE
            btnCopy.setOnClickListener {
                val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip is labelled "coupon", and the toast echoes the copied code as
                // confirmation.
                clipboard.setPrimaryClip(ClipData.newPlainText("coupon", code))
                Toast.makeText(requireContext(), code, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super, so the sheet holds no views once its view is destroyed.
        binding = null
        super.onDestroyView()
    }
}
