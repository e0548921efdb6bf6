/*
 * Holds the token and url for a Storyly route plus an optional vendorCode, and gives it value
 * semantics: equals, hashCode and toString all use these three fields, so routes with equal values
 * compare equal and hash alike.
 */
package com.ixdaro.ecommerce.common.router

class RouterStoryly(
        val token: String?,
        val url: String?,
        override val vendorCode: String? = null
) : RouterData() {

        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is RouterStoryly) return false

                if (token != other.token) return false
                if (url != other.url) return false
                return vendorCode == other.vendorCode
        }

        override fun hashCode(): Int {
                // Null fields hash as 0, so an instance with all three fields null hashes to 0.
                var result = token?.hashCode() ?: 0
                result = 31 * result + (url?.hashCode() ?: 0)
                result = 31 * result + (vendorCode?.hashCode() ?: 0)
                return result
        }

        override fun toString(): String {
                return "RouterStoryly(token=$token, url=$url, vendorCode=$vendorCode)"
        }


}
