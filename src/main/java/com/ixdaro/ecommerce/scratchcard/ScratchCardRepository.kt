package com.ixdaro.ecommerce.scratchcard

import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.scratchcard.models.ScratchCardBaseModel
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The scratch cards' server side, over the app's v2 Retrofit; DataModule builds it for ScratchCardViewModel:
 * the member's cards, scratched and not (an unscratched card's value kept back).
 */
class ScratchCardRepository(private val v2Retrofit: Retrofit) {

    private interface ScratchCardClient {
        @GET("scratch-card-ms/scratchCards/{member_id}")
        fun getScratchCards(@Path("member_id") memberId: String): Single<ApiResponseProduct<ScratchCardBaseModel>>
    }

    fun getScratchCards(memberId: String): Single<ApiResponseProduct<ScratchCardBaseModel>> =
        v2Retrofit.create(ScratchCardClient::class.java).getScratchCards(memberId)
}
