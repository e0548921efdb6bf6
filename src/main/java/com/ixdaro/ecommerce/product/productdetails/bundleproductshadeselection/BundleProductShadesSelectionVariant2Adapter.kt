/*
 * RecyclerView adapter that draws each submitted shade product as a tappable 36 dp square picture.
 * Every bind loads the shade's picture and installs a click listener. On a tap, the listener looks
 * up the holder's current adapter position and reports that index, with the item at that index, to
 * the delegate.
 */
package com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.ListAdapter
import com.ixdaro.ecommerce.v2.product.models.Product

/**
 * The shades of one combo child in the bundle shade row (variant 2): a picture of each shade; a tapped shade goes
 * to [delegate] with its index.
 */
class BundleProductShadesSelectionVariant2Adapter(
    private val imageLoaderGlide: ImageLoaderGlide,
    private val delegate: ShadeSelectionAdapterDelegate<Product>
) : ListAdapter<Product, BundleProductShadesSelectionVariant2Adapter.ShadeHolder>(null) {

    /**
     * The holder's only view is the ImageView itself, with no wrapping layout.
     */
    class ShadeHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShadeHolder {
        /**
         * Scales 36 dp to pixels. At density 3 this gives 108 px per side and a 27 px gap after
         * each picture.
         */
        val size = (parent.resources.displayMetrics.density * 36).toInt()
        val image = ImageView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(size, size).apply { marginEnd = size / 4 }
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return ShadeHolder(image)
    }

    override fun onBindViewHolder(holder: ShadeHolder, position: Int) {
        val shade = getItem(position)
        imageLoaderGlide.loadImage(shade.imageUrl200 ?: shade.imageUrl, holder.image, true)
        // The listener is replaced on each bind, so a recycled view never reports the item it
        // showed before.
        holder.image.setOnClickListener {
            // The position is read at tap time rather than captured at bind time, so the reported
            // index follows items that moved after the bind.
            val index = holder.bindingAdapterPosition
            // NO_POSITION means the holder is no longer bound to an item, for example during
            // removal, so the tap is dropped.
            if (index != RecyclerView.NO_POSITION) {
                delegate.onShadeSelected(index, getItem(index))
            }
        }
    }
}
