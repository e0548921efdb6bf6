/*
 * Supplies a RecyclerView with the children of a text-module widget, one grid-one child row each.
 * Rows are inflated here, and each bind hands one child, together with widget-wide context from
 * the shared TextModuleWidgetParams, to the generic text child view holder. Both the row count and
 * each bound row come from the same widgetChildParams.items list.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textmodulegridone

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.databinding.ItemTextModuleGridOneChildBinding
import com.ixdaro.ecommerce.newwidget.utility.GenericPersonalizedParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.utility.TextModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder.GenericPersonalizedTextChildViewHolder

class TextModuleGridOneChildAdapter(private val widgetChildParams: TextModuleWidgetParams) :
    RecyclerView.Adapter<TextModuleGridOneChildAdapter.ModuleGridOneTextChildViewHolder>() {
    override fun onBindViewHolder(holder: ModuleGridOneTextChildViewHolder, position: Int) {
        // The position indexes the same list whose size getItemCount reports, so it stays within
        // range of that list.
        holder.bindItem(widgetChildParams.items[position], position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ModuleGridOneTextChildViewHolder {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        return ModuleGridOneTextChildViewHolder(
            ItemTextModuleGridOneChildBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = widgetChildParams.items.size

    /**
     * Inner so that bindItem can read the enclosing adapter's widgetChildParams.
     */
    inner class ModuleGridOneTextChildViewHolder(binding: ItemTextModuleGridOneChildBinding) :
        GenericPersonalizedTextChildViewHolder(binding.root) {
        fun bindItem(item: PersonalizedWidgetChild, childWidgetPosition: Int) {
            // A missing designId or title becomes an empty string. The childWidgetPosition is the
            // adapter position, so the third cell reports 2.
            super.bind(
                GenericPersonalizedParams(
                    item = item,
                    imageLoader = widgetChildParams.imageLoaderGlide,
                    interactor = widgetChildParams.interactor,
                    widgetName = widgetChildParams.widgetItem.designId?.widgetName ?: "",
                    widgetPosition = widgetChildParams.widgetPosition,
                    widgetTitle = widgetChildParams.widgetItem.title ?: "",
                    childWidgetPosition = childWidgetPosition,
                    widgetList = widgetChildParams.widgetsList,
                    uiObject = widgetChildParams.uiObject,
                    mPrefs = widgetChildParams.mPrefs
                )
            )
        }
    }
}
