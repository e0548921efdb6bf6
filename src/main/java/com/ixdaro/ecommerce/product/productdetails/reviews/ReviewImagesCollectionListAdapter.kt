/*
 * Binds paged ReviewImageItems through a PagedListAdapter. The view type is fixed for the whole
 * adapter, never chosen per item, so one adapter never mixes grid cells with detail pages. A
 * position whose page has not loaded yet yields a null item and is left unbound. The diff callback
 * treats two items as the same only when both the review id and the photo id match, so two photos
 * of one review stay separate rows.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemReviewImageCollectionBinding
import com.ixdaro.ecommerce.databinding.ItemReviewImageDetailBinding

/**
 * The review photos, paged: as a grid of photos (the images list screen, which passes the click
 * listener) or, with a [context], one full-width page per photo with its review (the details
 * screen). [isDateFormattingEnabled] shows the review's date as "dd MMM yyyy" instead of the
 * server's text.
 */
class ReviewImagesCollectionListAdapter(
    private val imageLoader: ImageLoaderGlide,
    private val reviewImageItemClickListener: ReviewImageItemClickListener? = null,
    private val sharedPreferencesManager: SharedPreferencesManager? = null,
    private val shouldParseImageUrl: Boolean = false,
    private val context: Context? = null,
    private val isDateFormattingEnabled: Boolean = true,
    private val shouldShowNewActionBar: Boolean = false,
    private val isVisualBrowsing: Boolean = false,
) : PagedListAdapter<ReviewImageItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Only whether a context was given matters here; the context itself is not read.
     */
    private val showsDetails get() = context != null

    override fun getItemViewType(position: Int) = if (showsDetails) VIEW_TYPE_DETAIL else VIEW_TYPE_GRID

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_DETAIL) {
            DetailViewHolder(ItemReviewImageDetailBinding.inflate(inflater, parent, false))
        } else {
            GridViewHolder(ItemReviewImageCollectionBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null here is a placeholder whose page is still loading. The holder keeps whatever it
        // showed before.
        val item = getItem(position) ?: return
        // With parsing on, surrounding spaces are dropped, e.g. " a.jpg " becomes "a.jpg". A null
        // id stays null.
        val imageUrl = if (shouldParseImageUrl) item.imageId?.trim() else item.imageId
        when (holder) {
            is GridViewHolder -> {
                imageLoader.loadImage(imageUrl, holder.binding.ivReviewImage, true)
                holder.binding.root.setOnClickListener {
                    // Read when tapped rather than captured at bind time, so inserts above the
                    // cell don't make it report an old index. Taps during removal give NO_POSITION
                    // and are dropped.
                    val index = holder.bindingAdapterPosition
                    if (index != RecyclerView.NO_POSITION) reviewImageItemClickListener?.onItemClick(index)
                }
            }
            is DetailViewHolder -> with(holder.binding) {
                imageLoader.loadImage(imageUrl, ivReviewImage)
                // The review's reviewer name wins. The stored customer name is the fallback, and
                // an empty string shows when both are missing.
                tvReviewerName.text = item.reviewerInfo?.reviewerName ?: item.customerName.orEmpty()
                tvRating.text = item.rating?.toString().orEmpty()
                // With no rating the view is hidden rather than shown empty.
                tvRating.visibility = if (item.rating == null) View.GONE else View.VISIBLE
                tvReviewDate.text = if (isDateFormattingEnabled) {
                    // If formatting yields null, the raw server text is shown instead, or nothing
                    // when that is null too.
                    DateUtil.formatDate(item.timeDuration, DateUtil.SERVER_DATE_FORMAT, "dd MMM yyyy") ?: item.timeDuration.orEmpty()
                } else item.timeDuration.orEmpty()
                tvReviewText.text = item.review.orEmpty()
            }
        }
    }

    class GridViewHolder(val binding: ItemReviewImageCollectionBinding) : RecyclerView.ViewHolder(binding.root)

    class DetailViewHolder(val binding: ItemReviewImageDetailBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val VIEW_TYPE_GRID = 0
        private const val VIEW_TYPE_DETAIL = 1

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ReviewImageItem>() {
            override fun areItemsTheSame(oldItem: ReviewImageItem, newItem: ReviewImageItem) =
                oldItem.reviewId == newItem.reviewId && oldItem.imageId == newItem.imageId

            // Uses the data class equals, so a change in any field, such as a new rating, rebinds
            // the item.
            override fun areContentsTheSame(oldItem: ReviewImageItem, newItem: ReviewImageItem) = oldItem == newItem
        }
    }
}
