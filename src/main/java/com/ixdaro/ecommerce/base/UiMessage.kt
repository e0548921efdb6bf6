package com.ixdaro.ecommerce.base

import androidx.annotation.StringRes

/**
 * A message a view model asks its screen to show; the screen picks the widget by its kind.
 */
sealed class UiMessage

data class Toast(@StringRes val messageId: Int) : UiMessage()

data class ToastString(val message: String) : UiMessage()

data class SnackId(@StringRes val messageId: Int) : UiMessage()

data class SnackString(val message: String) : UiMessage()

data class CustomToast(val message: String) : UiMessage()

data class CustomSnackBar(val message: String) : UiMessage()

/** The session is no longer valid: the screen logs the user out. */
object InvalidToken : UiMessage()
