/*
 * Lists optional libraries a vendor can enable, with helpers that check the current G3Core vendor
 * configuration.
 */
package com.g3.core.data.model.vendorconfig

import com.g3.core.G3Core

enum class LibraryEnum {
    MAKE_UP_SDK,
    SHADE_FINDER;

    companion object {
        fun isMakeUpSdkEnabled(): Boolean {
            // Returns false when there is no vendor config or library list, and true only when the
            // list holds the exact constant name.
            return G3Core.getInstance().vendorConfig?.libraryList?.contains(MAKE_UP_SDK.name) == true
        }

        fun hasMakeUpSdk(): Boolean {
            return G3Core.getInstance().vendorConfig?.libraryList?.contains(MAKE_UP_SDK.name) == true
        }
    }
}
