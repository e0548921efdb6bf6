/*
 * Lambda returning the fixed page name; callers must invoke it.
 */
package com.g3.core.viewmodel.product

internal val pdpPageName = {
    "product description page"
}
