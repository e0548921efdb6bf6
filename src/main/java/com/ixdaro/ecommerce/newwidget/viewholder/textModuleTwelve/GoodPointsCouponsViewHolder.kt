/*
 * Binds a coupon widget. Padding and a border depend on the UI object's showBorder flag, and the
 * title and description come from the shared helper. The "see all" action is shown only when the
 * widget has a non-blank CTA name. The coupons are then listed horizontally or in a grid through
 * GoodPointsCouponsChildAdapter. The widget meta is parsed as JSON only when it is valid, and it
 * is used only to pass an entity string down to that adapter.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textModuleTwelve

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdaro.ecommerce.common.utility.Utility
import com.ixdaro.ecommerce.common.utility.isValidJson
import com.ixdaro.ecommerce.common.utility.setVisible
import com.ixdaro.ecommerce.databinding.ItemIndependentCouponsBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.bindTitleAndDescription
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.TitleAndShortDescriptionParams
import com.ixdaro.ecommerce.newwidget.utility.UIObject
import kotlin.math.roundToInt
import org.json.JSONObject

class GoodPointsCouponsViewHolder(
    private val binding: ItemIndependentCouponsBinding
) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        // 16 dp is converted to pixels and rounded, so the same inset holds on every screen
        // density.
        val targetPadding = Utility.dpToPx(binding.root.context, 16f).roundToInt()
        // Null or invalid meta gives a null object, and the adapter then receives a null entity.
        val metaObject = newWidgetPageParams.item.widgetMeta?.takeIf { it.isValidJson() }?.let { JSONObject(it) }
        val isBorderVisible = newWidgetPageParams.uiObject?.showBorder == true
        // Both branches set all four paddings and the border visibility, so a reused holder does
        // not keep the previous widget's border state.
        if (isBorderVisible) {
            binding.rvCoupons.setPadding(targetPadding, 0, 0, targetPadding)
            binding.rewardsBorder.setVisible(true)
        } else {
            binding.rvCoupons.setPadding(targetPadding, 0,0,0)
            binding.rewardsBorder.setVisible(false)
        }
        bindTitleAndDescription(
            TitleAndShortDescriptionParams(
                uiObject = newWidgetPageParams.uiObject,
                widgetMeta = newWidgetPageParams.item.widgetMeta,
                context = binding.root.context,
                title = newWidgetPageParams.item.title ?: "",
                shortDescription = newWidgetPageParams.item.shortDescription ?: "",
                parentTextLayout = binding.personalizedTxtWidgetLayout,
                themeObj = newWidgetPageParams.sessionManager.getTheme(newWidgetPageParams.isParentLuxe)
            )
        )
        // A null or blank CTA name hides the action with GONE, so it takes no space.
        binding.widgetAction.setVisible(newWidgetPageParams.item.ctaName.isNullOrBlank().not(), View.GONE)
        binding.tvSeeAll.text = newWidgetPageParams.item.ctaName
        setupRecyclerView(binding,newWidgetPageParams,metaObject,newWidgetPageParams.uiObject)
    }

    private fun setupRecyclerView(
        binding: ItemIndependentCouponsBinding,
        newWidgetPageParams: NewWidgetPageParams,
        metaObject: JSONObject?,
        uiObject: UIObject?,
    ) {
        binding.rvCoupons.apply {
            // Only the exact value "grid" gives a two-column grid; a null UI object or any other
            // value gives a horizontal list.
            layoutManager = when (uiObject?.layoutType) {
                "grid" -> GridLayoutManager(context, 2)
                else -> LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }
            // A new adapter is built on every bind, and null items become an empty list; optString
            // returns an empty string when the meta has no "entity" key.
            adapter = GoodPointsCouponsChildAdapter(newWidgetPageParams.item.items ?: emptyList(),
                newWidgetPageParams.imageLoader,
                newWidgetPageParams.item,
                newWidgetPageParams.basePageInteractor,
                newWidgetPageParams.widgetPosition,
                newWidgetPageParams.sharedPreferencesManager,
                metaObject?.optString("entity"),
                newWidgetPageParams.widgetList,
                newWidgetPageParams.firebase)
        }
    }
}
