/*
 * Shows banner images in a RecyclerView, using one layout for every row, chosen by the
 * isFromCarousel flag given at construction. Each bind loads the image through the shared image
 * loader, shows the action indicator only when actionUrl is non-empty, and sends taps to the
 * callback with the holder's position. In carousel mode the adapter also keeps a single selection.
 * Binding gives the selected card a pink stroke and the others a white one. A tap clears
 * isSelected on every item, sets it on the tapped one, records selectedPosition and redraws the
 * whole list.
 */
package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.BannerImage200dpBinding
import com.ixdaro.ecommerce.databinding.CarouselBannerImageBinding
import com.ixdaro.ecommerce.product.model.ProductBannerItem

/**
 * The items list is held by reference, and carousel taps change the isSelected flags of its
 * elements in place.
 */
class SmallBannerAdapter(
    val imageLoader: ImageLoaderGlide,
    val items: ArrayList<ProductBannerItem>,
    private val context: Context,
    private val isFromCarousel: Boolean,
    private val function: (position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = items.size
    /**
     * Despite its name, itemWidth holds the theme-resolved pink color int used as the selected
     * card's stroke.
     */
    private val itemWidth = ResourcesCompat.getColor(context.resources, R.color.pink, context.theme)
    /**
     * -1 means nothing selected yet. Carousel binds and taps update it.
     */
    private var selectedPosition = -1
    private val whiteColor = ResourcesCompat.getColor(context.resources, R.color.white, context.theme)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BannerViewHolder) {
            holder.bind(items[position])
        } else if (holder is CarouselBannerViewHolder) {
            holder.bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, so every row uses the layout picked by the construction flag.
        return if (isFromCarousel) {
            CarouselBannerViewHolder(
                CarouselBannerImageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            BannerViewHolder(
                BannerImage200dpBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    inner class BannerViewHolder(private val binding: BannerImage200dpBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ProductBannerItem) {
            imageLoader.loadImage(item.imageUrl, binding.bannerImage)
            // The listener is set in both branches, so a banner without an actionUrl still reports
            // taps. Only the indicator differs.
            if (item.actionUrl.isNotEmpty()) {
                binding.actionIndicator.visibility = View.VISIBLE
                binding.bannerImage.setOnClickListener {
                    // position is read from the holder when the tap happens, not captured at bind
                    // time.
                    function(position)
                }
            } else {
                // The old listener is removed first because recycled holders keep listeners from
                // earlier binds.
                binding.bannerImage.setOnClickListener(null)
                binding.actionIndicator.visibility = View.GONE
                binding.bannerImage.setOnClickListener {
                    function(position)
                }
            }
        }
    }

    inner class CarouselBannerViewHolder(private val binding: CarouselBannerImageBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ProductBannerItem) {
            imageLoader.loadImage(item.imageUrl, binding.bannerImage)
            if (item.actionUrl.isNotEmpty()) {
                binding.actionIndicator.visibility = View.VISIBLE
                // A selected item records its adapterPosition, and an unselected one leaves
                // selectedPosition unchanged. Binding a selected item 2 and then an unselected
                // item 3 leaves it at 2.
                selectedPosition = if (item.isSelected) {
                    binding.bannerCard.setStrokeColor(itemWidth)
                    adapterPosition
                } else {
                    binding.bannerCard.setStrokeColor(whiteColor)
                    selectedPosition
                }
                binding.bannerImage.setOnClickListener {
                    function(position)
                    // Every item is cleared, including ones that were never bound, so only one
                    // stays selected.
                    items.forEach { it.isSelected = false }
                    selectedPosition = adapterPosition
                    items[selectedPosition].isSelected = true
                    // A full refresh rebinds every visible card, so the old selection's stroke
                    // turns white and the new one turns pink.
                    notifyDataSetChanged()
                }
            } else {
                // Without an actionUrl the indicator is hidden, but stroke painting and tap-driven
                // selection work exactly as in the action branch.
                binding.bannerImage.setOnClickListener(null)

                binding.actionIndicator.visibility = View.GONE

                selectedPosition = if (item.isSelected) {
                    binding.bannerCard.setStrokeColor(itemWidth)
                    adapterPosition
                } else {
                    binding.bannerCard.setStrokeColor(whiteColor)
                    selectedPosition
                }
                binding.bannerImage.setOnClickListener {
                    function(position)
                    items.forEach { it.isSelected = false }
                    selectedPosition = adapterPosition
                    items[selectedPosition].isSelected = true
                    notifyDataSetChanged()
                }
            }
        }
    }
}
