package com.ixdaro.ecommerce.common.response

/** The app configuration the backend last handed out, kept as it came (SharedPreferencesManager.setConfig). */
class Config
