/*
 * Shows a fixed list of marketplace ratings in a RecyclerView, one row per entry. The list is
 * given at construction and never replaced, so getItemCount and binding both index it directly.
 * The image loader fills each row's logo, and the preferences manager supplies the localized word
 * placed after the rating count.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemMarketPlaceRatingsBinding
import com.ixdaro.ecommerce.v2.product.models.MarketplaceRatings

/** The product's ratings on other market places: each one's logo, name, average and count of ratings. */
class MarketPlaceRatingsAdapter(
    private val marketPlaceRatings: List<MarketplaceRatings>,
    private val imageLoader: ImageLoaderGlide,
    private val mPrefs: SharedPreferencesManager,
) : RecyclerView.Adapter<MarketPlaceRatingsAdapter.RatingViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RatingViewHolder(ItemMarketPlaceRatingsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RatingViewHolder, position: Int) {
        // Positions come from getItemCount over the same list, so the index is always in range.
        val rating = marketPlaceRatings[position]
        with(holder.binding) {
            imageLoader.loadImage(rating.imageUrl, ivMarketPlaceLogo)
            tvMarketPlaceName.text = rating.name.orEmpty()
            // A null average leaves the text empty rather than showing the word null.
            tvMarketPlaceRating.text = rating.avgRating?.toString().orEmpty()
            // Text is set only when the count is present: 120 becomes "120 " followed by the
            // localized ratings word. A null count clears the text, so a reused row shows nothing
            // stale.
            tvMarketPlaceRatingCount.text = rating.totalRatings?.let { "$it ${mPrefs.getLocalizedString("ratings", R.string.ratings)}" }.orEmpty()
        }
    }

    override fun getItemCount() = marketPlaceRatings.size

    class RatingViewHolder(val binding: ItemMarketPlaceRatingsBinding) : RecyclerView.ViewHolder(binding.root)
}
