/*
 * Lists the banks the host submits and tracks one selected bank by position, kept in step with the
 * all-banks drop-down through selectBank. Each row shows the offer bestOffer holds for the bank
 * and is checked when selected; a tap moves the selection here first, then tells onBankSelected.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod.netbanking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.local.model.PaymentMode
import com.ixdaro.ecommerce.common.payment.paymentmethod.PaymentMethodFragment
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemPaymentChildOptionBinding
import com.ixdaro.ecommerce.v2.cart.models.BestOffer

/**
 * The net banking row's popular banks: logo, name and the bank's offer of [bestOffer]; a tap selects the bank
 * and reports it to [onBankSelected].
 */
class NetBankingListAdapter(
    private var bestOffer: BestOffer?,
    private val mPrefs: SharedPreferencesManager,
    private val imageLoaderGlide: ImageLoaderGlide,
    private val paymentClickListener: PaymentMethodFragment.PaymentMethodSelectedListener?,
    private val onBankSelected: (PaymentMode.ChildPaymentMethod) -> Unit
) : ListAdapter<PaymentMode.ChildPaymentMethod, NetBankingListAdapter.BankViewHolder>(DIFF) {

    /** The selected bank's position (-1 for none). */
    var selectedPosition: Int = -1
        /**
         * An index into currentList, not a bank code: after a new list is submitted it refers to
         * whatever bank now sits there until selectBank runs again.
         */
        private set

    /** The bank picked elsewhere (the other banks' drop-down) is selected here when it is listed. */
    fun selectBank(bank: PaymentMode.ChildPaymentMethod) {
        val previous = selectedPosition
        // A bank not listed gives -1, which clears the selection. Example: previous 2 and the bank
        // found at 0, so rows 2 and 0 rebind and only row 0 is checked.
        selectedPosition = currentList.indexOfFirst { it.code == bank.code }
        if (previous != -1) notifyItemChanged(previous)
        if (selectedPosition != -1) notifyItemChanged(selectedPosition)
    }

    fun updateBestOffer(bestOffer: BestOffer?) {
        this.bestOffer = bestOffer
        // Any row's offer may have changed, so all rows rebind.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankViewHolder =
        BankViewHolder(ItemPaymentChildOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BankViewHolder, position: Int) {
        holder.bindTo(getItem(position), position == selectedPosition)
    }

    inner class BankViewHolder(private val binding: ItemPaymentChildOptionBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindTo(bank: PaymentMode.ChildPaymentMethod, isSelected: Boolean) {
            binding.tvOptionName.text = bank.name
            imageLoaderGlide.loadImage(bank.imageUrl, binding.ivOptionLogo)
            // An offer that is null or blank hides the offer line instead of leaving an empty gap.
            val offer = bestOffer?.getNetBankingOffer(bank.code ?: "")?.description
            binding.tvOptionOffer.text = offer
            binding.tvOptionOffer.visibility = if (offer.isNullOrBlank()) View.GONE else View.VISIBLE
            binding.rbOption.isChecked = isSelected
            binding.root.setOnClickListener {
                // The bank bound to this row, not the current position, is what gets selected and
                // reported.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    selectBank(bank)
                    onBankSelected(bank)
                }
            }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<PaymentMode.ChildPaymentMethod>() {
            // Banks are matched by code, so a changed name or logo under the same code updates the
            // row in place.
            override fun areItemsTheSame(oldItem: PaymentMode.ChildPaymentMethod, newItem: PaymentMode.ChildPaymentMethod) =
                oldItem.code == newItem.code

            override fun areContentsTheSame(oldItem: PaymentMode.ChildPaymentMethod, newItem: PaymentMode.ChildPaymentMethod) =
                oldItem == newItem
        }
    }
}
