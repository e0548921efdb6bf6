package com.ixdaro.ecommerce.newwidget.utility

import org.json.JSONObject

/**
 * A widget's meta (its widgetMeta JSON) as the bag reads it: how its items are chosen ([algorithm], "upsell",
 * "personalisedPicks" or "api"), the url an API widget loads from, and the analytics params it reports with.
 */
data class WidgetMetaModel(
    val algorithm: Algorithm? = null,
    val apiUrl: String? = null,
    val analytics: Analytics? = null
) {
    data class Algorithm(val type: String? = null)

    data class Analytics(val params: Map<String, Any?>? = null)
}

/** The meta of this widgetMeta JSON text; null when it is blank or no JSON object. An algorithm given as a plain name is its type. */
fun String?.toWidgetMetaModel(): WidgetMetaModel? {
    val json = this?.takeIf { it.isNotBlank() }?.let { runCatching { JSONObject(it) }.getOrNull() } ?: return null
    val algorithm = when (val value = json.opt("algorithm")) {
        is JSONObject -> WidgetMetaModel.Algorithm(value.optString("type").takeIf { it.isNotBlank() })
        is String -> WidgetMetaModel.Algorithm(value)
        else -> null
    }
    val params = json.optJSONObject("analytics")?.optJSONObject("params")?.let { p ->
        p.keys().asSequence().associateWith { key -> p.opt(key) }
    }
    return WidgetMetaModel(
        algorithm = algorithm,
        apiUrl = json.optString("apiUrl").takeIf { it.isNotBlank() },
        analytics = params?.let { WidgetMetaModel.Analytics(it) }
    )
}
