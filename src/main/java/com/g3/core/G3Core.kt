package com.g3.core

import com.g3.core.data.model.vendorconfig.VendorConfig
import com.g3.core.util.settings.Settings

/**
 * The core module's entry: the host app sets the vendor config (base URL, api key, vendor code) and
 * its theme here, and keeps the session (user, wishlist, cart) that the core code reads.
 */
class G3Core private constructor() {

    /** The user's session: the wishlist in use, its products and the products in the cart. */
    class Session {
        var wishlistId: String? = null
        val wishlistProductIds: MutableSet<String> = linkedSetOf()
        val cartProductIds: MutableSet<String> = linkedSetOf()
    }

    /** The wishlisted products of the session. */
    inner class WishlistManager {
        fun getWishlistProductIds(): Set<String>? = session.wishlistProductIds
    }

    /** The products in the session's cart. */
    inner class Store {
        fun getProductIds(): Set<String> = session.cartProductIds
    }

    @get:JvmName("vendorConfigValue")
    var vendorConfig: VendorConfig? = null
        private set
    var session: Session = Session()
        private set
    var theme: String? = null
        private set
    /** Sets the vendor config the network code reads (the host app starts the module's Koin, KoinDIFactory). */
    fun init(config: VendorConfig): G3Core {
        vendorConfig = config
        return this
    }

    fun getVendorConfig(): VendorConfig? = vendorConfig

    fun getConfiguration(): VendorConfig? = vendorConfig

    fun getG3AppConfig(): VendorConfig? = vendorConfig

    fun getWishlistManager(): WishlistManager = WishlistManager()

    fun getStore(): Store = Store()

    fun setTheme(theme: String?) {
        this.theme = theme
    }

    /** Forgets the signed-in user, keeping the vendor config. */
    fun clearUserSession() {
        Settings.clearUser()
        session = Session()
    }

    /** Forgets the whole session. */
    fun clearSession() {
        clearUserSession()
        Settings.mcvid = null
    }

    fun logout() {
        clearUserSession()
    }

    companion object {
        @get:JvmName("instanceValue")
        val instance: G3Core by lazy { G3Core() }

        @JvmStatic
        fun getInstance(): G3Core = instance
    }
}
