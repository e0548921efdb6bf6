/*
 * Feeds a Spinner with banks or wallets from a list that may be null, which counts as empty. The
 * closed spinner and its drop-down use the same row, since BaseAdapter's getDropDownView defaults
 * to getView.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod.netbanking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.databinding.DataBindingUtil
import com.ixdaro.ecommerce.common.data.local.model.PaymentMode
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemNetbankingBinding

/** The drop-down of all banks (or wallets): each row the option's logo and name. */
class NetBankingSpinnerAdapter(
    private val paymentMethods: List<PaymentMode.ChildPaymentMethod>?,
    private val imageLoader: ImageLoaderGlide
) : BaseAdapter() {

    override fun getCount(): Int = paymentMethods?.size ?: 0

    /**
     * Out-of-range positions give null instead of throwing, and the row then shows no name.
     */
    override fun getItem(position: Int): PaymentMode.ChildPaymentMethod? = paymentMethods?.getOrNull(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row's binding is reused when DataBindingUtil finds one on it; otherwise a new
        // row is inflated.
        val binding = convertView?.let { DataBindingUtil.getBinding<ItemNetbankingBinding>(it) }
            ?: ItemNetbankingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val option = getItem(position)
        binding.tvBankName.text = option?.name
        imageLoader.loadImage(option?.imageUrl, binding.ivBankLogo)
        return binding.root
    }
}
