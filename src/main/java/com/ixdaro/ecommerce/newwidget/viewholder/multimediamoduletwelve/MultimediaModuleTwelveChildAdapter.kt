/*
 * Builds the horizontal child list for the module-twelve widget. When a holder is created, it
 * sizes the child image from the first item's asset ratio. Each bind then passes one item,
 * together with the widget-wide values from the shared MultimediaModuleWidgetParams, to the
 * generic multimedia holder. Binding the first item can also record one banner view through the
 * shared preferences manager. The item's viewCountIncreased flag stops later rebinds from
 * recording that view again.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.multimediamoduletwelve

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.Utility
import com.ixdaro.ecommerce.common.utility.isNullOrZero
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleTwelveChildBinding
import com.ixdaro.ecommerce.newwidget.utility.GenericMultimediaWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.MultimediaModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder.GenericPersonalizedMultimediaViewHolder
import kotlin.math.roundToInt

class MultimediaModuleTwelveChildAdapter(private val widgetChildParams: MultimediaModuleWidgetParams) :
    RecyclerView.Adapter<MultimediaModuleTwelveChildAdapter.ModuleTwelveMultiMediaChildViewHolder>() {
    inner class ModuleTwelveMultiMediaChildViewHolder(private val binding: ItemMultimediaModuleTwelveChildBinding) :
        GenericPersonalizedMultimediaViewHolder(binding.root) {
        /**
         * Each bind builds a new GenericMultimediaWidgetParams, so the child, its position and the
         * vendor code are read at bind time and not kept on the holder.
         */
        fun bindItem(item: PersonalizedWidgetChild, childWidgetPosition: Int) {
            with(binding) {
                bindParams(
                    GenericMultimediaWidgetParams(
                        child = item,
                        imageLoader = widgetChildParams.imageLoader,
                        interactor = widgetChildParams.basePageInteractor,
                        widget = widgetChildParams.widget,
                        uiObject = widgetChildParams.uiObject,
                        childWidgetPosition = childWidgetPosition,
                        widgetList = widgetChildParams.widgetList,
                        widgetPosition = widgetChildParams.widgetPosition,
                        vendorCode = widgetChildParams.sharedPreferencesManager?.vendorCode
                    )
                )
                // The first item's view is counted once towards the widget's capping
                if (bindingAdapterPosition == 0 && !item.viewCount.isNullOrZero() && !item.viewCountIncreased) {
                    // The flag is set only inside this let. With no preferences manager, nothing
                    // is counted and the item can still be counted on a later bind. A null slug or
                    // id is sent as an empty string.
                    widgetChildParams.sharedPreferencesManager?.let { manager ->
                        manager.updateWidgetBannerCount(
                            widgetChildParams.slug ?: "", item.id ?: ""
                        )
                        item.viewCountIncreased = true
                    }
                }
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ModuleTwelveMultiMediaChildViewHolder {
        val binding = ItemMultimediaModuleTwelveChildBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // Only the first item's asset is read, so every child gets the same image height whatever
        // its own asset. The safe cast leaves the layout's height when that item is not a
        // PersonalizedWidgetChild.
        val child = widgetChildParams.items.firstOrNull() as? PersonalizedWidgetChild
        child?.asset?.firstOrNull()?.productAssetProperties?.let {asset ->
            with(binding.image) {
                if (asset.width != null && asset.height != null) {
                    // The ratio is width over height as a Float. Converting the width first
                    // matters: 600 and 400 in Int division give 1 instead of 1.5. The reference
                    // size is the _120sdp dimension in pixels.
                    val calculatedHeight = Utility.calculateHeight(
                        asset.width!!.toFloat() / asset.height!!,
                        binding.root.context.resources.getDimensionPixelSize(R.dimen._120sdp)
                            .toFloat()
                    )
                    // Holders are recycled, so this height is set once per created view.
                    // requestLayout makes the new height take effect.
                    layoutParams?.height = calculatedHeight.roundToInt()
                    requestLayout()
                }
            }
        }
        return ModuleTwelveMultiMediaChildViewHolder(binding)
    }

    override fun getItemCount(): Int = widgetChildParams.items.size

    override fun onBindViewHolder(holder: ModuleTwelveMultiMediaChildViewHolder, position: Int) {
        // Unlike onCreateViewHolder, this cast is unchecked, so every entry in items must be a
        // PersonalizedWidgetChild or binding throws ClassCastException.
        holder.bindItem(widgetChildParams.items[position] as PersonalizedWidgetChild, position)
    }
}
