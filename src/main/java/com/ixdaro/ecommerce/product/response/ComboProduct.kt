/*
 * Holds one product entry, which can nest child entries of the same type, as a mutable
 * Serializable value with hand-written equality, hashing and string form. equals and hashCode both
 * use the same seventeen constructor properties in the same order, so two instances match exactly
 * when every property matches. Most properties are var, so changing one after the object is put in
 * a HashSet or used as a HashMap key changes its hash and can make the entry unfindable.
 */
package com.ixdaro.ecommerce.product.response

import java.io.Serializable

class ComboProduct(
    var categoryName: String? = null,
    var subCategoryName: String? = null,
    val childProducts: List<ComboProduct>? = null,
    var frequentlyBoughtProduct: Boolean = false,
    var label: String? = null,
    var navigationLink: String? = null,
    var offerPrice: Double? = null,
    var price: Double? = null,
    var productAttributeSetId: Int? = null,
    var productId: Long? = null,
    var productImage: String? = null,
    var productName: String? = null,
    var shortDescription: String? = null,
    var productPreOrder: Boolean? = null,
    var sku: String? = null,
    var freeProduct: Any? = null,
    var bundled: String? = null

): Serializable {

    /**
     * Returns true for the same reference, then requires another ComboProduct and compares
     * properties in declaration order, returning false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ComboProduct) return false

        if (categoryName != other.categoryName) return false
        if (subCategoryName != other.subCategoryName) return false
        // List equality compares element by element, so this calls each child's equals in turn; a
        // null list never equals an empty list.
        if (childProducts != other.childProducts) return false
        if (frequentlyBoughtProduct != other.frequentlyBoughtProduct) return false
        if (label != other.label) return false
        if (navigationLink != other.navigationLink) return false
        if (offerPrice != other.offerPrice) return false
        if (price != other.price) return false
        if (productAttributeSetId != other.productAttributeSetId) return false
        if (productId != other.productId) return false
        if (productImage != other.productImage) return false
        if (productName != other.productName) return false
        if (shortDescription != other.shortDescription) return false
        if (productPreOrder != other.productPreOrder) return false
        if (sku != other.sku) return false
        // freeProduct is typed Any?, so this comparison and its hash depend on the equals and
        // hashCode of whatever runtime object it holds.
        if (freeProduct != other.freeProduct) return false
        if (bundled != other.bundled) return false

        return true
    }

    /**
     * Folds each property's hash with multiplier 31, using 0 for null, over the same properties
     * equals checks, so equal objects hash equally; Int overflow in the repeated multiplication
     * wraps silently.
     */
    override fun hashCode(): Int {
        var result = categoryName?.hashCode() ?: 0
        result = 31 * result + (subCategoryName?.hashCode() ?: 0)
        result = 31 * result + (childProducts?.hashCode() ?: 0)
        // Boolean has no null case here, so false still contributes its own hash rather than 0.
        result = 31 * result + frequentlyBoughtProduct.hashCode()
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (navigationLink?.hashCode() ?: 0)
        result = 31 * result + (offerPrice?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (productAttributeSetId?.hashCode() ?: 0)
        result = 31 * result + (productId?.hashCode() ?: 0)
        result = 31 * result + (productImage?.hashCode() ?: 0)
        result = 31 * result + (productName?.hashCode() ?: 0)
        result = 31 * result + (shortDescription?.hashCode() ?: 0)
        result = 31 * result + (productPreOrder?.hashCode() ?: 0)
        result = 31 * result + (sku?.hashCode() ?: 0)
        result = 31 * result + (freeProduct?.hashCode() ?: 0)
        result = 31 * result + (bundled?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property, including childProducts through each child's own toString, so nested
     * entries make the output grow with the whole tree.
     */
    override fun toString(): String {
        return "ComboProduct(categoryName=$categoryName, subCategoryName=$subCategoryName, childProducts=$childProducts, frequentlyBoughtProduct=$frequentlyBoughtProduct, label=$label, navigationLink=$navigationLink, offerPrice=$offerPrice, price=$price, productAttributeSetId=$productAttributeSetId, productId=$productId, productImage=$productImage, productName=$productName, shortDescription=$shortDescription, productPreOrder=$productPreOrder, sku=$sku, freeProduct=$freeProduct, bundled=$bundled)"
    }
}
