package com.g3.core.navigation

/** Plays the video with this id. */
data class VideoPlayer(val videoId: String?) : NavigationDestination()
