package com.ixdaro.ecommerce.common.request

class SkinPrefAnswerResponse
