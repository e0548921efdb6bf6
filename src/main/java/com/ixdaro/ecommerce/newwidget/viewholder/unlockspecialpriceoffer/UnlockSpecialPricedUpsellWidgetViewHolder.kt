package com.ixdaro.ecommerce.newwidget.viewholder.unlockspecialpriceoffer

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixdaro.ecommerce.databinding.LayoutUnlockSpecialPricedUpsellBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.UnlockSpecialPricedUpsellWidgetParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindTitleAndList
import com.ixdaro.ecommerce.v2.cart.models.SpecialUpsellProductMetaData
import com.ixdaro.ecommerce.v2.product.models.Product

/**
 * The special-price upsell: the products that unlock a special price, as the offer's cards
 * ([UnlockSpecialPriceUpsellChildAdapter]) under the title. A card is unlocked once the bag's amount reaches its
 * product's milestone (as [com.ixdaro.ecommerce.newwidget.NewWidgetViewModel.checkSpecialUpsellUnlock] has it), at
 * the product's offer price against its price (as the product gives them, which the card formats).
 * The widget meta's "title" (parsed with [gson]) names the offer when the widget has no title.
 */
class UnlockSpecialPricedUpsellWidgetViewHolder(
    private val binding: LayoutUnlockSpecialPricedUpsellBinding,
    private val gson: Gson
) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        val params = newWidgetPageParams
        if (bindTitleAndList(params, binding.tvTitle, binding.rvItems, 0)) {
            val bagAmount = params.sharedPreferencesManager.shoppingCartMaster?.getData()?.cart?.subTotal ?: 0.0
            binding.rvItems.adapter = UnlockSpecialPriceUpsellChildAdapter(
                UnlockSpecialPricedUpsellWidgetParams(
                    mutableListOf(), params.imageLoader, params.basePageInteractor, params.item, params.widgetPosition,
                    params.widgetList.toMutableList(), params.sharedPreferencesManager, params.sessionManager,
                    params.firebaseRemoteConfig, params.uiObject, gson
                ),
                params.item.title.orEmpty()
            ).apply {
                submitList(params.item.items.orEmpty().map { child ->
                    val product = child.actualItem as? Product
                    child.copy(specialUpsellProductMetaData = SpecialUpsellProductMetaData(
                        (product?.meta?.milestone?.toDouble() ?: Double.MAX_VALUE) <= bagAmount, product?.offerPrice, product?.price
                    ))
                })
            }
        }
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
