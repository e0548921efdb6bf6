/*
 * Extension helpers that push a share-screen Uri, and a product-map refresh signal that is always
 * true, into the view model's flows.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

import android.net.Uri

internal suspend fun MakeupCamViewModel.emitShareScreenUri(uri: Uri) {
    shareScreenFlow.emit(uri)
}

internal suspend fun MakeupCamViewModel.emitProductMapUpdate() {
    productMapFlow.emit(true)
}
