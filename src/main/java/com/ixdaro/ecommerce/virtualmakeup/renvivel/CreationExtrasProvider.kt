/*
 * Supplies view-model creation extras, using the caller's lambda when one is given and otherwise
 * the activity's default extras.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider(
    private val extrasProvider: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
): () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras
}
