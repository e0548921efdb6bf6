/*
 * Shows each child entry of a text-module widget in a list: getItemCount and onBindViewHolder both
 * read widgetChildParams.items, so position n binds items[n]. Each holder hands its entry, along
 * with the shared widget-level loader, interactor, preferences and position data, to the generic
 * text child holder's bind.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textmoduleten

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.databinding.ItemTextModuleTenChildBinding
import com.ixdaro.ecommerce.newwidget.utility.GenericPersonalizedParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.utility.TextModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder.GenericPersonalizedTextChildViewHolder

class TextModuleTenChildAdapter (private val widgetChildParams: TextModuleWidgetParams) : RecyclerView.Adapter<TextModuleTenChildAdapter.ModuleSevenTextChildViewHolder>(){

    override fun onBindViewHolder(holder: ModuleSevenTextChildViewHolder, position: Int) {
        holder.bindItem(widgetChildParams.items[position], position)
    }

    /**
     * The same layout is inflated for every viewType, and attachToParent is false because
     * RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModuleSevenTextChildViewHolder {
        val binding = ItemTextModuleTenChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ModuleSevenTextChildViewHolder(binding)
    }

    override fun getItemCount() = widgetChildParams.items.size


    /**
     * Inner so that bindItem can read the adapter's widgetChildParams.
     */
    inner class ModuleSevenTextChildViewHolder(binding: ItemTextModuleTenChildBinding) :
        GenericPersonalizedTextChildViewHolder(binding.root) {

        fun bindItem(item: PersonalizedWidgetChild, childWidgetPosition: Int) {
            // getDimension gives pixels as a float and toInt truncates, so 5.6 becomes 5 and is
            // passed on as 5.0f; if the chain yields null the radius is 0.
            val cornerRadius = itemView.context?.resources?.getDimension(R.dimen._5sdp)?.toInt() ?: 0
            // A missing widget name or title becomes an empty string; childWidgetPosition is the
            // adapter position, not the parent widgetPosition.
            bind(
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
                    mPrefs = widgetChildParams.mPrefs,
                    cornerRadius = cornerRadius.toFloat()
                )
            )
        }
    }
}
