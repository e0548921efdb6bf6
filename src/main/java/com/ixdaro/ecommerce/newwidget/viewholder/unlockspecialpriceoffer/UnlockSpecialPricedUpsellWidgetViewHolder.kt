package com.ixdaro.ecommerce.newwidget.viewholder.unlockspecialpriceoffer

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixdaro.ecommerce.databinding.LayoutUnlockSpecialPricedUpsellBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindTextWidgetList

/**
 * The special-price upsell: the products that unlock a special price, as cards under the title.
 * The widget meta's "title" (parsed with [gson]) names the offer when the widget has no title.
 */
class UnlockSpecialPricedUpsellWidgetViewHolder(
    private val binding: LayoutUnlockSpecialPricedUpsellBinding,
    private val gson: Gson
) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        bindTextWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems)
        if (newWidgetPageParams.item.title.isNullOrBlank()) {
            val metaTitle = newWidgetPageParams.item.widgetMeta?.let { meta ->
                runCatching { gson.fromJson(meta, JsonObject::class.java)?.get("title")?.asString }.getOrNull()
            }
            binding.tvTitle.text = metaTitle
            if (!metaTitle.isNullOrBlank() && !newWidgetPageParams.item.items.isNullOrEmpty()) {
                binding.tvTitle.visibility = android.view.View.VISIBLE
            }
        }
    }
}
