package com.ixdaro.ecommerce.richpn

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.orhanobut.logger.Logger
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

/**
 * The pictures of rich pushes: fetched over the network and kept in memory by address, so that a carousel's
 * re-render finds the pictures its first render fetched. Pushes are drawn off the main thread, so the fetch blocks.
 */
object DownloadManager {
    private val cache = ConcurrentHashMap<String, Bitmap>()

    /** The picture at [url]: from the cache only when [fromCache], else fetched (and kept); null when it can't be had. */
    fun getBitmapFromURL(url: String?, fromCache: Boolean): Bitmap? {
        if (url.isNullOrBlank()) return null
        cache[url]?.let { return it }
        if (fromCache) return null
        return try {
            URL(url).openStream().use { BitmapFactory.decodeStream(it) }?.also { cache[url] = it }
        } catch (e: Exception) {
            Logger.d("Could not fetch the push picture $url: $e")
            null
        }
    }

    /** The timer push's name for [getBitmapFromURL]. */
    fun loadBitmap(url: String?, fromCache: Boolean): Bitmap? = getBitmapFromURL(url, fromCache)

    /** Fetches the picture at [url] into the cache (a carousel's cards, before the first is drawn). */
    fun cacheImage(url: String?) {
        getBitmapFromURL(url, false)
    }
}
