/*
 * Binds a widget that shows a title and short description above a list of multimedia children.
 * bind does nothing when the widget has no children, so the views keep whatever an earlier bind
 * left in them. Otherwise it lays out the title text, then gives the child RecyclerView a fresh
 * LinearLayoutManager and a new MultimediaModuleFiveChildAdapter built from the page params. Last,
 * it attaches a scroll listener that shares that same layout manager and child list.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.multimediamodulefive

import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.addPersonalizedScrollListener
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleFiveBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.bindTitleAndDescription
import com.ixdaro.ecommerce.newwidget.utility.MultimediaModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.TitleAndShortDescriptionParams
import com.ixdaro.ecommerce.newwidget.utility.ViewMargin

class MultimediaModuleFiveViewHolder(
    private val binding: ItemMultimediaModuleFiveBinding
) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        val widgetChildren = newWidgetPageParams.item.items
        if (!widgetChildren.isNullOrEmpty()) {
            val uiObject = newWidgetPageParams.uiObject
            val textDistances = newWidgetPageParams.item.widgetMeta
            val context = binding.root.context
            val title = newWidgetPageParams.item.title.orEmpty()
            val description = newWidgetPageParams.item.shortDescription.orEmpty()
            val parentTextLayout = binding.titleLayout
            // The 12sdp dimension, converted to whole pixels, becomes the top margin that
            // bindTitleAndDescription places between the text block and marginApplicableView,
            // which is the child list.
            val margin = binding.root.resources.getDimension(R.dimen._12sdp).toInt()
            val parentMargin = ViewMargin(topMargin = margin)
            val marginApplicableView = binding.childRecyclerView
            // The session manager picks the theme from isParentLuxe, so the text styling follows
            // the parent's setting.
            val themeObj = newWidgetPageParams.sessionManager.getWidgetTheme(newWidgetPageParams.isParentLuxe)
            bindTitleAndDescription(
                TitleAndShortDescriptionParams(
                    uiObject = uiObject,
                    widgetMeta = textDistances,
                    context = context,
                    title = title,
                    shortDescription = description,
                    parentTextLayout = parentTextLayout,
                    parentViewMargin = parentMargin,
                    marginApplicableView = marginApplicableView,
                    themeObj = themeObj
                )
            )
            // A new layout manager is made on each bind; LinearLayoutManager's default orientation
            // is vertical, so the children stack down the page.
            val layoutManger = LinearLayoutManager(
                binding.root.context
            )
            with(binding.childRecyclerView) {
                layoutManager = layoutManger
                // The adapter is replaced on every bind, so the list is rebuilt from
                // widgetChildren rather than diffed against the previous widget.
                adapter = MultimediaModuleFiveChildAdapter(
                    MultimediaModuleWidgetParams(
                        items = widgetChildren,
                        imageLoader = newWidgetPageParams.imageLoader,
                        basePageInteractor = newWidgetPageParams.basePageInteractor,
                        widget = newWidgetPageParams.item,
                        widgetPosition = newWidgetPageParams.widgetPosition,
                        widgetList = newWidgetPageParams.widgetList,
                        uiObject = newWidgetPageParams.uiObject,
                        slug = newWidgetPageParams.slug,
                        sharedPreferencesManager = newWidgetPageParams.sharedPreferencesManager
                    )
                )
            }
            // Added on each bind; listeners from an earlier bind are cleared first so a reused
            // holder keeps only one on the list.
            binding.childRecyclerView.clearOnScrollListeners()
            // Passing the same layoutManger instance lets the listener work with this list's
            // layout; widgetKey uses the slug, which the child adapter also uses when it counts
            // views.
            binding.childRecyclerView.addPersonalizedScrollListener(
                layoutManager = layoutManger,
                childItems = widgetChildren,
                sharedPreferencesManager = newWidgetPageParams.sharedPreferencesManager,
                widgetKey = newWidgetPageParams.slug
            )

        }
    }
}
