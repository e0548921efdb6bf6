package com.g3.core.events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** The wishlist after a change made in the G3 screens: its id and its product ids. */
class WishlistEvent(private val wishlist: String?, private val products: List<String>?) {
    fun getWishlist(): String? = wishlist

    fun getProducts(): List<String>? = products

    companion object {
        private val wishlistFlow = MutableSharedFlow<WishlistEvent>(extraBufferCapacity = 1)

        fun getWishlistFlow(): SharedFlow<WishlistEvent> = wishlistFlow.asSharedFlow()

        fun publish(event: WishlistEvent) = wishlistFlow.tryEmit(event)
    }
}
