package com.g3.community_core.eventbus

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** A product the community asks the app to show. */
sealed class G3ProductEvent

/** The user tapped a product tagged on a post: the app opens it, found by its slug. */
data class G3ProductDetailEvent(val slug: String) : G3ProductEvent() {
    /** The product to show, by its slug. */
    val product: String get() = slug
}

/** Carries the community's product taps to the host app; taps sent while nothing collects are dropped. */
object G3ProductEventBus {
    private val bus = MutableSharedFlow<G3ProductEvent>(extraBufferCapacity = 16)

    val events: SharedFlow<G3ProductEvent> = bus.asSharedFlow()

    suspend fun post(event: G3ProductEvent) = bus.emit(event)

    suspend fun publish(event: G3ProductEvent) = bus.emit(event)
}
