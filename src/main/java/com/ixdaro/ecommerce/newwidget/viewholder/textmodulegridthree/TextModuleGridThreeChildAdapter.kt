/*
 * Supplies a RecyclerView with grid-three text children, one inflated row each. The children are
 * held in their own replaceable list rather than read from the params. updateItems swaps that list
 * and redraws every row. Each bind hands one child, together with widget-wide context from the
 * shared TextModuleWidgetParams, to the generic text child view holder.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textmodulegridthree

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.databinding.ItemTextModuleGridThreeChildBinding
import com.ixdaro.ecommerce.newwidget.utility.GenericPersonalizedParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.utility.TextModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder.GenericPersonalizedTextChildViewHolder

class TextModuleGridThreeChildAdapter(
    private val widgetChildParams: TextModuleWidgetParams,
    private var items: List<PersonalizedWidgetChild>
) :
    RecyclerView.Adapter<TextModuleGridThreeChildAdapter.ModuleGridThreeTextChildViewHolder>() {

    override fun onBindViewHolder(holder: ModuleGridThreeTextChildViewHolder, position: Int) {
        // The position indexes the current items list, the same list getItemCount measures.
        holder.bindItem(items[position], position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ModuleGridThreeTextChildViewHolder {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        return ModuleGridThreeTextChildViewHolder(
            ItemTextModuleGridThreeChildBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ),
                parent,
                false
            )
        )
    }

    /**
     * The new list replaces the old one outright. notifyDataSetChanged then rebinds every visible
     * row with no diffing, and like other RecyclerView updates it belongs on the main thread.
     */
    fun updateItems(items : List<PersonalizedWidgetChild>){
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * The count follows the current items list, not widgetChildParams.items, so the two can differ
     * after updateItems.
     */
    override fun getItemCount(): Int = items.size

    inner class ModuleGridThreeTextChildViewHolder(binding: ItemTextModuleGridThreeChildBinding) :
        GenericPersonalizedTextChildViewHolder(binding.root) {
        fun bindItem(item: PersonalizedWidgetChild, childWidgetPosition: Int) {
            // A missing designId or title becomes an empty string. The childWidgetPosition is the
            // adapter position within the current items list.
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
