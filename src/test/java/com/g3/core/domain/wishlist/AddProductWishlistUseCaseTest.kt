/*
 * Exercises AddProductWishlistUseCase against the shared test backend and reads the set of
 * wishlisted product ids kept on G3Core's session. Each test starts from an empty set. The After
 * hook clears the stored user, so a session set in one test does not carry into the next. Adds
 * pass an empty wishlist id, and the id returned by an add is then used for the remove.
 */
package com.g3.core.domain.wishlist

import com.g3.core.G3Core
import com.g3.core.G3TestBackend
import com.g3.core.data.model.user.UserResponse
import com.g3.core.data.model.wishlist.ModifyProductInWishlistRequest
import com.g3.core.data.remote.NetworkClient
import com.g3.core.data.remote.wishlist.WishlistService
import com.g3.core.repository.wishlist.WishlistRepository
import com.g3.core.util.network.NetworkResult
import com.g3.core.util.settings.Settings
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The product page's wishlist heart: the session's wishlist follows each add and remove. */
@RunWith(RobolectricTestRunner::class)
class AddProductWishlistUseCaseTest {
    private fun useCase(): AddProductWishlistUseCase {
        G3TestBackend.init()
        // The session outlives a single test, so its ids are cleared here; otherwise ids from an
        // earlier test would break the exact set comparisons.
        G3Core.instance.session.wishlistProductIds.clear()
        return AddProductWishlistUseCase(WishlistRepository(WishlistService(NetworkClient())))
    }

    @After
    fun signOut() {
        Settings.clearUser()
    }

    @Test
    fun addingAndRemovingMovesTheSessionsWishlist() = runBlocking {
        val useCase = useCase()
        Settings.setSession("wish-token", UserResponse())

        useCase(ModifyProductInWishlistRequest("", "p1", true)).last()
        // last() waits for the flow's final emission; its data is the wishlist id that the later
        // remove needs.
        val wishlistId = useCase(ModifyProductInWishlistRequest("", "p2", true)).last().data
        val session = G3Core.instance.session
        assertEquals(setOf("p1", "p2"), session.wishlistProductIds)

        useCase(ModifyProductInWishlistRequest(wishlistId!!, "p1", false)).last()
        assertEquals(setOf("p2"), session.wishlistProductIds)
    }

    @Test
    fun signedOutOrAnotherWishlistIsRefusedAndLeavesTheSessionAlone() = runBlocking {
        val useCase = useCase()
        // No session has been set yet, so this add is expected to fail with code 403.
        val signedOut = useCase(ModifyProductInWishlistRequest("", "p1", true)).last()
        assertTrue(signedOut is NetworkResult.Error)
        assertEquals(403, signedOut.code)

        Settings.setSession("other-token", UserResponse())
        // Signed in with a different token, removing from wishlist w999 is expected to give 404.
        // Neither failure may change the session's set.
        val notTheirs = useCase(ModifyProductInWishlistRequest("w999", "p1", false)).last()
        assertEquals(404, notTheirs.code)
        assertTrue(G3Core.instance.session.wishlistProductIds.isEmpty())
    }
}
