/*
 * Binds one grid-six widget row: a themed heading over a nested grid of
 * MultimediaModuleGridSixChildAdapter tiles. The heading takes its colour from the session theme,
 * plus a fixed text size and top and bottom margins. All of these go to bindTitleAndDescription,
 * with the RecyclerView as the view those margins apply to. The child adapter is built from the
 * same page params and replaced on each bind that has items.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.multimediamodulegridsix

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.getColorFromAttr
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleGridSixBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.bindTitleAndDescription
import com.ixdaro.ecommerce.newwidget.utility.MultimediaModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.TitleAndShortDescriptionParams
import com.ixdaro.ecommerce.newwidget.utility.ViewMargin

class MultimediaModuleGridSixViewHolder(private val binding: ItemMultimediaModuleGridSixBinding) :
    PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {

        // colorOnBackground is resolved against the theme the session manager picks for
        // isParentLuxe, and the result becomes the title colour.
        val baseLinkColor = binding.root.context.getColorFromAttr(
            R.attr.colorOnBackground,
            themeResId = newWidgetPageParams.sessionManager.getTheme(newWidgetPageParams.isParentLuxe)
        )

        val uiObject = newWidgetPageParams.uiObject

        val widgetMeta = newWidgetPageParams.item.widgetMeta

        val context = binding.root.context

        // A null title or short description is sent on as an empty string.
        val title = newWidgetPageParams.item.title ?: ""
        val shortDescription = newWidgetPageParams.item.shortDescription ?: ""

        // The size comes back in pixels as a Float for the current density and is passed unrounded
        // as the title text size.
        val baseTextSize = binding.root.context.resources.getDimension(R.dimen._10_g3_ssp)

        val description = binding.titleDescriptionLayout
        // Only top and bottom are given; start and end are left to ViewMargin's defaults, unlike
        // the grid-four row, which sets all four.
        val marginTop = binding.root.context.resources.getDimension(R.dimen._13sdp).toInt()
        val marginBottom = binding.root.context.resources.getDimension(R.dimen._17sdp).toInt()
        val titleAndShortDescriptionViewMargin =
            ViewMargin(topMargin = marginTop, bottomMargin = marginBottom)
        val recyclerView = binding.recyclerView


        // The same theme value used for the colour above is passed again as themeObj.
        val _uiObject = newWidgetPageParams.sessionManager.getTheme(newWidgetPageParams.isParentLuxe)

        bindTitleAndDescription(
            TitleAndShortDescriptionParams(
                uiObject,
                widgetMeta,
                context,
                title,
                shortDescription = shortDescription,
                titleTextColor = baseLinkColor,
                titleTextSize = baseTextSize,
                parentViewMargin = titleAndShortDescriptionViewMargin,
                marginApplicableView = recyclerView,
                themeObj = _uiObject
            )
        )

        // Nothing is assigned when items is null or empty.
        newWidgetPageParams.item.items?.takeIf { list -> list.isNotEmpty() }?.let {
            recyclerView.adapter =
                MultimediaModuleGridSixChildAdapter(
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
            // Turning nested scrolling off lets the page list own drags; fixed size lets the grid
            // skip resizing itself on adapter changes.
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.setHasFixedSize(true)
        }

    }

}
