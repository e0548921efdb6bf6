package com.ixdaro.ecommerce.newwidget

import com.g3.community_core.eventbus.FollowEvent
import com.g3.community_core.eventbus.UserActionEvent

/**
 * Collects [UserActionEvent]s for the view model.
 *
 * Forwards a [FollowEvent] to the view model; all other event types are ignored.
 */
internal class FollowEventCollector(
    private val viewModel: NewWidgetViewModel
) {
    /**
     * Only FollowEvent reaches the view model; every other UserActionEvent is dropped silently, so
     * new event types need their own branch here.
     */
    suspend fun invoke(event: UserActionEvent) {
        if (event is FollowEvent) viewModel.onFollowEvent(event)
    }
}
