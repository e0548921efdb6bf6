/*
 * Callback the poll option rows use to ask their owner to drop an option.
 */
package com.ixdaro.ecommerce.social.communityxo.createpoll

interface TextPollInteractor {
    fun removeOption(position: Int)
}
