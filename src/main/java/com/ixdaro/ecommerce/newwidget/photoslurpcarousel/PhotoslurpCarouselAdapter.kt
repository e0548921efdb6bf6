/*
 * Binds photo cells for a photo widget whose list only grows. Each appended page builds a new list
 * from the current one plus the new photos. Every bind sets the image, the caption's visibility
 * and the video icon from the item at that position.
 */
package com.ixdaro.ecommerce.newwidget.photoslurpcarousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemPhotoslurpHomepageBinding
import com.ixdaro.ecommerce.newwidget.BasePhotoSlurpChildAdapter
import com.ixdaro.ecommerce.v2.product.models.Result

/** Shoppers' photos of a photoslurp widget, each page the host fetches appended to the end. */
open class PhotoslurpCarouselAdapter(private val imageLoader: ImageLoaderGlide) :
    BasePhotoSlurpChildAdapter<Result, PhotoslurpCarouselAdapter.PhotoViewHolder>() {

    /** Appends the photos among [items] (a null page appends nothing). */
    fun appendItems(items: List<*>?) = submitList(currentList + items.orEmpty().filterIsInstance<Result>())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PhotoViewHolder(ItemPhotoslurpHomepageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val item = getItem(position)
        imageLoader.loadImage(item.images?.normal?._400x400, holder.binding.image, centerCrop = true)
        holder.binding.captionView.visibility = if (item.caption.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Any non-null videos value shows the icon, even an empty list. Both visibilities are set
        // in every bind because recycled holders keep the previous item's state.
        holder.binding.videoIcon.visibility = if (item.videos == null) View.GONE else View.VISIBLE
    }

    class PhotoViewHolder(val binding: ItemPhotoslurpHomepageBinding) : RecyclerView.ViewHolder(binding.root)
}
