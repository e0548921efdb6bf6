/*
 * Shows a widget's children as a horizontal row of text cards, with all data taken from the shared
 * TextModuleWidgetParams. onCreateViewHolder inflates the child layout, and onBindViewHolder hands
 * the child at that position to the inner holder. The holder first builds
 * GenericPersonalizedParams for the base bind. It then sets the card text from the widget's
 * relational data, keyed by the child's categoryId, and stretches the card to full width when it
 * is the only child. The holder is an inner class so that it reads the adapter's widgetParams
 * directly.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textmoduleeight

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.databinding.ItemTextModuleEightChildBinding
import com.ixdaro.ecommerce.newwidget.utility.GenericPersonalizedParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.utility.TextModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder.GenericPersonalizedTextChildViewHolder
import com.ixdaro.ecommerce.v2.product.models.RelationalDataCmsResponse
import com.ixdaro.ecommerce.v2.product.models.RelationalDataObjectResponse

@StabilityInferred(parameters = 0)
class TextModuleEightChildAdapter(private val widgetParams: TextModuleWidgetParams) :
    RecyclerView.Adapter<TextModuleEightChildAdapter.ModuleEightTextChildViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModuleEightTextChildViewHolder {
        val view = ItemTextModuleEightChildBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ModuleEightTextChildViewHolder(view)
    }

    override fun onBindViewHolder(holder: ModuleEightTextChildViewHolder, childWidgetPosition: Int) {
        // The position indexes the same items list whose size getItemCount reports, so both must
        // see one unchanged list.
        holder.bindItem(widgetParams.items[childWidgetPosition], childWidgetPosition)
    }

    override fun getItemCount() = widgetParams.items.size

    inner class ModuleEightTextChildViewHolder(private val view: ItemTextModuleEightChildBinding) :
        GenericPersonalizedTextChildViewHolder(view.root) {

        fun bindItem(item: PersonalizedWidgetChild, childWidgetPosition: Int) {
            // A null design id or a null widget title becomes an empty string here, so the base
            // holder never receives null for either.
            val params = GenericPersonalizedParams(
                item = item,
                imageLoader = widgetParams.imageLoaderGlide,
                interactor = widgetParams.interactor,
                widgetName = widgetParams.widgetItem.designId?.widgetName ?: "",
                widgetPosition = widgetParams.widgetPosition,
                widgetTitle = widgetParams.widgetItem.title ?: "",
                childWidgetPosition = childWidgetPosition,
                widgetList = widgetParams.widgetsList,
                uiObject = widgetParams.uiObject,
                mPrefs = widgetParams.mPrefs
            )
            // The text is assigned after the base bind, so the looked-up text is what stays if
            // bind also writes to textView.
            bind(params)
            view.textView.text = getTextForId(item.categoryId)

            // A single child fills the whole row
            val childLayoutParam:RecyclerView.LayoutParams=view.root.layoutParams as RecyclerView.LayoutParams
            // With two or more items the width already in the params is kept; for example, three
            // children keep the layout's own width.
            childLayoutParam.width=if (widgetParams.items.size == 1) {
                ViewGroup.LayoutParams.MATCH_PARENT
            }else{
                childLayoutParam.width
            }
            // Assigning layoutParams again is what makes the view lay out with the changed width.
            view.root.layoutParams=childLayoutParam
        }

        // Text of the first CMS entry stored for the id in the widget's relational data
        fun getTextForId(id: String?): String {
            val test = widgetParams.widgetItem.relationalDataResponse
            var text = ""
            // A null map, a missing key, a value of another type or an empty cms list all leave
            // text as "".
            if (test?.containsKey(id) == true) {
                val value = test[id]
                if (value is RelationalDataObjectResponse) {
                    val item = value.cms?.firstOrNull()
                    if (item is RelationalDataCmsResponse) {
                        text = item.content?.text ?: ""
                    }
                }
            }
            return text
        }
    }
}
