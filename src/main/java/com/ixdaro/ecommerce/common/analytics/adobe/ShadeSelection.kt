/*
 * Writes the page name, link name and shade for a shade pick into three caller-held references.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

import kotlin.jvm.internal.Ref

class ShadeSelection(
    private val pageNameRef: Ref.ObjectRef<String>,
    private val linkNameRef: Ref.ObjectRef<String>,
    private val shadeRef: Ref.ObjectRef<String>
) {
    fun updateShadeSelection(it: String) {
        // With pagePrefix "app" and shade "red", the page name becomes "app|red|select shade".
        pageNameRef.element = "${AdobeAnalytics.pagePrefix}|$it|select shade"
        linkNameRef.element = "Mini pdp on $it"
        shadeRef.element = it
    }
}
