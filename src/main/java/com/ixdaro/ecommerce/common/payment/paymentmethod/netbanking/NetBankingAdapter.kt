/*
 * Shows the given banks as tappable rows with logo and name. A tap reports the row's position, not
 * the bank, so the listener must look the bank up in the list it gave here; with no listener set,
 * taps do nothing.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod.netbanking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.data.local.model.PaymentMode
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemNetbankingBinding

/** The grid of popular banks (logo and name); a tap reports the bank's position to the listener. */
class NetBankingAdapter(
    private val banks: List<PaymentMode.ChildPaymentMethod>,
    private val imageLoaderGlide: ImageLoaderGlide
) : RecyclerView.Adapter<NetBankingAdapter.BankViewHolder>() {

    /**
     * The click lambdas read it when tapped, so it can be set or replaced at any time.
     */
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankViewHolder =
        BankViewHolder(ItemNetbankingBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BankViewHolder, position: Int) {
        holder.bindTo(banks[position])
    }

    override fun getItemCount(): Int = banks.size

    inner class BankViewHolder(private val binding: ItemNetbankingBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindTo(bank: PaymentMode.ChildPaymentMethod) {
            binding.tvBankName.text = bank.name
            imageLoaderGlide.loadImage(bank.imageUrl, binding.ivBankLogo)
            // The position is read at tap time and skipped when it is NO_POSITION, as when the
            // row's item has been removed, so no stale index is reported.
            binding.root.setOnClickListener { view ->
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener?.onItemClick(view, bindingAdapterPosition)
                }
            }
        }
    }

    /** A bank of the list was tapped (the net banking screen names it onBankItemClick). */
    interface OnItemClickListener {
        /**
         * Callers use onItemClick, which by default forwards to onBankItemClick, itself a no-op by
         * default; an implementation overrides either one, and overriding neither ignores taps.
         */
        fun onItemClick(view: View, position: Int) = onBankItemClick(view, position)

        fun onBankItemClick(view: View, position: Int) {}
    }
}
