/*
 * Binds a two-grid multimedia widget. The item's title, short description and widget meta go to
 * the shared bindTitleAndDescription helper, with a top margin of _12sdp for the title layout and
 * the banner list as the view that takes margins. The banner RecyclerView is then set up as a
 * horizontal list, but only when the item has child items.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.multimediamodulegridtwo

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleGridTwoBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.bindTitleAndDescription
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.TitleAndShortDescriptionParams
import com.ixdaro.ecommerce.newwidget.utility.ViewMargin

class MultimediaModuleGridTwoViewHolder(private val binding: ItemMultimediaModuleGridTwoBinding) :
    PersonalizedWidgetBaseViewHolder(binding.root) {
    override fun bind(
        newWidgetPageParams: NewWidgetPageParams
    ) {
       bindTitleAndDescription(
            TitleAndShortDescriptionParams(
                newWidgetPageParams.uiObject,
                newWidgetPageParams.item.widgetMeta,
                binding.root.context,
                newWidgetPageParams.item.title ?: "",
                shortDescription = newWidgetPageParams.item.shortDescription ?: "",
                parentTextLayout = binding.tvWidgetTitle,
                parentViewMargin = ViewMargin(
                    topMargin = binding.root.resources.getDimension(R.dimen._12sdp).toInt()
                ),
                marginApplicableView = binding.rvBanner,
                themeObj = newWidgetPageParams.sessionManager.getWidgetTheme(newWidgetPageParams.isParentLuxe)
            )
        )
        // A null or empty item list leaves the banner list exactly as the last bind set it up.
        newWidgetPageParams.item.items?.let {
            if (it.isNotEmpty()) {
                binding.rvBanner.run {
                    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    adapter?.run {

                    }
                    // Nested scrolling is turned off so the horizontal list stays out of the
                    // parent's nested scroll. Fixed size tells the RecyclerView that adapter
                    // content changes do not change its own size.
                    isNestedScrollingEnabled = false
                    setHasFixedSize(true)
                }
            }
        }
    }

}
