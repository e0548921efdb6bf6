/*
 * A ListAdapter over widget children. Rows come from the list given to submitList, not from
 * widgetChildParams.items, and DiffUtil works out which rows changed. Each row inflates the four
 * child layout and is bound by wrapping getItem(position), together with the widget-wide values
 * from the params, into a GenericPersonalizedParams. The diff callback is public in the companion,
 * so any caller can build one with the same rules.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textmodulefour

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.ixdaro.ecommerce.databinding.ItemTextModuleFourChildBinding
import com.ixdaro.ecommerce.newwidget.utility.GenericPersonalizedParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.utility.TextModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder.GenericPersonalizedTextChildViewHolder

/**
 * The cards of one text-module-four widget, each bound as its siblings' generic text child; its diff callback
 * (the same child by id, the same content when equal) serves the other lists of widget children too.
 */
class TextModuleFourChildAdapter(private val widgetChildParams: TextModuleWidgetParams) :
    ListAdapter<PersonalizedWidgetChild, TextModuleFourChildAdapter.ModuleFourTextChildViewHolder>(getDiffCallback()) {

    inner class ModuleFourTextChildViewHolder(binding: ItemTextModuleFourChildBinding) :
        GenericPersonalizedTextChildViewHolder(binding.root) {
        fun bindItem(childWidgetPosition: Int) {
            // getItem reads the list submitted last, so the row shows whatever that list holds at
            // this position.
            bind(
                GenericPersonalizedParams(
                    getItem(childWidgetPosition),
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ModuleFourTextChildViewHolder(
        ItemTextModuleFourChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    /**
     * There is no getItemCount override, because ListAdapter counts the submitted list itself.
     */
    override fun onBindViewHolder(holder: ModuleFourTextChildViewHolder, position: Int) = holder.bindItem(position)

    companion object {
        // Each call returns a new callback object.
        fun getDiffCallback() = object : DiffUtil.ItemCallback<PersonalizedWidgetChild>() {
            // Children match by id, so two children with null ids also count as the same item.
            override fun areItemsTheSame(oldItem: PersonalizedWidgetChild, newItem: PersonalizedWidgetChild) = oldItem.id == newItem.id
            // A child with the same id that is unequal by equals, for example with changed text,
            // is reported as a change at that row rather than a removal and insertion.
            override fun areContentsTheSame(oldItem: PersonalizedWidgetChild, newItem: PersonalizedWidgetChild) = oldItem == newItem
        }
    }
}
