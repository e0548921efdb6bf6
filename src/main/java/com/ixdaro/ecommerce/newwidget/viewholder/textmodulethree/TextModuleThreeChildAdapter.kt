/*
 * Feeds a widget's child items into a RecyclerView. Each row inflates its own layout binding and
 * hands the item, its index and the widget-wide data from one TextModuleWidgetParams to the bind
 * of GenericPersonalizedTextChildViewHolder. The adapter keeps no list of its own: the count and
 * the items are read from widgetChildParams on every call, and nothing here calls notify, so a
 * changed list needs a new adapter.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textmodulethree

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.databinding.ItemTextModuleThreeChildBinding
import com.ixdaro.ecommerce.newwidget.utility.GenericPersonalizedParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.utility.TextModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder.GenericPersonalizedTextChildViewHolder

class TextModuleThreeChildAdapter(private val widgetChildParams: TextModuleWidgetParams) :
    RecyclerView.Adapter<TextModuleThreeChildAdapter.ModuleThreeTextChildViewHolder>() {

    override fun onBindViewHolder(holder: ModuleThreeTextChildViewHolder, position: Int) {
        // position indexes the list directly. It stays in range only because getItemCount reports
        // the size of this same list.
        holder.bindItem(widgetChildParams.items[position], position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ModuleThreeTextChildViewHolder {
        // The last argument, false, leaves attaching the row to RecyclerView, which adds it
        // itself. The parent is still passed so the row's layout params are built for it.
        return ModuleThreeTextChildViewHolder(
            ItemTextModuleThreeChildBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount() = widgetChildParams.items.size

    /**
     * The holder is inner so that bindItem can read the adapter's widgetChildParams without each
     * holder getting its own copy.
     */
    inner class ModuleThreeTextChildViewHolder(binding: ItemTextModuleThreeChildBinding) :
        GenericPersonalizedTextChildViewHolder(binding.root) {

        fun bindItem(item: PersonalizedWidgetChild, childWidgetPosition: Int) {
            with(widgetChildParams) {
                // Inside with, widgetPosition resolves to widgetChildParams.widgetPosition, the widget's place
                // on the page, not this holder's; the child's own index goes in
                // widgetChildPosition. A null widget name or title is passed as "".
                bind(
                    GenericPersonalizedParams(
                        item = item,
                        imageLoader = imageLoaderGlide,
                        interactor = interactor,
                        widgetName = widgetItem.designId?.widgetName ?: "",
                        widgetPosition = widgetPosition,
                        widgetTitle = widgetItem.title ?: "",
                        childWidgetPosition = childWidgetPosition,
                        widgetList = widgetsList,
                        uiObject = uiObject,
                        mPrefs = mPrefs
                    )
                )
            }
        }
    }
}
