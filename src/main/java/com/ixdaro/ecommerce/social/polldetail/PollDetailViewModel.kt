/*
 * Receives a PollDetailRepository by injection but keeps no reference to it, and adds nothing to
 * BaseVM.
 */
package com.ixdaro.ecommerce.social.polldetail

import com.ixdaro.ecommerce.base.BaseVM
import com.ixdaro.ecommerce.repository.popxo.polldetail.PollDetailRepository

import javax.inject.Inject

class PollDetailViewModel @Inject constructor(pollDetailRepository: PollDetailRepository) :
    BaseVM()
