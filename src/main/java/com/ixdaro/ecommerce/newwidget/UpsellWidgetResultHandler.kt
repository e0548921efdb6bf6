/*
 * Turns an upsell response into the view model's product list call, or hands errors to the view
 * model. On success it re-serialises the products into a JSON array with Gson. It then decides
 * whether tags are shown from the response's success flag and an optional experiment variant,
 * picks a tag source and its list, and works out an algo version. Parsing failures post an error
 * result, and LOADING and other statuses do nothing.
 */
package com.ixdaro.ecommerce.newwidget

import android.net.Uri

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.response.home.WidgetV2
import com.ixdaro.ecommerce.common.utility.emptyIfNull
import com.ixdaro.ecommerce.common.utility.isUrl
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.v2.cart.models.DSUpsellResponse

/**
 * Result handler for getUpsellWidgetData.
 *
 * Works out whether tags are shown, which tag source is used for analytics and the
 * algo version (falling back to the url's variant query parameters), then passes the
 * products on to the view model.
 */
internal class UpsellWidgetResultHandler(
    private val variant: String,
    private val viewModel: NewWidgetViewModel,
    private val widget: WidgetV2,
    private val url: String?
) {
    internal fun handleUpsellResult(result: Result<Any>) {
        when (result.status) {
            Result.Status.SUCCESS -> {
                try {
                    val products =
                        JsonParser.parseString(
                            Gson().toJson((result.data as DSUpsellResponse?)?.products)
                        ).asJsonArray
                    // A blank variant means there is no experiment gate, so showing tags then
                    // depends only on the response's success flag.
                    val checkExp: Boolean =
                        if (variant.isNotBlank()) {
                            viewModel.experimentHelper.isVariantEnabled(variant)
                        } else {
                            true
                        }
                    // showTag is false when data is null or success is not exactly true.
                    val showTag =
                        (result.data as DSUpsellResponse?)?.let {
                            it.success == true && checkExp
                        } ?: false
                    var analyticTag: String? = null
                    if (showTag) {
                        // Example: with three response-level dsProductTags and every product
                        // carrying non-empty tags, the source is "dsProductTags". With fewer than
                        // two response-level tags, or any product lacking tags, it is
                        // "parentCategoryTags".
                        analyticTag =
                            (
                                if ((result.data as DSUpsellResponse?)?.dsProductTags.emptyIfNull().size >= 2) {
                                    // Product tags are used only when every product has its own tags
                                    if ((result.data as DSUpsellResponse?)?.products?.firstOrNull {
                                            it.dsProductTags.isNullOrEmpty()
                                        } == null
                                    ) {
                                        "dsProductTags"
                                    } else {
                                        "parentCategoryTags"
                                    }
                                } else {
                                    "parentCategoryTags"
                                }
                            )
                    }
                    // When showTag is false, analyticTag stays null and so does tagList.
                    val tagList =
                        when (analyticTag) {
                            "dsProductTags" -> (result.data as DSUpsellResponse?)?.dsProductTags
                            "parentCategoryTags" -> {
                                val list = (result.data as DSUpsellResponse?)?.products
                                viewModel.getParentCategoryTags(list)
                            }

                            else -> null
                        }
                    // The response's algoVersion passes through letIfNotBlank; only when that
                    // yields null is the url consulted, if it passes isUrl. lowerCogsVariant is
                    // checked before warehouseVariant, so "?lowerCogsVariant=2&warehouseVariant=5"
                    // gives "lowercogs_v2". Otherwise the result is "".
                    val algoVersion =
                        (
                            (result.data as DSUpsellResponse?)
                                ?.algoVersion
                                ?.letIfNotBlank(AlgoVersionIdentity.instance)
                                ?: if (url.isUrl()) {
                                    val uri = Uri.parse(url)
                                    when {
                                        uri.getQueryParameter("lowerCogsVariant") != null -> {
                                            "lowercogs_v${uri.getQueryParameter("lowerCogsVariant")}"
                                        }

                                        uri.getQueryParameter("warehouseVariant") != null -> {
                                            "warehousevariant_v${uri.getQueryParameter("warehouseVariant")}"
                                        }

                                        else -> {
                                            ""
                                        }
                                    }
                                } else {
                                    ""
                                }
                        )
                            ?: ""
                    viewModel.onUpsellResponseV2List(
                        products,
                        widget,
                        tagList,
                        result.data as DSUpsellResponse?,
                        showTag,
                        analyticTag,
                        algoVersion
                    )
                } catch (ex: Exception) {
                    // Any exception posts an error result with no data. Null products serialise to
                    // "null", whose asJsonArray throws, so that case also ends here.
                    viewModel.widgetProductsResult.postValue(Result.error(null))
                }
            }

            Result.Status.ERROR -> {
                // Errors go to the view model's upsell error path with the widget, instead of
                // posting an error result here.
                viewModel.onUpsellWidgetError(widget = widget)
            }

            else -> {
            }
        }
    }
}
