package com.ixdaro.ecommerce.common.request.contacts

class RequestContactsSync
