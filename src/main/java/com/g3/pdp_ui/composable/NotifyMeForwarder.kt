/*
 * Wraps a notify-me callback as a function object that passes each value straight to it.
 */
package com.g3.pdp_ui.composable

private class NotifyMeForwarder(
    private val callback: (PdpGlammNotifyMe) -> Unit,
) : (PdpGlammNotifyMe) -> Unit {
    override fun invoke(it: PdpGlammNotifyMe) = callback(it)
}
