package com.g3.core.analytics

import java.util.Locale

/** A label as a Firebase Analytics name: lower case, with underscores for spaces ("Product Name" -> "product_name"). */
fun analyticsKey(label: String): String = label.trim().lowercase(Locale.ROOT).replace(' ', '_')
