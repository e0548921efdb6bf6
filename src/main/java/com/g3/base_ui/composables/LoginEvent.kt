package com.g3.base_ui.composables

import com.g3.core.data.model.user.UserResponse
import com.g3.core.util.settings.Settings
import kotlinx.coroutines.flow.SharedFlow

/** The user's sign-ins (Settings.setSession with a token): open pages reload for the signed-in user. */
object LoginEvent {
    val loginEvents: SharedFlow<UserResponse?> get() = Settings.loginEvents
}
