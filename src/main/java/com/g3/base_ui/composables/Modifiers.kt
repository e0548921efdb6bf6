package com.g3.base_ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/** A click without the ripple, for strips and chips that show their own pressed state. */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
}

/** The app's click: no ripple, and a tap is ignored while the previous one is under 500 ms old. */
fun Modifier.customClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier = composed {
    val lastClick = remember { longArrayOf(0L) }
    clickable(
        enabled = enabled,
        interactionSource = remember { MutableInteractionSource() },
        indication = null
    ) {
        val now = System.currentTimeMillis()
        if (now - lastClick[0] >= 500L) {
            lastClick[0] = now
            onClick()
        }
    }
}

/** A click inside a ConstraintLayout child, without the ripple. */
fun Modifier.clickableConstraint(onClick: () -> Unit): Modifier = noRippleClickable(onClick)
