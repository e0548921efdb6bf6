package com.ixdaro.ecommerce.newwidget.viewholder.actioncards

import com.ixdaro.ecommerce.databinding.ItemActionCardsBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindMultimediaWidgetList

/** Shows action cards: a row of tappable cards, each opening its link, under the widget's title. */
class ActionCardsViewHolder(private val binding: ItemActionCardsBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        bindMultimediaWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems)
    }
}
