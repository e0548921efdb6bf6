/*
 * Binds the module-two widget row: the title and short description with their own margins, then a
 * three-column vertical grid filled by MultimediaModuleTwoChildAdapter. Unlike the module-twelve
 * row, it adds no scroll listener. It also builds the adapter's params without the slug or
 * preferences manager.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.multimediamoduletwo

import com.ixdaro.ecommerce.R
import androidx.recyclerview.widget.GridLayoutManager
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleTwoBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.bindTitleAndDescription
import com.ixdaro.ecommerce.newwidget.utility.MultimediaModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.TitleAndShortDescriptionParams
import com.ixdaro.ecommerce.newwidget.utility.ViewMargin

class MultimediaModuleTwoViewHolder(private val binding: ItemMultimediaModuleTwoBinding) :
    PersonalizedWidgetBaseViewHolder(binding.root) {
    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        with(binding) {
            val items = newWidgetPageParams.item.items
            // With no items, the method returns before binding anything, leaving the title and
            // grid as they were.
            if (items.isNullOrEmpty()) {
                return
            }
            // The short description gets 7sdp above and 23sdp below, and the container gets a
            // 12sdp top margin. A null title or description is sent as an empty string.
            bindTitleAndDescription(
                TitleAndShortDescriptionParams(
                    uiObject = newWidgetPageParams.uiObject,
                    title = newWidgetPageParams.item.title ?: "",
                    shortDescription = newWidgetPageParams.item.shortDescription ?: "",
                    parentTextLayout = layout,
                    shortDescriptionTopMargin = root.context.resources.getDimension(R.dimen._7sdp).toInt(),
                    shortDescriptionBottomMargin = root.context.resources.getDimension(R.dimen._23sdp).toInt(),
                    parentViewMargin = ViewMargin(topMargin = root.resources.getDimension(R.dimen._12sdp).toInt()),
                     context = root.context,
                    marginApplicableView = recyclerView,
                    themeObj = newWidgetPageParams.sessionManager.getTheme(newWidgetPageParams.isParentLuxe)
                ))
            with(recyclerView) {
                // Three spans in a vertical grid lay items out in rows of three, so 7 items make
                // rows of 3, 3 and 1.
                layoutManager =
                    GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
                // A new adapter is built on each bind with only the first seven params. The first
                // item's asset decides every cell's aspect ratio.
                adapter =
                    MultimediaModuleTwoChildAdapter(
                        MultimediaModuleWidgetParams(
                            items,
                            newWidgetPageParams.imageLoader,
                            newWidgetPageParams.basePageInteractor,
                            newWidgetPageParams.item,
                            newWidgetPageParams.widgetPosition,
                            newWidgetPageParams.widgetList,
                            newWidgetPageParams.uiObject
                        )
                    )
            }
        }
    }
}
