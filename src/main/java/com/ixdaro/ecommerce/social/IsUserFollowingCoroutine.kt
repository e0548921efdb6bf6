/*
 * Returns the view model's follow flag for one social user id; the flag may be null.
 */
package com.ixdaro.ecommerce.social

internal class IsUserFollowingCoroutine(private val socialViewModel: SocialViewModel, private val socialUserId: String) {
    suspend operator fun invoke(): Boolean? {
        return socialViewModel.getFollowsFlag(socialUserId)
    }
}
