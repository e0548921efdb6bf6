/*
 * Turns the community screens' analytics calls into named events with string parameters and hands
 * them to the host app's AnalyticsLogger. Each tracking object (feed, question, topics, poll, tab,
 * profile) calls the private log function with a fixed event name and key-value pairs. log packs
 * those pairs into a Bundle and passes it to the logger held on the G3CommunityCore instance.
 * Nothing is logged until the app has both initialised the core and set a logger.
 */
package com.g3.community_core.analytics

import android.os.Bundle
import com.g3.community_core.G3CommunityCore
import com.g3.community_core.data.model.post.PostResponse

/** Receives the community's analytics events; the host app sets one on G3CommunityCore. */
fun interface AnalyticsLogger {
    /**
     * Called synchronously on the tracking call's thread, with every parameter held as a string.
     */
    fun logEvent(name: String, params: Bundle)
}

private fun log(name: String, vararg params: Pair<String, Any?>) {
    // Every value is stored as a string through toString, so a Boolean such as notify arrives as
    // "true" or "false". A null value is put as a null string under its key rather than dropped.
    val bundle = Bundle().apply { params.forEach { (key, value) -> putString(key, value?.toString()) } }
    // getInstance throws IllegalStateException if G3CommunityCore.init has not run. With no
    // analyticsLogger set, the event is dropped silently.
    G3CommunityCore.getInstance().analyticsLogger?.logEvent(name, bundle)
}

object FeedAnalytics {
    /**
     * Carries no parameters, so the Bundle handed to the logger is empty.
     */
    fun trackFollow() = log("community_follow_member")
    fun trackUnfollow() = log("community_unfollow_member")
    fun trackPost(postId: String, title: String) = log("community_post_product_clicked", "postId" to postId, "title" to title)
    fun trackProductClick(topicName: String, postId: String) =
        log("community_product_clicked", "topic" to topicName, "postId" to postId)
    fun logPostViewed(topicName: String) = log("community_post_viewed", "topic" to topicName)
    fun logOnLoadFeed(pageLocation: String) = log("community_feed_loaded", "pageLocation" to pageLocation)
    fun logPollSubmitted(from: String, topicName: String, pollName: String) =
        log("community_poll_submitted", "from" to from, "topic" to topicName, "poll" to pollName)
}

object QuestionAnalytics {
    fun logQuestionViewed(topicName: String?) = log("community_question_viewed", "topic" to topicName)
    fun logProductClick(slug: String, post: PostResponse) =
        log("community_question_product_clicked", "slug" to slug, "postId" to post.id, "topic" to post.topicName)
    fun logCommentPosted(from: String, topicName: String, entityId: String) =
        log("community_comment_posted", "from" to from, "topic" to topicName, "entityId" to entityId)
    fun logShareClicked(postId: String?) = log("community_question_share_clicked", "postId" to postId)
}

object TopicsAnalytics {
    fun trackTopicFollow(topicName: String, notify: Boolean) =
        log("community_topic_follow", "topic" to topicName, "notify" to notify)
}

object PollAnalytics {
    fun logPollDetailsLoaded(topicName: String?) = log("community_poll_page_loaded", "topic" to topicName)
    fun logCreatePollViewed() = log("community_create_poll_viewed")
    fun logPollCreated(pollId: String?, topicId: String?) =
        log("community_poll_created", "poll" to pollId, "topic" to topicId)
}

object TabAnalytics {
    fun logOnTabLoaded(tabName: String, pageLocation: String) =
        log("community_tab_loaded", "tab" to tabName, "pageLocation" to pageLocation)
}

object ProfileAnalytics {
    fun logOnProfileTabLoaded(tabName: String, pageLocation: String) =
        log("community_profile_tab_loaded", "tab" to tabName, "pageLocation" to pageLocation)
    fun trackOnboardingSkip() = log("community_onboarding_skip")
    fun trackOnboardingSubmit() = log("community_onboarding_submit")
    fun trackPageView(slug: String) = log("community_page_view", "slug" to slug)
}
