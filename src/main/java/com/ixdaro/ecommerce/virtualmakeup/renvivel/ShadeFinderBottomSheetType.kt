/*
 * The two modes of ShadeFinderBottomSheet, each with its own labels and result code.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

enum class ShadeFinderBottomSheetType {
    QUIT, RESCAN
}
