/*
 * Declares no fields, so Gson parsing into it keeps no data.
 */
package com.ixdaro.ecommerce.v2.pincode.models

class CitiesBasedOnPincodeResponse
