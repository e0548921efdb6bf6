// Stand-in for the sdp-compose library (ir.kaaveh.sdpcompose), which no registry serves: sizes given for a
// 360dp-wide screen, scaled to the device's smallest screen width.
package ir.kaaveh.sdpcompose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun scaled(value: Int): Float = value * LocalConfiguration.current.smallestScreenWidthDp / 360f

/** A size in scalable dp. */
val Int.sdp: Dp
    @Composable get() = scaled(this).dp

/** A text size in scalable sp (follows the user's font scale). */
val Int.ssp: TextUnit
    @Composable get() = scaled(this).sp

/** A text size in scalable dp, not following the user's font scale. */
val Int.textSdp: TextUnit
    @Composable get() = (scaled(this) / LocalDensity.current.fontScale).sp
