/*
 * RecyclerView adapter that draws each submitted shade product as a small square picture. Each
 * cell is a FrameLayout that stacks an image and a text label of the same size. When the shade
 * list is shorter than the child's total shade count, the label on the last cell shows how many
 * shades are not shown. Pictures load through the injected Glide loader. Cells are built in code,
 * and there is a single view type.
 */
package com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.ListAdapter
import com.ixdaro.ecommerce.v2.product.models.Product

/**
 * The shades of one combo child in the bundle shade row (variant 1): a small picture of each shade submitted; when
 * the child has more shades ([totalShades]) than are shown, the last picture carries "+n" for the rest.
 */
class BundleProductShadesSelectionVariant1Adapter(
    private val imageLoaderGlide: ImageLoaderGlide,
    private val totalShades: Int
) : ListAdapter<Product, RecyclerView.ViewHolder>(null) {

    /**
     * Private holder; onBindViewHolder casts every holder to this type, which works because
     * onCreateViewHolder is the only place holders are made.
     */
    private class ShadeHolder(val container: FrameLayout, val image: ImageView, val more: TextView) :
        RecyclerView.ViewHolder(container)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * Scales 32 dp to pixels. For example, at density 2.75 this gives 88 px per side and a 22
         * px gap after each cell.
         */
        val size = (parent.resources.displayMetrics.density * 32).toInt()
        val image = ImageView(parent.context).apply {
            layoutParams = FrameLayout.LayoutParams(size, size)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        val more = TextView(parent.context).apply {
            layoutParams = FrameLayout.LayoutParams(size, size)
            gravity = Gravity.CENTER
        }
        val container = FrameLayout(parent.context).apply {
            // The right-hand gap is a quarter of the cell size. The label is added after the image
            // so the FrameLayout draws it on top.
            layoutParams = RecyclerView.LayoutParams(size, size).apply { marginEnd = size / 4 }
            addView(image)
            addView(more)
        }
        return ShadeHolder(container, image, more)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val shadeHolder = holder as ShadeHolder
        val shade = getItem(position)
        // Uses the 200-pixel image URL when it exists, and falls back to the plain URL otherwise.
        imageLoaderGlide.loadImage(shade.imageUrl200 ?: shade.imageUrl, shadeHolder.image, true)
        // Counts the shades that are not shown. For example, with totalShades 10 and 4 items
        // submitted, hidden is 6 and the last cell reads "+6".
        val hidden = totalShades - itemCount
        // Only the last cell gets the label, and only when the count is positive. If totalShades
        // is at most itemCount, every label stays hidden.
        if (position == itemCount - 1 && hidden > 0) {
            shadeHolder.more.text = "+$hidden"
            shadeHolder.more.visibility = View.VISIBLE
        } else {
            // Holders are recycled, so a reused former last cell must have its label hidden here,
            // or it would keep an old "+n".
            shadeHolder.more.visibility = View.GONE
        }
    }
}
