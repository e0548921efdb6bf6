package com.ixdaro.android.shared.utility

import android.content.Context
import android.net.Uri
import android.util.TypedValue
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * Small helpers shared by the screens: unit conversion, string insertion, JSON mapping and URI
 * query editing.
 */
object Utility {

    /** Converts density-independent pixels to pixels for the context's display. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
    }

    /** Inserts [toInsert] before the character at [index], so ("1234", ".", 3) gives "123.4". */
    @JvmStatic
    fun insertString(original: String, toInsert: String, index: Int): String {
        return original.substring(0, index) + toInsert + original.substring(index)
    }

    @JvmStatic
    fun convertToJsonString(gson: Gson, value: Any): String {
        return gson.toJson(value)
    }

    @JvmStatic
    fun <T> convertJsonObjectToClass(gson: Gson, jsonObject: JsonObject, type: Class<T>): T? {
        return gson.fromJson(jsonObject, type)
    }

    /**
     * Sets query parameter [key] to [value], replacing its earlier value and keeping the other
     * parameters in their order.
     */
    @JvmStatic
    fun addQueryParam(uri: Uri, key: String, value: String): Uri {
        val names = uri.queryParameterNames
        val builder = uri.buildUpon().clearQuery()
        for (name in names) {
            builder.appendQueryParameter(name, if (name == key) value else uri.getQueryParameter(name))
        }
        if (!names.contains(key)) {
            builder.appendQueryParameter(key, value)
        }
        return builder.build()
    }

    /** What a widget link's identifier placeholder stands for: the member's id and the product's SKU. */
    data class QueryParams(val memberId: String, val sku: String)

    /**
     * The value for a widget link's identifier query value [queryValue]: its `{{memberid}}` placeholder is the member's
     * id, `{{sku}}` the product's SKU; a value without a placeholder is kept as it is ("" for none).
     */
    @JvmStatic
    fun buildQueryValue(queryValue: String?, params: QueryParams): String {
        val placeholder = queryValue?.substringAfter("{{", "")?.substringBefore("}}")?.trim()?.lowercase().orEmpty()
        return when (placeholder) {
            "memberid" -> params.memberId
            "sku" -> params.sku
            else -> queryValue.orEmpty()
        }
    }
}
