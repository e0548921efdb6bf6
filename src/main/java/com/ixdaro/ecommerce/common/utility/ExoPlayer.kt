/*
 * Singleton player listener relaying playing-state changes to a PlayerEventListener.
 */
package com.ixdaro.ecommerce.common.utility

import com.google.android.exoplayer2.Player

object ExoPlayer : Player.Listener {

    private lateinit var playerEventListener: PlayerEventListener

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // This guard avoids the exception from reading an unset lateinit property.
        if(::playerEventListener.isInitialized){
            playerEventListener.onPlayingChanged(isPlaying)
        }

    }
}
