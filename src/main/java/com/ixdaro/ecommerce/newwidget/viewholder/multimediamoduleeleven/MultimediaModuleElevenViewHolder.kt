/*
 * Binds the module-eleven multimedia widget. It skips a widget without child items. Otherwise it
 * sets the themed title and short description, then attaches a new
 * MultimediaModuleElevenChildAdapter to the horizontal RecyclerView held as divider. A
 * personalized scroll listener is attached to the same RecyclerView and fed the same items,
 * preferences manager and slug that the adapter gets.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.multimediamoduleeleven

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.addPersonalizedScrollListener
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleElevenBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.bindTitleAndDescription
import com.ixdaro.ecommerce.newwidget.utility.MultimediaModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.TitleAndShortDescriptionParams
import com.ixdaro.ecommerce.newwidget.utility.ViewMargin

class MultimediaModuleElevenViewHolder(private val binding: ItemMultimediaModuleElevenBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        // With null or empty items the method returns before any view is touched.
        val items = newWidgetPageParams.item.items
        if (
            items.isNullOrEmpty()
        ) return

        // Names such as uiObject, imageLoader, basePageInteractor, slug and item are read from
        // newWidgetPageParams through with.
        with(newWidgetPageParams) {
            val theme = sessionManager.getTheme(
                isParentLuxe = isParentLuxe
            )
            // The title block gets a top margin of the _12sdp dimension, truncated to whole
            // pixels. Missing title or description text becomes an empty string.
            bindTitleAndDescription(
                TitleAndShortDescriptionParams(
                    uiObject = uiObject,
                    widgetMeta = item.widgetMeta,
                    context = binding.root.context,
                    title = item.title ?: "",
                    shortDescription = item.shortDescription ?: "",
                    parentTextLayout = binding.layoutWidgetTitle,
                    parentViewMargin = ViewMargin(
                        topMargin = binding.root.resources.getDimension(R.dimen._12sdp).toInt()
                    ),
                    themeObj = theme
                )
            )

            val linearLayoutManager =
                LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
            // Built anew on each bind, so rebinding a recycled holder replaces both the items and
            // the widget-level params.
            val adapter = MultimediaModuleElevenChildAdapter(
                widgetParams = MultimediaModuleWidgetParams(
                    items = items,
                    imageLoader = imageLoader,
                    basePageInteractor = basePageInteractor,
                    widget = item,
                    widgetPosition = widgetPosition,
                    widgetList = widgetList,
                    uiObject = uiObject,
                    slug = slug,
                    sharedPreferencesManager = sharedPreferencesManager
                )
            )
            binding.divider.run {
                layoutManager = linearLayoutManager
                this.adapter = adapter
                // Removing the old listeners before adding one keeps exactly one personalized
                // scroll listener, however often the holder is rebound.
                clearOnScrollListeners()
                addPersonalizedScrollListener(
                    layoutManager = linearLayoutManager,
                    childItems = items,
                    sharedPreferencesManager = sharedPreferencesManager,
                    widgetKey = slug
                )
            }

        }


    }
}
