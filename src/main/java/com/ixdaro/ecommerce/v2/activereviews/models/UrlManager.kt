package com.ixdaro.ecommerce.v2.activereviews.models

/**
 * The url manager entry of a product question; no caller reads its fields.
 */
class UrlManager
