package com.ixdaro.ecommerce.common.response.home

class WidgetData
