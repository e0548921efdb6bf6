package com.g3.community_ui.screen.videoplayer

/** What the full-screen player does for its controls: turns the screen between portrait and landscape. */
internal interface YoutubePlayerAction : G3YouTubePlayerController.ActionListener {
    override fun toggleOrientation(currentTime: Float)
}
