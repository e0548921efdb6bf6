/*
 * Shows review photos as a horizontal strip with an optional trailing "view all" tile. setImages
 * replaces the photo list and the hasMore flag together. The item count adds one slot when hasMore
 * is set, and both binding and taps treat index images.size as that tile. Photo taps pass their
 * index to the listener; the tile calls onViewAllClick.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemReviewImageCollectionBinding
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewImageItem

/**
 * The review photos strip of the reviews screen: the first photos of the product's reviews and,
 * when more reviews have photos than are shown, a "view all" tile at the end.
 */
class ReviewImagesCollectionAdapter(
    private val mPrefs: SharedPreferencesManager,
    private val imageLoader: ImageLoaderGlide,
    private val reviewImageItemClickListener: ReviewImageItemClickListener,
) : RecyclerView.Adapter<ReviewImagesCollectionAdapter.ImageViewHolder>() {

    /**
     * Receives taps from the strip; onImageItemClick gets the photo's index in the list last
     * passed to setImages.
     */
    interface ReviewImageItemClickListener {
        fun onImageItemClick(position: Int)
        fun onViewAllClick()
    }

    private var images: List<ReviewImageItem> = emptyList()
    /**
     * Whether a view-all tile follows the photos; false until setImages says otherwise.
     */
    private var hasMore = false

    fun setImages(images: List<ReviewImageItem>, hasMore: Boolean) {
        this.images = images
        this.hasMore = hasMore
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ImageViewHolder(ItemReviewImageCollectionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // With 4 photos and hasMore set, there are 5 items and position 4 is the tile. Without
        // hasMore, no position equals images.size.
        val isViewAll = hasMore && position == images.size
        // Both visibilities are set on every bind because one holder may be reused for a photo and
        // later for the tile.
        holder.binding.tvViewAll.visibility = if (isViewAll) View.VISIBLE else View.GONE
        holder.binding.ivReviewImage.visibility = if (isViewAll) View.GONE else View.VISIBLE
        if (isViewAll) {
            holder.binding.tvViewAll.text = mPrefs.getLocalizedString("viewAll", R.string.view_all)
        } else {
            imageLoader.loadImage(images[position].imageId, holder.binding.ivReviewImage, true)
        }
        holder.binding.root.setOnClickListener {
            // The current position is re-read at tap time and checked against the tile slot again,
            // so a stale bind position cannot trigger the wrong callback.
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            if (hasMore && index == images.size) reviewImageItemClickListener.onViewAllClick()
            else reviewImageItemClickListener.onImageItemClick(index)
        }
    }

    /**
     * For example, 4 photos with hasMore give 5 items, while an empty list with hasMore gives 1,
     * the tile alone.
     */
    override fun getItemCount() = images.size + if (hasMore) 1 else 0

    class ImageViewHolder(val binding: ItemReviewImageCollectionBinding) : RecyclerView.ViewHolder(binding.root)
}
