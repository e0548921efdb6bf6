package com.g3.core.util.url

/**
 * The value a widget URL's identifier [template] (such as "{{sku}}" or "{{memberId}}") stands for:
 * the member's [primaryId] when it names the member, else the page's [productId] when there is one.
 */
fun buildIdentifier(template: String?, primaryId: String, productId: String = ""): String {
    val namesMember = listOf("member", "user", "customer").any { template?.contains(it, ignoreCase = true) == true }
    return if (namesMember || productId.isEmpty()) primaryId else productId
}
