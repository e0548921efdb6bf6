package com.g3.base_ui.youtubeplayer

import java.io.Serializable

/** How a screen's YouTube player starts: playing at once when [autoPlay]. */
data class YouTubePlayerSettings(val autoPlay: Boolean = false) : Serializable
