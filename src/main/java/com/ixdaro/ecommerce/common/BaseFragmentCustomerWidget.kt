package com.ixdaro.ecommerce.common

/**
 * Base of the screens that show widget pages (brand and landing pages, the web page screen, the wishlist,
 * the product page's parts): a BaseFragmentCustomer.
 */
abstract class BaseFragmentCustomerWidget : BaseFragmentCustomer()
