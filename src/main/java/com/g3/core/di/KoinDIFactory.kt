/*
 * Lazily builds one shared KoinDI instance and forwards start() to it.
 */
package com.g3.core.di

object KoinDIFactory {
    private val koinDI = lazy { KoinDI() }

    private fun getKoinDI() = koinDI.value

    fun start() = getKoinDI().start()
}
