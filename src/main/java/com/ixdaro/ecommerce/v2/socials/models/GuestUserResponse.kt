/*
 * Declares a class with no properties or methods.
 */
package com.ixdaro.ecommerce.v2.socials.models

class GuestUserResponse
