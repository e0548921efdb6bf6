/*
 * Extension on CollectionDetailsViewModel that shows the progress bar for a flow collecting Gson
 * JsonElement values.
 */
package com.ixdaro.ecommerce.product.collection.viewmodel

import com.google.gson.JsonElement
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun CollectionDetailsViewModel.`onDSCollectionStarted`(collector: FlowCollector<JsonElement>) {

    showProgressBar(true)
}
