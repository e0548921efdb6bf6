/*
 * An empty answer type for a contacts sync, with no fields.
 */
package com.ixdaro.ecommerce.common.response.contacts

class SyncContactResponse
