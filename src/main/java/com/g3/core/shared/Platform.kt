package com.g3.core.shared

/** The platforms the shared code runs on; requests carry the platform's name. */
enum class TargetPlatform {
    ANDROID,
    IOS
}

/** This build runs on Android. */
fun targetPlatform(): TargetPlatform = TargetPlatform.ANDROID

val currentTargetPlatform: TargetPlatform get() = targetPlatform()
