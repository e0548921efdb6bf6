/*
 * Adds and removes wishlist products through the access-token Ktor client, decoding each reply
 * into a BaseResponse of WishlistProductResponse. Adding posts the request as a JSON body, while
 * removing carries the customer, wishlist and product IDs in the URL path.
 */
package com.g3.core.data.remote.wishlist

import com.g3.core.data.model.generic.BaseResponse
import com.g3.core.data.model.wishlist.AddProductToWishlistRequest
import com.g3.core.data.model.wishlist.WishlistProductResponse
import com.g3.core.data.remote.HttpRoutes
import com.g3.core.data.remote.NetworkClient
import com.g3.core.util.settings.Settings
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType

class WishlistService(private val networkClient: NetworkClient) {

    suspend fun addProductToWishlist(addProductToWishlistRequest: AddProductToWishlistRequest?):
            BaseResponse<WishlistProductResponse> {
        return networkClient.accessTokenClient.post {
            url(HttpRoutes.wishlistItemsUrl)
            // The JSON content type tells the client how to serialize the object given to setBody.
            contentType(ContentType.Application.Json)
            setBody(addProductToWishlistRequest)
        }.body()
    }

    suspend fun removeProductFromWishlist(wishlistID: String?, productID: String?):
            BaseResponse<WishlistProductResponse> {
        return networkClient.accessTokenClient.delete {
            // Path is wishlistUrl/customer/wishlist/product; a missing customer ID leaves an empty
            // segment (base//w1/p1), and a null wishlistID or productID is interpolated as the
            // text null.
            url("${HttpRoutes.wishlistUrl}/${Settings.getCustomerId() ?: ""}/$wishlistID/$productID")
        }.body()
    }
}
