// Stand-in for the Snowplow v2+ tracker's SubjectController (see TrackerController): the user the events are about.
package com.snowplowanalytics.snowplow.controller

class SubjectController {
    var userId: String? = null
}
