package com.ixdaro.ecommerce.virtualmakeup.renvivel

/** The try-on SDK (Orbo) has no shade for the product's SKUs; its name tags the failure that is reported. */
class OrboSKUNotFoundException(message: String) : Exception(message)
