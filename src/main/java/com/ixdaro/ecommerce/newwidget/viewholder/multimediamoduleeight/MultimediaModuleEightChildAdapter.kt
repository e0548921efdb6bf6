/*
 * Supplies the horizontally scrolling child banners of the module-eight multimedia widget. The
 * parent view holder builds it from a MultimediaModuleWidgetParams. Each row is inflated and sized
 * here, then bound through GenericPersonalizedMultimediaViewHolder with a
 * GenericMultimediaWidgetParams. Every row's image height is derived from the first item's asset
 * width and height against the image view's own laid-out width, so all rows share one aspect
 * ratio. When the first child is bound, its banner view count is reported through
 * sharedPreferencesManager, and a flag on the child object stops later rebinds from reporting it
 * again.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.multimediamoduleeight

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.utility.Utility
import com.ixdaro.ecommerce.common.utility.isNullOrZero
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleEightChildBinding
import com.ixdaro.ecommerce.newwidget.utility.GenericMultimediaWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.MultimediaModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder.GenericPersonalizedMultimediaViewHolder
import kotlin.math.roundToInt

class MultimediaModuleEightChildAdapter(
    private val widgetParams: MultimediaModuleWidgetParams
) :
    RecyclerView.Adapter<MultimediaModuleEightChildAdapter.ModuleFiveMultiMediaChildViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ModuleFiveMultiMediaChildViewHolder {
        val binding = ItemMultimediaModuleEightChildBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val ivMultimedia = binding.ivMultimedia
        // Sizing reads only the first item, not the one about to be bound. The nullable cast gives
        // null for an empty list, but it still throws if the first item is of another type.
        val childItem = widgetParams.items.firstOrNull() as PersonalizedWidgetChild?
        childItem?.asset?.firstOrNull()?.productAssetProperties?.let { properties ->
            val width = properties.width ?: return@let
            val height = properties.height ?: return@let
            // Both values become Float first. With width 3 and height 4, Int division would give
            // 0, while Float division gives 0.75.
            val aspectRatio = width.toFloat() / height.toFloat()
            // Deferred with post so the width is read later, not as the 0 that a freshly inflated,
            // unmeasured view reports.
            binding.ivMultimedia.post {
                val targetWidth = binding.ivMultimedia.width.toFloat()
                val imageHeight = Utility.calculateHeight(
                    aspectRatio = aspectRatio,
                    width = targetWidth
                )
                // The safe call skips the resize when the view has no layout params. requestLayout
                // on the next line makes the new height take effect.
                ivMultimedia.layoutParams?.height = imageHeight.roundToInt()
                binding.ivMultimedia.requestLayout()
            }
        }
        return ModuleFiveMultiMediaChildViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ModuleFiveMultiMediaChildViewHolder, position: Int) {
        // Throws ClassCastException if an item at this position is not a PersonalizedWidgetChild.
        holder.bindChild(
            childItem = widgetParams.items[position] as PersonalizedWidgetChild,
            childWidgetPosition = position
        )
    }

    override fun getItemCount(): Int {
        return widgetParams.items.size
    }

    inner class ModuleFiveMultiMediaChildViewHolder(
        private val binding: ItemMultimediaModuleEightChildBinding
    ) : GenericPersonalizedMultimediaViewHolder(binding.root) {

        fun bindChild(
            childItem: PersonalizedWidgetChild,
            childWidgetPosition: Int
        ) {
            // Apart from the child and its index, every value is shared across rows and comes from
            // the widget-level params. vendorCode is null when no preferences manager was given.
            bindParams(
                GenericMultimediaWidgetParams(
                    child = childItem,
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
            // Counts a view only for the row at adapter position 0, only when isNullOrZero is
            // false for viewCount, and only while the child's viewCountIncreased flag is still
            // false.
            if (bindingAdapterPosition == 0 && !childItem.viewCount.isNullOrZero() && !childItem.viewCountIncreased){
                widgetParams.sharedPreferencesManager?.run {
                    updateWidgetBannerCount(
                        widgetParams.slug ?: "",
                        childItem.id ?: ""
                    )
                    // Set only inside run, so the flag stays false when sharedPreferencesManager
                    // is null, and the check is made again on the next bind.
                    childItem.viewCountIncreased = true
                }
            }
        }
    }
}
