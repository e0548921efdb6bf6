package com.g3.pdp_ui.composable

import kotlinx.serialization.json.JsonObject

/** The product page's host: sets its toolbar from the config's toolbar settings. */
interface NewPdpToolbarProvider {
    fun setToolbarConfig(toolbarConfig: JsonObject)
}
