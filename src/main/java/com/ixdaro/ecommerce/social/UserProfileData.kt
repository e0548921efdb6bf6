/*
 * Loads profile data for the lambda's social user id through its view model.
 */
package com.ixdaro.ecommerce.social

suspend fun UserProfileTypeLambda.fetchUserProfileData() = (this.viewModel).getUserProfileData(socialUserId)
