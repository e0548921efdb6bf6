package com.g3.community_core.di

import java.util.concurrent.TimeUnit

/** A per-call timeout on a Retrofit method, read by the community client's interceptor. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Timeout(val value: Int, val unit: TimeUnit)
