/*
 * Lists the modes the makeup camera screen can run in.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

enum class MakeupCamType {
    TRY_ON, SHADE_FINDER, FULL_TRY_ON, COMBO_TRY_ON
}
