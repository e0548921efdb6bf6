// Stand-in for the Adobe Target extension's TargetRequest (not served by any registry): one location
// (mbox) to fetch, its parameters, the content to use when none can be fetched, and the callback given
// the content (a Java callback in the SDK: the content as a platform String).
package com.adobe.marketing.mobile

class TargetRequest(
    val mboxName: String,
    val targetParameters: TargetParameters?,
    val defaultContent: String,
    val contentCallback: (String) -> Unit
)
