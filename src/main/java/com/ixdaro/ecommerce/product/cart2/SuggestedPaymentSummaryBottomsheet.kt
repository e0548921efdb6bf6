package com.ixdaro.ecommerce.product.cart2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentSuggestedPaymentSummaryBottomsheetBinding
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import javax.inject.Inject

/**
 * Sums up a one-tap checkout with the suggested payment method: the delivery address, the method,
 * its discount and the amount to pay; paying closes the sheet and goes on to checkout.
 */
class SuggestedPaymentSummaryBottomsheet : BaseBottomSheetDialogFragment() {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    private var binding: FragmentSuggestedPaymentSummaryBottomsheetBinding? = null
    private var address: AddressResponse? = null
    private var onPay: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSuggestedPaymentSummaryBottomsheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        binding?.run {
            tvAddress.text = address?.formatAddress(mPrefs)
            imageLoaderGlide.loadIcon(args.getString(ARG_ICON_URL), ivPaymentMethod)
            tvPaymentMethod.text = args.getString(ARG_METHOD_NAME)
            tvDiscount.text = args.getString(ARG_DISCOUNT)
            tvDiscount.visibility = if (args.getString(ARG_DISCOUNT).isNullOrEmpty()) View.GONE else View.VISIBLE
            btnPay.text = mPrefs.getFormattedString("payAmount", R.string.pay_amount, "total" to args.getString(ARG_AMOUNT).orEmpty())
            btnPay.setOnClickListener {
                dismiss()
                onPay?.invoke()
            }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_ICON_URL = "iconUrl"
        private const val ARG_AMOUNT = "payableAmount"
        private const val ARG_METHOD_NAME = "methodName"
        private const val ARG_DISCOUNT = "discount"

        fun newInstance(
            address: AddressResponse, iconUrl: String?, payableAmount: String, methodName: String, discount: String?,
            onPay: () -> Unit
        ) = SuggestedPaymentSummaryBottomsheet().apply {
            this.address = address
            this.onPay = onPay
            arguments = Bundle().apply {
                putString(ARG_ICON_URL, iconUrl)
                putString(ARG_AMOUNT, payableAmount)
                putString(ARG_METHOD_NAME, methodName)
                putString(ARG_DISCOUNT, discount)
            }
        }
    }
}
