/*
 * Callback contract notified whenever the player starts or stops playing.
 */
package com.ixdaro.ecommerce.common.utility

interface PlayerEventListener {
    fun onPlayingChanged(isPlaying:Boolean)
}
