package com.ixdaro.ecommerce.common.authentication.social

import com.ixdaro.ecommerce.common.authentication.VerifyScreenContract

/**
 * The presenter of a screen that both asks for an OTP and verifies it (the login screen).
 */
interface Combined : ChooseLoginMethodScreenContract.Presenter, VerifyScreenContract.Presenter
