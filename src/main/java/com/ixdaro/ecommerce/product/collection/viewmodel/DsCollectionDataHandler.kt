/*
 * Parses a collection response into products and titles, then emits the product list. The first
 * array element's "value" object supplies the title, the subtitle and the product array, and each
 * product's prices are converted by the app's currency multiplier.
 */
package com.ixdaro.ecommerce.product.collection.viewmodel

import com.google.gson.JsonElement
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.doubleOrZero
import com.ixdaro.ecommerce.v2.product.models.GenericAssetResponse
import com.ixdaro.ecommerce.v2.product.models.ImageUrlResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductKeys
import org.json.JSONObject

internal suspend fun CollectionDetailsViewModel.handleDsCollectionData(element: JsonElement) {
    showProgressBar(false)
    isDataLoaded = true
    // This stays null if parsing throws, so collectors then receive null instead of a list.
    var dsCollectionProducts: ArrayList<Product>? = null

    try {
        val jsonArray = element.asJsonArray
        val firstData = jsonArray.firstOrNull()?.asJsonObject
        val firstDataJsonObject = firstData?.getAsJsonObject("value")
        val json = JSONObject(firstDataJsonObject.toString())
        val productsArray = firstDataJsonObject?.getAsJsonArray("products")
        val dsTitle = json.optString("dsTitle")
        // optString returns an empty string for a missing key, so a blank value falls back to the
        // title in dsPayLoad.
        pageTitle = dsTitle.takeIf { it.isNullOrBlank().not() } ?: dsPayLoad?.dsTitle
        val dsSubTitle = json.optString("dsSubtitle")
    dsSubtitle = dsSubTitle.takeIf { it.isNullOrBlank().not() } ?: dsPayLoad?.dsSubtitle
    
        // Prices are scaled by the app's conversion multiplier
        dsCollectionProducts = ArrayList(
            gson.fromJson(
                productsArray,
                Array<Product>::class.java
            ).map {
                // Any existing assets are replaced by one default-type asset built from imageUrl.
                // For example, a price of 10 with a currencyValue of 3.5 becomes 35.0.
                it.copy(
                    assets = listOf(GenericAssetResponse(imageUrl = ImageUrlResponse(url = it.imageUrl), assetType = ProductKeys.defaultAssetType())),
                    offerPrice = it.offerPrice.doubleOrZero() * App.currencyValue,
                    price = it.price.doubleOrZero() * App.currencyValue,
                )
            }
        )
    } catch (e: Exception) {
        ExceptionLogger.logException(e)
    }
    mutableProductList.emit(dsCollectionProducts)
}
