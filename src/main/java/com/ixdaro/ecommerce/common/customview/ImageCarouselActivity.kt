/*
 * Opens a full-screen pager of images from a list of ProductBannerItem passed in the intent, with
 * a title and a close button. Every factory funnels into buildIntent, which stores the title, list
 * and start position as extras. onCreate reads them back, binds one ImageView per item loaded
 * through Glide from its imageUrl, and moves to the start position without animation.
 */
package com.ixdaro.ecommerce.common.customview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.g3.base_ui.youtubeplayer.YouTubePlayerSettings
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.databinding.ActivityImageCarouselBinding
import com.ixdaro.ecommerce.product.model.ProductBannerItem

/**
 * Full-screen pictures of a product, look or post, swiped one by one, opened on the chosen one (the selected
 * banner item or the given position); a video shows its picture.
 */
class ImageCarouselActivity : BaseActivityCustomer() {

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_ITEMS = "items"
        private const val EXTRA_POSITION = "position"

        /** One picture ([url]) under [productName]. */
        fun newIntent(context: Context?, productName: String, url: String): Intent =
            buildIntent(context, productName, arrayListOf(ProductBannerItem(url, productName, "")), 0)

        /** The product page's banner, opened on its selected item. */
        @Suppress("UNUSED_PARAMETER", "LongParameterList")
        fun createIntent(
            context: Context?, title: String?, imageUrl: String, videoUrl: String, isVideo: Boolean,
            items: ArrayList<ProductBannerItem>, screenName: String, category: String, isLuxe: Boolean, productId: String?
        ): Intent = buildIntent(context, title, items, items.indexOfFirst { it.isSelected }.coerceAtLeast(0))

        /** The banner of a page, opened on [position]. */
        @Suppress("UNUSED_PARAMETER", "LongParameterList")
        fun createIntent(
            context: Context?, title: String?, imageUrl: String, videoUrl: String, isVideo: Boolean,
            items: ArrayList<ProductBannerItem>, position: Int, youtubeVideoId: String?, isFirstLoad: Boolean?,
            productId: String?, showClose: Boolean, playerSettings: YouTubePlayerSettings
        ): Intent = buildIntent(context, title, items, position)

        /**
         * The ArrayList goes in as a Serializable extra, matching the getSerializableExtra read in
         * onCreate; its items must themselves be serializable for the intent to be parceled.
         */
        private fun buildIntent(context: Context?, title: String?, items: ArrayList<ProductBannerItem>, position: Int) =
            Intent(context, ImageCarouselActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_ITEMS, items)
                .putExtra(EXTRA_POSITION, position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        // A missing or differently typed extra becomes an empty list, so the pager then has no
        // pages.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val items = intent.getSerializableExtra(EXTRA_ITEMS) as? ArrayList<ProductBannerItem> ?: arrayListOf()
        val binding = DataBindingUtil.setContentView<ActivityImageCarouselBinding>(this, R.layout.activity_image_carousel)
        binding.tvTitle.text = intent.getStringExtra(EXTRA_TITLE)
        binding.ivClose.setOnClickListener { finish() }
        binding.vpImages.apply {
            // The adapter is an anonymous class over the items list, which never changes here, so
            // no notify calls are needed.
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                // Each page is a bare ImageView sized to fill the pager on both axes, with no
                // layout file.
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    }) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
                    imageLoaderGlide.loadImage(items[position].imageUrl, holder.itemView as ImageView)

                override fun getItemCount() = items.size
            }
            // Passing false jumps straight to the start page with no scroll animation. Coming from
            // the selection-based createIntent, that page is the first selected item, or 0 when
            // none is selected, because coerceAtLeast turns indexOfFirst's -1 into 0.
            setCurrentItem(intent.getIntExtra(EXTRA_POSITION, 0), false)
        }
    }
}
