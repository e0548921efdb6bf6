// Stand-in for the Snowplow v2+ tracker's SelfDescribing event (not served at v2+ by any registry): an
// event carrying one self-describing JSON.
package com.snowplowanalytics.snowplow.event

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

class SelfDescribing(val eventData: SelfDescribingJson) {
    val schema: String get() = eventData.schema
}
