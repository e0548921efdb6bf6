/*
 * Declares a response type with no fields, methods or body.
 */
package com.ixdaro.ecommerce.common.data.remote

class GlammCircleMembersResponse
