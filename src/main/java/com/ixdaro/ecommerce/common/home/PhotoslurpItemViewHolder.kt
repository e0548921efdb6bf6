/*
 * Binds one Photoslurp result into the home-page item layout. It loads the image with rounded
 * corners and shows the caption view only when the result has a caption; the video icon is hidden
 * on every bind.
 */
package com.ixdaro.ecommerce.common.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemPhotoslurpHomepageBinding
import com.ixdaro.ecommerce.v2.product.models.Result

class PhotoslurpItemViewHolder(val binding: ItemPhotoslurpHomepageBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): PhotoslurpItemViewHolder {
            return PhotoslurpItemViewHolder(ItemPhotoslurpHomepageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    /**
     * Computed once per holder from the _12sdp dimension and truncated to whole pixels; a missing
     * context gives a radius of 0.
     */
    private val cornerRadius = (binding.image.context?.resources?.getDimension(R.dimen._12sdp)
        ?: 0.0F).toInt()

    fun bind(imageLoader: ImageLoaderGlide, item: Result) {
        imageLoader.loadRoundedImage(
            item.images?.url?.url,
            binding.image,
            cornerRadius
        )

        // Only the caption's presence is checked; this method never sets the caption text.
        if (!item.caption.isNullOrEmpty())
            binding.captionView.visibility = View.VISIBLE
        else binding.captionView.visibility = View.GONE
        binding.videoIcon.visibility = View.GONE
    }
}
