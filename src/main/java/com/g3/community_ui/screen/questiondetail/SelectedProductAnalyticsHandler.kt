/*
 * For a product slug and the current post, sends a product-detail event that carries the slug,
 * then records the post's id and title in feed analytics.
 */
package com.g3.community_ui.screen.questiondetail

import com.g3.community_core.analytics.FeedAnalytics
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_core.eventbus.G3ProductDetailEvent
import com.g3.community_core.eventbus.G3ProductEventBus

/**
 * Handles analytics tracking for product selection in the question detail screen.
 */
internal class SelectedProductAnalyticsHandler(
    private val slug: String,
    private val postDetail: PostResponse
) {
    
    suspend fun onProductSelected() {
        G3ProductEventBus.post(
            G3ProductDetailEvent(slug = slug)
        )
        
        // A missing id or title is tracked as an empty string.
        FeedAnalytics.trackPost(
            postId = postDetail.id.orEmpty(),
            title = postDetail.title.orEmpty()
        )
    }
}
