/*
 * Feeds a widget's child items into a RecyclerView, with the same flow as the module-three child
 * adapter but inflating ItemTextModuleTwoChildBinding. Each row passes its item, its index and the
 * shared TextModuleWidgetParams to the bind of GenericPersonalizedTextChildViewHolder. Items and
 * count are read from widgetChildParams each time, and nothing here calls notify.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textmoduletwo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.databinding.ItemTextModuleTwoChildBinding
import com.ixdaro.ecommerce.newwidget.utility.GenericPersonalizedParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.utility.TextModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder.GenericPersonalizedTextChildViewHolder

class TextModuleTwoChildAdapter(private val widgetChildParams: TextModuleWidgetParams) :
    RecyclerView.Adapter<TextModuleTwoChildAdapter.ModuleTwoTextChildViewHolder>() {

    override fun onBindViewHolder(holder: ModuleTwoTextChildViewHolder, position: Int) {
        // position indexes items directly and stays in range because getItemCount returns this
        // same list's size.
        holder.bindItem(widgetChildParams.items[position], position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ModuleTwoTextChildViewHolder {
        // The row is inflated with false, so it is not attached; RecyclerView attaches it, and the
        // parent only shapes its layout params.
        return ModuleTwoTextChildViewHolder(
            ItemTextModuleTwoChildBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getItemCount() = widgetChildParams.items.size

    /**
     * The holder is inner so bindItem reads the adapter's widgetChildParams directly.
     */
    inner class ModuleTwoTextChildViewHolder(binding: ItemTextModuleTwoChildBinding) :
        GenericPersonalizedTextChildViewHolder(binding.root) {

        fun bindItem(item: PersonalizedWidgetChild, childWidgetPosition: Int) {
            // Within with, widgetPosition is the params' value, the widget's place among the
            // page's widgets. The row's own index is passed as childWidgetPosition. A missing
            // designId or title becomes "".
            with(widgetChildParams) {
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
