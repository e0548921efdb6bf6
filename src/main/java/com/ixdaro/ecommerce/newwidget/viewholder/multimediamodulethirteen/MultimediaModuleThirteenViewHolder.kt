/*
 * Binds one multimedia widget by handing the page params, this layout's title view and its list to
 * the shared bindMultimediaWidgetList helper; the holder keeps nothing but its binding.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.multimediamodulethirteen

import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleThirteenBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindMultimediaWidgetList

/** Shows banners in a row that scrolls sideways, under the widget's title. */
class MultimediaModuleThirteenViewHolder(private val binding: ItemMultimediaModuleThirteenBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    /**
     * Runs again each time a recycled holder is reused, and every value comes in through the
     * params.
     */
    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        bindMultimediaWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems)
    }
}
