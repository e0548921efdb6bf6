/*
 * Lays out a widget's child items as media tiles in a RecyclerView, sizing every tile's height to
 * match the first item's asset proportions. onCreateViewHolder inflates the tile. If the first
 * item has GenericAssetResponse properties, it posts adjustImageHeight so the call runs once the
 * image view has a width. Binding copies the adapter's shared params, plus the child and its
 * position, into GenericMultimediaWidgetParams for the generic multimedia holder. The height is
 * worked out per created holder, not per bind.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.multimediamodulegridsix

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.utility.Utility
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleGridSixChildBinding
import com.ixdaro.ecommerce.newwidget.utility.GenericMultimediaWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.MultimediaModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder.GenericPersonalizedMultimediaViewHolder
import com.ixdaro.ecommerce.v2.product.models.GenericAssetResponse
import com.ixdaro.ecommerce.v2.product.models.ProductAssetPropertiesResponse
import kotlin.math.roundToInt

class MultimediaModuleGridSixChildAdapter(private val widgetChildParams: MultimediaModuleWidgetParams) :
    RecyclerView.Adapter<MultimediaModuleGridSixChildAdapter.ModuleGridSixMultimediaChildViewHolder>() {

    override fun onBindViewHolder(holder: ModuleGridSixMultimediaChildViewHolder, position: Int) {
        // The as cast throws ClassCastException if the item at this position is not a
        // PersonalizedWidgetChild.
        holder.bind(widgetChildParams.items[position] as PersonalizedWidgetChild, position)
    }


    // Sets the image height from the asset's width/height ratio and the view's current width
    private fun adjustImageHeight(
        properties: ProductAssetPropertiesResponse,
        itemMultimediaModuleGridSixChildBinding: ItemMultimediaModuleGridSixChildBinding,
        iv: ImageView
    ) {
        // Both sides must be present; otherwise the view keeps the height from its layout.
        // Checking first keeps the !! assertions from throwing.
        if (properties.width != null && properties.height != null) {
            // Converting height to Float makes the division fractional: 600 by 800 gives 0.75
            // rather than 0.
            val ratio: Float = properties.width!! / properties.height!!.toFloat()
            val viewWidth = itemMultimediaModuleGridSixChildBinding.imageView.width.toFloat()
            val viewHeight: Float = Utility.calculateHeight(ratio, viewWidth)
            // The computed height is rounded to whole pixels, so 213.4 becomes 213. If the view
            // has no layout params, no height is set. requestLayout asks for a new layout pass
            // with the new height.
            iv.layoutParams?.height = viewHeight.roundToInt()

            itemMultimediaModuleGridSixChildBinding.imageView.requestLayout()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ModuleGridSixMultimediaChildViewHolder {
        val itemMultimediaModuleGridSixChildBinding =
            ItemMultimediaModuleGridSixChildBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

        (widgetChildParams.items.firstOrNull() as? PersonalizedWidgetChild)?.asset?.firstOrNull()
            ?.let {
                (((it) as? GenericAssetResponse)?.properties)?.let { properties ->
                    itemMultimediaModuleGridSixChildBinding.imageView.post {
                        adjustImageHeight(
                            properties,
                            itemMultimediaModuleGridSixChildBinding,
                            itemMultimediaModuleGridSixChildBinding.imageView
                        )
                    }
                }
            }

        return ModuleGridSixMultimediaChildViewHolder(itemMultimediaModuleGridSixChildBinding)
    }

    override fun getItemCount(): Int {
        return widgetChildParams.items.size
    }

    /**
     * Inner so that bind can read widgetChildParams from the adapter.
     */
    inner class ModuleGridSixMultimediaChildViewHolder(itemMultimediaModuleGridSixChildBinding: ItemMultimediaModuleGridSixChildBinding) :
        GenericPersonalizedMultimediaViewHolder(itemMultimediaModuleGridSixChildBinding.root) {
        fun bind(item: PersonalizedWidgetChild, childWidgetPosition: Int) {
            // vendorCode is null whenever the params carry no sharedPreferencesManager.
            val genericMultimediaWidgetParams = GenericMultimediaWidgetParams(
                child = item,
                imageLoader = widgetChildParams.imageLoader,
                interactor = widgetChildParams.basePageInteractor,
                widget = widgetChildParams.widget,
                widgetList = widgetChildParams.widgetList,
                widgetPosition = widgetChildParams.widgetPosition,
                childWidgetPosition = childWidgetPosition,
                uiObject = widgetChildParams.uiObject,
                vendorCode = widgetChildParams.sharedPreferencesManager?.vendorCode
            )
            bindParams(genericMultimediaWidgetParams)
        }
    }
}
