/*
 * Binds banners through the shared multimedia helper, which uses a horizontal linear layout when
 * no span count is given.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.multimediamoduleone

import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleOneBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindMultimediaWidgetList

/** Shows banners in a row that scrolls sideways, under the widget's title. */
class MultimediaModuleOneViewHolder(private val binding: ItemMultimediaModuleOneBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        // With no children, both views hide; the title also hides when it is blank or turned off
        // in the UI settings.
        bindMultimediaWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems)
    }
}
