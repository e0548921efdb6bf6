/*
 * Lists the picked photo URIs in a RecyclerView, each with a delete button. setImages stores the
 * caller's list and a listener. A delete tap tells the listener the row's position, and the
 * adapter then announces the removal. The adapter never removes the entry itself, so the listener
 * must take it out of that same list first. Until setImages runs, the list is empty and taps reach
 * no listener.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.RawPostImagesBinding
import javax.inject.Inject

/** The photos picked for a review, each with a remove button. */
class PostSelectedImagesAdapter @Inject constructor(private val imageLoader: ImageLoaderGlide) :
    RecyclerView.Adapter<PostSelectedImagesAdapter.ImageViewHolder>() {

    private var images: List<Uri> = emptyList()
    private var listener: PostSelectedImageListener? = null

    /** Shows the caller's list itself; the listener takes a removed photo out of it. */
    fun setImages(images: List<Uri>, listener: PostSelectedImageListener) {
        this.images = images
        this.listener = listener
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ImageViewHolder(RawPostImagesBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        imageLoader.loadImage(images[position].toString(), holder.binding.ivPostImage, true)
        holder.binding.ivDeleteImage.setOnClickListener {
            // The position is read at tap time rather than captured at bind, because earlier
            // removals shift rows without rebinding them.
            val index = holder.bindingAdapterPosition
            // NO_POSITION occurs while the row is being removed or is not laid out yet, so the tap
            // is dropped.
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            listener?.postSelectedImage(index, true)
            // Only this removal is announced; later rows keep their views but still read their
            // current position when tapped.
            notifyItemRemoved(index)
        }
    }

    override fun getItemCount() = images.size

    class ImageViewHolder(val binding: RawPostImagesBinding) : RecyclerView.ViewHolder(binding.root)
}
