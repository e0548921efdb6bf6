/*
 * Extension on CollectionDetailsViewModel that takes a throwable from a collection master response
 * flow and passes it unchanged to handleError.
 */
package com.ixdaro.ecommerce.product.collection.viewmodel

import com.ixdaro.ecommerce.v2.collection.models.CollectionMasterResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun CollectionDetailsViewModel.`onCollectionMasterError`(
    collector: FlowCollector<CollectionMasterResponse>,
    throwable: Throwable
) {

    handleError(throwable)
}
