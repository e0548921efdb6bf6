/*
 * Shows each entry of a TextModuleWidgetParams items list as one child card, in list order. Item
 * count and lookup both read that same items list. Each holder passes the child and its index to
 * the shared GenericPersonalizedTextChildViewHolder.bind, together with widget-level context taken
 * from widgetChildParams: image loader, interactor, widget name, title and position, widget list,
 * prefs and UI object.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textmoduleone

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.databinding.ItemTextModuleOneChildBinding
import com.ixdaro.ecommerce.newwidget.utility.GenericPersonalizedParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.utility.TextModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder.GenericPersonalizedTextChildViewHolder

@StabilityInferred(parameters = 0)
class TextModuleOneChildAdapter(
    private val widgetChildParams: TextModuleWidgetParams,
) : RecyclerView.Adapter<TextModuleOneChildAdapter.ModuleOneTextChildViewHolder>() {

    /**
     * Inner, so each holder reads the enclosing adapter's widgetChildParams and does not need its
     * own copy of the widget context.
     */
    inner class ModuleOneTextChildViewHolder(binding: ItemTextModuleOneChildBinding) :
        GenericPersonalizedTextChildViewHolder(binding.root) {
        fun bindChild(
            item: PersonalizedWidgetChild,
            childWidgetPosition: Int
        ) {
            bind(
                GenericPersonalizedParams(
                    item = item,
                    imageLoader = widgetChildParams.imageLoaderGlide,
                    interactor = widgetChildParams.interactor,
                    widgetName = widgetChildParams.widgetItem.designId?.widgetName.orEmpty(),
                    widgetPosition = widgetChildParams.widgetPosition,
                    widgetTitle = widgetChildParams.widgetItem.title.orEmpty(),
                    childWidgetPosition = childWidgetPosition,
                    widgetList = widgetChildParams.widgetsList,
                    mPrefs = widgetChildParams.mPrefs,
                    uiObject = widgetChildParams.uiObject,
                )
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ModuleOneTextChildViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself, and attaching
        // it here as well would fail.
        return ModuleOneTextChildViewHolder(
            ItemTextModuleOneChildBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(
        holder: ModuleOneTextChildViewHolder,
        position: Int
    ) {
        // The unchecked cast throws ClassCastException if an entry is not a
        // PersonalizedWidgetChild; the adapter position is passed on unchanged as
        // childWidgetPosition.
        holder.bindChild(widgetChildParams.items[position] as PersonalizedWidgetChild, position)
    }

    override fun getItemCount(): Int = widgetChildParams.items.size

}
