/*
 * Feeds a fixed list of personalized widget children into a RecyclerView, with one
 * ModuleFiveMultiMediaChildViewHolder per child. All holders read the same
 * MultimediaModuleWidgetParams. onCreateViewHolder inflates the row and sizes its media view from
 * the first child's first asset, and onBindViewHolder passes the child at that position to
 * bindItem. bindItem builds GenericMultimediaWidgetParams for the shared base holder, then records
 * one banner view through the preferences manager for the child at adapter position 0.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.multimediamodulefive

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.utility.isNullOrZero
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleFiveChildBinding
import com.ixdaro.ecommerce.newwidget.utility.GenericMultimediaWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.MultimediaModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder.GenericPersonalizedMultimediaViewHolder
import com.ixdaro.ecommerce.v2.product.models.GenericAssetResponse
import java.util.Objects

class MultimediaModuleFiveChildAdapter(
    widgetChildParams: MultimediaModuleWidgetParams
) :
    RecyclerView.Adapter<MultimediaModuleFiveChildAdapter.ModuleFiveMultiMediaChildViewHolder>() {

    private val widgetParams = widgetChildParams
    /**
     * A single ConstraintSet is reused by every onCreateViewHolder call; it is re-cloned from each
     * new layout before use, so no constraints carry over between rows.
     */
    private val constraintSet = ConstraintSet()

    override fun onBindViewHolder(holder: ModuleFiveMultiMediaChildViewHolder, position: Int) {
        holder.bindItem(widgetParams.items[position], position)

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ModuleFiveMultiMediaChildViewHolder {
        val view =
            ItemMultimediaModuleFiveChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Size the media view to the aspect ratio of the first child's first asset
        (widgetParams.items.firstOrNull() as? PersonalizedWidgetChild)?.asset?.firstOrNull()?.let {
            val data = it as? GenericAssetResponse
            data?.productAssetProperties?.let { properties ->
                val element = view.mediaImageView
                // The ratio is set once, when the row is created, so every row gets the first
                // child's ratio even if its own asset differs; for example, width 1080 and height
                // 1350 give "1080:1350".
                if (Objects.nonNull(properties.width) && Objects.nonNull(properties.height)) {
                    val dimensionRatio = "${properties.width ?: 0}:${properties.height ?: 0}"
                    // clone copies the layout's current constraints first, so applyTo changes only
                    // the media view's ratio and keeps every other constraint.
                    constraintSet.clone(view.contentLayout)
                    constraintSet.setDimensionRatio(element.id, dimensionRatio)
                    constraintSet.applyTo(view.contentLayout)
                }
            }
        }
        return ModuleFiveMultiMediaChildViewHolder(view)
    }

    override fun getItemCount(): Int = widgetParams.items.size

    inner class ModuleFiveMultiMediaChildViewHolder(
        private val binding: ItemMultimediaModuleFiveChildBinding
    ) :
        GenericPersonalizedMultimediaViewHolder(binding.root) {

        fun bindItem(item: PersonalizedWidgetChild, childWidgetPosition: Int) {
            bindParams(
                GenericMultimediaWidgetParams(
                    child = item,
                    widgetList = widgetParams.widgetList,
                    interactor = widgetParams.basePageInteractor,
                    widget = widgetParams.widget,
                    widgetPosition = widgetParams.widgetPosition,
                    childWidgetPosition = childWidgetPosition,
                    imageLoader = widgetParams.imageLoader,
                    uiObject = widgetParams.uiObject,
                    vendorCode = widgetParams.sharedPreferencesManager?.vendorCode
                )
            )

            // A view is counted only for the row at adapter position 0, only if isNullOrZero
            // reports false for viewCount, and only once per child object, because
            // viewCountIncreased is set right after; a missing slug or id is sent as an empty
            // string.
            if (bindingAdapterPosition == 0 && !item.viewCount.isNullOrZero() && !item.viewCountIncreased) {
                widgetParams.sharedPreferencesManager?.updateWidgetBannerCount(
                    widgetParams.slug.orEmpty(),
                    item.id.orEmpty()
                )
                item.viewCountIncreased = true
            }
        }
    }
}
