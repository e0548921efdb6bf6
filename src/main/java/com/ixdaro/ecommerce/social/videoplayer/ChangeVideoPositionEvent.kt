package com.ixdaro.ecommerce.social.videoplayer

/** Sent when the full-screen player closes: the post being written seeks its video to [position] (ms). */
data class ChangeVideoPositionEvent(val position: Long)
