/*
 * Callback for edit and delete taps on an address at a list position.
 */
package com.ixdaro.ecommerce.common.address

interface AddressEditClickListener{
    fun onEditClick(selectedPosition: Int)
    fun onDeleteClick(selectedPosition: Int)
}
