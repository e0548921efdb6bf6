/*
 * Adapter for the child banners of a module-nine carousel, with one row per entry in the params'
 * items. onCreateViewHolder inflates the row. When the first item's first asset has both width and
 * height, it also posts adjustImageHeight to size the image from that ratio. onBindViewHolder
 * hands the item and its position to the inner holder. The holder builds the shared multimedia
 * params and counts a banner view for the first position.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.multimediamodulenine

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.utility.Utility
import com.ixdaro.ecommerce.common.utility.isNullOrZero
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleNineChildBinding
import com.ixdaro.ecommerce.newwidget.utility.GenericMultimediaWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.MultimediaModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder.GenericPersonalizedMultimediaViewHolder
import kotlin.math.roundToInt

class MultimediaModuleNineChildAdapter (private val widgetParams: MultimediaModuleWidgetParams
): RecyclerView.Adapter<MultimediaModuleNineChildAdapter.ModuleNineMultiMediaChildViewHolder>() {

    /**
     * Takes the banner's laid-out width, gets the matching height from Utility.calculateHeight for
     * the aspect ratio and rounds it to whole pixels. The imageView passed in is the same ivBanner
     * view.
     */
    private fun adjustImageHeight(
        binding: ItemMultimediaModuleNineChildBinding,
        aspectRatio: Float,
        imageView: ImageView
    ) {
        val width = binding.ivBanner.width.toFloat()
        val height = Utility.calculateHeight(aspectRatio = aspectRatio, width = width)
        imageView.layoutParams?.height = height.roundToInt()
        binding.ivBanner.requestLayout()
    }

    override fun onBindViewHolder(holder: ModuleNineMultiMediaChildViewHolder, position: Int) {
        holder.bindItem(widgetParams.items[position], position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ModuleNineMultiMediaChildViewHolder {
        val binding = ItemMultimediaModuleNineChildBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Size the image from the first asset's width/height ratio once the view has been laid out
        widgetParams.items.firstOrNull()?.asset?.firstOrNull()?.properties?.run {
            val ivContent = this@run
            binding.ivBanner.let { imageView ->
                if (ivContent.width != null && ivContent.height != null) {

                        // Width is converted to Float before dividing so the ratio keeps its
                        // fraction: 1200 by 600 gives 2.0, and 1000 by 600 gives about 1.67 rather
                        // than 1. Every row uses this first asset's ratio, whatever its own item
                        // holds.
                        val aspectRatio = ivContent.width!!.toFloat() / ivContent.height!!
                        // Posting runs the resize after the current layout pass, so the width read
                        // in adjustImageHeight comes from the measured view.
                        binding.ivBanner.post {
                            adjustImageHeight(
                                binding,
                                aspectRatio,
                                imageView
                            )
                        }

                }

            }
        }

        return ModuleNineMultiMediaChildViewHolder(binding)
    }

    override fun getItemCount(): Int = widgetParams.items.size

    inner class ModuleNineMultiMediaChildViewHolder(private val binding: ItemMultimediaModuleNineChildBinding): GenericPersonalizedMultimediaViewHolder(binding.root){

        fun bindItem(item: PersonalizedWidgetChild, childWidgetPosition: Int) {

            bindParams(
                GenericMultimediaWidgetParams(
                    child = item,
                    imageLoader = widgetParams.imageLoader,
                    interactor = widgetParams.basePageInteractor,
                    widget = widgetParams.widget,
                    widgetPosition = widgetParams.widgetPosition,
                    childWidgetPosition = childWidgetPosition,
                    widgetList = widgetParams.widgetList,
                    uiObject = widgetParams.uiObject,
                    vendorCode = widgetParams.sharedPreferencesManager?.vendorCode
                )
            )
            // A banner view is counted only for the row at adapter position 0, only when viewCount
            // is not null or zero, and only once per item object. Setting viewCountIncreased after
            // the update stops a rebind of the same item from counting again. With no preferences
            // manager, nothing is counted and the flag stays false.
            if(bindingAdapterPosition == 0 && !item.viewCount.isNullOrZero() && !item.viewCountIncreased){
                widgetParams.sharedPreferencesManager?.run {
                    updateWidgetBannerCount(widgetParams.slug ?: "", item.id ?: "")
                    item.viewCountIncreased = true
                }
            }
        }
    }
}
