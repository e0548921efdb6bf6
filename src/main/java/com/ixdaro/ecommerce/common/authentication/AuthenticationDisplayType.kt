package com.ixdaro.ecommerce.common.authentication

/**
 * How AuthenticationActivity shows the login: as a bottom sheet over the calling screen or full screen.
 */
enum class AuthenticationDisplayType {
    BOTTOMSHEET,
    FULLSCREEN
}
