package com.ixdaro.ecommerce.social.communityxo.customview

/**
 * Told the position in the topic list that the user picked in a CreateQuestionOrPollCustomView.
 */
interface TopicSelectedInteractor {
    fun onTopicSelected(position: Int)
}
