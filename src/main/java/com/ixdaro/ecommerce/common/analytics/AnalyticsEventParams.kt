package com.ixdaro.ecommerce.common.analytics

/** The values the community interaction events send for what was done and to what kind of post. */
object AnalyticsEventParams {

    enum class TypeOfActionCommunityXoPost(val value: String) {
        LIKE("like"), SHARE("share")
    }

    enum class TypeOfCommunityXoPost(val value: String) {
        TEXT_POLL("text_poll"), IMAGE_POLL("image_poll"), TEXT_QUESTION("text_question"),
        IMAGE_QUESTION("image_question"), QUESTION("question"), ANSWER("answer"), VOTE("vote")
    }
}
