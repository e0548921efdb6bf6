/*
 * Extension on CollectionDetailsViewModel that turns on the progress bar with
 * showProgressBar(true); its collector parameter is typed for collection master responses.
 */
package com.ixdaro.ecommerce.product.collection.viewmodel

import com.ixdaro.ecommerce.v2.collection.models.CollectionMasterResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun CollectionDetailsViewModel.`onCollectionMasterStarted`(
    collector: FlowCollector<CollectionMasterResponse>
) {

    showProgressBar(true)
}
