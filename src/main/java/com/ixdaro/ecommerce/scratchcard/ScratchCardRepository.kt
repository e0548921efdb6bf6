package com.ixdaro.ecommerce.scratchcard

import retrofit2.Retrofit

/**
 * The scratch cards' server side, over the app's v2 Retrofit; DataModule builds it for ScratchCardViewModel
 * (which, with the calls it makes here, is not in the tree yet).
 */
class ScratchCardRepository(private val v2Retrofit: Retrofit)
