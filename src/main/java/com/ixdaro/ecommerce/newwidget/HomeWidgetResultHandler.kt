/*
 * Turns a dynamic home widget response into a product list call on the view model, or posts an
 * error result when the response fails or cannot be parsed. Only the first element of the
 * top-level "data" array is read, for its "key" and its "value" object. Fields in "value" are read
 * in two ways. Products and global tags come through Gson. Optional strings and booleans come from
 * an org.json copy, where each defaults to empty or false. Blank titles fall back to the widget's
 * own label and short description.
 */
package com.ixdaro.ecommerce.newwidget

import com.google.gson.JsonElement
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.response.home.WidgetV2
import com.ixdaro.ecommerce.common.utility.getJsonStringOrNull
import com.ixdaro.ecommerce.common.utility.intOrZero
import com.ixdaro.ecommerce.common.utility.jsonArrayToList
import com.ixdaro.ecommerce.newwidget.utility.EventParams
import com.orhanobut.logger.Logger

import org.json.JSONObject

/**
 * Result handler for getDynamicHomeScreenWidgets.
 *
 * Parses the first entry of the response's "data" array and passes the products,
 * tags, titles and event params on to the view model.
 */
internal class HomeWidgetResultHandler(
    private val source: String,
    private val viewModel: NewWidgetViewModel,
    private val widget: WidgetV2
) {
    internal fun handleHomeWidgetResult(response: Result<Any>) {
        if (response.status == Result.Status.SUCCESS) {
            try {
                val mResponse = response.data as JsonElement?
                val tabData =
                    mResponse
                        ?.asJsonObject
                        ?.getAsJsonArray("data")
                        ?.firstOrNull()
                val tabKey =
                    tabData
                        ?.asJsonObject
                        ?.getJsonStringOrNull("key")
                val valueObj = tabData?.asJsonObject?.getAsJsonObject("value")
                // The org.json copy makes optString and optBoolean return "" or false for missing
                // keys. A null value object becomes "{}", so every such lookup falls back to its
                // default.
                val jsonObject = JSONObject(valueObj?.toString() ?: "{}")
                val productsJsonArray = valueObj?.getAsJsonArray("products")
                val variantTypeValue = jsonObject.optString("variantValue")
                val optShowTags = jsonObject.optBoolean("showTags")
                val globalTags = valueObj?.getAsJsonArray("globalTags").jsonArrayToList()
                val optBestPriceBadge = jsonObject.optBoolean("isBestPrice")
                val variantTitle = jsonObject.optString("dsTitle").let { title ->
                    if (title.isBlank()) widget.label else title
                }
                val variantSubtitle =
                    jsonObject.optString("dsSubTitle").ifBlank {
                        widget.commonDetails?.shortDescription.orEmpty()
                    }
                val tagsList = mutableListOf<String>()
                // Tags are kept only when showTags is true and there are at least two global tags,
                // so a single global tag gives an empty list.
                if (optShowTags && globalTags.size.intOrZero() > 1) tagsList.addAll(globalTags)
                viewModel.onDynamicWidgetProductsFetched(
                    productsJsonArray,
                    widget,
                    true,
                    optShowTags,
                    tagsList,
                    optBestPriceBadge,
                    variantTitle,
                    variantSubtitle,
                    EventParams(
                        variantTypeValue,
                        source,
                        tabKey
                    )
                )
            } catch (ex: java.lang.Exception) {
                // Any failure while parsing lands here and is reported as an error result with no
                // data. One example is a "data" element that is not a JSON object, where
                // asJsonObject throws.
                Logger.d("error")
                viewModel.widgetProductsResult.postValue(Result.error(null))
            }
        } else if (response.status == Result.Status.ERROR) {
            // LOADING and any other status post nothing.
            viewModel.widgetProductsResult.postValue(Result.error(null))
        }
    }
}
