/*
 * Supplies the horizontally scrolling child banners of the module-eleven multimedia widget. The
 * parent view holder builds it from a MultimediaModuleWidgetParams. Each row is inflated and sized
 * here, then bound through GenericPersonalizedMultimediaViewHolder with a
 * GenericMultimediaWidgetParams. Every row's image height is computed from the first item's asset
 * width-to-height ratio and a fixed target width, right at creation. When the first child is
 * bound, a banner view count is sent once through sharedPreferencesManager, guarded by a flag kept
 * on the child object.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.multimediamoduleeleven

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.Utility
import com.ixdaro.ecommerce.common.utility.isNullOrZero
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleElevenChildBinding
import com.ixdaro.ecommerce.newwidget.utility.GenericMultimediaWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.MultimediaModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder.GenericPersonalizedMultimediaViewHolder
import kotlin.math.roundToInt

class MultimediaModuleElevenChildAdapter(
    private val widgetParams: MultimediaModuleWidgetParams
) :
    RecyclerView.Adapter<MultimediaModuleElevenChildAdapter.ModuleElevenMultiMediaChildViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ModuleElevenMultiMediaChildViewHolder {
        val binding = ItemMultimediaModuleElevenChildBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val ivMultimedia = binding.ivMultimedia
        // Only the first item sets the size for every row. The nullable cast copes with an empty
        // list but still throws if that item is of another type.
        val childItem = widgetParams.items.firstOrNull() as PersonalizedWidgetChild?
        childItem?.asset?.firstOrNull()?.productAssetProperties?.let { properties ->
            val width = properties.width ?: return@let
            val height = properties.height ?: return@let
            // Float division keeps fractions. Width 3 and height 4 give 0.75, where Int division
            // would give 0.
            val aspectRatio = width.toFloat() / height.toFloat()
            // A fixed _240sdp dimension is used instead of the view's measured width. The height
            // can therefore be set immediately, without waiting for layout.
            val targetWidth =
                binding.root.context.resources.getDimensionPixelSize(R.dimen._240sdp).toFloat()
            val imageHeight = Utility.calculateHeight(
                aspectRatio = aspectRatio,
                width = targetWidth
            )
            // Skipped by the safe call when no layout params exist. requestLayout applies the new
            // height.
            ivMultimedia.layoutParams?.height = imageHeight.roundToInt()
            binding.ivMultimedia.requestLayout()
        }

        return ModuleElevenMultiMediaChildViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ModuleElevenMultiMediaChildViewHolder, position: Int) {
        // Throws ClassCastException if the item at this position is not a PersonalizedWidgetChild.
        holder.bindChild(
            childItem = widgetParams.items[position] as PersonalizedWidgetChild,
            childWidgetPosition = position
        )
    }

    override fun getItemCount(): Int {
        return widgetParams.items.size
    }

    inner class ModuleElevenMultiMediaChildViewHolder(
        private val binding: ItemMultimediaModuleElevenChildBinding
    ) : GenericPersonalizedMultimediaViewHolder(binding.root) {

        fun bindChild(
            childItem: PersonalizedWidgetChild,
            childWidgetPosition: Int
        ) {
            // Only the child and its index differ between rows. Everything else is taken from the
            // widget-level params. vendorCode is null when no preferences manager was given.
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
            // Only the row at adapter position 0 can trigger a count. It also needs isNullOrZero
            // to be false for viewCount and the child not yet marked.
            if (bindingAdapterPosition == 0 && !childItem.viewCount.isNullOrZero() && !childItem.viewCountIncreased){
                widgetParams.sharedPreferencesManager?.run {
                    // A missing slug or child id is passed as an empty string rather than skipping
                    // the call.
                    updateWidgetBannerCount(
                        widgetParams.slug ?: "",
                        childItem.id ?: ""
                    )

                }
                // Set outside run, so the child is marked even when sharedPreferencesManager is
                // null and no count was sent.
                childItem.viewCountIncreased = true
            }
        }
    }
}
