/*
 * Binds the module-twelve widget row: it fills the title and short description, then builds a
 * horizontal list whose children come from MultimediaModuleTwelveChildAdapter. The slug and shared
 * preferences manager go to two places. The adapter uses them to count the first item's view, and
 * they are also passed to the personalized scroll listener.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.multimediamoduletwelve

import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.addPersonalizedScrollListener
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleTwelveBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.bindTitleAndDescription
import com.ixdaro.ecommerce.newwidget.utility.MultimediaModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.TitleAndShortDescriptionParams
import com.ixdaro.ecommerce.newwidget.utility.ViewMargin

class MultimediaModuleTwelveViewHolder(private val binding: ItemMultimediaModuleTwelveBinding) :
    PersonalizedWidgetBaseViewHolder(binding.root) {
    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        with(binding) {
            val items = newWidgetPageParams.item.items
            // With a null or empty list, the method returns before anything is bound, so the
            // title, adapter and listeners on this holder are left as they were.
            if (items.isNullOrEmpty()) {
                return
            }
            // A null title or description becomes an empty string. The 12sdp top margin is passed
            // along with the recycler view as the margin target, and the theme is picked by
            // isParentLuxe.
            bindTitleAndDescription(
                TitleAndShortDescriptionParams(
                    uiObject = newWidgetPageParams.uiObject,
                    title = newWidgetPageParams.item.title ?: "",
                    shortDescription = newWidgetPageParams.item.shortDescription ?: "",
                    parentTextLayout = layout,
                    parentViewMargin = ViewMargin(topMargin = root.resources.getDimension(R.dimen._12sdp).toInt()),
                    context = root.context,
                    marginApplicableView = recyclerView,
                    themeObj = newWidgetPageParams.sessionManager.getTheme(newWidgetPageParams.isParentLuxe)
                ))
            with(recyclerView) {
                layoutManager = LinearLayoutManager(
                    root.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                // A new adapter is built on every bind with all nine params, including the slug
                // and preferences manager that the child adapter needs for view counting.
                adapter =
                    MultimediaModuleTwelveChildAdapter(
                        MultimediaModuleWidgetParams(
                            items,
                            newWidgetPageParams.imageLoader,
                            newWidgetPageParams.basePageInteractor,
                            newWidgetPageParams.item,
                            newWidgetPageParams.widgetPosition,
                            newWidgetPageParams.widgetList,
                            newWidgetPageParams.uiObject,
                            newWidgetPageParams.slug,
                            newWidgetPageParams.sharedPreferencesManager
                        )
                    )
                // bind runs again each time this holder is reused, so old listeners are cleared
                // first. Otherwise each bind would add another listener, and scroll events would
                // be handled once for every earlier bind.
                clearOnScrollListeners()
                // The cast holds because a LinearLayoutManager was assigned just above.
                addPersonalizedScrollListener(
                    (layoutManager as LinearLayoutManager),
                    items,
                    newWidgetPageParams.sharedPreferencesManager,
                    newWidgetPageParams.slug
                )
            }
        }
    }

}
