package com.ixdaro.ecommerce.common.request

class InsertOrUpdateSkinPrefRequestBody
