package com.ixdaro.ecommerce.repository.popxo.polldetail

import javax.inject.Inject

/** The poll detail screen's repository; PollDetailViewModel only takes it at construction. */
class PollDetailRepository @Inject constructor()
