/*
 * Declares a marker annotation that is kept only in source and dropped at compile time.
 */
package com.g3.buyMoreSaveMore

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class FlowState
