/*
 * Feeds a widget's child items into a RecyclerView as media tiles. The adapter reads everything
 * from the MultimediaModuleWidgetParams it is built with. The items list supplies the count and
 * the item at each position. The shared loader, interactor and widget context are copied into each
 * tile's GenericMultimediaWidgetParams at bind time. Tile shape is fixed once per created view
 * holder from the first item, so binding another item into a recycled holder leaves its ratio as
 * it was.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.multimediamodulegridfour

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleGridFourChildBinding
import com.ixdaro.ecommerce.newwidget.utility.GenericMultimediaWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.MultimediaModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder.GenericPersonalizedMultimediaViewHolder
import com.ixdaro.ecommerce.v2.product.models.GenericAssetResponse

class MultimediaModuleGridFourChildAdapter(private val widgetChildParams: MultimediaModuleWidgetParams) :
    RecyclerView.Adapter<MultimediaModuleGridFourChildAdapter.ModuleGridFourMultimediaChildViewHolder>() {

    override fun onBindViewHolder(holder: ModuleGridFourMultimediaChildViewHolder, position: Int) {
        // The as cast throws ClassCastException if the item at this position is not a
        // PersonalizedWidgetChild; the position is passed on as the child's place within the
        // widget.
        holder.bind(widgetChildParams.items[position] as PersonalizedWidgetChild, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ModuleGridFourMultimediaChildViewHolder {
        val itemMultimediaModuleGridFourChildBinding =
            ItemMultimediaModuleGridFourChildBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

        // Cloning copies the inflated layout's existing constraints, so applyTo writes them back
        // with only mediaView's ratio changed. For an asset of 1080 by 1350 the ratio string is
        // "1080:1350".
        val constraintSet = ConstraintSet()
        // Every tile takes the aspect ratio of the first item's asset, 1:1 when it is unknown
        val properties =
            ((widgetChildParams.items.firstOrNull() as? PersonalizedWidgetChild)?.asset?.firstOrNull() as? GenericAssetResponse)?.properties
        val width = properties?.width ?: 1
        val height = properties?.height ?: 1

        constraintSet.clone(itemMultimediaModuleGridFourChildBinding.constraintLayout)
        constraintSet.setDimensionRatio(
            itemMultimediaModuleGridFourChildBinding.mediaView.id,
            "$width:$height"
        )
        constraintSet.applyTo(itemMultimediaModuleGridFourChildBinding.constraintLayout)


        return ModuleGridFourMultimediaChildViewHolder(itemMultimediaModuleGridFourChildBinding)
    }

    override fun getItemCount(): Int {
        return widgetChildParams.items.size
    }

    /**
     * Inner so that bind can read the adapter's widgetChildParams.
     */
    inner class ModuleGridFourMultimediaChildViewHolder(itemMultimediaModuleGridFourChildBinding: ItemMultimediaModuleGridFourChildBinding) :
        GenericPersonalizedMultimediaViewHolder(itemMultimediaModuleGridFourChildBinding.root) {


        fun bind(item: PersonalizedWidgetChild, childWidgetPosition: Int) {
            // Apart from the child and its position, every field is copied from the adapter's
            // params; vendorCode is null when sharedPreferencesManager is null.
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
