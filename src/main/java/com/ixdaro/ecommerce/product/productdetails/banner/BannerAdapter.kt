package com.ixdaro.ecommerce.product.productdetails.banner

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseActivity
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.v2.product.models.GenericAssetResponse

/**
 * The product's pictures, one a page (the product page's banner and its thumbnail strip, the shade page's
 * banner). A banner is a media asset or an image url. A tap tells [onBannerClicked] the position; the shade
 * page's [listener] is asked to scroll there. Thumbnails are dimmed unless their asset is the selected one.
 */
class BannerAdapter(
    private val imageLoader: ImageLoaderGlide,
    banners: List<*>,
    private val activity: BaseActivity,
    private val isThumbnail: Boolean = false,
    private val photoErrorIssue: Boolean = false,
    private val onBannerClicked: ((Int) -> Unit)? = null
) : RecyclerView.Adapter<BannerAdapter.BannerHolder>() {

    private val banners = ArrayList<Any?>(banners)
    private var listener: BannerAdapterListener? = null

    constructor(
        imageLoader: ImageLoaderGlide,
        banners: List<*>,
        activity: BaseActivity,
        isThumbnail: Boolean,
        listener: BannerAdapterListener
    ) : this(imageLoader, banners, activity, isThumbnail) {
        this.listener = listener
    }

    interface BannerAdapterListener {
        fun scrollToPosition(position: Int)
    }

    class BannerHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    fun setBanners(banners: List<*>) {
        this.banners.clear()
        this.banners.addAll(banners)
        notifyDataSetChanged()
    }

    fun updateBanners(banners: List<*>) = setBanners(banners)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerHolder {
        val size = if (isThumbnail) {
            activity.resources.getDimensionPixelSize(R.dimen._47sdp)
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        val imageView = ImageView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(size, if (isThumbnail) size else ViewGroup.LayoutParams.WRAP_CONTENT)
            adjustViewBounds = true
            scaleType = if (isThumbnail) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
        }
        return BannerHolder(imageView)
    }

    override fun onBindViewHolder(holder: BannerHolder, position: Int) {
        val banner = banners[position]
        val url = when (banner) {
            is GenericAssetResponse -> banner.url ?: banner.imageUrl?.url ?: banner.mobileImage
            else -> banner?.toString()
        }
        // Without photoErrorIssue a missing picture keeps the placeholder; with it the view is left empty.
        if (photoErrorIssue) {
            imageLoader.loadImageNoPlaceholder(url, holder.imageView)
        } else {
            imageLoader.loadImage(url, holder.imageView, isThumbnail)
        }
        if (isThumbnail) {
            holder.imageView.alpha = if ((banner as? GenericAssetResponse)?.isSelected == true) 1f else 0.5f
        }
        holder.imageView.setOnClickListener {
            val clicked = holder.bindingAdapterPosition
            if (clicked != RecyclerView.NO_POSITION) {
                onBannerClicked?.invoke(clicked)
                listener?.scrollToPosition(clicked)
            }
        }
    }

    override fun getItemCount(): Int = banners.size
}
