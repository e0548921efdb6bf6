/*
 * Lists the children of one thirteen widget from a TextModuleWidgetParams, whose items set the row
 * count and supply the child at each position. Each row inflates the thirteen child layout.
 * Binding passes the position to bindItem, which pairs that child with the widget-wide loader,
 * interactor, names, position, list, UI object and prefs in a GenericPersonalizedParams for the
 * generic text child's bind. The holder is inner so that it shares the adapter's params.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textModuleTrial

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.databinding.ItemTextModuleThirteenChildBinding
import com.ixdaro.ecommerce.newwidget.utility.GenericPersonalizedParams
import com.ixdaro.ecommerce.newwidget.utility.TextModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder.GenericPersonalizedTextChildViewHolder

/** The cards of one text-module-thirteen widget, each bound as its siblings' generic text child. */
class TextModuleThirteenChildAdapter(private val widgetChildParams: TextModuleWidgetParams) :
    RecyclerView.Adapter<TextModuleThirteenChildAdapter.ModuleThirteenTextChildViewHolder>() {

    inner class ModuleThirteenTextChildViewHolder(binding: ItemTextModuleThirteenChildBinding) :
        GenericPersonalizedTextChildViewHolder(binding.root) {
        fun bindItem(childWidgetPosition: Int) {
            // A null design id or title is turned into "", and childWidgetPosition is the adapter
            // position, used both to look up the item and to report it.
            bind(
                GenericPersonalizedParams(
                    widgetChildParams.items[childWidgetPosition],
                    widgetChildParams.imageLoaderGlide,
                    widgetChildParams.interactor,
                    widgetChildParams.widgetItem.designId?.widgetName ?: "",
                    widgetChildParams.widgetPosition,
                    widgetChildParams.widgetItem.title ?: "",
                    childWidgetPosition,
                    widgetChildParams.widgetsList,
                    widgetChildParams.uiObject,
                    widgetChildParams.mPrefs
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ModuleThirteenTextChildViewHolder(
        ItemTextModuleThirteenChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: ModuleThirteenTextChildViewHolder, position: Int) = holder.bindItem(position)

    /**
     * Whoever changes items must notify the adapter, since the count is read live from the params.
     */
    override fun getItemCount(): Int = widgetChildParams.items.size
}
