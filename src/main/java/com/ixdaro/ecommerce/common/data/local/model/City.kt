/*
 * Holds a city's id, name and State, read by Gson from same-named JSON keys and passed as a
 * Parcelable; every field defaults to null.
 */
package com.ixdaro.ecommerce.common.data.local.model

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import android.os.Parcelable

@Parcelize
data class City(
    @SerializedName("cityId")
    val cityId: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("state")
    val state: State? = null
):Parcelable
