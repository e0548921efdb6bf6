package com.ixdaro.ecommerce.common

/**
 * Base of the activities that show widget pages (the blog search): a BaseActivityCustomer.
 */
abstract class BaseActivityCustomerWidget : BaseActivityCustomer()
