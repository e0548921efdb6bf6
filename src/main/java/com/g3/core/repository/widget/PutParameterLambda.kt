/*
 * Puts a value computed by r0 from a list into the receiving map under a key.
 */
package com.g3.core.repository.widget

import kotlin.collections.r0

internal val HashMap<String, Any?>.putParameter: (String, List<String>) -> Unit
    get() = { key, values ->
        this[key] = values.r0()
    }
