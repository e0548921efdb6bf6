/*
 * Shows each child of a multimedia widget as one banner in a RecyclerView, building per-child
 * params from the shared widget params and handing them to the generic multimedia view holder
 * through bindParams. onCreateViewHolder inflates the item and fixes the banner's aspect ratio
 * through a ConstraintSet that all holders share. onBindViewHolder passes the child and its
 * position to bindChild, which also counts the widget view. Attaching and detaching a view
 * restarts and stops that holder's countdown.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.multimediamodulethree

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.utility.isNullOrZero
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleThreeChildBinding
import com.ixdaro.ecommerce.newwidget.utility.GenericMultimediaWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.MultimediaModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder.GenericPersonalizedMultimediaViewHolder

class MultimediaModuleThreeChildAdapter(widgetChildParams: MultimediaModuleWidgetParams) :
    RecyclerView.Adapter<MultimediaModuleThreeChildAdapter.ModuleThreeMultiMediaChildViewHolder>() {

    private val widgetParams = widgetChildParams

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ModuleThreeMultiMediaChildViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val adapterBinding =
            ItemMultimediaModuleThreeChildBinding.inflate(layoutInflater, parent, false)
        // Every child takes the aspect ratio of the first child's first asset
        widgetParams.items.firstOrNull()?.asset?.firstOrNull()?.properties?.apply {
            // Both sides are non-null here, so the string carries the real values; width 16 and
            // height 9 give "16:9", the ratio format ConstraintLayout reads.
            if (this.width != null && this.height != null) {
                val aspectRatioFormat = "${this.width ?: 0}:${this.height ?: 0}"
                // clone replaces whatever the shared set held from an earlier holder with this
                // layout's constraints, so only the ratio changes before applyTo writes them back.
                constraintSet.clone(adapterBinding.clBanner)
                constraintSet.setDimensionRatio(adapterBinding.ivBanner.id, aspectRatioFormat)
                constraintSet.applyTo(adapterBinding.clBanner)
            }
        }
        return ModuleThreeMultiMediaChildViewHolder(adapterBinding)
    }

    override fun onBindViewHolder(holder: ModuleThreeMultiMediaChildViewHolder, position: Int) {
        // Indexing items directly holds because getItemCount reports items.size.
        holder.bindChild(widgetParams.items[position], position)
    }

    /**
     * A single instance serves every holder; each use starts with clone, so no state from a
     * previous holder carries over.
     */
    private val constraintSet = ConstraintSet()

    /**
     * Inner so that bindChild can read the adapter's widgetParams.
     */
    inner class ModuleThreeMultiMediaChildViewHolder(
        private val binding: ItemMultimediaModuleThreeChildBinding
    ) : GenericPersonalizedMultimediaViewHolder(binding.root) {
        fun bindChild(
            item: PersonalizedWidgetChild,
            childWidgetPosition: Int
        ) {
            // vendorCode is null when no preferences manager was supplied.
            val genericWidgetParams = GenericMultimediaWidgetParams(
                child = item,
                imageLoader = widgetParams.imageLoader,
                interactor = widgetParams.basePageInteractor,
                widget = widgetParams.widget,
                uiObject = widgetParams.uiObject,
                childWidgetPosition = childWidgetPosition,
                widgetList = widgetParams.widgetList,
                widgetPosition = widgetParams.widgetPosition,
                vendorCode = widgetParams.sharedPreferencesManager?.vendorCode
            )
            bindParams(genericWidgetParams)
            // A capped widget's view is counted once, when its first child is bound
            if (bindingAdapterPosition == 0 && item.viewCount.isNullOrZero().not() && item.viewCountIncreased.not() && widgetParams.sharedPreferencesManager != null) {
                widgetParams.sharedPreferencesManager.updateWidgetBannerCount(
                    widgetParams.slug ?: "",
                    item.id ?: ""
                )
                item.viewCountIncreased = true
            }
        }
    }

    override fun getItemCount(): Int {
        return widgetParams.items.size
    }

    override fun onViewAttachedToWindow(holder: ModuleThreeMultiMediaChildViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The countdown runs only while the view is on screen; detaching stops it and reattaching
        // restarts it.
        holder.restartCountdown()
    }

    override fun onViewDetachedFromWindow(holder: ModuleThreeMultiMediaChildViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.stopCountdown()
    }
}
