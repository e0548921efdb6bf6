package com.ixdaro.ecommerce.virtualmakeup.renvivel

/** The make-up / skin SDK (Orbo) could not be initialised; its name tags the failure that is reported. */
class OrboInitializationException(message: String) : Exception(message)
