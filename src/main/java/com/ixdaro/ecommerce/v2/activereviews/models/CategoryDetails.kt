package com.ixdaro.ecommerce.v2.activereviews.models

/**
 * The category of a product question; no caller reads its fields.
 */
class CategoryDetails
