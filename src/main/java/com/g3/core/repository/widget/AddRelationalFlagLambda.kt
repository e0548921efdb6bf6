package com.g3.core.repository.widget

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormBuilder
import io.ktor.client.request.parameter

// Form block that makes the request also return relational data
internal val HttpRequestBuilder.addRelationalFlag: FormBuilder.() -> Unit
        get() = {
            this@addRelationalFlag.parameter("getRelationalData", "true")
        }
