/*
 * Binds a two-column grid widget. bind first applies the title and short description with top and
 * bottom margins on the list. Then, for a non-empty item list, it installs a GridLayoutManager, a
 * spacing decoration chosen by uiObject.layoutType and a MultimediaModuleGridFiveChildAdapter.
 * addSpacingDecoration leaves exactly one decoration on the list, so repeated binds do not stack
 * spacing.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.multimediamodulegridfive

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.GridSpacingItemDecoration
import com.ixdaro.ecommerce.common.utility.setViewMargins
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleGridFiveBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.invoke
import com.ixdaro.ecommerce.newwidget.utility.MultimediaModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.TitleAndShortDescriptionParams
import com.ixdaro.ecommerce.newwidget.utility.ViewMargin

class MultimediaModuleGridFiveViewHolder(private val binding: ItemMultimediaModuleGridFiveBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    /**
     * The span count 2 passed to the decoration matches the 2 columns of the GridLayoutManager set
     * in bind, so the two must change together.
     */
    private fun addSpacingDecoration(rvProducts: RecyclerView, spacing: Int, includeEdge: Boolean) {
        // Any earlier decoration is replaced, so each bind applies the spacing of its own
        // layoutType.
        while (rvProducts.itemDecorationCount > 0) {
            rvProducts.removeItemDecorationAt(0)
        }
        rvProducts.addItemDecoration(GridSpacingItemDecoration(2, spacing, includeEdge))
    }

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        val widgetNameJson = newWidgetPageParams.uiObject
        val widgetMeta = newWidgetPageParams.item.widgetMeta
        // Uses 23sdp above and 12sdp below, applied to rvProducts. Title and description fall back
        // to empty strings when null.
        TitleAndShortDescriptionParams(themeObj = newWidgetPageParams.sessionManager.getTheme(newWidgetPageParams.isParentLuxe),
            context = binding.root.context,
            title = newWidgetPageParams.item.title ?: "",
            parentViewMargin = ViewMargin(
                topMargin = binding.root.context.resources.getDimension(R.dimen._23sdp).toInt(),
                bottomMargin = binding.root.context.resources.getDimension(R.dimen._12sdp).toInt()
            ),
            marginApplicableView = binding.rvProducts,
            shortDescription = newWidgetPageParams.item.shortDescription ?: "",
            uiObject = widgetNameJson).invoke()
        // Cleared first, so a recycled holder with a null or empty item list shows no children
        // from its previous widget.
        binding.rvProducts.adapter = null
        newWidgetPageParams.item.items?.let { children ->
            if (children.isNotEmpty()) {
                val layoutManager = GridLayoutManager(binding.rvProducts.context, 2)
                binding.rvProducts.layoutManager = layoutManager

                // "grid" gives 30 spacing between cells and none at the outer edges. "margin" and
                // any other value, including a null uiObject, give 0 spacing with edges included,
                // and only the fallback also passes 0 for the end and bottom margins.
                when (widgetNameJson?.layoutType) {
                    "grid" -> {
                        addSpacingDecoration(binding.rvProducts, 30, false)
                    }
                    "margin" -> {
                        addSpacingDecoration(binding.rvProducts, 0, true)
                    }

                    else -> {
                        addSpacingDecoration(binding.rvProducts, 0,  true)
                        binding.rvProducts.setViewMargins(marginEnd = 0, marginBottom = 0)
                    }
                }

                // slug and sharedPreferencesManager are not passed here, unlike in the banner
                // carousel.
                val params = MultimediaModuleWidgetParams(
                    items = children,
                    imageLoader = newWidgetPageParams.imageLoader,
                    basePageInteractor = newWidgetPageParams.basePageInteractor,
                    widget = newWidgetPageParams.item,
                    widgetPosition = newWidgetPageParams.widgetPosition,
                    widgetList = newWidgetPageParams.widgetList,
                    uiObject = widgetNameJson
                )
                binding.rvProducts.adapter = MultimediaModuleGridFiveChildAdapter(widgetChildParams = params)
                // Nested scrolling is off, so the grid does not join nested scrolling with its
                // parent. setHasFixedSize tells RecyclerView that adapter content changes do not
                // change the list's own size.
                binding.rvProducts.isNestedScrollingEnabled = false
                binding.rvProducts.setHasFixedSize(true)
            }
        }
    }


}
