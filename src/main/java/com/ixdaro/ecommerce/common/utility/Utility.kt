package com.ixdaro.ecommerce.common.utility

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** Small helpers for links, sizes, JSON and intents that many screens share. */
object Utility {

    /** The values a link's "{{...}}" placeholders stand for: the signed-in member and the product shown. */
    data class QueryParams(val memberId: String, val sku: String)

    private val PLACEHOLDER = Regex("\\{\\{\\s*([^}]*?)\\s*}}")

    /**
     * The value a query parameter takes once its placeholders are filled: for "pre{{memberId}}_{{sku}}post" the
     * part from the first '{' to the last '}' with each placeholder replaced ("M1_SKU1"); callers put that part
     * back between the text around it. A value without placeholders is returned as it is; null gives "".
     */
    @JvmStatic
    fun buildQueryValue(value: String?, params: QueryParams): String {
        if (value.isNullOrEmpty()) return ""
        val start = value.indexOf('{')
        val end = value.lastIndexOf('}')
        if (!value.contains("{{") || start < 0 || end < start) return value
        return PLACEHOLDER.replace(value.substring(start, end + 1)) { match ->
            when (match.groupValues[1].lowercase()) {
                "memberid", "member_id", "userid", "user_id", "customerid", "consumerid", "id" -> params.memberId
                "sku", "productsku", "product_sku" -> params.sku
                else -> ""
            }
        }
    }

    /** [uri] with [key]=[value] added (a null value leaves it as it is). */
    @JvmStatic
    fun addQueryParam(uri: Uri, key: String, value: String?): Uri =
        if (value == null) uri else uri.buildUpon().appendQueryParameter(key, value).build()

    @JvmStatic
    fun addQueryParam(url: String?, key: String, value: String?): Uri = addQueryParam(Uri.parse(url.orEmpty()), key, value)

    /** [uri] with [key] set to [value]: an existing value is replaced in place, else the pair is added at the end. */
    @JvmStatic
    fun replaceQueryParam(uri: Uri, key: String, value: String?): Uri {
        if (!uri.queryParameterNames.contains(key)) return addQueryParam(uri, key, value)
        val builder = uri.buildUpon().clearQuery()
        uri.queryParameterNames.forEach { name ->
            if (name == key) {
                if (value != null) builder.appendQueryParameter(name, value)
            } else {
                uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
            }
        }
        return builder.build()
    }

    // ---- sizes

    @JvmStatic
    fun dpToPx(context: Context, dp: Number): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)

    /** The height a view of [width] needs to show an asset of width/height [aspectRatio] whole. */
    @JvmStatic
    fun calculateHeight(aspectRatio: Float, width: Float): Float = width / aspectRatio

    // ---- text

    /** [text] with [insert] put in at [index] (at the end when the text is shorter). */
    @JvmStatic
    fun insertString(text: String, insert: String, index: Int): String =
        StringBuilder(text).insert(index.coerceIn(0, text.length), insert).toString()

    // ---- JSON

    @JvmStatic
    fun convertToJsonString(gson: Gson, value: Any?): String = gson.toJson(value)

    @JvmStatic
    fun <T> convertJsonObjectToClass(gson: Gson, jsonObject: JsonObject, classOfT: Class<T>): T? = gson.fromJson(jsonObject, classOfT)

    @JvmStatic
    fun <T> fromJson(json: JsonElement, classOfT: Class<T>): T? = Gson().fromJson(json, classOfT)

    /** The text of asset file [name] (".json" added when it has no extension), or null when it can't be read. */
    @JvmStatic
    fun readFromAssets(context: Context, name: String): String? = runCatching {
        val file = if (name.contains('.')) name else "$name.json"
        context.assets.open(file).bufferedReader().use { it.readText() }
    }.getOrNull()

    // ---- intents

    @JvmStatic
    fun getDialerIntent(phoneNumber: String?): Intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.orEmpty()))

    @JvmStatic
    fun getEmailIntent(email: String): Intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))

    /** Opens the system share sheet with [text]. */
    @JvmStatic
    fun share(text: String?, activity: Activity) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text.orEmpty())
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
