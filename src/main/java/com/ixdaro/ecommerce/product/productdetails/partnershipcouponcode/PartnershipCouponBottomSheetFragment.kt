/*
 * Bottom sheet where the user enters a partner coupon code for one product. show passes the
 * product SKU and the luxe flag as arguments, and the listener as a plain field. onCreate gives
 * the SKU to PartnershipCouponBottomSheetViewModel. Apply trims the code, sets it and starts the
 * check. The observer shows progress while loading. On success it hands the coupon list to the
 * listener and closes. On error it writes the message under the field.
 */
package com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.databinding.FragmentPartnershipCouponBottomSheetBinding

/**
 * Takes the partner's coupon code for the product, checks it and hands the coupons it unlocks to the
 * listener.
 */
class PartnershipCouponBottomSheetFragment : BaseBottomSheetDialogFragment() {

    private lateinit var viewModel: PartnershipCouponBottomSheetViewModel
    private var binding: FragmentPartnershipCouponBottomSheetBinding? = null
    private var listener: PartnershipCouponInterface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory)[PartnershipCouponBottomSheetViewModel::class.java]
        // requireArguments throws on a sheet made without arguments; show always sets them. A
        // missing SKU becomes empty.
        viewModel.setProductSku(requireArguments().getString(ARG_PRODUCT_SKU).orEmpty())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // inflateWithTheme gets the luxe flag, so the sheet's theme follows the parent page.
        binding = FragmentPartnershipCouponBottomSheetBinding.inflate(
            inflateWithTheme(requireContext(), inflater, requireArguments().getBoolean(ARG_PARENT_LUXE)), container, false
        )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            tvTitle.text = mPrefs.getLocalizedString("partnershipCouponTitle", R.string.partnership_coupon_title)
            btnApply.text = mPrefs.getLocalizedString("apply", R.string.apply)
            btnApply.setOnClickListener {
                hideKeyboard()
                // Surrounding spaces are dropped. A blank code makes applyCouponCode return early,
                // so no progress appears.
                viewModel.setCouponCode(etCouponCode.text.toString().trim())
                viewModel.applyCouponCode()
            }
        }
        viewModel.couponResultLiveData.observe(viewLifecycleOwner) {
            when (it.status) {
                Result.Status.LOADING -> showProgressDialog()
                Result.Status.SUCCESS -> {
                    dismissProgressDialog()
                    // A null coupon list still closes the sheet, but the listener is not called.
                    it.data?.let { coupons -> listener?.onCouponSelected(coupons) }
                    dismiss()
                }
                Result.Status.ERROR -> {
                    dismissProgressDialog()
                    // The sheet stays open on error, so the code can be edited and applied again.
                    binding?.tvError?.text = it.message
                }
            }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_PRODUCT_SKU = "productSku"
        private const val ARG_PARENT_LUXE = "isParentLuxe"

        /**
         * The listener lives only on this instance, not in the arguments. The tag is the class
         * name.
         */
        fun show(fragmentManager: FragmentManager, productSku: String, isParentLuxe: Boolean, listener: PartnershipCouponInterface) {
            PartnershipCouponBottomSheetFragment().apply {
                this.listener = listener
                arguments = Bundle().apply {
                    putString(ARG_PRODUCT_SKU, productSku)
                    putBoolean(ARG_PARENT_LUXE, isParentLuxe)
                }
            }.show(fragmentManager, PartnershipCouponBottomSheetFragment::class.java.name)
        }
    }
}
