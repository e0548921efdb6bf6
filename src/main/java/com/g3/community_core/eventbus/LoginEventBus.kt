package com.g3.community_core.eventbus

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** A community screen needs a signed-in user: the host app asks the user to sign in. */
object LoginEvent

/** Posted (on the event bus) once the user has signed in, so open screens reload for them. */
class UserLoggedIn

/** Carries the community's sign-in requests to the host app; requests sent while nothing collects are dropped. */
object LoginEventBus {
    private val bus = MutableSharedFlow<LoginEvent>(extraBufferCapacity = 4)

    val events: SharedFlow<LoginEvent> = bus.asSharedFlow()

    suspend fun publish(event: LoginEvent) = bus.emit(event)
}
