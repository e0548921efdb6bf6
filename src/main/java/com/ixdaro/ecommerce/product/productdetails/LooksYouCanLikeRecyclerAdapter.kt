/*
 * Shows suggested looks as cards with an image and a title. Tapping a card's image opens
 * LookBookDetailsActivity with the look's short URL. A null list counts as zero items, so nothing
 * is bound.
 */
package com.ixdaro.ecommerce.product.productdetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemProductLooksProductDetailsBinding
import com.ixdaro.ecommerce.product.lookbook.LookBookDetailsActivity
import com.ixdaro.ecommerce.v2.getImageUrl
import com.ixdaro.ecommerce.v2.lookbook.models.LookDataResponse
import com.ixdaro.ecommerce.v2.product.models.ImageSize

class LooksYouCanLikeRecyclerAdapter(
    private val lookbooks: List<LookDataResponse>?,
    private val imageLoader: ImageLoaderGlide,
    private val host: BaseActivityCustomer?
) : RecyclerView.Adapter<LooksYouCanLikeRecyclerAdapter.LooksYouCanLikeRecyclerHolder>() {

    override fun onBindViewHolder(holder: LooksYouCanLikeRecyclerHolder, position: Int) {
        lookbooks?.let {
            // With a null or empty list, getItemCount returns 0, so this guard only repeats that
            // case.
            if (it.isEmpty().not()) {
                holder.bind(it[position])
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LooksYouCanLikeRecyclerHolder {
        val binding = ItemProductLooksProductDetailsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return LooksYouCanLikeRecyclerHolder(binding)
    }

    override fun getItemCount(): Int = lookbooks?.size ?: 0

    inner class LooksYouCanLikeRecyclerHolder(
        private val binding: ItemProductLooksProductDetailsBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The click listener reads this field at click time, so a recycled holder opens the look
         * it is showing now.
         */
        private var lookbook: LookDataResponse? = null

        fun bind(lookbook: LookDataResponse) {
            binding.lookImage.setOnClickListener {
                // With a null host, the tap does nothing.
                host?.startActivity(
                    LookBookDetailsActivity.createIntent(
                        host,
                        this.lookbook?.genericUrlShortner?.shortUrl.orEmpty()
                    )
                )
            }
            this.lookbook = lookbook
            binding.lookTitle.text = lookbook.getCmsContentKey()
            // Always requests the 1200x1200 image variant.
            imageLoader.loadImage(lookbook.assets.getImageUrl(ImageSize.Img1200x1200), binding.lookImage, true)
        }

    }
}
