/*
 * Binds one Photoslurp result into the product-page item layout, which holds both a circular and a
 * rectangular image view. The flag chooses which view gets the image, and the other is hidden. A
 * multi-image badge and the caption view are then toggled from the same result. Every bind sets
 * the visibility of all four views, so a recycled row carries no visibility over from its last
 * item.
 */
package com.ixdaro.ecommerce.common.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemPhotoslurpPdpBinding
import com.ixdaro.ecommerce.v2.product.models.Result

class PhotoslurpPDPItemViewHolder(val binding: ItemPhotoslurpPdpBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): PhotoslurpPDPItemViewHolder {
            return PhotoslurpPDPItemViewHolder(ItemPhotoslurpPdpBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
    fun bindItem(imageLoader: ImageLoaderGlide, item: Result, shouldShowCircularImage : Boolean = false) {
        if(shouldShowCircularImage){
            // A null anywhere along images.url.url becomes an empty string before it reaches the
            // loader.
            imageLoader.loadCircularImage(
                item.images?.url?.url ?: "",
                binding.circularImage
            )
            binding.rectImage.visibility = View.GONE
            binding.circularImage.visibility = View.VISIBLE
        }else{
            imageLoader.loadImage(
                item.images?.url?.url ?: "",
                binding.rectImage
            )
            // The other view must be hidden because a recycled holder may have been bound in the
            // other mode before.
            binding.circularImage.visibility = View.GONE
            binding.rectImage.visibility = View.VISIBLE
        }
        // The badge shows only in rectangular mode and only when the item's image has a url.
        // Circular mode always hides it.
        if(!shouldShowCircularImage){
            if(item.images?.url?.url?.isNotEmpty() == true){
                binding.multiImageBadge.visibility = View.VISIBLE
            }else {
                binding.multiImageBadge.visibility = View.GONE
            }
        }else{
            binding.multiImageBadge.visibility = View.GONE
        }


        // As in the home-page holder, only the caption view's visibility is set; no caption text
        // is written.
        if (!item.caption.isNullOrEmpty())
            binding.captionView.visibility = View.VISIBLE
        else binding.captionView.visibility = View.GONE

    }
}
