/*
 * Shows active offers as rows of a RecyclerView: the owner submits a list, DIFF matches old and
 * new offers by id, and each ViewHolder fills one row from one ActiveOffersResponse. The banner,
 * copy button and shop now button of a row all call the same onOfferClick with the same link, code
 * and showMiniPDP, and differ only in the action value, so the caller decides what each tap does.
 */
package com.ixdaro.ecommerce.product.offers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemOfferBinding
import com.ixdaro.ecommerce.v2.offers.models.response.ActiveOffersResponse

/**
 * The offers page's list: a row an active offer (its banner, name, description and coupon code). Tapping the
 * banner, copy code or shop now hands [onOfferClick] the offer's link, its code, which of the three it was, and
 * whether shop now opens the offer's mini product page.
 */
class ActiveOffersAdapter(
    private val imageLoader: ImageLoaderGlide,
    private val prefs: SharedPreferencesManager,
    private val onOfferClick: (deepLink: String, couponCode: String, action: OffersFragment.Companion.OfferClickAction, showMiniPDP: Boolean) -> Unit
) : ListAdapter<ActiveOffersResponse, ActiveOffersAdapter.ViewHolder>(DIFF) {

    /**
     * attachToRoot is false because RecyclerView adds the row to its parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemOfferBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    inner class ViewHolder(private val binding: ItemOfferBinding) : RecyclerView.ViewHolder(binding.root) {
        // Every view and listener is set again on each bind, since a holder is reused for other
        // offers; visibility is set both ways so a reused row never keeps the previous offer's
        // code state.
        fun bind(offer: ActiveOffersResponse) {
            // Only the first cms entry is read; a null or empty cms list gives null content, and
            // the title and description then fall back to null.
            val content = offer.cms?.firstOrNull()?.content
            // A null code or link becomes "", so the callback always receives non-null strings.
            val couponCode = offer.couponCode.orEmpty()
            val deepLink = offer.deepLinkPath.orEmpty()
            imageLoader.loadImage(offer.assets?.firstOrNull()?.imageUrl?.url, binding.ivOfferBanner)
            // The cms title is used only when couponName is null, not when it is blank.
            binding.tvOfferTitle.text = offer.couponName ?: content?.title
            binding.tvOfferDescription.text = offer.couponDescription ?: content?.description
            binding.tvCouponCode.text = couponCode
            // A code of only spaces counts as blank, so both the code and the copy button are
            // hidden for it.
            binding.tvCouponCode.visibility = if (couponCode.isBlank()) View.GONE else View.VISIBLE
            binding.btnCopyCode.visibility = binding.tvCouponCode.visibility
            binding.btnCopyCode.text = prefs.getLocalizedString("copy", R.string.copy)
            binding.btnShopNow.text = prefs.getLocalizedString("shopNow", R.string.shop_now)
            // Each listener captures this bind's values and is replaced on the next bind, so a
            // reused row reports its current offer.
            binding.ivOfferBanner.setOnClickListener {
                onOfferClick(deepLink, couponCode, OffersFragment.Companion.OfferClickAction.IMAGE_CLICKED, offer.showMiniPDP)
            }
            binding.btnCopyCode.setOnClickListener {
                onOfferClick(deepLink, couponCode, OffersFragment.Companion.OfferClickAction.COPY_CODE, offer.showMiniPDP)
            }
            binding.btnShopNow.setOnClickListener {
                onOfferClick(deepLink, couponCode, OffersFragment.Companion.OfferClickAction.SHOP_NOW, offer.showMiniPDP)
            }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<ActiveOffersResponse>() {
            // Equal ids mean the same row even when other fields changed; areContentsTheSame then
            // decides through equals whether the row is bound again. Two null ids also count as
            // the same row.
            override fun areItemsTheSame(oldItem: ActiveOffersResponse, newItem: ActiveOffersResponse) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: ActiveOffersResponse, newItem: ActiveOffersResponse) = oldItem == newItem
        }
    }
}
