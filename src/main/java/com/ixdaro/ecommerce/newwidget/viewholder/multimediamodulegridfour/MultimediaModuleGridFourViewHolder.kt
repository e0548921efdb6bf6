/*
 * Binds one grid-four widget row: a heading block above a nested child grid. Heading text, theme
 * and margins are handed to bindTitleAndDescription, with the RecyclerView named as the view those
 * margins apply to. When the widget has items, a MultimediaModuleGridFourChildAdapter is built
 * from the same page params and attached. Each bind with a non-empty item list installs a new
 * adapter, so the grid follows whatever widget the holder now shows.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.multimediamodulegridfour

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleGridFourBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.bindTitleAndDescription
import com.ixdaro.ecommerce.newwidget.utility.MultimediaModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.TitleAndShortDescriptionParams
import com.ixdaro.ecommerce.newwidget.utility.ViewMargin

class MultimediaModuleGridFourViewHolder(private val binding: ItemMultimediaModuleGridFourBinding) :
    PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {

        val uiObject = newWidgetPageParams.uiObject

        val widgetMeta = newWidgetPageParams.item.widgetMeta

        val context = binding.root.context

        // A missing title or short description becomes an empty string rather than null before it
        // reaches the heading binder.
        val title = newWidgetPageParams.item.title ?: ""
        val shortDescription = newWidgetPageParams.item.shortDescription ?: ""

        val description = binding.titleDescriptionLayout
        // getDimension returns pixels as a Float for the current density; toInt drops the
        // fraction, so 30.75px becomes 30.
        val marginTop = binding.root.resources.getDimension(R.dimen._23sdp).toInt()
        val marginBottom = binding.root.context.resources.getDimension(R.dimen._12sdp).toInt()
        val marginStart = binding.root.resources.getDimension(R.dimen._13sdp).toInt()
        val marginEnd = binding.root.resources.getDimension(R.dimen._13sdp).toInt()
        val titleAndShortDescriptionViewMargin = ViewMargin(marginStart, marginTop, marginEnd, marginBottom)
        val recyclerView = binding.recyclerView

        // The theme the session manager picks for isParentLuxe goes in as themeObj, next to the
        // page's own uiObject.
        val _uiObject = newWidgetPageParams.sessionManager.getTheme(newWidgetPageParams.isParentLuxe)

        bindTitleAndDescription(
            TitleAndShortDescriptionParams(
                uiObject,
                widgetMeta,
                context,
                title,
                shortDescription = shortDescription,
                parentViewMargin = titleAndShortDescriptionViewMargin,
                marginApplicableView = recyclerView,
                themeObj = _uiObject
            )
        )

        // A null or empty item list skips the grid: no adapter is assigned on that call.
        newWidgetPageParams.item.items?.takeIf { list -> list.isNotEmpty() }?.let {
            recyclerView.adapter =
                MultimediaModuleGridFourChildAdapter(
                    MultimediaModuleWidgetParams(
                        items = it,
                        imageLoader = newWidgetPageParams.imageLoader,
                        basePageInteractor = newWidgetPageParams.basePageInteractor,
                        widget = newWidgetPageParams.item,
                        widgetPosition = newWidgetPageParams.widgetPosition,
                        widgetList = newWidgetPageParams.widgetList,
                        uiObject = newWidgetPageParams.uiObject
                    )
                )
            // The grid does not take part in nested scrolling, so drags go to the enclosing page
            // list. Fixed size lets it skip resizing itself when adapter contents change.
            binding.recyclerView.isNestedScrollingEnabled = false
            binding.recyclerView.setHasFixedSize(true)
        }

    }

}
