package com.ixdaro.ecommerce.language

/**
 * The language choice under its older name, which DaggerAppComponent still injects (the same members as
 * ChangeSelectedLanguageFragment's): the same screen.
 */
class ChangeLanguageFragment : ChangeSelectedLanguageFragment()
