/*
 * An adapter over the children of one widget that reads everything from a single
 * TextModuleWidgetParams, whose items give both the count and the child at each position.
 * onCreateViewHolder inflates the fifteen child layout, and onBindViewHolder hands the position to
 * bindItem. bindItem wraps that child and the widget-wide values into a GenericPersonalizedParams
 * for the generic text child's bind. The holder is an inner class so it can read the adapter's
 * params.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textModuleFifteen

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.databinding.ItemTextModuleFifteenChildBinding
import com.ixdaro.ecommerce.newwidget.utility.GenericPersonalizedParams
import com.ixdaro.ecommerce.newwidget.utility.TextModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder.GenericPersonalizedTextChildViewHolder

/** The cards of one text-module-fifteen widget, each bound as its siblings' generic text child. */
class TextModuleFifteenChildAdapter(private val widgetChildParams: TextModuleWidgetParams) :
    RecyclerView.Adapter<TextModuleFifteenChildAdapter.ModuleFifteenTextChildViewHolder>() {

    inner class ModuleFifteenTextChildViewHolder(binding: ItemTextModuleFifteenChildBinding) :
        GenericPersonalizedTextChildViewHolder(binding.root) {
        fun bindItem(childWidgetPosition: Int) {
            // A missing design id or widget title becomes an empty string, so the child gets
            // non-null names; the child's own index travels alongside the widget's position.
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ModuleFifteenTextChildViewHolder(
        ItemTextModuleFifteenChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: ModuleFifteenTextChildViewHolder, position: Int) = holder.bindItem(position)

    /**
     * The count is read from the params on each call, and the adapter signals no changes itself.
     */
    override fun getItemCount(): Int = widgetChildParams.items.size
}
