/*
 * Holds one catalog product as Gson reads it from JSON, keyed by each @SerializedName, and lets it
 * pass between Android components as a Parcelable built by @Parcelize from the constructor
 * properties.
 */
package com.ixdaro.ecommerce.product.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The generated Parcelable code writes every constructor property, the private ones included, so a
 * new constructor parameter is parceled too; for the short description, Gson takes either the key
 * short_description or shortDescription.
 */
@Parcelize
data class Product(
    @SerializedName("isSelected")
    private var isSelected: Boolean = false,
    @SerializedName("bundled")
    val bundled: String?,
    @SerializedName("allowed_in_pre_order")
    val allowedInPreOrder: Boolean,
    @SerializedName("looks")
    private val looks: ArrayList<Lookbook?>?,
    @SerializedName("shareUrlV1")
    val shareUrlV1: String?,
    @SerializedName("groomefy_product_id")
    val groomefyProductId: String?,
    @SerializedName("productGroup")
    private val productGroup: List<ProductGroup?>?,
    @SerializedName("parentCategory")
    val parentCategory: ParentCategory?,
    @SerializedName("freeProduct")
    val freeProduct: FreeProduct?,
    @SerializedName("productContent")
    val productContent: List<ProductContent?>?,
    @SerializedName(value = "short_description",alternate = arrayOf("shortDescription"))
    private val shortDescription: String?,
    @SerializedName("productAttributeSet")
    val productAttributeSet: List<ProductAttributeSet?>?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("brand")
    val brand: Brand?,
    @SerializedName("id")
    val id: Long,
    @SerializedName("category")
    val category: Category?,
    @SerializedName("productMediaImage")
    val productMediaImage: List<MediaItem?>?,
    @SerializedName("slug")
    val slug: String?,
    @SerializedName("label")
    private val label: String?,
    @SerializedName("image_url")
    private val imageUrl: String?,
    @SerializedName("price")
    private val price: Double?,
    @SerializedName("offer_price")
    private val offerPrice: Double?

) : Parcelable {
    // Gives read access to the private imageUrl field, filled from the image_url key, and returns
    // null when that key was absent or null.
    fun getProductImage(): String? = imageUrl
}
