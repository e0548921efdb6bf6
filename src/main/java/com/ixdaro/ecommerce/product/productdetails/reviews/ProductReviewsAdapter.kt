/*
 * Shows a product's review rows in a RecyclerView. setReviews swaps the list, the click listener
 * and the total in one call, but it does not notify the adapter, so rows already on screen change
 * only after a notify call. Each bind draws one row from that list and rebuilds the row's photo
 * strip: one square image per non-blank photo, each reporting its own photo index and the row's
 * current position.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemProductReviewBinding
import com.ixdaro.ecommerce.v2.activereviews.models.ActiveReviewsDataDataResponse
import com.ixdaro.ecommerce.v2.product.models.Product

/**
 * A product's reviews: stars, title, text, the reviewer and the review's photos; a photo tap reports
 * the photo and the review.
 */
class ProductReviewsAdapter(
    private val mPrefs: SharedPreferencesManager,
    private val imageLoader: ImageLoaderGlide
) : RecyclerView.Adapter<ProductReviewsAdapter.ReviewViewHolder>() {

    // Set by the callers for the row's look and the reviewed product; the rows draw the same either way.
    var showNewPdp = false
    var isParentLuxe = false
    private var product: Product? = null
    private var reviews: List<ActiveReviewsDataDataResponse> = emptyList()
    private var listener: PostProductReviewClickListener? = null
    /**
     * Readable outside but written only by setReviews. With no count given it falls back to the
     * list size, e.g. 3 loaded reviews give 3.
     */
    var totalReviewCount = 0
        private set

    fun setProduct(product: Product?) {
        this.product = product
    }

    /** [totalReviewCount]: how many reviews the product has in all, of which [reviews] are loaded. */
    fun setReviews(reviews: List<ActiveReviewsDataDataResponse>, listener: PostProductReviewClickListener, totalReviewCount: Int = reviews.size) {
        this.reviews = reviews
        this.listener = listener
        this.totalReviewCount = totalReviewCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ReviewViewHolder(ItemProductReviewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        val review = reviews[position]
        with(holder.binding) {
            // A missing rating draws zero stars instead of failing.
            ratingBar.rating = (review.rating ?: 0).toFloat()
            tvReviewTitle.text = review.reviewTitle
            tvReviewContent.text = review.reviewContent
            tvReviewerName.text = review.reviewerInfo?.reviewerName
            // Rows are recycled, so the previous review's photos are removed first. Without this,
            // photos would pile up across binds.
            llReviewImages.removeAllViews()
            review.meta?.getNonBlankImages().orEmpty().forEachIndexed { index, image ->
                val size = root.resources.getDimensionPixelSize(android.R.dimen.app_icon_size)
                val imageView = ImageView(root.context).apply { layoutParams = LinearLayout.LayoutParams(size, size) }
                imageLoader.loadImage(image, imageView, true)
                // The position is read when the photo is tapped, not when it is bound, so it stays
                // right after rows move. While the row is being removed it can be NO_POSITION,
                // which is -1.
                imageView.setOnClickListener { listener?.onReviewImageClicked(index, holder.bindingAdapterPosition) }
                llReviewImages.addView(imageView)
            }
        }
    }

    override fun getItemCount() = reviews.size

    class ReviewViewHolder(val binding: ItemProductReviewBinding) : RecyclerView.ViewHolder(binding.root)

    interface PostProductReviewClickListener {
        fun onReviewImageClicked(reviewImagePosition: Int, reviewPosition: Int)
    }
}
