/*
 * Feeds a RecyclerView one row per URL. The row count is the list size, each new row inflates its
 * own binding, and binding a position hands that URL to the shared image loader for the row's
 * image view.
 */
package com.ixdaro.ecommerce.product.referearn

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemLeaderboardImageBinding

/** The refer-and-earn leaderboard: one picture per address, in the order given. */
class LeaderboardImageAdapter(
    private val imageUrls: List<String>, private val imageLoader: ImageLoaderGlide
) : RecyclerView.Adapter<LeaderboardImageAdapter.ImageViewHolder>() {

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // RecyclerView binds only positions below getItemCount, so this index stays in range.
        holder.bind(imageUrls[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder =
        ImageViewHolder(ItemLeaderboardImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = imageUrls.size

    /**
     * Inner, so every holder uses the adapter's single imageLoader rather than keeping its own.
     */
    inner class ImageViewHolder(private val binding: ItemLeaderboardImageBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(imageUrl: String) {
            imageLoader.loadImage(imageUrl, binding.ivLeaderboard, true)
        }
    }
}
