/*
 * Supplies the rows of the grid in the text module grid-four widget, one row per entry in the
 * shared TextModuleWidgetParams items list. Each row is inflated from its own binding and filled
 * by the generic personalised text child holder, with widget-level details taken from the same
 * params.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textgridfour

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.databinding.ItemTextModuleGridFourChildBinding
import com.ixdaro.ecommerce.newwidget.utility.GenericPersonalizedParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.utility.TextModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder.GenericPersonalizedTextChildViewHolder

class TextModuleGridFourChildAdapter(private val widgetChildParams: TextModuleWidgetParams) :
    RecyclerView.Adapter<TextModuleGridFourChildAdapter.ModuleGridFourTextChildViewHolder>() {


    override fun onBindViewHolder(holder: ModuleGridFourTextChildViewHolder, position: Int) {
        // Every entry must be a PersonalizedWidgetChild; the cast throws ClassCastException
        // otherwise.
        holder.bindItem(widgetChildParams.items[position] as PersonalizedWidgetChild, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModuleGridFourTextChildViewHolder {
        // attachToParent is false because RecyclerView attaches the row itself.
        val binding = ItemTextModuleGridFourChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ModuleGridFourTextChildViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return widgetChildParams.items.size
    }

    /**
     * It is inner so bindItem can read the adapter's widgetChildParams.
     */
    inner class ModuleGridFourTextChildViewHolder(binding: ItemTextModuleGridFourChildBinding) :
        GenericPersonalizedTextChildViewHolder(binding.root) {

        /**
         * A null widget type or title is passed as an empty string; childPosition is the row's
         * adapter position.
         */
        fun bindItem(item: PersonalizedWidgetChild, childPosition: Int) {
            val params = widgetChildParams
            bind(GenericPersonalizedParams(
                    item = item,
                    widgetName = params.widgetItem.widgetType?.name ?: "",
                    interactor = params.interactor,
                    imageLoader = params.imageLoaderGlide,
                    widgetTitle = params.widgetItem.title ?: "",
                    childWidgetPosition = childPosition,
                    widgetPosition = params.widgetPosition,
                    widgetList = params.widgetsList,
                    uiObject = params.uiObject,
                    mPrefs = params.mPrefs
            ))
        }
    }
}
