package com.g3.base_ui.composables

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize
import com.g3.base_ui.Utils
import com.g3.core.data.model.config.BrandModePayload
import org.json.JSONObject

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

/** A loading placeholder: a grey gradient sweeping across the element, once a second. */
fun Modifier.shimmerEffect(): Modifier = composed {
    var size by remember { mutableStateOf(IntSize.Zero) }
    val startX by rememberInfiniteTransition().animateFloat(
        initialValue = -2f * size.width,
        targetValue = 2f * size.width,
        animationSpec = infiniteRepeatable(tween(1000))
    )
    background(
        Brush.linearGradient(
            listOf(Color(0xFFE0E0E0), Color(0xFFF5F5F5), Color(0xFFE0E0E0)),
            start = Offset(startX, 0f),
            end = Offset(startX + size.width, size.height.toFloat())
        )
    ).onGloballyPositioned { size = it.size }
}

/** A widget's background: the colour its meta names as backgroundColor, else the theme's bgColor. */
fun Modifier.widgetStyle(widgetMeta: String?, g3Theme: BrandModePayload?): Modifier = composed {
    val metaColor = remember(widgetMeta) {
        runCatching { JSONObject(widgetMeta.orEmpty()).optString("backgroundColor") }.getOrNull()
    }
    background(Utils.parseColor(metaColor?.ifBlank { null } ?: g3Theme?.bgColor, Color.Transparent))
}

/** A shadow of [color] around the element, blurred over [blurRadius]. */
fun Modifier.coloredShadow(color: Color, blurRadius: Dp): Modifier = drawBehind {
    drawIntoCanvas { canvas ->
        val paint = Paint().apply {
            asFrameworkPaint().apply {
                this.color = android.graphics.Color.TRANSPARENT
                setShadowLayer(blurRadius.toPx(), 0f, 0f, color.toArgb())
            }
        }
        canvas.drawRect(0f, 0f, size.width, size.height, paint)
    }
}

/** Swallows every tap on the element and its children. */
fun Modifier.disableClick(): Modifier = pointerInput(Unit) {
    awaitPointerEventScope {
        while (true) awaitPointerEvent(PointerEventPass.Initial).changes.forEach { it.consume() }
    }
}

/** A size measured in pixels, in dp. */
@Composable
fun Int.pxToDp(): Dp = with(LocalDensity.current) { this@pxToDp.toDp() }
