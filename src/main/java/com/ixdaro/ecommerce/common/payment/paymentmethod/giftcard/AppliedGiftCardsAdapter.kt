/*
 * Binds the list the host submits to this ListAdapter, one row per card, and hands a tapped card
 * back to the AppliedGiftCardListener, which decides what removal means. Rows are matched between
 * lists by card number and redrawn only when some field of the card changed.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.LayoutGiftCardAppliedBinding

/** The gift cards applied to the order on the payment page: each card's number, what it pays, and a remove action. */
class AppliedGiftCardsAdapter(
    private val mPrefs: SharedPreferencesManager,
    private val appliedGiftCardListener: AppliedGiftCardListener
) : ListAdapter<GiftCardData, AppliedGiftCardsAdapter.AppliedGiftCardViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppliedGiftCardViewHolder =
        AppliedGiftCardViewHolder(LayoutGiftCardAppliedBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: AppliedGiftCardViewHolder, position: Int) {
        holder.bindTo(getItem(position))
    }

    inner class AppliedGiftCardViewHolder(private val binding: LayoutGiftCardAppliedBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindTo(giftCard: GiftCardData) {
            binding.tvGiftCardNumber.text = giftCard.cardNumber
            // A card with no used amount shows the formatted price of 0.0 rather than an empty
            // field.
            binding.tvGiftCardAmount.text = IxdaRoUtility.formatPrice(giftCard.used ?: 0.0)
            binding.tvRemove.text = mPrefs.getLocalizedString("remove", R.string.remove)
            // The listener is set again on every bind, so a recycled row always reports the card
            // it shows now, not the one it was created for.
            binding.tvRemove.setOnClickListener { appliedGiftCardListener.onGiftCardRemoveRequested(giftCard) }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<GiftCardData>() {
            // Cards with the same number are one item whose contents may change, and two cards
            // that both lack a number also count as the same item.
            override fun areItemsTheSame(oldItem: GiftCardData, newItem: GiftCardData) = oldItem.cardNumber == newItem.cardNumber

            override fun areContentsTheSame(oldItem: GiftCardData, newItem: GiftCardData) = oldItem == newItem
        }
    }
}
