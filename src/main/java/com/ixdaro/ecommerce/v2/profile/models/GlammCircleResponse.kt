package com.ixdaro.ecommerce.v2.profile.models

/**
 * One entry of the member's "circles" list; no caller reads its fields.
 */
class GlammCircleResponse
