/*
 * Shows a fixed list of gift cards, given at construction, as order-confirmation rows. Every row
 * reads the same display config from mPrefs under the key "2" on each bind. Any field the config
 * lacks, or a null config, falls back to a bundled drawable or string resource. Only the amount
 * and expiry come from each GiftCardDetails. onCreateViewHolder sets the card's side margins from
 * the list size, which cannot change after construction.
 */
package com.ixdaro.ecommerce.product.booking.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.ItemOrderSummaryGiftCardBinding
import com.ixdaro.ecommerce.v2.cart.models.GiftCardDetails

class OrderConfirmationGiftCardAdapter(private val imageLoader: ImageLoaderGlide, private val mPrefs: SharedPreferencesManager, private val giftCards: List<GiftCardDetails>, private val firebaseRemoteConfig: FirebaseRemoteConfig): RecyclerView.Adapter<OrderConfirmationGiftCardAdapter.OrderConfirmationGiftCardsViewHolder>() {

    inner class OrderConfirmationGiftCardsViewHolder(private val binding: ItemOrderSummaryGiftCardBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind(giftCardData: GiftCardDetails) {
            // Fetched on every bind rather than once, and may be null, in which case every
            // config-driven field below uses its fallback.
            val config = mPrefs.getGiftCardOrderConfirmationData("2")
            if(config?.cardImage.isNullOrEmpty()) {
                binding.ivGiftCard.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_upsell_giftcard))
            } else {
                imageLoader.loadImage(
                    config?.cardImage,
                    binding.ivGiftCard
                )
            }
            // With no background URL, ivBackground is left as it is.
            if(!config?.backgroundImage.isNullOrEmpty()) {
                imageLoader.loadImage(
                    config?.backgroundImage,
                    binding.ivBackground
                )
            }
            // A null amount is formatted as 0.0, with the rupee flag set.
            binding.tvAmount.text = IxdaRoUtility.formatPrice(giftCardData.amount ?: 0.0, shouldShowRupee = true)
            // The template gets a single key, expiry, filled with the card's expiry or 0 when it
            // is missing.
            binding.tvValidity.text = mPrefs.formatTemplate(
                config?.validityText ?: binding.root.context.resources.getString(R.string.upsell_gift_card_validity),
                "expiry" to (giftCardData.expiry ?: 0)
            )
            binding.tvThankYou.text = config?.thankYouText ?: binding.root.context.resources.getString(R.string.upsell_gift_card_thank_you_text)
            binding.tvTitle.text = config?.title ?: binding.root.context.resources.getString(R.string.upsell_gift_card_title)
            binding.tvDescription.text = config?.description ?: binding.root.context.resources.getString(R.string.upsell_gift_card_description)
        }

    }

    override fun getItemCount(): Int {
        return giftCards.size
    }


    override fun onBindViewHolder(holder: OrderConfirmationGiftCardsViewHolder, position: Int) {
        holder.bind(giftCards[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OrderConfirmationGiftCardsViewHolder {
        val binding = ItemOrderSummaryGiftCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // If the layout params are not RecyclerView.LayoutParams, the cast gives null and the
        // margin writes below are skipped.
        val params = binding.clGiftCard.layoutParams as? RecyclerView.LayoutParams
        // Cards only get side margins when more than one is shown
        val padding = if(giftCards.size > 1) {
            // Example: with three cards, each side gets the _4sdp dimension truncated to whole
            // pixels, or 4 if resources is null; with one card, both margins are 0.
            val px = binding.clGiftCard.context.resources?.getDimension(R.dimen._4sdp)?.toInt() ?: 4
            px
        } else {
            0
        }
        params?.marginStart = padding
        params?.marginEnd = padding
        return OrderConfirmationGiftCardsViewHolder(binding)
    }

}
