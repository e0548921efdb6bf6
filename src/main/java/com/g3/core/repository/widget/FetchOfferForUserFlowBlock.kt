/*
 * Emits, on collection, the active offers for the current user's loyalty id, requesting with fixed
 * arguments and the configured offer channel. Only the inner list from the response body is
 * emitted, wrapped as a success.
 */
package com.g3.core.repository.widget

import com.g3.core.data.model.offer.ActiveOffersResponse
import com.g3.core.shared.data.remote.getSharedProductService
import com.g3.core.util.config.Config
import com.g3.core.util.network.NetworkResult
import com.g3.core.util.settings.Settings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal val fetchOfferForUser:()->Flow<NetworkResult.Success<List<ActiveOffersResponse>?>>
            get() = {
                flow {
                    val productService = getSharedProductService()
                    // Without a loyalty id, an empty string is sent, so the request still goes
                    // out.
                    val loyaltyId = Settings.getLoyaltyId() ?: ""
                    val response = productService.getActiveOffers(
                        0, 6,
                        loyaltyId, true, false, true, Config.getOfferChannel()
                    ).data
                    // This inner list may be null and is emitted as is, so collectors must accept
                    // a null result.
                    val result = response?.data
                    emit(NetworkResult.Success(result))
                }
            }
