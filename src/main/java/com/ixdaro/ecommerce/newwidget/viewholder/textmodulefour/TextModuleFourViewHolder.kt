/*
 * Binds a text widget into whichever list is current. That is the layout's rvPeopleAlsoBought by
 * default, or a list set through setRecyclerView, which must be called before bind to take effect.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textmodulefour

import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.databinding.ItemTextModuleFourBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindTextWidgetList

/** Shows "people also bought": the widget's products as cards in the list handed over at creation. */
class TextModuleFourViewHolder(private val binding: ItemTextModuleFourBinding) :
    PersonalizedWidgetBaseViewHolder(binding.root) {

    private var recyclerView: RecyclerView = binding.rvPeopleAlsoBought

    fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        // The title still comes from this layout even when the list has been swapped.
        bindTextWidgetList(newWidgetPageParams, binding.tvTitle, recyclerView)
    }
}
