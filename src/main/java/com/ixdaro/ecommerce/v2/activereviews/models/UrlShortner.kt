package com.ixdaro.ecommerce.v2.activereviews.models

/**
 * The short link of a product question; no caller reads its fields.
 */
class UrlShortner
