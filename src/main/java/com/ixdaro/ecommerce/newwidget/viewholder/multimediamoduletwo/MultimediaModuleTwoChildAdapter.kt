/*
 * Builds the grid children for the module-two widget. onCreateViewHolder fixes each image's aspect
 * ratio from the first item's asset, using a ConstraintSet that every created holder reuses.
 * bindItem passes each item, with the widget-wide params, to the generic multimedia holder. No
 * view counting happens here.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.multimediamoduletwo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleTwoChildBinding
import com.ixdaro.ecommerce.newwidget.utility.GenericMultimediaWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.MultimediaModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder.GenericPersonalizedMultimediaViewHolder

class MultimediaModuleTwoChildAdapter(private val widgetChildParams: MultimediaModuleWidgetParams) :
    RecyclerView.Adapter<MultimediaModuleTwoChildAdapter.ModuleTwoMultiMediaChildViewHolder>() {
    inner class ModuleTwoMultiMediaChildViewHolder(binding: ItemMultimediaModuleTwoChildBinding) :
        GenericPersonalizedMultimediaViewHolder(binding.root) {
        /**
         * Each bind packs the item, its position and the shared widget params into a new
         * GenericMultimediaWidgetParams. vendorCode is null when no preferences manager is set.
         */
        fun bindItem(item: PersonalizedWidgetChild, childWidgetPosition: Int) {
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
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ModuleTwoMultiMediaChildViewHolder {
        val binding = ItemMultimediaModuleTwoChildBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // Only the first item's asset sets the ratio, so all cells share one shape. A non-matching
        // type, or a missing width or height, leaves the layout's own ratio.
        val child = widgetChildParams.items.firstOrNull() as? PersonalizedWidgetChild
        child?.asset?.firstOrNull()?.productAssetProperties?.let {asset ->
            with(binding.image) {
                if (asset.width != null && asset.height != null) {
                    // Order matters here. clone copies this view's current constraints into the
                    // shared set, the ratio is changed, and applyTo writes it back. Applying
                    // without cloning would impose constraints left from the previously inflated
                    // view. A 600 by 400 asset gives the ratio string 600:400.
                    constraintSet.clone(binding.constraintLayout)
                    constraintSet.setDimensionRatio(binding.image.id, "${asset.width ?: 0}:${asset.height ?: 0}")
                    constraintSet.applyTo(binding.constraintLayout)
                }
            }
        }
        return ModuleTwoMultiMediaChildViewHolder(binding)
    }

    /**
     * One ConstraintSet is reused by every onCreateViewHolder call. It is created with the adapter
     * even though it is declared after the method. Each use starts by cloning, so nothing carries
     * over between views.
     */
    private val constraintSet = ConstraintSet()

    override fun getItemCount(): Int = widgetChildParams.items.size

    override fun onBindViewHolder(holder: ModuleTwoMultiMediaChildViewHolder, position: Int) {
        // The cast is unchecked, so every item must be a PersonalizedWidgetChild.
        holder.bindItem(widgetChildParams.items[position] as PersonalizedWidgetChild, position)
    }
}
