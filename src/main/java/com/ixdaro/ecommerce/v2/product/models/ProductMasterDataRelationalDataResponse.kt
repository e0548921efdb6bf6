package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Gson fills categories from either "categories" or "categoryId"; both maps are keyed by string
 * ids and stay null when absent.
 */
@Parcelize
data class ProductMasterDataRelationalDataResponse(
    @SerializedName(value = "categories", alternate = ["categoryId"])
    var categories: HashMap<String, RelationalDataObjectResponse>? = null,
    @SerializedName("products")
    var products: HashMap<String, RelationalDataObjectResponse>? = null,
    /** The related looks by id (a looks answer's: their names), null when absent. */
    @SerializedName("looks")
    var looks: HashMap<String, RelationalDataObjectResponse>? = null
) : Parcelable {
    /** The relational products (a combo's children) by id. */
    val childProductMap: HashMap<String, RelationalDataObjectResponse>? get() = products
}
