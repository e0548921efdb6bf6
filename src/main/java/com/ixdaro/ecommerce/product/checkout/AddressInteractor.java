/*
 * Declares no methods, so implementing it adds no behaviour or obligations.
 */
package com.ixdaro.ecommerce.product.checkout;

public interface AddressInteractor {
}
