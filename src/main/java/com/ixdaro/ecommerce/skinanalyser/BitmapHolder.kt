package com.ixdaro.ecommerce.skinanalyser

import android.graphics.Bitmap

/**
 * Holds the captured face picture for the result screen, so it does not travel in a bundle.
 */
object BitmapHolder {
    var bitmap: Bitmap? = null

    fun clear() {
        bitmap = null
    }
}
