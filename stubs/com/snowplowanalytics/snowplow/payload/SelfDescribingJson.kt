// Stand-in for the Snowplow v2+ tracker's SelfDescribingJson (not served at v2+ by any registry): a schema
// URI with the data that follows it.
package com.snowplowanalytics.snowplow.payload

class SelfDescribingJson(val schema: String, val data: Any?) {
    fun getMap(): Map<String, Any?> = mapOf("schema" to schema, "data" to data)
}
