/*
 * An empty class with no properties, constructor or methods.
 */
package com.ixdaro.ecommerce.common.bounty

class BuzzContactListRequest
