/*
 * Fills the order confirmation header from plain inputs rather than page params. Bind builds one
 * title line and a horizontal image row, and hides each of them when it is empty. The holder
 * extends RecyclerView.ViewHolder directly, so every bind must be given the prefs and the image
 * loader. The nested adapter creates square ImageViews in code and loads each image URL through
 * that loader; each bind installs a fresh layout manager and adapter.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.orderconfirmationglammclub

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemOrderConfirmedBinding
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget

/**
 * The head of the order confirmation page: the widget's title with the order's id, marked as
 * awaiting payment for a pending order, and the widget's pictures (the ordered products) in a row.
 */
class OrderConfirmedViewHolder(private val binding: ItemOrderConfirmedBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        widget: PersonalizedWidget,
        mPrefs: SharedPreferencesManager,
        imageLoader: ImageLoaderGlide,
        orderId: String?,
        isPendingOrder: Boolean
    ) {
        // Null or blank parts are dropped before joining. Title "Thanks", id "123" and pending
        // give "Thanks #123" followed by the localized pending text; no title, no id and not
        // pending give "", which hides the view.
        val title = listOfNotNull(
            widget.title?.takeIf { it.isNotBlank() },
            orderId?.takeIf { it.isNotBlank() }?.let { "#$it" },
            if (isPendingOrder) mPrefs.getLocalizedString("paymentPending", com.ixdaro.ecommerce.R.string.payment_pending) else null
        ).joinToString(" ")
        binding.tvTitle.text = title
        binding.tvTitle.visibility = if (title.isBlank()) View.GONE else View.VISIBLE
        // Null items give an empty row, and items with a null or blank image are skipped, so a row
        // position can differ from the item's index.
        val images = widget.items.orEmpty().mapNotNull { it.image?.takeIf { image -> image.isNotBlank() } }
        binding.rvItems.visibility = if (images.isEmpty()) View.GONE else View.VISIBLE
        binding.rvItems.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvItems.adapter = OrderedProductImagesAdapter(images, imageLoader)
    }

    private class OrderedProductImagesAdapter(
        private val images: List<String>,
        private val imageLoader: ImageLoaderGlide
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // This is 72 dp in pixels: at density 2.0 each cell is 144 by 144 px, and toInt drops
            // any fraction.
            val size = parent.resources.displayMetrics.density * 72
            val view = android.widget.ImageView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(size.toInt(), size.toInt())
                scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder builds nothing but an ImageView.
            imageLoader.loadImage(images[position], holder.itemView as android.widget.ImageView)
        }

        override fun getItemCount(): Int = images.size
    }
}
