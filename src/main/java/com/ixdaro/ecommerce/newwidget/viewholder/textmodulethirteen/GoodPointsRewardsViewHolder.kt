/*
 * Binds one rewards widget. It fills the header title and description, loads an optional
 * background image whose URL is read from the widget's meta JSON, and renders the HTML subtitle.
 * It then builds a horizontal list backed by GoodPointsRewardsChildAdapter, passing it the child
 * items, the page interactor and the relational vendor data taken from additionalDataMap. Every
 * bind creates a new layout manager and adapter, so the list always reflects the current widget's
 * items and positions.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.textmodulethirteen

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdaro.ecommerce.common.customview.CustomHtmlTextView
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.attachPagerSnapHelper
import com.ixdaro.ecommerce.common.utility.toJsonObject
import com.ixdaro.ecommerce.databinding.ItemIndependentRewardsBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.bindTitleAndDescription
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.TitleAndShortDescriptionParams
import com.ixdaro.ecommerce.v2.product.models.GoodPointsRelationalDataResponse
import org.json.JSONObject

class GoodPointsRewardsViewHolder(private val binding: ItemIndependentRewardsBinding) :
    PersonalizedWidgetBaseViewHolder(binding.root) {

    companion object

    /**
     * JSON key in widgetMeta whose string value is the background image URL.
     */
    private val bgImageKey = "bgImageUrl"
    /**
     * Loading happens only when widgetMeta is non-null, contains the key and its value is not
     * blank. A null result from toJsonObject is replaced with an empty object, so nothing loads;
     * for example, {"bgImageUrl":""} also loads nothing.
     */
    private fun loadBackground(widgetMeta: String?, imageLoader: ImageLoaderGlide,
                               ivBackground: ImageView) {
        widgetMeta?.let { json ->
            (json.toJsonObject() ?: JSONObject()).let { jsonObj ->
                if (jsonObj.has(bgImageKey)) {
                    jsonObj.getString(bgImageKey).takeIf { it.isNotBlank() }?.let { bgImage ->
                        imageLoader.loadImage(bgImage,
                            ivBackground)
                    }
                }
            }
        }
    }
    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        // A widget with a null or empty child list is skipped entirely, so its header, background
        // and list are not bound.
        if (newWidgetPageParams.item.items.isNullOrEmpty()) return
        newWidgetPageParams.run {
            bindTitleAndDescription(
                TitleAndShortDescriptionParams(
                    uiObject = uiObject,
                    widgetMeta = item.widgetMeta,
                    context = binding.root.context,
                    title = item.title.orEmpty(),
                    shortDescription = item.shortDescription.orEmpty(),
                    titleTextColor = sessionManager.getTheme(
                        isParentLuxe
                    ),
                    parentTextLayout = binding.llContainer,
                )
            )

            loadBackground(item.widgetMeta, imageLoader, binding.ivBackground)
            CustomHtmlTextView.setHtml(
                item.commonDetails?.subTitle.orEmpty(), binding.tvShortRewardsDescription
            )
            // Relational data is used only when the "relationalData" entry is a
            // GoodPointsRelationalDataResponse; a missing entry or any other type gives null. In
            // that case the child cards get no vendor styling and their redeem taps do not
            // navigate.
            val relationalData: GoodPointsRelationalDataResponse? =
                item.additionalDataMap?.let { addData ->
                    addData["relationalData"]?.let { data ->
                        if (data is GoodPointsRelationalDataResponse) {
                            data
                        } else {
                            null
                        }
                    }
                }
            // The adapter receives this bind's widget, position and widget list, which it uses for
            // click tracking and navigation.
            binding.rvRewards.run {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = GoodPointsRewardsChildAdapter(
                    items = item.items.orEmpty(),
                    imageLoaderGlide = imageLoader,
                    interactor = basePageInteractor,
                    item = item,
                    widgetPosition = widgetPosition,
                    mPrefs = sharedPreferencesManager,
                    relationalDataRawResponse = relationalData,
                    widgetList = widgetList,
                    )
            }
            binding.rvRewards.attachPagerSnapHelper()
        }
    }
}
