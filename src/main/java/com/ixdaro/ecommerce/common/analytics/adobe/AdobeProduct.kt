package com.ixdaro.ecommerce.common.analytics.adobe
