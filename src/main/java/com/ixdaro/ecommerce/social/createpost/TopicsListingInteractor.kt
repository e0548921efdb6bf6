/*
 * Receives a tapped topic's title, id and current adapter position.
 */
package com.ixdaro.ecommerce.social.createpost

interface TopicsListingInteractor {
    fun onTopicSelected(title: String, id: String, position: Int)
}
